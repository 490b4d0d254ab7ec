/*
 * Binds one Parcel to a search list item, keeping a private TextView and the parcel's human name
 * in step both ways. setParcel stores the parcel, adds dirty bit 0x1 and requests a rebind.
 * executeBindings then writes the human name to the view. On a full refresh (bit 0x2) it also
 * attaches a text watcher whose listener writes edits back through setHumanName. Flags are shared
 * between setters and the binding pass under the object's lock, and the static inflate and bind
 * methods all construct through a tag-checked path.
 */
package com.elsalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsalia.R;
import com.elsalia.entity.parcel.Parcel;

public class ItemRvSearchParcelBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final LinearLayout llSearchParcel;
    @NonNull
    private final TextView tvValue;
    /**
     * Called on each text change in tvValue: the text becomes the parcel's human name if a parcel
     * is set, otherwise the edit is not stored anywhere.
     */
    private InverseBindingListener tvValueTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mParcel.getHumanName() is mParcel.setHumanName(callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(tvValue);
            // localize variables for thread safety
            com.elsalia.entity.parcel.Parcel mParcel = mParcel1;
            // mParcel != null
            boolean mParcelJavaLangObjectNull = false;
            mParcelJavaLangObjectNull = (mParcel) != (null);
            if (mParcelJavaLangObjectNull) {
                mParcel.setHumanName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Bit 0x1 tracks a changed parcel reference and bit 0x2 a full refresh; -1 starts every bit
     * set until the constructor resets it to 0x2.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private Parcel mParcel1;

    public ItemRvSearchParcelBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Pulls two views from the layout: the root LinearLayout at index 0 and the TextView at
        // index 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.llSearchParcel = ((LinearLayout) bindings[0]);
        // Removes the tags used to locate the views once each view is held in a field.
        this.llSearchParcel.setTag(null);
        this.tvValue = ((TextView) bindings[1]);
        this.tvValue.setTag(null);
        setRootTag(root);
        // Queues the first pass with bit 0x2 so the text watcher gets installed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the flags with 0x2 only, so afterwards the pending work is just the
            // full-refresh work keyed to that bit.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Handles only id 18 and returns false for anything else; a value that is not a Parcel
        // throws ClassCastException in the cast.
        if (18 == variableId) {
            setParcel(((Parcel) (variable)));
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setParcel(@Nullable Parcel Parcel) {
        this.mParcel1 = Parcel;
        synchronized (this) {
            // Merging with OR keeps a pending 0x2, giving 0x3 when a parcel is set before the
            // first pass runs.
            mDirtyFlags |= 0x1L;
        }
        // Same id as in setVariable, so listeners on this binding learn that the parcel changed.
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Nullable
    public Parcel getParcel() {
        return mParcel1;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are copied and zeroed in one locked step; bits set by a setter during the pass
            // stay in the field for the next rebind that setter requests.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String javaLangStringParcelHumanName = null;
        // mParcel
        com.elsalia.entity.parcel.Parcel mParcel = mParcel1;
        // mParcel.humanName
        java.lang.String mParcelHumanName = null;
        // mParcel != null
        boolean mParcelJavaLangObjectNull = false;
        // Example: flags 0x1 or 0x2 both match mask 0x3, so the human name is read again; with no
        // parcel the value stays null.
        if ((dirtyFlags & 0x3L) != 0) {
            mParcelJavaLangObjectNull = (mParcel) != (null);
            if (mParcelJavaLangObjectNull) {
                // read mParcel.humanName
                mParcelHumanName = mParcel.getHumanName();
                javaLangStringParcelHumanName = mParcelHumanName;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.tvValue, javaLangStringParcelHumanName);
        }
        // Reached only for a full refresh; later setParcel calls with flags 0x1 refresh the text
        // but leave the existing watcher in place.
        if ((dirtyFlags & 0x2L) != 0) {
            // two-way binding of the human name text
            TextViewBindingAdapter.setTextWatcher(this.tvValue, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, tvValueTextListener);
        }
    }

    @NonNull
    public static ItemRvSearchParcelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRvSearchParcelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates the parcel item layout by resource id and returns its attached binding.
        return ((ItemRvSearchParcelBinding) (DataBindingUtil.<ItemRvSearchParcelBinding>inflate(inflater, R.layout.item_rv_search_parcel, root, attachToRoot, bindingComponent)));
    }

    @NonNull
    public static ItemRvSearchParcelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRvSearchParcelBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the view stays detached and its layout params are not
        // resolved against any container, then runs bind's tag check.
        return bind(inflater.inflate(R.layout.item_rv_search_parcel, null, false), bindingComponent);
    }

    @NonNull
    public static ItemRvSearchParcelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRvSearchParcelBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view tagged for this layout passes; any other tag or no tag throws, naming the
        // tag found.
        if (!"layout/item_rv_search_parcel_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemRvSearchParcelBinding(bindingComponent, view);
    }
}
