/*
 * Builds the more page through data binding and wires its back, order list, address list, share
 * and log-out rows. Sharing runs over the event bus: a choice in the share dialog posts an
 * HttpShare request carrying a share type. onHttpShare takes the response on the main thread and
 * reads the type back from that request. Contacts get an Android share chooser with plain text;
 * the other types get a WeChat web-page message sent through the IWXAPI that init creates last.
 * The dialog is built on first use and reused afterwards.
 */
package com.tordeza.market.module.more;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.tordeza.library.base.EventActivity;
import com.tordeza.market.CustomerApp;
import com.tordeza.market.R;
import com.tordeza.market.databinding.MoreActivityBinding;
import com.tordeza.market.manager.share.HttpShare;
import com.tordeza.market.model.entity.ShareEntity;
import com.tordeza.market.module.address.AddressActivity;
import com.tordeza.market.module.comm.PayUtils;
import com.tordeza.market.module.comm.dialog.ShareDialog;
import com.tordeza.market.module.order.OrderListActivity;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The "more" page: my orders, my addresses, share the app, and log out.
 */
public class MoreActivity extends EventActivity {
    /**
     * Set once in init; the click listeners below reach the views through its generated fields.
     */
    private MoreActivityBinding moreActivityBinding;
    /**
     * Stays null until the share row is first tapped, then holds the one dialog that later taps
     * show again.
     */
    private ShareDialog shareDialog;
    /**
     * Created at the end of init and used only by onHttpShare for the WeChat friends and moments
     * scenes.
     */
    private IWXAPI iwxapi;

    @Override
    public boolean isMVVM() {
        return true;
    }

    @Override
    public int getLayout() {
        return R.layout.more_activity;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Inflates the layout, makes it the content view and returns the typed binding that every
        // view lookup below goes through.
        moreActivityBinding = DataBindingUtil.setContentView(this, getLayout());

        moreActivityBinding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        moreActivityBinding.moreOrderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MoreActivity.this, OrderListActivity.class));
            }
        });

        // No extras: the address list opens in list mode.
        moreActivityBinding.moreAddressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MoreActivity.this, AddressActivity.class));
            }
        });

        moreActivityBinding.moreShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });

        // Clears the saved and in-memory session, then starts the app again from its launcher.
        moreActivityBinding.exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomerApp.getInstance().exit(MoreActivity.this);
                CustomerApp.getInstance().restartApp(MoreActivity.this);
            }
        });

        // Built after the listeners; a share can only start from a tap, and its answer arrives
        // later, so the API object exists by the time onHttpShare needs it.
        iwxapi = PayUtils.createWXAPI(this);
    }

    /**
     * Creating the dialog lazily keeps one listener per dialog, and every option reports back
     * through onHttpShare rather than here.
     */
    private void showShareDialog() {
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
            shareDialog.setListener(new ShareDialog.Listener() {
                @Override
                public void wechat() {
                    // Each option only posts a request tagged with its share type; the actual
                    // sharing waits for the server's answer.
                    EventBus.getDefault().post(new HttpShare.RequestEvent(ShareEntity.ShareType.WECHAT));
                }

                @Override
                public void moments() {
                    EventBus.getDefault().post(new HttpShare.RequestEvent(ShareEntity.ShareType.MOMENTS));
                }

                @Override
                public void contacts() {
                    EventBus.getDefault().post(new HttpShare.RequestEvent(ShareEntity.ShareType.CONTACTS));
                }
            });
        }
        shareDialog.show();
    }

    /**
     * Hands the share info on: a web page to WeChat for friends and moments, plain text to the
     * system share for contacts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHttpShare(HttpShare.ResponseEvent event) {
        // A failed share request is dropped here without any message on this page.
        if (!event.isSuccess()) {
            return;
        }
        ShareEntity shareEntity = event.getData();
        // The type comes from the request the response carries, so friends, moments and contacts
        // are told apart without keeping the last dialog choice in a field.
        ShareEntity.ShareType shareType = event.getRequest().getShareType();
        if (shareType == ShareEntity.ShareType.CONTACTS) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, shareEntity.getTitle());
            // Content and URL are joined by one space, so content "Hi" and URL "u" send the text
            // "Hi u".
            intent.putExtra(Intent.EXTRA_TEXT, shareEntity.getContent() + " " + shareEntity.getUrl());
            // The chooser lists every app that accepts text/plain sends and is titled with the
            // share_to string.
            startActivity(Intent.createChooser(intent, getString(R.string.share_to)));
        } else {
            WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(shareEntity.getUrl()));
            message.title = shareEntity.getTitle();
            message.description = shareEntity.getContent();
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The transaction name is "share" plus the current time in milliseconds, so two shares
            // a millisecond or more apart get different names.
            req.transaction = "share" + System.currentTimeMillis();
            req.message = message;
            // MOMENTS goes to the WeChat timeline; every other type that reaches this branch,
            // which means WECHAT, goes to a chat session.
            req.scene = shareType == ShareEntity.ShareType.MOMENTS ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            iwxapi.sendReq(req);
        }
    }
}
