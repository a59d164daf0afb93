/*
 * Binds one address_recycler_item row to a UserAddressEntity: the name, mobile and address go into
 * three text views, and the entity's lineOut flag decides whether outlineButton shows.
 * setUserAddress or setVariable stores the entity and sets dirty bit 0x1, and invalidateAll sets
 * bit 0x2. executeBindings reads and clears mDirtyFlags under synchronized(this) before copying
 * the values into the views. A null entity leaves all three texts null and hides the button.
 */
package com.tordeza.market.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tordeza.library.BR;
import com.tordeza.library.model.db.entity.UserAddressEntity;
import com.tordeza.market.R;

public class AddressRecyclerItemBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no id map, mapBindings locates all five views without ids, so the constructor clears
     * the tag on each one.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final android.widget.TextView addressTextView;
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    public final android.widget.TextView nameTextView;
    @NonNull
    public final android.widget.Button outlineButton;
    @NonNull
    public final android.widget.TextView phoneTextView;
    // variables
    @Nullable
    private UserAddressEntity mUserAddress;

    public AddressRecyclerItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Indices run from 0 to 4: the root, then the name, phone and address views, then the
        // button.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.addressTextView = (android.widget.TextView) bindings[3];
        this.addressTextView.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameTextView = (android.widget.TextView) bindings[1];
        this.nameTextView.setTag(null);
        this.outlineButton = (android.widget.Button) bindings[4];
        this.outlineButton.setTag(null);
        this.phoneTextView = (android.widget.TextView) bindings[2];
        this.phoneTextView.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 so the first pass fills every view even before setUserAddress is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial all-ones value with 0x2; any bit within 0x3 triggers a full
                // update.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            // BR.userAddress is the only variable id this row accepts; any other returns false.
            case BR.userAddress :
                setUserAddress((UserAddressEntity) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setUserAddress(@Nullable UserAddressEntity userAddress) {
        // Only the dirty bit is set under the lock; the entity field is assigned outside it.
        mUserAddress = userAddress;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.userAddress);
        // The views are not updated here; they change when executeBindings runs on the requested
        // rebind.
        super.requestRebind();
    }
    @Nullable
    public UserAddressEntity getUserAddress() {
        return mUserAddress;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the bits in one locked step keeps a setUserAddress call made
            // during this pass from being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean userAddressLineOut = false;
        java.lang.String userAddressName = null;
        java.lang.String userAddressAddress = null;
        com.tordeza.library.model.db.entity.UserAddressEntity userAddress = mUserAddress;
        java.lang.String userAddressMobile = null;
        int userAddressLineOutViewOutlineButtonVisibleGone = 0;

        if ((dirtyFlags & 0x3L) != 0) {
                // All four values come from the one entity reference captured above, so a setter
                // call made mid-pass cannot mix fields from two entities.
                if (userAddress != null) {
                    // read userAddress.lineOut
                    userAddressLineOut = userAddress.isLineOut();
                    // read userAddress.name
                    userAddressName = userAddress.getName();
                    // read userAddress.address
                    userAddressAddress = userAddress.getAddress();
                    // read userAddress.mobile
                    userAddressMobile = userAddress.getMobile();
                }


                if((dirtyFlags & 0x3L) != 0) {
                    if(userAddressLineOut) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }


                // read userAddress.lineOut ? View.VISIBLE : View.GONE
                userAddressLineOutViewOutlineButtonVisibleGone = ((userAddressLineOut) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The four view updates run together whenever bit 0x1 or 0x2 was set. There is no
            // check per field, so any change rewrites every view.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.addressTextView, userAddressAddress);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameTextView, userAddressName);
            this.outlineButton.setVisibility(userAddressLineOutViewOutlineButtonVisibleGone);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.phoneTextView, userAddressMobile);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static AddressRecyclerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AddressRecyclerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (AddressRecyclerItemBinding) DataBindingUtil.inflate(inflater, R.layout.address_recycler_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static AddressRecyclerItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AddressRecyclerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so parent layout params are not applied; bind then checks the
        // root tag.
        return bind(inflater.inflate(R.layout.address_recycler_item, null, false), bindingComponent);
    }

    @NonNull
    public static AddressRecyclerItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AddressRecyclerItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws if the root tag is not this layout's, so a view from another layout cannot be
        // wrapped by this class.
        if (!"layout/address_recycler_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AddressRecyclerItemBinding(bindingComponent, view);
    }
}
