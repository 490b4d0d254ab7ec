/*
 * Shows one Fito object and one ActionGroup in the crop form layout, one way only. executeBindings
 * ticks the advice CheckBox from isAsesoramiento and picks the entire-surface or part-surface
 * RadioButton by comparing the treated surface with the group's total area. setAction and
 * setActionGroup each register their object in its own observable slot and set a dirty bit, and
 * onFieldChange sets the same bits when either object reports a change. executeBindings reads and
 * clears the bits and redraws only what they cover, with bit 0x4 meaning a full rebind from
 * invalidateAll. There are no write-back listeners, so clicks do not change the objects here, and
 * the message TextView and the RadioGroup are only looked up by id.
 */
package com.elsalia.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elsalia.R;
import com.elsalia.entity.action.ActionGroup;
import com.elsalia.entity.action.types.Fito;

public class LayoutActivityFitoTypeCropBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives the two unbound views fixed slots 4 and 5 in the array from mapBindings; slots 0
        // to 3 come from the tags on the bound views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_activity_fito_type_crop_tv_message, 4);
        sViewsWithIds.put(R.id.layout_activity_fito_type_crop_rg_treated_surface, 5);
    }
    // views
    @NonNull
    public final android.widget.CheckBox layoutActivityFitoTypeCropCbAdvice;
    @NonNull
    public final android.widget.RadioButton layoutActivityFitoTypeCropRbEntireSurface;
    @NonNull
    public final android.widget.RadioButton layoutActivityFitoTypeCropRbPartSurface;
    @NonNull
    public final android.widget.RadioGroup layoutActivityFitoTypeCropRgTreatedSurface;
    @NonNull
    public final android.widget.TextView layoutActivityFitoTypeCropTvMessage;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private Fito mAction;
    @Nullable
    private ActionGroup mActionGroup;

    // Dirty flag
    private  long mDirtyFlags = -1L;

    /**
     * Passing 2 to super reserves slot 0 for the action and slot 1 for the action group.
     * mDirtyFlags starts as -1L with every bit set, and invalidateAll below replaces it with 0x4,
     * so the first pass draws the CheckBox and both RadioButtons.
     */
    public LayoutActivityFitoTypeCropBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.layoutActivityFitoTypeCropCbAdvice = (android.widget.CheckBox) bindings[1];
        this.layoutActivityFitoTypeCropCbAdvice.setTag(null);
        this.layoutActivityFitoTypeCropRbEntireSurface = (android.widget.RadioButton) bindings[2];
        this.layoutActivityFitoTypeCropRbEntireSurface.setTag(null);
        this.layoutActivityFitoTypeCropRbPartSurface = (android.widget.RadioButton) bindings[3];
        this.layoutActivityFitoTypeCropRbPartSurface.setTag(null);
        this.layoutActivityFitoTypeCropRgTreatedSurface = (android.widget.RadioGroup) bindings[5];
        this.layoutActivityFitoTypeCropTvMessage = (android.widget.TextView) bindings[4];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone passes both the 0x5 and the 0x7 masks, so a full rebind redraws every
                // bound view.
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 takes a Fito and id 2 an ActionGroup. A wrong type throws ClassCastException, and
        // any other id returns false.
        if (1 == variableId) {
            setAction((Fito) variable);
        }
        else if (2 == variableId) {
            setActionGroup((ActionGroup) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAction(@Nullable Fito Action) {
        // Moves the slot 0 listener onto the new object. Bit 0x1 lies in both the 0x5 and 0x7
        // masks, so a new action redraws the CheckBox and both RadioButtons.
        updateRegistration(0, Action);
        this.mAction = Action;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public Fito getAction() {
        return mAction;
    }

    public void setActionGroup(@Nullable ActionGroup ActionGroup) {
        // Slot 1 follows the action group. Bit 0x2 lies only in the 0x7 mask, so a new group
        // redraws the RadioButtons but leaves the CheckBox as it was.
        updateRegistration(1, ActionGroup);
        this.mActionGroup = ActionGroup;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Nullable
    public ActionGroup getActionGroup() {
        return mActionGroup;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 reports the action and slot 1 the group. Each handler sets its bit only for field
        // id 0 and returns false for any other field id.
        switch (localFieldId) {
            case 0 :
                return onChangeAction((Fito) object, fieldId);
            case 1 :
                return onChangeActionGroup((ActionGroup) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAction(Fito Action, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeActionGroup(ActionGroup ActionGroup, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so that a setter or change landing during this pass
        // stays set for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Float viewmodelActionGroupTotalArea = null;
        boolean viewmodelActionAsesoramiento = false;
        java.lang.Float viewmodelActionSuperficieTratada = null;
        // localize variables for thread safety
        // actionGroup
        com.elsalia.entity.action.ActionGroup viewmodelActionGroup = mActionGroup;
        // action
        com.elsalia.entity.action.types.Fito viewmodelAction = mAction;
        // safeUnbox(action.superficieTratada) != safeUnbox(actionGroup.totalArea)
        boolean viewmodelActionSuperficieTratadaViewmodelActionGroupTotalArea = false;
        // safeUnbox(action.superficieTratada) == safeUnbox(actionGroup.totalArea)
        boolean viewmodelActionGroupTotalAreaViewmodelActionSuperficieTratada = false;

        // Any of the three bits recomputes the area comparison, because the test needs values from
        // both objects.
        if ((dirtyFlags & 0x7L) != 0) {

                    if (viewmodelAction != null) {
                            // read action.superficieTratada
                            viewmodelActionSuperficieTratada = viewmodelAction.getSuperficieTratada();
                    }
                    if (viewmodelActionGroup != null) {
                            // read actionGroup.totalArea
                            viewmodelActionGroupTotalArea = viewmodelActionGroup.getTotalArea();
                    }
                    // null values unbox to 0
                    float unboxedSuperficieTratada = android.databinding.DynamicUtil.safeUnbox(viewmodelActionSuperficieTratada);
                    float unboxedTotalArea = android.databinding.DynamicUtil.safeUnbox(viewmodelActionGroupTotalArea);
                    // Example: a treated surface of 12.5 and a total area of 12.5 make entire true
                    // and part false. With a null group, 12.5 is compared with 0 and part is true;
                    // with both values null, 0 equals 0 and entire is true. The test is exact
                    // float equality, so 12.49 against 12.5 counts as part.
                    viewmodelActionSuperficieTratadaViewmodelActionGroupTotalArea = unboxedSuperficieTratada != unboxedTotalArea;
                    viewmodelActionGroupTotalAreaViewmodelActionSuperficieTratada = unboxedSuperficieTratada == unboxedTotalArea;
            // The advice flag depends only on the action, so it is read only when bit 0x1 or 0x4
            // is set. Otherwise it stays false, but the 0x5 block below is then skipped too,
            // leaving the CheckBox unchanged.
            if ((dirtyFlags & 0x5L) != 0) {

                    if (viewmodelAction != null) {
                        // read action.asesoramiento
                        viewmodelActionAsesoramiento = viewmodelAction.isAsesoramiento();
                    }
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.layoutActivityFitoTypeCropCbAdvice, viewmodelActionAsesoramiento);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The two booleans come from != and == on the same pair of floats, so exactly one
            // RadioButton is checked after each pass.
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.layoutActivityFitoTypeCropRbEntireSurface, viewmodelActionGroupTotalAreaViewmodelActionSuperficieTratada);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.layoutActivityFitoTypeCropRbPartSurface, viewmodelActionSuperficieTratadaViewmodelActionGroupTotalArea);
        }
    }

    @NonNull
    public static LayoutActivityFitoTypeCropBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutActivityFitoTypeCropBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<LayoutActivityFitoTypeCropBinding>inflate(inflater, R.layout.layout_activity_fito_type_crop, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutActivityFitoTypeCropBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutActivityFitoTypeCropBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then binds the resulting view.
        return bind(inflater.inflate(R.layout.layout_activity_fito_type_crop, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutActivityFitoTypeCropBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutActivityFitoTypeCropBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Throws a RuntimeException for any view not tagged as this layout's root, such as one
        // inflated from another layout.
        if (!"layout/layout_activity_fito_type_crop_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutActivityFitoTypeCropBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): action
        flag 1 (0x2L): actionGroup
        flag 2 (0x4L): null
    flag mapping end*/
}
