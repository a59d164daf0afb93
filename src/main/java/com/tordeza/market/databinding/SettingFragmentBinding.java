/*
 * Abstract base of the setting screen binding. It holds the twelve views that its subclass's
 * constructor passes in, plus the setting variable. Setting that variable and writing values to
 * the views are left to the subclass. The static bind checks the root view's layout tag and
 * returns a new SettingFragmentBindingImpl, so callers work with the base type while the subclass
 * does the binding.
 */
package com.tordeza.market.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordeza.market.model.data.source.SettingSource;

/**
 * Base of the setting_fragment bindings: the views with an id, in field-name order, and the
 * setting variable. SettingFragmentBindingImpl maps the slots and binds the values.
 */
public abstract class SettingFragmentBinding extends android.databinding.ViewDataBinding {

    // views
    public final TextView addressButton;
    public final RelativeLayout balanceButton;
    public final TextView balanceTextView;
    public final RelativeLayout bonusButton;
    public final TextView bonusTextView;
    public final TextView exitButton;
    public final LinearLayout itemsLinearLayout;
    public final TextView messageTextView;
    public final TextView moneyTextView;
    public final TextView servicePhoneButton;
    public final View settingDialogView;
    public final TextView userInviteButton;
    // variables
    protected SettingSource mSetting;

    /**
     * localFieldCount goes on to ViewDataBinding as the number of observed fields the subclass
     * tracks. The views arrive already found, in the same order as the fields.
     */
    protected SettingFragmentBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView addressButton, RelativeLayout balanceButton, TextView balanceTextView
            , RelativeLayout bonusButton, TextView bonusTextView, TextView exitButton
            , LinearLayout itemsLinearLayout, TextView messageTextView, TextView moneyTextView
            , TextView servicePhoneButton, View settingDialogView, TextView userInviteButton) {
        super(bindingComponent, root, localFieldCount);
        this.addressButton = addressButton;
        this.balanceButton = balanceButton;
        this.balanceTextView = balanceTextView;
        this.bonusButton = bonusButton;
        this.bonusTextView = bonusTextView;
        this.exitButton = exitButton;
        this.itemsLinearLayout = itemsLinearLayout;
        this.messageTextView = messageTextView;
        this.moneyTextView = moneyTextView;
        this.servicePhoneButton = servicePhoneButton;
        this.settingDialogView = settingDialogView;
        this.userInviteButton = userInviteButton;
    }

    /**
     * Implemented by SettingFragmentBindingImpl, the only subclass that bind creates.
     */
    public abstract void setSetting(SettingSource setting);

    public static SettingFragmentBinding bind(View view) {
        // Uses the app-wide default DataBindingComponent, which is null when none has been set.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Builds the binding itself (the mapper calls this too, so it must not go back through
     * DataBindingUtil).
     */
    public static SettingFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view from another layout fails here with its tag in the message, instead of failing
        // later in a cast inside the subclass constructor.
        if (!"layout/setting_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SettingFragmentBindingImpl(bindingComponent, view);
    }
}
