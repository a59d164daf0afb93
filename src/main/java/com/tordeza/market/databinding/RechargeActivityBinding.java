/*
 * Holds references to the views of the recharge_activity layout and binds no variables. The
 * constructor fills nineteen public fields from the view tree, and each binding pass only clears
 * the dirty flags. The static inflate and bind methods create instances, and bind rejects a view
 * whose tag does not name this layout.
 */
package com.tordeza.market.databinding;

import android.view.View;

import com.tordeza.market.R;

public class RechargeActivityBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root, found by its tag; these ids fill slots 1 to 18. The four recharge groups
     * each take four consecutive slots (layout, money, present money, comment) at 3 to 6, 7 to 10,
     * 11 to 14 and 15 to 18.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.back_button, 1);
        sViewsWithIds.put(R.id.balance_text, 2);
        sViewsWithIds.put(R.id.recharge1_layout, 3);
        sViewsWithIds.put(R.id.money_textView1, 4);
        sViewsWithIds.put(R.id.present_money_textView1, 5);
        sViewsWithIds.put(R.id.comment_textView1, 6);
        sViewsWithIds.put(R.id.recharge2_layout, 7);
        sViewsWithIds.put(R.id.money_textView2, 8);
        sViewsWithIds.put(R.id.present_money_textView2, 9);
        sViewsWithIds.put(R.id.comment_textView2, 10);
        sViewsWithIds.put(R.id.recharge3_layout, 11);
        sViewsWithIds.put(R.id.money_textView3, 12);
        sViewsWithIds.put(R.id.present_money_textView3, 13);
        sViewsWithIds.put(R.id.comment_textView3, 14);
        sViewsWithIds.put(R.id.recharge4_layout, 15);
        sViewsWithIds.put(R.id.money_textView4, 16);
        sViewsWithIds.put(R.id.present_money_textView4, 17);
        sViewsWithIds.put(R.id.comment_textView4, 18);
    }
    // views
    public final android.widget.Button backButton;
    /**
     * No binding expression writes to any of these views, so their text and listeners can only be
     * set through these fields.
     */
    public final android.widget.TextView balanceText;
    public final android.widget.TextView commentTextView1;
    public final android.widget.TextView commentTextView2;
    public final android.widget.TextView commentTextView3;
    public final android.widget.TextView commentTextView4;
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView moneyTextView1;
    public final android.widget.TextView moneyTextView2;
    public final android.widget.TextView moneyTextView3;
    public final android.widget.TextView moneyTextView4;
    public final android.widget.TextView presentMoneyTextView1;
    public final android.widget.TextView presentMoneyTextView2;
    public final android.widget.TextView presentMoneyTextView3;
    public final android.widget.TextView presentMoneyTextView4;
    public final android.widget.LinearLayout recharge1Layout;
    public final android.widget.LinearLayout recharge2Layout;
    public final android.widget.LinearLayout recharge3Layout;
    public final android.widget.LinearLayout recharge4Layout;
    // dirty flag
    private  long mDirtyFlags = -1L;

    public RechargeActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observable fields, so onFieldChange returns false for every change.
        super(bindingComponent, root, 0);
        // Nineteen slots hold indices 0 to 18, matching the largest index in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.backButton = (android.widget.Button) bindings[1];
        this.balanceText = (android.widget.TextView) bindings[2];
        this.commentTextView1 = (android.widget.TextView) bindings[6];
        this.commentTextView2 = (android.widget.TextView) bindings[10];
        this.commentTextView3 = (android.widget.TextView) bindings[14];
        this.commentTextView4 = (android.widget.TextView) bindings[18];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Only the root was found by a tag, so only its tag is cleared.
        this.mboundView0.setTag(null);
        this.moneyTextView1 = (android.widget.TextView) bindings[4];
        this.moneyTextView2 = (android.widget.TextView) bindings[8];
        this.moneyTextView3 = (android.widget.TextView) bindings[12];
        this.moneyTextView4 = (android.widget.TextView) bindings[16];
        this.presentMoneyTextView1 = (android.widget.TextView) bindings[5];
        this.presentMoneyTextView2 = (android.widget.TextView) bindings[9];
        this.presentMoneyTextView3 = (android.widget.TextView) bindings[13];
        this.presentMoneyTextView4 = (android.widget.TextView) bindings[17];
        this.recharge1Layout = (android.widget.LinearLayout) bindings[3];
        this.recharge2Layout = (android.widget.LinearLayout) bindings[7];
        this.recharge3Layout = (android.widget.LinearLayout) bindings[11];
        this.recharge4Layout = (android.widget.LinearLayout) bindings[15];
        setRootTag(root);
        // Schedules one pass; since executeBindings updates no view, that pass only resets the
        // flags.
        invalidateAll();
    }

    /**
     * Bit 0x1 is the only flag this binding uses.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Pending from construction, when the flags start at -1L with all bits set, until the first
     * pass clears them.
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
     * The layout declares no variables, so every id is refused and the value is ignored.
     */
    public boolean setVariable(int variableId, Object variable) {
            return false;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Takes and clears the flags under the lock. No view here depends on data, so nothing else is
     * done.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * Uses the default component; attachToRoot decides whether the inflated views join root.
     */
    public static RechargeActivityBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static RechargeActivityBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<RechargeActivityBinding>inflate(inflater, R.layout.recharge_activity, root, attachToRoot, bindingComponent);
    }
    public static RechargeActivityBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates without a parent, then relies on bind for the tag check.
     */
    public static RechargeActivityBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.recharge_activity, null, false), bindingComponent);
    }
    public static RechargeActivityBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The tag must equal "layout/recharge_activity_0"; any other tag, or none, throws a
     * RuntimeException that names the tag found.
     */
    public static RechargeActivityBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/recharge_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RechargeActivityBinding(bindingComponent, view);
    }

}
