/*
 * Gives typed access to the seven views of the activity_login layout: the scroll view root at slot
 * 0 and six form views found by id in slots 1 to 6. No data is bound, so the dirty flag only
 * records whether an empty pass is still due after construction or invalidateAll. Instances come
 * from the inflate methods or from bind, which checks the root's tag first.
 */
package com.elsalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elsalia.R;
import com.facebook.login.widget.LoginButton;

/**
 * Binding for activity_login with no variables: typed references to the login form's views.
 */
public class ActivityLoginBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each form view's id to its slot; the constructor's casts read the same indices.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.activity_login_tiet_email, 1);
        sViewsWithIds.put(R.id.activity_login_tiet_password, 2);
        sViewsWithIds.put(R.id.activity_login_but_login, 3);
        sViewsWithIds.put(R.id.activity_login_tv_forgot_password, 4);
        sViewsWithIds.put(R.id.activity_login_but_facebook_login, 5);
        sViewsWithIds.put(R.id.activity_login_tv_signup, 6);
    }
    @NonNull
    public final LoginButton activityLoginButFacebookLogin;
    @NonNull
    public final Button activityLoginButLogin;
    @NonNull
    public final TextInputEditText activityLoginTietEmail;
    @NonNull
    public final TextInputEditText activityLoginTietPassword;
    @NonNull
    public final TextView activityLoginTvForgotPassword;
    @NonNull
    public final TextView activityLoginTvSignup;
    @NonNull
    public final ScrollView scrollview;

    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with 0x1.
     */
    private long mDirtyFlags = -1L;

    /**
     * Zero observed slots, as there is no variable to watch; seven slots cover the root and the
     * six id-found views.
     */
    public ActivityLoginBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.activityLoginButFacebookLogin = (LoginButton) bindings[5];
        this.activityLoginButLogin = (Button) bindings[3];
        this.activityLoginTietEmail = (TextInputEditText) bindings[1];
        this.activityLoginTietPassword = (TextInputEditText) bindings[2];
        this.activityLoginTvForgotPassword = (TextView) bindings[4];
        this.activityLoginTvSignup = (TextView) bindings[6];
        this.scrollview = (ScrollView) bindings[0];
        // Only the root carried a binding tag to clear; the six form views were found by id.
        this.scrollview.setTag(null);
        // Stores this binding on the root so it can be looked up from the view later.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the single bit and schedules a pass whose only effect is to clear it.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True only between an invalidation and the next pass.
     */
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

    /**
     * Nothing is observed, so no field change ever calls for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityLoginBinding>inflate(inflater, R.layout.activity_login, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.activity_login, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of activity_login carries this tag.
        if (!"layout/activity_login_0".equals(view.getTag())) {
            // Thrown for any other view, for example a child of this layout or a view whose tag is
            // null.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityLoginBinding(bindingComponent, view);
    }
}
