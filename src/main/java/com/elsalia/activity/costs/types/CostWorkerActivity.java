/*
 * Edits one worker cost, either a new one or one passed in through the intent extras, on a screen
 * built from a shared cost shell plus a worker-specific form. onCreate reads the "bundleOperation"
 * extra, binds the cost to both layouts, sets the toolbar and then wires the listeners. Quantity,
 * unit value and total value fields recompute one another through text watchers that are detached
 * and reattached as focus moves. The finalize button validates the form, copies the field values
 * into the cost and hands it to CostUtils; the menu offers a confirmed delete for existing costs.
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
import com.elsalia.database.WorkerDataSource;
import com.elsalia.databinding.ActivityCostWorkerBinding;
import com.elsalia.databinding.ActivityGlobalCostBinding;
import com.elsalia.dialog.AddCustomWorkerDialog;
import com.elsalia.dialog.SelectWorkerDialog;
import com.elsalia.entity.finance.WorkerCost;
import com.elsalia.entity.generic_data.Worker;
import com.elsalia.util.DateUtils;
import com.elsalia.util.DecimalUtils;
import com.elsalia.util.RegexUtils;
import com.elsalia.util.action.ActionUtils;
import com.elsalia.util.cost.CostUtils;

import java.util.Calendar;

public class CostWorkerActivity extends AppCompatActivity implements
        SelectWorkerDialog.OnSelectWorkerListener,
        AddCustomWorkerDialog.OnSaveListener
{
    /**
     * Shared shell binding holding the toolbar, date text, finalize button and progress bar; the
     * worker form is nested inside its cost container.
     */
    private ActivityGlobalCostBinding globalBinding;
    /**
     * Worker-specific form binding with the worker buttons, the service checkbox and the quantity,
     * unit value and total value fields.
     */
    private ActivityCostWorkerBinding binding;
    /**
     * The cost being edited; worker selection and finalize write into this same instance, which
     * both bindings display.
     */
    private WorkerCost cost;
    /**
     * Either "new" or another value meaning edit; it drives the title, the delete menu item and
     * the save call.
     */
    private String bundleOperation;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        globalBinding = DataBindingUtil.setContentView(this, R.layout.activity_global_cost);
        // Inflated without a parent and then added by hand to the shell's container, so the worker
        // fields sit inside the shared cost layout.
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_cost_worker, null, false);
        globalBinding.activityGlobalCostLlCost.addView(binding.getRoot());

        // init must run first because setActionBar reads bundleOperation and the listeners read
        // and write cost.
        init();
        setActionBar();
        setListeners();
    }

    public void init()
    {
        // Without extras or without "bundleOperation", cost stays null and nothing is bound.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            bundleOperation = bundle.getString("bundleOperation");
            if (bundleOperation != null)
            {
                if (bundleOperation.equals("new"))
                {
                    // A new cost starts with type "worker" and today's date in app format; any
                    // other operation takes the parcelable "cost" extra as is.
                    cost = new WorkerCost();
                    cost.setType("worker");
                    cost.setDate(DateUtils.formatApp(Calendar.getInstance().getTime()));
                }
                else
                {
                    cost = bundle.getParcelable("cost");
                }
                // Both bindings get the same object, so the shell and the worker form show one
                // cost.
                globalBinding.setCost(cost);
                binding.setCost(cost);
            }
        }
    }

    public void setActionBar()
    {
        setSupportActionBar(globalBinding.activityGlobalCostToolbar);

        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            // "new" picks the new-cost title; every other value picks the edit title.
            String title = bundleOperation.equals("new") ? getResources().getString(R.string.activity_cost_worker_title_new) : getResources().getString(R.string.activity_cost_worker_title_edit);
            // Rebuilds the menu so onCreateOptionsMenu runs again and applies the delete
            // visibility for this operation.
            invalidateOptionsMenu();
            getSupportActionBar().setTitle(title);
        }
    }

    public void setListeners()
    {
        //sets the date picker
        final DatePickerDialog dialogDate = new DatePickerDialog(this, R.style.AlertDialog, new DatePickerDialog.OnDateSetListener()
        {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth)
            {
                // Builds the chosen day in the default calendar and writes only the formatted text
                // into the shell's date view.
                Calendar calendarSet = Calendar.getInstance();
                calendarSet.set(year, month, dayOfMonth);

                String date = DateUtils.formatApp(calendarSet.getTime());
                globalBinding.activityGlobalCostTvDate.setText(date);
            }
        }, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        // The minimum is one second before now, so today can still be picked while earlier days
        // cannot.
        dialogDate.getDatePicker().setMinDate(Calendar.getInstance().getTimeInMillis() - 1000);
        dialogDate.setTitle("");
        globalBinding.activityGlobalCostTvDate.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                dialogDate.show();
            }
        });

        //sets the button to add a new worker
        ActionUtils.setListenerCreateWorker(this, binding.activityCostWorkerButAddWorker);

        //sets the button to select the worker
        binding.activityCostWorkerButWorker.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Bundle bundle = new Bundle();
                bundle.putBoolean("multiple_workers", false);

                SelectWorkerDialog selectWorkerDialog = new SelectWorkerDialog();
                selectWorkerDialog.setArguments(bundle);
                selectWorkerDialog.show(getSupportFragmentManager(), CostWorkerActivity.class.getSimpleName());
            }
        });

        //calculates the values based on tietUnitValue and tietQuantity
        final TextWatcher watcherTotal = new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {
                // Runs only while the user is typing in quantity or unit value, so text set by
                // code in those fields does not recompute the total.
                if (binding.activityCostWorkerTietUnitValue.hasFocus() || binding.activityCostWorkerTietQuantity.hasFocus())
                {
                    String totalValue = "";
                    String quantity = binding.activityCostWorkerTietQuantity.getText().toString().trim();
                    String unitValue = binding.activityCostWorkerTietUnitValue.getText().toString().trim();

                    // Total is quantity times unit value, e.g. 8 times 12.5 gives 100, then
                    // formatted with DecimalUtils; if either value is not a valid number, the
                    // total is cleared.
                    if (RegexUtils.isNumberValid(quantity) && RegexUtils.isNumberValid(unitValue))
                    {
                        totalValue = DecimalUtils.formatQuantity(Float.parseFloat(quantity) * Float.parseFloat(unitValue), null, 2, false, true);
                    }
                    binding.activityCostWorkerTietTotalValue.setText(totalValue);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {}
        };

        //calculates the values based on tietTotalValue
        final TextWatcher watcherQuantity = new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {

                // Runs only while the total field has focus, so a total written by watcherTotal
                // does not feed back into the unit value.
                if (binding.activityCostWorkerTietTotalValue.hasFocus())
                {
                    String unitValue = "";
                    String quantity = binding.activityCostWorkerTietQuantity.getText().toString().trim();
                    String totalValue = binding.activityCostWorkerTietTotalValue.getText().toString().trim();

                    if (RegexUtils.isNumberValid(quantity) && RegexUtils.isNumberValid(totalValue) && Float.parseFloat(quantity) != 0)
                    {
                        // Unit value is total divided by quantity, e.g. total 100 over quantity 8
                        // gives 12.5; a zero quantity leaves the unit value empty.
                        unitValue = DecimalUtils.formatQuantity((Float.parseFloat(totalValue) / Float.parseFloat(quantity)), null, 2, false, false);
                    }
                    binding.activityCostWorkerTietUnitValue.setText(unitValue);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {}
        };

        // Quantity and unit value both drive the total, and the total drives the unit value;
        // quantity is never written by a watcher.
        binding.activityCostWorkerTietQuantity.addTextChangedListener(watcherTotal);
        binding.activityCostWorkerTietUnitValue.addTextChangedListener(watcherTotal);
        binding.activityCostWorkerTietTotalValue.addTextChangedListener(watcherQuantity);

        binding.activityCostWorkerTietQuantity.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View view, boolean b)
            {
                // While quantity has focus, the watchers on the two fields that get written are
                // detached, so setting the total text triggers nothing, and they are reattached
                // when focus leaves.
                if (b)
                {
                    binding.activityCostWorkerTietUnitValue.removeTextChangedListener(watcherTotal);
                    binding.activityCostWorkerTietTotalValue.removeTextChangedListener(watcherQuantity);
                }
                else
                {
                    binding.activityCostWorkerTietUnitValue.addTextChangedListener(watcherTotal);
                    binding.activityCostWorkerTietTotalValue.addTextChangedListener(watcherQuantity);
                }
            }
        });
        binding.activityCostWorkerTietUnitValue.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View view, boolean b)
            {
                // Same pattern for unit value: quantity and total lose their watchers while unit
                // value is being edited.
                if (b)
                {
                    binding.activityCostWorkerTietQuantity.removeTextChangedListener(watcherTotal);
                    binding.activityCostWorkerTietTotalValue.removeTextChangedListener(watcherQuantity);
                }
                else
                {
                    binding.activityCostWorkerTietQuantity.addTextChangedListener(watcherTotal);
                    binding.activityCostWorkerTietTotalValue.addTextChangedListener(watcherQuantity);
                }
            }
        });
        binding.activityCostWorkerTietTotalValue.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View view, boolean b)
            {
                // While the total is edited, only the unit value's watcher is detached, so writing
                // the unit value does not recompute the total; quantity keeps its watcher, which
                // its hasFocus check guards.
                if (b)
                {
                    binding.activityCostWorkerTietUnitValue.removeTextChangedListener(watcherTotal);
                }
                else
                {
                    binding.activityCostWorkerTietUnitValue.addTextChangedListener(watcherTotal);
                }
            }
        });

        //sets the button to add or edit cost
        globalBinding.activityGlobalCostButFinalize.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Nothing is written to the cost unless every check passes.
                if (isActionValid())
                {
                    // Shows progress and disables the button so a second tap cannot submit the
                    // cost again while CostUtils saves it.
                    globalBinding.activityGlobalCostAppBarPb.setVisibility(View.VISIBLE);
                    globalBinding.activityGlobalCostButFinalize.setEnabled(false);

                    // Worker costs always use the unit "h"; the total is required, so
                    // isActionValid has already checked it as a number.
                    cost.setUnits("h");
                    cost.setTotalValue(Float.valueOf(binding.activityCostWorkerTietTotalValue.getText().toString()));
                    cost.setService(binding.activityCostWorkerCbService.isChecked());

                    String unitValueStr = binding.activityCostWorkerTietUnitValue.getText().toString().trim();
                    String quantityStr = binding.activityCostWorkerTietQuantity.getText().toString().trim();

                    // Unit value and quantity are optional, so an empty field is stored as null
                    // rather than parsed.
                    Float unitValue = !unitValueStr.isEmpty() ? Float.valueOf(unitValueStr) : null;
                    Float quantity = !quantityStr.isEmpty() ? Float.valueOf(quantityStr) : null;
                    cost.setUnitValue(unitValue);
                    cost.setQuantity(quantity);

                    // The operation string is passed on so CostUtils can tell a new cost from an
                    // edit.
                    CostUtils.saveCost(CostWorkerActivity.this, globalBinding, cost, bundleOperation);
                }
            }
        });
    }

    public boolean isActionValid()
    {
        // Every check runs without returning early, so all invalid fields show their errors
        // together; the total is checked last and ends up with focus if it fails.
        boolean isActionValid = true;

        String unitValue = binding.activityCostWorkerTietUnitValue.getText().toString().trim();
        // Unit value and quantity may be empty, but any text they hold must be a valid number.
        if (!unitValue.isEmpty() && !RegexUtils.isNumberValid(unitValue))
        {
            binding.activityCostWorkerTietUnitValue.setError(getString(R.string.activity_cost_worker_error_no_valid_value));
            binding.activityCostWorkerTietUnitValue.requestFocus();
            isActionValid = false;
        }

        String quantity = binding.activityCostWorkerTietQuantity.getText().toString().trim();
        if (!quantity.isEmpty() && !RegexUtils.isNumberValid(quantity))
        {
            binding.activityCostWorkerTietQuantity.setError(getString(R.string.activity_cost_worker_error_no_valid_value));
            binding.activityCostWorkerTietQuantity.requestFocus();
            isActionValid = false;
        }

        String totalValue = binding.activityCostWorkerTietTotalValue.getText().toString().trim();
        // The total is required, so an empty total fails just like a non-numeric one.
        if (totalValue.isEmpty() || !RegexUtils.isNumberValid(totalValue))
        {
            binding.activityCostWorkerTietTotalValue.setError(getString(R.string.activity_cost_worker_error_no_valid_value));
            binding.activityCostWorkerTietTotalValue.requestFocus();
            isActionValid = false;
        }

        // A cost must have a worker, chosen in the dialog or newly created; its absence is
        // reported with a toast, since no field shows it.
        if (cost.getWorker() == null)
        {
            Toast.makeText(this, R.string.activity_cost_worker_error_worker, Toast.LENGTH_LONG).show();
            isActionValid = false;
        }

        return isActionValid;
    }

    @Override
    public void onSelectWorker(Worker selected)
    {
        //sets the button value with the provided worker
        cost.setWorker(selected);
        // The button doubles as the display of the chosen worker's name.
        binding.activityCostWorkerButWorker.setText(selected.getName());
    }

    @Override
    public void onSaveWorker(Worker worker)
    {
        //sets the worker
        cost.setWorker(worker);

        //saves the worker
        WorkerDataSource workerDataSource = new WorkerDataSource(this);
        // A worker created from the dialog is persisted right away through WorkerDataSource,
        // separately from saving the cost.
        workerDataSource.save(worker);

        //updates the worker's button value
        binding.activityCostWorkerButWorker.setText(worker.getName());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_cost, menu);

        //hides the delete option if it is creating a new entity
        final MenuItem iconDelete = menu.findItem(R.id.menu_delete_cost);
        // A new cost has nothing to delete, so the delete item shows only when editing.
        iconDelete.setVisible(!bundleOperation.equals("new"));

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.menu_delete_cost:
            {
                // Deleting asks for confirmation first; only the positive button calls
                // CostUtils.deleteCost, and the menu item is passed along with the cost and shell
                // binding.
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialog);
                builder.setMessage(getString(R.string.fragment_costs_message_delete_confirmation));

                builder.setPositiveButton(getString(R.string.delete), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int id)
                    {
                        CostUtils.deleteCost(CostWorkerActivity.this, cost, globalBinding, item);
                    }
                });

                builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        //do nothing
                    }
                });

                builder.show();
                break;
            }
        }
        // Every item, including the home/up arrow, also goes to the superclass handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy()
    {
        // Sends the pending events from the shared Mixpanel API instance before the activity is
        // destroyed.
        AppController.getMixpanelAPI().flush();
        super.onDestroy();
    }
}
