/*
 * Hosts NearbyFragment and walks the user through paying outstanding price differences on orders.
 * On each resume it asks for the repair-order list; a successful response fills orderRepairList,
 * and showOrderRepair shows a non-cancelable notice for its first order. Confirming opens
 * OrderPayDialog, whose WeChat or Alipay choice posts a payment request. The response either hands
 * a PayReq to WeChat or runs Alipay on a worker thread whose result comes back through mHandler. A
 * successful payment drops that order via showNextOrderRepair and shows the next, while closing
 * the pay dialog without choosing a method brings the notice back.
 */
package com.tordeza.market.module.nearby;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.tordeza.library.base.EventActivity;
import com.tordeza.library.manager.event.HttpPushToken;
import com.tordeza.library.manager.event.HttpServicePhone;
import com.tordeza.library.manager.event.HttpVideoKey;
import com.tordeza.library.model.db.entity.OrderEntity;
import com.tordeza.library.utils.ActivityUtils;
import com.tordeza.library.utils.LogUtil;
import com.tordeza.library.utils.PermissionsUtils;
import com.tordeza.market.CustomerApp;
import com.tordeza.market.R;
import com.tordeza.market.manager.order.HttpOrderRepairAliPay;
import com.tordeza.market.manager.order.HttpOrderRepairList;
import com.tordeza.market.manager.order.HttpOrderRepairWeCatPay;
import com.tordeza.market.manager.user.HttpUserInfo;
import com.tordeza.market.model.event.ResponseWeChatPayEvent;
import com.tordeza.market.module.order.submit.OrderPayDialog;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NearbyActivity extends EventActivity {
    /**
     * Kept so the permission result can start location in it; created in init.
     */
    NearbyFragment nearbyFragment;


    /**
     * The what value marking Alipay result messages sent from the pay thread to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Orders still owing a difference, as returned by the last successful list response; the head
     * is the one on screen. Stays null until the first success.
     */
    List<OrderEntity> orderRepairList;

    /**
     * The notice currently or last shown; onResume and showOrderRepair dismiss it, so only one is
     * open at a time.
     */
    AlertDialog payAlertDialog;
    /**
     * Created on the first confirm and reused afterwards, so its dismiss listener is attached only
     * once.
     */
    OrderPayDialog orderPayDialog;

    /**
     * Set when a payment method is picked and cleared just before the pay dialog opens; while
     * false, dismissing the pay dialog re-shows the notice.
     */
    boolean pay = false;
    boolean aliPay = false;

    private IWXAPI api;

    /**
     * The order the notice shows; the button and pay listeners read this field when clicked, so
     * they act on whichever order is current then.
     */
    OrderEntity orderEntity;
    /** The order whose payment was last started. */
    long payOrderId;

    @Override
    public int getLayout() {
        return R.layout.nearby_activity;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // These requests, and the push-token one when a token is known, are only posted here;
        // nothing in this class subscribes to their responses.
        EventBus.getDefault().post(new HttpServicePhone.RequestEvent());
        EventBus.getDefault().post(new HttpVideoKey.RequestEvent());
        if (CustomerApp.UM_DEVICE_TOKEN != null){
            LogUtil.d("用户Token" + CustomerApp.UM_DEVICE_TOKEN);
            EventBus.getDefault().post(new HttpPushToken.RequestEvent(CustomerApp.UM_DEVICE_TOKEN, CustomerApp.DEBUG));
        }
        nearbyFragment = new NearbyFragment();
        // The fragment fills nearby_frameLayout, the same container the settings fragment is later
        // added to.
        ActivityUtils.replaceFragmentToActivity(getSupportFragmentManager(), nearbyFragment, R.id.nearby_frameLayout);
        // The WeChat API is registered here, before any PayReq can be sent from
        // onHttpOrderRepairWeCatPay.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        if (!AndPermission.hasPermission(this, PermissionsUtils.RIGHT_LOCATION_PERMISSION)) {
            // The check looks for the location permission but the request asks for
            // PermissionsUtils.RIGHT_PERMISSION; the result comes back to
            // onRequestPermissionsResult, which starts location in the fragment. (AndPermission's
            // own request would answer in its PermissionActivity, not here.)
            ActivityCompat.requestPermissions(this, PermissionsUtils.RIGHT_PERMISSION, 1010);
        }
        // Clears a cache folder on external storage at every start. listFiles returns null when
        // the path is not a readable directory, hence the check; File.delete fails on a non-empty
        // subdirectory, so only plain files and empty folders are removed.
        File cache = new File(Environment.getExternalStorageDirectory(), "xxmcbmcache");
        if (cache.exists()){
            File[] files = cache.listFiles();
            if (files != null) {
                for (File file : files) {
                    file.delete();
                }
            }
            cache.delete();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        System.gc();
        Log.d("视角", "System.gc()");
        // A notice from the previous visit is closed before the list is fetched again, so coming
        // back from WeChat, Alipay or a phone call shows a notice rebuilt from fresh data.
        if (payAlertDialog != null && payAlertDialog.isShowing() ){
            payAlertDialog.dismiss();
        }
        EventBus.getDefault().post(new HttpOrderRepairList.RequestEvent());
        EventBus.getDefault().post(new HttpUserInfo.RequestEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHttpOrderRepairList(HttpOrderRepairList.ResponseEvent responseEvent){
        // A failed response leaves the previous list and any open notice as they are.
        if (responseEvent.isSuccess()){
            orderRepairList = responseEvent.getData();
            showOrderRepair();
        }
    }

    private void showOrderRepair(){
        // A null or empty list shows nothing; only the first order is shown, and the rest wait for
        // showNextOrderRepair.
        if (orderRepairList != null && orderRepairList.size() > 0){
            orderEntity = orderRepairList.get(0);
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("补款通知");
            // Not cancelable, so the notice can only be left through its two buttons.
            builder.setCancelable(false);
            // The amount is divided by ten for display: a repairAmount of 125 shows 12.5.
            builder.setMessage("菜品以实际称重为准，多退少补。\n" +
                    "本次订单需因部分菜品实际称重重量大您购买的重量，需补" + orderEntity.getRepairAmount()/10.0f + "元差价");
            builder.setPositiveButton("确定补款", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // The dismiss listener re-shows the notice when the pay dialog closes with no
                    // method chosen; once wechat() or alipay() has set pay, the dismiss done by
                    // the payment responses leaves it closed.
                    if (orderPayDialog == null) {
                        orderPayDialog = new OrderPayDialog(NearbyActivity.this);
                        orderPayDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                if (!pay) {
                                    showOrderRepair();
                                }
                            }
                        });
                    }
                    // The listener is replaced on each confirm. Both methods mark pay, record the
                    // order as payOrderId for showNextOrderRepair, and post the request whose
                    // answer arrives in onHttpOrderRepairWeCatPay or onHttpOrderRepairAliPay.
                    orderPayDialog.setListener(new OrderPayDialog.Listener() {
                        @Override
                        public void wechat() {
                            pay = true;
                            payOrderId = orderEntity.getOrderId();
                            EventBus.getDefault().post(new HttpOrderRepairWeCatPay.RequestEvent(orderEntity.getOrderId()));
                        }

                        @Override
                        public void alipay() {
                            pay = true;
                            payOrderId = orderEntity.getOrderId();
                            EventBus.getDefault().post(new HttpOrderRepairAliPay.RequestEvent(orderEntity.getOrderId()));
                        }
                    });
                    // Reset before each showing so a payment started earlier does not stop the
                    // notice from returning.
                    pay = false;
                    orderPayDialog.show();
                }
            });
            builder.setNegativeButton("联系客服", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The button click also closes the notice; callAdminService brings it back on
                    // cancel, or refetches the list after dialing.
                    callAdminService(orderEntity.getAdminPhone());
                }
            });
            // A notice still open from an earlier list or payment result is replaced, not stacked.
            if (payAlertDialog != null) {
                payAlertDialog.dismiss();
            }
            payAlertDialog = builder.create();
            payAlertDialog.show();
        }
    }

    /**
     * This drops the head of the list if it is the order just paid, and shows the next one if any
     * remain; a list fetched again meanwhile may no longer start with it. orderRepairList must be
     * non-null, so it is only reached after a successful list response.
     */
    public void showNextOrderRepair(){
        // Example: a list [A, B] with payOrderId A becomes [B] and shows B; if a refetch already
        // made the list [B], nothing is removed or shown.
        if (orderRepairList.size() > 0 && orderRepairList.get(0).getOrderId() == payOrderId) {
            orderRepairList.remove(0);
            if (orderRepairList.size() > 0) {
                showOrderRepair();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseWeChatPayEvent(ResponseWeChatPayEvent responseWeChatPayEvent){
        // The toast appears for every ResponseWeChatPayEvent; whether the list advances depends on
        // its head matching payOrderId.
        Toast.makeText(this, "微信支付成功。", Toast.LENGTH_SHORT).show();
        showNextOrderRepair();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHttpOrderRepairAliPay(final HttpOrderRepairAliPay.ResponseEvent responseEvent){
        // On failure the pay dialog stays open and nothing else happens.
        if (responseEvent.isSuccess()){
            // Dismissing with pay already true closes the pay dialog without re-showing the
            // notice.
            orderPayDialog.dismiss();
            final String payInfo = responseEvent.getData().getPayString();
            // payV2 runs on its own thread and its result map is posted to mHandler, so the toast
            // and the advance to the next order happen on the main thread.
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(NearbyActivity.this);
                    Map<String, String> result = alipay.payV2(payInfo, true);
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHttpOrderRepairWeCatPay(HttpOrderRepairWeCatPay.ResponseEvent responseEvent){
        if (responseEvent.isSuccess()){
            PayReq req = new PayReq();
            // Every field of the request comes from the server response; only extData is fixed
            // here.
            req.appId = responseEvent.getData().getAppid();
            req.partnerId = responseEvent.getData().getPartnerId();
            req.prepayId = responseEvent.getData().getPrepayId();
            req.nonceStr = responseEvent.getData().getNonceStr();
            req.timeStamp = responseEvent.getData().getTimeStamp();
            req.packageValue = responseEvent.getData().getPkg();
            req.sign = responseEvent.getData().getSign();
            req.extData			= "app data";
            // sendReq reports whether the request was handed to WeChat, and only then is the pay
            // dialog dismissed; on false it stays open so the other method can be picked.
            boolean sendSuccess = api.sendReq(req);
            if (sendSuccess){
                orderPayDialog.dismiss();
                LogUtil.d("微信支付调用成功。");
            }else{
                LogUtil.d("微信支付调用失败。");
            }
        }
    }

    /**
     * Created by the field initializer on the main thread, so handleMessage runs there; it
     * receives the Alipay results from the pay thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    LogUtil.d("支付宝支付：------->" + msg.toString());
                    try {
                        // A cast or lookup failure is caught and printed, so a malformed result
                        // only skips the advance. Any other resultStatus does nothing: the pay
                        // dialog is already closed and pay is true, so the notice returns only
                        // with the next list fetch, as in onResume.
                        Map<String, String> payResultMap = (Map<String, String>)msg.obj;
                        // "9000" marks a successful Alipay payment
                        if ("9000".equals(payResultMap.get("resultStatus"))){
                            aliPay = true;
                            Toast.makeText(NearbyActivity.this, "支付宝支付成功。", Toast.LENGTH_SHORT).show();
                            showNextOrderRepair();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                }
                default:
                    break;
            }
        };
    };

    public void callAdminService(final String adminPhone){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The phone number itself is the dialog's message.
        builder.setMessage(adminPhone);
        builder.setCancelable(false);
        builder.setPositiveButton("拨打", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // ACTION_CALL dials at once and needs CALL_PHONE. When granted, the list is also
                // requested again so its response rebuilds the notice; otherwise only the
                // permission is requested with code 101, and the user has to tap again to dial.
                if (AndPermission.hasPermission(NearbyActivity.this, Manifest.permission.CALL_PHONE)) {
                    Intent intent =new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + adminPhone));
                    startActivity(intent);
                    EventBus.getDefault().post(new HttpOrderRepairList.RequestEvent());
                } else {
                    AndPermission.with(NearbyActivity.this).requestCode(101).permission(Manifest.permission.CALL_PHONE).send();
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel goes back to the repair notice for the current order.
                dialog.dismiss();
                showOrderRepair();
            }
        });
        builder.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Failures inside are printed, not thrown. Only grantResults[0] decides, so a request for
        // several permissions counts as granted when its first one is.
        try {
            // Any granted request that answers here, whatever its code, starts location in the
            // fragment.
            PermissionListener permissionListener = new PermissionListener() {
                @Override
                public void onSucceed(int requestCode, List<String> grantPermissions) {
                    if (nearbyFragment != null){
                        nearbyFragment.initLocation();
                    }
                }

                @Override
                public void onFailed(int requestCode, List<String> deniedPermissions) {
                    Log.d("Permission", "NearbyActivity onFailed");
                }
            };
            // AndPermission has no onRequestPermissionsResult with a listener, so the answer is
            // handed to the listener here.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                permissionListener.onSucceed(requestCode, Arrays.asList(permissions));
            } else {
                permissionListener.onFailed(requestCode, Arrays.asList(permissions));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
