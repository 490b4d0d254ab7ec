/*
 * Wraps the post-harvest layout so callers can reach its message view and hold a Fito action, but
 * no view content is bound from that action. The static inflate and bind methods create the
 * binding, and the constructor maps two views and marks a full rebind. executeBindings only clears
 * mDirtyFlags. setAction stores the reference alone, so the views look the same whichever action
 * is set.
 */
package com.elsalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsalia.R;
import com.elsalia.entity.action.types.Fito;

public class LayoutActivityFitoTypePostHarvestBinding extends ViewDataBinding {
    /**
     * The message view is found by its id and placed in slot 1; slot 0 is the root. This gives the
     * count of 2 that the constructor passes to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.layout_activity_fito_type_post_harvest_tv_message, 1);
    }
    // views
    @NonNull
    public final TextView layoutActivityFitoTypePostHarvestTvMessage;
    @NonNull
    private final LinearLayout mboundView0;
    // variables
    @Nullable
    private Fito mAction;

    /**
     * Only the root's tag is cleared, because the message view is located by id rather than by a
     * binding tag. invalidateAll then schedules a pass that just resets the flags.
     */
    public LayoutActivityFitoTypePostHarvestBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1
        );
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.layoutActivityFitoTypePostHarvestTvMessage = (TextView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Setting the flags to 0x2 makes hasPendingBindings report true until the next
     * executeBindings.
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
     * Variable id 1 is cast to Fito and stored, so a value of another type throws
     * ClassCastException. Every other id returns false.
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
     * Stores the reference only. This call registers no slot, sets no flag and requests no rebind.
     */
    public void setAction(@Nullable Fito Action) {
        this.mAction = Action;
    }
    @Nullable
    public Fito getAction() {
        return mAction;
    }

    /**
     * Slot 0 goes to onChangeAction, which sets 0x1 only for fieldId 0. Any other slot or field id
     * returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAction((Fito) object, fieldId);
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

    @Override
    protected void executeBindings() {
        // nothing is bound; only the pending flags are cleared
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static LayoutActivityFitoTypePostHarvestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutActivityFitoTypePostHarvestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (LayoutActivityFitoTypePostHarvestBinding) DataBindingUtil.inflate(inflater, R.layout.layout_activity_fito_type_post_harvest, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutActivityFitoTypePostHarvestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates detached from any parent and passes the result through the tag check in bind.
     */
    @NonNull
    public static LayoutActivityFitoTypePostHarvestBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.layout_activity_fito_type_post_harvest, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutActivityFitoTypePostHarvestBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Throws RuntimeException unless the view carries this layout's tag string. A view from a
     * different layout is therefore rejected before any child view is cast.
     */
    @NonNull
    public static LayoutActivityFitoTypePostHarvestBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/layout_activity_fito_type_post_harvest_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutActivityFitoTypePostHarvestBinding(bindingComponent, view);
    }
    // dirty flag: 0x1L action changed, 0x2L full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
