/*
 * Phone-and-SMS-code login form shown over a looping background video. Both buttons check the
 * phone held in the bound LoginSource, then show a progress dialog and post a request event over
 * EventBus. A successful code response starts a 60-second countdown driven by the handler, and the
 * hosting activity handles the login response. The last phone number is prefilled from shared
 * preferences under "LOGIN_PHONE".
 */
package com.tordeza.market.module.login;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.MediaController;
import android.widget.Toast;

import com.tordeza.library.base.EventFragment;
import com.tordeza.library.manager.event.HttpGetLoginCode;
import com.tordeza.library.manager.event.HttpLoginCode;
import com.tordeza.library.model.data.source.LoginSource;
import com.tordeza.library.utils.DeviceUtil;
import com.tordeza.library.utils.LogUtil;
import com.tordeza.library.utils.ProgressDialogUtil;
import com.tordeza.library.utils.SharePreferenceUtil;
import com.tordeza.library.utils.Validator;
import com.tordeza.market.R;
import com.tordeza.market.databinding.LoginFragmentBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CustomerLoginFragment extends EventFragment {

    LoginFragmentBinding fragmentLoginBinding;
    /**
     * Created in init; every countdown tick is posted to it, and onDestroyView clears it.
     */
    Handler handler;
    /**
     * Seconds left in the countdown; countDown leaves it one below the value it was called with.
     */
    int mCount;
    String count_down_resend;
    Uri mVideoUri;
    LoginSource loginSource = new LoginSource();

    @Override
    protected int getLayout() {
        return R.layout.login_fragment;
    }

    @Override
    public void init() {
        handler = new Handler();
        // The field initializer already created a LoginSource, and this replaces it so that each
        // init starts from a fresh one.
        loginSource  = new LoginSource();
        fragmentLoginBinding = LoginFragmentBinding.bind(getView());
        count_down_resend = getString(R.string.count_down_resend);

        fragmentLoginBinding.loginButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                LogUtil.d("点击登录");
                if (!Validator.isMobile(loginSource.getPhone())) {
                    Toast.makeText(getActivity(), "请输入正确的手机号码.", Toast.LENGTH_SHORT).show();
                    return;
                }

                // A missing code or one shorter than 6 characters is rejected.
                if (loginSource.getCode() == null || loginSource.getCode().length() < 6) {
                    Toast.makeText(getActivity(), "请输入六位数字验证码.", Toast.LENGTH_SHORT).show();
                    return;
                }

                onLogin(loginSource.getPhone(), loginSource.getCode());
            }
        });

        fragmentLoginBinding.sendPhoneCodeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                LogUtil.d("点击发送验证码");
                if (!Validator.isMobile(loginSource.getPhone())){
                    Toast.makeText(getActivity(), "请输入正确的手机号码.", Toast.LENGTH_SHORT).show();
                    return;
                }
                onSendPhoneCode(loginSource.getPhone());
                // Rebinds so the view reflects the current LoginSource after the send.
                fragmentLoginBinding.setLogin(loginSource);
            }
        });

        // The saved phone is read before binding so that the form opens with it filled in.
        String phone = SharePreferenceUtil.getInstence(getActivity()).loadString("LOGIN_PHONE");

        loginSource.setPhone(phone);
        fragmentLoginBinding.setLogin(loginSource);
        // Resource URI of the raw video, kept so the completion listener can reload it.
        mVideoUri = Uri.parse("android.resource://" + getActivity().getPackageName() + "/" + R.raw.video1);
        MediaController mediaController = new MediaController(getActivity());
        mediaController.setVisibility(View.GONE);
        fragmentLoginBinding.backgroundVideoView.setMediaController(mediaController);
        fragmentLoginBinding.backgroundVideoView.setVideoURI(mVideoUri);
        fragmentLoginBinding.backgroundVideoView.start();

        fragmentLoginBinding.backgroundVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                // Looping is switched on once the player is prepared, so playback repeats without
                // a reload.
                mp.start();
                mp.setLooping(true);
            }
        });

        fragmentLoginBinding.backgroundVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                // If completion still fires, the video is reloaded from the stored URI and
                // restarted.
                fragmentLoginBinding.backgroundVideoView.setVideoURI(mVideoUri);
                fragmentLoginBinding.backgroundVideoView.start();
            }
        });

        float viewWidth   = DeviceUtil.getDeviceDISWidth(getActivity());
        float viewHeight  = DeviceUtil.getDeviceDISHeight(getActivity());

        // The video view is stretched to the full display width and height.
        fragmentLoginBinding.backgroundVideoView.getLayoutParams().height = (int) viewHeight;
        fragmentLoginBinding.backgroundVideoView.getLayoutParams().width  = (int) viewWidth;
    }

    private void showCode(boolean codeSent) {
        //显示按钮倒计时
        if (codeSent) {
            // The countdown starts at 60 seconds.
            countDown(60);
        } else {
            fragmentLoginBinding.sendPhoneCodeButton.setText(R.string.send_phone_code);
        }
        // The flag is set to false while the countdown runs and back to true when it resets, and
        // rebinding pushes it to the view.
        loginSource.setGetCode(!codeSent);
        fragmentLoginBinding.setLogin(loginSource);
    }

    /**
     * Each call posts itself again one second later. countDown(60) leaves mCount at 59, so the
     * first tick shows 59 and calls countDown(59), and so on. The tick that shows 0 calls
     * countDown(0), which resets the button text right away, so the visible count runs from 59 to
     * 1.
     */
    public void countDown(int seconds) {
        // Skips the tick if there is no binding.
        if(fragmentLoginBinding != null) {
            // The login button is made clickable again on every tick.
            fragmentLoginBinding.loginButton.setClickable(true);
            this.mCount = seconds;
            if (mCount > 0) {
                handler.postDelayed(new Runnable() {
                    public void run() {
                        fragmentLoginBinding.sendPhoneCodeButton.setText(String.format(count_down_resend,  mCount));
                        countDown(mCount);
                    }
                }, 1000L);
            } else {
                showCode(false);
            }
        }
        // The decrement happens after the next tick is posted, so that tick shows one less than
        // the value this call received.
        mCount--;
    }

    @Override
    public void onDestroyView() {
        // Pending countdown ticks would update the views of a screen that is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    public void onLogin(String phone, String code){
        ProgressDialogUtil.show(getActivity());
        EventBus.getDefault().post(new HttpLoginCode.RequestEvent(phone, code));
    }

    public void onSendPhoneCode(String phone){
        ProgressDialogUtil.show(getActivity());
        EventBus.getDefault().post(new HttpGetLoginCode.RequestEvent(phone));
    }

    /**
     * Runs on the main thread, as it touches the views and the countdown. The countdown is only
     * started when the code request succeeds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHttpGetLoginCodeEvent(HttpGetLoginCode.ResponseEvent response) {
        ProgressDialogUtil.dismiss();
        if(response.isSuccess()) {
            showCode(true);
        }
    }

}
