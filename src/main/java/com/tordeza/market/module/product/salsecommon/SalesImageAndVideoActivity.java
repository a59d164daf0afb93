/*
 * Shows a swipeable gallery of the URLs passed in the intent's "URL" string array, one page per
 * URL. init puts the array in a list and hands it to an adapter that builds a video page for URLs
 * ending in "mp4" and an image page for every other URL. It then binds a CircleIndicator to the
 * same ViewPager so the indicator follows the current page.
 */
package com.tordeza.market.module.product.salsecommon;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.tordeza.library.base.EventActivity;
import com.tordeza.market.R;

import java.util.Arrays;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class SalesImageAndVideoActivity extends EventActivity {

    @Override
    public int getLayout() {
        return R.layout.sales_image_video_activity;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        final List<String> urls = Arrays.asList(getIntent().getStringArrayExtra("URL"));

        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new ImageAndVideoAdapter(getSupportFragmentManager(), urls));

        CircleIndicator indicator = (CircleIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(viewPager);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passing 0 for both animations turns off the transition animation when the activity
        // leaves the foreground.
        overridePendingTransition(0, 0);
    }

    public static class ImageAndVideoAdapter extends FragmentPagerAdapter {
        private List<String> urls;

        public ImageAndVideoAdapter(FragmentManager fm, List<String> urls) {
            super(fm);
            this.urls = urls;
        }

        @Override
        public Fragment getItem(int position) {
            // Only the end of the string is tested. For example, "a/clip.mp4" becomes a video
            // page, while "a/pic.jpg" becomes an image page.
            return urls.get(position).endsWith("mp4") ? SalesVideoFragment.getInstance(urls.get(position)) :
                    SalesImageFragment.getInstance(urls.get(position));
        }

        @Override
        public int getCount() {
            return urls.size();
        }
    }
}
