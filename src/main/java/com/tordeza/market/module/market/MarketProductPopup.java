/*
 * Shows a small product card with name, price per unit and an add-to-cart button in a PopupWindow
 * near a touch point. It picks one of four arrow layouts so the card stays on screen, and fades
 * the card out three seconds after the last interaction. showAtLocation picks and fills the
 * layout, places it, and restarts the timer. The Timer thread's task posts MSG_HIDE to the
 * Handler, which runs the fade on that Handler's thread. The fade only hides the content view; the
 * window itself closes on an outside touch or when the next showAtLocation dismisses it.
 */
package com.tordeza.market.module.market;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tordeza.library.model.db.entity.ProductEntity;
import com.tordeza.library.utils.DeviceUtil;
import com.tordeza.library.utils.MoneyUtils;
import com.tordeza.library.utils.ViewUtil;
import com.tordeza.market.R;
import com.tordeza.market.manager.cart.HttpCartIncByProductEntity;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/** 超市商品购买弹窗 */
public class MarketProductPopup {
    private static final int MSG_HIDE = 1000;
    /**
     * Created with no Looper argument, so it runs on the thread that built the popup; it moves the
     * fade off the Timer thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_HIDE) {
                startFadeOutAnim();
            }
        }
    };
    /**
     * The pending hide task, kept so a new show or tap can cancel it.
     */
    private TimerTask timerTask;
    protected Context context;//上下文
    protected PopupWindow mPopupWindow;// PopupWindow对象
    /**
     * Four layouts are inflated once and swapped into the single PopupWindow as its content.
     */
    private View contentViewUp;
    private View contentViewDown;
    private View contentViewLeft;
    private View contentViewRight;
    private Timer timer;
    private int screenWidth;
    private int screenHeight;
    /**
     * How far the touch point lies inside the card's arrow edge, 25dp in pixels; the placement
     * formulas use it.
     */
    private int offset;

    /**
     * Distances from the screen edges, 110dp wide and 148dp tall, below which a side or bottom
     * arrow layout is used.
     */
    private int contentWidhtVer;
    private int contentHeightVer;

    public MarketProductPopup(Context context) {
        this.context = context;
        // 初始化弹出窗体
        LayoutInflater inflater = LayoutInflater.from(context);
        contentViewUp = inflater.inflate(R.layout.market_product_popup_up, null);
        contentViewDown = inflater.inflate(R.layout.market_product_popup_down, null);
        contentViewLeft = inflater.inflate(R.layout.market_product_popup_left, null);
        contentViewRight = inflater.inflate(R.layout.market_product_popup_right, null);

        screenWidth = DeviceUtil.getDeviceDISWidth(context);
        screenHeight = DeviceUtil.getDeviceDISHeight(context);
        offset = ViewUtil.dip2px(context, 25);
        contentWidhtVer = ViewUtil.dip2px(context, 110);
        contentHeightVer = ViewUtil.dip2px(context, 148);

        initPopup();
        initView();

        // One Timer, and so one background thread, per popup; it runs every hide task.
        timer = new Timer();
    }

