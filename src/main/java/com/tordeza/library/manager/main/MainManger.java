/*
 * Sends network request events to a shared HTTP API object and shows failed responses to the user.
 * A lazily built singleton holds one BaseHttpAPI. Request events posted on the event bus get that
 * API on a background thread, and response events come back on the main thread, where failures
 * become toasts. The handlers only fire once the instance is registered with an EventBus.
 */
package com.tordeza.library.manager.main;

import android.widget.Toast;

import com.tordeza.library.base.BaseApp;
import com.tordeza.library.enums.AppCode;
import com.tordeza.library.manager.RequestHttpEvent;
import com.tordeza.library.manager.ResponseHttpEvent;
import com.tordeza.library.net.http.RestClient;
import com.tordeza.library.net.http.api.BaseHttpAPI;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainManger {

    private static MainManger mInstance;

    private BaseHttpAPI baseHttpAPI;
    
    /**
     * Synchronized so that two threads calling at the same time cannot each build an instance.
     */
    public static synchronized MainManger getInstance() {
        if (mInstance == null) {
            mInstance = new MainManger();
        }
        return mInstance;
    }
    
    private MainManger() {
        baseHttpAPI = RestClient.getAdapter().create(BaseHttpAPI.class);
    }


    /**
     * ASYNC delivery runs each request on a background thread, so the network work inside
     * onResponseObservableEvent never blocks the posting thread or the UI.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(RequestHttpEvent event){
        event.onResponseObservableEvent(baseHttpAPI);
    }

    /**
     * MAIN delivery is needed because the toasts below must be shown from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseHttpEvent(ResponseHttpEvent responseEvent) {
        if (!responseEvent.isSuccess()) {
            // A message from the response takes priority; the code is only checked when no message
            // is present.
            if(responseEvent.getMessage() != null){
                Toast.makeText(BaseApp.getInstance(), responseEvent.getMessage(), Toast.LENGTH_SHORT).show();
            }else {
                if(responseEvent.getCode() == AppCode.ACCOUNT_ERROR.getCode()) {

                }else if (responseEvent.getCode() == AppCode.ACCOUNT_OUT.getCode()) {
                    // The string resource for the code is used as a format pattern, with the
                    // numeric code filled in as its argument.
                    Toast.makeText(BaseApp.getInstance(), String.format(BaseApp.getInstance().getString(AppCode.findByCode(responseEvent.getCode()).getStrResId()),responseEvent.getCode()),  Toast.LENGTH_SHORT).show();

                }
            }
        }
    }
}
