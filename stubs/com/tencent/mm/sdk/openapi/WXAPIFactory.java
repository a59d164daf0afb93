// Stand-in for the old WeChat SDK WXAPIFactory (com.tencent.mm.sdk.openapi): a WeChat that takes requests, keeps them readable, and leaves payments unpaid unless a test allows the next one.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tordeza.market.model.event.ResponseWeChatPayEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WXAPIFactory {

    private static final List<BaseReq> sentReqs = Collections.synchronizedList(new ArrayList<BaseReq>());

    private static volatile boolean payNext = false;

    private WXAPIFactory() {
    }

    /**
     * Context and checkSignature are ignored, and no installed WeChat is needed. The SDK's sendReq
     * returns false when WeChat is missing; this one still accepts the request.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandInWXAPI(appId);
    }

    /**
     * Test hook, for a test's own call only: the next PayReq WeChat takes is paid.
     */
    public static void payNextForTest() {
        payNext = true;
    }

    /**
     * Every request WeChat took (pay and share), oldest first.
     */
    public static List<BaseReq> getSentReqs() {
        return new ArrayList<>(sentReqs);
    }

    private static class StandInWXAPI implements IWXAPI {

        private String registeredAppId;

        StandInWXAPI(String appId) {
            this.registeredAppId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            registeredAppId = appId;
            return appId != null && appId.length() > 0;
        }

        /**
         * A paid PayReq comes back the way WeChat answers the app: later, on the main thread, as
         * the app's ResponseWeChatPayEvent. An unpaid one never comes back.
         */
        @Override
        public boolean sendReq(BaseReq req) {
            if (registeredAppId == null || req == null || !req.checkArgs()) {
                return false;
            }
            sentReqs.add(req);
            if (req instanceof PayReq && payNext) {
                payNext = false;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new ResponseWeChatPayEvent());
                    }
                });
            }
            return true;
        }
    }
}
