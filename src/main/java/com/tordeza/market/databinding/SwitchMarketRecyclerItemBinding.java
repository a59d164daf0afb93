/*
 * Holds the views of one row in the market switch list. A static table sends the name and distance
 * text views to slots 1 and 2 of the array that mapBindings fills; slot 0 is the root layout.
 * There are no variables, so setVariable refuses any id and executeBindings only clears the dirty
 * flags. The texts are set from outside through the public fields.
 */
package com.tordeza.market.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordeza.market.R;

/**
 * Binding for one switch_market_recycler_item row. It exposes views by id only and binds no
 * variables; the adapter writes the market's name and distance itself.
 */
public class SwitchMarketRecyclerItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.market_name_textView, 1);
        sViewsWithIds.put(R.id.market_distance_textView, 2);
    }

    public final TextView marketDistanceTextView;
    public final TextView marketNameTextView;
    /**
     * Starts at -1, with all bits set, so a rebind is reported as pending until executeBindings
     * runs.
     */
    private long mDirtyFlags = -1;
    private final RelativeLayout rootLayout;

    public SwitchMarketRecyclerItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 3 slots: the root, the name and the distance.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.marketDistanceTextView = (android.widget.TextView) bindings[2];
        this.marketNameTextView = (android.widget.TextView) bindings[1];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single flag 0x1 marks that a rebind is due; no bit stands for a variable.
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
    public boolean setVariable(int variableId, Object variable) {
        // No variable exists, so every id is refused.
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
            mDirtyFlags = 0;
        }
    }
    public static SwitchMarketRecyclerItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static SwitchMarketRecyclerItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view inflated from switch_market_recycler_item passes; any other view throws with
        // its tag in the message.
        if (!"layout/switch_market_recycler_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SwitchMarketRecyclerItemBinding(bindingComponent, view);
    }
}
