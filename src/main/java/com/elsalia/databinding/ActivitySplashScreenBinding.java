/*
 * Wraps the inflated activity_splash_screen tree and exposes the image, the update panel and its
 * two buttons as typed fields, while the FrameLayout root stays private. Each inflate or bind call
 * leads to the constructor. The constructor maps views into a five-slot array by the id table and
 * casts each slot to its field. No data is bound, so the flag methods only track whether a pass is
 * pending, and executeBindings resets that to zero.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elsalia.R;

/**
 * Binding for activity_splash_screen with no variables: the animated image and the update panel.
 */
public class ActivitySplashScreenBinding extends ViewDataBinding {
    /**
     * Null since no layouts are included.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The order of these puts does not matter; each field below reads the slot its own id maps
        // to.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.splash_screen_iv, 1);
        sViewsWithIds.put(R.id.splash_screen_ll_available_update, 2);
        sViewsWithIds.put(R.id.splash_screen_but_update, 3);
        sViewsWithIds.put(R.id.splash_screen_but_later, 4);
    }
    @NonNull
    public final Button splashScreenButLater;
    @NonNull
    public final Button splashScreenButUpdate;
    @NonNull
    public final ImageView splashScreenIv;
    @NonNull
    public final LinearLayout splashScreenLlAvailableUpdate;

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x1 and the next
     * pass clears it.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final FrameLayout mboundView0;

    public ActivitySplashScreenBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root plus the four ids above. A slot value raised past 4 without raising
        // this size would fall out of range.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.splashScreenButLater = (Button) bindings[4];
        this.splashScreenButUpdate = (Button) bindings[3];
        this.splashScreenIv = (ImageView) bindings[1];
        this.splashScreenLlAvailableUpdate = (LinearLayout) bindings[2];
        // The root must be a FrameLayout in the layout, or this cast throws ClassCastException
        // during construction.
        this.mboundView0 = (FrameLayout) bindings[0];
        // Removing the layout marker means bind cannot wrap this root a second time.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Guarded by this binding's lock, the same one that executeBindings and hasPendingBindings
        // take.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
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
        // No fields are observed, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Nothing is bound from data: the pass only clears the flags.
            dirtyFlags = mDirtyFlags;
            // The copied flags drive nothing, as no view takes a value from data.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivitySplashScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySplashScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivitySplashScreenBinding>inflate(inflater, R.layout.activity_splash_screen, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivitySplashScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySplashScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and lets bind check the root's tag before construction.
        return bind(inflater.inflate(R.layout.activity_splash_screen, null, false), bindingComponent);
    }

    @NonNull
    public static ActivitySplashScreenBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySplashScreenBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of activity_splash_screen carries this tag.
        if (!"layout/activity_splash_screen_0".equals(view.getTag())) {
            // A view whose tag differs stops here, including a root that was already bound and so
            // has no tag.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySplashScreenBinding(bindingComponent, view);
    }
}
