/*
 * Drives the form for creating or editing one harvest record and sending it to the server. The
 * launching intent's "bundleOperation" extra picks the path. "new" builds a group from the passed
 * crops and fetches the crop's product. Any other value fetches the saved group and its first
 * action, then copies them into the views. Both paths call setListeners, whose finalize button
 * runs isActionValid, folds the harvested quantity into a single ActionProduct and hands group and
 * action to ActionUtils.saveAction. The worker, machinery and client lists are shared with
 * ActionUtils listeners and the dialog callbacks below, which keep them in step with the group.
 */
package com.elsalia.activity.action.types;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.elsalia.AppController;
import com.elsalia.R;
import com.elsalia.database.CampaignDataSource;
import com.elsalia.database.ClientCustomerDataSource;
import com.elsalia.database.FarmDataSource;
import com.elsalia.database.MachineryDataSource;
import com.elsalia.database.WorkerDataSource;
import com.elsalia.databinding.ActivityGlobalActionBinding;
import com.elsalia.databinding.ActivityHarvestBinding;
import com.elsalia.dialog.AddCustomClientCustomerDialog;
import com.elsalia.dialog.AddCustomMachineryDialog;
import com.elsalia.dialog.AddCustomWorkerDialog;
import com.elsalia.dialog.SelectMachineryDialog;
import com.elsalia.dialog.SelectWorkerDialog;
import com.elsalia.entity.action.ActionGroup;
import com.elsalia.entity.action.ActionProduct;
import com.elsalia.entity.action.types.Harvest;
import com.elsalia.entity.generic_data.ClientCustomer;
import com.elsalia.entity.generic_data.Machinery;
import com.elsalia.entity.generic_data.Worker;
import com.elsalia.entity.parcel.Crop;
import com.elsalia.entity.warehouse.CropProduct;
import com.elsalia.entity.warehouse.Product;
import com.elsalia.service.action.ActionRequest;
import com.elsalia.service.common.CropProductRequest;
import com.elsalia.util.DateUtils;
import com.elsalia.util.DecimalUtils;
import com.elsalia.util.RegexUtils;
import com.elsalia.util.SpinnerUtils;
import com.elsalia.util.action.ActionUtils;
import com.elsalia.util.action.DatePickerUtils;
import com.elsalia.util.gson.TypeAdapter.MachineryAdapter;
import com.elsalia.util.gson.TypeAdapter.ProductAdapter;
import com.elsalia.util.gson.TypeAdapter.WorkerAdapter;
import com.elsalia.util.http.RequestCallback;
import com.elsalia.util.http.RequestErrorListener;
import com.elsalia.util.http.RequestManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives results from the add and select dialogs through the implemented listener interfaces.
 * Each callback updates a shared list and refreshes the matching button with the new count.
 */
