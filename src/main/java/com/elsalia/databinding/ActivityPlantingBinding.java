/*
 * Connects the planting form layout to a Planting object, two-way for the details text field only.
 * A factory method inflates or checks the activity_planting layout, and the constructor pulls its
 * eleven views out by slot. setAction stores and observes the object and marks it dirty; the
 * framework then calls executeBindings, which copies the details into the text field. Typing in
 * that field runs the inverse listener, which writes the text back through setDetails. The
 * spinners, button, other text fields and layout are only exposed as views for the calling screen
 * to fill and handle.
 */
package com.elsalia.databinding;

import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.elsalia.R;
import com.elsalia.entity.action.types.Planting;

public class ActivityPlantingBinding extends ViewDataBinding {

    /**
     * No included layouts; the map gives each view found by id its slot, 2 to 10, in the array
     * that mapBindings fills.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    /**
     * Read by both executeBindings and the details listener; it may be null, and then nothing is
     * read from or written to it.
     */
    @Nullable
    private Planting mAction;

    @NonNull
    public final ImageButton activityPlantingButAddSupplier;

    @NonNull
    public final Spinner activityPlantingSpiCropProduct;

    @NonNull
    public final Spinner activityPlantingSpiMethod;

    @NonNull
    public final Spinner activityPlantingSpiSeedType;

    @NonNull
    private final LinearLayout mboundView0;

    @NonNull
    public final Spinner activityPlantingSpiSupplier;

    @NonNull
    public final Spinner activityPlantingSpiUnits;

    @NonNull
    public final TextInputEditText activityPlantingTietDetails;
    /**
     * Runs after each text change in the details field, once a full rebind in executeBindings has
     * attached it. mAction is read into a local once, so the null check and the setter call go to
     * the same object; with no action the typed text is dropped.
     */
    private InverseBindingListener activityPlantingTietDetailsandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of action.details
            //         is action.setDetails((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(activityPlantingTietDetails);
            // localize variables for thread safety
            // action != null
            boolean actionJavaLangObjectNull = false;
            // action
            com.elsalia.entity.action.types.Planting action = mAction;

