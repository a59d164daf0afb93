/*
 * Binds the order_submit_activity layout: bind checks the root's tag, and the constructor collects
 * the views into public fields and schedules a first rebind. Its one variable, an address, drives
 * two buttons: with a null address the add-address button is shown and the address button hidden,
 * and the reverse once an address is set. In mDirtyFlags, bit 0x1 marks an address change and bit
 * 0x2 a full invalidation. setAddress and invalidateAll set these bits under the object's lock,
 * and executeBindings takes and clears them before updating the buttons.
 */
package com.tordeza.market.databinding;

import android.view.View;

import com.tordeza.library.BR;
import com.tordeza.library.model.db.entity.UserAddressEntity;
import com.tordeza.market.R;

public class OrderSubmitActivityBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 3 to 9 of the array mapBindings fills. Slots 0, 1 and 2 (the root and
     * the two address buttons) are found by their binding tags instead.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title_linerLayout, 3);
        sViewsWithIds.put(R.id.back_button, 4);
        sViewsWithIds.put(R.id.comment_edit_text, 5);
        sViewsWithIds.put(R.id.order_recyclerView, 6);
        sViewsWithIds.put(R.id.bottom_relativeLayout, 7);
        sViewsWithIds.put(R.id.money_textView, 8);
        sViewsWithIds.put(R.id.submit_button, 9);
    }
    // views
    public final android.widget.Button addAddressButton;
    public final android.widget.Button addressButton;
    public final android.widget.Button backButton;
    public final android.widget.RelativeLayout bottomRelativeLayout;
    public final android.widget.EditText commentEditText;
    private final android.widget.RelativeLayout mboundView0;
    public final android.widget.TextView moneyTextView;
    public final android.support.v7.widget.RecyclerView orderRecyclerView;
    public final android.widget.Button submitButton;
    public final android.widget.LinearLayout titleLinerLayout;
    // variables
    private UserAddressEntity mAddress;
    // dirty flag
    private  long mDirtyFlags = -1L;

    public OrderSubmitActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observable fields are tracked, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.addAddressButton = (android.widget.Button) bindings[1];
        // Each of the three tagged views has the tag that located it cleared once it has been
        // read.
        this.addAddressButton.setTag(null);
        this.addressButton = (android.widget.Button) bindings[2];
        this.addressButton.setTag(null);
        this.backButton = (android.widget.Button) bindings[4];
        this.bottomRelativeLayout = (android.widget.RelativeLayout) bindings[7];
        this.commentEditText = (android.widget.EditText) bindings[5];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.moneyTextView = (android.widget.TextView) bindings[8];
        this.orderRecyclerView = (android.support.v7.widget.RecyclerView) bindings[6];
        this.submitButton = (android.widget.Button) bindings[9];
        this.titleLinerLayout = (android.widget.LinearLayout) bindings[3];
        setRootTag(root);
        // Replaces the all-ones starting flags with 0x2 and schedules the first pass, so the
        // buttons show the null-address state before any address is set.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs, so a pending 0x1 is absorbed into 0x2; both bits lead
     * executeBindings to recompute the same two visibilities.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True from construction, when the flags start as all ones, until a pass clears them.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // BR.address is the address variable. Any other id returns false, so the caller knows
            // this layout has no such variable. A value that is not a UserAddressEntity throws
            // ClassCastException.
            case BR.address :
                setAddress(((UserAddressEntity) variable));
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Only the flag update is locked; the field is written before it. A null address is accepted
     * and brings back the add-address button on the next binding pass, not at once.
     */
    public void setAddress(UserAddressEntity Address) {
        this.mAddress = Address;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.address);
        super.requestRebind();
    }
    public UserAddressEntity getAddress() {
        return mAddress;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing under the lock means a setAddress during this pass sets a fresh bit
        // and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int addAddressVisibility = 0;
        int addressVisibility = 0;
        com.tordeza.library.model.db.entity.UserAddressEntity address = mAddress;
        boolean addressIsNull = false;
        boolean addressIsNotNull = false;

        // Mask 0x3 covers both 0x1 and 0x2. Example: after construction the flags are 0x2, and 0x2
        // & 0x3 = 2, so with a null address addAddressButton becomes VISIBLE and addressButton
        // GONE. After setAddress with an entity the flags are 0x1 and the result reverses. GONE,
        // not INVISIBLE, means the hidden button takes no layout space.
        if ((dirtyFlags & 0x3L) != 0) {

                    // read address == null
                    addressIsNull = (address) == (null);
                    // read address != null
                    addressIsNotNull = (address) != (null);
            if((dirtyFlags & 0x3L) != 0) {
                if(addressIsNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(addressIsNotNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // read address == null ? View.VISIBLE : View.GONE
                addAddressVisibility = ((addressIsNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read address != null ? View.VISIBLE : View.GONE
                addressVisibility = ((addressIsNotNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

            // visibility bindings
                // visibility, data binding expression: address == null ? View.VISIBLE : View.GONE
            this.addAddressButton.setVisibility(addAddressVisibility);
                // visibility, data binding expression: address != null ? View.VISIBLE : View.GONE
            this.addressButton.setVisibility(addressVisibility);
        }
    }

    public static OrderSubmitActivityBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil inflates the layout and builds this binding for it, attaching to root only
     * when attachToRoot is true.
     */
    public static OrderSubmitActivityBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<OrderSubmitActivityBinding>inflate(inflater, R.layout.order_submit_activity, root, attachToRoot, bindingComponent);
    }
    public static OrderSubmitActivityBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent, then hands the view to bind for the tag check.
     */
    public static OrderSubmitActivityBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.order_submit_activity, null, false), bindingComponent);
    }
    public static OrderSubmitActivityBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Throws a RuntimeException when the tag is anything other than this layout's tag, a null tag
     * included, since equals is called on the constant string.
     */
    public static OrderSubmitActivityBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/order_submit_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new OrderSubmitActivityBinding(bindingComponent, view);
    }

}
