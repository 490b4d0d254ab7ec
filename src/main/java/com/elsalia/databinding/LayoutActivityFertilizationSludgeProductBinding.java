/*
 * Keeps one Fertilization object and the sludge product row in step in both directions.
 * executeBindings copies the object's sludge origin, sludge analysis date and soil analysis date
 * into three TextViews. Three InverseBindingListener fields write edited text back through the
 * matching setters. A long of dirty bits is shared by setAction, the change callback,
 * invalidateAll and executeBindings, and it decides what the next pass redraws: bit 0x1 means the
 * action changed, and bit 0x2 means a full rebind that also installs the text watchers. The
 * quantity TextView and the remove ImageButton are only looked up by id and exposed, never bound,
 * and instances come from the static inflate and bind methods, which require the layout's root
 * tag.
 */
package com.elsalia.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elsalia.R;
import com.elsalia.entity.action.types.Fertilization;

public class LayoutActivityFertilizationSludgeProductBinding extends android.databinding.ViewDataBinding  {

    /**
     * Null because this layout includes no other layouts; it is passed to mapBindings together
     * with sViewsWithIds.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives the two views that carry no binding expression fixed slots 4 and 5 in the array
        // that mapBindings returns. Slots 0 to 3 are filled from the tags that the bound views
        // carry, and the constructor then clears those tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_activity_fertilization_sludge_product_sludge_quantity, 4);
        sViewsWithIds.put(R.id.layout_activity_fertilization_sludge_product_ib_remove, 5);
    }
    // views
    @NonNull
    public final android.widget.ImageButton layoutActivityFertilizationSludgeProductIbRemove;
    @NonNull
    public final android.widget.TextView layoutActivityFertilizationSludgeProductSludgeAnalysisDate;
    @NonNull
    public final android.widget.TextView layoutActivityFertilizationSludgeProductSludgeOrigin;
    @NonNull
    public final android.widget.TextView layoutActivityFertilizationSludgeProductSludgeQuantity;
    @NonNull
    public final android.widget.TextView layoutActivityFertilizationSludgeProductSoilAnalysisDate;
    /**
     * Root LinearLayout from slot 0; it is kept private and only has its tag cleared.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private Fertilization mAction;
    // listeners
    private android.databinding.InverseBindingListener layoutActivityFertilizationSludgeProductSludgeAnalysisDateandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Runs when the sludge analysis date TextView's text changes, once executeBindings has
        // installed it as that view's watcher. It reads the current text as a String and stores it
        // in the action.
        @Override
        public void onChange() {
            // Inverse of action.sludgeAnalysisDate
            //         is action.setSludgeAnalysisDate((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(layoutActivityFertilizationSludgeProductSludgeAnalysisDate);
            // localize variables for thread safety
            // action
            com.elsalia.entity.action.types.Fertilization viewmodelAction = mAction;
            // action != null
            boolean viewmodelActionJavaLangObjectNull = false;

            // action != null
            viewmodelActionJavaLangObjectNull = (viewmodelAction) != (null);
            // With no action bound, the edit stays only in the view and is not kept for a later
            // setAction, whose rebind overwrites the text.
            if (viewmodelActionJavaLangObjectNull) {


                viewmodelAction.setSludgeAnalysisDate(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same write-back for the sludge origin TextView, going into setSludgeOrigin when an action is
     * set.
     */
    private android.databinding.InverseBindingListener layoutActivityFertilizationSludgeProductSludgeOriginandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of action.sludgeOrigin
            //         is action.setSludgeOrigin((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(layoutActivityFertilizationSludgeProductSludgeOrigin);
            // localize variables for thread safety
            // action
            com.elsalia.entity.action.types.Fertilization viewmodelAction = mAction;
            // action != null
            boolean viewmodelActionJavaLangObjectNull = false;

