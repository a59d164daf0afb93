/*
 * Binds the order_detail_fragment layout to an OrderEntity and fills the comment box from the
 * order's comment. The public constructor finds the views through the slot table and schedules the
 * first pass. The protected one, for subclasses, accepts a different set of views and stores only
 * some of them. setOrder records the order and schedules executeBindings, which copies
 * getComment() into commentEditText one way: text typed into the box is not written back to the
 * order.
 */
package com.tordeza.market.databinding;

import com.tordeza.library.BR;
import com.tordeza.market.R;

public class OrderDetailFragmentBinding extends android.databinding.ViewDataBinding  {

    @SuppressWarnings("unused")
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @SuppressWarnings("unused")
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 0 (root) and 1 (commentEditText) are found by tag, so the ids start at 2 and 8
        // slots are mapped.
        sViewsWithIds.put(R.id.title_linerLayout, 2);
        sViewsWithIds.put(R.id.back_button, 3);
        sViewsWithIds.put(R.id.address_button, 4);
        sViewsWithIds.put(R.id.order_recyclerView, 5);
        sViewsWithIds.put(R.id.bottom_relativeLayout, 6);
        sViewsWithIds.put(R.id.money_textView, 7);
    }
    // views
    public final android.widget.Button addressButton;
    public final android.widget.Button backButton;
    public final android.widget.RelativeLayout bottomRelativeLayout;
    public final android.widget.EditText commentEditText;
    private final android.widget.RelativeLayout rootLayout;
    public final android.widget.TextView moneyTextView;
    public final android.support.v7.widget.RecyclerView orderRecyclerView;
    public final android.widget.LinearLayout titleLinerLayout;
    // views of the name/phone/address layout variant bound by the Impl subclasses
    public android.widget.TextView addressTextView, nameTextView, phoneTextView;
    // variables
    protected com.tordeza.library.model.db.entity.OrderEntity mOrder;

    public OrderDetailFragmentBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.addressButton = (android.widget.Button) bindings[4];
        this.backButton = (android.widget.Button) bindings[3];
        this.bottomRelativeLayout = (android.widget.RelativeLayout) bindings[6];
        this.commentEditText = (android.widget.EditText) bindings[1];
        // Clears the binding tag that mapBindings used to locate this view.
        this.commentEditText.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clearing the root's layout tag means a second bind() on this view fails its tag check.
        this.rootLayout.setTag(null);
        this.moneyTextView = (android.widget.TextView) bindings[7];
        this.orderRecyclerView = (android.support.v7.widget.RecyclerView) bindings[5];
        this.titleLinerLayout = (android.widget.LinearLayout) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * For the Impl subclasses, which bind their own slot table; the views this layout has and
     * theirs lacks stay null.
     */
    protected OrderDetailFragmentBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root, int localFieldCount
            , android.widget.RelativeLayout addressRelativeLayout, android.widget.TextView addressTextView, android.widget.ImageView backButton
            , android.widget.TextView moneyTextView, android.widget.TextView nameTextView, android.support.v7.widget.RecyclerView orderRecyclerView
            , android.widget.TextView phoneTextView, android.widget.TextView servicePhoneButton, android.widget.LinearLayout titleLinerLayout, android.widget.TextView titleText) {
        // addressButton, backButton, bottomRelativeLayout, commentEditText and rootLayout are set
        // to null here, so callers of a subclass instance must not rely on them. invalidateAll is
        // not called, so mDirtyFlags keeps its all-ones start value.
        super(bindingComponent, root, localFieldCount);
        this.addressButton = null;
        this.backButton = null;
        this.bottomRelativeLayout = null;
        this.commentEditText = null;
        this.rootLayout = null;
        this.moneyTextView = moneyTextView;
        this.orderRecyclerView = orderRecyclerView;
        this.titleLinerLayout = titleLinerLayout;
        this.addressTextView = addressTextView;
        this.nameTextView = nameTextView;
        this.phoneTextView = phoneTextView;
    }

    public void invalidateAll() {
        synchronized(this) {
                // Assigns the full-pass bit 0x2, which passes the same 0x3 test as the variable
                // bit.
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
            // BR.order is the id for order, matching notifyPropertyChanged.
            case BR.order :
                setOrder((com.tordeza.library.model.db.entity.OrderEntity) variable);
                return true;
            default:
                return false;
        }
    }

    /**
     * Stores the order, sets bit 0x1 under the lock and schedules a pass; repeated calls before it
     * runs are applied once, using the last order.
     */
    public void setOrder(com.tordeza.library.model.db.entity.OrderEntity Order) {
        this.mOrder = Order;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.order);
        super.requestRebind();
    }
    public com.tordeza.library.model.db.entity.OrderEntity getOrder() {
        return mOrder;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so edits inside the order reach the view only after
        // setOrder or invalidateAll.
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
        java.lang.String orderComment = null;
        // field order
        com.tordeza.library.model.db.entity.OrderEntity order = mOrder;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null order and a null comment both leave orderComment null.
                if (order != null) {
                    // read order.comment
                    orderComment = order.getComment();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // One way only: no text watcher is attached. Edits typed into commentEditText stay in
            // the view until a later pass with bit 0x1 or 0x2 writes the order's comment over
            // them.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.commentEditText, orderComment);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): order
        flag 1 (0x2L): null
    flag mapping end*/

    public static OrderDetailFragmentBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent; the four-argument overload lets callers pass
        // their own.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static OrderDetailFragmentBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<OrderDetailFragmentBinding>inflate(inflater, com.tordeza.market.R.layout.order_detail_fragment, root, attachToRoot, bindingComponent);
    }
    public static OrderDetailFragmentBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static OrderDetailFragmentBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so the XML root's layout_ attributes are
        // not resolved against a parent.
        return bind(inflater.inflate(com.tordeza.market.R.layout.order_detail_fragment, null, false), bindingComponent);
    }
    public static OrderDetailFragmentBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static OrderDetailFragmentBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only the root of a fresh order_detail_fragment inflation has this tag. Any other view
        // throws with the tag it found.
        if (!"layout/order_detail_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new OrderDetailFragmentBinding(bindingComponent, view);
    }
}