            actionJavaLangObjectNull = (action) != (null);
            if (actionJavaLangObjectNull) {
                action.setDetails(callbackArg_0);
            }
        }
    };

    @NonNull
    public final TextInputEditText activityPlantingTietDose;

    @NonNull
    public final TextInputEditText activityPlantingTietQuantity;

    @NonNull
    public final TextInputLayout activityPlantingTilQuantity;


    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.activity_planting_spi_crop_product, 2);
        sViewsWithIds.put(R.id.activity_planting_spi_units, 3);
        sViewsWithIds.put(R.id.activity_planting_til_quantity, 4);
        sViewsWithIds.put(R.id.activity_planting_tiet_quantity, 5);
        sViewsWithIds.put(R.id.activity_planting_tiet_dose, 6);
        sViewsWithIds.put(R.id.activity_planting_spi_method, 7);
        sViewsWithIds.put(R.id.activity_planting_spi_seed_type, 8);
        sViewsWithIds.put(R.id.activity_planting_spi_supplier, 9);
        sViewsWithIds.put(R.id.activity_planting_but_add_supplier, 10);
    }

    /**
     * Bit 0x1 means the action or one of its properties changed; bit 0x2 means a full rebind that
     * also attaches the listener. Starting with all bits set keeps hasPendingBindings true until
     * the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ActivityPlantingBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument reserves one observer slot, slot 0, which setAction registers the
        // Planting in.
        super(bindingComponent, root, 1);
        // Collects 11 views: slots 0 and 1, the root layout and the details field, are not in
        // sViewsWithIds and are found through their layout tags, which is why their tags are
        // cleared below.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.activityPlantingButAddSupplier = (ImageButton)bindings[10];
        this.activityPlantingSpiCropProduct = (Spinner)bindings[2];
        this.activityPlantingSpiMethod = (Spinner)bindings[7];
        this.activityPlantingSpiSeedType = (Spinner)bindings[8];
        this.activityPlantingSpiSupplier = (Spinner)bindings[9];
        this.activityPlantingSpiUnits = (Spinner)bindings[3];
        this.activityPlantingTietDetails = (TextInputEditText)bindings[1];
        this.activityPlantingTietDetails.setTag(null);
        this.activityPlantingTietDose = (TextInputEditText)bindings[6];
        this.activityPlantingTietQuantity = (TextInputEditText)bindings[5];
        this.activityPlantingTilQuantity = (TextInputLayout)bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first rebind, so the field gets its text and the listener is attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: replaces the starting all-ones value with only the
                // full-rebind bit, which also passes the 0x3 test in executeBindings.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the only one this binding accepts; any other id changes nothing and
        // returns false.
        switch (variableId) {
            case 1 :
                setAction((com.elsalia.entity.action.types.Planting) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setAction(@Nullable com.elsalia.entity.action.types.Planting Action) {
        // Moves the observer in slot 0 from the old object to the new one, so later property
        // changes on the new Planting reach onFieldChange.
        updateRegistration(0, Action);
        this.mAction = Action;
        synchronized(this) {
            // OR keeps a pending full-rebind bit intact; on its own, 0x1 refreshes the text
            // without attaching the listener again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        // The views are not updated here: requestRebind schedules executeBindings to run later.
        super.requestRebind();
    }
    @Nullable
    public com.elsalia.entity.action.types.Planting getAction() {
        return mAction;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAction((com.elsalia.entity.action.types.Planting) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAction(com.elsalia.entity.action.types.Planting Action, int fieldId) {
        // Only field id 0 marks the details as stale; a change reported under any other id returns
        // false and causes no rebind.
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
        synchronized(this) {
            // Copies and clears the flags under the lock, so bits set while this pass runs are
            // kept for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String actionDetails = null;
        // localize variables for thread safety
        // action != null
        boolean actionJavaLangObjectNull = false;
        // action != null ? action.details : null
        java.lang.String actionDetailsJavaLangStringNull = null;
        // action
        com.elsalia.entity.action.types.Planting action = mAction;
        // action.details
        java.lang.String actionDetails1 = null;

        // Example: after setAction alone, dirtyFlags is 0x1, so 0x1 & 0x3 is nonzero and the
        // details are read, but 0x1 & 0x2 is zero and the listener step below is skipped. With a
        // null action the field gets null text.
        if ((dirtyFlags & 0x3L) != 0) {
            actionJavaLangObjectNull = (action) != (null);
            if (actionJavaLangObjectNull) {
                actionDetails1 = action.getDetails();
            }
            if (actionJavaLangObjectNull) {
                actionDetailsJavaLangStringNull = actionDetails1;
            }
        }
        actionDetails = actionDetailsJavaLangStringNull;

        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.activityPlantingTietDetails, actionDetails);
        }
        // Runs only on a full rebind, so the inverse listener is attached once after construction
        // or invalidateAll and not on every property change.
        if ((dirtyFlags & 0x2L) != 0) {
            // api target 1

            TextViewBindingAdapter.setTextWatcher(this.activityPlantingTietDetails, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, activityPlantingTietDetailsandroidTextAttrChanged);
        }
    }
    @NonNull
    public static ActivityPlantingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; the overload below has DataBindingUtil inflate the
        // layout into root and create the binding.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPlantingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityPlantingBinding>inflate(inflater, com.elsalia.R.layout.activity_planting, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityPlantingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPlantingBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and hands the view to bind, which checks its tag.
        return bind(inflater.inflate(com.elsalia.R.layout.activity_planting, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityPlantingBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPlantingBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root of the expected layout carries this tag; a view from any other layout fails
        // here, with its actual tag in the message.
        if (!"layout/activity_planting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPlantingBinding(bindingComponent, view);
    }
}
