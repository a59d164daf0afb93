/*
 * Drives the address screens through Robolectric. Each test starts from a new user and waits on
 * asynchronous answers before checking the screen, the latest toast, the activity result or the
 * user's saved addresses. The list and its editor pass an address by intent, and pausing then
 * resuming the list's controller makes it load again. The chooser is given a market and returns
 * the picked address as a result extra. The search screen needs home to have set the user's
 * position first.
 */
package com.tordeza.market.module.address;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tordeza.library.model.db.entity.UserAddressEntity;
import com.tordeza.market.CustomerApp;
import com.tordeza.market.R;
import com.tordeza.market.model.data.source.SearchAddressItemSource;
import com.tordeza.market.module.address.edit.EditAddressActivity;
import com.tordeza.market.module.address.search.SearchAddressActivity;
import com.tordeza.market.module.home.HomeActivity;
import com.tordeza.market.module.order.OrderTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Managing addresses, choosing one for an order and looking up a place.
 */
public class AddressActivityTest extends OrderTestBase {

    @Test
    public void listShowsAddressesAndEditSavesChange() {
        newUser();
        // With no address yet, the list shows the add-address hint in place of the recycler view;
        // settle lets the empty answer arrive, since there is no row to wait for.
        AddressActivity list = start(AddressActivity.class, null).get();
        settle();
        assertEquals(View.VISIBLE, list.findViewById(R.id.add_address_tips).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.address_recyclerView).getVisibility());

        addAddress("张三", false);
        // A second list screen is started after the address is added, so its first load already
        // holds it; waitUntil then polls until exactly one row is bound.
        ActivityController<AddressActivity> controller = start(AddressActivity.class, null);
        View decor = controller.get().getWindow().getDecorView();
        waitUntil(() -> count(decor, R.id.address_recyclerView) == 1);
        View row = row(decor, R.id.address_recyclerView, 0);
        assertEquals("张三", text(row, R.id.name_textView));
        // Outside choosing mode the outline button stays hidden; the chooser test expects it shown
        // on the address it refuses.
        assertEquals(View.GONE, row.findViewById(R.id.outline_button).getVisibility());

