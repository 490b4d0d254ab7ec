/*
 * Shows a notice for a disabled finance module and picks its title and message from one boolean.
 * setExpired stores the flag and sets dirty bit 0x1, and invalidateAll sets 0x2. On either bit,
 * executeBindings looks up the expired or the normal title and message resources and writes them
 * into two TextViews. The two buttons are only exposed as fields, and nothing here attaches
 * listeners to them. The flag is a plain field, not an observed one, so a new value reaches the
 * views only through setExpired or setVariable.
 */
package com.elsalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.elsalia.R;

public class LayoutFragmentCostsFinanceModuleDisabledBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Only the two buttons are id-mapped, as slots 3 and 4. Slots 0 to 2 are the root and the
        // two text views, whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragment_costs_finance_module_disabled_but_more_information, 3);
        sViewsWithIds.put(R.id.fragment_costs_finance_module_disabled_but_contact, 4);
    }

    @NonNull
    public final Button fragmentCostsFinanceModuleDisabledButContact;
    @NonNull
    public final Button fragmentCostsFinanceModuleDisabledButMoreInformation;
    private long mDirtyFlags = -1L;
    /**
     * Defaults to false, so the first bind shows the non-expired title and message.
     */
    @Nullable
    private boolean mExpired;
    @NonNull
    private final NestedScrollView mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;

    public LayoutFragmentCostsFinanceModuleDisabledBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No observed-field slots, because the only variable is a primitive boolean.
        super(bindingComponent, root, 0);
        // 5 slots: root, two text views and two buttons.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.fragmentCostsFinanceModuleDisabledButContact = ((Button) bindings[4]);
        this.fragmentCostsFinanceModuleDisabledButMoreInformation = ((Button) bindings[3]);
        this.mboundView0 = ((NestedScrollView) bindings[0]);
        this.mboundView0.setTag(null);
        this.mboundView1 = ((TextView) bindings[1]);
        this.mboundView1.setTag(null);
        this.mboundView2 = ((TextView) bindings[2]);
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 falls inside the 0x3 mask in executeBindings, so a full invalidate reloads both
            // strings.
            mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // Variable id 10 is unboxed to a boolean, so a null value throws a NullPointerException
        // here.
        if (10 == variableId) {
            setExpired(((Boolean) (variable)));
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setExpired(boolean Expired) {
        // There is no equality check, so setting the same value still marks the binding dirty and
        // requests a rebind.
        this.mExpired = Expired;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property id 10, the same id setVariable accepts.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    public boolean getExpired() {
        return mExpired;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String mboundView1Resources = null;
        String mboundView2Resources = null;
        boolean expired = mExpired;

        if ((dirtyFlags & 0x3L) != 0) {
            if ((dirtyFlags & 0x3L) != 0) {
                if (expired) {
                    dirtyFlags |= 0x8L | 0x20L;
                } else {
                    dirtyFlags |= 0x4L | 0x10L;
                }
            }

            // Example: with expired true, both lookups use the _expired string resources; with
            // false, they use the plain ones. Each string is read through its own view's
            // Resources.
            mboundView1Resources = expired ? this.mboundView1.getResources().getString(R.string.fragment_costs_finance_module_disabled_title_expired) : this.mboundView1.getResources().getString(R.string.fragment_costs_finance_module_disabled_title);
            mboundView2Resources = expired ? this.mboundView2.getResources().getString(R.string.fragment_costs_finance_module_disabled_message_expired) : this.mboundView2.getResources().getString(R.string.fragment_costs_finance_module_disabled_message);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Both views are rewritten together on any 0x1 or 0x2 pass, even when the flag value
            // did not change.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, mboundView1Resources);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, mboundView2Resources);
        }
    }

    @NonNull
    public static LayoutFragmentCostsFinanceModuleDisabledBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutFragmentCostsFinanceModuleDisabledBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Delegates to DataBindingUtil with the caller's parent and attach choice. The cast
        // depends on the layout resolving to this class.
        return ((LayoutFragmentCostsFinanceModuleDisabledBinding) (DataBindingUtil.inflate(inflater, R.layout.layout_fragment_costs_finance_module_disabled, root, attachToRoot, bindingComponent)));
    }

    @NonNull
    public static LayoutFragmentCostsFinanceModuleDisabledBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutFragmentCostsFinanceModuleDisabledBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then binds through bind so the root tag is verified.
        return bind(inflater.inflate(R.layout.layout_fragment_costs_finance_module_disabled, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutFragmentCostsFinanceModuleDisabledBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutFragmentCostsFinanceModuleDisabledBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag is a String ID.
        if (!"layout/layout_fragment_costs_finance_module_disabled_0".equals(view.getTag())) {
            // Rejects any view not tagged with this layout's string, null tag included, and
            // reports the tag it found.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutFragmentCostsFinanceModuleDisabledBinding(bindingComponent, view);
    }
}
