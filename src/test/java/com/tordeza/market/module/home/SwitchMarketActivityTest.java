/*
 * Robolectric tests of the market picker: one follows the whole round trip from the home screen,
 * where the header first shows the market nearest the set position, through the picker's
 * distance-ordered list and back to home with the chosen market, and the other checks the picker's
 * search filter and its empty-result tip. Both read list rows through row(), which forces a layout
 * pass so view holders exist, and name(), which reads a row's market name.
 */
package com.tordeza.market.module.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tordeza.library.model.db.entity.MarketEntity;
import com.tordeza.market.R;
import com.tordeza.market.module.switchmaket.SwitchMarketActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SwitchMarketActivityTest extends HomeTestBase {

    @Test
    public void pickedMarketComesBackToHome() {
        login(PHONE);
        setPosition(LAT, LNG);
        grantLocation();
        // Login, position and location permission are all set before the activity is built, so
        // home's first load already sees them.
        HomeActivity home = start(HomeActivity.class).get();
        TextView header = (TextView) home.findViewById(R.id.address_text);
        // The header must show the nearest market first; without this wait the later check for the
        // picked market could pass or fail depending on load timing rather than on the returned
        // result.
        waitUntil(() -> "湖滨菜场".equals(header.getText().toString()));
        home.findViewById(R.id.switch_market_btn).performClick();
        // getNextStartedActivityForResult consumes the recorded start, and its intent is used
        // twice: to build the picker, so it sees whatever extras home attached, and in
        // receiveResult, so the result is matched to home's original request.
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(SwitchMarketActivity.class.getName(), request.intent.getComponent().getClassName());

        SwitchMarketActivity picker = track(Robolectric.buildActivity(SwitchMarketActivity.class, request.intent)).setup().get();
        RecyclerView list = (RecyclerView) picker.findViewById(R.id.market_recyclerView);
        // The list fills asynchronously; all four markets must be present before rows are read by
        // position.
        waitUntil(() -> list.getAdapter().getItemCount() == 4);
        // Nearest first, from the position home located.
        String[] byDistance = {"湖滨菜场", "武林菜场", "西溪菜场", "钱江菜场"};
        for (int i = 0; i < byDistance.length; i++) {
            assertEquals(byDistance[i], name(row(list, i)));
        }
        // Position 2 is the third market by distance, so the result must carry that market's name.
        row(list, 2).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("西溪菜场", ((MarketEntity) result.getSerializableExtra("MARKET_ENTITY")).getName());

        // Replays the picker's result into home; the header then changes asynchronously, hence the
        // wait instead of a direct assertion.
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, result);
        waitUntil(() -> "西溪菜场".equals(header.getText().toString()));
    }

    @Test
    public void searchListsMatchesAndEmptySearchShowsTip() {
        login(PHONE);
        // The picker is started directly here, without home or a set position; the full list of
        // four is still expected.
        SwitchMarketActivity picker = start(SwitchMarketActivity.class).get();
        RecyclerView list = (RecyclerView) picker.findViewById(R.id.market_recyclerView);
        TextView search = (TextView) picker.findViewById(R.id.search_editText);
        View emptyText = picker.findViewById(R.id.empty_text);
        waitUntil(() -> list.getAdapter().getItemCount() == 4);

        search.setText("西溪");
        picker.findViewById(R.id.search_button).performClick();
        // A query matching one market leaves a single row and keeps the empty tip hidden.
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("西溪菜场", name(row(list, 0)));
        assertEquals(View.GONE, emptyText.getVisibility());

        search.setText("没有这家");
        picker.findViewById(R.id.search_button).performClick();
        // A query matching nothing leaves zero rows, and only then must the empty tip be visible.
        waitUntil(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, emptyText.getVisibility());
    }

    /**
     * Under Robolectric a RecyclerView creates no rows until it is measured and laid out, so each
     * call forces a 1080×1920 pass. findViewHolderForAdapterPosition returns null for a position
     * that is not laid out, so the position must fit on that screen or this throws a
     * NullPointerException.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.market_name_textView)).getText().toString();
    }
}
