/*
 * Shows one Budget in six text views of dialog_budget_success and hands the phone, zipcode and
 * finalize views to the caller as fields. setBudget, directly or through setVariable with id 3,
 * stores the budget, raises bit 0x1 in mDirtyFlags and requests a pass, while invalidateAll raises
 * bit 0x2. executeBindings copies and clears the flags under the lock; if either bit was set it
 * reads the six getters once and writes all six texts. Every inflate and bind route ends in the
 * constructor, which puts each view in its slot and leaves a full pass due.
 */
package com.elsalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsalia.R;
import com.elsalia.entity.generic_data.Budget;

/**
 * Shows a sent Budget. Name, email, crops, product, quantity and timing are bound one way from the
 * budget; phone and zipcode are written by BudgetSuccessDialog.
 */
public class DialogBudgetSuccessBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists only the three views without expressions; the six bound texts are placed by the tags
     * that the constructor clears.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // views that have an id but no binding expression
    static {
        sViewsWithIds.put(R.id.dialog_budget_success_tv_phone, 7);
        sViewsWithIds.put(R.id.dialog_budget_success_tv_zipcode, 8);
        sViewsWithIds.put(R.id.dialog_budget_success_but_finalize, 9);
    }
    // views
    @NonNull
    public final Button dialogBudgetSuccessButFinalize;
    @NonNull
    public final TextView dialogBudgetSuccessTvPhone;
    @NonNull
    public final TextView dialogBudgetSuccessTvZipcode;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final TextView mboundView6;
    // variables
    @Nullable
    private Budget mBudget;
    // dirty flag
    private long mDirtyFlags = -1L;

    public DialogBudgetSuccessBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slots 1 to 6 are the tagged texts, in layout order; 7 to 9 come from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.dialogBudgetSuccessButFinalize = (Button) bindings[9];
        this.dialogBudgetSuccessTvPhone = (TextView) bindings[7];
        this.dialogBudgetSuccessTvZipcode = (TextView) bindings[8];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        // The pending 0x2 makes the first pass write all six texts even when no budget has been
        // set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the full-refresh bit, apart from the 0x1 that setBudget raises; it
                // replaces the field's initial -1 during construction.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the same id setBudget announces through notifyPropertyChanged; any other id returns
        // false and changes nothing, and a value that is not a Budget throws ClassCastException.
        if (3 == variableId) {
            setBudget((Budget) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBudget(@Nullable Budget Budget) {
        // Stored before the lock; only the flag update is synchronized.
        this.mBudget = Budget;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells property-change listeners of this binding that id 3 changed.
        notifyPropertyChanged(3);
        // Bits are only OR-ed in, so several setBudget calls before the pass run one pass that
        // shows the last budget.
        super.requestRebind();
    }
    @Nullable
    public Budget getBudget() {
        return mBudget;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and reset happen together under the lock, so a setBudget during this pass sets
            // its bit again and gets a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String budgetName = null;
        java.lang.String budgetEmail = null;
        java.lang.String budgetCrops = null;
        java.lang.String budgetProduct = null;
        java.lang.String budgetQuantity = null;
        java.lang.String budgetTiming = null;
        // Changes made inside the same Budget object reach the views only after another setBudget
        // or invalidateAll, since no observer is registered on it.
        Budget budget = mBudget;

        // 0x3 tests both bits: after setBudget the flags are 0x1, and 0x1 & 0x3 = 1, so the
        // getters are read; after invalidateAll, 0x2 & 0x3 = 2 does the same.
        if ((dirtyFlags & 0x3L) != 0) {
                // A null budget leaves the strings null, which empties the texts.
                if (budget != null) {
                    // read budget.name
                    budgetName = budget.getName();
                    // read budget.email
                    budgetEmail = budget.getEmail();
                    // read budget.crops
                    budgetCrops = budget.getCrops();
                    // read budget.product
                    budgetProduct = budget.getProduct();
                    // read budget.quantity
                    budgetQuantity = budget.getQuantity();
                    // read budget.timing
                    budgetTiming = budget.getTiming();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // All six texts are written together, whether or not a single value changed.
            TextViewBindingAdapter.setText(this.mboundView1, budgetName);
            TextViewBindingAdapter.setText(this.mboundView2, budgetEmail);
            TextViewBindingAdapter.setText(this.mboundView3, budgetCrops);
            TextViewBindingAdapter.setText(this.mboundView4, budgetProduct);
            TextViewBindingAdapter.setText(this.mboundView5, budgetQuantity);
            TextViewBindingAdapter.setText(this.mboundView6, budgetTiming);
        }
    }
    @NonNull
    public static DialogBudgetSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogBudgetSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DialogBudgetSuccessBinding>inflate(inflater, R.layout.dialog_budget_success, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DialogBudgetSuccessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogBudgetSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent and not attached, so the root's XML layout parameters are not
        // applied; bind then checks the tag.
        return bind(inflater.inflate(R.layout.dialog_budget_success, null, false), bindingComponent);
    }
    @NonNull
    public static DialogBudgetSuccessBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogBudgetSuccessBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other tag, including null, throws RuntimeException naming the tag it found.
        if (!"layout/dialog_budget_success_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogBudgetSuccessBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): budget
        flag 1 (0x2L): null
    flag mapping end*/
}
