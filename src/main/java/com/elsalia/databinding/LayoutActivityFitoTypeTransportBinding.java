/*
 * Keeps a text field and a Fito action's object string in step in both directions for the
 * transport layout. Callers obtain the binding from the static inflate or bind methods. The
 * constructor maps three views and queues a full rebind, and setAction or a change notification
 * from the action adds bits to mDirtyFlags. executeBindings then writes getObject() into the
 * field, and on full rebinds it attaches a watcher whose listener copies typed text back with
 * setObject. All reads and writes of the flag word hold the binding's lock.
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
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsalia.R;
import com.elsalia.entity.action.types.Fito;

public class LayoutActivityFitoTypeTransportBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The message view is looked up by id into slot 2. The text field takes slot 1 by its binding
     * tag and the root takes slot 0.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.layout_activity_fito_type_transport_tv_message, 2);
    }
    // views
    @NonNull
    public final TextInputEditText layoutActivityFitoTypeTransportTietObject;
    @NonNull
    public final TextView layoutActivityFitoTypeTransportTvMessage;
    @NonNull
    private final LinearLayout mboundView0;
    // variables
    @Nullable
    private Fito mAction;
    // Inverse Binding Event Handlers
    private InverseBindingListener layoutActivityFitoTypeTransportTietObjectandroidTextAttrChanged = new InverseBindingListener() {
        // Called after a text change once the watcher is attached. It reads the field's text and
        // passes it to setObject only if an action is present; with none, the typed text is not
        // stored.
        @Override
        public void onChange() {
            // Inverse of action.object
            //         is action.setObject((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(layoutActivityFitoTypeTransportTietObject);
            // localize variables for thread safety
            // action
            Fito action = mAction;
            // action != null
            boolean actionJavaLangObjectNull = false;

            actionJavaLangObjectNull = (action) != (null);
            if (actionJavaLangObjectNull) {

                action.setObject(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    /**
     * The 1 handed to the superclass is the single observable slot, which setAction fills with
     * updateRegistration(0, ...). The two cleared tags belong to the bound views, and
     * invalidateAll queues the initial full pass.
     */
    public LayoutActivityFitoTypeTransportBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1
        );
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.layoutActivityFitoTypeTransportTietObject = (TextInputEditText) bindings[1];
        this.layoutActivityFitoTypeTransportTietObject.setTag(null);
        this.layoutActivityFitoTypeTransportTvMessage = (TextView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Replaces the flags with 0x2 instead of adding to them. This is enough, because the text
     * refresh in executeBindings also runs for 0x2.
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
            return mDirtyFlags != 0;
        }
    }
    /**
     * Accepts only id 1, cast to Fito, so a mismatched type throws ClassCastException. For any
     * other id it returns false without touching the binding.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setAction((Fito) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Switches slot 0's observation to the new action, or drops it for null. It then flags 0x1,
     * notifies listeners of this binding about property 1 and asks for a rebind.
     */
    public void setAction(@Nullable Fito Action) {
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAction((Fito) object, fieldId);
        }
        return false;
    }
    /**
     * Marks the action dirty only when fieldId is 0. Any other field id is reported as unhandled
     * and sets nothing.
     */
    private boolean onChangeAction(Fito Action, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * The flags are snapshotted and zeroed together under the lock, so a change arriving
     * mid-update leaves bits for the next pass. Example: flags 0x3 after construction plus
     * setAction refresh the text and attach the watcher. A later 0x1 refreshes only the text,
     * because 0x1 & 0x2 is 0.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // action.object
        java.lang.String actionObject = null;
        // action
        Fito action = mAction;
        // action != null
        boolean actionJavaLangObjectNull = false;

        // A change of action or a full rebind both require the text to be refreshed. A null action
        // leaves actionObject null, and the field is set from that.
        if ((dirtyFlags & 0x3L) != 0) {
            actionJavaLangObjectNull = (action) != (null);
            if (actionJavaLangObjectNull) {

                actionObject = action.getObject();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.layoutActivityFitoTypeTransportTietObject, actionObject);
        }
        // The text watcher is installed only when 0x2 is set, so ordinary action changes do not
        // reinstall it.
        if ((dirtyFlags & 0x2L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.layoutActivityFitoTypeTransportTietObject, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, layoutActivityFitoTypeTransportTietObjectandroidTextAttrChanged);
        }
    }

    @NonNull
    public static LayoutActivityFitoTypeTransportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The view returned by DataBindingUtil is cast to this class. A layout bound to some other
     * class would throw ClassCastException here.
     */
    @NonNull
    public static LayoutActivityFitoTypeTransportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (LayoutActivityFitoTypeTransportBinding) DataBindingUtil.inflate(inflater, R.layout.layout_activity_fito_type_transport, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutActivityFitoTypeTransportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutActivityFitoTypeTransportBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.layout_activity_fito_type_transport, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutActivityFitoTypeTransportBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Verifies the view's tag against this layout's string and throws RuntimeException showing the
     * actual tag on a mismatch. Construction proceeds only after the check passes.
     */
    @NonNull
    public static LayoutActivityFitoTypeTransportBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/layout_activity_fito_type_transport_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutActivityFitoTypeTransportBinding(bindingComponent, view);
    }
    // dirty flag: 0x1L action changed, 0x2L full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
