/*
 * Binds a LoginSource to a login layout in both directions: executeBindings copies its phone and
 * code into two EditText fields and its getCode flag into whether a TextView takes clicks, and two
 * text watchers push each edit back through setPhone or setCode. The view is refreshed only
 * through setLogin or invalidateAll, which set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the object lock and updates only what
 * they cover. The listeners read mLogin on every keystroke, so they follow whichever object was
 * set last.
 */
package com.tordeza.market.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.tordeza.library.BR;
import com.tordeza.library.model.data.source.LoginSource;
import com.tordeza.market.R;

public class LoginFragmentBindingLandImpl extends LoginFragmentBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids of views that carry no expression to their slot in the bindings array, here slots 4
     * to 7; slots 1 to 3 are the three views this class writes to, and slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.background_VideoView, 4);
        sViewsWithIds.put(R.id.phone_image, 5);
        sViewsWithIds.put(R.id.send_phone_code_image, 6);
        sViewsWithIds.put(R.id.login_button, 7);
    }
    // views
    private final RelativeLayout mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener phoneEditTextandroidTextAttrChanged = new InverseBindingListener() {
        // Runs after each text change in phoneEditText, once executeBindings has installed it as
        // that field's watcher, and copies the current text into the bound object.
        @Override
        public void onChange() {
            // Inverse of mLogin.phone
            //         is mLogin.setPhone((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(phoneEditText);
            // localize variables for thread safety
            // mLogin != null
            boolean mLoginJavaLangObjectNull = false;
            // mLogin
            LoginSource mLogin = LoginFragmentBindingLandImpl.this.mLogin;



            // A null mLogin means no object is set, so the typed text stays in the view and is not
            // stored anywhere.
            mLoginJavaLangObjectNull = (mLogin) != (null);
            if (mLoginJavaLangObjectNull) {


                mLogin.setPhone(((java.lang.String) callbackArg_0));
            }
        }
    };
    /**
     * Same contract as the phone listener, but for the code field: each edit goes to setCode only
     * while an object is bound.
     */
    private InverseBindingListener sendPhoneCodeEditTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mLogin.code
            //         is mLogin.setCode((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(sendPhoneCodeEditText);
            // localize variables for thread safety
            // mLogin != null
            boolean mLoginJavaLangObjectNull = false;
            // mLogin
            LoginSource mLogin = LoginFragmentBindingLandImpl.this.mLogin;



            mLoginJavaLangObjectNull = (mLogin) != (null);
            if (mLoginJavaLangObjectNull) {


                mLogin.setCode(((java.lang.String) callbackArg_0));
            }
        }
    };

    public LoginFragmentBindingLandImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated root once and fills 8 slots, covering indices 0 to 7 used
        // by the view map and the bound views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private LoginFragmentBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the superclass constructor's parameter order; a slot handed to the
        // wrong parameter either fails with ClassCastException or wires the wrong view.
        super(bindingComponent, root, 0
            , (VideoView) bindings[4]
            , (Button) bindings[7]
            , (EditText) bindings[1]
            , (ImageView) bindings[5]
            , (TextView) bindings[3]
            , (EditText) bindings[2]
            , (ImageView) bindings[6]
            );
        // The root layout is kept here because the superclass constructor is not given it.
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.phoneEditText.setTag(null);
        this.sendPhoneCodeButton.setTag(null);
        this.sendPhoneCodeEditText.setTag(null);
        // Ties the root view to this binding, and invalidateAll then schedules the first full
        // bind; until it runs, the views show the layout's own values.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 1 alone makes executeBindings rewrite every value
                // and reinstall both watchers, so a pending bit 0 adds nothing. It also replaces
                // the all-ones start value of the field.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any change until executeBindings clears the flags, i.e. while the views
            // still lag the bound object.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Any id other than BR.login returns false, telling a caller that sets variables by id
        // that this layout does not use it.
        switch(variableId) {
        case BR.login :
            setLogin((LoginSource) variable);
            break;
        default:
            variableSet = false;
            break;
    }
    return variableSet;
    }

    @Override
    public void setLogin(LoginSource Login) {
        // The field is written before the flag, so the executeBindings this schedules reads the
        // new object. Null is accepted; the next bind then clears both texts and makes the button
        // unclickable.
        this.mLogin = Login;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.login);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, so property changes raised inside LoginSource never mark this view dirty;
        // only setLogin and invalidateAll do.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags in one locked step means a setLogin that arrives
            // during the update sets a fresh bit and gets its own later pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String LoginPhone = null;
        boolean LoginGetCode = false;
        java.lang.String LoginCode = null;
        // localize variables for thread safety
        // Login
        LoginSource Login = mLogin;

        // Mask 0x3 matches a new login object (bit 0) or a full refresh (bit 1). Example: after
        // setLogin alone the flags are 0x1, so texts and clickability update but the watchers are
        // left in place.
        if ((dirtyFlags & 0x3L) != 0) {



                // With no object the locals keep null and false, so both fields are emptied and
                // the button stops taking clicks.
                if (Login != null) {
                    // read Login.phone
                    LoginPhone = Login.getPhone();
                    // read Login.getCode
                    LoginGetCode = Login.isGetCode();
                    // read Login.code
                    LoginCode = Login.getCode();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.phoneEditText, LoginPhone);
            this.sendPhoneCodeButton.setClickable(LoginGetCode);
            TextViewBindingAdapter.setText(this.sendPhoneCodeEditText, LoginCode);
        }
        // Only bit 1 installs the watchers, which happens on the constructor's invalidateAll and
        // on any later one; the null before, on and after callbacks leave only the inverse
        // listener acting.
        if ((dirtyFlags & 0x2L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.phoneEditText, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, phoneEditTextandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.sendPhoneCodeEditText, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, sendPhoneCodeEditTextandroidTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): login
        flag 1 (0x2L): invalidateAll
    flag mapping end*/
}
