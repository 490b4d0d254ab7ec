/*
 * Wraps an inflated onboarding page and gives callers direct references to its image and text
 * views; no data comes in from variables. Every static inflate and bind method ends in the
 * constructor. The constructor finds the views through mapBindings, clears the root's marker tag
 * and registers the binding on the root. The only state is a dirty bit guarded by the instance
 * lock: invalidateAll sets it and schedules a pass, hasPendingBindings reads it, and
 * executeBindings clears it. Binding the same root view a second time fails, because the first
 * construction cleared the tag that bind checks.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsalia.R;

/**
 * Binding for fragment_onboarding with no variables: one onboarding page, an image and its text.
 */
public class FragmentOnboardingBinding extends ViewDataBinding {
    /**
     * There are no included layouts, so mapBindings has none to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps views that have an id but no binding expression to their slot in the array that
        // mapBindings returns; each slot must stay below the size 3 passed there.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragment_onboarding_iv, 1);
        sViewsWithIds.put(R.id.fragment_onboarding_tv, 2);
    }
    @NonNull
    public final ImageView fragmentOnboardingIv;
    @NonNull
    public final TextView fragmentOnboardingTv;

    /**
     * Every bit is set until the constructor's invalidateAll replaces them with 0x1, so the
     * binding counts as pending from the start.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentOnboardingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.fragmentOnboardingIv = (ImageView) bindings[1];
        this.fragmentOnboardingTv = (TextView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Once this marker tag is cleared, a later bind on this view throws instead of building a
        // second binding.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so that DataBindingUtil.getBinding can find it later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the initial all-ones value.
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
        // No observable fields are watched, so no change is ever reported.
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
    public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentOnboardingBinding>inflate(inflater, R.layout.fragment_onboarding, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout parameters are not resolved against a
        // container; bind then checks the tag.
        return bind(inflater.inflate(R.layout.fragment_onboarding, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentOnboardingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentOnboardingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of fragment_onboarding carries this tag.
        if (!"layout/fragment_onboarding_0".equals(view.getTag())) {
            // Reached for a view from another layout, for a null tag, or for a root whose tag an
            // earlier binding already cleared.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentOnboardingBinding(bindingComponent, view);
    }
}