    private void initPopup() {
        // 设置弹窗尺寸
        mPopupWindow = new PopupWindow(contentViewUp, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Outside touches dismiss the window; the background drawable set next lets PopupWindow
        // receive them on older platform versions.
        mPopupWindow.setOutsideTouchable(true);

        // 设置弹窗可关闭
        // 点击窗口之外可以关闭窗口
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    private void initView() {

    }

    /** 根据不同的情况选择布局 */
    public void showAtLocation(View parent, int x, int y, ProductEntity productEntity) {
        // setContentView has no effect on a showing PopupWindow, so any visible card is dismissed
        // before the layout is swapped.
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }

        // At density 2 (threshold 220px wide, 296px tall) on a 1080x1920 screen: x=100 uses the
        // left layout, x=900 (over 860) the right, x=500 with y=1700 (220px left below, under 296)
        // the down layout, and x=500 with y=800 the up layout.
        if (x < contentWidhtVer) {
            // 距离左边屏幕太近：使用左箭头的布局
            mPopupWindow.setContentView(contentViewLeft);
            setProductEntity(productEntity);
            // measure(0, 0) measures with both sides unspecified, giving the wrap-content size
            // needed for placement; the product text is set first so it counts toward that size.
            contentViewLeft.measure(0, 0);

            // The card is centred on y with its left edge offset px left of x. For example, y=800
            // with height 200 gives top 700, and x=100 with offset 50 gives left 50.
            int marginTop = y - mPopupWindow.getContentView().getMeasuredHeight() / 2;
            int marginLeft = x - offset;
            // Clearing the animation and setting VISIBLE undoes a previous fade that left the
            // content GONE.
            mPopupWindow.getContentView().clearAnimation();
            mPopupWindow.getContentView().setVisibility(View.VISIBLE);
            mPopupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, marginLeft, marginTop);
        } else if (x > screenWidth - contentWidhtVer) {
            // 距离右边屏幕太近：使用右箭头的布局
            mPopupWindow.setContentView(contentViewRight);
            setProductEntity(productEntity);
            contentViewRight.measure(0, 0);

            int marginTop = y - mPopupWindow.getContentView().getMeasuredHeight() / 2;
            // The right edge lands offset px to the right of x. For example, x=1000, width 300 and
            // offset 50 give left 750.
            int marginLeft = x - (mPopupWindow.getContentView().getMeasuredWidth() - offset);
            mPopupWindow.getContentView().clearAnimation();
            mPopupWindow.getContentView().setVisibility(View.VISIBLE);
            mPopupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, marginLeft, marginTop);
        } else {
            if (screenHeight - y < contentHeightVer) {
                // 距离下边太近：使用下箭头的布局
                mPopupWindow.setContentView(contentViewDown);
                setProductEntity(productEntity);
                contentViewDown.measure(0, 0);

                // The bottom edge lands offset px below y and the card is centred on x, so the
                // card sits above the touch point.
                int marginTop = y - mPopupWindow.getContentView().getMeasuredHeight() + offset;
                int marginLeft = x - mPopupWindow.getContentView().getMeasuredWidth() / 2;
                mPopupWindow.getContentView().clearAnimation();
                mPopupWindow.getContentView().setVisibility(View.VISIBLE);
                mPopupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, marginLeft, marginTop);
            } else {
                // 中间：使用上箭头的布局
                mPopupWindow.setContentView(contentViewUp);
                setProductEntity(productEntity);
                contentViewUp.measure(0, 0);

                // The top edge lands offset px above y and the card is centred on x, so the card
                // hangs below the touch point.
                int marginTop = y - offset;
                int marginLeft = x - mPopupWindow.getContentView().getMeasuredWidth() / 2;
                mPopupWindow.getContentView().clearAnimation();
                mPopupWindow.getContentView().setVisibility(View.VISIBLE);
                mPopupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, marginLeft, marginTop);
            }
        }

        restartFadeOutTimerTask();
    }

    private void restartFadeOutTimerTask() {
        if (timerTask != null) {
            // Only the newest task may fire. Two shows one second apart hide the card three
            // seconds after the second show.
            timerTask.cancel();
        }

        timerTask = new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(MSG_HIDE);
            }
        };
        // Fires once after 3000 ms; the task only posts a message and does no UI work on the Timer
        // thread.
        timer.schedule(timerTask, 3000);
    }

    private void startFadeOutAnim() {
        Animation fadeOut = AnimationUtils.loadAnimation(context, R.anim.fade_out);
        // Fades whichever layout is current; on its end the content is GONE while the window stays
        // showing.
        mPopupWindow.getContentView().startAnimation(fadeOut);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mPopupWindow.getContentView().setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void startAddBtnAnim(View view) {
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.market_video_add_product_btn);
        view.startAnimation(anim);
    }

    /**
     * Reads views from the current content view, so it must run after setContentView; each call
     * sets a fresh click listener bound to this product.
     */
    public void setProductEntity(ProductEntity productEntity) {
        TextView nameText = (TextView) mPopupWindow.getContentView().findViewById(R.id.name_text);
        nameText.setText(productEntity.getName());
        TextView priceText = (TextView) mPopupWindow.getContentView().findViewById(R.id.price_text);
        priceText.setText(MoneyUtils.marketMoneyToString(productEntity.getPrice()) + "/" + productEntity.getUnit());
        mPopupWindow.getContentView().findViewById(R.id.add_to_cart_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startAddBtnAnim(view);
                // A tap gives the card another three seconds before it fades.
                restartFadeOutTimerTask();
                // Requests a one-unit cart increase for this product; the result is left to
                // EventBus subscribers.
                EventBus.getDefault().post(new HttpCartIncByProductEntity.RequestEvent(productEntity));
            }
        });
    }
}
