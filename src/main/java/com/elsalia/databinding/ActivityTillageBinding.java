/*
 * Binds the tillage form layout to a Tillage object in both directions: two text fields for labor
 * and observations, and a pair of radio buttons for the pasturage flag. setAction stores and
 * observes the object and marks it dirty. executeBindings then copies labor, observations and
 * pasturage into the views, and on a full rebind attaches one inverse listener per view. Each
 * listener reads its view and writes the value back through the matching setter when an action is
 * set. The flag is split across the buttons: yes is checked when it is true and no when it is
 * false.
 */
package com.elsalia.databinding;

import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.elsalia.R;
import com.elsalia.entity.action.types.Tillage;

public class ActivityTillageBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    /**
     * Read by executeBindings and by all four listeners; when null, the views are cleared and user
     * input is not stored.
     */
    @Nullable
    private Tillage mAction;

    @NonNull
    private final LinearLayout mboundView0;

    @NonNull
    public final RadioButton rbPasturageNo;
    /**
     * Runs when the no button's checked state changes and stores the opposite of that state.
     * Checking no gives pasturage false; unchecking no, as happens when yes is picked in the
     * group, gives true.
     */
    private InverseBindingListener rbPasturageNoandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of action.pasturage
            //         is action.setPasturage((boolean) InverseBindingAdapter.invertBindableBoolean((boolean)(!action.isPasturage()), (boolean)rbPasturageNo.isChecked()))
            boolean callbackArg_0 = (rbPasturageNo.isChecked());
            // localize variables for thread safety
            // action
            com.elsalia.entity.action.types.Tillage action = mAction;
            // action != null
            boolean actionJavaLangObjectNull = false;



            actionJavaLangObjectNull = (action) != (null);
            if (actionJavaLangObjectNull) {


                action.setPasturage(!callbackArg_0);
            }
        }
    };

    @NonNull
    public final RadioButton rbPasturageYes;
    /**
     * Stores the yes button's checked state unchanged. Picking yes fires both this listener and
     * the no listener, and both write true; picking no makes both write false, so their order does
     * not matter.
     */
    private InverseBindingListener rbPasturageYesandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of action.pasturage
            //         is action.setPasturage((boolean) rbPasturageYes.isChecked())
            boolean callbackArg_0 = rbPasturageYes.isChecked();
            // localize variables for thread safety
            // action
            com.elsalia.entity.action.types.Tillage action = mAction;
            // action != null
            boolean actionJavaLangObjectNull = false;



            actionJavaLangObjectNull = (action) != (null);
            if (actionJavaLangObjectNull) {


                action.setPasturage(callbackArg_0);
            }
        }
    };

    @NonNull
    public final RadioGroup rgPasturage;

    @NonNull
    public final TextInputEditText tietLabor;
    /**
     * Copies the labor text into the action after each edit; the mAction local keeps the null
     * check and the setter call on the same object.
     */
    private InverseBindingListener tietLaborandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of action.labor
            //         is action.setLabor((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(tietLabor);
            // localize variables for thread safety
            // action
            com.elsalia.entity.action.types.Tillage action = mAction;
            // action != null
            boolean actionJavaLangObjectNull = false;



            actionJavaLangObjectNull = (action) != (null);
            if (actionJavaLangObjectNull) {


                action.setLabor(callbackArg_0);
            }
        }
    };

    @NonNull
    public final TextInputEditText tietObservations;
    /**
     * Works like the labor listener, for the observations field and setObservations.
     */
    private InverseBindingListener tietObservationsandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of action.observations
            //         is action.setObservations((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(tietObservations);
            // localize variables for thread safety
            // action
            com.elsalia.entity.action.types.Tillage action = mAction;
            // action != null
            boolean actionJavaLangObjectNull = false;



            actionJavaLangObjectNull = (action) != (null);
            if (actionJavaLangObjectNull) {


                action.setObservations(callbackArg_0);
            }
        }
    };


    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the radio group is found by id, at slot 5. Slots 0 to 4 hold the root, the two text
        // fields and the yes and no buttons, which mapBindings finds by their binding tags; that
        // is why those tags are cleared in the constructor.
        sViewsWithIds.put(R.id.rg_pasturage, 5);
    }

    /**
     * Bit 0x1 means the action or one of its properties changed; bit 0x2 means a full rebind that
     * also attaches listeners. All bits set at the start keep hasPendingBindings true until the
     * first pass.
     */
    private long mDirtyFlags = -1L;

    public ActivityTillageBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One observer slot, slot 0, for the Tillage registered in setAction.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rbPasturageNo = (RadioButton) bindings[4];
        this.rbPasturageNo.setTag(null);
        this.rbPasturageYes = (RadioButton) bindings[3];
        this.rbPasturageYes.setTag(null);
        this.rgPasturage = (RadioGroup)bindings[5];
        this.tietLabor = (TextInputEditText)bindings[1];
        this.tietLabor.setTag(null);
        this.tietObservations = (TextInputEditText)bindings[2];
        this.tietObservations.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits with the full-rebind bit, which also passes the 0x3 test, so
                // values are pushed as well as listeners attached.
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
        // Only variable id 1 is accepted; other ids return false and change nothing.
        switch (variableId) {
            case 1 :
                setAction((com.elsalia.entity.action.types.Tillage) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setAction(@Nullable com.elsalia.entity.action.types.Tillage Action) {
        // Moves the slot 0 observer from the previous object to this one, so its later property
        // changes reach onFieldChange.
        updateRegistration(0, Action);
        this.mAction = Action;
        synchronized(this) {
            // OR keeps a pending 0x2 bit; on its own, 0x1 refreshes the values without attaching
            // listeners again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public com.elsalia.entity.action.types.Tillage getAction() {
        return mAction;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAction((com.elsalia.entity.action.types.Tillage) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAction(com.elsalia.entity.action.types.Tillage Action, int fieldId) {
        // Field id 0 is the only id that marks the views stale; other ids return false.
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
            // Taken and reset under the lock, so bits set during this pass survive for the next
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so every getter in this pass goes to the same object.
        com.elsalia.entity.action.types.Tillage action = mAction;
        // localize variables for thread safety
        // action.pasturage ? false : true
        boolean actionPasturageBooleanFalseBooleanTrue = false;
        // action.pasturage
        boolean actionPasturage1 = false;
        // action != null
        boolean actionJavaLangObjectNull = false;
        // action.observations
        java.lang.String actionObservations = null;
        // action.labor
        java.lang.String actionLabor = null;

        // Example with a null action: labor and observations stay null and pasturage stays false.
        // The no button ends up checked, yes unchecked, and both text fields empty. With an action
        // whose isPasturage is true, yes is checked and no unchecked.
        if ((dirtyFlags & 0x3L) != 0) {

                // read action != null
                actionJavaLangObjectNull = (action) != (null);
            if (actionJavaLangObjectNull) {


                // read action.labor
                actionLabor = action.getLabor();
                // read action.observations
                actionObservations = action.getObservations();
                // read action.pasturage
                actionPasturage1 = action.isPasturage();
            }

                // read action.pasturage ? false : true
                actionPasturageBooleanFalseBooleanTrue = actionPasturage1 ? false : true;
        }

        // Pushed on any change of the action and on a full rebind.
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.rbPasturageNo, actionPasturageBooleanFalseBooleanTrue);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.rbPasturageYes, actionPasturage1);
            TextViewBindingAdapter.setText(this.tietLabor, actionLabor);
            TextViewBindingAdapter.setText(this.tietObservations, actionObservations);
        }
        // Listeners are attached only on a full rebind, once after construction or invalidateAll;
        // a plain setAction leaves the existing ones in place.
        if ((dirtyFlags & 0x2L) != 0) {
            // api target 1

            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.rbPasturageNo, (android.widget.CompoundButton.OnCheckedChangeListener)null, rbPasturageNoandroidCheckedAttrChanged);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.rbPasturageYes, (android.widget.CompoundButton.OnCheckedChangeListener)null, rbPasturageYesandroidCheckedAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.tietLabor, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, tietLaborandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.tietObservations, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, tietObservationsandroidTextAttrChanged);
        }
    }
    @NonNull
    public static ActivityTillageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityTillageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Has DataBindingUtil inflate the layout into root and create the binding; the
        // three-argument form passes the default component.
        return android.databinding.DataBindingUtil.<ActivityTillageBinding>inflate(inflater, com.elsalia.R.layout.activity_tillage, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityTillageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityTillageBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent; bind then checks the root tag.
        return bind(inflater.inflate(com.elsalia.R.layout.activity_tillage, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityTillageBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityTillageBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view that is not the root of this layout, quoting its actual tag.
        if (!"layout/activity_tillage_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityTillageBinding(bindingComponent, view);
    }
}
