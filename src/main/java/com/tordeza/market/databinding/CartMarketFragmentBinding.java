/*
 * Wraps the cart_market_fragment layout and exposes its views as fields, with no variables and no
 * data to bind. setVariable rejects every id, and executeBindings only takes and clears the dirty
 * bits without touching a view. invalidateAll and hasPendingBindings therefore only track whether
 * a pass is still due. Callers get an instance through inflate or bind and then work with the view
 * fields directly.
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

public class CartMarketFragmentBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // These ids map to array indices 2 to 4. Indices 0 and 1 are filled without an id entry,
        // and only those views have their tags cleared.
        sViewsWithIds.put(R.id.to_pay_btn, 2);
        sViewsWithIds.put(R.id.cancel_btn, 3);
        sViewsWithIds.put(R.id.cart_recyclerView, 4);
    }
    // views
    @NonNull
    public final android.widget.Button cancelBtn;
    @NonNull
    public final View cartMarketCountMoneyItem;
    @NonNull
    public final android.support.v7.widget.RecyclerView cartRecyclerView;
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    private final android.widget.LinearLayout countMoneyItemLayout;
    @NonNull
    public final android.widget.Button toPayBtn;

    public CartMarketFragmentBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root, the count-money item, and the three views mapped by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.cancelBtn = (android.widget.Button) bindings[3];
        // Both cartMarketCountMoneyItem and countMoneyItemLayout take bindings[1], so they refer
        // to the same view object under two types; the LinearLayout cast requires that view to be
        // a LinearLayout.
        this.cartMarketCountMoneyItem = (View) bindings[1];
        this.cartMarketCountMoneyItem.setTag(null);
        this.cartRecyclerView = (android.support.v7.widget.RecyclerView) bindings[4];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.countMoneyItemLayout = (android.widget.LinearLayout) bindings[1];
        this.countMoneyItemLayout.setTag(null);
        this.toPayBtn = (android.widget.Button) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this class uses.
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
        // No variable id is accepted, so a caller setting any variable gets false.
        return false;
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
            // Nothing is bound; clearing the bits only makes hasPendingBindings return false until
            // the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static CartMarketFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CartMarketFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (CartMarketFragmentBinding) DataBindingUtil.inflate(inflater, R.layout.cart_market_fragment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static CartMarketFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CartMarketFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then bind checks the root tag before constructing.
        return bind(inflater.inflate(R.layout.cart_market_fragment, null, false), bindingComponent);
    }

    @NonNull
    public static CartMarketFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CartMarketFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root without this layout's tag causes a RuntimeException that names the tag found.
        if (!"layout/cart_market_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CartMarketFragmentBinding(bindingComponent, view);
    }
}
