/*
 * Holds typed references to the views of the market_fragment layout and keeps one text view,
 * sellerRoom, in two-way sync with the bound SellerEntity's name. The constructor maps the
 * inflated tree into a slot array, copies each slot into a field, then marks everything dirty so a
 * first binding pass runs. setSellerEntity stores the entity and sets a dirty bit. executeBindings
 * later snapshots and clears the bits under the object lock, writes the name into sellerRoom and,
 * on a full pass, attaches the watcher that copies typed text back through setName. The static
 * inflate and bind methods are the entry points, and bind rejects any view whose tag does not name
 * this layout.
 */
package com.tordeza.market.databinding;

import com.tordeza.library.BR;
import com.tordeza.market.R;

public class MarketFragmentBinding extends android.databinding.ViewDataBinding  {

    /**
     * The layout has no included sub-layouts to bind, so mapBindings gets null for them.
     */
    @SuppressWarnings("unused")
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array mapBindings returns. Slots 0 (the root) and 1
     * (sellerRoom) have no entry because they are found by their binding tags, which is why 13
     * slots (indices 0 to 12) are mapped.
     */
    @SuppressWarnings("unused")
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.view_pager, 2);
        sViewsWithIds.put(R.id.indicator, 3);
        sViewsWithIds.put(R.id.top_layout, 4);
        sViewsWithIds.put(R.id.back_button, 5);
        sViewsWithIds.put(R.id.seller_layout, 6);
        sViewsWithIds.put(R.id.seller_photo, 7);
        sViewsWithIds.put(R.id.cancel_btn, 8);
        sViewsWithIds.put(R.id.bottom_layout, 9);
        sViewsWithIds.put(R.id.cart_layout, 10);
        sViewsWithIds.put(R.id.cart_number_text, 11);
        sViewsWithIds.put(R.id.menu_btn, 12);
    }
    // views
    public final android.widget.Button backButton;
    public final android.widget.RelativeLayout bottomLayout;
    public final android.widget.ImageView cancelBtn;
    public final android.widget.RelativeLayout cartLayout;
    public final android.widget.TextView cartNumberText;
    public final me.relex.circleindicator.CircleIndicator indicator;
    private final android.widget.RelativeLayout rootLayout;
    public final android.widget.Button menuBtn;
    public final android.widget.LinearLayout sellerLayout;
    public final com.facebook.drawee.view.SimpleDraweeView sellerPhoto;
    public final android.widget.TextView sellerRoom;
    public final android.widget.RelativeLayout topLayout;
    public final android.support.v4.view.ViewPager viewPager;
    // variables
    private com.tordeza.library.model.db.entity.SellerEntity mSellerEntity;
    // listeners
    private android.databinding.InverseBindingListener sellerRoomTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Runs through the text watcher attached in executeBindings whenever sellerRoom's text
        // changes. It reads the current text and stores it as the entity's name.
        @Override
        public void onChange() {
            // Inverse of mSellerEntity.name
            //         is mSellerEntity.setName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(sellerRoom);
            // Read once into a local so the null check and the setName call see the same entity
            // even if setSellerEntity replaces the field in between.
            com.tordeza.library.model.db.entity.SellerEntity mSellerEntity = MarketFragmentBinding.this.mSellerEntity;
            // mSellerEntity != null
            boolean mSellerEntityJavaLangObjectNull = false;



            mSellerEntityJavaLangObjectNull = (mSellerEntity) != (null);
            // With no entity, typed text is not stored anywhere; the view keeps it until a later
            // binding pass overwrites it.
            if (mSellerEntityJavaLangObjectNull) {


                mSellerEntity.setName(((java.lang.String) callbackArg_0));
            }
        }
    };

    public MarketFragmentBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // A local field count of 0 means no listeners are registered on the entity itself, so
        // onFieldChange never has work to do.
        super(bindingComponent, root, 0);
        // bindings[0] is the root and bindings[1] is sellerRoom; the other indices follow
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.backButton = (android.widget.Button) bindings[5];
        this.bottomLayout = (android.widget.RelativeLayout) bindings[9];
        this.cancelBtn = (android.widget.ImageView) bindings[8];
        this.cartLayout = (android.widget.RelativeLayout) bindings[10];
        this.cartNumberText = (android.widget.TextView) bindings[11];
        this.indicator = (me.relex.circleindicator.CircleIndicator) bindings[3];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the layout tag on the root. From then on, bind() on this same view fails its tag
        // check.
        this.rootLayout.setTag(null);
        this.menuBtn = (android.widget.Button) bindings[12];
        this.sellerLayout = (android.widget.LinearLayout) bindings[6];
        this.sellerPhoto = (com.facebook.drawee.view.SimpleDraweeView) bindings[7];
        this.sellerRoom = (android.widget.TextView) bindings[1];
        // Clears the binding tag that mapBindings used to find this view.
        this.sellerRoom.setTag(null);
        this.topLayout = (android.widget.RelativeLayout) bindings[4];
        this.viewPager = (android.support.v4.view.ViewPager) bindings[2];
        setRootTag(root);
        // Sets the full-pass bit and schedules the first executeBindings, so the name is shown and
        // the watcher is attached even if no setter is ever called.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. This replaces any pending variable bit with 0x2, which
                // still covers the text update because executeBindings tests 0x3 for the text and
                // 0x2 alone for the watcher.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        // Reads under the same lock the setters and executeBindings use, so a half-written flag
        // value is never seen.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * BR.sellerEntity is the id this class uses for sellerEntity, and the same value is passed to
     * notifyPropertyChanged. Any other id returns false so the caller can tell that the variable
     * does not belong to this layout.
     */
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case BR.sellerEntity :
                setSellerEntity((com.tordeza.library.model.db.entity.SellerEntity) variable);
                return true;
            default:
                return false;
        }
    }

    /**
     * Stores the entity outside the lock, then sets bit 0x1. requestRebind schedules a later pass
     * rather than running one, so several calls before it runs collapse into a single
     * executeBindings that uses the last entity.
     */
    public void setSellerEntity(com.tordeza.library.model.db.entity.SellerEntity SellerEntity) {
        this.mSellerEntity = SellerEntity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.sellerEntity);
        super.requestRebind();
    }
    public com.tordeza.library.model.db.entity.SellerEntity getSellerEntity() {
        return mSellerEntity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false because no observable fields were registered. Changes made inside the
        // entity reach the views only after setSellerEntity or invalidateAll is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock. A setter that runs after this point sets its bit
        // again and schedules another pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field sellerEntity
        com.tordeza.library.model.db.entity.SellerEntity sellerEntity = mSellerEntity;
        // field sellerEntity.name
        java.lang.String sellerEntityName = null;
        // field sellerEntity != null
        boolean sellerEntityJavaLangObjectNull = false;

        // Example: after construction dirtyFlags is 0x2, and after a lone setSellerEntity it is
        // 0x1. Both pass this test, so the name is re-read; a null entity leaves sellerEntityName
        // null.
        if ((dirtyFlags & 0x3L) != 0) {

                sellerEntityJavaLangObjectNull = (sellerEntity) != (null);
            if (sellerEntityJavaLangObjectNull) {


                sellerEntityName = sellerEntity.getName();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.sellerRoom, sellerEntityName);
        }
        // Only on a full pass (bit 0x2), that is, after construction or invalidateAll. A plain
        // setSellerEntity call (0x1) does not reattach the watcher.
        if ((dirtyFlags & 0x2L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.sellerRoom, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, sellerRoomTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): sellerEntity
        flag 1 (0x2L): null
    flag mapping end*/

    public static MarketFragmentBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent; the four-argument overload lets callers pass
        // their own.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MarketFragmentBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<MarketFragmentBinding>inflate(inflater, com.tordeza.market.R.layout.market_fragment, root, attachToRoot, bindingComponent);
    }
    public static MarketFragmentBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MarketFragmentBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so the XML root's layout_ attributes are
        // not resolved against a parent. The result then goes through bind's tag check.
        return bind(inflater.inflate(com.tordeza.market.R.layout.market_fragment, null, false), bindingComponent);
    }
    public static MarketFragmentBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MarketFragmentBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only the root of a fresh market_fragment inflation carries this tag. Any other view, or
        // a root whose tag a previous binding cleared, throws here with the tag it found in the
        // message.
        if (!"layout/market_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MarketFragmentBinding(bindingComponent, view);
    }
}
