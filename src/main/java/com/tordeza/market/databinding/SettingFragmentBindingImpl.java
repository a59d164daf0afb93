/*
 * Binds a SettingSource to the settings layout: the constructor locates thirteen views, setSetting
 * or setVariable stores the source and marks it dirty, and executeBindings later copies its money,
 * bonus and message values into four text views. A long bit mask shared by these methods records
 * what is stale: 0x1 means the source changed and 0x2 means a full refresh was asked for.
 * executeBindings reads and clears the mask under a lock before touching any view, and the
 * constructor ends with invalidateAll so the first pass fills the views.
 */
package com.tordeza.market.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.tordeza.library.BR;
import com.tordeza.market.R;

public class SettingFragmentBindingImpl extends SettingFragmentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives view ids that have no binding expression fixed slots 5 to 12 in the bindings array;
     * slots 0 to 4 are the root and the tagged views that carry expressions.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.setting_dialog_View, 5);
        sViewsWithIds.put(R.id.items_LinearLayout, 6);
        sViewsWithIds.put(R.id.balance_button, 7);
        sViewsWithIds.put(R.id.bonus_button, 8);
        sViewsWithIds.put(R.id.address_button, 9);
        sViewsWithIds.put(R.id.user_invite_button, 10);
        sViewsWithIds.put(R.id.service_phone_button, 11);
        sViewsWithIds.put(R.id.exit_button, 12);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;

    /**
     * Starts with every bit set, so hasPendingBindings is true before any pass; the constructor
     * then narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;
    /**
     * 构造
     * @param bindingComponent    bindingComponent
     * @param root      root
     */
    public SettingFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private SettingFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[9]
                , (android.widget.RelativeLayout) bindings[7]
                , (android.widget.TextView) bindings[1]
                , (android.widget.RelativeLayout) bindings[8]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[12]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[11]
                , (android.view.View) bindings[5]
                , (android.widget.TextView) bindings[10]
        );
        // Clears the tag that mapBindings matched to find this view; the same is done for each
        // tagged view below.
        this.balanceTextView.setTag(null);
        this.bonusTextView.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.messageTextView.setTag(null);
        this.moneyTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, and 0x2 falls inside the 0x3 mask that executeBindings
            // tests, so every bound view is rewritten.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 参数
     * @param variableId    variableId
     * @param variable      variable
     * @return  参数
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            case BR.setting :
                setSetting((com.tordeza.market.model.data.source.SettingSource) variable);
                break;
            default:
                // Unknown ids return false; a matching id with a value of another type fails at
                // the cast instead.
                variableSet = false;
                break;
        }    return variableSet;
    }

    /**
     * 设置
     * @param setting SettingSource
     */
    @Override
    public void setSetting(com.tordeza.market.model.data.source.SettingSource setting) {
        this.mSetting = setting;
        synchronized(this) {
            // OR keeps a pending 0x2, and the lock pairs with the read-and-clear in
            // executeBindings so a change made during a pass is not lost.
            mDirtyFlags |= 0x1L;
        }
        // BR.setting is the same variable id that setVariable accepts.
        notifyPropertyChanged(BR.setting);
        super.requestRebind();
    }

    /**
     * onFieldChange
     * @param localFieldId      localFieldId
     * @param object            object
     * @param fieldId           fieldId
     * @return  onFieldChange
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call passed 0 observable fields, so no field change ever triggers a rebind.
        return false;
    }

    /**
     * 执行绑定
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying then zeroing inside one lock means a flag set after this point waits for the
            // next pass instead of being cleared unseen.
            mDirtyFlags = 0;
        }
        // 字段
        java.lang.String integerToStringSettingMessage = null;
        com.tordeza.market.model.data.source.SettingSource setting = mSetting;
        java.lang.String settingMoney = null;
        int settingMessageInt0ViewVISIBLEViewGONE = 0;
        java.lang.String settingBonus = null;
        int settingMessage = 0;

        if ((dirtyFlags & 0x3L) != 0) {
                // With a null source the defaults stay: message 0 and null money and bonus, so the
                // message view gets "0" and is hidden.
                if (setting != null) {
                    // read setting.message
                    settingMessage = setting.getMessage();
                    // read setting.bonus
                    settingBonus = setting.getBonus();
                    // read setting.money
                    settingMoney = setting.getMoney();
                }
                // read Integer.toString(setting.message)
                integerToStringSettingMessage = java.lang.Integer.toString(settingMessage);


                // read setting.message > 0
                boolean settingMessageInt0 = (settingMessage) > (0);
            // Only the local copy is marked, 0x8 for a positive message and 0x4 otherwise;
            // mDirtyFlags is untouched.
            if((dirtyFlags & 0x3L) != 0) {
                if(settingMessageInt0) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read setting.message > 0 ? View.VISIBLE : View.GONE
                settingMessageInt0ViewVISIBLEViewGONE = ((settingMessageInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            android.databinding.adapters.TextViewBindingAdapter.setText(this.balanceTextView, settingMoney);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.bonusTextView, settingBonus);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.messageTextView, integerToStringSettingMessage);
            // Example: a message of 3 shows "3" and is VISIBLE; 0 or a negative count is GONE and
            // takes no layout space.
            this.messageTextView.setVisibility(settingMessageInt0ViewVISIBLEViewGONE);
            // balanceTextView and moneyTextView both receive getMoney().
            android.databinding.adapters.TextViewBindingAdapter.setText(this.moneyTextView, settingMoney);
        }
    }
}
