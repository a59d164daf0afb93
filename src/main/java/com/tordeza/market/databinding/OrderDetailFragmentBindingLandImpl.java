/*
 * Binds an OrderEntity to an order detail layout by writing its name, address and mobile number
 * into three TextViews. Calls to setOrder or invalidateAll set bits in mDirtyFlags and request a
 * rebind, and executeBindings swaps the flags out under the lock and then updates the three texts,
 * emptying them if no order is set. Views such as the recycler list, the money text and the title
 * bar are only found and handed to the superclass; this class never changes them.
 */
package com.tordeza.market.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordeza.library.model.db.entity.OrderEntity;
import com.tordeza.market.R;

public class OrderDetailFragmentBindingLandImpl extends OrderDetailFragmentBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views with no expression are mapped to slots 4 to 10, leaving slots 1 to 3 for the three
     * text views that receive order data.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title_linerLayout, 4);
        sViewsWithIds.put(R.id.back_button, 5);
        sViewsWithIds.put(R.id.title_text, 6);
        sViewsWithIds.put(R.id.address_relativeLayout, 7);
        sViewsWithIds.put(R.id.service_phone_button, 8);
        sViewsWithIds.put(R.id.order_recyclerView, 9);
        sViewsWithIds.put(R.id.money_textView, 10);
    }
    // views
    private final RelativeLayout mboundView0;

    public OrderDetailFragmentBindingLandImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills an array of 11 entries, from the root at index 0 to the money text at
        // index 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private OrderDetailFragmentBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order of the casts is fixed by the superclass constructor; a slot passed in the
        // wrong position throws on the cast or hands over the wrong view.
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[7]
            , (TextView) bindings[3]
            , (ImageView) bindings[5]
            , (TextView) bindings[10]
            , (TextView) bindings[1]
            , (RecyclerView) bindings[9]
            , (TextView) bindings[2]
            , (TextView) bindings[8]
            , (LinearLayout) bindings[4]
            , (TextView) bindings[6]
            );
        this.addressTextView.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameTextView.setTag(null);
        this.phoneTextView.setTag(null);
        // The root view is tied to this binding before invalidateAll asks for the first bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting the flags to 0x2 is enough, since bit 1 on its own makes every text be
                // rewritten.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means the views have not yet caught up with the current order.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch(variableId) {
        // Only this literal id is accepted, and it must stay equal to the one used in
        // notifyPropertyChanged below; other ids report false.
        case 6 :
            setOrder((OrderEntity) variable);
            break;
        default:
            variableSet = false;
            break;
    }
    return variableSet;
    }

    @Override
    public void setOrder(OrderEntity Order) {
        // Stored first so the bind requested below sees it; a null order clears the name, address
        // and phone views.
        this.mOrder = Order;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field, so changing the name or address on the same OrderEntity
        // needs another setOrder call to show.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The copy and the reset happen under one lock, so a change during the bind raises a
            // fresh bit instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String OrderName = null;
        java.lang.String OrderAddress = null;
        java.lang.String OrderMobile = null;
        // localize variables for thread safety
        // Order
        OrderEntity Order = mOrder;

        // Either a new order (bit 0) or a full refresh (bit 1) leads to all three texts being
        // rewritten.
        if ((dirtyFlags & 0x3L) != 0) {



                // With no order the three locals stay null; a null returned by one getter empties
                // only the view it feeds.
                if (Order != null) {
                    // read Order.name
                    OrderName = Order.getName();
                    // read Order.address
                    OrderAddress = Order.getAddress();
                    // read Order.mobile
                    OrderMobile = Order.getMobile();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.addressTextView, OrderAddress);
            TextViewBindingAdapter.setText(this.nameTextView, OrderName);
            TextViewBindingAdapter.setText(this.phoneTextView, OrderMobile);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): order
        flag 1 (0x2L): invalidateAll
    flag mapping end*/
}
