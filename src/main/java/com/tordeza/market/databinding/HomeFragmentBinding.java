/*
 * Binds the home_fragment layout: it exposes its views as fields and keeps one MarketEntity
 * variable, whose name is written into addressText. Setting the variable, either directly or
 * through setVariable, marks bit 0x1 dirty and requests a rebind, while invalidateAll marks bit
 * 0x2. When the rebind runs, executeBindings takes and clears the flags under the lock. If either
 * bit is set, it shows the market's name, or a string resource when there is no market or no name.
 * The static factories call the constructor, which maps the views and forces a first pass.
 */
package com.tordeza.market.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordeza.library.BR;
import com.tordeza.library.model.db.entity.MarketEntity;
import com.tordeza.market.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class HomeFragmentBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 1 is absent from this map; addressText reaches that slot through its binding tag,
        // which is why the constructor clears that tag.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.home_logo, 2);
        sViewsWithIds.put(R.id.address_linearLayout, 3);
        sViewsWithIds.put(R.id.switch_market_btn, 4);
        sViewsWithIds.put(R.id.call_layout, 5);
        sViewsWithIds.put(R.id.call_btn, 6);
        sViewsWithIds.put(R.id.home_market_img, 7);
        sViewsWithIds.put(R.id.home_fresh_layout, 8);
        sViewsWithIds.put(R.id.home_fruit_layout, 9);
        sViewsWithIds.put(R.id.home_sale_layout, 10);
        sViewsWithIds.put(R.id.home_rechagrge_layout, 11);
        sViewsWithIds.put(R.id.home_more_layout, 12);
    }
    // views
    public final RelativeLayout addressLinearLayout;
    public final TextView addressText;
    public final Button callBtn;
    public final LinearLayout callLayout;
    public final RelativeLayout homeFreshLayout;
    public final RelativeLayout homeFruitLayout;
    public final ImageView homeLogo;
    public final SimpleDraweeView homeMarketImg;
    public final RelativeLayout homeMoreLayout;
    public final RelativeLayout homeRechagrgeLayout;
    public final RelativeLayout homeSaleLayout;
    private final LinearLayout rootLayout;
    public final Button switchMarketBtn;
    // variables
    private MarketEntity mMarketDefault;

    // runtime flags
    private long mDirtyFlags = -1;

    /**
     * Sets only the invalidate bit 0x2, not every bit; executeBindings tests the mask 0x3, so
     * addressText is still refreshed.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        switch(variableId) {
            // The id BR.marketDefault must match the id passed to notifyPropertyChanged in
            // setMarketDefault. A value that is not a MarketEntity throws ClassCastException here,
            // while null is accepted.
            case BR.marketDefault :
                setMarketDefault((MarketEntity) variable);
                break;
            default :
                variableSet = false;
            break;
        }
        return variableSet;
    }

    /**
     * The field is written before the flag is raised, so the pass that requestRebind schedules
     * reads the new value; notifyPropertyChanged tells callbacks registered on this binding that
     * BR.marketDefault changed.
     */
    public void setMarketDefault(MarketEntity MarketDefault) {
        this.mMarketDefault = MarketDefault;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.marketDefault);
        super.requestRebind();
    }
    public MarketEntity getMarketDefault() {
        return mMarketDefault;
    }

    /**
     * No observable fields are tracked, since the constructor passes 0 to the superclass, so no
     * field change triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared while holding the lock, so a setter running during this
        // pass raises a fresh bit and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String marketDefaultNameAddressTextJavaLangObjectNullMarketDefaultGetNameGetResourcesGetStringRStringClickSelectMarketJavaLangStringMarketDefaultGetName = null;
        // The field is read once into a local so the whole pass works on one value even if
        // setMarketDefault runs on another thread meanwhile.
        com.tordeza.library.model.db.entity.MarketEntity marketDefault = mMarketDefault;
        boolean marketDefaultNameAddressTextJavaLangObjectNull = false;
        java.lang.String marketDefaultGetName = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // A null market and a market whose name is null both leave a null name here.
                marketDefaultGetName = (marketDefault != null) ? marketDefault.getName() : null;
                marketDefaultNameAddressTextJavaLangObjectNull = (marketDefaultGetName) == (null);
            if ((dirtyFlags & 0x3L) != 0) {
                if (marketDefaultNameAddressTextJavaLangObjectNull) {
                        // Bits 0x8 and 0x4 record which branch of the text choice applies; they
                        // are set only on the local copy.
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {
                // show a prompt to pick a market when no market name is set
                marketDefaultNameAddressTextJavaLangObjectNullMarketDefaultGetNameGetResourcesGetStringRStringClickSelectMarketJavaLangStringMarketDefaultGetName = ((marketDefaultNameAddressTextJavaLangObjectNull) ? (addressText.getResources().getString(R.string.click_select_market)) : (marketDefaultGetName));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Example: a market named Riverside shows Riverside, while a null market or a null
            // name shows the click_select_market string.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.addressText, marketDefaultNameAddressTextJavaLangObjectNullMarketDefaultGetNameGetResourcesGetStringRStringClickSelectMarketJavaLangStringMarketDefaultGetName);
        }
    }
    public static HomeFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static HomeFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (HomeFragmentBinding)DataBindingUtil.inflate(inflater, R.layout.home_fragment, root, attachToRoot, bindingComponent);
    }
    public static HomeFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent, so no parent's layout parameters apply to the root, before binding
     * it.
     */
    public static HomeFragmentBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.home_fragment, null, false), bindingComponent);
    }
    public static HomeFragmentBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * A view whose tag is not exactly this layout's marker string, null included, is rejected with
     * a RuntimeException naming the tag.
     */
    public static HomeFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/home_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HomeFragmentBinding(bindingComponent, view);
    }
    public HomeFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The 13 slots cover the root at 0, addressText at 1 and the eleven mapped ids at 2 to 12.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.addressLinearLayout = (RelativeLayout) bindings[3];
        this.addressText = (TextView) bindings[1];
        this.addressText.setTag(null);
        this.callBtn = (Button) bindings[6];
        this.callLayout = (LinearLayout) bindings[5];
        this.homeFreshLayout = (RelativeLayout) bindings[8];
        this.homeFruitLayout = (RelativeLayout) bindings[9];
        this.homeLogo = (ImageView) bindings[2];
        this.homeMarketImg = (SimpleDraweeView) bindings[7];
        this.homeMoreLayout = (RelativeLayout) bindings[12];
        this.homeRechagrgeLayout = (RelativeLayout) bindings[11];
        this.homeSaleLayout = (RelativeLayout) bindings[10];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.switchMarketBtn = (Button) bindings[4];
        setRootTag(root);
        // invalidateAll sets bit 0x2 and requests a rebind, so addressText gets its prompt string
        // even before any market is set.
        invalidateAll();
    }
}
