/*
 * Shows the address text of a NearSource and switches the layout between two states from it: with
 * an address, the address row is visible and the setting-address button is hidden; without one,
 * the reverse. setNear and invalidateAll set bits in mDirtyFlags and request a rebind, and
 * executeBindings takes and clears those bits under the object lock before writing the text and
 * both visibilities. Nothing flows back from the views, and changes made inside the NearSource
 * object are not observed.
 */
package com.tordeza.market.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordeza.library.BR;
import com.tordeza.market.R;
import com.tordeza.market.model.data.source.NearSource;

public class NearbyFragmentBindingImpl extends NearbyFragmentBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids of views with no expression mapped to slots 4 to 8; in this layout slot 1 is the
     * setting-address button, slot 2 the address row and slot 3 the address text.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.near_text, 4);
        sViewsWithIds.put(R.id.order_button, 5);
        sViewsWithIds.put(R.id.setting_button, 6);
        sViewsWithIds.put(R.id.nearby_SwipeRefreshLayout, 7);
        sViewsWithIds.put(R.id.nearby_recyclerView, 8);
    }
    // views
    private final LinearLayout mboundView0;

    public NearbyFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Nine slots: the root at 0, the three bound views at 1 to 3 and the five mapped views at
        // 4 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private NearbyFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Cast order must match the superclass constructor; the slots for the three bound views
        // differ from NearbyFragmentBindingLandImpl, so the two classes cannot share this mapping.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (RecyclerView) bindings[8]
            , (SwipeRefreshLayout) bindings[7]
            , (Button) bindings[5]
            , (Button) bindings[1]
            , (Button) bindings[6]
            );
        this.addressLinearLayout.setTag(null);
        this.addressText.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.settingAddressButton.setTag(null);
        // Links the root view to this binding, then invalidateAll schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 instead of ORing is enough because bit 1 alone recomputes the text
                // and both visibilities.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any setNear or invalidateAll until the next executeBindings zeroes
            // the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only BR.near is accepted; any other id returns false and leaves the binding untouched.
        switch(variableId) {
        case BR.near :
            setNear((NearSource) variable);
            break;
        default:
            variableSet = false;
            break;
    }
    return variableSet;
    }

    @Override
    public void setNear(NearSource Near) {
        // Stored before the flag is set so the scheduled bind sees it. Passing null is allowed and
        // is shown the same way as a missing address.
        this.mNear = Near;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.near);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, so an address change inside NearSource is not shown by itself; calling
        // setNear again, even with the same object, sets bit 0 and forces a refresh.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared together under the lock so that a change arriving
            // mid-bind is kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int addressLinearLayoutVisibility = 0;
        java.lang.String NearAddressText = null;
        int settingAddressButtonVisibility = 0;
        boolean addressTextNull = false;
        // localize variables for thread safety
        // Near
        NearSource Near = mNear;

        // Either bit 0 or bit 1 recomputes all three outputs together, so the text and the two
        // visibilities never disagree.
        if ((dirtyFlags & 0x3L) != 0) {


            // A null object and a null address take the same path. Example: setNear(null) gives
            // addressTextNull true, so the row becomes GONE and the setting button VISIBLE. Only
            // null counts as missing; an empty string still shows the row, with empty text.
            if (Near != null) {
                // read Near.addressText
                NearAddressText = Near.getAddressText();
            }


            // read Near.addressText == null

            addressTextNull = (NearAddressText) == (null);
            if((dirtyFlags & 0x3L) != 0) {
                if(addressTextNull) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }
                    // The two visibilities are always opposite, so exactly one of the address row
                    // and the setting-address button is shown after each bind.
                    if(addressTextNull) {
                            addressLinearLayoutVisibility = View.GONE;
                    } else {
                            addressLinearLayoutVisibility = View.VISIBLE;
                    }
                    if(addressTextNull) {
                            settingAddressButtonVisibility = View.VISIBLE;
                    } else {
                            settingAddressButtonVisibility = View.GONE;
                    }
        }
        if ((dirtyFlags & 0x3L) != 0) {

                // GONE removes the row from layout as well as hiding it, so the views around it
                // close up.
                this.addressLinearLayout.setVisibility(addressLinearLayoutVisibility);
            TextViewBindingAdapter.setText(this.addressText, NearAddressText);
            this.settingAddressButton.setVisibility(settingAddressButtonVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): near
        flag 1 (0x2L): invalidateAll
        flag 2 (0x4L): addressText != null
        flag 3 (0x8L): addressText == null
        flag 4 (0x10L): addressText != null
        flag 5 (0x20L): addressText == null
    flag mapping end*/
}
