/*
 * Holds references to the views of the phytosanitary product list row: a remove button, a problem
 * row with its text, three more text views, and the root LinearLayout. All are found once at
 * construction through an id-to-slot table. Nothing is bound into them. The dirty flags only
 * signal pending work after construction or invalidateAll, and executeBindings clears them. The
 * inflate overloads create the layout and pass it to bind, and bind accepts only a view whose root
 * tag matches this layout's tag.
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

public class ItemRvProductFitoBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps the six child view ids to slots 1 to 6, keeping slot 0 for the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ImageButton itemRvProductFitoIbRemove;
    @NonNull
    public final LinearLayout itemRvProductFitoLlProblem;
    @NonNull
    public final TextView itemRvProductFitoTvCommercialName;
    @NonNull
    public final TextView itemRvProductFitoTvDose;
    @NonNull
    public final TextView itemRvProductFitoTvProblem;
    @NonNull
    public final TextView itemRvProductFitoTvQuantity;
    /**
     * Starts with every bit set, so hasPendingBindings is true until the first executeBindings
     * clears it.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView0;

    static {
        sViewsWithIds.put(R.id.item_rv_product_fito_tv_commercial_name, 1);
        sViewsWithIds.put(R.id.item_rv_product_fito_tv_quantity, 2);
        sViewsWithIds.put(R.id.item_rv_product_fito_tv_dose, 3);
        sViewsWithIds.put(R.id.item_rv_product_fito_ll_problem, 4);
        sViewsWithIds.put(R.id.item_rv_product_fito_tv_problem, 5);
        sViewsWithIds.put(R.id.item_rv_product_fito_ib_remove, 6);
    }

    public ItemRvProductFitoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots hold the root plus six id-mapped views. Each cast expects its slot to hold
        // the widget type the layout declares there.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.itemRvProductFitoIbRemove = (ImageButton) bindings[6];
        this.itemRvProductFitoLlProblem = (LinearLayout) bindings[4];
        this.itemRvProductFitoTvCommercialName = (TextView) bindings[1];
        this.itemRvProductFitoTvDose = (TextView) bindings[3];
        this.itemRvProductFitoTvProblem = (TextView) bindings[5];
        this.itemRvProductFitoTvQuantity = (TextView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clearing the root's tag removes the layout marker that bind checked. setRootTag then
        // attaches this binding to the root view.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns the single bit 1 rather than ORing, which replaces any earlier state, and
            // then schedules a rebind.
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
     * Returns true for any variable id and stores nothing, because no field holds a bound
     * variable.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only resets the flags under the lock. No view is touched, and hasPendingBindings turns false
     * until the next invalidateAll.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ItemRvProductFitoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRvProductFitoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil chooses the binding class from the layout resource and may attach the
        // view to root. The cast expects it to return this class.
        return (ItemRvProductFitoBinding) DataBindingUtil.inflate(inflater, R.layout.item_rv_product_fito, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemRvProductFitoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRvProductFitoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then runs the tag check in bind.
        return bind(inflater.inflate(R.layout.item_rv_product_fito, null, false), bindingComponent);
    }

    @NonNull
    public static ItemRvProductFitoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRvProductFitoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry exactly this layout tag. A view from another layout, or one with a
        // null tag, throws with the tag it found.
        if ("layout/item_rv_product_fito_0".equals(view.getTag())) {
            return new ItemRvProductFitoBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