public class HarvestActivity extends AppCompatActivity implements
        AddCustomWorkerDialog.OnSaveListener,
        AddCustomMachineryDialog.OnSaveListener,
        AddCustomClientCustomerDialog.OnSaveListener,
        SelectWorkerDialog.OnSelectWorkerListListener,
        SelectMachineryDialog.OnSelectMachineryListListener {
    /**
     * Outer screen holding the toolbar, progress indicators, common start fields and the finalize
     * button; onCreate places the harvest form from binding inside it.
     */
    private ActivityGlobalActionBinding globalBinding;

    /**
     * Harvest-specific form: quantity, units, qualification and the optional sale section.
     */
    private ActivityHarvestBinding binding;

    /**
     * Intent extras, read in init and later for "crops" or "actionGroup" depending on the
     * operation.
     */
    private Bundle bundle;

    /**
     * "new" or any other value, which is treated as an edit; read by onCreate, setActionBar and
     * onCreateOptionsMenu.
     */
    private String bundleOperation;

    /**
     * Harvest details bound to the form. In edit mode the server copy replaces it, so listeners
     * that capture it are only attached after loading.
     */
    private Harvest action;

    /**
     * Group holding dates, status, area, workers, machinery and products. In edit mode the parcel
     * copy only supplies the id for the read request before being replaced.
     */
    private ActionGroup actionGroup;

    private FarmDataSource farmDataSource;
    private CampaignDataSource campaignDataSource;
    private ClientCustomerDataSource clientCustomerDataSource;

    /**
     * These lists are handed by reference to ActionUtils listeners, so they are refilled in place
     * with clear and addAll rather than reassigned. crops stays empty in edit mode.
     */
    private ArrayList<Worker> workers;
    private ArrayList<Machinery> machinery;
    private ArrayList<Crop> crops;

    /**
     * Kept so the spinner can be refreshed after clientCustomers changes.
     */
    private ArrayAdapter<ClientCustomer> adapterClientCustomer;
    private ArrayList<ClientCustomer> clientCustomers;
    private AddCustomClientCustomerDialog addCustomClientCustomerDialog;

    /**
     * Created only once calendarSale holds its final date: at once for new actions, after loading
     * for edits. isActionValid reads its calendar.
     */
    private DatePickerUtils datePickerSale;

    /**
     * Backing calendar for the sale date picker; it starts at now and moves to the stored sale
     * date when editing.
     */
    private Calendar calendarSale;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. init reads bundleOperation, which setActionBar and the branch below
        // need, and it fills the spinners that later code selects in.
        super.onCreate(savedInstanceState);

        globalBinding = DataBindingUtil.setContentView(this,
                R.layout.activity_global_action);

        // Inflated without a parent and attached to the global container, so both bindings address
        // one view tree.
        binding = DataBindingUtil.inflate(this.getLayoutInflater(),
                R.layout.activity_harvest, null, false);

        globalBinding.activityGlobalActionLlAction.addView(binding.getRoot());

        init();
        setActionBar();

        // Any value other than "new" takes the edit path.
        if (bundleOperation.equals("new")) {
            initNewData();
        } else {
            initEditData();
        }
    }

    /**
     * Creates empty placeholders and data sources, then fills the status, qualification, unit and
     * client spinners. Both action dates start at now until real data arrives.
     */
    public void init() {
        action = new Harvest();
        actionGroup = new ActionGroup();

        // Expects the activity to be launched with extras that contain bundleOperation.
        bundle = this.getIntent().getExtras();
        bundleOperation = bundle.getString("bundleOperation");

        farmDataSource = new FarmDataSource(this);
        campaignDataSource = new CampaignDataSource(this);
        clientCustomerDataSource = new ClientCustomerDataSource(this);

        workers = new ArrayList<>();
        machinery = new ArrayList<>();
        crops = new ArrayList<>();

        clientCustomers = new ArrayList<>();
        addCustomClientCustomerDialog = new AddCustomClientCustomerDialog();

        calendarSale = Calendar.getInstance();

        ActionUtils.initDates(this, globalBinding, Calendar.getInstance(), Calendar.getInstance());

        SpinnerUtils.populateStringSpinner(this, R.array.action_status_types, globalBinding.commonStartAction.commonStartActionSpiStatus);
        SpinnerUtils.populateStringSpinner(this, R.array.qualification_types, binding.activityHarvestSpiQualification);
        SpinnerUtils.populateStringSpinner(this, R.array.weight_units, binding.activityHarvestSpiUnits);

        // The returned adapter is kept so onSaveClientCustomer can refresh the spinner after
        // appending to clientCustomers.
        adapterClientCustomer = ActionUtils.populateClientCustomers(this, clientCustomers, binding.activityHarvestLayoutHarvestSale.layoutActivityHarvestSaleSpiClientCustomer);
    }

    /**
     * The title depends on the operation. invalidateOptionsMenu makes onCreateOptionsMenu run
     * again, so the delete item reflects bundleOperation, which init must already have read.
     */
    public void setActionBar() {
        setSupportActionBar(globalBinding.activityGlobalActionToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            String title = bundleOperation.equals("new") ? getResources().getString(R.string.activity_harvest_title_new_harvest) : getResources().getString(R.string.activity_harvest_title_edit_harvest);

            // Force menu creation
            invalidateOptionsMenu();

            getSupportActionBar().setTitle(title);
        }
    }

    /**
     * Hides the form behind the progress bar until getCropProducts succeeds. The group gets its
     * type, today's dates, a status, and the area and species taken from the passed crops.
     */
    public void initNewData() {
        globalBinding.activityGlobalActionPb.setVisibility(View.VISIBLE);
        globalBinding.activityGlobalActionNsv.setVisibility(View.GONE);

        actionGroup.setType("cosecha");

        actionGroup.setActionDate(DateUtils.formatApp(new Date()));
        actionGroup.setActionDateEnd(DateUtils.formatApp(new Date()));
        actionGroup.setStatus(3);

        // The "crops" extra must be a non-empty list, because get(0) below supplies the species
        // for the whole group.
        crops = this.bundle.getParcelableArrayList("crops");

        // Total area feeds the dose calculation at finalize.
        actionGroup.setTotalArea(ActionUtils.getTotalArea(crops));
        actionGroup.setCropSpecie(crops.get(0).getCropSpecie());

        action.setSaleDate(DateUtils.formatApp(new Date()));

        // Preselects spinner position 2; the status listener attached in setListeners writes later
        // choices into actionGroup.
        globalBinding.commonStartAction.commonStartActionSpiStatus.setSelection(2);

        datePickerSale = new DatePickerUtils(this, calendarSale, binding.activityHarvestLayoutHarvestSale.layoutActivityHarvestSaleTvDate);
        datePickerSale.initDatePicker();

        // Listeners can be attached now because action and actionGroup are not replaced on this
        // path.
        setListeners();

        binding.setAction(action);
        globalBinding.setActionGroup(actionGroup);

        // Runs last, so the product it attaches lands on the group already bound to the screen.
        getCropProducts();
    }

    /**
     * Shows the progress bar and takes the group parcel from the intent; getActionGroup uses its
     * id to fetch the full record.
     */
    public void initEditData() {
        globalBinding.activityGlobalActionPb.setVisibility(View.VISIBLE);
        globalBinding.activityGlobalActionNsv.setVisibility(View.GONE);


        actionGroup = this.bundle.getParcelable("actionGroup");

        getActionGroup();
    }

    /**
     * Wires every control. It must run after action and actionGroup hold their final objects,
     * because several listeners receive those references directly.
     */
    private void setListeners() {
        ActionUtils.setListenerCreateWorker(this, globalBinding.commonStartAction.commonStartActionIbNewWorker);

        ActionUtils.setListenerCreateMachinery(this, globalBinding.commonStartAction.commonStartActionIbNewMachinery);

        ActionUtils.setListenerAssignWorkers(this, globalBinding.commonStartAction.commonStartActionButAssignWorkers, workers);

        ActionUtils.setListenerAssignMachinery(this, globalBinding.commonStartAction.commonStartActionButAssignMachinery, machinery);

        ActionUtils.setListenerStatus(this, globalBinding.commonStartAction.commonStartActionSpiStatus, actionGroup);

        // The dialog reports back through onSaveClientCustomer.
        binding.activityHarvestLayoutHarvestSale.layoutActivityHarvestSaleButAddClientCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCustomClientCustomerDialog.show(getSupportFragmentManager(), "");
            }
        });

        // Selecting a client writes it into action; isActionValid requires one whenever a sale
        // quantity is entered.
        ActionUtils.setListenerClientCustomers(clientCustomers, binding.activityHarvestLayoutHarvestSale.layoutActivityHarvestSaleSpiClientCustomer, action);

        // Keeps the quantity hint showing the chosen unit in brackets after the base hint text.
        binding.activityHarvestSpiUnits.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String quantityHint = getString(R.string.activity_harvest_hint_quantity) + " (" + binding.activityHarvestSpiUnits.getSelectedItem() + ")";
                binding.activityHarvestTilQuantity.setHint(quantityHint);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Stores the optional qualification on action as the user changes it.
        binding.activityHarvestSpiQualification.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                action.setQualification(SpinnerUtils.getOptionalStringSpinnerValue(binding.activityHarvestSpiQualification));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Validates first, then shows the toolbar progress and disables the button to block repeat
        // taps before building the product and sale fields and saving.
        this.globalBinding.activityGlobalActionButFinalize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isActionValid()) {
                    globalBinding.activityGlobalActionAppBarPb.setVisibility(View.VISIBLE);
                    globalBinding.activityGlobalActionButFinalize.setEnabled(false);
                    ActionProduct product;

                    // If there are products we get the first one and we update it with new data
                    if (actionGroup.getProducts() != null) {
                        // get(0) expects a non-empty list; only the first product is kept.
                        product = actionGroup.getProducts().get(0);
                    } else {
                        product = new ActionProduct();
                    }

                    // Parsing relies on isActionValid having rejected empty, non-numeric and zero
                    // quantities.
                    Float quantity = Float.valueOf(binding.activityHarvestTietQuantity.getText().toString().trim());
                    product.setQuantity(quantity);

                    // Dose is quantity per unit of area, rounded by DecimalUtils and parsed back.
                    // For example, 1200 harvested over a total area of 4 gives 300.
                    Float dose = Float.valueOf(DecimalUtils.formatFloat(quantity / actionGroup.getTotalArea()));
                    product.setDose(dose);

                    product.setUnits((String) binding.activityHarvestSpiUnits.getSelectedItem());

                    // A fresh single-item list replaces whatever products the group held.
                    ArrayList<ActionProduct> products = new ArrayList<ActionProduct>();
                    products.add(product);
                    actionGroup.setProducts(products);

                    /*
                    The sale is optional so we only save the fields that are filled.
                     */
                    if (!binding.activityHarvestLayoutHarvestSale.layoutActivityHarvestSaleTietQuantity.getText().toString().isEmpty()) {
                        // Income is parsed only when a sale quantity is present; isActionValid has
                        // already required it to be a valid number in that case.
                        Float saleQuantity = Float.valueOf(binding.activityHarvestLayoutHarvestSale.layoutActivityHarvestSaleTietQuantity.getText().toString());
                        Float saleIncome = Float.valueOf(binding.activityHarvestLayoutHarvestSale.layoutActivityHarvestSaleTietIncome.getText().toString());

                        action.setSaleQuantity(saleQuantity);
                        action.setSaleIncome(saleIncome);
                    } else {
                        // Clearing both fields means an emptied sale quantity removes a previously
                        // saved sale.
                        action.setSaleQuantity(null);
                        action.setSaleIncome(null);
                    }

                    // globalBinding.getActionGroup() is the group set in initNewData or after
                    // loading, so it carries the products set above.
                    ActionUtils.saveAction(HarvestActivity.this, globalBinding, globalBinding.getActionGroup(), action, bundleOperation, crops);
                }
            }
        });
    }

    /**
     * Fetches the group by id for the current farm group and campaign and parses it with its first
     * action. It then fills every view and attaches listeners; the form stays hidden until this
     * succeeds.
     */
    public void getActionGroup() {
        RequestManager.queue().useBackgroundQueue().addRequest(new ActionRequest(
                "read",
                this.farmDataSource.getCurrentFarmgroupID(),
                this.campaignDataSource.getCurrentCampaignID(),
                this.actionGroup.getId()
        ), new RequestCallback<JSONObject, Boolean>() {
            @Override
            public Boolean doInBackground(JSONObject response) {
                Log.i(HarvestActivity.class.getSimpleName(), "ActionGroup Response Received: " + response.toString());
                try {
                    // The group JSON is read with custom adapters for products, workers and
                    // machinery and only fields marked with Expose. The action below uses a
                    // default Gson.
                    GsonBuilder builderActionGroup = new GsonBuilder();
                    builderActionGroup.registerTypeAdapter(Product.class, new ProductAdapter(CropProduct.class.getName()));
                    builderActionGroup.registerTypeAdapter(Worker.class, new WorkerAdapter("action"));
                    builderActionGroup.registerTypeAdapter(Machinery.class, new MachineryAdapter("action"));
                    builderActionGroup.excludeFieldsWithoutExposeAnnotation();

                    Gson gsonActionGroup = builderActionGroup.create();
                    actionGroup = gsonActionGroup.fromJson(response.toString(), ActionGroup.class);

                    // Only the first entry of "actions" is read as the harvest.
                    JSONArray actionsArray = response.getJSONArray("actions");

                    GsonBuilder builderAction = new GsonBuilder();

                    Gson gsonAction = builderAction.create();
                    action = gsonAction.fromJson(actionsArray.get(0).toString(), Harvest.class);

                    // Both dates are reformatted with formatApp for display only when both are
                    // present.
                    if (actionGroup.getActionDate() != null && actionGroup.getActionDateEnd() != null) {
                        actionGroup.setActionDate(DateUtils.formatApp(actionGroup.getActionDate()));
                        actionGroup.setActionDateEnd(DateUtils.formatApp(actionGroup.getActionDateEnd()));
                    }

                    if (action.getSaleDate() != null) {
                        action.setSaleDate(DateUtils.formatApp(action.getSaleDate()));
                        // Moves the sale calendar to the stored date before onPostExecute builds
                        // the picker on it.
                        calendarSale.setTime(DateUtils.parseApp(action.getSaleDate()));
                    }

                    globalBinding.setActionGroup(actionGroup);
                    binding.setAction(action);

                    return true;
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.w(HarvestActivity.class.getSimpleName(), "Error parsing ActionGroup data");
                    return false;
                }
            }

            @Override
            public void onPostExecute(Boolean result) {
                // On a false result nothing changes, and the progress bar stays visible.
                if (result) {
                    // Missing dates leave the defaults from init, which are now.
                    if (actionGroup.getActionDate() != null && actionGroup.getActionDateEnd() != null) {
                        Calendar calendarStart = Calendar.getInstance();
                        calendarStart.setTime(DateUtils.parseApp(actionGroup.getActionDate()));
                        Calendar calendarEnd = Calendar.getInstance();
                        calendarEnd.setTime(DateUtils.parseApp(actionGroup.getActionDateEnd()));
                        ActionUtils.initDates(HarvestActivity.this, globalBinding, calendarStart, calendarEnd);
                    }

                    datePickerSale = new DatePickerUtils(HarvestActivity.this, calendarSale, binding.activityHarvestLayoutHarvestSale.layoutActivityHarvestSaleTvDate);
                    datePickerSale.initDatePicker();

                    // ActionUtils splits the stored duration into the hours and minutes fields.
                    if (actionGroup.getDuration() != null) {
                        globalBinding.commonStartAction.commonStartActionTietHours.setText(ActionUtils.getHours(actionGroup.getDuration()));
                        globalBinding.commonStartAction.commonStartActionTietMinutes.setText(ActionUtils.getMinutes(actionGroup.getDuration()));
                    }

                    if (actionGroup.getStatus() != null) {
                        // Maps the status id to its spinner position through the parallel id
                        // array.
                        int spinnerIndex = SpinnerUtils.getIntIndex(getResources().getIntArray(R.array.action_status_types_id), actionGroup.getStatus());
                        globalBinding.commonStartAction.commonStartActionSpiStatus.setSelection(spinnerIndex);
                    }

                    // Refilled in place so the assign-workers listener sees the same list object.
                    if (actionGroup.getWorkers() != null) {
                        workers.clear();
                        workers.addAll(actionGroup.getWorkers());

                        ActionUtils.updateWorkerButton(
                                HarvestActivity.this,
                                workers.size(),
                                globalBinding.commonStartAction.commonStartActionButAssignWorkers
                        );
                    }

                    if (actionGroup.getMachineries() != null) {
                        machinery.clear();
                        machinery.addAll(actionGroup.getMachineries());

                        ActionUtils.updateMachineryButton(
                                HarvestActivity.this,
                                machinery.size(),
                                globalBinding.commonStartAction.commonStartActionButAssignMachinery
                        );
                    }

                    // The customer is matched to its spinner position by name.
                    if (action.getCustomer() != null) {
                        binding.activityHarvestLayoutHarvestSale.layoutActivityHarvestSaleSpiClientCustomer.setSelection(ActionUtils.getClientCustomerIndex(clientCustomers, action.getCustomer().getName()));
                    }

                    if (action.getQualification() != null) {
                        int qualificationIndex = SpinnerUtils.getStringIndex(getResources().getStringArray(R.array.qualification_types), action.getQualification());
                        binding.activityHarvestSpiQualification.setSelection(qualificationIndex);
                    }

                    // Only the first product fills the units and quantity fields, matching the
                    // single product written at finalize.
                    if (actionGroup.getProducts() != null) {
                        ActionProduct product = actionGroup.getProducts().get(0);
                        if (product != null) {
                            if (product.getUnits() != null) {
                                int unitsIndex = SpinnerUtils.getStringIndex(getResources().getStringArray(R.array.weight_units), product.getUnits());
                                binding.activityHarvestSpiUnits.setSelection(unitsIndex);

                                // The hint is rebuilt here because the units listener is not
                                // attached yet.
                                String quantityHint = getString(R.string.activity_harvest_hint_quantity) + " (" + binding.activityHarvestSpiUnits.getSelectedItem() + ")";
                                binding.activityHarvestTilQuantity.setHint(quantityHint);
                            }

                            if (product.getQuantity() != null) {
                                binding.activityHarvestTietQuantity.setText(String.valueOf(product.getQuantity()));
                            }
                        }
                    }

                    if (action.getSaleQuantity() != null) {
                        binding.activityHarvestLayoutHarvestSale.layoutActivityHarvestSaleTietQuantity.setText(String.valueOf(action.getSaleQuantity()));
                    }

                    if (action.getSaleDate() != null) {
                        binding.activityHarvestLayoutHarvestSale.layoutActivityHarvestSaleTvDate.setText(action.getSaleDate());
                    }

                    if (action.getSaleInvoice() != null) {
                        binding.activityHarvestLayoutHarvestSale.layoutActivityHarvestSaleTietInvoice.setText(action.getSaleInvoice());
                    }

                    if (action.getSaleIncome() != null) {
                        binding.activityHarvestLayoutHarvestSale.layoutActivityHarvestSaleTietIncome.setText(String.valueOf(action.getSaleIncome()));
                    }

                    // Attached only now, once action and actionGroup are the loaded objects.
                    setListeners();

                    globalBinding.activityGlobalActionPb.setVisibility(View.GONE);
                    globalBinding.activityGlobalActionNsv.setVisibility(View.VISIBLE);
                }
            }

            // Reporting is left to RequestErrorListener; the progress bar is hidden but the form
            // stays hidden.
            @Override
            public void onError(VolleyError error) {
                RequestErrorListener requestErrorListener = new RequestErrorListener(HarvestActivity.this);
                requestErrorListener.onErrorResponse(error);

                globalBinding.activityGlobalActionPb.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Runs every check instead of stopping at the first, so each invalid field gets its own error;
     * returns false if any check fails.
     */
    public boolean isActionValid() {
        boolean valid = true;

        String hoursSTR = globalBinding.commonStartAction.commonStartActionTietHours.getText().toString().trim();
        String minutesSTR = globalBinding.commonStartAction.commonStartActionTietMinutes.getText().toString().trim();

        // Hours above 99, such as "120", are rejected; an empty field passes.
        if (!hoursSTR.isEmpty() && Integer.valueOf(hoursSTR) > 99) {
            globalBinding.commonStartAction.commonStartActionTietHours.setError(getString(R.string.common_start_action_error_hours_max));
            globalBinding.commonStartAction.commonStartActionTietHours.requestFocus();
            valid = false;
        }

        // Minutes above 59, such as "75", are rejected; an empty field passes.
        if (!minutesSTR.isEmpty() && Integer.valueOf(minutesSTR) > 59) {
            globalBinding.commonStartAction.commonStartActionTietMinutes.setError(getString(R.string.common_start_action_error_minutes_max));
            globalBinding.commonStartAction.commonStartActionTietMinutes.requestFocus();
            valid = false;
        }

        /*
            Check the quantity harvested
         */
        String quantitySTR = binding.activityHarvestTietQuantity.getText().toString().trim();

        // Text that RegexUtils rejects counts as 0, so both empty and non-numeric input fail the
        // zero check below.
        Float quantity = RegexUtils.isNumberValid(quantitySTR) ? Float.valueOf(quantitySTR) : 0.0f;

        // Tests the float against zero with a tiny tolerance.
        if (Math.abs(quantity - 0.0f) < 0.00000001) {
            binding.activityHarvestTietQuantity.setError(getString(R.string.activity_harvest_error_quantity));
            binding.activityHarvestTietQuantity.requestFocus();
            valid = false;
        }

        /*
            The sale is optional so we check all the fields are filled.
         */
        if (!binding.activityHarvestLayoutHarvestSale.layoutActivityHarvestSaleTietQuantity.getText().toString().isEmpty()) {
            String quantitySaleSTR = binding.activityHarvestLayoutHarvestSale.layoutActivityHarvestSaleTietQuantity.getText().toString();

            Float quantitySale = RegexUtils.isNumberValid(quantitySaleSTR) ? Float.valueOf(quantitySaleSTR) : 0.0f;

            if (Math.abs(quantitySale - 0.0f) < 0.00000001) {
                binding.activityHarvestLayoutHarvestSale.layoutActivityHarvestSaleTietQuantity.setError(getString(R.string.activity_harvest_error_quantity));
                binding.activityHarvestLayoutHarvestSale.layoutActivityHarvestSaleTietQuantity.requestFocus();
                valid = false;
            }

            // A sale cannot exceed the harvest: 50 sold of 40 harvested fails. If the harvest
            // quantity was invalid it is 0 here, so any sale fails too.
            if (quantitySale > quantity) {
                binding.activityHarvestLayoutHarvestSale.layoutActivityHarvestSaleTietQuantity.setError(getString(R.string.activity_harvest_error_sale_quantity));
                binding.activityHarvestLayoutHarvestSale.layoutActivityHarvestSaleTietQuantity.requestFocus();
                valid = false;
            }

            String incomeSTR = binding.activityHarvestLayoutHarvestSale.layoutActivityHarvestSaleTietIncome.getText().toString();

            // Invalid income becomes -1 so it fails the negative test; 0 is accepted.
            Float income = RegexUtils.isNumberValid(incomeSTR) ? Float.valueOf(incomeSTR) : -1.0f;
            if (income < 0.0f) {
                binding.activityHarvestLayoutHarvestSale.layoutActivityHarvestSaleTietIncome.setError(getString(R.string.activity_harvest_error_income));
                binding.activityHarvestLayoutHarvestSale.layoutActivityHarvestSaleTietIncome.requestFocus();
                valid = false;
            }

            // The sale date may not fall before the start calendar held by ActionUtils.
            if (datePickerSale.getCalendar().getTimeInMillis() < ActionUtils.getCalendarStart().getTimeInMillis()) {
                Toast.makeText(this, R.string.activity_harvest_error_sale_date, Toast.LENGTH_SHORT).show();
                valid = false;
            }

            // A sale needs a client, which the client spinner listener sets on action.
            if (action.getCustomer() == null) {
                Toast.makeText(this, R.string.activity_harvest_error_sale_client_customer, Toast.LENGTH_SHORT).show();
                valid = false;
            }
        }

        return valid;
    }

    /**
     * Requests crop products for the group's species and the current farm group. On success, the
     * first one becomes the group's product, which finalize then updates with quantity, dose and
     * units.
     */
    public void getCropProducts() {
        RequestManager.queue().useBackgroundQueue().addRequest(new CropProductRequest(
                "create",
                farmDataSource.getCurrentFarmgroupID(),
                actionGroup.getCropSpecie().getId(),
                1
        ), new RequestCallback<JSONObject, Boolean>() {
            @Override
            public Boolean doInBackground(JSONObject response) {
                Log.i(HarvestActivity.class.getSimpleName(), "CropProduct Response Received: " + response.toString());
                // Null means the reply lacked "success" or could not be parsed; false means the
                // server reported failure.
                Boolean success = null;
                try {
                    if (response.has("success")) {
                        success = response.getBoolean("success");

                        // A successful reply without "data" still returns true and leaves products
                        // unset, so finalize creates a new ActionProduct.
                        if (success && response.has("data")) {
                            JSONArray dataArray = response.getJSONArray("data");

                            Gson gson = new Gson();
                            // Only the first element of "data" is read.
                            JSONObject cropProductJSON = dataArray.getJSONObject(0);
                            CropProduct cropProduct = gson.fromJson(cropProductJSON.toString(), CropProduct.class);

                            // Only the first CropProduct returned is kept as the harvest product
                            ArrayList<ActionProduct> products = new ArrayList<>();
                            ActionProduct product = new ActionProduct();
                            product.setProduct(cropProduct);
                            products.add(product);
                            actionGroup.setProducts(products);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.w(PlantingActivity.class.getSimpleName(), "Error parsing CropProduct data");
                    success = null;
                }
                return success;
            }

            @Override
            public void onPostExecute(Boolean result) {
                // Any result other than true is routed to onError as a ParseError, so it is
                // reported like a failed request.
                if (result != null && result) {
                    globalBinding.activityGlobalActionPb.setVisibility(View.GONE);
                    globalBinding.activityGlobalActionNsv.setVisibility(View.VISIBLE);
                } else {
                    onError(new ParseError());
                }

            }

            @Override
            public void onError(VolleyError error) {
                RequestErrorListener requestErrorListener = new RequestErrorListener(
                        HarvestActivity.this);
                requestErrorListener.onErrorResponse(error);

                globalBinding.activityGlobalActionPb.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Stores the newly created worker locally, adds it to the shared list and points the group at
     * that list.
     */
    @Override
    public void onSaveWorker(Worker worker) {
        WorkerDataSource workerDataSource = new WorkerDataSource(this);
        workerDataSource.save(worker);

        workers.add(worker);
        actionGroup.setWorkers(workers);

        ActionUtils.updateWorkerButton(
                HarvestActivity.this,
                workers.size(),
                globalBinding.commonStartAction.commonStartActionButAssignWorkers
        );
    }

    @Override
    public void onSaveMachinery(Machinery machinery) {
        // this.machinery is the field; the parameter of the same name is the new entry being
        // stored and added.
        MachineryDataSource machineryDataSource = new MachineryDataSource(this);
        machineryDataSource.save(machinery);

        this.machinery.add(machinery);
        actionGroup.setMachineries(this.machinery);

        ActionUtils.updateMachineryButton(
                HarvestActivity.this,
                this.machinery.size(),
                globalBinding.commonStartAction.commonStartActionButAssignMachinery
        );
    }

    /**
     * Replaces the selection in place rather than swapping the list, so the assign listener's
     * reference stays valid.
     */
    @Override
    public void onSelectWorkerList(ArrayList<Worker> selected) {
        workers.clear();
        workers.addAll(selected);
        actionGroup.setWorkers(workers);

        ActionUtils.updateWorkerButton(
                HarvestActivity.this,
                workers.size(),
                globalBinding.commonStartAction.commonStartActionButAssignWorkers
        );
    }

    @Override
    public void onSelectMachineryList(ArrayList<Machinery> selected) {
        machinery.clear();
        machinery.addAll(selected);
        actionGroup.setMachineries(machinery);

        ActionUtils.updateMachineryButton(
                HarvestActivity.this,
                machinery.size(),
                globalBinding.commonStartAction.commonStartActionButAssignMachinery
        );
    }

    /**
     * Persists the whole list after appending, then selects the new last entry; with three clients
     * the selection becomes index 2.
     */
    @Override
    public void onSaveClientCustomer(ClientCustomer clientCustomer) {
        clientCustomers.add(clientCustomer);
        clientCustomerDataSource.save(clientCustomers);

        adapterClientCustomer.notifyDataSetChanged();
        binding.activityHarvestLayoutHarvestSale.layoutActivityHarvestSaleSpiClientCustomer.setSelection(clientCustomers.size() - 1);
    }


    /**
     * Delete is offered only when editing an existing group.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_action, menu);
        MenuItem iconDelete = menu.findItem(R.id.menu_delete_action);
        iconDelete.setVisible(!bundleOperation.equals("new"));
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Delete asks for confirmation first, then passes the menu item, current farm group, campaign
     * and group id to ActionUtils.deleteAction. Every item, home included, still reaches the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_delete_action:
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialog);
                builder.setMessage(getString(R.string.action_delete_confirmation));
                builder.setPositiveButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        ActionUtils.deleteAction(HarvestActivity.this, globalBinding, item, farmDataSource.getCurrentFarmgroupID(), campaignDataSource.getCurrentCampaignID(), actionGroup.getId());
                    }
                });
                builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        //No action
                    }
                });

                builder.show();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Flushes queued Mixpanel events before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        AppController.getMixpanelAPI().flush();
        super.onDestroy();
    }
}
