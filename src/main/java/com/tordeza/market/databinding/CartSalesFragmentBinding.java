/*
 * Wraps the cart_sales_fragment layout and exposes its views as fields, with no variables and no
 * values written into any view. setVariable rejects every id, and executeBindings only takes and
 * clears mDirtyFlags. The binding's job is therefore view lookup, plus the dirty-bit bookkeeping
 * that invalidateAll and hasPendingBindings share under synchronized(this). Instances come from
 * inflate or bind.
 */
package com.tordeza.market.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tordeza.market.R;

public class CartSalesFragmentBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Eight ids fill indices 1 to 8. The root at index 0 is the only view found without an id,
        // which is why only its tag is cleared.
        sViewsWithIds.put(R.id.top_layout, 1);
        sViewsWithIds.put(R.id.back_button, 2);
        sViewsWithIds.put(R.id.bottom_layout, 3);
        sViewsWithIds.put(R.id.split_line_view, 4);
        sViewsWithIds.put(R.id.count_money_layout, 5);
        sViewsWithIds.put(R.id.count_money_textView, 6);
        sViewsWithIds.put(R.id.to_pay_btn, 7);
        sViewsWithIds.put(R.id.cart_recyclerView, 8);
    }
    // views
    @NonNull
    public final android.widget.Button backButton;
    @NonNull
    public final android.widget.RelativeLayout bottomLayout;
    @NonNull
    public final android.support.v7.widget.RecyclerView cartRecyclerView;
    @NonNull
    public final android.widget.LinearLayout countMoneyLayout;
    @NonNull
    public final android.widget.TextView countMoneyTextView;
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    public final View splitLineView;
    @NonNull
    public final android.widget.Button toPayBtn;
    @NonNull
    public final android.widget.RelativeLayout topLayout;

    public CartSalesFragmentBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Nine slots: the root plus the eight views mapped by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.backButton = (android.widget.Button) bindings[2];
        this.bottomLayout = (android.widget.RelativeLayout) bindings[3];
        this.cartRecyclerView = (android.support.v7.widget.RecyclerView) bindings[8];
        this.countMoneyLayout = (android.widget.LinearLayout) bindings[5];
        this.countMoneyTextView = (android.widget.TextView) bindings[6];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.splitLineView = (View) bindings[4];
        this.toPayBtn = (android.widget.Button) bindings[7];
        this.topLayout = (android.widget.RelativeLayout) bindings[1];
        setRootTag(root);
        // Sets bit 0x1 and requests a rebind; that pass only clears the bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // Every variable id is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields were declared to super, so there is no change notification to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // With no bindings, this only resets the bits; a following hasPendingBindings call
            // returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static CartSalesFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component; to use a different one, pass it through the four-argument
        // overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CartSalesFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (CartSalesFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.cart_sales_fragment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static CartSalesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CartSalesFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so no parent layout params are applied; bind then validates
        // the root tag.
        return bind(inflater.inflate(R.layout.cart_sales_fragment, null, false), bindingComponent);
    }

    @NonNull
    public static CartSalesFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CartSalesFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects a root whose tag differs from this layout's, throwing a RuntimeException with
        // the tag found.
        if (!"layout/cart_sales_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CartSalesFragmentBinding(bindingComponent, view);
    }
}
