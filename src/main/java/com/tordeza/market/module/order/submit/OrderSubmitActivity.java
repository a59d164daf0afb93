/*
 * Runs checkout for one market's cart. It reads the market and any earlier order from the
 * launching intent, asks for the user's addresses and the cart over EventBus, and lists the items
 * with a total reduced by the account balance. Submit checks the chosen address and posts an order
 * request. The order response then picks a path from payMoney: a WeChat/Alipay choice while money
 * is still owed, otherwise a balance confirmation. Requests and responses travel as EventBus
 * events handled on the main thread, so orderEntity, addressEntity and payMoney carry state
 * between handlers. Each successful payment ends in onOrderPaySuccess, which cleans the cart and
 * finishes.
 */
package com.tordeza.market.module.order.submit;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.tordeza.library.base.BaseActivity;
import com.tordeza.library.model.db.entity.CartEntity;
import com.tordeza.library.model.db.entity.MarketEntity;
import com.tordeza.library.model.db.entity.OrderEntity;
import com.tordeza.library.model.db.entity.UserAddressEntity;
import com.tordeza.library.utils.LogUtil;
import com.tordeza.library.utils.MoneyUtils;
import com.tordeza.market.CustomerApp;
import com.tordeza.market.R;
import com.tordeza.market.databinding.OrderSubmitActivityBinding;
import com.tordeza.market.manager.cart.HttpCart;
import com.tordeza.market.manager.cart.HttpCartClean;
import com.tordeza.market.manager.order.HttpOrderAliPay;
import com.tordeza.market.manager.order.HttpOrderRemainPay;
import com.tordeza.market.manager.order.HttpOrderSubmit;
import com.tordeza.market.manager.order.HttpOrderWeCatPay;
import com.tordeza.market.manager.user.HttpUserAddress;
import com.tordeza.market.model.event.ResponseWeChatPayEvent;
import com.tordeza.market.module.address.AddressActivity;
import com.tordeza.market.module.comm.dialog.PayDialog;
import com.tordeza.market.module.order.OrderListActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderSubmitActivity extends BaseActivity {

    /**
     * Intent extra key for the MarketEntity. init dereferences the market right away to request
     * the cart, so the launcher must supply it.
     */
    public static final String MARKET = "MARKET";
    /**
     * Intent extra key for the OrderEntity. After a successful submit the new order is written
     * back under this key into this activity's own intent, which becomes the result intent.
     */
    public static final String ORDER_ENTITY = "ORDER_ENTITY";
    // Cleared by MarketSellerActivity when it comes back to the front.
    public static OrderSubmitActivity instance;
    OrderSubmitActivityBinding orderSubmitActivityBinding;

    AlertDialog payDialog;
    PayDialog orderPayDialog;
    /**
     * Amount still owed after the balance is deducted, set by initList. A value of zero or less
     * selects the balance confirmation instead of the pay dialog.
     */
    float payMoney;
    public static final String SYSTEM_ACTIVITY = "SYSTEM_ACTIVITY";

    /**
     * Request code for the address picker, matched in onActivityResult.
     */
    public final static int EDIT_ADDRESS = 101;

    OrderSubmitAdapter mOrderDetailAdapter;
    MarketEntity marketEntity;
    /**
     * Cart lines for this market. onHttpCart replaces the list on success, and initList hands it
     * to the adapter and the total calculation.
     */
    List<CartEntity> list = new ArrayList<>();
    UserAddressEntity addressEntity;
    OrderEntity orderEntity;
    /**
     * Alipay order string from the server, kept in a field so the background runnable can read it.
     */
    String payInfo;

    @Override
    public boolean isMVVM() {
        return true;
    }

    @Override
    public int getLayout() {
        return R.layout.order_submit_activity;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration lasts only while resumed (from init on the first time), so HTTP or payment
        // responses posted while paused are not delivered to this screen.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHttpCart(HttpCart.ResponseEvent responseEvent) {

        // The empty-cart toast does not depend on isSuccess, and a successful empty list still
        // goes through initList, showing a zero total.
        if (responseEvent.getData() == null || responseEvent.getData().size() == 0) {
            Toast.makeText(this, "您在该菜场菜品为空哦", Toast.LENGTH_LONG).show();
        }

        if (responseEvent.isSuccess()) {
            list = responseEvent.getData();
            initList();
        }
    }

    /**
     * Builds a new adapter for the current list each time, then derives the displayed total and
     * payMoney from the cart total and the user's balance.
     */
    public void initList() {
        mOrderDetailAdapter = new OrderSubmitAdapter(list, this);
        orderSubmitActivityBinding.orderRecyclerView.setAdapter(mOrderDetailAdapter);

        String textStr;

        float countMoney = MoneyUtils.calculateCartTotalMoney(list);
        // Without user info the balance counts as 0, so the whole total is owed.
        float balance = CustomerApp.getInstance().getUserInfo() == null ? 0 : CustomerApp.getInstance().getUserInfo().getBalance();

        // Example: total 30 and balance 50 clamps the balance to 30, shows 30-30=0 and sets
        // payMoney 0. Total 30 and balance 10 shows 30-10=20 and sets payMoney 20.
        if (balance > 0) {
            if (balance > countMoney) {
                balance = countMoney;
            }
            textStr = String.format("共计：%s元" + "-%s元" + "（余额）" + "=%s元",
                    MoneyUtils.marketMoneyToString(countMoney),
                    MoneyUtils.marketMoneyToString(balance),
                    MoneyUtils.marketMoneyToString(countMoney - balance));

            payMoney = countMoney - balance;
        } else {
            textStr = String.format("共计：%s元", MoneyUtils.marketMoneyToString(countMoney));
            payMoney = countMoney;
        }

        orderSubmitActivityBinding.moneyTextView.setText(textStr);
    }


    @Override
    public void init(Bundle savedInstanceState) {
        // The WeChat API object is created and registered here, before any pay response can reach
        // onHttpOrderWeCatPay, which calls sendReq on it.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");

        marketEntity = (MarketEntity) getIntent().getSerializableExtra(MARKET);
        orderEntity = (OrderEntity) getIntent().getSerializableExtra(ORDER_ENTITY);
        // Both requests are posted before the content view is bound. This relies on their
        // responses arriving asynchronously, after the binding exists, and on this screen being
        // registered before they go out.
        EventBus.getDefault().register(this);
        EventBus.getDefault().post(new HttpUserAddress.RequestEvent());
        EventBus.getDefault().post(new HttpCart.RequestEvent(marketEntity.getMarketId()));
        orderSubmitActivityBinding = DataBindingUtil.setContentView(this, getLayout());
        orderSubmitActivityBinding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        orderSubmitActivityBinding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An address with id 0 is treated the same as having none.
                if (addressEntity == null || addressEntity.getId() == 0) {
                    Toast.makeText(OrderSubmitActivity.this, "请设置收货地址.", Toast.LENGTH_SHORT).show();
                    return;
                }

                // An address flagged out of delivery range only gets an informational dialog. No
                // order request is posted.
                if (addressEntity.isLineOut()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(OrderSubmitActivity.this);
                    builder.setMessage("配送范围只支持5公里以内哦");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    builder.show();
                } else {
                    // The order request carries the address id, the market id and the comment
                    // text.
                    EventBus.getDefault().post(new HttpOrderSubmit.RequestEvent(addressEntity.getId(), marketEntity.getMarketId(), orderSubmitActivityBinding.commentEditText.getText()));
                }


            }
        });

        orderSubmitActivityBinding.addressButton.setOnClickListener(addressOnClickListener);
        orderSubmitActivityBinding.addAddressButton.setOnClickListener(addressOnClickListener);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        orderSubmitActivityBinding.orderRecyclerView.setLayoutManager(linearLayoutManager);


    }


    /**
     * Shared by both address buttons. Opens the picker for a result under EDIT_ADDRESS and passes
     * the market along with it.
     */
    View.OnClickListener addressOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent addressIntent = new Intent(OrderSubmitActivity.this, AddressActivity.class);
            addressIntent.putExtra("CHOOSE_ADDRESS", true);
            addressIntent.putExtra("MARKET_ENTITY", marketEntity);
            startActivityForResult(addressIntent, EDIT_ADDRESS);
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHttpUserAddress(HttpUserAddress.ResponseEvent responseEvent) {
        if (responseEvent.isSuccess()) {
            if (responseEvent.getData().size() > 0) {

                // Only the first returned address becomes the default. Its out-of-range flag is
                // computed against the market's longitude and latitude before it is shown.
                UserAddressEntity addressEntity = responseEvent.getData().get(0);
                HttpUserAddress.userAddressOut(addressEntity, marketEntity.getLongitude(), marketEntity.getLatitude());
                updateAddressEntity(addressEntity);

            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result that carries data replaces the current address, whatever the result code is.
        if (requestCode == EDIT_ADDRESS && data != null) {
            UserAddressEntity userAddressEntity = (UserAddressEntity) data.getExtras().getSerializable("ADDRESS_ENTITY");
            updateAddressEntity(userAddressEntity);
        }

    }

    /**
     * Stores the address that the submit check reads, binds it to the layout variable and writes
     * name, mobile and address into the address button.
     */
    private void updateAddressEntity(UserAddressEntity entity) {
        this.addressEntity = entity;
        orderSubmitActivityBinding.setAddress(entity);
        orderSubmitActivityBinding.addressButton.setText(entity.getName() + " "
                + entity.getMobile() + " " + entity.getAddress());
    }

    /**
     * Balance confirmation dialog, built once on first use and then reused for later submits.
     */
    AlertDialog mAlertDialog;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHttpOrderSubmit(HttpOrderSubmit.ResponseEvent responseEvent) {

        try {
            if (responseEvent.isSuccess()) {

                // The order is kept in a field for the pay handlers and put into the intent that
                // onOrderPaySuccess returns through setResult.
                orderEntity = responseEvent.getData();
                getIntent().putExtra(ORDER_ENTITY, orderEntity);

                if (payMoney > 0) {

                    // PayDialog is created once. Its listener reads the orderEntity field at click
                    // time, so a reused dialog always pays the latest order.
                    if (orderPayDialog == null) {
                        orderPayDialog = new PayDialog(this);
                        orderPayDialog.setListener(new PayDialog.Listener() {
                            @Override
                            public void wechat() {
                                EventBus.getDefault().post(new HttpOrderWeCatPay.RequestEvent(orderEntity.getOrderId()));
                            }

                            @Override
                            public void alipay() {
                                EventBus.getDefault().post(new HttpOrderAliPay.RequestEvent(orderEntity.getOrderId()));

                            }
                        });
                    }

                    orderPayDialog.setToPayEntity(responseEvent.getData());

                    // Showing only when not finishing and not already showing avoids a window
                    // error or a second show on a repeated submit.
                    if (!isFinishing() && !orderPayDialog.isShowing()) {
                        orderPayDialog.show();
                    }
                } else {
                    if (mAlertDialog == null) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle("余额支付");
                        // Not cancelable, so the dialog closes only through one of its two
                        // buttons.
                        builder.setCancelable(false);
                        builder.setMessage("您确定要支付下单？");
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mAlertDialog.dismiss();
                                // The answer comes back in onHttpOrderRemainPay.
                                EventBus.getDefault().post(new HttpOrderRemainPay.RequestEvent(orderEntity.getOrderId()));
                            }
                        });

                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mAlertDialog.dismiss();
                            }
                        });

                        mAlertDialog = builder.create();
                    }
                    mAlertDialog.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHttpOrderRemainPay(HttpOrderRemainPay.ResponseEvent responseEvent) {

        if (responseEvent.isSuccess()) {
            onOrderPaySuccess();
        } else {
            Toast.makeText(this, "余额支付失败.", Toast.LENGTH_SHORT).show();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHttpOrderPay(HttpOrderAliPay.ResponseEvent responseEvent) {

        if (responseEvent.isSuccess()) {
            orderPayDialog.dismiss();
            payInfo = responseEvent.getData().getPayString();
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        PayTask alipay = new PayTask(OrderSubmitActivity.this);
                        Map<String, String> result = alipay.payV2(payInfo, true);
                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

            new Thread(payRunnable).start();
        }

    }


    private IWXAPI api;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHttpOrderWeCatPay(HttpOrderWeCatPay.ResponseEvent responseEvent) {

        if (responseEvent.isSuccess()) {

            // The PayReq is filled from the server-signed fields. sendReq reports only whether the
            // request was handed to WeChat, and the dialog is dismissed only in that case. The
            // payment outcome arrives later as ResponseWeChatPayEvent.
            PayReq req = new PayReq();
            req.appId = responseEvent.getData().getAppid();
            req.partnerId = responseEvent.getData().getPartnerId();
            req.prepayId = responseEvent.getData().getPrepayId();
            req.nonceStr = responseEvent.getData().getNonceStr();
            req.timeStamp = responseEvent.getData().getTimeStamp();
            req.packageValue = responseEvent.getData().getPkg();
            req.sign = responseEvent.getData().getSign();
            req.extData = "app data";

            boolean pay = api.sendReq(req);
            if (pay) {
                orderPayDialog.dismiss();
                LogUtil.d("微信支付调用成功。");
            } else {
                LogUtil.d("微信支付调用失败。");
            }

        }
    }

    /**
     * Handled as a completed payment without reading the event's contents.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseWeChatPayEvent(ResponseWeChatPayEvent responseEvent) {
        onOrderPaySuccess();
    }

    private static final int SDK_PAY_FLAG = 1;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    LogUtil.d("支付宝支付：------->" + msg.toString());

                    try {
                        // A cast failure or missing map is caught below, and the payment is then
                        // not treated as successful.
                        Map<String, String> resultMap = (Map) msg.obj;
                        String resultStatus = resultMap.get("resultStatus");
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            aliPay = true;
                            onOrderPaySuccess();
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

    boolean aliPay = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHttpCartClean(HttpCartClean.ResponseEvent responseEvent) {

    }


    /**
     * The cart clean is posted before finishing. Its response handler does nothing, so the outcome
     * of the clean is not observed here. A cart screen that waits for the result gets the order
     * under ORDER_ENTITY and opens the order list itself.
     */
    private void onOrderPaySuccess() {
        // The result intent is this activity's own intent, which holds ORDER_ENTITY. The order
        // list opens only when no caller waits for a result, so it is never opened twice.
        EventBus.getDefault().post(new HttpCartClean.RequestEvent(marketEntity.getMarketId()));
        setResult(RESULT_OK, getIntent());
        Intent intent = new Intent(this, OrderListActivity.class);
        intent.putExtra("FROM_ACTIVITY", OrderSubmitActivity.class.getName());
        if (getCallingActivity() == null) startActivity(intent);
        finish();
    }

}
