/*
 * Shows a form for creating or editing a generic cost, placing its own fields inside a shared cost
 * layout that holds the toolbar, date, progress bar and finalize button. The intent extras choose
 * the mode: "new" builds a cost dated today, and any other value reads a parceled cost, which both
 * bindings then share. Quantity, unit value and total are kept in step by two text watchers that
 * are detached and reattached as focus moves, so values written by code do not trigger further
 * recalculation. Finalize validates the fields, copies them into the cost and passes it to
 * CostUtils.saveCost. In edit mode a delete menu item asks for confirmation before calling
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
import android.widget.DatePicker;

import com.elsalia.AppController;
import com.elsalia.R;
import com.elsalia.databinding.ActivityCostGenericBinding;
import com.elsalia.databinding.ActivityGlobalCostBinding;
import com.elsalia.entity.finance.GenericCost;
import com.elsalia.util.DateUtils;
import com.elsalia.util.DecimalUtils;
import com.elsalia.util.RegexUtils;
import com.elsalia.util.SpinnerUtils;
import com.elsalia.util.cost.CostUtils;

import java.util.Calendar;

/**
 *
 * This activity displays the form of create/update a Generic type of Cost
 */
public class CostGenericActivity extends AppCompatActivity{

    /**
     * Read from the extras in init; it picks the title, whether delete is shown, and is passed to
     * CostUtils.saveCost.
     */
    private String bundleOperation;
    /**
     * Shared by both bindings and filled from the form fields just before saving.
     */
    private GenericCost cost;

