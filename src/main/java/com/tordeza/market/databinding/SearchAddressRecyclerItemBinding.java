/*
 * Binds one row of the address search list to a SearchAddressItemSource. The constructor finds the
 * root, title and address views, and a later setPoiItem or setVariable marks the binding dirty and
 * asks for a rebind. On that rebind, executeBindings takes and clears the dirty bits under the
 * lock, reads the item's title and address, and writes them to the two text views. Bit 0x1 (item
 * changed) and bit 0x2 (invalidateAll) both lead to that write, so when no item is set both views
 * get null text.
 */
package com.tordeza.market.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.tordeza.library.BR;
import com.tordeza.market.R;
import com.tordeza.market.model.data.source.SearchAddressItemSource;

/**
 * Binds one place row of the address search: its title and its address.
 */
public class SearchAddressRecyclerItemBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final android.widget.TextView addressTextView;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.TextView titleTextView;
    // variables
    @Nullable
    private SearchAddressItemSource mPoiItem;

    public SearchAddressRecyclerItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings fills an array of 3 slots from the tagged view tree: slot 0 is the root
        // layout, 1 the title and 2 the address, as the casts below read them.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.addressTextView = (android.widget.TextView) bindings[2];
        // The views' tags only served mapBindings to find them, so they are cleared once the views
        // are held in fields.
        this.addressTextView.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleTextView = (android.widget.TextView) bindings[1];
        this.titleTextView.setTag(null);
        setRootTag(root);
        // This leaves bit 0x2 set, so the first executeBindings writes both texts even before any
        // item is given.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are replaced, not ORed. Bit 0x2 alone is enough, because
                // executeBindings only tests the mask 0x3.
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
            // Only the poiItem id is accepted. A value of another type throws ClassCastException
            // in this cast, and any other id returns false so the caller knows the variable was
            // not taken.
            case BR.poiItem :
                setPoiItem((SearchAddressItemSource) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setPoiItem(@Nullable SearchAddressItemSource poiItem) {
        // The field is written outside the lock and only the dirty bit is set under it.
        // executeBindings reads mPoiItem after taking the bits, so it sees this item.
        mPoiItem = poiItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.poiItem);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String poiItemTitle = null;
        java.lang.String poiItemAddress = null;
        SearchAddressItemSource poiItem = mPoiItem;

        // For example, dirtyFlags is 0x1 after setPoiItem, 0x2 after invalidateAll and 0x3 after
        // both; each of these ANDed with 0x3 is nonzero, so the texts are read.
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null item both strings stay null, and the text views below are set to
                // null.
                if (poiItem != null) {
                    // read poiItem.title
                    poiItemTitle = poiItem.getTitle();
                    // read poiItem.address
                    poiItemAddress = poiItem.getAddress();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.addressTextView, poiItemAddress);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleTextView, poiItemTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static SearchAddressRecyclerItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SearchAddressRecyclerItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view inflated from search_address_recycler_item carries this tag. Any other view
        // fails here, with its actual tag in the message.
        if (!"layout/search_address_recycler_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SearchAddressRecyclerItemBinding(bindingComponent, view);
    }
}
