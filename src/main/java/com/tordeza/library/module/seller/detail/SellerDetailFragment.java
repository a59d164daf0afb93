/*
 * Shows one seller's details and lets the user switch between that seller's video views. After
 * init binds the layout, a seller (set beforehand or passed to initSeller) triggers a video-list
 * request posted on the EventBus and is bound to the layout. The ResponseEvent, delivered on the
 * main thread, resets the presenter's players, starts one record player per video and builds one
 * radio button per video. Checking a button tells the presenter to switch to that video's index.
 * The presenter is called without a null check in the response and check handlers, so it must be
 * set before either runs.
 */
package com.tordeza.library.module.seller.detail;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.tordeza.library.R;
import com.tordeza.library.base.EventFragment;
import com.tordeza.library.databinding.SellerDetailFragmentBinding;
import com.tordeza.library.manager.seller.HttpSellerVideoList;
import com.tordeza.library.model.db.entity.MarketEntity;
import com.tordeza.library.model.db.entity.SellerEntity;
import com.tordeza.library.model.db.entity.VideoEntity;
import com.tordeza.library.module.seller.SellerContract;
import com.tordeza.library.utils.ViewUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SellerDetailFragment extends EventFragment implements CompoundButton.OnCheckedChangeListener {

    public SellerDetailFragmentBinding detailFragmentBinding;
    public MarketEntity marketEntity;
    public SellerEntity sellerEntity;
    public SellerContract.SellerPresenter sellerPresenter;

    @Override
    protected int getLayout() {
        return R.layout.seller_detail_fragment;
    }

    Handler handler = new Handler();

    @Override
    public void init() {
        detailFragmentBinding = SellerDetailFragmentBinding.bind(getView());
        detailFragmentBinding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        detailFragmentBinding.sellerTabLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sellerPresenter != null)
                    sellerPresenter.showSellerList();
            }
        });
        // Passing the field itself changes nothing when it is already set, because the sid
        // matches, so the following initSellerDetail is what loads a seller given through
        // setSellerEntity.
        initSeller(sellerEntity);
        initSellerDetail();
    }

    public void initSeller(SellerEntity sellerEntity) {
        // A seller is swapped in only if it is non-null and its sid differs, so passing the same
        // seller twice posts no second video request.
        if (sellerEntity != null && (this.sellerEntity == null || this.sellerEntity.getSid() != sellerEntity.getSid())) {
            this.sellerEntity = sellerEntity;
            initSellerDetail();
        }
    }

    private void initSellerDetail() {
        if (sellerEntity != null) {
            // The answer comes back as a ResponseEvent handled by onHttpSellerVideoList.
            EventBus.getDefault().post(new HttpSellerVideoList.RequestEvent(sellerEntity.getSid()));
            detailFragmentBinding.setSeller(sellerEntity);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking is ignored, so each switch reacts only to the newly checked button, and
        // buttons without a video tag are skipped.
        if (isChecked) {
            if (buttonView.getTag(R.id.tag_videoEntity) != null) {
                VideoEntity videoEntity = (VideoEntity) buttonView.getTag(R.id.tag_videoEntity);
                // The tag holds the same index that startRecordPlayer got for this video, so the
                // presenter can match the button to its player.
                int which = (Integer) buttonView.getTag(R.id.tag_num);
                sellerPresenter.onChangeVideo(videoEntity.getStreamId(), videoEntity.getPicUrl(), videoEntity.getRecordUrl(), which);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHttpSellerVideoList(HttpSellerVideoList.ResponseEvent event) {
        // Old buttons and players are cleared before anything is checked, so a failed or empty
        // response also leaves no stale views, and a new seller's list replaces the old one
        // instead of appending.
        detailFragmentBinding.videoRadioGroup.removeAllViews();
        sellerPresenter.resetAllPlayer();
        if (event.isSuccess() && event.getData() != null && event.getData().size() > 0) {
            String format = "视角%s";
            int count = 0;
            for (VideoEntity videoEntity : event.getData()) {
                // The log tag is the same label the button shows, so log lines match what the user
                // sees.
                Log.d(String.format(format, count + 1), "URL: " + videoEntity.getRecordUrl());
                sellerPresenter.startRecordPlayer(videoEntity.getStreamId(), videoEntity.getRecordUrl(), count);

                RadioButton radioButton = (RadioButton) View.inflate(getActivity(), R.layout.seller_detail_video_button, null);
                radioButton.setTag(R.id.tag_videoEntity, videoEntity);
                radioButton.setTag(R.id.tag_num, count);
                radioButton.setText(String.format(format, count + 1));
                radioButton.setOnCheckedChangeListener(this);
                detailFragmentBinding.videoRadioGroup.addView(radioButton);
                // The button was inflated without a parent, so its params may still be null after
                // addView, and wrap_content params are made in that case.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) radioButton.getLayoutParams();
                if (layoutParams == null) layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // A margin of 3 dp is converted to pixels for this screen and applied on the left
                // and right.
                int dpInt = ViewUtil.dip2px(getActivity(), 3.0F);
                layoutParams.setMargins(dpInt, 0, dpInt, 0);
                radioButton.setLayoutParams(layoutParams);
                radioButton.requestLayout();
                // Clicking the first button checks it, which runs onCheckedChanged and switches to
                // video index 0, because the listener was set above.
                if (count == 0) {
                    radioButton.performClick();
                }
                // The index grows only after the button is built, giving indexes 0, 1, 2… and
                // labels numbered 1, 2, 3….
                count++;
            }
        }
    }

    public void setMarketEntity(MarketEntity marketEntity) {
        this.marketEntity = marketEntity;
    }

    /**
     * Unlike initSeller, this only stores the seller and loads nothing, so it suits calls made
     * before init.
     */
    public void setSellerEntity(SellerEntity sellerEntity) {
        this.sellerEntity = sellerEntity;
    }

    public void setSellerPresenter(SellerContract.SellerPresenter sellerPresenter) {
        this.sellerPresenter = sellerPresenter;
    }
}
