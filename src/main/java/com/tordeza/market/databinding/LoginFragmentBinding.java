/*
 * Binds the login_fragment layout with two-way text binding to a LoginSource. Setting the source
 * marks bit 0x1 dirty and requests a rebind. executeBindings then copies the phone and code into
 * the two EditTexts, and makes the send-code view clickable only when isGetCode is true. When bit
 * 0x2, set by invalidateAll, is dirty, the same pass attaches text watchers whose listeners copy
 * each edit back into the source through setPhone and setCode. The public constructor maps the
 * views from the layout and forces that first pass; the protected one takes views that were found
 * elsewhere.
 */
package com.tordeza.market.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.tordeza.library.BR;
import com.tordeza.library.model.data.source.LoginSource;
import com.tordeza.market.R;

public class LoginFragmentBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only the four views without a binding expression are mapped by id; the two EditTexts and
        // the send-code view take slots 1 to 3 from their binding tags.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.background_VideoView, 4);
        sViewsWithIds.put(R.id.phone_image, 5);
        sViewsWithIds.put(R.id.send_phone_code_image, 6);
        sViewsWithIds.put(R.id.login_button, 7);
    }
    // views
    public final VideoView backgroundVideoView;
    public final Button loginButton;
    private final RelativeLayout rootLayout;
    public final EditText phoneEditText;
    public final ImageView phoneImage;
    public final TextView sendPhoneCodeButton;
    public final EditText sendPhoneCodeEditText;
    public final ImageView sendPhoneCodeImage;
    // variables
    protected LoginSource mLogin;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener phoneEditTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Runs when phoneEditText's text changes and copies it into the current source's phone;
        // while no source is set, the edit is not copied anywhere.
        @Override
        public void onChange() {
            // Inverse of Login.phone
            //         is Login.setPhone(((java.lang.String) callbackArg_0))
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(phoneEditText);
            // localize variables for thread safety
            // Login
            com.tordeza.library.model.data.source.LoginSource login = mLogin;
            // Login != null
            boolean javaLangObjectNullLogin = false;


            // Login != null
            javaLangObjectNullLogin = (login) != (null);
            if (javaLangObjectNullLogin) {



                login.setPhone(((java.lang.String) callbackArg_0));
            }
        }
    };
    private android.databinding.InverseBindingListener sendPhoneCodeEditTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Works like the phone listener but for the code field: the current text goes to setCode,
        // and with no source set nothing is copied.
        @Override
        public void onChange() {
            // Inverse of Login.code
            //         is Login.setCode(((java.lang.String) callbackArg_0))
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(sendPhoneCodeEditText);
            // localize variables for thread safety
            // Login
            com.tordeza.library.model.data.source.LoginSource login = mLogin;
            // Login != null
            boolean javaLangObjectNullLogin = false;


            // Login != null
            javaLangObjectNullLogin = (login) != (null);
            if (javaLangObjectNullLogin) {



                login.setCode(((java.lang.String) callbackArg_0));
            }
        }
    };

    // runtime flags
    private long mDirtyFlags = -1;

    /**
     * Sets bit 0x2, the only bit that attaches the text watchers; this is why the constructor ends
     * with this call.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            // The id BR.login must match the id passed to notifyPropertyChanged in setLogin. A
            // value that is not a LoginSource throws ClassCastException.
            case BR.login :
                setLogin((LoginSource) variable);
                break;
            default :
                variableSet = false;
            break;
        }
        return variableSet;
    }

    /**
     * The field is written before bit 0x1 is raised, so the scheduled pass reads the new source.
     * Bit 0x1 does not reattach the watchers, but they read mLogin each time they fire, so they
     * write to the new source.
     */
    public void setLogin(LoginSource Login) {
        this.mLogin = Login;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.login);
        super.requestRebind();
    }
    public LoginSource getLogin() {
        return mLogin;
    }

    /**
     * No observable fields are tracked, so a change made inside LoginSource does not trigger a
     * rebind here; the views update only when setLogin or invalidateAll runs.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock, so a setLogin that runs during this pass
        // raises a fresh bit and schedules another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String loginPhone = null;
        com.tordeza.library.model.data.source.LoginSource login = mLogin;
        boolean loginGetCode = false;
        java.lang.String loginCode = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null source the locals keep their defaults: both texts are set to null
                // and loginGetCode stays false.
                if (login != null) {
                    // read Login.phone
                    loginPhone = login.getPhone();
                    // read Login.getCode
                    loginGetCode = login.isGetCode();
                    // read Login.code
                    loginCode = login.getCode();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.phoneEditText, loginPhone);
            // Example: isGetCode true lets the send-code view take clicks, while false, or no
            // source, leaves it not clickable.
            this.sendPhoneCodeButton.setClickable(loginGetCode);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.sendPhoneCodeEditText, loginCode);
        }
        // Runs on the first pass after the constructor and after any later invalidateAll, but not
        // after setLogin alone, which raises only 0x1.
        if ((dirtyFlags & 0x2L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phoneEditText, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, phoneEditTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.sendPhoneCodeEditText, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, sendPhoneCodeEditTextAttrChanged);
        }
    }
    public static LoginFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static LoginFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (LoginFragmentBinding)DataBindingUtil.inflate(inflater, R.layout.login_fragment, root, attachToRoot, bindingComponent);
    }
    public static LoginFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static LoginFragmentBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.login_fragment, null, false), bindingComponent);
    }
    public static LoginFragmentBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static LoginFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/login_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LoginFragmentBinding(bindingComponent, view);
    }
    public LoginFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The 8 slots hold the root at 0, the three tagged views at 1 to 3 and the four mapped ids
        // at 4 to 7.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.backgroundVideoView = (VideoView) bindings[4];
        this.loginButton = (Button) bindings[7];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.phoneEditText = (EditText) bindings[1];
        // Each view that carries an expression has its mapping tag cleared once it is stored in
        // its field.
        this.phoneEditText.setTag(null);
        this.phoneImage = (ImageView) bindings[5];
        this.sendPhoneCodeButton = (TextView) bindings[3];
        this.sendPhoneCodeButton.setTag(null);
        this.sendPhoneCodeEditText = (EditText) bindings[2];
        this.sendPhoneCodeEditText.setTag(null);
        this.sendPhoneCodeImage = (ImageView) bindings[6];
        setRootTag(root);
        // Forces the first pass, which both fills the views from the source and attaches the text
        // watchers.
        invalidateAll();
    }

    /**
     * For LoginFragmentBindingLandImpl, which maps its own slots and passes the views in
     * field-name order.
     */
    protected LoginFragmentBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , VideoView backgroundVideoView, Button loginButton, EditText phoneEditText, ImageView phoneImage
            , TextView sendPhoneCodeButton, EditText sendPhoneCodeEditText, ImageView sendPhoneCodeImage) {
        // Unlike the public constructor, this one neither clears view tags nor calls
        // invalidateAll, so mDirtyFlags keeps its initial -1 and hasPendingBindings reports true
        // until the first executeBindings.
        super(bindingComponent, root, localFieldCount);
        this.backgroundVideoView = backgroundVideoView;
        this.loginButton = loginButton;
        // The root itself becomes rootLayout, so a root that is not a RelativeLayout fails here
        // with ClassCastException.
        this.rootLayout = (RelativeLayout) root;
        this.phoneEditText = phoneEditText;
        this.phoneImage = phoneImage;
        this.sendPhoneCodeButton = sendPhoneCodeButton;
        this.sendPhoneCodeEditText = sendPhoneCodeEditText;
        this.sendPhoneCodeImage = sendPhoneCodeImage;
    }
}
