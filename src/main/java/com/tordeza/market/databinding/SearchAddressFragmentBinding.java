/*
 * Holds typed references to the search screen's back button, text field, search button and list,
 * found once when the layout is bound. Its rebinding cycle only tracks dirty flags: setting the
 * variable or invalidating marks a flag and requests a rebind, and executeBindings then clears
 * them without touching any view. bind checks the root's layout tag before wrapping a view.
 */
package com.tordeza.market.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.tordeza.library.BR;
import com.tordeza.market.R;
import com.tordeza.market.model.data.source.SearchAddressSource;

/**
 * Binds the search_address_fragment layout. The searchAddressSource variable is only held; no view
 * shows it.
 */
public class SearchAddressFragmentBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Maps each view id to its slot in the bindings array; slot 0 is the root, which has no id
        // entry.
        sViewsWithIds.put(R.id.back_button, 1);
        sViewsWithIds.put(R.id.search_editText, 2);
        sViewsWithIds.put(R.id.search_button, 3);
        sViewsWithIds.put(R.id.address_recyclerView, 4);
    }
    // views
    @NonNull
    public final android.support.v7.widget.RecyclerView addressRecyclerView;
    @NonNull
    public final android.widget.Button backButton;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.Button searchButton;
    @NonNull
    public final android.widget.EditText searchEditText;
    // variables
    @Nullable
    private SearchAddressSource mSearchAddressSource;

    public SearchAddressFragmentBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root plus the four ids above, so the casts below depend on those
        // indexes.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.addressRecyclerView = (android.support.v7.widget.RecyclerView) bindings[4];
        this.backButton = (android.widget.Button) bindings[1];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag; setRootTag below then stores this binding on the root.
        this.rootLayout.setTag(null);
        this.searchButton = (android.widget.Button) bindings[3];
        this.searchEditText = (android.widget.EditText) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x2 marks a full rebind, replacing the all-ones start value; 0x1 is kept
                // for the variable.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any flag waits for executeBindings to clear it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            // Any other id returns false so the caller knows this layout has no such variable.
            case BR.searchAddressSource :
                setSearchAddressSource((SearchAddressSource) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setSearchAddressSource(@Nullable SearchAddressSource searchAddressSource) {
        mSearchAddressSource = searchAddressSource;
        synchronized(this) {
            // Set under the lock because executeBindings may read and clear the flags at the same
            // time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.searchAddressSource);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the constructor passes 0), so no change ever
        // triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // No expression reads the variable, so a pass only clears the flags.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static SearchAddressFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SearchAddressFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view inflated from any other layout carries a different tag and is rejected with a
        // RuntimeException.
        if (!"layout/search_address_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SearchAddressFragmentBinding(bindingComponent, view);
    }
}
