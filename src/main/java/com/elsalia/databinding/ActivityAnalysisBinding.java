/*
 * Ties the analysis form to an Analysis object in both directions. executeBindings copies the
 * object's material, bulletin, laboratory, observations and active-substance values into three
 * radio buttons and four text fields, and four InverseBindingListener fields write edited text
 * back through the object's setters. The shared state is mDirtyFlags. Bit 0x1 is set when a new
 * Analysis arrives through setAction or the current one reports a change through onFieldChange,
 * and bit 0x2 is set by invalidateAll for a full refresh. Each flag change requests a rebind, and
 * executeBindings later reads and clears the flags under the lock to pick which views to update.
 * The static inflate and bind methods build instances after checking the root view's layout tag.
 */
package com.elsalia.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.elsalia.R;
import com.elsalia.entity.action.types.Analysis;

/**
 * Holds one final reference per exposed view, plus the current Analysis and its dirty flags; views
 * are located once in the constructor and never looked up again.
 */
public class ActivityAnalysisBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Maps the radio group's resource id to slot 8, so mapBindings puts the group in
        // bindings[8]; the group is found by id rather than by tag, is never written in
        // executeBindings and does not get its tag cleared.
        sViewsWithIds.put(R.id.rg_used_material, 8);
    }
    @NonNull
    public final RadioButton rbUsedMaterialFoliar;
    @NonNull
    public final RadioButton rbUsedMaterialSoil;
    @NonNull
    public final RadioButton rbUsedMaterialWater;
    @NonNull
    public final RadioGroup rgUsedMaterial;
    @NonNull
    public final TextInputEditText tietBulletinNumber;
    @NonNull
    public final TextInputEditText tietLaboratory;
    @NonNull
    public final TextInputEditText tietObservations;
    @NonNull
    public final TextInputEditText tietSustanciasActivas;
    /**
     * The bound Analysis, null until setAction is called; executeBindings and every listener copy
     * it to a local and check that local for null before using it.
     */
    @Nullable
    private Analysis mAction;
    /**
     * Reads the bulletin field's current text and hands it to setBoletin on the bound Analysis; if
     * no Analysis is bound, the edit is simply not stored anywhere.
     */
    private android.databinding.InverseBindingListener tietBulletinNumberandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of action.boletin
            //         is action.setBoletin((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(tietBulletinNumber);
            Analysis action = mAction;
            boolean actionJavaLangObjectNull = false;
            actionJavaLangObjectNull = (action) != (null);
            if (actionJavaLangObjectNull) {
                action.setBoletin(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same pattern for the laboratory field, writing through setLaboratorio.
     */
    private android.databinding.InverseBindingListener tietLaboratoryandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of action.laboratorio
            //         is action.setLaboratorio((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(tietLaboratory);
            Analysis action = mAction;
            boolean actionJavaLangObjectNull = false;
            actionJavaLangObjectNull = (action) != (null);
            if (actionJavaLangObjectNull) {
                action.setLaboratorio(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same pattern for the observations field, writing through setObservations.
     */
    private android.databinding.InverseBindingListener tietObservationsandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of action.observations
            //         is action.setObservations((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(tietObservations);
            Analysis action = mAction;
            boolean actionJavaLangObjectNull = false;
            actionJavaLangObjectNull = (action) != (null);
            if (actionJavaLangObjectNull) {
                action.setObservations(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same pattern for the active-substances field, writing through setSustanciasActivas.
     */
    private android.databinding.InverseBindingListener tietSustanciasActivasandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of action.sustanciasActivas
            //         is action.setSustanciasActivas((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(tietSustanciasActivas);
            Analysis action = mAction;
            boolean actionJavaLangObjectNull = false;
            actionJavaLangObjectNull = (action) != (null);
            if (actionJavaLangObjectNull) {
                action.setSustanciasActivas(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    
    /**
     * Starts with every bit set, so hasPendingBindings is true from the start, until invalidateAll
     * in the constructor narrows the flags to 0x2.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    
    public ActivityAnalysisBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument is the number of observed objects; this binding has one, slot 0, which
        // setAction registers the Analysis into.
        super(bindingComponent, root, 1);
        // Returns 9 slots: 0 is the root LinearLayout, 1 to 3 the foliar, soil and water buttons,
        // 4 bulletin, 5 laboratory, 6 active substances, 7 observations, and 8 the radio group
        // from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.mboundView0 = ((android.widget.LinearLayout) bindings[0]);
        // Each bound view's tag is cleared once the view has been picked up, and setRootTag below
        // associates the root with this binding.
        this.mboundView0.setTag(null);
                this.rbUsedMaterialFoliar = ((android.widget.RadioButton) bindings[1]);
        this.rbUsedMaterialFoliar.setTag(null);
        this.rbUsedMaterialSoil = ((android.widget.RadioButton) bindings[2]);
        this.rbUsedMaterialSoil.setTag(null);
        this.rbUsedMaterialWater = ((android.widget.RadioButton) bindings[3]);
        this.rbUsedMaterialWater.setTag(null);
        this.rgUsedMaterial = ((android.widget.RadioGroup) bindings[8]);
        this.tietBulletinNumber = ((android.support.design.widget.TextInputEditText) bindings[4]);
        this.tietBulletinNumber.setTag(null);
        this.tietLaboratory = ((android.support.design.widget.TextInputEditText) bindings[5]);
        this.tietLaboratory.setTag(null);
        this.tietObservations = ((android.support.design.widget.TextInputEditText) bindings[7]);
        this.tietObservations.setTag(null);
        this.tietSustanciasActivas = ((android.support.design.widget.TextInputEditText) bindings[6]);
        this.tietSustanciasActivas.setTag(null);
        setRootTag(root);
        // Schedules the first pass with flag 0x2, which installs the text watchers and, because
        // the 0x3 mask overlaps it, also writes the still-null Action: null texts and three
        // unchecked buttons.
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, dropping a pending 0x1; nothing is lost because the 0x3
            // mask in executeBindings rereads all values on 0x2 too.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True whenever any bit is set, that is between a flag change and the next
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is accepted and routed to setAction; any other id returns false so
        // the caller knows this layout has no such variable.
        if (1 == variableId) {
            setAction((com.elsalia.entity.action.types.Analysis) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
            
    public void setAction(@Nullable Analysis Action) {
        // Registering the Analysis in slot 0 routes its change notifications to onFieldChange with
        // localFieldId 0.
        updateRegistration(0, Action);
        this.mAction = Action;
        synchronized(this) {
            // ORs the bit in, so a pending 0x2 from construction survives and the watchers still
            // get installed.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public Analysis getAction() {
        return mAction;
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only observed object, so any other localFieldId falls through and
                // returns false.
                return onChangeAction((Analysis) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAction(Analysis Action, int fieldId) {
        // Only fieldId 0 marks the Analysis dirty and triggers a rebind; any other field id
        // returns false and leaves the flags untouched.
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
        // Reading and clearing in one locked step means a change during the view updates below
        // sets fresh bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String actionMaterial = null;
        java.lang.String actionBoletin = null;
        java.lang.String actionSustanciasActivas = null;
        boolean actionMaterialEqualsActionFOLIARMATERIAL = false;
        boolean actionMaterialEqualsActionSUELOMATERIAL = false;
        java.lang.String actionObservations = null;
        java.lang.String actionLaboratorio = null;
        boolean actionMaterialEqualsActionAGUAMATERIAL = false;
        com.elsalia.entity.action.types.Analysis action = mAction;

        // Either bit reloads all five values; with a null Action every value stays null and every
        // boolean false.
        if ((dirtyFlags & 0x3L) != 0) {
                        if (action != null) {
                            // read action.material
                            actionMaterial = action.getMaterial();
                            // read action.boletin
                            actionBoletin = action.getBoletin();
                            // read action.sustanciasActivas
                            actionSustanciasActivas = action.getSustanciasActivas();
                            // read action.observations
                            actionObservations = action.getObservations();
                            // read action.laboratorio
                            actionLaboratorio = action.getLaboratorio();
                        }


                        // Material is matched by exact, case-sensitive text: "Suelo" checks only
                        // the soil button, while "suelo" or a null material leaves all three
                        // unchecked.
                        if (actionMaterial != null) {
                            // read action.material.equals("Foliar")
                            actionMaterialEqualsActionFOLIARMATERIAL = actionMaterial.equals("Foliar");
                            // read action.material.equals("Suelo")
                            actionMaterialEqualsActionSUELOMATERIAL = actionMaterial.equals("Suelo");
                            // read action.material.equals("Agua")
                            actionMaterialEqualsActionAGUAMATERIAL = actionMaterial.equals("Agua");
                        }
                }
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.rbUsedMaterialFoliar, actionMaterialEqualsActionFOLIARMATERIAL);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.rbUsedMaterialSoil, actionMaterialEqualsActionSUELOMATERIAL);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.rbUsedMaterialWater, actionMaterialEqualsActionAGUAMATERIAL);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tietBulletinNumber, actionBoletin);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tietLaboratory, actionLaboratorio);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tietObservations, actionObservations);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tietSustanciasActivas, actionSustanciasActivas);
        }
        // Watchers are installed only on a full refresh, that is on the first pass and after
        // invalidateAll, not on every setAction; each one feeds edits to the matching listener
        // field above.
        if ((dirtyFlags & 0x2L) != 0) {
                android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tietBulletinNumber, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tietBulletinNumberandroidTextAttrChanged);
                android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tietLaboratory, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tietLaboratoryandroidTextAttrChanged);
                android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tietObservations, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tietObservationsandroidTextAttrChanged);
                android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tietSustanciasActivas, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tietSustanciasActivasandroidTextAttrChanged);
        }
    }
    @NonNull
    public static ActivityAnalysisBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the app-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAnalysisBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates R.layout.activity_analysis, optionally attaching it to root,
        // and returns the binding for its root view.
        return (ActivityAnalysisBinding)DataBindingUtil.<ActivityAnalysisBinding>inflate(inflater, R.layout.activity_analysis, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAnalysisBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attach, then goes through bind so the tag check still
        // applies.
        return bind(inflater.inflate(R.layout.activity_analysis, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityAnalysisBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAnalysisBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry the tag for this layout; a view from another layout, or one with no
        // tag, throws rather than being cast into the wrong fields.
        if (!"layout/activity_analysis_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAnalysisBinding(bindingComponent, view);
    }
}
