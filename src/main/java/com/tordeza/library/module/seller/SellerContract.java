package com.tordeza.library.module.seller;

import com.tordeza.library.model.db.entity.SellerEntity;

/**
 * Contract between the seller fragments and the presenter that coordinates video playback and
 * seller screens.
 */
public class SellerContract {

    public interface FragmentView {
        void setSellerPresenter(SellerPresenter sellerPresenter);
    }

    public interface SellerPresenter {

        void resetAllPlayer();

        void showVideoCover(String cover,String streamId);

        /**
         * playingStatus is passed through as given; its meaning is defined by the implementing
         * presenter.
         */
        void startRecordPlayer(String s, String streamId, int playingStatus);

        void loadSellerProduct(SellerEntity item);

        void showSellerDetail(SellerEntity item);

        void showSellerCart();

        void showSellerList();

        /**
         * Switches playback to another stream with both its live and record URLs.
         */
        void onChangeVideo(String streamId, String playUrl, String playRecordUrl, int playingStatus);

        void showSellerProduct(SellerEntity item);
    }

}
