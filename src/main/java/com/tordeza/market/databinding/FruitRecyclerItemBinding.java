/*
 * Holds direct references to the views of the fruit_recycler_item layout so callers can reach them
 * without looking each one up. The static inflate and bind factories build an instance, and the
 * constructor fills every field from the slot array that mapBindings returns. The dirty-flag
 * methods only track whether a rebind is pending, because the binding declares no variables and
 * executeBindings writes nothing to the views.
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

public class FruitRecyclerItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each view id maps to its slot in the array that mapBindings returns, with slot 0 left
        // for the root, so the nine ids take slots 1 to 9 and the constructor asks for 10 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_img_layout, 1);
        sViewsWithIds.put(R.id.item_img, 2);
        sViewsWithIds.put(R.id.play_icon, 3);
        sViewsWithIds.put(R.id.tag_text, 4);
        sViewsWithIds.put(R.id.name_text, 5);
        sViewsWithIds.put(R.id.original_price_text, 6);
        sViewsWithIds.put(R.id.price_text, 7);
        sViewsWithIds.put(R.id.unit_text, 8);
        sViewsWithIds.put(R.id.add_to_cart_btn, 9);
    }
    // views
    public final Button addToCartBtn;
    public final SimpleDraweeView itemImg;
    public final FrameLayout itemImgLayout;
    private final RelativeLayout rootLayout;
    public final TextView nameText;
    public final TextView originalPriceText;
    public final ImageView playIcon;
    public final TextView priceText;
    public final TextView tagText;
    public final TextView unitText;

    // runtime flags
    private long mDirtyFlags = -1;

    /**
     * mDirtyFlags starts at -1 with every bit set, and invalidateAll narrows it to the single bit
     * 0x1; any nonzero value makes hasPendingBindings report true until executeBindings clears it.
     */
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

    /**
     * No variable ids exist for this layout, so every id is rejected with false and nothing is
     * stored.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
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

    public FruitRecyclerItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 10 must equal the root plus the nine mapped ids; a view whose class differs
        // from its field's type fails with ClassCastException in the casts below.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.addToCartBtn = (Button) bindings[9];
        this.itemImg = (SimpleDraweeView) bindings[2];
        this.itemImgLayout = (FrameLayout) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText = (TextView) bindings[5];
        this.originalPriceText = (TextView) bindings[6];
        this.playIcon = (ImageView) bindings[3];
        this.priceText = (TextView) bindings[7];
        this.tagText = (TextView) bindings[4];
        this.unitText = (TextView) bindings[8];
        // setRootTag attaches this binding to the root view after the root's own tag is cleared,
        // and invalidateAll then schedules the first pass.
        setRootTag(root);
        invalidateAll();
    }

    public static FruitRecyclerItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FruitRecyclerItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FruitRecyclerItemBinding)DataBindingUtil.inflate(inflater, R.layout.fruit_recycler_item, root, attachToRoot, bindingComponent);
    }
    public static FruitRecyclerItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent, so no parent's layout parameters apply to the root, then binds the
     * new view.
     */
    public static FruitRecyclerItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fruit_recycler_item, null, false), bindingComponent);
    }
    public static FruitRecyclerItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Any view whose tag is not exactly this layout's marker string, a null tag included, is
     * rejected with a RuntimeException that shows the tag found.
     */
    public static FruitRecyclerItemBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/fruit_recycler_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FruitRecyclerItemBinding(bindingComponent, view);
    }
}
