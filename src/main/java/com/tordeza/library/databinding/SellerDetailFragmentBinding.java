/*
 * Binds the seller detail fragment layout to a SellerEntity. The constructor maps the layout's
 * views into fields, setSeller or setVariable marks a dirty bit and requests a rebind, and
 * executeBindings later copies the seller's name into the title TextView. Pending work lives in
 * mDirtyFlags, read and written under synchronized(this): bit 0x1 marks a new seller and bit 0x2
 * marks a full invalidation. The static inflate and bind overloads all end at the constructor, and
 * bind checks the root view's tag first.
 */
package com.tordeza.library.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordeza.library.BR;
import com.tordeza.library.R;
import com.tordeza.library.model.db.entity.SellerEntity;

public class SellerDetailFragmentBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view IDs to slots in the bindings array; slots 0 and 1 (root and title) are not listed
     * here, and the constructor clears the tags of those two views after mapping.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.back_button, 2);
        sViewsWithIds.put(R.id.seller_tab_linearLayout, 3);
        sViewsWithIds.put(R.id.seller_switch_textView, 4);
        sViewsWithIds.put(R.id.cart_button, 5);
        sViewsWithIds.put(R.id.cart_number_button, 6);
        sViewsWithIds.put(R.id.video_linearLayout, 7);
        sViewsWithIds.put(R.id.video_radioGroup, 8);
        sViewsWithIds.put(R.id.buy_button, 9);
    }
    // views
    public final LinearLayout backButton;
    public final TextView buyButton;
    public final RelativeLayout cartButton;
    public final TextView cartNumberButton;
    private final RelativeLayout mboundView0;
    public final TextView sellerSwitchTextView;
    public final LinearLayout sellerTabLinearLayout;
    public final TextView sellerTitleTextView;
    public final LinearLayout videoLinearLayout;
    public final RadioGroup videoRadioGroup;
    // variables
    private SellerEntity mSeller;

    /* flag mapping
        flag 0 (0x1L): seller
        flag 1 (0x2L): null
    flag mapping end*/
    private long mDirtyFlags = -1L;
    /**
     * mDirtyFlags starts at -1 (all bits set), but the invalidateAll call at the end of this
     * constructor replaces it with 0x2.
     */
    public SellerDetailFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Ten slots, indexes 0 to 9, one for each view field; the casts below depend on these
        // index assignments.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.backButton = (LinearLayout) bindings[2];
        this.buyButton = (TextView) bindings[9];
        this.cartButton = (RelativeLayout) bindings[5];
        this.cartNumberButton = (TextView) bindings[6];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.sellerSwitchTextView = (TextView) bindings[4];
        this.sellerTabLinearLayout = (LinearLayout) bindings[3];
        this.sellerTitleTextView = (TextView) bindings[1];
        this.sellerTitleTextView.setTag(null);
        this.videoLinearLayout = (LinearLayout) bindings[7];
        this.videoRadioGroup = (RadioGroup) bindings[8];
        setRootTag(root);
        // Schedules the first binding pass, which updates the title even with no seller set,
        // because bit 0x2 falls inside the 0x3 mask.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any pending 0x1 is dropped; this loses nothing,
                // since 0x2 alone still passes the 0x3 test in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True between a setSeller or invalidateAll and the next executeBindings, which clears
            // the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
            // Only BR.seller is handled; any other ID returns false so the caller can tell that
            // the variable does not belong to this layout, and a non-SellerEntity value for seller
            // throws ClassCastException.
            switch (variableId) {
                case BR.seller :
                    setSeller((SellerEntity) variable);
                    return true;
            }
        return false;
    }

    public void setSeller(SellerEntity Seller) {
        // The field is written outside the lock and only the dirty bit inside it, so
        // executeBindings reads whatever seller was set last.
        this.mSeller = Seller;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.seller);
        super.requestRebind();
    }
    public SellerEntity getSeller() {
        return mSeller;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step, so a setSeller that arrives during
        // binding sets a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String sellerName = null;
        SellerEntity seller = mSeller;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null seller, sellerName stays null and the title is set to null.
                if (seller != null) {
                    // read seller.name
                    sellerName = seller.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.sellerTitleTextView, sellerName);
        }
    }
    public static SellerDetailFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static SellerDetailFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        // The layout resource comes from the com.tordeza.market R class, not the library R imported
        // above.
        return DataBindingUtil.<SellerDetailFragmentBinding>inflate(inflater, com.tordeza.market.R.layout.seller_detail_fragment, root, attachToRoot, bindingComponent);
    }
    public static SellerDetailFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static SellerDetailFragmentBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.tordeza.market.R.layout.seller_detail_fragment, null, false), bindingComponent);
    }
    public static SellerDetailFragmentBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static SellerDetailFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view inflated from seller_detail_fragment carries this tag; any other root fails
        // here before mapping.
        if (!"layout/seller_detail_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SellerDetailFragmentBinding(bindingComponent, view);
    }
}
