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

        void showVideoCover(String streamId,String imgUrl);

        /**
         * tag is the player slot, counted from 0, that takes the record URL.
         */
        void startRecordPlayer(String streamId, String playRecordUrl, int tag);

        void loadSellerProduct(SellerEntity item);

        void showSellerDetail(SellerEntity item);

        void showSellerCart();

        void showSellerList();

        /**
         * Switches playback to the stream of player slot tag; picUrl is its cover picture.
         */
        void onChangeVideo(String streamId, String picUrl, String playRecordUrl, int tag);

        void showSellerProduct(SellerEntity item);
    }

}
