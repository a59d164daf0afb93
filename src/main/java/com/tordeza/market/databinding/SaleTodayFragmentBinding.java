/*
 * Holds the views of the sale_today_fragment layout, with no variables and no binding expressions.
 * Construction fills the fields from the view tree, and each binding pass just resets the dirty
 * flags. Instances come from the static inflate and bind methods, which check the root's tag.
 */
package com.tordeza.market.databinding;

import android.view.View;

import com.tordeza.market.R;

public class SaleTodayFragmentBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root, matched by its tag; these ids fill slots 1 to 7.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.back_button, 1);
        sViewsWithIds.put(R.id.title_image, 2);
        sViewsWithIds.put(R.id.save_total_text, 3);
        sViewsWithIds.put(R.id.cart_layout, 4);
        sViewsWithIds.put(R.id.cart_number_text, 5);
        sViewsWithIds.put(R.id.sale_today_recyclerView, 6);
        sViewsWithIds.put(R.id.error_text, 7);
    }
    // views
    public final android.widget.Button backButton;
    /**
     * Binding never writes to these views, so code that uses this class reaches them only through
     * these fields.
     */
    public final android.widget.RelativeLayout cartLayout;
    public final android.widget.TextView cartNumberText;
    public final android.widget.TextView errorText;
    private final android.widget.LinearLayout mboundView0;
    public final android.support.v7.widget.RecyclerView saleTodayRecyclerView;
    public final android.widget.TextView saveTotalText;
    public final android.widget.ImageView titleImage;
    // dirty flag
    private  long mDirtyFlags = -1L;

    public SaleTodayFragmentBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observable fields, matching onFieldChange.
        super(bindingComponent, root, 0);
        // Eight slots for indices 0 to 7.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.backButton = (android.widget.Button) bindings[1];
        this.cartLayout = (android.widget.RelativeLayout) bindings[4];
        this.cartNumberText = (android.widget.TextView) bindings[5];
        this.errorText = (android.widget.TextView) bindings[7];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that located the root.
        this.mboundView0.setTag(null);
        this.saleTodayRecyclerView = (android.support.v7.widget.RecyclerView) bindings[6];
        this.saveTotalText = (android.widget.TextView) bindings[3];
        this.titleImage = (android.widget.ImageView) bindings[2];
        setRootTag(root);
        // Schedules a first pass, which only clears the flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reports pending work until the first pass, since the flags start with every bit set.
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

    /**
     * Always false, because the layout has no variables.
     */
    public boolean setVariable(int variableId, Object variable) {
            return false;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the flags under the lock so hasPendingBindings turns false; no views are updated.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static SaleTodayFragmentBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Passes the layout id to DataBindingUtil, which returns this binding.
     */
    public static SaleTodayFragmentBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<SaleTodayFragmentBinding>inflate(inflater, R.layout.sale_today_fragment, root, attachToRoot, bindingComponent);
    }
    public static SaleTodayFragmentBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and checks the tag through bind.
     */
    public static SaleTodayFragmentBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.sale_today_fragment, null, false), bindingComponent);
    }
    public static SaleTodayFragmentBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Throws a RuntimeException unless the tag is "layout/sale_today_fragment_0", which guards
     * against binding a view from another layout.
     */
    public static SaleTodayFragmentBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/sale_today_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SaleTodayFragmentBinding(bindingComponent, view);
    }

}
