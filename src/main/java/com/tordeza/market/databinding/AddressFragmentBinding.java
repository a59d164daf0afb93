/*
 * Binds the address_fragment layout to one AddressSettingSource and sets the visibility of two
 * views from that source's address list. Callers get an instance through inflate or bind, then
 * pass the source with setAddressSetting or setVariable. Each setter marks a dirty bit in
 * mDirtyFlags and requests a rebind, and executeBindings later reads and clears those bits and
 * applies visibility. Bit 0x1 means the source changed and bit 0x2 means a full refresh; either
 * one makes the next pass recompute both views. Every read and write of mDirtyFlags happens inside
 * synchronized(this).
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
import com.tordeza.market.R;
import com.tordeza.market.model.data.source.AddressSettingSource;

/**
 * Binds the address_fragment layout: the tips text is shown only when the address list is null or
 * empty, and the recycler view only when it is not.
 */
public class AddressFragmentBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The two buttons are found by resource id and land at indices 3 and 4 of the array that
        // mapBindings builds; indices 0 to 2 are filled without an id entry.
        sViewsWithIds.put(R.id.back_button, 3);
        sViewsWithIds.put(R.id.add_address_button, 4);
    }
    // views
    @NonNull
    public final android.widget.Button addAddressButton;
    @NonNull
    public final android.widget.TextView addAddressTips;
    @NonNull
    public final android.support.v7.widget.RecyclerView addressRecyclerView;
    @NonNull
    public final android.widget.Button backButton;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    // variables
    @Nullable
    private AddressSettingSource mAddressSetting;

    /**
     * Passing 0 as the third super argument declares no observed fields, which is why
     * onFieldChange has nothing to handle.
     */
    public AddressFragmentBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Builds a five-slot array, indices 0 to 4, which the lines below cast into fields.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.addAddressButton = (android.widget.Button) bindings[4];
        this.addAddressTips = (android.widget.TextView) bindings[2];
        // Tags are cleared only on the views at indices 0 to 2; the buttons are located by id and
        // keep their tags.
        this.addAddressTips.setTag(null);
        this.addressRecyclerView = (android.support.v7.widget.RecyclerView) bindings[1];
        this.addressRecyclerView.setTag(null);
        this.backButton = (android.widget.Button) bindings[3];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Attaches this binding to the root view. The invalidateAll call then sets bit 0x2, so the
        // first pass updates both visibilities even if no source is ever set.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any earlier bits are replaced by 0x2; 0x2 alone
                // still passes the 0x3 test in executeBindings.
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
        // Returns false for any id other than BR.addressSetting, so callers can tell this layout
        // has no such variable.
        boolean variableSet = true;
        switch (variableId) {
            case BR.addressSetting :
                setAddressSetting((AddressSettingSource) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * A null source counts the same as a null or empty list: the tips show and the list hides.
     */
    public void setAddressSetting(@Nullable AddressSettingSource addressSetting) {
        // The field is written outside the lock; only the dirty bit is guarded.
        mAddressSetting = addressSetting;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding are notified before the rebind request, and the views change
        // only when executeBindings runs.
        notifyPropertyChanged(BR.addressSetting);
        super.requestRebind();
    }
    @Nullable
    public AddressSettingSource getAddressSetting() {
        return mAddressSetting;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a setter that runs during this pass sets
            // bits for the next pass instead of having them erased.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List<com.tordeza.library.model.db.entity.UserAddressEntity> addressSettingAddressEntityList = null;
        boolean addressSettingAddressEntityListNull = false;
        com.tordeza.market.model.data.source.AddressSettingSource addressSetting = mAddressSetting;
        int addressSettingAddressEntityListNullViewAddAddressTipsVi = 0;
        int addressSettingAddressEntityListNullViewAddressRecyclerVi = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                if (addressSetting != null) {
                    // read addressSetting.addressEntityList
                    addressSettingAddressEntityList = addressSetting.getAddressEntityList();
                }


                // read addressSetting.addressEntityList == null || addressSetting.addressEntityList.isEmpty()
                addressSettingAddressEntityListNull = (addressSettingAddressEntityList) == (null) || addressSettingAddressEntityList.isEmpty();
                if((dirtyFlags & 0x3L) != 0) {
                    if(addressSettingAddressEntityListNull) {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                            dirtyFlags |= 0x10L;
                    }
                }


                // read addressSetting.addressEntityList == null ? View.VISIBLE : View.GONE
                addressSettingAddressEntityListNullViewAddAddressTipsVi = ((addressSettingAddressEntityListNull) ? (View.VISIBLE) : (View.GONE));
                // read addressSetting.addressEntityList == null ? View.GONE : View.VISIBLE
                addressSettingAddressEntityListNullViewAddressRecyclerVi = ((addressSettingAddressEntityListNull) ? (View.GONE) : (View.VISIBLE));
        }
        // With no bit of 0x3 set, nothing is touched, so a rebind with no new bits leaves the
        // views as they are.
        if ((dirtyFlags & 0x3L) != 0) {

            this.addAddressTips.setVisibility(addressSettingAddressEntityListNullViewAddAddressTipsVi);
            this.addressRecyclerView.setVisibility(addressSettingAddressEntityListNullViewAddressRecyclerVi);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static AddressFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, so a custom DataBindingComponent only takes effect through
        // the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AddressFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (AddressFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.address_fragment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static AddressFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AddressFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no parent layout params apply; bind then checks the root
        // tag.
        return bind(inflater.inflate(R.layout.address_fragment, null, false), bindingComponent);
    }

    @NonNull
    public static AddressFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AddressFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any root whose tag is not this layout's, such as a view inflated from another
        // layout, with a RuntimeException that includes the tag found.
        if (!"layout/address_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AddressFragmentBinding(bindingComponent, view);
    }
}
