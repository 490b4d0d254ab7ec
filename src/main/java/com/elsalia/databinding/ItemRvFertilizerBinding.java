/*
 * Holds references to the views of the fertilizer list row, namely a remove button, four text
 * views and the root LinearLayout, found once at construction through a table that maps each view
 * id to an array slot. No values are bound into these views. The dirty flags only let the
 * data-binding framework see pending work after construction or invalidateAll, and executeBindings
 * just clears them. Instances come from the inflate overloads, which inflate the layout and then
 * go through bind, or from bind on a view already inflated, whose root tag must match this
 * layout's tag.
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
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsalia.R;

public class ItemRvFertilizerBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each child view's resource id to its slot in the bindings array. Slot 0 belongs to the
     * root, so the five ids fill slots 1 to 5.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ImageButton itemRvFertilizerIbRemove;
    @NonNull
    public final TextView itemRvFertilizerTvCommercialName;
    @NonNull
    public final TextView itemRvFertilizerTvDose;
    @NonNull
    public final TextView itemRvFertilizerTvNpk;
    @NonNull
    public final TextView itemRvFertilizerTvQuantity;
    /**
     * Starts with every bit set, so hasPendingBindings reports true until the first
     * executeBindings; invalidateAll later replaces the value with 1.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView0;

    static {
        sViewsWithIds.put(R.id.item_rv_fertilizer_tv_commercial_name, 1);
        sViewsWithIds.put(R.id.item_rv_fertilizer_tv_npk, 2);
        sViewsWithIds.put(R.id.item_rv_fertilizer_tv_quantity, 3);
        sViewsWithIds.put(R.id.item_rv_fertilizer_tv_dose, 4);
        sViewsWithIds.put(R.id.item_rv_fertilizer_ib_remove, 5);
    }

    public ItemRvFertilizerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots hold the root plus the five id-mapped views. Each cast below expects its slot
        // to hold the widget type the layout declares at that position.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.itemRvFertilizerIbRemove = (ImageButton) bindings[5];
        this.itemRvFertilizerTvCommercialName = (TextView) bindings[1];
        this.itemRvFertilizerTvDose = (TextView) bindings[4];
        this.itemRvFertilizerTvNpk = (TextView) bindings[2];
        this.itemRvFertilizerTvQuantity = (TextView) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clearing the root's tag removes the layout marker that bind checked. setRootTag then
        // attaches this binding to the root view.
        setRootTag(root);
        // Sets the dirty flag and schedules a rebind, so the first pass runs executeBindings.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any earlier flag state is replaced by the single bit 1
            // before requestRebind schedules the pass.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        boolean z;
        synchronized (this) {
            z = this.mDirtyFlags != 0;
        }
        return z;
    }

    /**
     * Accepts any variable id and returns true without storing anything, because no field here
     * holds a bound variable.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * No view is updated here. Clearing the flags under the lock makes hasPendingBindings return
     * false until the next invalidateAll.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ItemRvFertilizerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRvFertilizerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil picks the binding class from the layout resource and may attach the new
        // view to root. The cast expects it to return this class for this layout.
        return (ItemRvFertilizerBinding) DataBindingUtil.inflate(inflater, R.layout.item_rv_fertilizer, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemRvFertilizerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRvFertilizerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then validates the root tag through bind.
        return bind(inflater.inflate(R.layout.item_rv_fertilizer, null, false), bindingComponent);
    }

    @NonNull
    public static ItemRvFertilizerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRvFertilizerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry exactly this layout tag. A view from another layout, or one with a
        // null tag, throws with the tag it found in the message.
        if ("layout/item_rv_fertilizer_0".equals(view.getTag())) {
            return new ItemRvFertilizerBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
