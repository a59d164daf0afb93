/*
 * Home screen that hosts HomeFragment and walks the user through refund and repair-payment
 * notices. Each resume posts refund, repair and user requests on the event bus, and the responses
 * arrive on the main thread. A repair list is kept and its head order shown in a notice.
 * Confirming opens a PayDialog, and choosing WeChat or Alipay posts a payment request. That
 * response launches the WeChat SDK through api, or Alipay's PayTask on a worker thread whose
 * result comes back through mHandler. On success, showNextOrderRepair drops the paid order and
 * shows the next one. The shared fields orderEntity, orderRepairList, payOrderId and pay tie these
 * steps together.
 */
package com.tordeza.market.module.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.tordeza.library.base.EventActivity;
import com.tordeza.library.manager.event.HttpPushToken;
import com.tordeza.library.manager.event.HttpServicePhone;
import com.tordeza.library.manager.event.HttpVideoKey;
import com.tordeza.library.model.db.entity.OrderEntity;
import com.tordeza.library.net.http.TordezaDateUtil;
import com.tordeza.library.utils.ActivityUtils;
import com.tordeza.library.utils.LogUtil;
import com.tordeza.library.utils.MoneyUtils;
import com.tordeza.library.utils.PermissionsUtils;
import com.tordeza.market.CustomerApp;
import com.tordeza.market.R;
import com.tordeza.market.manager.order.HttpOrderRefuntList;
import com.tordeza.market.manager.order.HttpOrderRepairAliPay;
import com.tordeza.market.manager.order.HttpOrderRepairList;
import com.tordeza.market.manager.order.HttpOrderRepairWeCatPay;
import com.tordeza.market.manager.user.HttpUserInfo;
import com.tordeza.market.model.event.ResponseWeChatPayEvent;
import com.tordeza.market.module.comm.dialog.PayDialog;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends EventActivity {

  HomeFragment homeFragment;
  PayDialog orderPayDialog;
  AlertDialog payAlertDialog;
  /**
   * Order of the repair notice shown last; the pay and contact listeners read this field when
   * clicked, so each showOrderRepair call changes which order they act on.
   */
  OrderEntity orderEntity;
  /** The order whose payment was last started. */
  long payOrderId;
  /**
   * Last list from a successful repair response; null until one arrives, and replaced as a whole
   * by each later response.
   */
  List<OrderEntity> orderRepairList;

  @Override
  public int getLayout() {
    return R.layout.home_activity;
  }

  @Override
  public void init(Bundle savedInstanceState) {
    // These requests are only posted; nothing here waits for their responses.
    EventBus.getDefault().post(new HttpServicePhone.RequestEvent());
    EventBus.getDefault().post(new HttpVideoKey.RequestEvent());
    if (CustomerApp.UM_DEVICE_TOKEN != null) {
      LogUtil.d("用户Token" + CustomerApp.UM_DEVICE_TOKEN);
      EventBus.getDefault().post(new HttpPushToken.RequestEvent(CustomerApp.UM_DEVICE_TOKEN, CustomerApp.DEBUG));
    }
    homeFragment = new HomeFragment();
    ActivityUtils.replaceFragmentToActivity(getSupportFragmentManager(), homeFragment, R.id.home_frameLayout);
    // api must exist before any WeChat pay response is handled, since onHttpOrderRepairWeCatPay
    // calls sendReq on it.
    api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
    api.registerApp("YOUR_WECHAT_APP_ID");
    // The request is sent only when the location permission is missing; no callback is attached,
    // so its outcome is not handled here.
    if (!AndPermission.hasPermission(this, PermissionsUtils.RIGHT_LOCATION_PERMISSION)) {
      AndPermission.with(this)
          .requestCode(1010)
          .permission(PermissionsUtils.RIGHT_PERMISSION)
          .send();

    }
    // Clears a leftover cache folder on every launch; listFiles is expected to list only plain
    // files here, since a directory delete fails while it still has contents. It gives null when
    // the folder cannot be read.
    File cache = new File(Environment.getExternalStorageDirectory(), "xxmcbmcache");
    if (cache.exists()) {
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

    // Dismisses a repair notice left open before the lists are fetched again, so the fresh response
    // does not stack a second dialog on top.
    if (payAlertDialog != null && payAlertDialog.isShowing()) {
      payAlertDialog.dismiss();
    }

    // These are fetched on every resume, so refund and repair notices come back each time the
    // server still returns orders.
    EventBus.getDefault().post(new HttpOrderRefuntList.RequestEvent());
    EventBus.getDefault().post(new HttpOrderRepairList.RequestEvent());
    EventBus.getDefault().post(new HttpUserInfo.RequestEvent());
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onHttpOrderRefuntList(HttpOrderRefuntList.ResponseEvent responseEvent) {
    // Failed responses are ignored, and no dialog is shown.
    if (responseEvent.isSuccess()) {
      showOrderRefunt(responseEvent.getData());
    }
  }

  /**
   * Only the first refund entry is shown; for example, a response with three refunds yields a
   * single dialog. The local orderEntity shadows the field, so the repair order is left untouched.
   */
  private void showOrderRefunt(List<OrderEntity> data) {
    if (data == null || data.size() == 0) {
      return;
    }
    OrderEntity orderEntity = data.get(0);
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle("退差价通知");
    builder.setCancelable(false);
    // The date is the month and day of createTime, read as epoch milliseconds; the amount is
    // formatted by MoneyUtils.
    String msg = String.format("您于%s购买的订单因多退少补产生的%s元差价已退至您的账户余额，下次买菜时可直接抵扣。",
        TordezaDateUtil.simpleDateFormatChineseMMDD.format(new Date(orderEntity.getCreateTime())), MoneyUtils.marketMoneyToString(orderEntity.getRepairAmount()));
    builder.setMessage(msg);
    builder.setPositiveButton("好的", null);
    // Not kept in payAlertDialog, which must keep pointing at the repair notice.
    builder.show();
  }

  /**
   * Set true once a payment method is chosen; the PayDialog dismiss listener reads it to decide
   * whether the repair notice comes back.
   */
  boolean pay = false;

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onHttpOrderRepairList(HttpOrderRepairList.ResponseEvent responseEvent) {
    if (responseEvent.isSuccess()) {
      orderRepairList = responseEvent.getData();
      showOrderRepair();
    }
  }

  /**
   * Shows the head of orderRepairList and does nothing when the list is null or empty.
   */
  private void showOrderRepair() {
    if (orderRepairList == null || orderRepairList.size() <= 0) {
      return;
    }

    orderEntity = orderRepairList.get(0);

    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle("订单补款");
    builder.setCancelable(false);
    String msg = String.format("您于%s购买的订单因\"%s\"原因需要补款，补款金额：%s元。有问题请联系小熊客服，订单号：%s",
        TordezaDateUtil.simpleDateFormatChineseMMDD.format(new Date(orderEntity.getCreateTime())),
        orderEntity.getRepairComment(), MoneyUtils.marketMoneyToString(orderEntity.getRepairAmount()), orderEntity.getOrderId());
    builder.setMessage(msg);
    builder.setPositiveButton("确定补款", new DialogInterface.OnClickListener() {

      @Override
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The PayDialog is built once and reused, so its dismiss listener is attached only the
        // first time; it reads the pay field, so it still follows later rounds.
        if (orderPayDialog == null) {
          orderPayDialog = new PayDialog(HomeActivity.this);
          orderPayDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
              // Closing the pay dialog without choosing a method reopens the non-cancelable notice
              // for the current head order.
              if (!pay) {
                showOrderRepair();
              }
            }
          });
        }
        // The listener is replaced on each confirm. It records payOrderId before posting, so
        // showNextOrderRepair can later match the paid order against the list head.
        orderPayDialog.setListener(new PayDialog.Listener() {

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
        // Reset before showing, so a choice from an earlier round does not stop the notice from
        // returning when this dialog is dismissed.
        pay = false;
        orderPayDialog.show();
      }
    });

    builder.setNegativeButton("联系客服", new DialogInterface.OnClickListener() {

      @Override
      public void onClick(DialogInterface dialog, int which) {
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

  /**
   * Drops the head order if it is the one just paid (a list fetched again meanwhile may no longer
   * start with it) and shows the next one, if any; the list must already have been set by a
   * successful repair-list response.
   */
  public void showNextOrderRepair() {
    // Example: with the list [A, B] and payOrderId A, A is removed and B is shown; if a new
    // response has already made the list [B], nothing is removed.
    if (orderRepairList.size() > 0 && orderRepairList.get(0).getOrderId() == payOrderId) {
      orderRepairList.remove(0);
      // Once the last order is removed, no further notice is shown.
      if (orderRepairList.size() > 0) {
        showOrderRepair();
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onResponseWeChatPayEvent(ResponseWeChatPayEvent event) {
    // Any WeChat success event counts; which order it belongs to is decided only by the payOrderId
    // match in showNextOrderRepair.
    Toast.makeText(this, "微信支付成功。", Toast.LENGTH_SHORT).show();
    showNextOrderRepair();
  }

  /**
   * Tags messages from the Alipay worker thread so mHandler can tell them apart.
   */
  private static final int SDK_PAY_FLAG = 1;

  boolean aliPay = false;

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onHttpOrderRepairAliPay(HttpOrderRepairAliPay.ResponseEvent responseEvent) {
    if (responseEvent.isSuccess()) {
      // pay is already true here, so dismissing the pay dialog does not bring the notice back.
      orderPayDialog.dismiss();
      final String payInfo = responseEvent.getData().getPayString();
      Runnable payRunnable = new Runnable() {

        @Override
        public void run() {
          PayTask alipay = new PayTask(HomeActivity.this);
          // payV2 returns the result map once the Alipay flow ends; it is handed to mHandler
          // because toasts and dialogs must run on the main thread.
          Map<String, String> result = alipay.payV2(payInfo, true);

          Message msg = new Message();
          msg.what = SDK_PAY_FLAG;
          msg.obj = result;
          mHandler.sendMessage(msg);
        }
      };
      // 必须异步调用
      Thread payThread = new Thread(payRunnable);
      payThread.start();
    }
  }

  private IWXAPI api;

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onHttpOrderRepairWeCatPay(HttpOrderRepairWeCatPay.ResponseEvent responseEvent) {

    if (responseEvent.isSuccess()) {
      PayReq req = new PayReq();
      req.appId = responseEvent.getData().getAppid();
      req.partnerId = responseEvent.getData().getPartnerId();
      req.prepayId = responseEvent.getData().getPrepayId();
      req.nonceStr = responseEvent.getData().getNonceStr();
      req.timeStamp = responseEvent.getData().getTimeStamp();
      req.packageValue = responseEvent.getData().getPkg();
      req.sign = responseEvent.getData().getSign();
      req.extData = "app data";
      // sendReq reports whether the request reached WeChat; the pay dialog closes only then, so on
      // failure it stays open for another try. The payment outcome arrives later as a
      // ResponseWeChatPayEvent.
      boolean f = api.sendReq(req);
      if (f) {
        orderPayDialog.dismiss();
        LogUtil.d("微信支付调用成功。");
      } else {
        LogUtil.d("微信支付调用失败。");
      }
    }
  }

  @SuppressLint("HandlerLeak")
  private Handler mHandler = new Handler() {

    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
      case SDK_PAY_FLAG: {
        LogUtil.d("支付宝支付：------->" + msg.toString());
        try {
          Map<String, String> result = (Map<String, String>) msg.obj;
          String resultStatus = result.get("resultStatus");
          // Only the status "9000" counts as success. Any other status, or a missing key, shows
          // nothing. A wrong map type is caught below.
          if ("9000".equals(resultStatus)) {
            aliPay = true;
            Toast.makeText(HomeActivity.this, "支付宝支付成功。", Toast.LENGTH_SHORT).show();
            showNextOrderRepair();
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
      }
      default:
        break;
      }
    }
  };

  /**
   * Shows the given phone number. Call dials it if CALL_PHONE is already granted; otherwise it
   * asks for the permission with empty callbacks, so the user must tap Call again. Cancel reopens
   * the repair notice.
   */
  public void callAdminService(final String adminPhone) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setMessage(adminPhone);
    builder.setCancelable(false);

    builder.setPositiveButton("拨打", new DialogInterface.OnClickListener() {

      @Override
      public void onClick(DialogInterface dialog, int which) {
        if (AndPermission.hasPermission(HomeActivity.this, Manifest.permission.CALL_PHONE)) {
          Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + adminPhone));
          startActivity(intent);
          // The repair list is requested again after the call starts, so the notice that was
          // dismissed by the button tap comes back when the response arrives.
          EventBus.getDefault().post(new HttpOrderRepairList.RequestEvent());
        } else {
          AndPermission.with(HomeActivity.this)
              .requestCode(101)
              .permission(Manifest.permission.CALL_PHONE)
              .callback(new PermissionListener() {

                @Override
                public void onSucceed(int requestCode, List<String> grantedPermissions) {

                }

                @Override
                public void onFailed(int requestCode, List<String> deniedPermissions) {
                }
              })
              .start();
        }
      }
    });

    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

      @Override
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Dismissing this dialog would otherwise leave no notice open, so the current head order
        // is shown again.
        showOrderRepair();
      }
    });

    builder.show();
  }

}
