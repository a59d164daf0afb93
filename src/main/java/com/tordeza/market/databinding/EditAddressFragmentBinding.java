/*
 * Keeps the edit-address screen and a UserAddressEntity in sync in both directions.
 * executeBindings copies the entity's community, shortAdd, name and mobile into four EditTexts,
 * and four InverseBindingListeners, attached as text watchers, write each edit back through the
 * matching setter. Dirty bit 0x1 marks a new entity from setEditAddress, and bit 0x2 marks a full
 * invalidation, which also attaches the watchers. The constructor looks up every view by index and
 * then calls invalidateAll, so the first rebind both fills the fields and installs the listeners.
 * The static inflate and bind methods are the entry points, and bind rejects any view that is not
 * this layout's root.
 */
package com.tordeza.market.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordeza.library.BR;
import com.tordeza.library.model.db.entity.UserAddressEntity;
import com.tordeza.market.R;

public class EditAddressFragmentBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to their slots in the bindings array: the back button, title, two buttons
     * and the address LinearLayout take slots 5 to 9. Slots 0 to 4 are not listed here, so the
     * root and the four EditTexts are located through their binding tags instead.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.back_button, 5);
        sViewsWithIds.put(R.id.title_text, 6);
        sViewsWithIds.put(R.id.remove_address_button, 7);
        sViewsWithIds.put(R.id.save_address_button, 8);
        sViewsWithIds.put(R.id.address_linearLayout, 9);
    }

    public final EditText addressEditText;
    private InverseBindingListener addressTextChangedListener;
    public final LinearLayout addressLinearLayout;
    public final Button backButton;
    public final EditText doorEditText;
    private InverseBindingListener doorTextChangedListener;
    /**
     * Pending-rebind bits, read and cleared under the instance lock. Bit 0x1 means the entity
     * changed and bit 0x2 means everything must be rebound. Starting at -1 sets every bit until
     * invalidateAll replaces the value with 0x2.
     */
    private long mDirtyFlags = -1;
    private UserAddressEntity mEditAddress;
    private final LinearLayout rootLayout;
    public final EditText nameEditText;
    private InverseBindingListener nameTextChangedListener;
    public final EditText phoneEditText;
    private InverseBindingListener phoneTextChangedListener;
    public final Button removeAddressButton;
    public final Button saveAddressButton;
    public final TextView titleText;

    public EditAddressFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Each listener runs after its EditText changes. It reads the current text and pushes it
        // into the bound entity by calling the setter on the same object, so the caller's entity
        // is modified in place. When no entity is set, the edit is dropped and nothing is stored.
        this.addressTextChangedListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                String addressEditTextString = TextViewBindingAdapter.getTextString(addressEditText);
                // localize variables for thread safety
                boolean mEditAddressJavaLangObjectNull = false;
                UserAddressEntity mEditAddress = EditAddressFragmentBinding.this.mEditAddress;

                mEditAddressJavaLangObjectNull = (mEditAddress) != (null);
                if (mEditAddressJavaLangObjectNull) {
                    mEditAddress.setCommunity((addressEditTextString));
                }
            }
        };
        this.doorTextChangedListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                String doorEditTextString = TextViewBindingAdapter.getTextString(doorEditText);
                // localize variables for thread safety
                boolean mEditAddressJavaLangObjectNull = false;
                UserAddressEntity mEditAddress = EditAddressFragmentBinding.this.mEditAddress;

                mEditAddressJavaLangObjectNull = (mEditAddress) != (null);
                if (mEditAddressJavaLangObjectNull) {
                    mEditAddress.setShortAdd((doorEditTextString));
                }
            }
        };
        this.nameTextChangedListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                String nameEditTextString = TextViewBindingAdapter.getTextString(nameEditText);
                // localize variables for thread safety
                boolean mEditAddressJavaLangObjectNull = false;
                UserAddressEntity mEditAddress = EditAddressFragmentBinding.this.mEditAddress;

                mEditAddressJavaLangObjectNull = (mEditAddress) != (null);
                if (mEditAddressJavaLangObjectNull) {
                    mEditAddress.setName((nameEditTextString));
                }
            }
        };
        this.phoneTextChangedListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                String phoneEditTextString = TextViewBindingAdapter.getTextString(phoneEditText);
                // localize variables for thread safety
                boolean mEditAddressJavaLangObjectNull = false;
                UserAddressEntity mEditAddress = EditAddressFragmentBinding.this.mEditAddress;

                mEditAddressJavaLangObjectNull = (mEditAddress) != (null);
                if (mEditAddressJavaLangObjectNull) {
                    mEditAddress.setMobile((phoneEditTextString));
                }
            }
        };
        // The array size of 10 must cover the highest slot used, which is 9. Changing the layout's
        // views means updating this count, the id table and the index casts together.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.addressEditText = (android.widget.EditText) bindings[3];
        // The four EditTexts and the root were found through their binding tags. Clearing those
        // tags here frees them for other uses.
        this.addressEditText.setTag(null);
        this.addressLinearLayout = (android.widget.LinearLayout) bindings[9];
        this.backButton = (android.widget.Button) bindings[5];
        this.doorEditText = (android.widget.EditText) bindings[4];
        this.doorEditText.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameEditText = (android.widget.EditText) bindings[1];
        this.nameEditText.setTag(null);
        this.phoneEditText = (android.widget.EditText) bindings[2];
        this.phoneEditText.setTag(null);
        this.removeAddressButton = (android.widget.Button) bindings[7];
        this.saveAddressButton = (android.widget.Button) bindings[8];
        this.titleText = (android.widget.TextView) bindings[6];
        setRootTag(root);
        // Forces the first binding pass with bit 0x2, so the text watchers get installed even if
        // setEditAddress is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR replaces any earlier bits. Bit 0x2 still passes both
                // the 0x3 and the 0x2 checks in executeBindings, so nothing is lost.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true whenever any bit is set, including the initial -1, until
            // executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.editAddress is accepted. Any other id returns false and leaves state untouched.
        boolean hasVariable = true;
        switch (variableId) {
            case BR.editAddress :
                // The cast throws ClassCastException if the value passed for BR.editAddress is not
                // a UserAddressEntity.
                setEditAddress((com.tordeza.library.model.db.entity.UserAddressEntity) variable);
                break;
            default:
                hasVariable = false;
                break;
        }
        return hasVariable;
    }

    public void setEditAddress(UserAddressEntity EditAddress) {
        // The field is written before the lock is taken, so the entity and its dirty bit are not
        // updated as one atomic step.
        this.mEditAddress = EditAddress;
        synchronized(this) {
            // OR keeps a pending 0x2 from invalidateAll. A new entity alone (0x1) refreshes the
            // text but does not re-attach the watchers.
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id, BR.editAddress, that setVariable accepts.
        notifyPropertyChanged(BR.editAddress);
        // Only schedules a rebind; the EditTexts change later, when executeBindings runs, not
        // during this call.
        super.requestRebind();
    }
    public UserAddressEntity getEditAddress() {
        return mEditAddress;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the superclass was given 0 observed fields, so no field change
        // ever triggers a rebind. Changes made directly to the entity reach the screen only
        // through setEditAddress or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot of the bits and clears them inside the lock. Any setEditAddress
            // call that arrives during binding sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String editAddressMobile = null;
        java.lang.String editAddressShortAdd = null;
        java.lang.String editAddressCommunity = null;
        // Reads the field once, so all four getters use the same entity even if another thread
        // replaces it mid-pass.
        com.tordeza.library.model.db.entity.UserAddressEntity editAddress = mEditAddress;
        java.lang.String editAddressName = null;

        // Mask 0x3 runs this for either bit. With a null entity the four strings stay null, and
        // they are passed to setText as they are.
        if ((dirtyFlags & 0x3L) != 0) {
                if (editAddress != null) {
                    // read EditAddress.mobile
                    editAddressMobile = editAddress.getMobile();
                    // read EditAddress.shortAdd
                    editAddressShortAdd = editAddress.getShortAdd();
                    // read EditAddress.community
                    editAddressCommunity = editAddress.getCommunity();
                    // read EditAddress.name
                    editAddressName = editAddress.getName();
                }
        }
        // Example: setEditAddress alone gives flags 0x1, so 0x1 & 0x3 is nonzero and the text is
        // updated, while 0x1 & 0x2 is zero and the watchers are left alone.
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.addressEditText, editAddressCommunity);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.doorEditText, editAddressShortAdd);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameEditText, editAddressName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.phoneEditText, editAddressMobile);
        }
        // Runs only for bit 0x2, which invalidateAll sets, so the watchers are normally attached
        // once per invalidation rather than on every entity change.
        if ((dirtyFlags & 0x2L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.addressEditText, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, addressTextChangedListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.doorEditText, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, doorTextChangedListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.nameEditText, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, nameTextChangedListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phoneEditText, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, phoneTextChangedListener);
        }
    }
    public static EditAddressFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static EditAddressFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // With a parent, DataBindingUtil inflates the layout and creates the binding itself,
        // honouring attachToRoot.
        return (EditAddressFragmentBinding)DataBindingUtil.inflate(inflater, R.layout.edit_address_fragment, root, attachToRoot, bindingComponent);
    }
    public static EditAddressFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static EditAddressFragmentBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates the layout detached from any parent and then goes through bind, which checks
        // the root tag.
        return bind(inflater.inflate(R.layout.edit_address_fragment, null, false), bindingComponent);
    }
    public static EditAddressFragmentBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static EditAddressFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root view must carry this layout's tag; any other tag, including none, throws
        // RuntimeException with the actual tag in the message.
        if (!"layout/edit_address_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new EditAddressFragmentBinding(bindingComponent, view);
    }
}
