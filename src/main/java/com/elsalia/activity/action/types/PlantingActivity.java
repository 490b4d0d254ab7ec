/*
 * Shows and saves a form for one planting action, either a new one for the crops passed in the
 * intent or an existing one loaded from the server by its id. The planting-specific layout is
 * inflated into a shared action layout, so two bindings work side by side: one for the common
 * fields (dates, duration, status, workers, machinery) and one for the seed, method, supplier,
 * crop product, quantity and dose. The new path fills defaults and then fetches the crop products
 * for the crop species. The edit path fetches the stored action group and copies its values into
 * the views. Both paths call setListeners only after actionGroup and action are final, and the
 * finalize button then packs the form into a single ActionProduct and hands everything to
 * ActionUtils.saveAction.
 */
package com.elsalia.activity.action.types;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.android.volley.VolleyError;
import com.elsalia.AppController;
import com.elsalia.R;
import com.elsalia.database.CampaignDataSource;
import com.elsalia.database.FarmDataSource;
import com.elsalia.database.MachineryDataSource;
import com.elsalia.database.SupplierDataSource;
import com.elsalia.database.WorkerDataSource;
import com.elsalia.databinding.ActivityGlobalActionBinding;
import com.elsalia.databinding.ActivityPlantingBinding;
import com.elsalia.dialog.AddCustomMachineryDialog;
import com.elsalia.dialog.AddCustomSupplierDialog;
import com.elsalia.dialog.AddCustomWorkerDialog;
import com.elsalia.dialog.SelectMachineryDialog;
import com.elsalia.dialog.SelectWorkerDialog;
import com.elsalia.entity.action.ActionGroup;
import com.elsalia.entity.action.ActionProduct;
import com.elsalia.entity.action.types.Planting;
import com.elsalia.entity.generic_data.Machinery;
import com.elsalia.entity.generic_data.Supplier;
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
 * Receives callbacks from the custom-worker, custom-machinery and custom-supplier dialogs and from
 * the worker and machinery selection dialogs; each callback updates the shared lists and the
 * action group in place.
 */
