/*
 * Screen for creating or editing a product cost. onCreate puts the global cost layout on screen
 * and nests the product-specific layout inside it. init then builds or restores the shared
 * ProductCost, setActionBar titles the toolbar, and setListeners wires the date picker, the
 * product and supplier dialogs and three linked numeric fields. The dialog callbacks
 * onSearchProduct and onSaveSupplier write back into the same cost and supplier list. Finalize
 * validates with isActionValid, copies the field values into the cost and hands it to
 * CostUtils.saveCost, while the options menu offers a confirmed delete through
 * CostUtils.deleteCost.
 */
package com.elsalia.activity.costs.types;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.Toast;

import com.elsalia.AppController;
import com.elsalia.R;
import com.elsalia.database.SupplierDataSource;
import com.elsalia.databinding.ActivityCostProductBinding;
import com.elsalia.databinding.ActivityGlobalCostBinding;
import com.elsalia.dialog.AddCustomSupplierDialog;
import com.elsalia.dialog.SearchProductDialog;
import com.elsalia.entity.finance.ProductCost;
import com.elsalia.entity.generic_data.Supplier;
import com.elsalia.entity.warehouse.Product;
import com.elsalia.util.DateUtils;
import com.elsalia.util.DecimalUtils;
import com.elsalia.util.RegexUtils;
import com.elsalia.util.SpinnerUtils;
import com.elsalia.util.action.ActionUtils;
import com.elsalia.util.cost.CostUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class CostProductActivity extends AppCompatActivity implements AddCustomSupplierDialog.OnSaveListener, SearchProductDialog.OnSearchProductListener {
    /**
     * Holds "new" for a new cost, and any other value means an edit of the parcelled cost; it
     * decides the title and delete-icon visibility and is passed on to CostUtils.saveCost.
     */
    private String bundleOperation;

    /**
     * Backs the supplier spinner through adapterSupplier; onSaveSupplier appends to it, and at
     * finalize a selected position of 0 is stored as no supplier.
     */
    private ArrayList<Supplier> suppliers;
    private ArrayAdapter<Supplier> adapterSupplier;

    /**
     * Product-specific fields, whose root view is placed inside the global layout's cost
     * container.
     */
    private ActivityCostProductBinding binding;
    private ActivityGlobalCostBinding globalBinding;
    /**
     * The single cost object bound to both layouts and changed by the dialog callbacks and the
     * finalize button.
     */
    private ProductCost cost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cost_product);
        // Global binding
        globalBinding = DataBindingUtil.setContentView(this, R.layout.activity_global_cost);
        // Specific binding
        binding = DataBindingUtil.inflate(getLayoutInflater(),
                R.layout.activity_cost_product, null, false);
        // Adds the specific layout's root to the global layout's container, so the fields of both
        // bindings appear on one screen.
        globalBinding.activityGlobalCostLlCost.addView(binding.getRoot());

        // init must run first, because setActionBar and onCreateOptionsMenu read bundleOperation,
        // which init sets from the extras.
        init();
        setActionBar();
        setListeners();
    }

    public void init() {
        // With no extras nothing below runs, so cost and bundleOperation stay null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // To know which operation we must do
            bundleOperation = bundle.getString("bundleOperation");

            suppliers = new ArrayList<>();

            // Spinners
            SpinnerUtils.populateStringSpinner(this, R.array.product_types, binding.activityCostProductSpiTypeProduct);
            SpinnerUtils.populateStringSpinner(this, R.array.quantity_units, binding.activityCostProductSpiUnits);

            // The returned adapter is kept so onSaveSupplier can notify it after adding a
            // supplier.
            adapterSupplier = ActionUtils.populateSuppliers(this, this.suppliers, binding.activityCostProductSpiSupplier);

            if (bundleOperation != null) {

                // A new cost gets type "product", today's date through DateUtils.formatApp and the
                // "operation" extra, or "IN" when that extra is absent. Otherwise the cost comes
                // from the "cost" parcelable, and the units spinner is set to that cost's units'
                // index in quantity_units.
                if (bundleOperation.equals("new")) {
                    // New cost
                    cost = new ProductCost();
                    cost.setType("product");
                    cost.setDate(DateUtils.formatApp(Calendar.getInstance().getTime()));
                    cost.setOperation(bundle.containsKey("operation") ? bundle.getString("operation") : "IN");
                } else {
                    // Edit cost
                    cost = bundle.getParcelable("cost");

                    // Set units spinner
                    binding.activityCostProductSpiUnits.setSelection(SpinnerUtils.getStringIndex(getResources().getStringArray(R.array.quantity_units),cost.getUnits()));

                    // Set supplier spinner
                    if (cost.getSupplier() != null) {
                        // The supplier is matched by name against the suppliers list to find the
                        // spinner position.
                        binding.activityCostProductSpiSupplier.setSelection(ActionUtils.getSupplierIndex(this.suppliers, cost.getSupplier().getName()));
                    }
                }

                // Both bindings receive the same object, so the global and product fields show one
                // cost.
                globalBinding.setCost(cost);
                binding.setCost(cost);
            }
        }
    }

    public void setActionBar() {
        // Set toolbar
        setSupportActionBar(globalBinding.activityGlobalCostToolbar);
        if (getSupportActionBar() != null) {
            // The title depends on the operation, and invalidateOptionsMenu rebuilds the menu so
            // onCreateOptionsMenu applies the delete-icon visibility again.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // Set the title for the create or edit view
            String title = bundleOperation.equals("new") ? getResources().getString(R.string.activity_cost_product_title_new) :
                    getResources().getString(R.string.activity_cost_product_title_edit);
            // Reload menu options
            invalidateOptionsMenu();
            getSupportActionBar().setTitle(title);
        }
    }

    public void setListeners() {

        // The picker opens on today, and the chosen day is formatted with DateUtils.formatApp into
        // the global date text. Its minimum date is now minus 1000 ms, so today stays selectable
        // but earlier days do not.
        final DatePickerDialog dialogDate = new DatePickerDialog(this, R.style.AlertDialog, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar calendarSet = Calendar.getInstance();
                calendarSet.set(year, month, dayOfMonth);

                String date = DateUtils.formatApp(calendarSet.getTime());
                globalBinding.activityGlobalCostTvDate.setText(date);
            }
        }, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        // Past dates can't be picked
        dialogDate.getDatePicker().setMinDate(Calendar.getInstance().getTimeInMillis() - 1000);
        dialogDate.setTitle("");

        globalBinding.activityGlobalCostTvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogDate.show();
            }
        });

        binding.activityCostProductButProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The type and subtype come from the arrays product_types_id and
                // product_types_subtype at the spinner's selected position, so both arrays must
                // line up item for item with product_types. Filtering is turned on only when the
                // type is not blank.
                String type =  getResources().getStringArray(R.array.product_types_id)[binding.activityCostProductSpiTypeProduct.getSelectedItemPosition()];
                String subtype =  getResources().getStringArray(R.array.product_types_subtype)[binding.activityCostProductSpiTypeProduct.getSelectedItemPosition()];
                // Show dialog to search products
                SearchProductDialog dialog = SearchProductDialog.newInstance(false, !type.trim().isEmpty(), type, subtype);
                // The picked product comes back through onSearchProduct.
                dialog.show(getSupportFragmentManager(), CostProductActivity.class.getSimpleName());
            }
        });

        binding.activityCostProductButAddSupplier.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A saved supplier comes back through onSaveSupplier.
                AddCustomSupplierDialog addCustomSupplierDialog = new AddCustomSupplierDialog();
                addCustomSupplierDialog.show(getSupportFragmentManager(), "");
            }
        });

        // Fires only while quantity or unit value has focus, so its own setText on the total does
        // not set off a recalculation. For example, quantity 3 and unit value 2.5 give a total of
        // 7.5, formatted by DecimalUtils.formatFloat. If either input is not a valid number, the
        // total is cleared.
        final TextWatcher watcherTotal = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (binding.activityCostProductTietUnitValue.hasFocus() || binding.activityCostProductTietQuantity.hasFocus()) {
                    String totalValue = "";
                    String quantity = binding.activityCostProductTietQuantity.getText().toString().trim();
                    String unitValue = binding.activityCostProductTietUnitValue.getText().toString().trim();

                    if (RegexUtils.isNumberValid(quantity) && RegexUtils.isNumberValid(unitValue)) {
                        totalValue = DecimalUtils.formatFloat(Float.parseFloat(quantity) * Float.parseFloat(unitValue));
                    }
                    binding.activityCostProductTietTotalValue.setText(totalValue);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {}
        };
        // Despite its name, it fills the unit value, and only while the total has focus: total 10
        // with quantity 4 gives 2.5. A quantity of zero or any invalid input clears the unit value
        // instead of dividing.
        final TextWatcher watcherQuantity = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (binding.activityCostProductTietTotalValue.hasFocus()) {
                    String unitValue = "";
                    String quantity = binding.activityCostProductTietQuantity.getText().toString().trim();
                    String totalValue = binding.activityCostProductTietTotalValue.getText().toString().trim();

                    if (RegexUtils.isNumberValid(quantity) && RegexUtils.isNumberValid(totalValue) && Float.parseFloat(quantity) != 0) {
                        unitValue = DecimalUtils.formatFloat(Float.parseFloat(totalValue) / Float.parseFloat(quantity));
                    }
                    binding.activityCostProductTietUnitValue.setText(unitValue);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {}
        };

        // Quantity and unit value drive the total, and the total drives the unit value.
        binding.activityCostProductTietQuantity.addTextChangedListener(watcherTotal);
        binding.activityCostProductTietUnitValue.addTextChangedListener(watcherTotal);
        binding.activityCostProductTietTotalValue.addTextChangedListener(watcherQuantity);

        // While a field is focused, the watchers on the other fields are detached so its computed
        // setText cannot fire them back into a loop. They are attached again when focus leaves.
        binding.activityCostProductTietQuantity.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    binding.activityCostProductTietUnitValue.removeTextChangedListener(watcherTotal);
                    binding.activityCostProductTietTotalValue.removeTextChangedListener(watcherQuantity);
                } else {
                    binding.activityCostProductTietUnitValue.addTextChangedListener(watcherTotal);
                    binding.activityCostProductTietTotalValue.addTextChangedListener(watcherQuantity);
                }
            }
        });
        binding.activityCostProductTietUnitValue.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    binding.activityCostProductTietQuantity.removeTextChangedListener(watcherTotal);
                    binding.activityCostProductTietTotalValue.removeTextChangedListener(watcherQuantity);
                } else {
                    binding.activityCostProductTietQuantity.addTextChangedListener(watcherTotal);
                    binding.activityCostProductTietTotalValue.addTextChangedListener(watcherQuantity);
                }
            }
        });
        // Only watcherTotal is detached from the unit value here, so writing the unit value from
        // the total does not recompute the total. watcherQuantity stays on the focused total
        // field, because that is what drives the calculation.
        binding.activityCostProductTietTotalValue.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    binding.activityCostProductTietUnitValue.removeTextChangedListener(watcherTotal);
                } else {
                    binding.activityCostProductTietUnitValue.addTextChangedListener(watcherTotal);
                }
            }
        });

        // After validation, the progress bar is shown and the button is disabled so it cannot be
        // pressed again during the save. The spinner and field values are then copied into the
        // cost. The Float parsing reads the untrimmed text that isActionValid checked after
        // trimming.
        globalBinding.activityGlobalCostButFinalize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isActionValid()) {
                    globalBinding.activityGlobalCostAppBarPb.setVisibility(View.VISIBLE);
                    globalBinding.activityGlobalCostButFinalize.setEnabled(false);

                    // Set values to cost
                    cost.setSupplier(binding.activityCostProductSpiSupplier.getSelectedItemPosition() != 0
                            ? suppliers.get(binding.activityCostProductSpiSupplier.getSelectedItemPosition()) : null);
                    cost.setUnits((String) binding.activityCostProductSpiUnits.getSelectedItem());
                    cost.setUnitValue(Float.valueOf(binding.activityCostProductTietUnitValue.getText().toString()));
                    cost.setQuantity(Float.valueOf(binding.activityCostProductTietQuantity.getText().toString()));
                    cost.setTotalValue(Float.valueOf(binding.activityCostProductTietTotalValue.getText().toString()));

                    // The operation string tells CostUtils.saveCost whether this is the new case
                    // or an edit.
                    CostUtils.saveCost(CostProductActivity.this, globalBinding, cost, bundleOperation);
                }
            }
        });
    }

    /**
     * Checks every field, not just the first, so each invalid one shows its own error. Because
     * each failing field requests focus in turn, the last failure in the order unit value,
     * quantity, total ends up focused. A missing product adds a toast and also fails validation.
     */
    public boolean isActionValid() {
        boolean valid = true;

        String unitValue = binding.activityCostProductTietUnitValue.getText().toString().trim();
        if (unitValue.isEmpty() || !RegexUtils.isNumberValid(unitValue)) {
            binding.activityCostProductTietUnitValue.setError(getString(R.string.activity_cost_product_error_no_valid_value));
            binding.activityCostProductTietUnitValue.requestFocus();
            valid = false;
        }

        String quantity = binding.activityCostProductTietQuantity.getText().toString().trim();
        if (quantity.isEmpty() || !RegexUtils.isNumberValid(quantity)) {
            binding.activityCostProductTietQuantity.setError(getString(R.string.activity_cost_product_error_no_valid_value));
            binding.activityCostProductTietQuantity.requestFocus();
            valid = false;
        }
        String totalValue = binding.activityCostProductTietTotalValue.getText().toString().trim();
        if (totalValue.isEmpty() || !RegexUtils.isNumberValid(totalValue)) {
            binding.activityCostProductTietTotalValue.setError(getString(R.string.activity_cost_product_error_no_valid_value));
            binding.activityCostProductTietTotalValue.requestFocus();
            valid = false;
        }

        // A product is set only by onSearchProduct, or by the parcelled cost when editing.
        if (cost.getProduct() == null) {
            Toast.makeText(this, R.string.activity_cost_product_error_product, Toast.LENGTH_LONG).show();
            valid = false;
        }

        return valid;
    }

    /**
     * Persists the whole list, including the new supplier, through SupplierDataSource.save,
     * refreshes the spinner and selects the last index, which is the supplier just added.
     */
    @Override
    public void onSaveSupplier(Supplier supplier) {
        // Add to list, save it and adapter notify
        suppliers.add(supplier);
        SupplierDataSource supplierDataSource = new SupplierDataSource(this);
        supplierDataSource.save(suppliers);

        adapterSupplier.notifyDataSetChanged();
        // Select created supplier
        binding.activityCostProductSpiSupplier.setSelection(suppliers.size() - 1);
    }

    /**
     * Shows the product's full name on the button and stores the product in the cost, which
     * satisfies the product check in isActionValid.
     */
    @Override
    public void onSearchProduct(Product product) {
        binding.activityCostProductButProduct.setText(product.getFullName());
        cost.setProduct(product);
    }

    /**
     * The delete icon is hidden when bundleOperation is "new", because there is nothing stored yet
     * to delete.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_cost, menu);
        // Only show delete icon if not is a new cost
        MenuItem iconDelete = menu.findItem(R.id.menu_delete_cost);
        iconDelete.setVisible(!bundleOperation.equals("new"));
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Delete asks for confirmation first, and only the positive button calls CostUtils.deleteCost
     * with the cost, the global binding and the menu item. Cancel only dismisses the dialog, and
     * every item still goes on to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_delete_cost:
                // Dialog to confirm action
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialog);
                builder.setMessage(getString(R.string.fragment_costs_message_delete_confirmation));
                builder.setPositiveButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        CostUtils.deleteCost(CostProductActivity.this, cost, globalBinding, item);
                    }
                });
                builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Do nothing
                    }
                });
                builder.show();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends the Mixpanel client's queued events before the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        AppController.getMixpanelAPI().flush();
        super.onDestroy();
    }
}
