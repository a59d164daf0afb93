/*
 * Holds the views of one sale_today_recycler_item layout: an image area with a play icon, text
 * views and an add-to-cart button. No variables are bound. The constructor fills the fields and
 * schedules a pass that only clears the dirty flags. The static inflate and bind methods create
 * instances after checking the root's tag.
 */
package com.tordeza.market.databinding;

import android.view.View;

import com.tordeza.market.R;

public class SaleTodayRecyclerItemBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The root takes slot 0 through its tag; these ids give slots 1 to 9.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.item_img_layout, 1);
        sViewsWithIds.put(R.id.item_img, 2);
        sViewsWithIds.put(R.id.play_icon, 3);
        sViewsWithIds.put(R.id.save_text, 4);
        sViewsWithIds.put(R.id.name_text, 5);
        sViewsWithIds.put(R.id.original_price_text, 6);
        sViewsWithIds.put(R.id.price_text, 7);
        sViewsWithIds.put(R.id.unit_text, 8);
        sViewsWithIds.put(R.id.add_to_cart_btn, 9);
    }
    // views
    public final android.widget.Button addToCartBtn;
    /**
     * A SimpleDraweeView, so the layout must be inflated where that view class can be created.
     */
    public final com.facebook.drawee.view.SimpleDraweeView itemImg;
    public final android.widget.FrameLayout itemImgLayout;
    /**
     * Kept private because only its tag needs clearing.
     */
    private final android.widget.RelativeLayout mboundView0;
    public final android.widget.TextView nameText;
    public final android.widget.TextView originalPriceText;
    public final android.widget.ImageView playIcon;
    public final android.widget.TextView priceText;
    public final android.widget.TextView saveText;
    public final android.widget.TextView unitText;
    // dirty flag
    private  long mDirtyFlags = -1L;

    public SaleTodayRecyclerItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observable fields, so onFieldChange never requests a rebind.
        super(bindingComponent, root, 0);
        // Ten slots for indices 0 to 9.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.addToCartBtn = (android.widget.Button) bindings[9];
        this.itemImg = (com.facebook.drawee.view.SimpleDraweeView) bindings[2];
        this.itemImgLayout = (android.widget.FrameLayout) bindings[1];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameText = (android.widget.TextView) bindings[5];
        this.originalPriceText = (android.widget.TextView) bindings[6];
        this.playIcon = (android.widget.ImageView) bindings[3];
        this.priceText = (android.widget.TextView) bindings[7];
        this.saveText = (android.widget.TextView) bindings[4];
        this.unitText = (android.widget.TextView) bindings[8];
        setRootTag(root);
        // Requests the first pass, which just resets the flags.
        invalidateAll();
    }

    /**
     * Sets the single flag bit 0x1 and asks for a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True from construction, when the flags start at -1L, until a pass has run.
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
     * No variables are declared, so the value is never stored.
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
        // Swaps the flags for zero under the lock; no view is changed.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static SaleTodayRecyclerItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Lets DataBindingUtil inflate the item layout, usually inside a list parent, attaching only
     * when attachToRoot is true.
     */
    public static SaleTodayRecyclerItemBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<SaleTodayRecyclerItemBinding>inflate(inflater, R.layout.sale_today_recycler_item, root, attachToRoot, bindingComponent);
    }
    public static SaleTodayRecyclerItemBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent, so layout parameters from a parent are not applied, then checks the
     * tag through bind.
     */
    public static SaleTodayRecyclerItemBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.sale_today_recycler_item, null, false), bindingComponent);
    }
    public static SaleTodayRecyclerItemBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The tag must be "layout/sale_today_recycler_item_0"; otherwise a RuntimeException reports
     * the tag that was found.
     */
    public static SaleTodayRecyclerItemBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/sale_today_recycler_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SaleTodayRecyclerItemBinding(bindingComponent, view);
    }

}
