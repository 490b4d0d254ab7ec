/*
 * Binds one Fertilizer to a search list item, showing its commercial name in a private TextView
 * and writing user edits back to it. setFertilizer records the object, sets dirty bit 0x1 and
 * requests a rebind. executeBindings then pushes the commercial name into the view, and when bit
 * 0x2 is set it also hooks up a text watcher. The watcher's listener calls setCommercialName with
 * the view's current text. The static factories either inflate the fertilizer item layout or wrap
 * an existing view, and both paths verify the root tag before constructing the binding.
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
import com.elsalia.entity.generic_data.Fertilizer;

public class ItemRvSearchFertilizerBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final LinearLayout llSearchProduct;
    @NonNull
    private final TextView tvValue;
    /**
     * Invoked after each text edit in tvValue; it copies the text into the fertilizer's commercial
     * name, or does nothing when no fertilizer is bound.
     */
    private InverseBindingListener tvValueTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mFertilizer.getCommercialName() is mFertilizer.setCommercialName(callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(tvValue);
            // localize variables for thread safety
            com.elsalia.entity.generic_data.Fertilizer mFertilizer = mFertilizer1;
            // mFertilizer != null
            boolean mFertilizerJavaLangObjectNull = false;
            mFertilizerJavaLangObjectNull = (mFertilizer) != (null);
            if (mFertilizerJavaLangObjectNull) {
                mFertilizer.setCommercialName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Holds pending work as bits: 0x1 for a new fertilizer reference, 0x2 for a full refresh; the
     * initial -1 is overwritten to 0x2 by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private Fertilizer mFertilizer1;

    public ItemRvSearchFertilizerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Expects exactly two views in the layout: the root LinearLayout at index 0 and the
        // TextView at index 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.llSearchProduct = ((LinearLayout) bindings[0]);
        // Drops the lookup markers from each view after it has been captured.
        this.llSearchProduct.setTag(null);
        this.tvValue = ((TextView) bindings[1]);
        this.tvValue.setTag(null);
        setRootTag(root);
        // Forces bit 0x2 so the first executeBindings installs the text watcher alongside the
        // text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any pending 0x1 is discarded and the pass only does the
            // full-refresh work keyed to 0x2.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any non-zero bit, including the single 0x2 left by the constructor, counts as
            // pending work.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Accepts only id 12; other ids return false and leave state untouched, and a value of
        // another type with id 12 throws ClassCastException.
        if (12 == variableId) {
            setFertilizer(((Fertilizer) (variable)));
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setFertilizer(@Nullable Fertilizer Fertilizer) {
        this.mFertilizer1 = Fertilizer;
        synchronized (this) {
            // Adding 0x1 to a pending 0x2 yields 0x3, so text and watcher are both handled in one
            // pass.
            mDirtyFlags |= 0x1L;
        }
        // Notifies with the same id that setVariable checks for.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Nullable
    public Fertilizer getFertilizer() {
        return mFertilizer1;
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
            // Reads and clears the flags atomically; a concurrent setFertilizer sets its bit again
            // and calls requestRebind, so the update still reaches the view.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String javaLangStringFertilizerCommercialName = null;
        // mFertilizer
        com.elsalia.entity.generic_data.Fertilizer mFertilizer = mFertilizer1;
        // mFertilizer.commercialName
        java.lang.String mFertilizerCommercialName = null;
        // mFertilizer != null
        boolean mFertilizerJavaLangObjectNull = false;
        // Covers both bits: a new fertilizer (0x1) or a full refresh (0x2) re-reads the commercial
        // name, while a null fertilizer leaves the value null.
        if ((dirtyFlags & 0x3L) != 0) {
            mFertilizerJavaLangObjectNull = (mFertilizer) != (null);
            if (mFertilizerJavaLangObjectNull) {
                // read mFertilizer.commercialName
                mFertilizerCommercialName = mFertilizer.getCommercialName();
                javaLangStringFertilizerCommercialName = mFertilizerCommercialName;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.tvValue, javaLangStringFertilizerCommercialName);
        }
        // Example: flags 0x1 from a later setFertilizer skip this block, so the watcher is
        // attached only on construction or invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {
            // two-way binding of the commercial name text
            TextViewBindingAdapter.setTextWatcher(this.tvValue, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, tvValueTextListener);
        }
    }

    @NonNull
    public static ItemRvSearchFertilizerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRvSearchFertilizerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates the fertilizer item layout by id and casts the binding attached to the new
        // view.
        return ((ItemRvSearchFertilizerBinding) (DataBindingUtil.<ItemRvSearchFertilizerBinding>inflate(inflater, R.layout.item_rv_search_fertilizer, root, attachToRoot, bindingComponent)));
    }

    @NonNull
    public static ItemRvSearchFertilizerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRvSearchFertilizerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Passes a null parent with attachToRoot false, so the view stays detached, and then the
        // tag check in bind runs.
        return bind(inflater.inflate(R.layout.item_rv_search_fertilizer, null, false), bindingComponent);
    }

    @NonNull
    public static ItemRvSearchFertilizerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRvSearchFertilizerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from another layout, or one with no tag, fails this equality and throws with the
        // actual tag in the message.
        if (!"layout/item_rv_search_fertilizer_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemRvSearchFertilizerBinding(bindingComponent, view);
    }
}