    private ActivityCostGenericBinding binding;
    /**
     * Outer layout; the generic fields in binding are added into its cost container.
     */
    private ActivityGlobalCostBinding globalBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        globalBinding = DataBindingUtil.setContentView(this, R.layout.activity_global_cost);
        // Inflated with no parent so that it can be added by hand to the outer layout's container
        // on the next step.
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_cost_generic, null, false);

        globalBinding.activityGlobalCostLlCost.addView(binding.getRoot());

        // init must run before setActionBar, because the title and the menu read bundleOperation.
        init();
        setActionBar();
        setListeners();

    }

    public void init(){

        Bundle bundle = getIntent().getExtras();

        if(bundle!=null){

            bundleOperation = bundle.getString("bundleOperation");

            // The spinner is filled before either branch below sets its selection.
            SpinnerUtils.populateStringSpinner(this,
                    R.array.quantity_units,
                    binding.activityCostGenericSpiUnits);

            if(bundleOperation!=null){

                if(bundleOperation.equals("new")){
                    cost = new GenericCost();
                    cost.setType("generic");
                    cost.setDate(DateUtils.formatApp(Calendar.getInstance().getTime()));
                    // A new cost starts with entry index 2 of the quantity units array selected.
                    binding.activityCostGenericSpiUnits.setSelection(2);
                }
                else{
                    cost = bundle.getParcelable("cost");
                    // In edit mode the spinner selects the unit array entry that matches the
                    // stored units.
                    binding.activityCostGenericSpiUnits.setSelection(SpinnerUtils.getStringIndex(getResources().getStringArray(R.array.quantity_units), cost.getUnits()));
                }

                // Both bindings get the same object, so the date in the outer layout and the
                // fields in the inner one refer to one cost.
                globalBinding.setCost(cost);
                binding.setCost(cost);

            }
        }
    }

    public void setActionBar(){

        setSupportActionBar(globalBinding.activityGlobalCostToolbar);

        if(getSupportActionBar()!=null){

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            String title = bundleOperation.equals("new") ?
                    getResources().getString(R.string.activity_cost_generic_title_new) :
                    getResources().getString(R.string.activity_cost_generic_title_edit);

            // Rebuilds the options menu, so onCreateOptionsMenu shows or hides delete for the
            // current mode.
            invalidateOptionsMenu();

            getSupportActionBar().setTitle(title);
        }
    }

    public void setListeners(){

        // The picker opens on today's year, month and day.
        final DatePickerDialog dialogDate = new DatePickerDialog(CostGenericActivity.this, R.style.AlertDialog, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                // Builds the chosen date, formats it with DateUtils.formatApp and writes it only
                // to the date text view.
                Calendar calendarSet = Calendar.getInstance();
                calendarSet.set(year, month, dayOfMonth);
                String date = DateUtils.formatApp(calendarSet.getTime());

                globalBinding.activityGlobalCostTvDate.setText(date);
            }
        }, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        // The minimum is one second before now, so today can be picked but earlier days cannot.
        dialogDate.getDatePicker().setMinDate(Calendar.getInstance().getTimeInMillis()-1000);
        dialogDate.setTitle("");

        globalBinding.activityGlobalCostTvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogDate.show();
            }
        });

        // Computes total from quantity and unit value. For example, quantity 4 and unit value 2.5
        // give 10, which is then formatted by DecimalUtils.formatQuantity. If either field is not
        // a valid number, the total is cleared.
        final TextWatcher watcherTotal = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Runs only while a source field has focus, so text written into these fields by
                // code does not recompute the total.
                if(binding.activityCostGenericTietUnitValue.hasFocus() || binding.activityCostGenericTietQuantity.hasFocus()) {

                    String totalValue = "";
                    String quantity = binding.activityCostGenericTietQuantity.getText().toString().trim();
                    String unitValue = binding.activityCostGenericTietUnitValue.getText().toString().trim();

                    if(RegexUtils.isNumberValid(quantity) && RegexUtils.isNumberValid(unitValue)){
                        totalValue = DecimalUtils.formatQuantity(Float.parseFloat(quantity) * Float.parseFloat(unitValue),
                                null, 2, false, true);
                    }

                    binding.activityCostGenericTietTotalValue.setText(totalValue);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        };

        // Computes unit value from total and quantity. For example, total 10 and quantity 4 give
        // 2.5.
        final TextWatcher watcherQuantity = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if(binding.activityCostGenericTietTotalValue.hasFocus()) {

                    String unitValue = "";
                    String quantity = binding.activityCostGenericTietQuantity.getText().toString().trim();
                    String totalValue = binding.activityCostGenericTietTotalValue.getText().toString().trim();

                    // A quantity of zero would mean dividing by zero, so in that case the unit
                    // value is cleared.
                    if(RegexUtils.isNumberValid(quantity) && RegexUtils.isNumberValid(totalValue) && Float.parseFloat(quantity) != 0){
                        unitValue = DecimalUtils.formatQuantity(Float.parseFloat(totalValue) / Float.parseFloat(quantity),
                                null, 2, false, false);
                    }

                    binding.activityCostGenericTietUnitValue.setText(unitValue);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        // Initial attachment; the focus listeners below remove and re-add these watchers.
        binding.activityCostGenericTietQuantity.addTextChangedListener(watcherTotal);
        binding.activityCostGenericTietUnitValue.addTextChangedListener(watcherTotal);
        binding.activityCostGenericTietTotalValue.addTextChangedListener(watcherQuantity);

        // While quantity has focus, only its own watcher stays attached. Writing the total then
        // cannot fire the unit value calculation, and writing the unit value cannot feed back into
        // the total. When focus leaves, both watchers are re-attached.
        binding.activityCostGenericTietQuantity.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if(hasFocus){
                    binding.activityCostGenericTietUnitValue.removeTextChangedListener(watcherTotal);
                    binding.activityCostGenericTietTotalValue.removeTextChangedListener(watcherQuantity);
                }
                else{
                    binding.activityCostGenericTietUnitValue.addTextChangedListener(watcherTotal);
                    binding.activityCostGenericTietTotalValue.addTextChangedListener(watcherQuantity);
                }

            }
        });

        // This mirrors the quantity handling: while unit value has focus, quantity and total lose
        // their watchers.
        binding.activityCostGenericTietUnitValue.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if(hasFocus){
                    binding.activityCostGenericTietQuantity.removeTextChangedListener(watcherTotal);
                    binding.activityCostGenericTietTotalValue.removeTextChangedListener(watcherQuantity);
                }
                else{
                    binding.activityCostGenericTietQuantity.addTextChangedListener(watcherTotal);
                    binding.activityCostGenericTietTotalValue.addTextChangedListener(watcherQuantity);
                }

            }
        });

        // While total has focus, the watcher on unit value is removed, so writing the computed
        // unit value does not recompute the total.
        binding.activityCostGenericTietTotalValue.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if(hasFocus){
                    binding.activityCostGenericTietUnitValue.removeTextChangedListener(watcherTotal);
                }
                else{
                    binding.activityCostGenericTietUnitValue.addTextChangedListener(watcherTotal);
                }
            }
        });

        globalBinding.activityGlobalCostButFinalize.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (isActionValid()) {

                    // Shows progress and disables finalize, which blocks repeated taps once the
                    // save starts.
                    globalBinding.activityGlobalCostAppBarPb.setVisibility(View.VISIBLE);
                    globalBinding.activityGlobalCostButFinalize.setEnabled(false);

                    cost.setUnits((String) binding.activityCostGenericSpiUnits.getSelectedItem());
                    // Total is required by isActionValid, so it is parsed directly.
                    cost.setTotalValue(Float.valueOf(binding.activityCostGenericTietTotalValue.getText().toString()));

                    String unitValue = binding.activityCostGenericTietUnitValue.getText().toString().trim();
                    String quantity = binding.activityCostGenericTietQuantity.getText().toString().trim();

                    // Optional fields that are left empty are stored as null rather than 0.
                    cost.setUnitValue(!unitValue.isEmpty() ? Float.valueOf(unitValue) : null);
                    cost.setQuantity(!quantity.isEmpty() ? Float.valueOf(quantity) : null);

                    CostUtils.saveCost(CostGenericActivity.this, globalBinding, cost, bundleOperation);
                }
            }
        });
    }

    /**
     * Checks all three fields without stopping at the first error, so every invalid field gets an
     * error. Each failure requests focus in turn, so the last failing field in order ends up
     * focused; that is total when total is invalid.
     */
    public boolean isActionValid(){

        boolean isValid = true;

        String unitValue = binding.activityCostGenericTietUnitValue.getText().toString().trim();

        // Unit value and quantity are optional: an empty value passes, and only text that is not a
        // valid number fails.
        if(!unitValue.isEmpty() && !RegexUtils.isNumberValid(unitValue)){
            binding.activityCostGenericTietUnitValue.setError(getString(R.string.activity_cost_generic_error_no_valid_value));
            binding.activityCostGenericTietUnitValue.requestFocus();
            isValid = false;
        }

        String quantity = binding.activityCostGenericTietQuantity.getText().toString().trim();

        if(!quantity.isEmpty() && !RegexUtils.isNumberValid(quantity)){
            binding.activityCostGenericTietQuantity.setError(getString(R.string.activity_cost_generic_error_no_valid_value));
            binding.activityCostGenericTietQuantity.requestFocus();
            isValid = false;
        }

        String totalValue = binding.activityCostGenericTietTotalValue.getText().toString().trim();

        // Total is required: both empty text and text that is not a valid number fail.
        if(totalValue.isEmpty() || !RegexUtils.isNumberValid(totalValue)){
            binding.activityCostGenericTietTotalValue.setError(getString(R.string.activity_cost_generic_error_no_valid_value));
            binding.activityCostGenericTietTotalValue.requestFocus();
            isValid = false;
        }

        return isValid;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_cost, menu);

        MenuItem iconDelete = menu.findItem(R.id.menu_delete_cost);
        // Delete is shown only when editing an existing cost.
        iconDelete.setVisible(!bundleOperation.equals("new"));

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        switch (item.getItemId()){

            case R.id.menu_delete_cost:

                AlertDialog.Builder builder = new AlertDialog.Builder(CostGenericActivity.this, R.style.AlertDialog);
                builder.setMessage(getString(R.string.fragment_costs_message_delete_confirmation));
                builder.setPositiveButton(getString(R.string.delete), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int id) {


                    // The selected menu item and the outer binding are passed along with the cost
                    // to CostUtils.deleteCost.
                    CostUtils.deleteCost(CostGenericActivity.this, cost, globalBinding, item);
                    }
                });

                builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Cancel only closes the dialog and leaves the cost unchanged.
                        return;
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
        // Sends any logged events to Mixpanel before the activity is destroyed.
        AppController.getMixpanelAPI().flush();
        super.onDestroy();
    }
}