            // action != null
            viewmodelActionJavaLangObjectNull = (viewmodelAction) != (null);
            if (viewmodelActionJavaLangObjectNull) {


                viewmodelAction.setSludgeOrigin(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same write-back for the soil analysis date TextView, going into setSoilAnalysisDate when an
     * action is set.
     */
    private android.databinding.InverseBindingListener layoutActivityFertilizationSludgeProductSoilAnalysisDateandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of action.soilAnalysisDate
            //         is action.setSoilAnalysisDate((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(layoutActivityFertilizationSludgeProductSoilAnalysisDate);
            // localize variables for thread safety
            // action
            com.elsalia.entity.action.types.Fertilization viewmodelAction = mAction;
            // action != null
            boolean viewmodelActionJavaLangObjectNull = false;

            // action != null
            viewmodelActionJavaLangObjectNull = (viewmodelAction) != (null);
            if (viewmodelActionJavaLangObjectNull) {


                viewmodelAction.setSoilAnalysisDate(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    // Dirty flag
    private  long mDirtyFlags = -1L;

    /**
     * Passing 1 to super reserves one observable slot, index 0, which setAction fills; mapBindings
     * then returns six views in slots 0 to 5. mDirtyFlags starts as -1L with every bit set, but
     * invalidateAll at the end replaces it with 0x2, so the first pass sets the three texts and
     * installs the watchers.
     */
    public LayoutActivityFertilizationSludgeProductBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.layoutActivityFertilizationSludgeProductIbRemove = (android.widget.ImageButton) bindings[5];
        this.layoutActivityFertilizationSludgeProductSludgeAnalysisDate = (android.widget.TextView) bindings[2];
        // Clearing the tag removes the binding marker this view carried; the views in slots 4 and
        // 5 are found by id and are left untouched.
        this.layoutActivityFertilizationSludgeProductSludgeAnalysisDate.setTag(null);
        this.layoutActivityFertilizationSludgeProductSludgeOrigin = (android.widget.TextView) bindings[1];
        this.layoutActivityFertilizationSludgeProductSludgeOrigin.setTag(null);
        this.layoutActivityFertilizationSludgeProductSludgeQuantity = (android.widget.TextView) bindings[4];
        this.layoutActivityFertilizationSludgeProductSoilAnalysisDate = (android.widget.TextView) bindings[3];
        this.layoutActivityFertilizationSludgeProductSoilAnalysisDate.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tags the root with this binding so the binding can be found again from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 bit is replaced. Nothing is lost,
                // because 0x2 alone passes the 0x3 mask that redraws all three texts, and it also
                // passes the 0x2 mask that installs the watchers.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings clears the flags, and again
            // after any setAction or change callback until the next pass runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the only one this layout handles. A non-Fertilization object throws
        // ClassCastException from the cast, while null is accepted and clears the action.
        if (1 == variableId) {
            setAction((Fertilization) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAction(@Nullable Fertilization Action) {
        // Moves the listener in slot 0 onto the new object, so that later change callbacks from it
        // reach onFieldChange with localFieldId 0.
        updateRegistration(0, Action);
        this.mAction = Action;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Reports property id 1 as changed to this binding's observers, then schedules a pass. Bit
        // 0x1 refreshes the texts but not the watchers, so those stay as installed by the first
        // pass.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public Fertilization getAction() {
        return mAction;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists here, registered by setAction; any other slot id returns false and
        // asks for no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeAction((Fertilization) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAction(Fertilization Action, int fieldId) {
        // Only field id 0 marks the action dirty. A change reported with any other field id
        // returns false, so the texts are not refreshed for it.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags under the same lock the setters use means a change that
        // lands during this pass stays set and triggers the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.elsalia.entity.action.types.Fertilization viewmodelAction = mAction;
        java.lang.String viewmodelActionSludgeAnalysisDate = null;
        java.lang.String viewmodelActionSludgeOrigin = null;
        java.lang.String viewmodelActionSoilAnalysisDate = null;

        // Example: after setAction the snapshot is 0x1, and 0x1 & 0x3 is nonzero, so the three
        // getters are read. If the action is null, the locals stay null and null is what the three
        // views are given.
        if ((dirtyFlags & 0x3L) != 0) {

                if (viewmodelAction != null) {
                    // read action.sludgeAnalysisDate
                    viewmodelActionSludgeAnalysisDate = viewmodelAction.getSludgeAnalysisDate();
                    // read action.sludgeOrigin
                    viewmodelActionSludgeOrigin = viewmodelAction.getSludgeOrigin();
                    // read action.soilAnalysisDate
                    viewmodelActionSoilAnalysisDate = viewmodelAction.getSoilAnalysisDate();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.layoutActivityFertilizationSludgeProductSludgeAnalysisDate, viewmodelActionSludgeAnalysisDate);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.layoutActivityFertilizationSludgeProductSludgeOrigin, viewmodelActionSludgeOrigin);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.layoutActivityFertilizationSludgeProductSoilAnalysisDate, viewmodelActionSoilAnalysisDate);
        }
        // Only the full-rebind bit installs the watchers. They are therefore set once, from the
        // constructor's invalidateAll, and kept across later setAction calls, since 0x1 & 0x2 is
        // 0.
        if ((dirtyFlags & 0x2L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.layoutActivityFertilizationSludgeProductSludgeAnalysisDate, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, layoutActivityFertilizationSludgeProductSludgeAnalysisDateandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.layoutActivityFertilizationSludgeProductSludgeOrigin, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, layoutActivityFertilizationSludgeProductSludgeOriginandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.layoutActivityFertilizationSludgeProductSoilAnalysisDate, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, layoutActivityFertilizationSludgeProductSoilAnalysisDateandroidTextAttrChanged);
        }
    }

    @NonNull
    public static LayoutActivityFertilizationSludgeProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component and goes through DataBindingUtil, which attaches the view to
        // root when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutActivityFertilizationSludgeProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<LayoutActivityFertilizationSludgeProductBinding>inflate(inflater, R.layout.layout_activity_fertilization_sludge_product, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutActivityFertilizationSludgeProductBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutActivityFertilizationSludgeProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then binds the resulting view directly.
        return bind(inflater.inflate(R.layout.layout_activity_fertilization_sludge_product, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutActivityFertilizationSludgeProductBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutActivityFertilizationSludgeProductBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Rejects with a RuntimeException, naming the tag found, any view whose tag is not this
        // layout's root tag, for example a view inflated from another layout.
        if (!"layout/layout_activity_fertilization_sludge_product_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutActivityFertilizationSludgeProductBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): action
        flag 1 (0x2L): null
    flag mapping end*/
}
