/*
 * A payment-choice dialog whose Alipay and WeChat images call the matching Listener method. It
 * also carries one caller-chosen entity of type T that the caller can read back when the choice
 * arrives. It never dismisses itself, so closing it is left to the listener or the caller.
 */
package com.tordeza.market.module.comm.dialog;

import android.content.Context;
import android.view.View;

import com.tordeza.library.base.BaseDialog;
import com.tordeza.market.R;

public class PayDialog<T> extends BaseDialog {
    public interface Listener{
        void alipay();
        void wechat();
    }

    /**
     * May be null, in which case a tap does nothing.
     */
    Listener mListener;

    public void setListener(Listener listener){
        this.mListener=listener;
    }

    /**
     * The dialog never reads this value; it is kept only for the caller to fetch in its listener.
     */
    T toPayEntity;

    public T getToPayEntity() {
        return toPayEntity;
    }

    public void setToPayEntity(T toPayEntity) {
        this.toPayEntity = toPayEntity;
    }

    public PayDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayout() {
        return R.layout.order_pay_dialog;
    }

    @Override
    public void init() {
        // Both images must exist in order_pay_dialog, or findViewById returns null here.
        findViewById(R.id.ali_pay_imageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener!=null){
                    mListener.alipay();
                }
            }
        });

        findViewById(R.id.wechat_pay_imageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener!=null){
                    mListener.wechat();
                }
            }
        });
    }
}
