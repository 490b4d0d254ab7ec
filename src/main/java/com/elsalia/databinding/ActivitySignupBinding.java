/*
 * Gives typed access to the views of the sign-up form: four text inputs, the sign-up and Facebook
 * login buttons, two text views and the ScrollView root. Every factory reaches the constructor
 * through bind, whose tag check rejects views from other layouts. mapBindings then fills a
 * nine-slot array, and the constructor casts each slot into its field. The layout binds no data,
 * so the dirty-flag methods only record whether a pass is pending, and executeBindings clears that
 * state without touching any view.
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
 * Binding for activity_signup with no variables: typed references to the sign-up form's views.
 */
public class ActivitySignupBinding extends ViewDataBinding {
    /**
     * No include tags in this layout, so there are no included bindings to map.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eight entries fill slots 1 to 8; the root takes slot 0 and is found by mapBindings
        // without an entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.activity_signup_tiet_name, 1);
        sViewsWithIds.put(R.id.activity_signup_tiet_email, 2);
        sViewsWithIds.put(R.id.activity_signup_tiet_password, 3);
        sViewsWithIds.put(R.id.activity_signup_tiet_phone, 4);
        sViewsWithIds.put(R.id.activity_signup_but_signup, 5);
        sViewsWithIds.put(R.id.activity_signup_tv_terms_and_conditions, 6);
        sViewsWithIds.put(R.id.activity_signup_but_facebook_login, 7);
        // The id carries a login prefix but lives in this layout; the field below keeps that name
        // as it stands.
        sViewsWithIds.put(R.id.activity_login_tv_login, 8);
    }
    @NonNull
    public final TextView activityLoginTvLogin;
    @NonNull
    public final LoginButton activitySignupButFacebookLogin;
    @NonNull
    public final Button activitySignupButSignup;
    @NonNull
    public final TextInputEditText activitySignupTietEmail;
    @NonNull
    public final TextInputEditText activitySignupTietName;
    @NonNull
    public final TextInputEditText activitySignupTietPassword;
    @NonNull
    public final TextInputEditText activitySignupTietPhone;
    @NonNull
    public final TextView activitySignupTvTermsAndConditions;
    /**
     * Public because this layout's ScrollView root is held as a field, where the other layouts
     * keep their root private in mboundView0.
     */
    @NonNull
    public final ScrollView scrollview;

    /**
     * Starts with every bit set; invalidateAll in the constructor replaces it with 0x1.
     */
    private long mDirtyFlags = -1L;

    public ActivitySignupBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 9 is one more than the highest slot in sViewsWithIds, so adding a view id means raising
        // this count too.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.activityLoginTvLogin = (TextView) bindings[8];
        this.activitySignupButFacebookLogin = (LoginButton) bindings[7];
        this.activitySignupButSignup = (Button) bindings[5];
        this.activitySignupTietEmail = (TextInputEditText) bindings[2];
        this.activitySignupTietName = (TextInputEditText) bindings[1];
        this.activitySignupTietPassword = (TextInputEditText) bindings[3];
        this.activitySignupTietPhone = (TextInputEditText) bindings[4];
        this.activitySignupTvTermsAndConditions = (TextView) bindings[6];
        this.scrollview = (ScrollView) bindings[0];
        // Clears the layout marker that the bind check reads, so calling bind on this root again
        // throws.
        this.scrollview.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit stands for everything, as there are no variables to track separately.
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
        // Nothing is observed, so no field change asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Nothing is bound from data: the pass only clears the flags.
            dirtyFlags = mDirtyFlags;
            // The copied flags are unused because there are no expressions to apply.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, adds it to root only when attachToRoot is true, and
        // returns the binding for the layout's root.
        return DataBindingUtil.<ActivitySignupBinding>inflate(inflater, R.layout.activity_signup, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached, so the caller must add the returned root view to a parent itself.
        return bind(inflater.inflate(R.layout.activity_signup, null, false), bindingComponent);
    }

    @NonNull
    public static ActivitySignupBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySignupBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of activity_signup carries this tag.
        if (!"layout/activity_signup_0".equals(view.getTag())) {
            // The message includes the tag that was found, which is null for a root that was
            // already bound.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySignupBinding(bindingComponent, view);
    }
}
