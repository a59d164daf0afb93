/*
 * Lets the user add to the account balance by choosing one of four recharge tiles and paying
 * through WeChat or Alipay. init binds the layout, shows the cached balance, sizes the tiles,
 * requests the recharge list over the EventBus and creates the WeChat API handle. The list
 * response fills the tiles and is kept in rechargeEntityList. A tap on a tile opens a PayDialog
 * whose buttons post a WeChat or Alipay order request for that entry. Each order response goes to
 * PayUtils, and a successful payment triggers a user-info request whose response refreshes the
 * balance text.
 */
package com.tordeza.market.module.recharge;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;

import com.blankj.utilcode.utils.ToastUtils;
import com.tordeza.library.base.EventActivity;
import com.tordeza.library.model.db.entity.RechargeEntity;
import com.tordeza.library.utils.DeviceUtil;
import com.tordeza.library.utils.LogUtil;
import com.tordeza.library.utils.MoneyUtils;
import com.tordeza.library.utils.ViewUtil;
import com.tordeza.market.CustomerApp;
import com.tordeza.market.R;
import com.tordeza.market.databinding.RechargeActivityBinding;
import com.tordeza.market.manager.recharge.HttpRechargeAliPay;
import com.tordeza.market.manager.recharge.HttpRechargeList;
import com.tordeza.market.manager.recharge.HttpRechargeWeChatPay;
import com.tordeza.market.manager.user.HttpUserInfo;
import com.tordeza.market.model.event.ResponseAliPayEvent;
import com.tordeza.market.model.event.ResponseWeChatPayEvent;
import com.tordeza.market.module.comm.PayUtils;
import com.tordeza.market.module.comm.dialog.PayDialog;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RechargeActivity extends EventActivity {
    private RechargeActivityBinding rechargeActivityBinding;
    private IWXAPI iwxapi;
    /**
     * The last list received from the server. The tiles and the click handler use only entries 0
     * to 3, and fewer than four entries is treated as not yet loaded.
     */
    private List<RechargeEntity> rechargeEntityList;

    @Override
    public boolean isMVVM() {
        return true;
    }

    @Override
    public int getLayout() {
        return R.layout.recharge_activity;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The layout is inflated through data binding, and every later view access goes through
        // this binding object.
        rechargeActivityBinding = DataBindingUtil.setContentView(this, getLayout());

        rechargeActivityBinding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The balance comes from the user info cached when the screen opens, and again from each
        // profile that arrives later (onHttpUserInfo).
        rechargeActivityBinding.balanceText.setText("余额 ￥" + MoneyUtils.marketMoneyToString(CustomerApp.getInstance().getUserInfo().getBalance()));
        rechargeActivityBinding.recharge1Layout.setOnClickListener(mOnClickListener);
        rechargeActivityBinding.recharge2Layout.setOnClickListener(mOnClickListener);
        rechargeActivityBinding.recharge3Layout.setOnClickListener(mOnClickListener);
        rechargeActivityBinding.recharge4Layout.setOnClickListener(mOnClickListener);

        // Tile width is the screen width minus 106 dp, split four ways with integer division. If
        // 106 dp comes to 318 px on a 1080 px screen, this gives (1080 - 318) / 4 = 190. The
        // height is then 190 * 1.46 = 277.4, truncated to 277.
        int kWidth = (DeviceUtil.getDeviceDISWidth(getApplicationContext()) - ViewUtil.dip2px(getApplicationContext(), 106)) / 4;
        int kHeight = (int) (kWidth * 1.46);

        // Only the width is replaced in each tile's existing params. setLayoutParams is called
        // again so the new width is applied.
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) rechargeActivityBinding.recharge1Layout.getLayoutParams();
        layoutParams1.width  = kWidth;
        rechargeActivityBinding.recharge1Layout.setLayoutParams(layoutParams1);


        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) rechargeActivityBinding.recharge2Layout.getLayoutParams();
        layoutParams2.width = kWidth;
        rechargeActivityBinding.recharge2Layout.setLayoutParams(layoutParams2);

        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) rechargeActivityBinding.recharge3Layout.getLayoutParams();
        layoutParams3.width = kWidth;
        rechargeActivityBinding.recharge3Layout.setLayoutParams(layoutParams3);

        LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) rechargeActivityBinding.recharge4Layout.getLayoutParams();
        layoutParams4.width = kWidth;
        rechargeActivityBinding.recharge4Layout.setLayoutParams(layoutParams4);

        // The response arrives later through onHttpRechargeList and is handled on the main thread.
        sendHttpRechargeListRequest();

        // Kept for onHttpRechargeWeCatPay, which passes it to PayUtils.sendWXPayReq.
        iwxapi = PayUtils.createWXAPI(this);
    }

    public void sendHttpRechargeListRequest() {
        // The list is fetched while fewer than the four entries the tiles need are cached, so it is
        // not requested again once they are held.
        if (rechargeEntityList == null || rechargeEntityList.size() < 4) {
            EventBus.getDefault().post(new HttpRechargeList.RequestEvent());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHttpRechargeList(HttpRechargeList.ResponseEvent event) {

        // A failed response leaves the stored list and the tiles untouched. A success with fewer
        // than four entries still replaces the list, but returns before updating the tiles, so
        // later clicks fetch the list again.
        if (event.isSuccess()) {
            rechargeEntityList = event.getData();

            if (rechargeEntityList == null || rechargeEntityList.size() < 4) {
                return;
            }

            updateView(rechargeEntityList);
        }
    }

    /**
     * Fills tile n with entry n-1 for n = 1 to 4. Each tile shows the amount after "充 ￥", the
     * bonus amount, and the entry's comment inserted into the recharge_comment format string, each
     * in its own highlight color.
     */
    private void updateView(List<RechargeEntity> rechargeEntityList) {
        String commentString = getString(R.string.recharge_comment);

        RechargeEntity rechargeEntity1 = rechargeEntityList.get(0);
        rechargeActivityBinding.moneyTextView1.setText("充 ￥" + MoneyUtils.formatMoneyToString(rechargeEntity1.getMoney()));
        rechargeActivityBinding.presentMoneyTextView1.setText(MoneyUtils.formatMoneyToString(rechargeEntity1.getPresentMoney()));

        SpannableString spString = new SpannableString(String.format(commentString, rechargeEntity1.getComment()));
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF0078"));
        // The colored span starts at index 1 and covers comment.length() characters; for example,
        // a 4-character comment colors indices 1 to 4. It lines up with the comment only when the
        // format string puts the comment right after its first character.
        spString.setSpan(colorSpan, 1, rechargeEntity1.getComment().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        rechargeActivityBinding.commentTextView1.setText(spString);

        RechargeEntity rechargeEntity2 = rechargeEntityList.get(1);
        rechargeActivityBinding.moneyTextView2.setText("充 ￥" + MoneyUtils.formatMoneyToString(rechargeEntity2.getMoney()));
        rechargeActivityBinding.presentMoneyTextView2.setText(MoneyUtils.formatMoneyToString(rechargeEntity2.getPresentMoney()));

        SpannableString spString2 = new SpannableString(String.format(commentString, rechargeEntity2.getComment()));
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#00B5FE"));
        spString2.setSpan(colorSpan2, 1, rechargeEntity2.getComment().length()+ 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        rechargeActivityBinding.commentTextView2.setText(spString2);

        RechargeEntity rechargeEntity3 = rechargeEntityList.get(2);
        rechargeActivityBinding.moneyTextView3.setText("充 ￥" + MoneyUtils.formatMoneyToString(rechargeEntity3.getMoney()));
        rechargeActivityBinding.presentMoneyTextView3.setText(MoneyUtils.formatMoneyToString(rechargeEntity3.getPresentMoney()));

        SpannableString spString3 = new SpannableString(String.format(commentString, rechargeEntity3.getComment()));
        ForegroundColorSpan colorSpan3 = new ForegroundColorSpan(Color.parseColor("#18CF09"));
        spString3.setSpan(colorSpan3, 1, rechargeEntity3.getComment().length()+ 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        rechargeActivityBinding.commentTextView3.setText(spString3);

        RechargeEntity rechargeEntity4 = rechargeEntityList.get(3);
        rechargeActivityBinding.moneyTextView4.setText("充 ￥" + MoneyUtils.formatMoneyToString(rechargeEntity4.getMoney()));
        rechargeActivityBinding.presentMoneyTextView4.setText(MoneyUtils.formatMoneyToString(rechargeEntity4.getPresentMoney()));

        SpannableString spString4 = new SpannableString(String.format(commentString, rechargeEntity4.getComment()));
        ForegroundColorSpan colorSpan4 = new ForegroundColorSpan(Color.parseColor("#FF8200"));
        spString4.setSpan(colorSpan4, 1, rechargeEntity4.getComment().length()+ 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        rechargeActivityBinding.commentTextView4.setText(spString4);
    }

    /**
     * Returns the id of the first entry whose amount equals money exactly, using double ==, or -1
     * when none matches. With no list held, it starts a fetch and shows a toast before returning
     * -1.
     */
    private long findRechargeId(double money) {
        long rechargeId = -1;

        if (rechargeEntityList == null || rechargeEntityList.size() == 0) {
            sendHttpRechargeListRequest();
            ToastUtils.showShortToast("正在获取充值信息");
            return rechargeId;
        }

        for (RechargeEntity rechargeEntity : rechargeEntityList) {
            if (rechargeEntity.getMoney() == money) {
                rechargeId = rechargeEntity.getRechargeId();
                break;
            }
        }

        return rechargeId;
    }

    /**
     * Created on first use and then reused; each showPayDialog call replaces the dialog's pay
     * entity and its listener.
     */
    PayDialog<Long> rechargePayDialog;

    private void showPayDialog(RechargeEntity rechargeEntity) {
        if (rechargePayDialog == null) {
            rechargePayDialog = new PayDialog<>(this);
        }
        // The dialog stores the recharge id, and the listener reads it back only when a button is
        // clicked. The order request therefore carries the id of the tile most recently opened.
        rechargePayDialog.setToPayEntity(rechargeEntity.getRechargeId());
        rechargePayDialog.setListener(new PayDialog.Listener() {
            @Override
            public void wechat() {
                EventBus.getDefault().post(new HttpRechargeWeChatPay.RequestEvent(rechargePayDialog.getToPayEntity()));
            }

            @Override
            public void alipay() {
                EventBus.getDefault().post(new HttpRechargeAliPay.RequestEvent(rechargePayDialog.getToPayEntity()));
            }
        });
        rechargePayDialog.show();
    }

    /**
     * Tiles map to entries 0 to 3 by view id. Until at least four entries are held, any tile click
     * requests the list again and shows a toast instead of opening the dialog.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (rechargeEntityList != null && rechargeEntityList.size() >= 4) {
                switch (v.getId()) {
                    case R.id.recharge1_layout:
                        showPayDialog(rechargeEntityList.get(0));
                        break;
                    case R.id.recharge2_layout:
                        showPayDialog(rechargeEntityList.get(1));
                        break;
                    case R.id.recharge3_layout:
                        showPayDialog(rechargeEntityList.get(2));
                        break;
                    case R.id.recharge4_layout:
                        showPayDialog(rechargeEntityList.get(3));
                        break;
                }
            } else {
                sendHttpRechargeListRequest();
                ToastUtils.showShortToast("正在获取充值信息");
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHttpRechargeAliPay(HttpRechargeAliPay.ResponseEvent event) {
        if (event.isSuccess()) {
            // The dialog closes first, then the order data from the response is passed to PayUtils
            // to start the Alipay payment.
            rechargePayDialog.dismiss();

            PayUtils.sendAliPayReq(this, event.getData());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAliPayResponseEvent(ResponseAliPayEvent event) {
        // The balance is fetched again only when PayUtils judges the Alipay result a success;
        // other results leave the displayed balance as it is.
        if (PayUtils.isAliPaySuccess(event)) {
            EventBus.getDefault().post(new HttpUserInfo.RequestEvent());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHttpUserInfo(HttpUserInfo.ResponseEvent event) {
        if (event.isSuccess()) {
            // Uses the same format as init, now filled from the balance in the freshly fetched
            // profile.
            rechargeActivityBinding.balanceText.setText("余额 ￥" + MoneyUtils.marketMoneyToString(event.getData().getBalance()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHttpRechargeWeCatPay(HttpRechargeWeChatPay.ResponseEvent event) {
        if (event.isSuccess()) {
            // The dialog closes only when sendWXPayReq reports that the request went out.
            // Otherwise the dialog stays open and only a log line is written.
            boolean success = PayUtils.sendWXPayReq(iwxapi, event.getData());
            if (success) {
                rechargePayDialog.dismiss();
                LogUtil.d("微信支付调用成功。");
            } else {
                LogUtil.d("微信支付调用失败。");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeChatPaySuccessEvent(ResponseWeChatPayEvent event) {
        // Every ResponseWeChatPayEvent triggers a balance refresh; the event's contents are not
        // checked here, unlike the Alipay path.
        EventBus.getDefault().post(new HttpUserInfo.RequestEvent());
    }
}