        row.performClick();
        // next gives the intent the row click started; the editor is built from it so it opens
        // with that address filled in.
        Intent edit = next(controller.get(), EditAddressActivity.class);
        EditAddressActivity editor = start(EditAddressActivity.class, edit).get();
        // Given an address by intent, the editor shows the edit title rather than the add title.
        assertEquals(editor.getString(R.string.edit_address), text(editor, R.id.title_text));
        assertEquals("张三", text(editor, R.id.name_editText));
        ((EditText) editor.findViewById(R.id.name_editText)).setText("李四");
        editor.findViewById(R.id.save_address_button).performClick();
        // The editor finishes only once the save has been answered, so this wait puts the toast
        // check after the save.
        waitUntil(editor::isFinishing);
        assertEquals("地址信息保存成功.", ShadowToast.getTextOfLatestToast());
        controller.pause().resume();
        // The row is looked up again inside the condition, because the reloaded list may bind a
        // different view for position 0.
        waitUntil(() -> "李四".equals(text(row(decor, R.id.address_recyclerView, 0), R.id.name_textView)));
        // Still one address: the edit replaced the entry instead of adding a second one.
        assertEquals(1, addresses().size());
    }

    @Test
    public void saveChecksAllFieldsThenThePhone() {
        newUser();
        EditAddressActivity editor = start(EditAddressActivity.class, null).get();
        // Opened without an address, the editor has nothing to delete, so the remove button is
        // gone.
        assertEquals(View.GONE, editor.findViewById(R.id.remove_address_button).getVisibility());
        ((EditText) editor.findViewById(R.id.name_editText)).setText("张三");
        ((EditText) editor.findViewById(R.id.phone_editText)).setText("12345");
        ((EditText) editor.findViewById(R.id.door_editText)).setText("3-101");
        editor.findViewById(R.id.save_address_button).performClick();
        // The address field is still empty, so the incomplete-form toast comes first, although the
        // phone 12345 is invalid too; the phone is checked only once every field is filled.
        assertEquals("请填写完整", ShadowToast.getTextOfLatestToast());
        ((EditText) editor.findViewById(R.id.address_editText)).setText("湖滨花园");
        editor.findViewById(R.id.save_address_button).performClick();
        assertEquals("请输入正确的手机号码.", ShadowToast.getTextOfLatestToast());
        // settle waits out any late answer; nothing was saved, so the editor stays open and the
        // user has no address.
        settle();
        assertFalse(editor.isFinishing());
        assertTrue(addresses().isEmpty());
    }

    @Test
    public void deleteAsksFirstThenRemovesTheAddress() {
        newUser();
        addAddress("张三", false);
        // The editor gets the saved entity from the address list, so it holds the id of the
        // address to delete.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditAddressActivity.class)
                .putExtra(EditAddressActivity.ADDRESS, addresses().get(0));
        EditAddressActivity editor = start(EditAddressActivity.class, intent).get();
        editor.findViewById(R.id.remove_address_button).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定删除地址？", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        // The neutral button backs out of the confirmation, so the address must still exist
        // afterwards.
        confirm.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        settle();
        assertEquals(1, addresses().size());

        editor.findViewById(R.id.remove_address_button).performClick();
        // The test clicks the positive button of the dialog it already holds, so it expects the
        // editor to show that same dialog again.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(editor::isFinishing);
        assertEquals("地址删除成功.", ShadowToast.getTextOfLatestToast());
        assertTrue(addresses().isEmpty());
    }

    @Test
    public void chooserRefusesAddressOutOfRangeAndReturnsNearOne() {
        newUser();
        addAddress("远方", true);
        addAddress("张三", false);
        // CHOOSE_ADDRESS puts the list in picking mode, and MARKET_ENTITY is the market each
        // address is measured against.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressActivity.class)
                .putExtra(AddressActivity.CHOOSE_ADDRESS, true).putExtra(AddressActivity.MARKET_ENTITY, market());
        AddressActivity chooser = start(AddressActivity.class, intent).get();
        View decor = chooser.getWindow().getDecorView();
        waitUntil(() -> count(decor, R.id.address_recyclerView) == 2);
        // Rows keep the order the addresses were added in, so 远方 is at position 0.
        View far = row(decor, R.id.address_recyclerView, 0);
        assertEquals("远方", text(far, R.id.name_textView));
        assertEquals(View.VISIBLE, far.findViewById(R.id.outline_button).getVisibility());
        far.performClick();
        // The out-of-range row only toasts the outline text and leaves the chooser open.
        assertEquals(chooser.getString(R.string.outline), ShadowToast.getTextOfLatestToast());
        assertFalse(chooser.isFinishing());

        // An in-range row finishes the chooser with RESULT_OK and returns the picked entity under
        // ADDRESS_ENTITY.
        row(decor, R.id.address_recyclerView, 1).performClick();
        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        UserAddressEntity chosen = (UserAddressEntity) shadowOf(chooser).getResultIntent().getSerializableExtra(AddressActivity.ADDRESS_ENTITY);
        assertEquals("张三", chosen.getName());
    }

    @Test
    public void searchListsPlacesNearHomesPositionAndByKeyword() {
        newUser();
        // Home locates the user in Hangzhou, next to 湖滨菜场.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(30.2722);
        location.setLongitude(120.1558);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        // Home is started only so that it turns the fix into the app's current address; the search
        // screen needs that address, so the wait has to end before search starts.
        start(HomeActivity.class, null);
        waitUntil(() -> CustomerApp.getInstance().getAddressEntity() != null);

        SearchAddressActivity search = start(SearchAddressActivity.class, null).get();
        View decor = search.getWindow().getDecorView();
        waitUntil(() -> count(decor, R.id.address_recyclerView) > 0);
        // With no keyword, the list holds places near that position, 湖滨花园 first.
        assertEquals("湖滨花园", text(row(decor, R.id.address_recyclerView, 0), R.id.title_textView));

        ((EditText) search.findViewById(R.id.search_editText)).setText("宝石");
        // Typing the keyword starts a new search with no button press; the wait ends when the list
        // narrows to the single match.
        waitUntil(() -> count(decor, R.id.address_recyclerView) == 1);
        View row = row(decor, R.id.address_recyclerView, 0);
        assertEquals("浙江省西湖区北山保俶路36号", text(row, R.id.address_textView));
        row.performClick();
        assertTrue(search.isFinishing());
        // Picking a place finishes the search and returns it under the ADDRESS_SOURCE key; the
        // double latitude is compared within 1e-6.
        SearchAddressItemSource place = (SearchAddressItemSource) shadowOf(search).getResultIntent().getSerializableExtra("ADDRESS_SOURCE");
        assertEquals("宝石山庄", place.getTitle());
        assertEquals("0571", place.getCityCode());
        assertEquals(30.2715, place.getLatitude(), 1e-6);
    }
}
