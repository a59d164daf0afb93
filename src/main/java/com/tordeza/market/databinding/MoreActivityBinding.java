/*
 * Gives typed references to the root and the six id-bearing views of the more_activity layout. It
 * binds no variables, so the views are found once and then handed to callers. The constructor maps
 * the tree, copies the slots, clears the root's layout tag and requests one binding pass, which
 * only clears the dirty bit. setVariable refuses every id. The static inflate and bind methods are
 * the entry points, and bind checks the root tag first.
 */
package com.tordeza.market.databinding;

import com.tordeza.market.R;

public class MoreActivityBinding extends android.databinding.ViewDataBinding  {

    @SuppressWarnings("unused")
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @SuppressWarnings("unused")
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot 0 is the root, found by its tag, so the ids start at 1 and 7 slots are mapped.
        sViewsWithIds.put(R.id.back_button, 1);
        sViewsWithIds.put(R.id.title_text, 2);
        sViewsWithIds.put(R.id.exit_button, 3);
        sViewsWithIds.put(R.id.more_order_layout, 4);
        sViewsWithIds.put(R.id.more_address_layout, 5);
        sViewsWithIds.put(R.id.more_share_layout, 6);
    }
    // views
    public final android.widget.Button backButton;
    public final android.widget.Button exitButton;
    /**
     * bindings[0], the root view; it is kept only so its tag can be cleared.
     */
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.RelativeLayout moreAddressLayout;
    public final android.widget.RelativeLayout moreOrderLayout;
    public final android.widget.RelativeLayout moreShareLayout;
    public final android.widget.TextView titleText;

    public MoreActivityBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.backButton = (android.widget.Button) bindings[1];
        this.exitButton = (android.widget.Button) bindings[3];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's layout tag means a second bind() on this view fails its tag check.
        this.rootLayout.setTag(null);
        this.moreAddressLayout = (android.widget.RelativeLayout) bindings[5];
        this.moreOrderLayout = (android.widget.RelativeLayout) bindings[4];
        this.moreShareLayout = (android.widget.RelativeLayout) bindings[6];
        this.titleText = (android.widget.TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag. With no variables, it only makes hasPendingBindings report
                // true until the scheduled pass clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        // Guarded by the same lock that executeBindings uses to clear the flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        // Always false because the layout declares no variables, so a caller passing any id learns
        // that it was not accepted here.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so there is never a field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The pass has no expressions to evaluate, so clearing the flags is all it does;
        // hasPendingBindings turns false afterwards.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/

    public static MoreActivityBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent; the four-argument overload lets callers pass
        // their own.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MoreActivityBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<MoreActivityBinding>inflate(inflater, com.tordeza.market.R.layout.more_activity, root, attachToRoot, bindingComponent);
    }
    public static MoreActivityBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MoreActivityBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so layout_ attributes on the XML root are
        // not resolved against a parent.
        return bind(inflater.inflate(com.tordeza.market.R.layout.more_activity, null, false), bindingComponent);
    }
    public static MoreActivityBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MoreActivityBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The view must be the untouched root of a more_activity inflation. Otherwise the tag does
        // not match and a RuntimeException names the tag found.
        if (!"layout/more_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MoreActivityBinding(bindingComponent, view);
    }
}
