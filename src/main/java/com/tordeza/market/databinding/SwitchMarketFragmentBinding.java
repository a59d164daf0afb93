/*
 * Finds the views of the market switch screen once and keeps them in public fields for callers to
 * use. A static table maps each view id to a slot in the array that mapBindings fills, and the
 * constructor casts each slot to its view type. There are no variables, so setVariable refuses
 * every id and executeBindings has nothing to write. The dirty flags only record whether a rebind
 * is still pending.
 */
package com.tordeza.market.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordeza.market.R;

/**
 * Binding for the switch_market_fragment layout. It exposes views by id only and binds no
 * variables, so rebinds only clear the dirty flags.
 */
public class SwitchMarketFragmentBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Keyed by view id and valued by slot: back_button 1, search_editText 2, search_button 3,
     * market_recyclerView 4, empty_text 5. Slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.back_button, 1);
        sViewsWithIds.put(R.id.search_editText, 2);
        sViewsWithIds.put(R.id.search_button, 3);
        sViewsWithIds.put(R.id.market_recyclerView, 4);
        sViewsWithIds.put(R.id.empty_text, 5);
    }

    public final Button backButton;
    public final TextView emptyText;
    public final RecyclerView marketRecyclerView;
    public final Button searchButton;
    public final EditText searchEditText;
    /**
     * -1 has every bit set, so hasPendingBindings is true from construction until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1;
    private final LinearLayout rootLayout;

    public SwitchMarketFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 6 slots: the root plus the five ids in the table.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.backButton = (android.widget.Button) bindings[1];
        this.emptyText = (android.widget.TextView) bindings[5];
        this.marketRecyclerView = (android.support.v7.widget.RecyclerView) bindings[4];
        this.searchButton = (android.widget.Button) bindings[3];
        this.searchEditText = (android.widget.EditText) bindings[2];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // setRootTag links the root view to this binding, so the binding can later be found from
        // the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag used here, and it just marks a rebind as due.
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
        // Taking and clearing the flags under the lock is the whole rebind. After it,
        // hasPendingBindings returns false until invalidateAll runs again.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static SwitchMarketFragmentBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static SwitchMarketFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view inflated from any other layout fails here, with its actual tag in the message.
        if (!"layout/switch_market_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SwitchMarketFragmentBinding(bindingComponent, view);
    }
}
