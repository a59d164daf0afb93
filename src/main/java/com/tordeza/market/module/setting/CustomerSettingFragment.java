package com.tordeza.market.module.setting;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.Toast;

import com.tordeza.library.base.EventFragment;
import com.tordeza.library.model.db.entity.UserInfoEntity;
import com.tordeza.market.CustomerApp;
import com.tordeza.market.R;
import com.tordeza.market.databinding.SettingFragmentBinding;
import com.tordeza.market.manager.user.HttpSetUserInvite;
import com.tordeza.market.manager.user.HttpUserInfo;
import com.tordeza.market.model.data.source.SettingSource;
import com.tordeza.market.module.address.AddressActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The settings panel over the nearby home: balance and bonus from the user's profile, the
 * addresses, the invite code, the service phone and log out. NearbyFragment adds it once and shows
 * it again later, so it hides itself when the dimmed background is tapped.
 */
public class CustomerSettingFragment extends EventFragment {
    SettingFragmentBinding settingFragmentBinding;

    @Override
    protected int getLayout() {
        return R.layout.setting_fragment;
    }

    @Override
    public void init() {
        settingFragmentBinding = SettingFragmentBinding.bind(getView());
        // The cached profile shows at once; the fetched one redraws it in onHttpUserInfo.
        showUserInfo();
        EventBus.getDefault().post(new HttpUserInfo.RequestEvent());

        // Hidden, not removed, so NearbyFragment can show the same instance again.
        settingFragmentBinding.settingDialogView.setOnClickListener(v -> getFragmentManager().beginTransaction().hide(this).commit());
        // No extras: the address list opens in list mode.
        settingFragmentBinding.addressButton.setOnClickListener(v -> startActivity(new Intent(getActivity(), AddressActivity.class)));
        settingFragmentBinding.userInviteButton.setOnClickListener(v -> showInviteDialog());
        // Dialling is handled entirely by CustomerApp.callService.
        settingFragmentBinding.servicePhoneButton.setOnClickListener(v -> CustomerApp.getInstance().callService(getActivity()));
        // The same log out as the more page: session cleared, the app started again from its launcher.
        settingFragmentBinding.exitButton.setOnClickListener(v -> {
            CustomerApp.getInstance().exit(getActivity());
            CustomerApp.getInstance().restartApp(getActivity());
        });
    }

    /**
     * The profile as last fetched; there is no message source, so the badge stays hidden.
     */
    private void showUserInfo() {
        // Expects a profile to be cached already; userInfo is used without a null check.
        UserInfoEntity userInfo = CustomerApp.getInstance().getUserInfo();
        settingFragmentBinding.setSetting(new SettingSource(userInfo.getBalance(), userInfo.getBonus(), 0));
    }

    private void showInviteDialog() {
        // The dialog's only input field.
        final EditText inviteEditText = new EditText(getActivity());
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.user_invite)
                .setView(inviteEditText)
                .setPositiveButton("确定", (dialog, which) -> EventBus.getDefault().post(new HttpSetUserInvite.RequestEvent(inviteEditText.getText().toString())))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHttpUserInfo(HttpUserInfo.ResponseEvent event) {
        if (event.isSuccess()) {
            showUserInfo();
        }
    }

    /**
     * A refusal is toasted with the server's message by MainManger.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHttpSetUserInvite(HttpSetUserInvite.ResponseEvent event) {
        if (event.isSuccess()) {
            Toast.makeText(getActivity(), "邀请码已提交", Toast.LENGTH_SHORT).show();
        }
    }
}
