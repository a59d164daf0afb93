/*
 * Holds typed references to the views of one fresh-list row: image frame and image, play icon,
 * hour, minute and second texts, name, original price, price, unit and the add-to-cart button. No
 * data is bound, so callers fill these views themselves, and executeBindings only clears its dirty
 * flag. The inflate overloads create a row, with or without a parent, and bind wraps an existing
 * row view after checking its root tag.
 */
package com.tordeza.market.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordeza.market.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class FreshRecyclerItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the eleven layout ids to bindings slots 1 to 11; the root RelativeLayout, at slot 0,
     * comes from its binding tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.item_img_layout, 1);
        sViewsWithIds.put(R.id.item_img, 2);
        sViewsWithIds.put(R.id.play_icon, 3);
        sViewsWithIds.put(R.id.hour_text, 4);
        sViewsWithIds.put(R.id.minute_text, 5);
        sViewsWithIds.put(R.id.second_text, 6);
        sViewsWithIds.put(R.id.name_text, 7);
        sViewsWithIds.put(R.id.original_price_text, 8);
        sViewsWithIds.put(R.id.price_text, 9);
        sViewsWithIds.put(R.id.unit_text, 10);
        sViewsWithIds.put(R.id.add_to_cart_btn, 11);
    }

    public final Button addToCartBtn;
    public final TextView hourText;
    public final SimpleDraweeView itemImg;
    public final FrameLayout itemImgLayout;
    public final TextView minuteText;
    public final TextView nameText;
    public final TextView originalPriceText;
    public final ImageView playIcon;
    public final TextView priceText;
    public final TextView secondText;
    public final TextView unitText;
    /**
     * Pending-rebind bit; the initial -1 marks everything dirty until invalidateAll sets it to
     * 0x1.
     */
    private long mDirtyFlags = -1;
    private final RelativeLayout rootLayout;

    public FreshRecyclerItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array size of 12 covers slots 0 to 11, with 11 being the add-to-cart button; the
        // count, the table and the casts must stay in step.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.addToCartBtn = (android.widget.Button) bindings[11];
        this.hourText = (android.widget.TextView) bindings[4];
        // SimpleDraweeView is the Fresco image view, so the layout must declare that class for
        // item_img, or this cast fails.
        this.itemImg = (SimpleDraweeView) bindings[2];
        this.itemImgLayout = (android.widget.FrameLayout) bindings[1];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's binding tag after lookup, leaving it free for other uses.
        this.rootLayout.setTag(null);
        this.minuteText = (android.widget.TextView) bindings[5];
        this.nameText = (android.widget.TextView) bindings[7];
        this.originalPriceText = (android.widget.TextView) bindings[8];
        this.playIcon = (android.widget.ImageView) bindings[3];
        this.priceText = (android.widget.TextView) bindings[9];
        this.secondText = (android.widget.TextView) bindings[6];
        this.unitText = (android.widget.TextView) bindings[10];
        setRootTag(root);
        // Marks the binding dirty and schedules the pass that clears the flag.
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
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id because no variables are declared, so nothing can be bound
        // into a row.
        return false;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Never requests a rebind, because no observable fields exist.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags is all this pass does, so hasPendingBindings reports false
            // afterwards.
            mDirtyFlags = 0;
        }
    }
    public static FreshRecyclerItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FreshRecyclerItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // With a parent, such as a RecyclerView when creating a row, DataBindingUtil inflates and
        // binds, honouring attachToRoot.
        return (FreshRecyclerItemBinding)DataBindingUtil.inflate(inflater, R.layout.fresh_recycler_item, root, attachToRoot, bindingComponent);
    }
    public static FreshRecyclerItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FreshRecyclerItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so layout params from a parent are not applied, and then checks
        // the tag through bind.
        return bind(inflater.inflate(R.layout.fresh_recycler_item, null, false), bindingComponent);
    }
    public static FreshRecyclerItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FreshRecyclerItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws RuntimeException, quoting the tag it found, when the view is not this row
        // layout's root.
        if (!"layout/fresh_recycler_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FreshRecyclerItemBinding(bindingComponent, view);
    }
}
