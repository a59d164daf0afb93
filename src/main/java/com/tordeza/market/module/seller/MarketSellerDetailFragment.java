/*
 * Adds market cart handling to the seller detail screen. Each initSeller call posts a cart request
 * for the current market and shows the buy and cart buttons. onHttpCart writes the item count into
 * the badge. The cart button reads that badge text back and either shows an empty-cart notice or
 * opens the cart through the seller presenter.
 */
package com.tordeza.market.module.seller;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.tordeza.library.model.db.entity.SellerEntity;
import com.tordeza.library.module.seller.detail.SellerDetailFragment;
import com.tordeza.market.manager.cart.HttpCart;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MarketSellerDetailFragment extends SellerDetailFragment {



    @Override
    public void initSeller(SellerEntity seller) {
        super.initSeller(seller);

        if (marketEntity != null){
            HttpCart.RequestEvent event = new HttpCart.RequestEvent(marketEntity.getMarketId());
            EventBus.getDefault().post(event);
        }



        // The buttons are made visible on every initSeller call, so they stay shown when the
        // fragment is reused for another seller.
        detailFragmentBinding.cartButton.setVisibility(View.VISIBLE);
        detailFragmentBinding.buyButton.setVisibility(View.VISIBLE);
        detailFragmentBinding.buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses the fragment's current sellerEntity at click time.
                sellerPresenter.showSellerProduct(sellerEntity);
            }
        });

        detailFragmentBinding.cartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                int size = 0;
                // Empty badge text counts as zero; otherwise the text is expected to hold the
                // count written by onHttpCart.
                if (!"".equals(detailFragmentBinding.cartNumberButton.getText() + "")) {
                    size = Integer.parseInt(detailFragmentBinding.cartNumberButton.getText() + "");
                }
                if (size == 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("您在该菜场购物车为空哦");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    builder.show();
                } else {
                    sellerPresenter.showSellerCart();
                }
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHttpCart(HttpCart.ResponseEvent event) {
        // A failure, null data or an empty list blanks the badge, which the cart button then reads
        // as zero. INVISIBLE keeps the badge's space in the layout.
        if (event.isSuccess() && event.getData() != null && event.getData().size() > 0){
            detailFragmentBinding.cartNumberButton.setText("" + event.getData().size());
            detailFragmentBinding.cartNumberButton.setVisibility(View.VISIBLE);
        }else{
            detailFragmentBinding.cartNumberButton.setText("");
            detailFragmentBinding.cartNumberButton.setVisibility(View.INVISIBLE);
        }
    }

}
