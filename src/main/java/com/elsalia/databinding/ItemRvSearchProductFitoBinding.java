/*
 * Binds one ProductFito to a search list item, showing its commercial name in a private TextView
 * and saving user edits back to it. setProductFito stores the object, sets dirty bit 0x1 and
 * requests a rebind. executeBindings reads the commercial name into the view. When the
 * full-refresh bit 0x2 is set, it also registers a text watcher whose listener calls
 * setCommercialName. The object's lock guards the flags, and the inflate and bind factories build
 * the binding only after the view's layout tag matches.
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
import com.elsalia.entity.generic_data.ProductFito;

public class ItemRvSearchProductFitoBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final LinearLayout llSearchProduct;
    @NonNull
    private final TextView tvValue;
    /**
     * Fires on edits to tvValue, pushing the typed text into the product's commercial name; with
     * no product bound the text is discarded.
     */
    private InverseBindingListener tvValueTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mProductFito.getCommercialName() is mProductFito.setCommercialName(callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(tvValue);
            // localize variables for thread safety
            com.elsalia.entity.generic_data.ProductFito mProductFito = mProductFito1;
            // mProductFito != null
            boolean mProductFitoJavaLangObjectNull = false;
            mProductFitoJavaLangObjectNull = (mProductFito) != (null);
            if (mProductFitoJavaLangObjectNull) {
                mProductFito.setCommercialName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Bit 0x1 marks a new product reference and bit 0x2 a full refresh; the constructor's
     * invalidateAll replaces the all-bits -1 with 0x2.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private ProductFito mProductFito1;

    public ItemRvSearchProductFitoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The layout holds exactly two views, the root LinearLayout at index 0 and the TextView at
        // index 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.llSearchProduct = ((LinearLayout) bindings[0]);
        // Clears the lookup tags from both views after they are captured.
        this.llSearchProduct.setTag(null);
        this.tvValue = ((TextView) bindings[1]);
        this.tvValue.setTag(null);
        setRootTag(root);
        // Ensures bit 0x2 is pending, the only bit that leads to the watcher being installed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment drops a pending 0x1, so this pass does only the work keyed to 0x2.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is set, for example the 0x2 left by the constructor before the
            // first pass.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Accepts id 20 only, and other ids return false without side effects; a value that is not
        // a ProductFito makes the cast throw ClassCastException.
        if (20 == variableId) {
            setProductFito(((ProductFito) (variable)));
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setProductFito(@Nullable ProductFito ProductFito) {
        this.mProductFito1 = ProductFito;
        synchronized (this) {
            // With 0x2 still pending this yields 0x3, so the first pass fills the text and
            // attaches the watcher together.
            mDirtyFlags |= 0x1L;
        }
        // Matches the id checked in setVariable, so observers of this binding see the product
        // change.
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Nullable
    public ProductFito getProductFito() {
        return mProductFito1;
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
            // Copying and zeroing happen under one lock; a setter running during this pass sets
            // its bit again and requests a rebind of its own.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String javaLangStringProductFitoCommercialName = null;
        // mProductFito
        com.elsalia.entity.generic_data.ProductFito mProductFito = mProductFito1;
        // mProductFito.commercialName
        java.lang.String mProductFitoCommercialName = null;
        // mProductFito != null
        boolean mProductFitoJavaLangObjectNull = false;
        // Example: after a later setProductFito the flags are 0x1, which matches this mask, so the
        // commercial name is read again; a null product yields null text.
        if ((dirtyFlags & 0x3L) != 0) {
            mProductFitoJavaLangObjectNull = (mProductFito) != (null);
            if (mProductFitoJavaLangObjectNull) {
                // read mProductFito.commercialName
                mProductFitoCommercialName = mProductFito.getCommercialName();
                javaLangStringProductFitoCommercialName = mProductFitoCommercialName;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.tvValue, javaLangStringProductFitoCommercialName);
        }
        // Skipped when only 0x1 is set, so the watcher attached on the first pass is not
        // registered again on ordinary updates.
        if ((dirtyFlags & 0x2L) != 0) {
            // two-way binding of the commercial name text
            TextViewBindingAdapter.setTextWatcher(this.tvValue, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, tvValueTextListener);
        }
    }

    @NonNull
    public static ItemRvSearchProductFitoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRvSearchProductFitoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates the product item layout by id and returns the binding attached to the new view.
        return ((ItemRvSearchProductFitoBinding) (DataBindingUtil.<ItemRvSearchProductFitoBinding>inflate(inflater, R.layout.item_rv_search_product_fito, root, attachToRoot, bindingComponent)));
    }

    @NonNull
    public static ItemRvSearchProductFitoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRvSearchProductFitoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then validates the view through bind.
        return bind(inflater.inflate(R.layout.item_rv_search_product_fito, null, false), bindingComponent);
    }

    @NonNull
    public static ItemRvSearchProductFitoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRvSearchProductFitoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view whose tag is not this layout's, including one with no tag, fails here and
        // throws with the found tag.
        if (!"layout/item_rv_search_product_fito_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemRvSearchProductFitoBinding(bindingComponent, view);
    }
}
