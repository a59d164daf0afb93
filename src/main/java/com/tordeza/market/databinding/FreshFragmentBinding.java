/*
 * Holds typed references to the fresh-list screen's views: the back button, cart layout with its
 * count text, RecyclerView and error text. No variables or expressions are bound, so setVariable
 * accepts nothing and executeBindings only clears the dirty flag. Callers get an instance through
 * inflate or bind, then drive the views directly.
 */
package com.tordeza.market.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordeza.market.R;

public class FreshFragmentBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the five layout ids to bindings slots 1 to 5; the root, at slot 0, is located through
     * its tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.back_button, 1);
        sViewsWithIds.put(R.id.cart_layout, 2);
        sViewsWithIds.put(R.id.cart_number_text, 3);
        sViewsWithIds.put(R.id.fresh_recyclerView, 4);
        sViewsWithIds.put(R.id.error_text, 5);
    }

    public final Button backButton;
    public final RelativeLayout cartLayout;
    public final TextView cartNumberText;
    public final TextView errorText;
    public final RecyclerView freshRecyclerView;
    private long mDirtyFlags = -1;
    private final LinearLayout rootLayout;

    public FreshFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array size of 6 covers slots 0 to 5 and must change together with the id table and
        // the casts below.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.backButton = (android.widget.Button) bindings[1];
        this.cartLayout = (android.widget.RelativeLayout) bindings[2];
        this.cartNumberText = (android.widget.TextView) bindings[3];
        this.errorText = (android.widget.TextView) bindings[5];
        this.freshRecyclerView = (android.support.v7.widget.RecyclerView) bindings[4];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's binding tag once the root has been located through it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single dirty bit, set only to trigger the pass that clears it; nothing is
                // bound.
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
        // Rejects every variable id by returning false, because this layout declares no variables.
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
            // Clearing the flags is the whole pass, which makes hasPendingBindings report false
            // afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static FreshFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FreshFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FreshFragmentBinding)DataBindingUtil.inflate(inflater, R.layout.fresh_fragment, root, attachToRoot, bindingComponent);
    }
    public static FreshFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FreshFragmentBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached and routes through bind so the root tag is checked.
        return bind(inflater.inflate(R.layout.fresh_fragment, null, false), bindingComponent);
    }
    public static FreshFragmentBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FreshFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any view that is not the root of this layout throws RuntimeException with the actual tag
        // in the message.
        if (!"layout/fresh_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FreshFragmentBinding(bindingComponent, view);
    }
}
