/*
 * Lets the user create or edit a machinery cost, with a machinery-specific form placed inside a
 * shared cost layout. onCreate must call init before setActionBar, because init sets
 * bundleOperation and the cost that the title, menu and listeners read. Dialog callbacks and the
 * finalize button all write into that one MachineryCost object. Three text watchers keep quantity
 * × unit value = total in step, and focus listeners attach and detach them. Finalize validates the
 * form, copies the field values into the cost and passes it to CostUtils.saveCost; the menu's
 * delete entry confirms first, then calls CostUtils.deleteCost.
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
import android.widget.DatePicker;
import android.widget.Toast;

import com.elsalia.AppController;
import com.elsalia.R;
import com.elsalia.database.MachineryDataSource;
import com.elsalia.databinding.ActivityCostMachineryBinding;
import com.elsalia.databinding.ActivityGlobalCostBinding;
import com.elsalia.dialog.AddCustomMachineryDialog;
import com.elsalia.dialog.SearchProductDialog;
import com.elsalia.dialog.SelectMachineryDialog;
import com.elsalia.entity.finance.MachineryCost;
import com.elsalia.entity.generic_data.Machinery;
import com.elsalia.entity.warehouse.Product;
import com.elsalia.util.DateUtils;
import com.elsalia.util.DecimalUtils;
import com.elsalia.util.RegexUtils;
import com.elsalia.util.SpinnerUtils;
import com.elsalia.util.action.ActionUtils;
import com.elsalia.util.cost.CostUtils;

import java.util.Calendar;

public class CostMachineryActivity extends AppCompatActivity implements SelectMachineryDialog.OnSelectMachineryListener,
        AddCustomMachineryDialog.OnSaveListener, SearchProductDialog.OnSearchProductListener {

    /**
     * Shared cost screen: toolbar, date field, progress bar, finalize button and the container
     * that holds the machinery form.
     */
    private ActivityGlobalCostBinding globalBinding;
    /**
     * Machinery-specific form (units spinner, quantity, unit value, total, counter, machinery and
     * product buttons), shown inside globalBinding's container.
     */
    private ActivityCostMachineryBinding binding;

    /**
     * The cost being edited, shared by both bindings, the dialog callbacks and the finalize
     * handler. It stays null when the intent has no extras or no operation.
     */
    private MachineryCost cost;
    /**
     * "new" means create; any other non-null value is treated as editing the parcelable "cost"
     * extra.
     */
    private String bundleOperation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reference the layout (by binding)
        globalBinding = DataBindingUtil.setContentView(this, R.layout.activity_global_cost);
        // Inflated with no parent and attachToRoot false, so the next line can add its root to the
        // global layout's cost container.
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_cost_machinery, null, false);
        globalBinding.activityGlobalCostLlCost.addView(binding.getRoot());

        // Order matters: setActionBar and the listeners read bundleOperation and cost, which init
        // sets.
        init();
        setActionBar();
        setListeners();
    }

    /**
     * Initialize needed components
     */
    public void init() {
        // Get extras from bundle
        Bundle bundle = getIntent().getExtras();
        // With no extras, bundleOperation and cost stay null, and the spinner stays empty.
        if (bundle != null) {
            // Get the operation that was made (new or edit) to check if
            // all the views should be displayed
            bundleOperation = bundle.getString("bundleOperation");

            // Fill units spinner with values
            SpinnerUtils.populateStringSpinner(this, R.array.quantity_units, binding.activityCostMachinerySpiUnits);

            // The spinner is filled before this branch so the setSelection calls below have
            // entries to select.
            if (bundleOperation != null) {
                if (bundleOperation.equals("new")) {
                    // Create new machinery cost object
                    cost = new MachineryCost();
                    // A new cost starts as type "machinery", dated with today's date in the app
                    // format.
                    cost.setType("machinery");
                    cost.setDate(DateUtils.formatApp(Calendar.getInstance().getTime()));
                    // New costs default to the second entry of the quantity_units array.
                    binding.activityCostMachinerySpiUnits.setSelection(1);
                } else {
                    // Get machinery cost from extras
                    cost = bundle.getParcelable("cost");

                    // Set unit spinner position
                    binding.activityCostMachinerySpiUnits.setSelection(
                            SpinnerUtils.getStringIndex(getResources().getStringArray(R.array.quantity_units),
                                    cost.getUnits()));
                }

                // Bind machinery cost to layout
                globalBinding.setCost(cost);
                // Both layouts get the same object, so the date view and the form fields read from
                // a single cost.
                binding.setCost(cost);
            }
        }
    }

    /**
     * Builds action bar with the title and configuration needed
     */
    public void setActionBar() {
        // Configure toolbar using the extras from the origin
        setSupportActionBar(globalBinding.activityGlobalCostToolbar);

        // getSupportActionBar is only non-null after setSupportActionBar has installed the
        // toolbar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            String title = bundleOperation.equals("new") ? getResources().getString(R.string.activity_cost_machinery_title_new) :
                    getResources().getString(R.string.activity_cost_machinery_title_edit);
            // Rebuilds the options menu so onCreateOptionsMenu runs again and applies the
            // delete-icon visibility.
            invalidateOptionsMenu();
            getSupportActionBar().setTitle(title);
        }
    }

    /**
     * Builds actions to be performed when different
     * components are interacted with
     */
    public void setListeners() {
        // Create date picker dialog and configure in field
        final DatePickerDialog dialogDate = new DatePickerDialog(this, R.style.AlertDialog,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // Uses a fresh Calendar so only the chosen year, month and day replace
                        // today's values. The result is formatted with the same
                        // DateUtils.formatApp used for new costs.
                        Calendar calendarSet = Calendar.getInstance();
                        calendarSet.set(year, month, day);
                        String date = DateUtils.formatApp(calendarSet.getTime());
                        globalBinding.activityGlobalCostTvDate.setText(date);
                    }
                }, Calendar.getInstance().get(Calendar.YEAR),
                Calendar.getInstance().get(Calendar.MONTH),
                Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        // Only today or later can be picked; the minimum is set one second before the current
        // time.
        dialogDate.getDatePicker().setMinDate(Calendar.getInstance().getTimeInMillis() - 1000);
        dialogDate.setTitle("");

        // Set listener for date to display date picker dialog
        globalBinding.activityGlobalCostTvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is built once and reused on every tap, opening on today's date.
                dialogDate.show();
            }
        });

        // Configures the 'create' button to create a new machine
        ActionUtils.setListenerCreateMachinery(this, binding.activityCostMachineryButAddMachinery);

        // Set listener for 'select machine' button to launch
        // machinery selector
        binding.activityCostMachineryButMachinery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Allow only a single machinery to be selected
                Bundle bundle = new Bundle();
                bundle.putBoolean("multiple_machinery", false);
                SelectMachineryDialog selectMachineryDialog = new SelectMachineryDialog();
                selectMachineryDialog.setArguments(bundle);
                // The chosen machinery comes back through onSelectMachinery.
                selectMachineryDialog.show(getSupportFragmentManager(), CostMachineryActivity.class.getSimpleName());
            }
        });

        // Set listener to display selector to search products
        binding.activityCostMachineryButProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chosen product comes back through onSearchProduct.
                SearchProductDialog dialog = SearchProductDialog.newInstance(
                        true, true, "fuelproduct", "");
                dialog.show(getSupportFragmentManager(), CostProductActivity.class.getSimpleName());
            }
        });

        // Create text watchers to calculate the values
        // based on others changed
        final TextWatcher watcherTotal = new TextWatcher() {
            // Attached to quantity and unit value; recomputes the total as quantity × unit value.
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                /* Method unused */
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                // Only change value if user is typing on a source field
                if (binding.activityCostMachineryTietUnitValue.hasFocus() ||
                        binding.activityCostMachineryTietQuantity.hasFocus()) {
                    String newValue = "";
                    String quantity = binding.activityCostMachineryTietQuantity.getText().toString().trim();
                    String unitValue = binding.activityCostMachineryTietUnitValue.getText().toString().trim();

                    // Example: quantity 3 and unit value 2.5 give a total of 7.5, formatted by
                    // DecimalUtils. If either field is empty or not a valid number, the total is
                    // cleared to "".
                    if (RegexUtils.isNumberValid(quantity) && RegexUtils.isNumberValid(unitValue)) {
                        float quantityFloat = Float.parseFloat(quantity);
                        float unitValueFloat = Float.parseFloat(unitValue);
                        newValue = DecimalUtils.formatFloat(quantityFloat * unitValueFloat);
                    }

                    binding.activityCostMachineryTietTotalValue.setText(newValue);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                /* Method unused */
            }
        };
        // Attached to the total field; works backwards to the unit value as total ÷ quantity,
        // leaving quantity unchanged.
        final TextWatcher watcherQuantity = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                /* Method unused */
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                // Only change value if user is typing on the total value field
                if (binding.activityCostMachineryTietTotalValue.hasFocus()) {
                    String newValue = "";
                    String quantity = binding.activityCostMachineryTietQuantity.getText().toString().trim();
                    String totalValue = binding.activityCostMachineryTietTotalValue.getText().toString().trim();

                    // The zero check is only reached once quantity has passed the number check, so
                    // parseFloat is never given an invalid string here.
                    if (RegexUtils.isNumberValid(quantity) && RegexUtils.isNumberValid(totalValue) && Float.parseFloat(quantity) != 0) {
                        float quantityFloat = Float.parseFloat(quantity);
                        float totalValueFloat = Float.parseFloat(totalValue);
                        // For example, a total of 10 over a quantity of 4 gives a unit value of
                        // 2.5. A quantity of 0 leaves the unit value empty.
                        newValue = DecimalUtils.formatFloat(totalValueFloat / quantityFloat);
                    }

                    binding.activityCostMachineryTietUnitValue.setText(newValue);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                /* Method unused */
            }
        };

        // Add text changed listeners
        binding.activityCostMachineryTietQuantity.addTextChangedListener(watcherTotal);
        binding.activityCostMachineryTietUnitValue.addTextChangedListener(watcherTotal);
        binding.activityCostMachineryTietTotalValue.addTextChangedListener(watcherQuantity);

        // Add listeners to the different views to know when
        // the user starts or stops using a field
        binding.activityCostMachineryTietQuantity.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // While quantity is being typed, the unit value's total watcher and the total's
                // quantity watcher are detached. The total written by watcherTotal then triggers
                // nothing further. Both are reattached when quantity loses focus.
                if (hasFocus) {
                    binding.activityCostMachineryTietUnitValue.removeTextChangedListener(watcherTotal);
                    binding.activityCostMachineryTietTotalValue.removeTextChangedListener(watcherQuantity);
                } else {
                    binding.activityCostMachineryTietUnitValue.addTextChangedListener(watcherTotal);
                    binding.activityCostMachineryTietTotalValue.addTextChangedListener(watcherQuantity);
                }
            }
        });
        binding.activityCostMachineryTietUnitValue.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Same pattern for unit value: quantity's total watcher and the total's quantity
                // watcher are detached while unit value is edited.
                if (hasFocus) {
                    binding.activityCostMachineryTietQuantity.removeTextChangedListener(watcherTotal);
                    binding.activityCostMachineryTietTotalValue.removeTextChangedListener(watcherQuantity);
                } else {
                    binding.activityCostMachineryTietQuantity.addTextChangedListener(watcherTotal);
                    binding.activityCostMachineryTietTotalValue.addTextChangedListener(watcherQuantity);
                }
            }
        });
        binding.activityCostMachineryTietTotalValue.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // While the total is typed, watcherQuantity writes the unit value. Detaching the
                // unit value's total watcher keeps that write from recomputing and overwriting the
                // total being typed.
                if (hasFocus) {
                    binding.activityCostMachineryTietUnitValue.removeTextChangedListener(watcherTotal);
                } else {
                    binding.activityCostMachineryTietUnitValue.addTextChangedListener(watcherTotal);
                }
            }
        });

        // Set the listener to finalize to the button in
        // the bottom bar
        globalBinding.activityGlobalCostButFinalize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Nothing is changed on the cost unless isActionValid passes; the errors it sets
                // stay visible on the fields.
                if (isActionValid()) {
                    // Shows progress and disables finalize so the button can't be pressed again
                    // while the save runs.
                    globalBinding.activityGlobalCostAppBarPb.setVisibility(View.VISIBLE);
                    globalBinding.activityGlobalCostButFinalize.setEnabled(false);

                    cost.setUnits((String) binding.activityCostMachinerySpiUnits.getSelectedItem());
                    // Total is required, and isActionValid has already checked it is a valid
                    // number.
                    cost.setTotalValue(Float.valueOf(binding.activityCostMachineryTietTotalValue.getText().toString()));

                    // Optional fields that were not filled out are saved as null
                    String counter = binding.activityCostMachineryTietCounter.getText().toString().trim();
                    String unitValue = binding.activityCostMachineryTietUnitValue.getText().toString().trim();
                    String quantity = binding.activityCostMachineryTietQuantity.getText().toString().trim();
                    // Unit value, quantity and counter are optional: blanks become null, and
                    // anything else is already checked as a number.
                    cost.setCounter(!counter.isEmpty() ? Float.valueOf(counter) : null);
                    cost.setUnitValue(!unitValue.isEmpty() ? Float.valueOf(unitValue) : null);
                    cost.setQuantity(!quantity.isEmpty() ? Float.valueOf(quantity) : null);

                    // Send cost to generic action to process
                    CostUtils.saveCost(CostMachineryActivity.this, globalBinding, cost, bundleOperation);
                }
            }
        });
    }


    /**
     * Validates if the fields of the form
     * are the correct format
     *
     * @return True if all the fields
     * are valid and false if one or more don't have
     * the correct format
     */
    public boolean isActionValid() {
        // Every check runs instead of returning early, so each invalid field gets its own error.
        // Each failing check requests focus, so focus ends on the last failing field in this
        // order.
        boolean isValid = true;

        String unitValue = binding.activityCostMachineryTietUnitValue.getText().toString().trim();
        if (!unitValue.isEmpty() && !RegexUtils.isNumberValid(unitValue)) {
            binding.activityCostMachineryTietUnitValue.setError(getString(R.string.activity_cost_machinery_error_no_valid_value));
            binding.activityCostMachineryTietUnitValue.requestFocus();
            isValid = false;
        }
        String quantity = binding.activityCostMachineryTietQuantity.getText().toString().trim();
        if (!quantity.isEmpty() && !RegexUtils.isNumberValid(quantity)) {
            binding.activityCostMachineryTietQuantity.setError(getString(R.string.activity_cost_machinery_error_no_valid_value));
            binding.activityCostMachineryTietQuantity.requestFocus();
            isValid = false;
        }
        String totalValue = binding.activityCostMachineryTietTotalValue.getText().toString().trim();
        // Total value is the only required numeric field; empty fails here but passes for the
        // others.
        if (totalValue.isEmpty() || !RegexUtils.isNumberValid(totalValue)) {
            binding.activityCostMachineryTietTotalValue.setError(getString(R.string.activity_cost_machinery_error_no_valid_value));
            binding.activityCostMachineryTietTotalValue.requestFocus();
            isValid = false;
        }
        String counter = binding.activityCostMachineryTietCounter.getText().toString().trim();
        if (!counter.isEmpty() && !RegexUtils.isNumberValid(counter)) {
            binding.activityCostMachineryTietCounter.setError(getString(R.string.activity_cost_machinery_error_no_valid_value));
            binding.activityCostMachineryTietCounter.requestFocus();
            isValid = false;
        }
        // A machinery must be chosen, through selection or creation. The product is not checked.
        if (cost.getMachinery() == null) {
            Toast.makeText(this, R.string.activity_cost_machinery_error_machinery, Toast.LENGTH_LONG).show();
            isValid = false;
        }

        return isValid;
    }

    @Override
    public void onSelectMachinery(Machinery machinery) {
        // Stores the dialog's choice on the shared cost and shows its name on the button.
        cost.setMachinery(machinery);
        binding.activityCostMachineryButMachinery.setText(machinery.getName());
    }

    @Override
    public void onSaveMachinery(Machinery machinery) {
        // A machinery created from the dialog is first saved through MachineryDataSource, then
        // attached to the cost like a selected one.
        cost.setMachinery(machinery);
        MachineryDataSource machineryDataSource = new MachineryDataSource(this);
        machineryDataSource.save(machinery);
        binding.activityCostMachineryButMachinery.setText(machinery.getName());
    }

    @Override
    public void onSearchProduct(Product product) {
        // The product is stored on the cost and its full name shown on the product button.
        cost.setProduct(product);
        binding.activityCostMachineryButProduct.setText(product.getFullName());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_cost, menu);

        // Show delete icon only when editing an existing cost
        MenuItem iconDelete = menu.findItem(R.id.menu_delete_cost);
        // Delete is shown only when editing; this needs bundleOperation already set by init.
        iconDelete.setVisible(!bundleOperation.equals("new"));

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_delete_cost:
                // Deleting asks for confirmation first; CostUtils.deleteCost runs only from the
                // positive button, and gets the menu item as well.
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialog);
                builder.setMessage(getString(R.string.fragment_costs_message_delete_confirmation));
                builder.setPositiveButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        CostUtils.deleteCost(CostMachineryActivity.this, cost, globalBinding, item);
                    }
                });
                builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Action cancelled
                    }
                });
                builder.show();
                break;
        }

        // Every item, delete included, is also passed to the superclass handler.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Ensure that any pending events are sent
        AppController.getMixpanelAPI().flush();
        super.onDestroy();
    }
}
