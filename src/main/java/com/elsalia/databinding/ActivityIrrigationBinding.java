/*
 * Binds the activity_irrigation layout to an Irrigation object in both directions. executeBindings
 * copies getAnalysis and getOrigen into two text fields, and two text watchers write edits back
 * through setAnalysis and setOrigen. The bitmask mDirtyFlags, guarded by synchronized(this),
 * records pending work until executeBindings reads and clears it: bit 0x1 means the action
 * changed, and bit 0x2 means a full bind. Instances come from inflate or bind, which check the
 * root view tag before calling the constructor, and setAction or setVariable then supplies the
 * object. The hours, flow and units views are exposed as fields but receive no bound values.
 */
package com.elsalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.elsalia.R;
import com.elsalia.entity.action.types.Irrigation;

public class ActivityIrrigationBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // These numbers are slots in the array that mapBindings fills; views that have an id but
        // no binding expression take slots 3 to 5, after the bound views in slots 0 to 2.
        sViewsWithIds.put(R.id.tiet_hours, 3);
        sViewsWithIds.put(R.id.tiet_flow, 4);
        sViewsWithIds.put(R.id.spi_flow_units, 5);
    }
    // views
    @NonNull
    public final Spinner spiFlowUnits;
    @NonNull
    public final TextInputEditText tietFlow;
    @NonNull
    public final TextInputEditText tietHours;
    @NonNull
    public final TextInputEditText tietReferenceAnalysis;
    @NonNull
    public final TextInputEditText tietWaterOrigin;
    // variables
    @Nullable
    private Irrigation mAction;
    // listeners
    private InverseBindingListener tietReferenceAnalysisandroidTextAttrChanged = new InverseBindingListener() {
        // Runs on every text change in the analysis field and pushes the current text into
        // setAnalysis.
        @Override
        public void onChange() {
            // Inverse of action.getAnalysis()
            //         is action.setAnalysis((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(tietReferenceAnalysis);
            // localize variables for thread safety
            // action
            Irrigation action = mAction;

            boolean actionJavaLangObjectNull = false;
            // action != null
            actionJavaLangObjectNull = (action) != (null);
            // With no action set, the edit is dropped and nothing is stored.
            if (actionJavaLangObjectNull) {
                action.setAnalysis(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same shape as the analysis listener, but it reads the origin field and writes through
     * setOrigen.
     */
    private InverseBindingListener tietWaterOriginandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of action.getOrigen()
            //         is action.setOrigen((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(tietWaterOrigin);
            // localize variables for thread safety
            // action != null
            boolean actionJavaLangObjectNull = false;
            // action
            Irrigation action = mAction;

            actionJavaLangObjectNull = (action) != (null);
            if (actionJavaLangObjectNull) {
                action.setOrigen(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    // Dirty flag
    private  long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityIrrigationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 passed to the base class is the number of observed-object slots; setAction fills
        // slot 0 through updateRegistration.
        super(bindingComponent, root, 1);
        // mapBindings walks the view tree and returns the 6 views indexed by slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tags that mapBindings used to find the bound views.
        this.mboundView0.setTag(null);
        this.spiFlowUnits = (Spinner) bindings[5];
        this.tietFlow = (TextInputEditText) bindings[4];
        this.tietHours = (TextInputEditText) bindings[3];
        this.tietReferenceAnalysis = (TextInputEditText) bindings[2];
        this.tietReferenceAnalysis.setTag(null);
        this.tietWaterOrigin = (TextInputEditText) bindings[1];
        this.tietWaterOrigin.setTag(null);
        // Stores this binding on the root view, so DataBindingUtil can look it up from that view
        // later.
        setRootTag(root);
        // Marks everything dirty, so the first pass both fills the text and installs the watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 alone makes both branches of executeBindings run, because the text
                // branch tests mask 0x3 and the watcher branch tests 0x2.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a bind is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // 1 is the binding id of the "action" variable
            if (1 == variableId) {
                // A non-null object that is not an Irrigation throws ClassCastException here; null
                // is accepted and clears the action.
                setAction((Irrigation) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setAction(@Nullable Irrigation Action) {
        // Makes slot 0 track the new object, so its change notifications arrive in onFieldChange
        // with localFieldId 0.
        updateRegistration(0, Action);
        this.mAction = Action;
        synchronized(this) {
            // Only bit 0x1 is set, so the text is refreshed while the watchers from the first bind
            // stay in place.
            mDirtyFlags |= 0x1L;
        }
        // Property id 1 matches the variable id checked in setVariable.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public Irrigation getAction() {
        return mAction;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered object, so every other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeAction((Irrigation) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAction(Irrigation Action, int fieldId) {
        // field id 0 signals a change of all properties
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true asks the base class to schedule a rebind; any fieldId other than 0
            // returns false, which leaves the fields unrefreshed.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and clear happen under the same lock, so a change that arrives during
            // the bind sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String actionAnalysis = null;
        java.lang.String actionOrigen = null;
        // localize variables for thread safety
        // action
        Irrigation action = mAction;

        if ((dirtyFlags & 0x3L) != 0) {
                // With no action set, both strings stay null and the fields receive null text.
                if (action != null) {
                    // read action.getAnalysis()
                    actionAnalysis = action.getAnalysis();
                    // read action.getOrigen()
                    actionOrigen = action.getOrigen();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // TextViewBindingAdapter.setText skips text that already matches, which keeps a
            // watcher-driven write-back from echoing into the field.
            TextViewBindingAdapter.setText(this.tietReferenceAnalysis, actionAnalysis);
            TextViewBindingAdapter.setText(this.tietWaterOrigin, actionOrigen);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // The watchers are installed only under bit 0x2. The three null callbacks leave the
            // inverse listener as the only reaction to edits.
            TextViewBindingAdapter.setTextWatcher(this.tietReferenceAnalysis, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, tietReferenceAnalysisandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.tietWaterOrigin, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, tietWaterOriginandroidTextAttrChanged);
        }
    }
    @NonNull
    public static ActivityIrrigationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityIrrigationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates activity_irrigation and returns the binding it creates for that
        // layout.
        return (ActivityIrrigationBinding)DataBindingUtil.<ActivityIrrigationBinding>inflate(inflater, com.elsalia.R.layout.activity_irrigation, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityIrrigationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityIrrigationBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then validates and wraps the result through bind.
        return bind(inflater.inflate(com.elsalia.R.layout.activity_irrigation, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityIrrigationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityIrrigationBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root view tagged for activity_irrigation; any other view, including an
        // untagged one, throws RuntimeException.
        if (!"layout/activity_irrigation_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityIrrigationBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): action
        flag 1 (0x2L): null
    flag mapping end*/
}
