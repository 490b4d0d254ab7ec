/*
 * Connects the views of the activity_cost_product layout to one ProductCost. The cost's fields are
 * written into the views, and typed text from four edit fields is written back into it. setCost or
 * invalidateAll set bits in mDirtyFlags and ask for a rebind. executeBindings then reads and
 * clears those bits, formats the cost's values and pushes them into the views. On the first pass
 * after construction it also installs the text watchers that copy edits back into the current
 * mCost. Instances come from the static inflate and bind factories, which reject views whose root
 * tag does not match this layout.
 */
package com.elsalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.elsalia.R;
import com.elsalia.entity.finance.ProductCost;
import com.elsalia.entity.warehouse.Product;
import com.elsalia.util.DecimalUtils;

public class ActivityCostProductBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ImageButton activityCostProductButAddSupplier;
    @NonNull
    public final Button activityCostProductButProduct;
    @NonNull
    public final Spinner activityCostProductSpiSupplier;
    @NonNull
    public final Spinner activityCostProductSpiTypeProduct;
    @NonNull
    public final Spinner activityCostProductSpiUnits;
    @NonNull
    public final TextInputEditText activityCostProductTietBatch;
    @NonNull
    public final TextInputEditText activityCostProductTietDeliveryNote;
    @NonNull
    public final TextInputEditText activityCostProductTietInvoice;
    @NonNull
    public final TextInputEditText activityCostProductTietManufacturer;
    @NonNull
    public final TextInputEditText activityCostProductTietQuantity;
    @NonNull
    public final TextInputEditText activityCostProductTietTotalValue;
    @NonNull
    public final TextInputEditText activityCostProductTietUnitValue;
    @Nullable
    private ProductCost mCost;
    /**
     * Runs on each text change in the batch field and copies the current text into whatever cost
     * is assigned at that moment; while mCost is null the edit is dropped. Because mCost is read
     * on every call, a later setCost redirects edits without reinstalling the watcher.
     */
    private InverseBindingListener batchTextListener = new InverseBindingListener() {
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(ActivityCostProductBinding.this.activityCostProductTietBatch);
            ProductCost cost = ActivityCostProductBinding.this.mCost;
            boolean variableIsNotNull = true;
            if (cost == null) {
                variableIsNotNull = false;
            }
            if (variableIsNotNull) {
                cost.setBatch(textString);
            }
        }
    };
    @NonNull
    private final LinearLayout rootLayout;

    static {
        sViewsWithIds.put(R.id.activity_cost_product_spi_type_product, 9);
        sViewsWithIds.put(R.id.activity_cost_product_spi_supplier, 10);
        sViewsWithIds.put(R.id.activity_cost_product_but_add_supplier, 11);
        sViewsWithIds.put(R.id.activity_cost_product_spi_units, 12);
    }

    public ActivityCostProductBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fills 13 slots: 0 to 8 are the views this class writes to, and 9 to 12 are the id-mapped
        // views from sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        activityCostProductButAddSupplier = (ImageButton) bindings[11];
        activityCostProductButProduct = (Button) bindings[1];
        // Each bound view's tag is cleared once it has been found, so the tag no longer holds
        // binding data.
        activityCostProductButProduct.setTag(null);
        activityCostProductSpiSupplier = (Spinner) bindings[10];
        activityCostProductSpiTypeProduct = (Spinner) bindings[9];
        activityCostProductSpiUnits = (Spinner) bindings[12];
        activityCostProductTietBatch = (TextInputEditText) bindings[5];
        activityCostProductTietBatch.setTag(null);
        activityCostProductTietDeliveryNote = (TextInputEditText) bindings[4];
        activityCostProductTietDeliveryNote.setTag(null);
        activityCostProductTietInvoice = (TextInputEditText) bindings[2];
        activityCostProductTietInvoice.setTag(null);
        activityCostProductTietManufacturer = (TextInputEditText) bindings[3];
        activityCostProductTietManufacturer.setTag(null);
        activityCostProductTietQuantity = (TextInputEditText) bindings[7];
        activityCostProductTietQuantity.setTag(null);
        activityCostProductTietTotalValue = (TextInputEditText) bindings[8];
        activityCostProductTietTotalValue.setTag(null);
        activityCostProductTietUnitValue = (TextInputEditText) bindings[6];
        activityCostProductTietUnitValue.setTag(null);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        // The field initializer set mDirtyFlags to -1 before this body ran; invalidateAll replaces
        // that with 2 and schedules the first full pass.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: bit 2 alone still matches the mask 3 used for all text
            // updates, and it also makes executeBindings reinstall the text watchers.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Only variable id 6 is known here, and it routes to setCost; any other id returns false so
     * the caller knows the variable was not taken.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            setCost((ProductCost) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets bit 1, which refreshes every displayed value but leaves the watchers alone. For
     * example, after the first pass mDirtyFlags is 0; setCost makes it 1, and 1 & 2 is 0, so the
     * watchers are not installed again.
     */
    public void setCost(@Nullable ProductCost Cost) {
        this.mCost = Cost;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Nullable
    public ProductCost getCost() {
        return this.mCost;
    }

    /**
     * Same pattern as the batch watcher, copying the delivery note text into the current cost.
     */
    private InverseBindingListener deliveryNoteTextListener = new InverseBindingListener() {
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(ActivityCostProductBinding.this.activityCostProductTietDeliveryNote);
            ProductCost cost = ActivityCostProductBinding.this.mCost;
            boolean variableIsNotNull = true;
            if (cost == null) {
                variableIsNotNull = false;
            }
            if (variableIsNotNull) {
                cost.setDeliveryNote(textString);
            }
        }
    };
    /**
     * Copies the invoice text into the current cost, or drops it when no cost is set.
     */
    private InverseBindingListener invoiceTextListener = new InverseBindingListener() {
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(ActivityCostProductBinding.this.activityCostProductTietInvoice);
            ProductCost cost = ActivityCostProductBinding.this.mCost;
            boolean variableIsNotNull = true;
            if (cost == null) {
                variableIsNotNull = false;
            }
            if (variableIsNotNull) {
                cost.setInvoice(textString);
            }
        }
    };
    /**
     * Copies the manufacturer text into the current cost, or drops it when no cost is set.
     */
    private InverseBindingListener manufacturerTextListener = new InverseBindingListener() {
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(ActivityCostProductBinding.this.activityCostProductTietManufacturer);
            ProductCost cost = ActivityCostProductBinding.this.mCost;
            boolean variableIsNotNull = true;
            if (cost == null) {
                variableIsNotNull = false;
            }
            if (variableIsNotNull) {
                cost.setManufacturer(textString);
            }
        }
    };
    /**
     * Bit 1 means the cost changed and bit 2 means a full refresh; executeBindings adds bits 4 and
     * 8 locally.
     */
    private long mDirtyFlags = -1;

    /**
     * The constructor passes 0 observed fields to the superclass, so no field change is ever
     * routed here, and returning false requests no rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        // Takes and clears the flags under the lock, so changes made while the views are updated
        // set fresh bits and cause another pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String totalValueText = null;
        String invoice = null;
        String manufacturer = null;
        ProductCost cost = this.mCost;
        String deliveryNote = null;
        String productFullName = null;
        String quantityText = null;
        String batch = null;
        String productButtonText = null;
        Float totalValue = null;
        Float quantity = null;
        boolean productIsNull = false;
        Float unitValue = null;
        Product product = null;
        String unitValueText = null;
        // With a null cost every value stays null and is still passed to the formatter and the
        // views, so a null cost clears the screen.
        if ((dirtyFlags & 3) != 0) {
            if (cost != null) {
                invoice = cost.getInvoice();
                manufacturer = cost.getManufacturer();
                deliveryNote = cost.getDeliveryNote();
                batch = cost.getBatch();
                totalValue = cost.getTotalValue();
                quantity = cost.getQuantity();
                unitValue = cost.getUnitValue();
                product = cost.getProduct();
            }
            totalValueText = DecimalUtils.formatQuantity(totalValue, "", 2, false, false);
            quantityText = DecimalUtils.formatQuantity(quantity, "", 2, false, false);
            unitValueText = DecimalUtils.formatQuantity(unitValue, "", 2, false, false);
            productIsNull = product == null;
            // Bit 8: no product chosen, bit 4: product present
            if ((dirtyFlags & 3) != 0) {
                if (productIsNull) {
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }
        }
        // The product name is read only when bit 4 was set, that is when a product exists.
        if ((dirtyFlags & 4) != 0 && product != null) {
            productFullName = product.getFullName();
        }
        if ((dirtyFlags & 3) != 0) {
            // With no product the button shows the layout's prompt string; otherwise it shows the
            // product's full name.
            if (productIsNull) {
                productButtonText = this.activityCostProductButProduct.getResources().getString(R.string.activity_cost_product_but_product);
            } else {
                productButtonText = productFullName;
            }
        }
        if ((dirtyFlags & 3) != 0) {
            // Quantity, unit value and total are only displayed; no watcher is attached to those
            // three fields, so edits there never reach the cost through this class.
            TextViewBindingAdapter.setText(this.activityCostProductButProduct, productButtonText);
            TextViewBindingAdapter.setText(this.activityCostProductTietBatch, batch);
            TextViewBindingAdapter.setText(this.activityCostProductTietDeliveryNote, deliveryNote);
            TextViewBindingAdapter.setText(this.activityCostProductTietInvoice, invoice);
            TextViewBindingAdapter.setText(this.activityCostProductTietManufacturer, manufacturer);
            TextViewBindingAdapter.setText(this.activityCostProductTietQuantity, quantityText);
            TextViewBindingAdapter.setText(this.activityCostProductTietTotalValue, totalValueText);
            TextViewBindingAdapter.setText(this.activityCostProductTietUnitValue, unitValueText);
        }
        // True on the first pass and after each invalidateAll, never after setCost alone; each
        // call replaces the watcher on the field, so repeated passes do not stack listeners.
        if ((2 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.activityCostProductTietBatch, null, null, null, this.batchTextListener);
            TextViewBindingAdapter.setTextWatcher(this.activityCostProductTietDeliveryNote, null, null, null, this.deliveryNoteTextListener);
            TextViewBindingAdapter.setTextWatcher(this.activityCostProductTietInvoice, null, null, null, this.invoiceTextListener);
            TextViewBindingAdapter.setTextWatcher(this.activityCostProductTietManufacturer, null, null, null, this.manufacturerTextListener);
        }
    }

    /**
     * Inflates with the default binding component.
     */
    @NonNull
    public static ActivityCostProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil inflates the layout and creates the binding, optionally attaching the result
     * to root.
     */
    @NonNull
    public static ActivityCostProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityCostProductBinding) DataBindingUtil.inflate(inflater, R.layout.activity_cost_product, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates without a parent, using the default component.
     */
    @NonNull
    public static ActivityCostProductBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates detached from any parent and then checks and binds the view through bind.
     */
    @NonNull
    public static ActivityCostProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_cost_product, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityCostProductBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The root view must carry the tag of this layout; any other view, including one with a null
     * tag, makes bind throw a RuntimeException instead of creating a binding over the wrong views.
     */
    @NonNull
    public static ActivityCostProductBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if ("layout/activity_cost_product_0".equals(view.getTag())) {
            return new ActivityCostProductBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
