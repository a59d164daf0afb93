/*
 * Helpers for the two payment channels. For WeChat they create and register the API object and
 * turn a server-issued WeChatPayEntity into a PayReq. For Alipay they run payV2 on a new thread
 * and post its result map as a ResponseAliPayEvent on the default EventBus. A subscriber then
 * passes that event to isAliPaySuccess, which reads resultStatus and shows a matching toast.
 */
package com.tordeza.market.module.comm;

import android.app.Activity;
import android.content.Context;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.utils.ToastUtils;
import com.tordeza.market.R;
import com.tordeza.market.model.entity.AliPayEntity;
import com.tordeza.market.model.entity.WeChatPayEntity;
import com.tordeza.market.model.event.ResponseAliPayEvent;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PayUtils {

    public static IWXAPI createWXAPI(Context context){
        // The same app id is given to the factory and to registerApp, and signature checking is
        // turned on.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");

        return msgApi;
    }

    /**
     * Every field comes one-to-one from the entity. The return value only tells whether the
     * request was handed to WeChat, not whether the payment succeeded.
     */
    public static boolean sendWXPayReq(IWXAPI api,WeChatPayEntity weChatPayEntity){
        PayReq req = new PayReq();
        req.appId			= weChatPayEntity.getAppid();
        req.partnerId		= weChatPayEntity.getPartnerId();
        req.prepayId		= weChatPayEntity.getPrepayId();
        req.nonceStr		= weChatPayEntity.getNonceStr();
        req.timeStamp		= weChatPayEntity.getTimeStamp();
        req.packageValue	= weChatPayEntity.getPkg();
        req.sign			= weChatPayEntity.getSign();
        req.extData			= "app data"; // optional
        return api.sendReq(req);
    }

    public static void sendAliPayReq(final Activity activity, final AliPayEntity aliPayEntity){
        //必须异步调用，不能阻塞主线程。
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                try {
                    PayTask alipay = new PayTask(activity);
                    // payV2 blocks until the user finishes or leaves the payment, which is why
                    // this runs on its own thread.
                    Map<String, String> result = alipay.payV2(aliPayEntity.getPayString(), true);
                    // The event is posted from the worker thread, so each subscriber's thread mode
                    // decides where it is handled.
                    EventBus.getDefault().post(new ResponseAliPayEvent(result));
                } catch (Exception e) {
                    // A failure is only printed and no event is posted, so a subscriber waiting
                    // for the result hears nothing.
                    e.printStackTrace();
                }
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Worked cases: "9000" shows the success toast and returns true; "8000" or "6004" shows
     * "processing" and also returns true; "6001" shows the cancel toast and returns false; any
     * other value, including a missing key, shows the failure toast and returns false.
     */
    public static boolean isAliPaySuccess(ResponseAliPayEvent responseAliPayEvent){
        boolean result=false;
        // equals is called on the literals, so a missing resultStatus (null) falls through to the
        // failure branch.
        String resultStatus = responseAliPayEvent.getResult().get("resultStatus");
        if("9000".equals(resultStatus)){
            ToastUtils.showShortToast(R.string.ali_pay_success);

            result=true;
        }else {
            // 判断resultStatus 为非“9000”则代表可能支付失败
            if ("8000".equals(resultStatus)
                    ||"6004".equals(resultStatus)) {
                // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                ToastUtils.showShortToast("支付正在处理中");

                result=true;
            } else {
                if ("6001".equals(resultStatus)) {
                    ToastUtils.showShortToast(R.string.user_cancel_pay);
                } else{
                    ToastUtils.showShortToast(R.string.ali_pay_failed);
                }
            }
        }
        return result;
    }
}