public class PlantingActivity extends AppCompatActivity implements
        AddCustomWorkerDialog.OnSaveListener, AddCustomMachineryDialog.OnSaveListener, AddCustomSupplierDialog.OnSaveListener,
        SelectWorkerDialog.OnSelectWorkerListListener,
        SelectMachineryDialog.OnSelectMachineryListListener {

    /**
     * Binding for the planting-specific layout that onCreate inflates into the global layout's
     * action container.
     */
    private ActivityPlantingBinding binding;
    /**
     * Binding for the shared action screen, which holds the toolbar, progress bars, finalize
     * button and the common start-action fields.
     */
    private ActivityGlobalActionBinding globalBinding;
    /**
     * Planting-specific data. It is a fresh object in the new path and is replaced by the parsed
     * server copy in the edit path.
     */
    private Planting action;
    /**
     * Group the planting belongs to. In the edit path the parcelable from the intent only supplies
     * the id for the read request, and the parsed response then replaces it.
     */
    private ActionGroup actionGroup;
    private Bundle bundle;
    /**
     * "new" selects the create path, the title for a new planting and a hidden delete item. Any
     * other value is treated as editing.
     */
    private String bundleOperation;
    private FarmDataSource farmDataSource;
    private CampaignDataSource campaignDataSource;
    private SupplierDataSource supplierDataSource;

    private ArrayList<Worker> workers;
    private ArrayList<Machinery> machinery;
    /**
     * Filled from the intent only in the new path. It supplies the total area and the crop
     * species, and is passed on to saveAction.
     */
    private ArrayList<Crop> crops;
    /**
     * Options for the crop product spinner. In the new path they come from the server; in the edit
     * path the list holds only the stored product.
     */
    private ArrayList<CropProduct> cropProducts;
    private ArrayAdapter<Supplier> adapterSupplier;
    /**
     * Backing list of adapterSupplier. It is mutated in place so that notifyDataSetChanged shows
     * added suppliers.
     */
    private ArrayList<Supplier> suppliers;
    private AddCustomSupplierDialog addCustomSupplierDialog;
    /**
     * Both watchers are kept as fields so the focus listeners can remove and re-add the same
     * instances.
     */
    private TextWatcher watcherQuantity;
    private TextWatcher watcherDose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The shared layout becomes the content view, and the planting layout is inflated without
        // a parent and then added into its action container.
        super.onCreate(savedInstanceState);

        globalBinding = DataBindingUtil.setContentView(this, R.layout.activity_global_action);
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_planting, null, false);
        globalBinding.activityGlobalActionLlAction.addView(binding.getRoot());


        // init must run first because it reads bundleOperation, which setActionBar and the branch
        // below both depend on.
        init();
        setActionBar();
        if (bundleOperation.equals("new")) {
            initNewData();
        } else {
            initEditData();
        }
    }

    /**
     * Creates empty state and data sources, reads the operation from the intent extras, and fills
     * the static spinners. Dates start at the current time for both start and end until a loaded
     * action overrides them.
     */
    public void init() {
        action = new Planting();
        actionGroup = new ActionGroup();
        bundle = getIntent().getExtras();
        bundleOperation = bundle.getString("bundleOperation");
        farmDataSource = new FarmDataSource(this);
        campaignDataSource = new CampaignDataSource(this);
        supplierDataSource = new SupplierDataSource(this);
        workers = new ArrayList<>();
        machinery = new ArrayList<>();
        crops = new ArrayList<>();
        cropProducts = new ArrayList<>();
        suppliers = new ArrayList<>();
        addCustomSupplierDialog = new AddCustomSupplierDialog();

        //Fill in initial dates
        ActionUtils.initDates(this, globalBinding, Calendar.getInstance(), Calendar.getInstance());

        //Fill spinners with values
        SpinnerUtils.populateStringSpinner(this, R.array.action_status_types, globalBinding.commonStartAction.commonStartActionSpiStatus);
        SpinnerUtils.populateStringSpinner(this, R.array.weight_units, binding.activityPlantingSpiUnits);
        SpinnerUtils.populateStringSpinner(this, R.array.siembra_method_types, binding.activityPlantingSpiMethod);
        SpinnerUtils.populateStringSpinner(this, R.array.seed_types, binding.activityPlantingSpiSeedType);

        //Initialize supplier spinner
        adapterSupplier = ActionUtils.populateSuppliers(this, suppliers, binding.activityPlantingSpiSupplier);

    }

    public void setActionBar() {
        setSupportActionBar(globalBinding.activityGlobalActionToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            // The title depends on the operation, and invalidateOptionsMenu makes
            // onCreateOptionsMenu run again so the delete item's visibility matches it.
            String title = bundleOperation.equals("new") ? getResources().getString(R.string.activity_planting_title_new_planting)
                    : getResources().getString(R.string.activity_planting_title_edit_planting);

            invalidateOptionsMenu();

            getSupportActionBar().setTitle(title);
        }
    }

    /**
     * Fills defaults for a new planting and then loads crop products. The form stays hidden behind
     * the progress bar until that request succeeds or fails.
     */
    public void initNewData() {
        //Show loading indicator and hide main view
        globalBinding.activityGlobalActionPb.setVisibility(View.VISIBLE);
        globalBinding.activityGlobalActionNsv.setVisibility(View.GONE);

        // actionGroup
        actionGroup.setType("siembra");
        actionGroup.setActionDate(DateUtils.formatApp(new Date()));
        actionGroup.setActionDateEnd(DateUtils.formatApp(new Date()));
        // Status id 3 is stored on the group while the status spinner is set to position 2 further
        // down, so the two defaults are kept in step by hand.
        actionGroup.setStatus(3);

        //Planting
        action.setMetodo(getResources().getStringArray(R.array.siembra_method_types)[0]);
        action.setSeedType(getResources().getStringArray(R.array.seed_types)[0]);

        //Initial values
        crops = bundle.getParcelableArrayList("crops");
        actionGroup.setTotalArea(ActionUtils.getTotalArea(crops));
        actionGroup.setCropSpecie(crops.get(0).getCropSpecie());
        globalBinding.commonStartAction.commonStartActionSpiStatus.setSelection(2);

        // Listeners are attached before binding so that the status and supplier listeners hold
        // this same actionGroup and action.
        setListeners();
        binding.setAction(action);
        globalBinding.setActionGroup(actionGroup);

        //Populate spinner with CropProducts
        getCropProducts();

    }

    /**
     * Shows the progress bar and starts the read request. Everything else, including setListeners,
     * happens in that request's onPostExecute.
     */
    public void initEditData() {
        //Show loading indicator and hide main view
        globalBinding.activityGlobalActionPb.setVisibility(View.VISIBLE);
        globalBinding.activityGlobalActionNsv.setVisibility(View.GONE);

        actionGroup = bundle.getParcelable("actionGroup");
        getActionGroup();
    }

    /**
     * Wires every interactive view. It must run only after actionGroup and action hold their final
     * objects, because several ActionUtils helpers receive those references and the workers and
     * machinery lists directly.
     */
    private void setListeners() {

        //Action buttons listeners
        ActionUtils.setListenerCreateWorker(this, globalBinding.commonStartAction.commonStartActionIbNewWorker);
        ActionUtils.setListenerCreateMachinery(this, globalBinding.commonStartAction.commonStartActionIbNewMachinery);
        ActionUtils.setListenerAssignWorkers(this, globalBinding.commonStartAction.commonStartActionButAssignWorkers, workers);
        ActionUtils.setListenerAssignMachinery(this, globalBinding.commonStartAction.commonStartActionButAssignMachinery, machinery);
        ActionUtils.setListenerStatus(this, globalBinding.commonStartAction.commonStartActionSpiStatus, actionGroup);

        //Open the dialog to add a custom supplier
        binding.activityPlantingButAddSupplier.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCustomSupplierDialog.show(getSupportFragmentManager(), "");
            }
        });
        // Supplier choices are written into action by ActionUtils using the suppliers list, so
        // that list must be the same one the spinner adapter shows.
        ActionUtils.setListenerSuppliers(suppliers, binding.activityPlantingSpiSupplier, action);

        binding.activityPlantingSpiUnits.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Only the hint changes here. The chosen unit is read from the spinner when the
                // form is finalized.
                String title = getString(R.string.activity_planting_hint_quantity) + " " + binding.activityPlantingSpiUnits.getSelectedItem();
                binding.activityPlantingTilQuantity.setHint(title);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        binding.activityPlantingSpiMethod.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                action.setMetodo((String) binding.activityPlantingSpiMethod.getSelectedItem());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        binding.activityPlantingSpiSeedType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                action.setSeedType((String) binding.activityPlantingSpiSeedType.getSelectedItem());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Keeps dose equal to quantity divided by total area. For example, a quantity of 50 on an
        // area of 2.5 gives a dose of 20, shown through DecimalUtils.formatFloat. Invalid text or
        // a non-positive area clears the dose.
        watcherQuantity = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (RegexUtils.isNumberValid(binding.activityPlantingTietQuantity.getText().toString())
                        && actionGroup.getTotalArea() > 0) {
                    String dose = DecimalUtils.formatFloat(Float.parseFloat((binding.activityPlantingTietQuantity.getText().toString())) / actionGroup.getTotalArea());
                    binding.activityPlantingTietDose.setText(dose);
                } else {
                    binding.activityPlantingTietDose.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };

        // The inverse of watcherQuantity: quantity = dose × total area, so a dose of 20 on 2.5
        // gives 50. Invalid text or a non-positive area clears the quantity.
        watcherDose = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (RegexUtils.isNumberValid(binding.activityPlantingTietDose.getText().toString())
                        && actionGroup.getTotalArea() > 0) {
                    String quantity = DecimalUtils.formatFloat(Float.parseFloat((binding.activityPlantingTietDose.getText().toString())) * actionGroup.getTotalArea());
                    binding.activityPlantingTietQuantity.setText(quantity);
                } else {
                    binding.activityPlantingTietQuantity.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };

        binding.activityPlantingTietQuantity.addTextChangedListener(watcherQuantity);
        binding.activityPlantingTietDose.addTextChangedListener(watcherDose);

        // While quantity has focus, the dose watcher is detached. Writing the computed dose
        // therefore does not recompute quantity and overwrite what the user is typing. The watcher
        // is attached again when focus leaves.
        binding.activityPlantingTietQuantity.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    binding.activityPlantingTietDose.removeTextChangedListener(watcherDose);
                } else {
                    binding.activityPlantingTietDose.addTextChangedListener(watcherDose);
                }
            }
        });

        // Mirror of the quantity focus rule: while dose is being edited, quantity is written
        // without its watcher firing back into dose.
        binding.activityPlantingTietDose.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    binding.activityPlantingTietQuantity.removeTextChangedListener(watcherQuantity);
                } else {
                    binding.activityPlantingTietQuantity.addTextChangedListener(watcherQuantity);
                }
            }
        });

        globalBinding.activityGlobalActionButFinalize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isActionValid()) {

                    //If is valid, show loading indicator
                    globalBinding.activityGlobalActionAppBarPb.setVisibility(View.VISIBLE);
                    // The button stays disabled from here on, and only saveAction decides what
                    // follows the request.
                    globalBinding.activityGlobalActionButFinalize.setEnabled(false); //Disable button to avoid sending action twice

                    //ActionProduct setting the chosen product, the quantity and the units
                    ActionProduct product;
                    // An existing product, as in the edit path, is reused so that fields not set
                    // below stay on it. Otherwise a new one is built, and only the first entry of
                    // the list is ever used.
                    if (actionGroup.getProducts() != null) {
                        product = actionGroup.getProducts().get(0);
                    } else {
                        product = new ActionProduct();
                    }

                    product.setProduct((CropProduct) binding.activityPlantingSpiCropProduct.getSelectedItem());
                    // isActionValid has already rejected text that RegexUtils does not accept as a
                    // number, or that is zero, before these parses run.
                    product.setQuantity(Float.valueOf(binding.activityPlantingTietQuantity.getText().toString().trim()));
                    product.setDose(Float.valueOf(binding.activityPlantingTietDose.getText().toString().trim()));
                    product.setUnits((String) binding.activityPlantingSpiUnits.getSelectedItem());

                    // The group's products are always replaced by a one-element list, so any
                    // entries after the first are dropped.
                    ArrayList<ActionProduct> products = new ArrayList<>();
                    products.add(product);

                    actionGroup.setProducts(products);

                    ActionUtils.saveAction(PlantingActivity.this, globalBinding, globalBinding.getActionGroup(), action, bundleOperation, crops);
                }
            }
        });
    }

    /**
     * Reads the stored action group by farm group, campaign and group id. The response is parsed
     * in doInBackground, and onPostExecute copies the parsed values into views that need explicit
     * selection or text.
     */
    public void getActionGroup() {
        RequestManager.queue()
                .useBackgroundQueue()
                .addRequest(new ActionRequest(
                                "read", farmDataSource.getCurrentFarmgroupID(),
                                campaignDataSource.getCurrentCampaignID(), actionGroup.getId()),
                        new RequestCallback<JSONObject, Boolean>() {

                            @Override
                            public Boolean doInBackground(JSONObject response) {
                                Log.i(PlantingActivity.class.getSimpleName(),
                                        "ActionGroup Response Received: " + response.toString());

                                Boolean success;
                                try {

                                    // GET DATA TO SHOW
                                    // Builders
                                    GsonBuilder builderActionGroup = new GsonBuilder();
                                    // Products inside the group are deserialized as CropProduct,
                                    // and workers and machinery use adapters configured with
                                    // "action". Only fields marked with @Expose are read.
                                    builderActionGroup.registerTypeAdapter(Product.class, new ProductAdapter(CropProduct.class.getName()));
                                    builderActionGroup.registerTypeAdapter(Worker.class, new WorkerAdapter("action"));
                                    builderActionGroup.registerTypeAdapter(Machinery.class, new MachineryAdapter("action"));
                                    builderActionGroup.excludeFieldsWithoutExposeAnnotation();
                                    Gson gsonActionGroup = builderActionGroup.create();


                                    //ActionGroup
                                    actionGroup = gsonActionGroup.fromJson(response.toString(), ActionGroup.class);

                                    //Action
                                    JSONArray actionsArray = response.getJSONArray("actions");
                                    GsonBuilder builderAction = new GsonBuilder();
                                    Gson gsonAction = builderAction.create();
                                    // The planting data is the first element of the response's
                                    // "actions" array and is parsed with a plain Gson, so no
                                    // Expose filtering applies to it.
                                    action = gsonAction.fromJson(actionsArray.get(0).toString(), Planting.class);

                                    //Parse Dates
                                    if (actionGroup.getActionDate() != null && actionGroup.getActionDateEnd() != null) {
                                        // Server dates are rewritten into the app's display format
                                        // before binding, and onPostExecute parses them back with
                                        // DateUtils.parseApp.
                                        actionGroup.setActionDate(DateUtils.formatApp(actionGroup.getActionDate()));
                                        actionGroup.setActionDateEnd(DateUtils.formatApp(actionGroup.getActionDateEnd()));
                                    }
                                    //Set view model
                                    globalBinding.setActionGroup(actionGroup);
                                    binding.setAction(action);
                                    success = true;
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Log.w(PlantingActivity.class.getSimpleName(), "Error parsing ActionGroup data");
                                    success = false;
                                }

                                return success;
                            }

                            @Override
                            public void onPostExecute(Boolean result) {
                                if (result) {
                                    //Parse Dates
                                    if (actionGroup.getActionDate() != null && actionGroup.getActionDateEnd() != null) {
                                        Calendar calendarStart = Calendar.getInstance();
                                        calendarStart.setTime(DateUtils.parseApp(actionGroup.getActionDate()));
                                        Calendar calendarEnd = Calendar.getInstance();
                                        calendarEnd.setTime(DateUtils.parseApp(actionGroup.getActionDateEnd()));
                                        // The date pickers are initialized from the loaded dates,
                                        // replacing the current-time values set in init.
                                        ActionUtils.initDates(PlantingActivity.this, globalBinding, calendarStart, calendarEnd);
                                    }

                                    //Parse Duration
                                    if (actionGroup.getDuration() != null) {
                                        globalBinding.commonStartAction.commonStartActionTietHours.setText(ActionUtils.getHours(actionGroup.getDuration()));
                                        globalBinding.commonStartAction.commonStartActionTietMinutes.setText(ActionUtils.getMinutes(actionGroup.getDuration()));
                                    }

                                    //Set status spinner
                                    if (actionGroup.getStatus() != null) {
                                        // The status is stored as an id. Its position in
                                        // action_status_types_id is used as the spinner position,
                                        // so that array must follow the same order as
                                        // action_status_types.
                                        globalBinding.commonStartAction.commonStartActionSpiStatus
                                                .setSelection(SpinnerUtils.getIntIndex(
                                                        getResources().getIntArray(R.array.action_status_types_id),
                                                        actionGroup.getStatus()));
                                    }

                                    //Set Workers
                                    if (actionGroup.getWorkers() != null) {
                                        // clear and addAll keep the same list object that
                                        // setListeners passes to the assign-workers helper,
                                        // instead of swapping in the parsed list.
                                        workers.clear();
                                        workers.addAll(actionGroup.getWorkers());
                                        ActionUtils.updateWorkerButton(PlantingActivity.this, workers.size(),
                                                globalBinding.commonStartAction.commonStartActionButAssignWorkers);
                                    }

                                    //Set Machineries
                                    if (actionGroup.getMachineries() != null) {
                                        machinery.clear();
                                        machinery.addAll(actionGroup.getMachineries());
                                        ActionUtils.updateMachineryButton(PlantingActivity.this, machinery.size(),
                                                globalBinding.commonStartAction.commonStartActionButAssignMachinery);
                                    }

                                    //To select later the supplier
                                    if (action.getSupplier() != null) {
                                        // The supplier is matched by name against the locally held
                                        // suppliers list, not by id.
                                        binding.activityPlantingSpiSupplier.setSelection(ActionUtils.getSupplierIndex(suppliers, action.getSupplier().getName()));
                                    }

                                    //Set ActionProduct
                                    if (actionGroup.getProducts() != null) {
                                        ActionProduct product = actionGroup.getProducts().get(0);
                                        if (product != null) {
                                            if (product.getProduct() != null) {
                                                // In the edit path the spinner gets only the stored
                                                // product and is disabled, so the crop product of an
                                                // existing planting cannot be changed.
                                                // getCropProducts is not called on this path.
                                                cropProducts.add((CropProduct) product.getProduct());
                                                ActionUtils.populateCropProducts(PlantingActivity.this, cropProducts, binding.activityPlantingSpiCropProduct);
                                                binding.activityPlantingSpiCropProduct.setEnabled(false);
                                            }

                                            if (product.getUnits() != null) {
                                                binding.activityPlantingSpiUnits.setSelection(SpinnerUtils.getStringIndex(getResources().getStringArray(R.array.weight_units), product.getUnits()));
                                            }
                                            if (product.getQuantity() != null) {
                                                // These texts are set before setListeners attaches
                                                // the watchers, so the stored quantity and dose are
                                                // shown as saved and neither recomputes the other.
                                                binding.activityPlantingTietQuantity.setText(String.valueOf(product.getQuantity()));
                                            }

                                            if (product.getDose() != null) {
                                                binding.activityPlantingTietDose.setText(String.valueOf(product.getDose()));
                                            }
                                        }
                                    }

                                    //Sowing method selection
                                    if (action.getMetodo() != null) {
                                        binding.activityPlantingSpiMethod.setSelection(SpinnerUtils.getStringIndex(getResources().getStringArray(R.array.siembra_method_types), action.getMetodo()));
                                    }

                                    //Seed type selection
                                    if (action.getSeedType() != null) {
                                        binding.activityPlantingSpiSeedType.setSelection(SpinnerUtils.getStringIndex(getResources().getStringArray(R.array.seed_types), action.getSeedType()));
                                    }

                                    //Set listeners
                                    setListeners();

                                    globalBinding.activityGlobalActionPb.setVisibility(View.GONE);
                                    globalBinding.activityGlobalActionNsv.setVisibility(View.VISIBLE);

                                }

                            }

                            @Override
                            public void onError(VolleyError error) {
                                // Error reporting goes to RequestErrorListener. The progress bar
                                // is hidden here, but the form is not made visible.
                                RequestErrorListener requestErrorListener = new RequestErrorListener(PlantingActivity.this);
                                requestErrorListener.onErrorResponse(error);
                                globalBinding.activityGlobalActionPb.setVisibility(View.GONE);
                            }
                        });

    }

    /**
     * Runs every check without stopping early, so each invalid field gets its own error. Because
     * each failure requests focus, the last failing field ends up focused. Empty hours or minutes
     * pass; hours above 99 or minutes above 59 fail.
     */
    public boolean isActionValid() {
        boolean isValid = true;
        String hoursSTR = globalBinding.commonStartAction.commonStartActionTietHours.getText().toString().trim();
        String minutesSTR = globalBinding.commonStartAction.commonStartActionTietMinutes.getText().toString().trim();

        if(!hoursSTR.isEmpty() && Integer.valueOf(hoursSTR) > 99) {
            globalBinding.commonStartAction.commonStartActionTietHours.setError(getString(R.string.common_start_action_error_hours_max));
            globalBinding.commonStartAction.commonStartActionTietHours.requestFocus();
            isValid = false;
        }

        if(!minutesSTR.isEmpty() && Integer.valueOf(minutesSTR) > 59) {
            globalBinding.commonStartAction.commonStartActionTietMinutes.setError(getString(R.string.common_start_action_error_minutes_max));
            globalBinding.commonStartAction.commonStartActionTietMinutes.requestFocus();
            isValid = false;
        }

        String quantitySTR = binding.activityPlantingTietQuantity.getText().toString().trim();
        // Text that is not a valid number counts as 0, so empty or malformed input fails the same
        // zero check below.
        Float quantity = RegexUtils.isNumberValid(quantitySTR) ? Float.valueOf(quantitySTR) : 0;
        // Values within 1e-8 of zero count as zero. For example, "0.000" fails while "0.5" passes.
        if (Math.abs(quantity - 0) < 0.00000001) {
            binding.activityPlantingTietQuantity.setError(getString(R.string.activity_planting_error_quantity));
            binding.activityPlantingTietQuantity.requestFocus();
            isValid = false;
        }

        String doseSTR = binding.activityPlantingTietDose.getText().toString().trim();
        Float dose = RegexUtils.isNumberValid(doseSTR) ? Float.valueOf(doseSTR) : 0;
        if (Math.abs(dose - 0) < 0.00000001) {
            binding.activityPlantingTietDose.setError(getString(R.string.activity_planting_error_dose));
            binding.activityPlantingTietDose.requestFocus();
            isValid = false;
        }

        return isValid;
    }

    /**
     * Fetches the crop products for the group's crop species and appends each entry of "data" to
     * cropProducts. It needs initNewData to have set the crop species first.
     */
    public void getCropProducts() {
        RequestManager.queue()
                .useBackgroundQueue()
                .addRequest(new CropProductRequest(
                                "create", farmDataSource.getCurrentFarmgroupID(),
                                actionGroup.getCropSpecie().getId(), 0),
                        new RequestCallback<JSONObject, Boolean>() {

                            @Override
                            public Boolean doInBackground(JSONObject response) {
                                Log.i(PlantingActivity.class.getSimpleName(),
                                        "CropProduct Response Received: " + response.toString());

                                // success stays null when the response has no "success" field,
                                // which onPostExecute treats like a failure.
                                Boolean success = null;
                                try {
                                    if (response.has("success")) {
                                        success = response.getBoolean("success");
                                        // A success response without "data" still returns true,
                                        // and the spinner is then populated with whatever
                                        // cropProducts already holds.
                                        if (success && response.has("data")) {
                                            JSONArray dataArray = response.getJSONArray("data");
                                            Gson gson = new Gson();
                                            for (int i = 0; i < dataArray.length(); i++) {
                                                JSONObject cropProductJSON = dataArray.getJSONObject(i);
                                                CropProduct cropProduct = gson.fromJson(cropProductJSON.toString(), CropProduct.class);
                                                cropProducts.add(cropProduct);
                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Log.w(PlantingActivity.class.getSimpleName(), "Error parsing CropProduct data");
                                }
                                return success;
                            }

                            @Override
                            public void onPostExecute(Boolean result) {
                                //Result is null when the response has no "success" field
                                if (Boolean.TRUE.equals(result)) {
                                    // Only a true result fills the spinner and reveals the form. A
                                    // false or null result leaves the progress bar showing.
                                    ActionUtils.populateCropProducts(PlantingActivity.this, cropProducts, binding.activityPlantingSpiCropProduct);
                                    globalBinding.activityGlobalActionPb.setVisibility(View.GONE);
                                    globalBinding.activityGlobalActionNsv.setVisibility(View.VISIBLE);
                                }

                            }

                            @Override
                            public void onError(VolleyError error) {
                                // Unlike the read request's error path, this one also shows the
                                // form, so the user can continue with an empty crop product
                                // spinner.
                                RequestErrorListener requestErrorListener = new RequestErrorListener(PlantingActivity.this);
                                requestErrorListener.onErrorResponse(error);
                                globalBinding.activityGlobalActionPb.setVisibility(View.GONE);
                                globalBinding.activityGlobalActionNsv.setVisibility(View.VISIBLE);
                            }
                        });
    }

    //Callback from dialogs to pass back the newly worker
    @Override
    public void onSaveWorker(Worker worker) {
        // The new worker is stored locally and appended to the shared list. That list is then set
        // on the group, so the group and the assign helper see the same list.
        WorkerDataSource workerDataSource = new WorkerDataSource(this);
        workerDataSource.save(worker);
        workers.add(worker);
        actionGroup.setWorkers(workers);
        ActionUtils.updateWorkerButton(this, workers.size(), globalBinding.commonStartAction.commonStartActionButAssignWorkers);
    }

    //Callback from dialogs to pass back the newly machinery
    @Override
    public void onSaveMachinery(Machinery m) {
        // Same flow as onSaveWorker: the machinery is persisted locally, appended to the shared
        // list, and the button count is updated.
        MachineryDataSource machineryDataSource = new MachineryDataSource(this);
        machineryDataSource.save(m);
        machinery.add(m);
        actionGroup.setMachineries(machinery);
        ActionUtils.updateMachineryButton(this, machinery.size(), globalBinding.commonStartAction.commonStartActionButAssignMachinery);
    }

    //Callback from dialog to pass back the worker list selected
    @Override
    public void onSelectWorkerList(ArrayList<Worker> workerList) {
        // The list is updated in place, so the reference held since setListeners stays valid. The
        // group is pointed at it again in case it held a different list.
        workers.clear();
        workers.addAll(workerList);
        actionGroup.setWorkers(workers);
        ActionUtils.updateWorkerButton(this, workers.size(), globalBinding.commonStartAction.commonStartActionButAssignWorkers);
    }

    //Callback from dialog to return all the machinery selected
    @Override
    public void onSelectMachineryList(ArrayList<Machinery> machineryList) {
        // Same in-place replacement as onSelectWorkerList, so the list handed to the
        // assign-machinery helper keeps up to date.
        machinery.clear();
        machinery.addAll(machineryList);
        actionGroup.setMachineries(machinery);
        ActionUtils.updateMachineryButton(this, machinery.size(), globalBinding.commonStartAction.commonStartActionButAssignMachinery);
    }

    //Callback from dialog to pass back the newly supplier
    @Override
    public void onSaveSupplier(Supplier supplier) {
        // The whole list, including the new supplier, is passed to the data source. The adapter is
        // refreshed because it is backed by this same list.
        this.suppliers.add(supplier);
        supplierDataSource.save(suppliers);
        adapterSupplier.notifyDataSetChanged();

        // The new supplier is last, so with three existing suppliers it lands at index 3 and is
        // selected there.
        binding.activityPlantingSpiSupplier.setSelection(this.suppliers.size() - 1);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_action, menu);
        MenuItem iconDelete = menu.findItem(R.id.menu_delete_action);
        // Delete makes sense only for a stored action, so the item is hidden when the operation is
        // "new".
        iconDelete.setVisible(!bundleOperation.equals("new"));

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.menu_delete_action:
                // Deletion asks for confirmation first. Only the positive button calls
                // ActionUtils.deleteAction with the farm group, campaign and group ids.
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialog);
                builder.setMessage(getString(R.string.action_delete_confirmation));
                builder.setPositiveButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        ActionUtils.deleteAction(PlantingActivity.this, globalBinding, item, farmDataSource.getCurrentFarmgroupID(), campaignDataSource.getCurrentCampaignID(), actionGroup.getId());
                    }
                });
                builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // User aborted
                    }
                });
                builder.show();
                break;
            default:
                break;
        }
        // Every item, including delete, is also passed to the superclass so that default handling
        // such as the up button still applies.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        //Flush pending Mixpanel events
        AppController.getMixpanelAPI().flush();

        super.onDestroy();
    }
}
