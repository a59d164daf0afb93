/*
 * Offers two payment choices in a dialog built from order_pay_dialog and forwards a tap on either
 * image to the Listener's alipay or wechat callback. Taps made before setListener is called are
 * ignored, and the order entity is only stored here.
 */
package com.tordeza.market.module.order.submit;

import android.content.Context;
import android.view.View;

import com.tordeza.library.base.BaseDialog;
import com.tordeza.library.model.db.entity.OrderEntity;
import com.tordeza.market.R;

public class OrderPayDialog extends BaseDialog {


    public OrderPayDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayout() {
        return R.layout.order_pay_dialog;
    }

    @Override
    public void init() {

        findViewById(R.id.ali_pay_imageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null){
                    mListener.alipay();
                }
            }
        });

        findViewById(R.id.wechat_pay_imageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null){
                    mListener.wechat();
                }
            }
        });
    }

    /**
     * The callbacks carry no arguments, so the receiver must already know which order is being
     * paid.
     */
    public interface Listener{

        public void alipay();

        public void wechat();
    }

    public void setListener(Listener listener){
        mListener = listener;
    }

    Listener mListener;


    OrderEntity orderEntity;

    public void setOrderEntity(OrderEntity orderEntity){
        this.orderEntity = orderEntity;
    }
}
