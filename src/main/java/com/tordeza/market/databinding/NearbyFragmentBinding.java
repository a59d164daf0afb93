/*
 * Binds the nearby_fragment layout to a NearSource and switches between two states depending on
 * whether its address text is null. Without an address, the setting-address button shows and the
 * address row is hidden; with one, the row shows the text and the button is hidden. The public
 * constructor maps the views itself and requests the first pass. The protected one takes views
 * already found and leaves the dirty flags at their all-set start value. setNear records the
 * source and schedules executeBindings, which reads getAddressText once and applies the text and
 * both visibilities together.
 */
package com.tordeza.market.databinding;

import android.view.View;

import com.tordeza.library.BR;
import com.tordeza.market.R;

public class NearbyFragmentBinding extends android.databinding.ViewDataBinding  {

    @SuppressWarnings("unused")
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @SuppressWarnings("unused")
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 0 to 3 (root, settingAddressButton, addressLinearLayout, addressText) are found by
        // binding tags rather than ids, hence no entries for them here and 9 slots in total.
        sViewsWithIds.put(R.id.near_text, 4);
        sViewsWithIds.put(R.id.order_button, 5);
        sViewsWithIds.put(R.id.setting_button, 6);
        sViewsWithIds.put(R.id.nearby_SwipeRefreshLayout, 7);
        sViewsWithIds.put(R.id.nearby_recyclerView, 8);
    }
    // views
    public final android.widget.LinearLayout addressLinearLayout;
    public final android.widget.TextView addressText;
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.TextView nearText;
    public final android.support.v7.widget.RecyclerView nearbyRecyclerView;
    public final android.support.v4.widget.SwipeRefreshLayout nearbySwipeRefreshLayout;
    public final android.widget.Button orderButton;
    public final android.widget.Button settingAddressButton;
    public final android.widget.Button settingButton;
    // variables
    protected com.tordeza.market.model.data.source.NearSource mNear;

    public NearbyFragmentBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.addressLinearLayout = (android.widget.LinearLayout) bindings[2];
        // This view and the three other tagged views have their binding tags cleared once
        // mapBindings has found them.
        this.addressLinearLayout.setTag(null);
        this.addressText = (android.widget.TextView) bindings[3];
        this.addressText.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nearText = (android.widget.TextView) bindings[4];
        this.nearbyRecyclerView = (android.support.v7.widget.RecyclerView) bindings[8];
        this.nearbySwipeRefreshLayout = (android.support.v4.widget.SwipeRefreshLayout) bindings[7];
        this.orderButton = (android.widget.Button) bindings[5];
        this.settingAddressButton = (android.widget.Button) bindings[1];
        this.settingAddressButton.setTag(null);
        this.settingButton = (android.widget.Button) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * For NearbyFragmentBindingImpl and NearbyFragmentBindingLandImpl, which map their own slots
     * and pass the views in field-name order.
     */
    protected NearbyFragmentBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root, int localFieldCount
            , android.widget.LinearLayout addressLinearLayout, android.widget.TextView addressText, android.widget.TextView nearText
            , android.support.v7.widget.RecyclerView nearbyRecyclerView, android.support.v4.widget.SwipeRefreshLayout nearbySwipeRefreshLayout
            , android.widget.Button orderButton, android.widget.Button settingAddressButton, android.widget.Button settingButton) {
        // Unlike the public constructor, it neither clears view tags nor calls invalidateAll.
        // mDirtyFlags therefore stays all ones, and hasPendingBindings is true until a pass clears
        // it.
        super(bindingComponent, root, localFieldCount);
        this.addressLinearLayout = addressLinearLayout;
        this.addressText = addressText;
        // root must be a LinearLayout, or this cast throws ClassCastException.
        this.rootLayout = (android.widget.LinearLayout) root;
        this.nearText = nearText;
        this.nearbyRecyclerView = nearbyRecyclerView;
        this.nearbySwipeRefreshLayout = nearbySwipeRefreshLayout;
        this.orderButton = orderButton;
        this.settingAddressButton = settingAddressButton;
        this.settingButton = settingButton;
    }

    public void invalidateAll() {
        synchronized(this) {
                // Assigns the full-pass bit 0x2, which the 0x3 tests in executeBindings accept
                // just like the variable bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // BR.near is the id for near, and it is reused in notifyPropertyChanged. Every other id
            // returns false.
            case BR.near :
                // A value that is not a NearSource (or null) fails this cast with
                // ClassCastException.
                setNear((com.tordeza.market.model.data.source.NearSource) variable);
                return true;
            default:
                return false;
        }
    }

    /**
     * Stores the source, sets bit 0x1 under the lock and schedules a pass; several calls before it
     * runs are applied once, using the last source.
     */
    public void setNear(com.tordeza.market.model.data.source.NearSource Near) {
        this.mNear = Near;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.near);
        super.requestRebind();
    }
    public com.tordeza.market.model.data.source.NearSource getNear() {
        return mNear;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so changes inside the NearSource show only after
        // setNear or invalidateAll is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a setter running after this point sets its bit
            // again and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field near.addressText
        java.lang.String nearAddressText = null;
        int addressTextViewVISIBLEViewGONE = 0;
        // field near
        com.tordeza.market.model.data.source.NearSource near = mNear;
        // field near.addressText == null
        boolean addressTextJavaLangStringNull = false;
        int addressTextViewGONEViewVISIBLE = 0;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null source leaves nearAddressText null, producing the no-address state.
                if (near != null) {
                    // read near.addressText
                    nearAddressText = near.getAddressText();
                }


                // Example: getAddressText() returns null, this is true, and the pass hides
                // addressLinearLayout and shows settingAddressButton. Any non-null string makes it
                // false, so the row shows with that text and the button is hidden.
                addressTextJavaLangStringNull = (nearAddressText) == (null);
            if((dirtyFlags & 0x3L) != 0) {
                if(addressTextJavaLangStringNull) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {

                    // read near.addressText == null ? View.VISIBLE : View.GONE
                    addressTextViewVISIBLEViewGONE = ((addressTextJavaLangStringNull) ? (View.VISIBLE) : (View.GONE));
                    // read near.addressText == null ? View.GONE : View.VISIBLE
                    addressTextViewGONEViewVISIBLE = ((addressTextJavaLangStringNull) ? (View.GONE) : (View.VISIBLE));
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The text and both visibilities are applied in the same block, so they always reflect
            // the same read of getAddressText.
            this.addressLinearLayout.setVisibility(addressTextViewGONEViewVISIBLE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.addressText, nearAddressText);
            this.settingAddressButton.setVisibility(addressTextViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): near
        flag 1 (0x2L): null
    flag mapping end*/

    public static NearbyFragmentBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent; the four-argument overload lets callers pass
        // their own.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static NearbyFragmentBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<NearbyFragmentBinding>inflate(inflater, com.tordeza.market.R.layout.nearby_fragment, root, attachToRoot, bindingComponent);
    }
    public static NearbyFragmentBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static NearbyFragmentBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so the XML root's layout_ attributes are
        // not resolved against a parent.
        return bind(inflater.inflate(com.tordeza.market.R.layout.nearby_fragment, null, false), bindingComponent);
    }
    public static NearbyFragmentBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static NearbyFragmentBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only the root of a fresh nearby_fragment inflation has this tag. Anything else throws
        // with the tag it found.
        if (!"layout/nearby_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NearbyFragmentBinding(bindingComponent, view);
    }
}
