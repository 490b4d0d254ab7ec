/*
 * Keeps typed references to the views of the dialog_select_machinery layout and sets the
 * visibility of three of them from the single boolean multipleMachinery. The static inflate and
 * bind methods create an instance. The constructor fetches the views with mapBindings and calls
 * invalidateAll, so a first pass is scheduled. setMultipleMachinery stores the value, sets dirty
 * bit 0x1 and requests a rebind. executeBindings later takes and clears mDirtyFlags under the
 * object lock and, when bit 0x1 or 0x2 is set, gives the counter, the select-all row and the
 * select button the same VISIBLE or GONE value.
 */
package com.elsalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsalia.R;

/**
 * Binds the machinery picker. multipleMachinery shows the counter, the select-all row and the select
 * button; in single mode they are GONE and a tap on a row picks the machine.
 */
public class DialogSelectMachineryBinding extends ViewDataBinding {
    /**
     * No included layouts, so mapBindings gets null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to binding slots 4 to 6, for views reached by id rather than by a binding tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // views that have an id but no binding expression
    static {
        sViewsWithIds.put(R.id.dialog_select_machinery_cb_select_all, 4);
        sViewsWithIds.put(R.id.dialog_select_machinery_rv_machinery, 5);
        sViewsWithIds.put(R.id.dialog_select_machinery_tv_cancel, 6);
    }
    // views
    @NonNull
    public final Button dialogSelectMachineryButSelect;
    @NonNull
    public final CheckBox dialogSelectMachineryCbSelectAll;
    @NonNull
    public final LinearLayout dialogSelectMachineryLlSelectAll;
    @NonNull
    public final RecyclerView dialogSelectMachineryRvMachinery;
    @NonNull
    public final TextView dialogSelectMachineryTvCancel;
    @NonNull
    public final TextView dialogSelectMachineryTvCounter;
    /**
     * Root LinearLayout at slot 0; within this class it is used only to clear its tag.
     */
    @NonNull
    private final LinearLayout mboundView0;
    // variables
    private boolean mMultipleMachinery;
    // dirty flag
    private long mDirtyFlags = -1L;

    public DialogSelectMachineryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 is the count of observable local fields; with none, onFieldChange has nothing to
        // track.
        super(bindingComponent, root, 0);
        // Slots 1 to 3 are the tagged views whose visibility follows multipleMachinery; 4 to 6 come
        // from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.dialogSelectMachineryButSelect = (Button) bindings[3];
        // The binding tag was needed only for mapBindings to find this view, so it is cleared; the
        // CheckBox, RecyclerView and cancel TextView were found by id and keep their tags.
        this.dialogSelectMachineryButSelect.setTag(null);
        this.dialogSelectMachineryCbSelectAll = (CheckBox) bindings[4];
        this.dialogSelectMachineryLlSelectAll = (LinearLayout) bindings[2];
        this.dialogSelectMachineryLlSelectAll.setTag(null);
        this.dialogSelectMachineryRvMachinery = (RecyclerView) bindings[5];
        this.dialogSelectMachineryTvCancel = (TextView) bindings[6];
        this.dialogSelectMachineryTvCounter = (TextView) bindings[1];
        this.dialogSelectMachineryTvCounter.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links this binding to the root view, so the binding can be looked up from that view
        // later.
        setRootTag(root);
        // Sets bit 0x2 and schedules a pass, so visibility is applied even if setMultipleMachinery
        // is never called; with the field's default false, all three views end up GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment drops a pending 0x1, but 0x2 falls in the same 0x3 mask, so the
                // next pass still applies the current value.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings for later rather than running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Also true for the initial -1L, before any pass has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 16 is the same property id that setMultipleMachinery passes to notifyPropertyChanged.
        if (16 == variableId) {
            // Unboxing a null variable throws NullPointerException.
            setMultipleMachinery((boolean) variable);
        }
        else {
            // False tells the caller that this layout has no variable with that id.
            variableSet = false;
        }
            return variableSet;
    }

    public void setMultipleMachinery(boolean MultipleMachinery) {
        // The field is written before the lock is taken; only the dirty bit is set under it.
        this.mMultipleMachinery = MultipleMachinery;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        // Several calls made before the scheduled pass runs are served by one executeBindings,
        // which reads the last stored value.
        super.requestRebind();
    }
    public boolean getMultipleMachinery() {
        return mMultipleMachinery;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a set arriving during this pass raises a
            // fresh bit and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean multipleMachinery = mMultipleMachinery;
        int multipleMachineryViewVISIBLEViewGONE = 0;

        // 0x3 covers the variable bit and the invalidate bit; after setMultipleMachinery(true),
        // flags 0x1 & 0x3 = 0x1, so the value becomes View.VISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {
            if((dirtyFlags & 0x3L) != 0) {
                if(multipleMachinery) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // read multipleMachinery ? View.VISIBLE : View.GONE
                multipleMachineryViewVISIBLEViewGONE = ((multipleMachinery) ? (View.VISIBLE) : (View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // One value goes to all three views, so counter, select-all row and select button are
            // shown or hidden together; the list and the cancel text are not touched.
            this.dialogSelectMachineryButSelect.setVisibility(multipleMachineryViewVISIBLEViewGONE);
            this.dialogSelectMachineryLlSelectAll.setVisibility(multipleMachineryViewVISIBLEViewGONE);
            this.dialogSelectMachineryTvCounter.setVisibility(multipleMachineryViewVISIBLEViewGONE);
        }
    }
    @NonNull
    public static DialogSelectMachineryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies DataBindingUtil's default component and defers to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogSelectMachineryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // root supplies layout params for the inflated view; when attachToRoot is true the view is
        // also added to root.
        return DataBindingUtil.<DialogSelectMachineryBinding>inflate(inflater, R.layout.dialog_select_machinery, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DialogSelectMachineryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogSelectMachineryBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then goes through bind, which checks the root
        // tag.
        return bind(inflater.inflate(R.layout.dialog_select_machinery, null, false), bindingComponent);
    }
    @NonNull
    public static DialogSelectMachineryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogSelectMachineryBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of this layout carries this tag; any other view, or one with no tag, makes
        // equals false and throws before a binding is built.
        if (!"layout/dialog_select_machinery_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogSelectMachineryBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): multipleMachinery
        flag 1 (0x2L): null
        flag 2 (0x4L): multipleMachinery ? View.VISIBLE : View.GONE (false branch)
        flag 3 (0x8L): multipleMachinery ? View.VISIBLE : View.GONE (true branch)
    flag mapping end*/
}
