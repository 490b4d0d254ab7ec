/*
 * Binds one list row for a ProductFito item, where the only value driven by the data is the
 * checked state of a favourite ToggleButton. setProductFito (or setVariable with id 20) stores the
 * item, sets dirty bit 0x1 and requests a rebind, and executeBindings then sets the toggle from
 * isFavourite. The product, register number and manufacturer TextViews and the inner LinearLayout
 * are found by view id and exposed as public fields without any values bound to them. The static
 * inflate and bind methods create the binding from the item_rv_vademecum layout after checking the
 * root view's tag.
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

import com.elsalia.R;

public class ItemRvVademecumBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ll_product, 2);
        sViewsWithIds.put(R.id.tv_product, 3);
        sViewsWithIds.put(R.id.tv_register_number, 4);
        sViewsWithIds.put(R.id.tv_manufacturer, 5);
    }
    @NonNull
    public final android.widget.LinearLayout llProduct;
    @NonNull
    private final android.widget.LinearLayout llRoot;
    @NonNull
    public final android.widget.ToggleButton tbFavourite;
    @NonNull
    public final android.widget.TextView tvManufacturer;
    @NonNull
    public final android.widget.TextView tvProduct;
    @NonNull
    public final android.widget.TextView tvRegisterNumber;
    @Nullable
    private com.elsalia.entity.generic_data.ProductFito mProductFito;
    /**
     * All bits set until the constructor's invalidateAll replaces the value with 2.
     */
    private long mDirtyFlags = -1L;

    public ItemRvVademecumBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: 0 root, 1 toggle, 2 inner LinearLayout, 3 product, 4 register number and 5
        // manufacturer text.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.llProduct = (android.widget.LinearLayout) bindings[2];
        this.llRoot = (android.widget.LinearLayout) bindings[0];
        // Only the two tag-found views have tags to clear; the four views found by id keep theirs
        // untouched.
        this.llRoot.setTag(null);
        this.tbFavourite = (android.widget.ToggleButton) bindings[1];
        this.tbFavourite.setTag(null);
        this.tvManufacturer = (android.widget.TextView) bindings[5];
        this.tvProduct = (android.widget.TextView) bindings[3];
        this.tvRegisterNumber = (android.widget.TextView) bindings[4];
        setRootTag(root);
        // Ensures the toggle gets its checked state on the first pass even if no product is ever
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 (value 2) is inside mask 0x3, so a full refresh reruns the toggle update with
            // no product bit set.
            mDirtyFlags = 2;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 20 is the only variable this layout accepts; any other id returns false.
        if (20 == variableId) {
            setProductFito((com.elsalia.entity.generic_data.ProductFito) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setProductFito(@Nullable com.elsalia.entity.generic_data.ProductFito ProductFito) {
        // The item is stored first and then the bit is set under the lock, so the next pass sees
        // the new item.
        this.mProductFito = ProductFito;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Nullable
    public com.elsalia.entity.generic_data.ProductFito getProductFito() {
        return mProductFito;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Changes inside the product object are not observed; a new favourite state appears only
        // after setProductFito or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flags in one locked step keeps a bit set during this pass for
        // the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.elsalia.entity.generic_data.ProductFito productFito = mProductFito;
        boolean productFitoFavouriteProductFitoIsFavourite = false;

        // Mask 0x3 covers a product change (0x1) or a full refresh (0x2); with a null product the
        // value stays false.
        if ((dirtyFlags & 0x3L) != 0) {



                if (productFito != null) {
                    // read productFito.isFavourite
                    productFitoFavouriteProductFitoIsFavourite = productFito.isFavourite();
                }
        }

        // For example, a null product or one whose isFavourite is false leaves the toggle
        // unchecked, and true checks it.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.tbFavourite, productFitoFavouriteProductFitoIsFavourite);
        }
    }
    @NonNull
    public static ItemRvVademecumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemRvVademecumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Passes the layout id to DataBindingUtil, which inflates it and returns this binding.
        return (ItemRvVademecumBinding)DataBindingUtil.<ItemRvVademecumBinding>inflate(inflater, R.layout.item_rv_vademecum, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemRvVademecumBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemRvVademecumBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent view, then binds the root after the tag check.
        return bind(inflater.inflate(R.layout.item_rv_vademecum, null, false), bindingComponent);
    }
    @NonNull
    public static ItemRvVademecumBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemRvVademecumBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root tag must name this layout; any other tag, including none, raises a
        // RuntimeException.
        if (!"layout/item_rv_vademecum_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemRvVademecumBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): productFito
        flag 1 (0x2L): null
    flag mapping end*/
}
