/*
 * Wraps the inflated tutorial layout whose root is a LinearLayout and exposes one child button,
 * which is located by its id. Every inflate() and bind() path reaches the constructor, which maps
 * both views, keeps the root privately, records the binding on the root and marks a pass as
 * pending. The dirty flag is the only mutable state, guarded by the instance lock. invalidateAll()
 * raises it, hasPendingBindings() reads it and executeBindings() clears it without touching any
 * view.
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
import android.widget.Button;
import android.widget.LinearLayout;

import com.elsalia.R;

/**
 * Binding for layout_tutorial_activity_main_add_action with no variables: the tutorial overlay and
 * its skip button.
 */
public class LayoutTutorialActivityMainAddActionBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The button is stored in slot 1, which sets the mapBindings count of 2 below; slot 0 is
        // the tagged root.
        sViewsWithIds.put(R.id.layout_tutorial_activity_main_add_action_but_skip_tutorial, 1);
    }
    @NonNull
    public final Button layoutTutorialActivityMainAddActionButSkipTutorial;

    /**
     * -1L sets all bits, so a pending pass is reported even before invalidateAll() runs.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mboundView0;

    public LayoutTutorialActivityMainAddActionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count must exceed the largest slot used, here 1; a smaller count would leave no room
        // for the button.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.layoutTutorialActivityMainAddActionButSkipTutorial = (Button) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Runs after mapBindings has used the tag; afterwards bind() on this same root throws
        // because the tag is null.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Guarded by the same lock as executeBindings(), which reads and zeroes this field.
            mDirtyFlags = 0x1L;
        }
        // Requested after the lock is released, once the flag already marks the pass as due.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so any id is accepted and ignored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registered zero observable fields, so no field id can reach this method
        // with meaning.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Nothing is bound from data: the pass only clears the flags.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static LayoutTutorialActivityMainAddActionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutTutorialActivityMainAddActionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LayoutTutorialActivityMainAddActionBinding>inflate(inflater, R.layout.layout_tutorial_activity_main_add_action, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutTutorialActivityMainAddActionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutTutorialActivityMainAddActionBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root gets no container layout parameters; bind() then
        // applies the tag check.
        return bind(inflater.inflate(R.layout.layout_tutorial_activity_main_add_action, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutTutorialActivityMainAddActionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutTutorialActivityMainAddActionBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of layout_tutorial_activity_main_add_action carries this tag.
        if (!"layout/layout_tutorial_activity_main_add_action_0".equals(view.getTag())) {
            // For example, a view inflated from a different layout carries another tag and lands
            // here with that tag in the message.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutTutorialActivityMainAddActionBinding(bindingComponent, view);
    }
}
