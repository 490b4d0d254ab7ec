/*
 * Builds the create and edit screen for one phytosanitary treatment action
 * ("tratamiento_fitosanitario"): a Fito plus the ActionGroup that holds its dates, status,
 * workers, machinery and products. onCreate puts the fito layout inside the shared action layout,
 * then runs init and setActionBar, then either fills defaults from the intent's crops or reads the
 * saved group from the server. Both paths end in setListeners and updateViews. The workers,
 * machinery and products lists are refilled in place (clear then addAll), so the same objects
 * given to the adapter and ActionUtils in init and setListeners stay in use. Dialog callbacks
 * change these lists and call updateViews, which locks the type inputs while products exist.
 * Finalize validates the form and hands everything to ActionUtils.saveAction.
 */
package com.elsalia.activity.action.types;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.elsalia.AppController;
import com.elsalia.R;
import com.elsalia.adapter.RecyclerViewActionProductFitoAdapter;
import com.elsalia.database.CampaignDataSource;
import com.elsalia.database.FarmDataSource;
import com.elsalia.database.MachineryDataSource;
import com.elsalia.database.WorkerDataSource;
import com.elsalia.databinding.ActivityFitoBinding;
import com.elsalia.databinding.ActivityGlobalActionBinding;
import com.elsalia.dialog.AddCustomMachineryDialog;
import com.elsalia.dialog.AddCustomWorkerDialog;
import com.elsalia.dialog.AddProductFitoDialog;
import com.elsalia.dialog.SelectMachineryDialog;
import com.elsalia.dialog.SelectWorkerDialog;
import com.elsalia.entity.action.ActionGroup;
import com.elsalia.entity.action.ActionProduct;
import com.elsalia.entity.action.types.Fito;
import com.elsalia.entity.generic_data.Machinery;
import com.elsalia.entity.generic_data.ProductFito;
import com.elsalia.entity.generic_data.Worker;
import com.elsalia.entity.parcel.Crop;
import com.elsalia.entity.warehouse.Product;
import com.elsalia.service.action.ActionRequest;
import com.elsalia.util.DateUtils;
import com.elsalia.util.RegexUtils;
import com.elsalia.util.SpinnerUtils;
import com.elsalia.util.ViewUtils;
import com.elsalia.util.action.ActionUtils;
import com.elsalia.util.gson.TypeAdapter.MachineryAdapter;
import com.elsalia.util.gson.TypeAdapter.ProductAdapter;
import com.elsalia.util.gson.TypeAdapter.WorkerAdapter;
import com.elsalia.util.http.RequestCallback;
import com.elsalia.util.http.RequestErrorListener;
import com.elsalia.util.http.RequestManager;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FitoActivity extends AppCompatActivity
        implements AddProductFitoDialog.OnSaveListener, AddCustomWorkerDialog.OnSaveListener,
        AddCustomMachineryDialog.OnSaveListener, RecyclerViewActionProductFitoAdapter.OnDeleteListener,
        SelectWorkerDialog.OnSelectWorkerListListener, SelectMachineryDialog.OnSelectMachineryListListener {

    /**
     * Binding of the shared outer layout: toolbar, progress bars, dates, status, worker and
     * machinery buttons, and the finalize button.
     */
    private ActivityGlobalActionBinding globalBinding;
    /**
     * Binding of the fito-specific layout, which is inflated without a parent and added into the
     * container of globalBinding.
     */
    private ActivityFitoBinding binding;
    private CampaignDataSource campaignDataSource;
    private FarmDataSource farmDataSource;
    /**
     * Read from the intent extras. "new" selects the create path and any other value selects the
     * edit path; because it is compared with equals, the extra must be present.
     */
    private String bundleOperation;
    /**
     * Treatment being edited; on the edit path it is replaced as a whole by the object parsed from
     * the server response.
     */
    private Fito action;
    /**
     * On the edit path this first holds the parcelled group, which supplies the id for the read
     * request, and is then replaced by the parsed response.
     */
    private ActionGroup actionGroup;
    private Bundle bundle;
    /**
     * A single dialog instance is reused; its arguments are reset to the current divisor before
     * each show.
     */
    private AddProductFitoDialog addProductFitoDialog;
    private ArrayList<Worker> workers;
    private ArrayList<Machinery> machinery;
    /**
     * Products added to this action and shown by the adapter. Whether it is empty decides if the
     * type, surface and volume inputs can still be edited.
     */
    private ArrayList<ActionProduct> products;
    private RecyclerViewActionProductFitoAdapter adapter;
    /**
     * Filled from the bundle only on the create path; on the edit path it stays an empty list and
     * is passed that way to saveAction.
     */
    private ArrayList<Crop> crops;
    /**
     * Kept as fields so each listener can detach and reattach the other one while clearing the
     * opposite radio group.
     */
    private RadioGroup.OnCheckedChangeListener listenerLeft, listenerRight;
    /**
     * The five per-type layouts; updateViews shows only the one that is the same object as
     * layoutType.
     */
    private ArrayList<LinearLayout> linearLayoutsTypes;
    /**
     * Starts as a detached placeholder that matches none of linearLayoutsTypes, until updateViews
     * assigns the layout for the current type.
     */
    private LinearLayout layoutType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fito binding must exist before init, because init reads its views.
        super.onCreate(savedInstanceState);
        globalBinding = DataBindingUtil.setContentView(this, R.layout.activity_global_action);
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_fito, null, false);
        globalBinding.activityGlobalActionLlAction.addView(binding.getRoot());

        // init must run before setActionBar and the data branch, since it sets bundleOperation,
        // which both of them read.
        init();
        setActionBar();

        if (bundleOperation.equals("new"))
            initNewData();
        else
            initEditData();
    }

    /**
     * Initialize the needed attributes
     */
    public void init() {
        action = new Fito();
        actionGroup = new ActionGroup();
        // getExtras returns null when the intent has no extras, and the next line would then
        // throw.
        bundle = getIntent().getExtras();
        bundleOperation = bundle.getString("bundleOperation");

        farmDataSource = new FarmDataSource(this);
        campaignDataSource = new CampaignDataSource(this);

        workers = new ArrayList<>();
        machinery = new ArrayList<>();
        crops = new ArrayList<>();
        products = new ArrayList<>();

        linearLayoutsTypes = new ArrayList<>();
        linearLayoutsTypes.add(binding.activityFitoLayoutTypeCrop);
        linearLayoutsTypes.add(binding.activityFitoLayoutTypePostHarvest);
        linearLayoutsTypes.add(binding.activityFitoLayoutTypeSeed);
        linearLayoutsTypes.add(binding.activityFitoLayoutTypeTransport);
        linearLayoutsTypes.add(binding.activityFitoLayoutTypeLocal);
        // Because this placeholder is in no list, no type layout counts as current until
        // updateViews runs.
        layoutType = new LinearLayout(this);

        addProductFitoDialog = new AddProductFitoDialog();

        // The adapter is built over the products list itself, so later changes to products
        // followed by notifyDataSetChanged update the list on screen.
        adapter = new RecyclerViewActionProductFitoAdapter(this, products);
        binding.activityFitoRvProducts.setLayoutManager(new LinearLayoutManager(this));
        binding.activityFitoRvProducts.setAdapter(adapter);

        // Both dates start as now; the edit path calls initDates again with the loaded dates once
        // the response arrives.
        ActionUtils.initDates(this, globalBinding, Calendar.getInstance(), Calendar.getInstance());
        SpinnerUtils.populateStringSpinner(this, R.array.action_status_types, globalBinding.commonStartAction.commonStartActionSpiStatus);
        // Spinner positions line up with R.array.techniques_id, which the selection listener
        // indexes by position.
        SpinnerUtils.populateStringSpinner(this, R.array.techniques, binding.activityFitoSpiTechnique);
    }

    public void setActionBar() {
        setSupportActionBar(globalBinding.activityGlobalActionToolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The title string depends only on whether the operation is "new".
            String s = (bundleOperation.equals("new")) ? getResources().getString(R.string.activity_fito_title_new_fito) : getResources()
                    .getString(R.string.activity_fito_title_edit_fito);

            //The following line of code allows to show the trash icon
            invalidateOptionsMenu();
            getSupportActionBar().setTitle(s);
        }
    }

    public void initNewData() {
        // The create path builds a fresh group of this type, dated today for both start and end.
        actionGroup.setType("tratamiento_fitosanitario");
        actionGroup.setActionDate(DateUtils.formatApp(new Date()));
        actionGroup.setActionDateEnd(DateUtils.formatApp(new Date()));
        actionGroup.setStatus(3);

        // Define default data
        action.setType("crop");
        // Defaults match the initial form: type crop, no advice, and "buena" efficacy.
        action.setAsesoramiento(false);
        action.setEficacia("buena");

        // The crops list must hold at least one crop, because the species is taken from the first
        // entry with get(0).
        crops = bundle.getParcelableArrayList("crops");
        actionGroup.setTotalArea(ActionUtils.getTotalArea(crops));
        actionGroup.setCropSpecie(crops.get(0).getCropSpecie());

        // The treated surface starts equal to the total area, which matches the entire-surface
        // option being checked.
        action.setSuperficieTratada(actionGroup.getTotalArea());
        globalBinding.commonStartAction.commonStartActionSpiStatus.setSelection(2);
        String message = getString(R.string.activity_fito_layout_type_crop_message) + " " + actionGroup.getTotalArea() + " ha";
        binding.activityFitoItemLayoutTypeCrop.layoutActivityFitoTypeCropTvMessage.setText(message);

        // Listeners are attached and the views updated before the objects are bound to the
        // layouts.
        setListeners();
        updateViews();

        binding.setAction(action);
        binding.setActionGroup(actionGroup);
        globalBinding.setActionGroup(actionGroup);
    }

    public void initEditData() {
        // The content stays hidden behind the progress bar until the response has been applied in
        // onPostExecute.
        globalBinding.activityGlobalActionPb.setVisibility(View.VISIBLE);
        globalBinding.activityGlobalActionNsv.setVisibility(View.GONE);

        actionGroup = bundle.getParcelable("actionGroup");
        // Only the id of the parcelled group is used here; the full group is loaded by the
        // request.
        getActionGroup();
    }

    private void setListeners() {
        // Populate and send to Action Util
        ActionUtils.setListenerCreateWorker(this, globalBinding.commonStartAction.commonStartActionIbNewWorker);
        // Shared buttons for creating and assigning workers and machinery and for the status
        // spinner are wired through ActionUtils, which is given the lists and the group.
        ActionUtils.setListenerCreateMachinery(this, globalBinding.commonStartAction.commonStartActionIbNewMachinery);
        ActionUtils.setListenerAssignWorkers(this, globalBinding.commonStartAction.commonStartActionButAssignWorkers, workers);
        ActionUtils.setListenerAssignMachinery(this, globalBinding.commonStartAction.commonStartActionButAssignMachinery, machinery);
        ActionUtils.setListenerStatus(this, globalBinding.commonStartAction.commonStartActionSpiStatus, actionGroup);

        // Radio group of treated surface
        binding.activityFitoItemLayoutTypeCrop.layoutActivityFitoTypeCropRgTreatedSurface
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int i) {
                        // With the entire-surface option, the treated surface becomes the total
                        // area, the message shows that area, and the input is cleared. Clearing
                        // the input fires the TextWatcher, which also falls back to the total
                        // area. With any other choice the surface is set to 0 until the
                        // add-product button reads the input.
                        if (i == R.id.layout_activity_fito_type_crop_rb_entire_surface) {
                            action.setSuperficieTratada(actionGroup.getTotalArea());

                            String message = getString(R.string.activity_fito_layout_type_crop_message) + " " +
                                    actionGroup.getTotalArea() + " ha";
                            binding.activityFitoItemLayoutTypeCrop.layoutActivityFitoTypeCropTvMessage.setText(message);
                            binding.activityFitoTietTreatedSurface.setText("");
                        } else
                            action.setSuperficieTratada(0F);

                        // This shows or hides the treated-surface input according to the option
                        // just chosen.
                        updateViews();
                        binding.setAction(action);
                    }
                });

        // Text change for treated surface to update the message
        binding.activityFitoTietTreatedSurface.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String s;
                // The message follows the typed value and falls back to the total area when the
                // input is empty. For example, typing "3" shows the message followed by "3 ha".
                if (charSequence.length() > 0)
                    s = getString(R.string.activity_fito_layout_type_crop_message) + " " + charSequence.toString() + " ha";
                else
                    s = getString(R.string.activity_fito_layout_type_crop_message) + " " +
                            actionGroup.getTotalArea() + " ha";

                binding.activityFitoItemLayoutTypeCrop.layoutActivityFitoTypeCropTvMessage.setText(s);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Checkbox of advice
        binding.activityFitoItemLayoutTypeCrop.layoutActivityFitoTypeCropCbAdvice
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        action.setAsesoramiento(b);
                    }
                });

        // RadioGroup Left and Right
        listenerLeft = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // -1 means no button is checked and is ignored, so a cleared group never changes
                // the type.
                if (i != -1) {
                    // The two groups act as one exclusive choice among the five types. The other
                    // group's listener is removed while it is cleared, so its callback cannot run,
                    // and is then put back.
                    binding.activityFitoRgTypeRight.setOnCheckedChangeListener(null);
                    binding.activityFitoRgTypeRight.clearCheck();
                    binding.activityFitoRgTypeRight.setOnCheckedChangeListener(listenerRight);

                    // Crop keeps the current surface and advice. Harvest and seed reset the
                    // surface to the total area and turn advice off, since only the crop layout
                    // offers those inputs.
                    switch (i) {
                        case R.id.activity_fito_rb_type_crop:
                            action.setType("crop");
                            break;
                        case R.id.activity_fito_rb_type_post_harvest:
                            action.setType("harvest");
                            action.setSuperficieTratada(actionGroup.getTotalArea());
                            action.setAsesoramiento(false);
                            break;
                        case R.id.activity_fito_rb_type_seed:
                            action.setType("seed");
                            action.setSuperficieTratada(actionGroup.getTotalArea());
                            action.setAsesoramiento(false);
                            break;
                    }

                    binding.setAction(action);
                    updateViews();
                }
            }
        };

        listenerRight = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i != -1) {
                    binding.activityFitoRgTypeLeft.setOnCheckedChangeListener(null);
                    binding.activityFitoRgTypeLeft.clearCheck();
                    binding.activityFitoRgTypeLeft.setOnCheckedChangeListener(listenerLeft);
                    
                    switch (i) {
                        case R.id.activity_fito_rb_type_local:
                            action.setType("local");
                            break;
                        case R.id.activity_fito_rb_type_transport:
                            action.setType("transport");
                            break;
                    }

                    // Both right-hand types reset the surface to the total area and turn advice
                    // off, whichever button was picked.
                    action.setSuperficieTratada(actionGroup.getTotalArea());
                    action.setAsesoramiento(false);

                    binding.setAction(action);
                    updateViews();
                }
            }
        };

        binding.activityFitoRgTypeLeft.setOnCheckedChangeListener(listenerLeft);
        binding.activityFitoRgTypeRight.setOnCheckedChangeListener(listenerRight);

        // Button to add products
        binding.activityFitoButAddProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The divisor sent to the product dialog depends on the type. For crop with the
                // entire surface it is the total area; for crop with a partial surface it is the
                // typed surface. For the other types it is the typed volume, which is also stored
                // on the action. Examples: a partial surface of 4 gives divisor 4; harvest with
                // volume 200 gives divisor 200, and the treated surface is set to the total area.
                if (areTypeFieldsValid()) {
                    Float divisor;

                    if (action.getType().equals("crop")) {
                        // Check if its entire surface or a treated surface
                        if (binding.activityFitoItemLayoutTypeCrop.layoutActivityFitoTypeCropRbEntireSurface.isChecked())
                            divisor = actionGroup.getTotalArea();
                        else
                            divisor = Float.valueOf(binding.activityFitoTietTreatedSurface.getText().toString().trim());
                    } else {
                        // Reached only after areTypeFieldsValid has accepted the volume as a
                        // non-zero number.
                        divisor = Float.valueOf(binding.activityFitoTietVolume.getText().toString().trim());
                        action.setVolume(divisor);
                    }

                    // Only crop records the divisor as the treated surface; the other types record
                    // the total area.
                    action.setSuperficieTratada((action.getType().equals("crop")) ? divisor : actionGroup.getTotalArea());

                    Bundle bundleDialog = new Bundle();
                    bundleDialog.putFloat("divisor", divisor);
                    addProductFitoDialog.setArguments(bundleDialog);
                    addProductFitoDialog.show(getSupportFragmentManager(), "");
                }
            }
        });

        // Technique
        binding.activityFitoSpiTechnique.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                /* Index 0 sets a null technique */
                action.setTechnique((i != 0) ? getResources().getIntArray(R.array.techniques_id)[i] : null);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        
        // Efficiency
        binding.activityFitoRgEfficiency.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The checked button maps to the efficacy strings "mala", "regular" or "buena";
                // any other id leaves the value unchanged.
                switch (i) {
                    case R.id.activity_fito_rb_efficiency_bad:
                        action.setEficacia("mala");
                        break;
                    case R.id.activity_fito_rb_efficiency_regular:
                        action.setEficacia("regular");
                        break;
                    case R.id.activity_fito_rb_efficiency_good:
                        action.setEficacia("buena");
                        break;
                }
            }
        });

        // Button to finish Action
        globalBinding.activityGlobalActionButFinalize.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Once the form is valid, the button is disabled and the app-bar progress
                        // is shown, so repeated taps cannot start another save. The products are
                        // copied into the group before saving, and saveAction receives the same
                        // group object that was just bound.
                        if (isActionValid()) {
                            globalBinding.activityGlobalActionAppBarPb.setVisibility(View.VISIBLE);
                            globalBinding.activityGlobalActionButFinalize.setEnabled(false);
                            actionGroup.setProducts(products);
                            binding.setActionGroup(actionGroup);
                            globalBinding.setActionGroup(actionGroup);
                            ActionUtils.saveAction(FitoActivity.this, globalBinding, globalBinding.getActionGroup(), action,
                                    bundleOperation, crops);
                        }
                    }
                });
    }

    public void getActionGroup() {
        // A background "read" request for the group, keyed by the current farm group, the current
        // campaign and the group id. doInBackground parses the response, and onPostExecute applies
        // it to the views.
        RequestManager.queue().useBackgroundQueue().addRequest(new ActionRequest("read", farmDataSource.getCurrentFarmgroupID(),
                campaignDataSource.getCurrentCampaignID(),
                actionGroup.getId()),
                new RequestCallback<JSONObject, Boolean>() {
                    @Override
                    public Boolean doInBackground(JSONObject response) {
                        Log.i(FitoActivity.class.getSimpleName(), "ActionGroup Response Received: " + response.toString());
                        boolean result;

                        try {
                            // First Convert only the Action Group
                            GsonBuilder gsonbuilderActionGroup = new GsonBuilder();

                            // Register adapters for products, workers and machinery
                            gsonbuilderActionGroup.registerTypeAdapter(Product.class, new ProductAdapter(ProductFito.class.getName()));
                            gsonbuilderActionGroup.registerTypeAdapter(Worker.class, new WorkerAdapter("action"));
                            gsonbuilderActionGroup.registerTypeAdapter(Machinery.class, new MachineryAdapter("action"));
                            gsonbuilderActionGroup.excludeFieldsWithoutExposeAnnotation();

                            actionGroup = gsonbuilderActionGroup.create().fromJson(response.toString(), ActionGroup.class);

                            // Now, convert the Action
                            JSONArray jsonArrayActions = response.getJSONArray("actions");
                            // The action is parsed from the first element of "actions" with a
                            // plain Gson, without the @Expose filter. An empty array makes get(0)
                            // throw JSONException, which leads to result false.
                            GsonBuilder gsonbuilderAction = new GsonBuilder();

                            action = gsonbuilderAction.create().fromJson(jsonArrayActions.get(0).toString(), Fito.class);

                            // Transform the dates of the ActionGroup to the app format
                            if (actionGroup.getActionDate() != null && actionGroup.getActionDateEnd() != null) {
                                actionGroup.setActionDate(DateUtils.formatApp(actionGroup.getActionDate()));
                                actionGroup.setActionDateEnd(DateUtils.formatApp(actionGroup.getActionDateEnd()));
                            }

                            binding.setAction(action);
                            binding.setActionGroup(actionGroup);
                            globalBinding.setActionGroup(actionGroup);

                            result = true;
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.w(FitoActivity.class.getSimpleName(), "Error parsing ActionGroup data");
                            result = false;
                        }
                        return result;
                    }

                    @Override
                    public void onPostExecute(Boolean result) {
                        // A false result is sent through onError as a ParseError, so parse
                        // failures share the network error handling.
                        if(result){
                            // Initialize dates
                            if (actionGroup.getActionDate() != null && actionGroup.getActionDateEnd() != null) {
                                Calendar calendarStart = Calendar.getInstance();
                                calendarStart.setTime(DateUtils.parseApp(actionGroup.getActionDate()));

                                Calendar calendarEnd = Calendar.getInstance();
                                calendarEnd.setTime(DateUtils.parseApp(actionGroup.getActionDateEnd()));

                                ActionUtils.initDates(FitoActivity.this, globalBinding, calendarStart, calendarEnd);
                            }

                            // Duration
                            if (actionGroup.getDuration() != null) {
                                globalBinding.commonStartAction.commonStartActionTietHours
                                        .setText(ActionUtils.getHours(actionGroup.getDuration()));
                                globalBinding.commonStartAction.commonStartActionTietMinutes
                                        .setText(ActionUtils.getMinutes(actionGroup.getDuration()));
                            }

                            // Status
                            if (actionGroup.getStatus() != null) {
                                globalBinding.commonStartAction.commonStartActionSpiStatus
                                        .setSelection(SpinnerUtils.getIntIndex(getResources()
                                                .getIntArray(R.array.action_status_types_id), actionGroup.getStatus()));
                            }

                            // Workers
                            if (actionGroup.getWorkers() != null) {
                                // The lists are refilled in place rather than replaced, so the
                                // objects handed to ActionUtils and the adapter stay current.
                                workers.clear();
                                workers.addAll(actionGroup.getWorkers());
                                ActionUtils.updateWorkerButton(FitoActivity.this, workers.size(),
                                        globalBinding.commonStartAction.commonStartActionButAssignWorkers);
                            }

                            // Machinery
                            if (actionGroup.getMachineries() != null) {
                                machinery.clear();
                                machinery.addAll(actionGroup.getMachineries());
                                ActionUtils.updateMachineryButton(FitoActivity.this, machinery.size(),
                                        globalBinding.commonStartAction.commonStartActionButAssignMachinery);
                            }

                            // Products
                            if (actionGroup.getProducts() != null) {
                                products.clear();
                                products.addAll(actionGroup.getProducts());
                                adapter.notifyDataSetChanged();
                            }

                            // Technique
                            if (action.getTechnique() != null) {
                                // A non-zero technique value is used directly as the spinner
                                // position, and 0 selects position 10. This differs from
                                // onItemSelected, which maps a position to an id through
                                // techniques_id.
                                if (action.getTechnique() != 0)
                                    binding.activityFitoSpiTechnique.setSelection(action.getTechnique());
                                else
                                    binding.activityFitoSpiTechnique.setSelection(10);
                            }

                            // Treated surface
                            if (action.getSuperficieTratada() != null) {
                                // Filled before setListeners adds the TextWatcher, so this setText
                                // does not run the watcher.
                                binding.activityFitoTietTreatedSurface.setText(String.valueOf(action.getSuperficieTratada()));

                                String message = getString(R.string.activity_fito_layout_type_crop_message) + " " +
                                        action.getSuperficieTratada() + " ha";
                                binding.activityFitoItemLayoutTypeCrop.layoutActivityFitoTypeCropTvMessage.setText(message);
                            }

                            // Volume
                            if (action.getVolume() != null)
                                binding.activityFitoTietVolume.setText(String.valueOf(action.getVolume()));

                            // Listeners are attached only after all fields are filled; then the
                            // views are updated and the content is shown in place of the progress
                            // bar.
                            setListeners();
                            updateViews();
                            globalBinding.activityGlobalActionPb.setVisibility(View.GONE);
                            globalBinding.activityGlobalActionNsv.setVisibility(View.VISIBLE);
                        } else {
                            onError(new ParseError());
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        // Error handling is delegated to RequestErrorListener. The progress bar is
                        // hidden, but the content view stays hidden.
                        RequestErrorListener requestErrorListener = new RequestErrorListener(FitoActivity.this);
                        requestErrorListener.onErrorResponse(error);
                        globalBinding.activityGlobalActionPb.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Fields required to add a Product
     */
    public boolean areTypeFieldsValid() {
        // Only the input that matters for the current type is checked: the partial treated surface
        // for crop, or the volume for every other type.
        boolean flag = true;

        if (action.getType().equals("crop")) {
            if (!binding.activityFitoItemLayoutTypeCrop.layoutActivityFitoTypeCropRbEntireSurface.isChecked()) {
                String treatedSurfaceSTR = binding.activityFitoTietTreatedSurface.getText().toString().trim();
                // Text that RegexUtils rejects is treated as 0, so it fails the zero check below
                // instead of reaching Float.valueOf.
                Float treatedSurface = (RegexUtils.isNumberValid(treatedSurfaceSTR)) ? Float.valueOf(treatedSurfaceSTR) : 0F;

                // Zero is detected with a small tolerance rather than exact equality. Example:
                // with a total of 10, "0" or "abc" fails this check, and "12" fails the next one.
                if (Math.abs(treatedSurface - 0F) < 0.00000001) {
                    binding.activityFitoTietTreatedSurface.setError(getString(R.string.activity_fito_error_treated_surface));
                    binding.activityFitoTietTreatedSurface.requestFocus();
                    flag = false;
                } else if (treatedSurface > actionGroup.getTotalArea()) {
                    binding.activityFitoTietTreatedSurface.setError(getString(R.string.activity_fito_error_treated_surface_total));
                    binding.activityFitoTietTreatedSurface.requestFocus();
                    flag = false;
                }
            }
        } else {
            String volumeSTR = binding.activityFitoTietVolume.getText().toString().trim();
            Float volume = (RegexUtils.isNumberValid(volumeSTR)) ? Float.valueOf(volumeSTR) : 0F;

            // Non-numeric or zero volume fails in the same way as the surface check above.
            if (Math.abs(volume - 0F) < 0.00000001) {
                binding.activityFitoTietVolume.setError(getString(R.string.activity_fito_error_volume));
                binding.activityFitoTietVolume.requestFocus();
                flag = false;
            }
        }

        return flag;
    }

    /**
     * Fields required to finalize the Action
     */
    public boolean isActionValid() {
        // Every check runs even after one fails, so all errors are flagged and focus ends on the
        // last failing field. For example, hours 100 and minutes 75 flag both fields, with focus
        // on minutes.
        boolean flag = true;

        String hoursSTR = globalBinding.commonStartAction.commonStartActionTietHours.getText().toString().trim();
        String minutesSTR = globalBinding.commonStartAction.commonStartActionTietMinutes.getText().toString().trim();

        // Empty hours or minutes are accepted. Integer.valueOf throws on text that is not an
        // integer, so these fields are expected to hold digits only.
        if (!hoursSTR.isEmpty() && Integer.valueOf(hoursSTR) > 99) {
            globalBinding.commonStartAction.commonStartActionTietHours.setError(getString(R.string.common_start_action_error_hours_max));
            globalBinding.commonStartAction.commonStartActionTietHours.requestFocus();
            flag = false;
        }

        if (!minutesSTR.isEmpty() && Integer.valueOf(minutesSTR) > 59) {
            globalBinding.commonStartAction.commonStartActionTietMinutes.setError(getString(R.string.common_start_action_error_minutes_max));
            globalBinding.commonStartAction.commonStartActionTietMinutes.requestFocus();
            flag = false;
        }

        // At least one product is required to finalize.
        if (products.isEmpty()) {
            Toast.makeText(this, R.string.activity_fito_error_no_products, Toast.LENGTH_SHORT).show();
            flag = false;
        }

        return flag;
    }

    /**
     * According to the action type selected by user
     * the layouts need to be shown and enabled
     */
    public void updateViews() {
        // Picks the layout and volume hint for the current type. An unknown type leaves layoutType
        // as it was.
        switch (action.getType()) {
            case "crop":
                layoutType = binding.activityFitoLayoutTypeCrop;
                // For crop, the surface input is visible only when the partial-surface option is
                // chosen.
                binding.activityFitoTilTreatedSurface
                        .setVisibility((binding.activityFitoItemLayoutTypeCrop.layoutActivityFitoTypeCropRbEntireSurface.isChecked()) ?
                                View.GONE : View.VISIBLE);
                break;
            case "harvest":
                layoutType = binding.activityFitoLayoutTypePostHarvest;
                binding.activityFitoTilVolume.setHint(getString(R.string.activity_fito_hint_type_post_harvest_volume));
                break;
            case "seed":
                layoutType = binding.activityFitoLayoutTypeSeed;
                binding.activityFitoTilVolume.setHint(getString(R.string.activity_fito_hint_type_seed_volume));
                break;
            case "local":
                binding.activityFitoTilVolume.setHint(getString(R.string.activity_fito_hint_type_local_volume));
                layoutType = binding.activityFitoLayoutTypeLocal;
                break;
            case "transport":
                layoutType = binding.activityFitoLayoutTypeTransport;
                binding.activityFitoTilVolume.setHint(getString(R.string.activity_fito_hint_type_transport_volume));
                break;
        }

        // The other types never show the treated surface; they use the volume input instead.
        if (!action.getType().equals("crop"))
            binding.activityFitoTilTreatedSurface.setVisibility(View.GONE);

        binding.activityFitoTilVolume.setVisibility((action.getType().equals("crop")) ?
                View.GONE : View.VISIBLE);

        // Only the matching type layout is shown, and the children of every type layout can be
        // edited only while no product has been added.
        for (LinearLayout linearLayout : linearLayoutsTypes) {
            linearLayout.setVisibility((linearLayout == layoutType) ? View.VISIBLE : View.GONE);
            ViewUtils.setEnabledChild(products.isEmpty(), linearLayout);
        }

        // Once a product exists, the surface and volume inputs lock, so the divisor already used
        // for those products stays fixed until the list is empty again.
        binding.activityFitoTilTreatedSurface.setEnabled(products.isEmpty());
        binding.activityFitoTietTreatedSurface.setEnabled(products.isEmpty());
        binding.activityFitoTilVolume.setEnabled(products.isEmpty());
        binding.activityFitoTietVolume.setEnabled(products.isEmpty());

        // This local variable hides the field named action. The type radio groups stay enabled
        // only on the create path with no products, so an edited action can never change its type.
        boolean action;

        if (products.isEmpty() && bundleOperation.equals("new"))
            action = true;
        else
            action = false;

        ViewUtils.setEnabledChild(action, binding.activityFitoRgTypeLeft);
        ViewUtils.setEnabledChild(action, binding.activityFitoRgTypeRight);

        binding.activityFitoLayoutProductsAdded.setVisibility((products.isEmpty()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onSaveWorker(Worker worker){
        // The new worker is saved through WorkerDataSource, added to the shared list, set on the
        // group, and counted on the assign button.
        WorkerDataSource workerDataSource = new WorkerDataSource(this);
        workerDataSource.save(worker);
        workers.add(worker);
        actionGroup.setWorkers(workers);
        ActionUtils.updateWorkerButton(FitoActivity.this, workers.size(),
                globalBinding.commonStartAction.commonStartActionButAssignWorkers);
    }

    @Override
    public void onSaveMachinery(Machinery machinery){
        MachineryDataSource machineryDataSource = new MachineryDataSource(this);
        machineryDataSource.save(machinery);
        // The parameter has the same name as the field, so the field is reached through this.
        this.machinery.add(machinery);
        actionGroup.setMachineries(this.machinery);
        ActionUtils.updateMachineryButton(FitoActivity.this, this.machinery.size(),
                globalBinding.commonStartAction.commonStartActionButAssignMachinery);
    }

    @Override
    public void onSelectWorkerList(ArrayList<Worker> workers) {
        // Replaces the selection in place, so the list object given to the assign listener stays
        // the same.
        this.workers.clear();
        this.workers.addAll(workers);
        actionGroup.setWorkers(this.workers);
        ActionUtils.updateWorkerButton(this, this.workers.size(),
                globalBinding.commonStartAction.commonStartActionButAssignWorkers);
    }

    @Override
    public void onSelectMachineryList(ArrayList<Machinery> machinery) {
        // Replaces the machinery selection in place, in the same way as onSelectWorkerList.
        this.machinery.clear();
        this.machinery.addAll(machinery);
        actionGroup.setMachineries(this.machinery);
        ActionUtils.updateMachineryButton(this, this.machinery.size(),
                globalBinding.commonStartAction.commonStartActionButAssignMachinery);
    }

    /**
     * Method implemented from the interface defined in AddProductFitoDialog
     * this method adds a product to the list when this is created
     *
     * @param productFito is the product added by user
     */
    @Override
    public void onSaveProductFito(ActionProduct productFito) {
        // After the product is added, updateViews locks the type, surface and volume inputs.
        products.add(productFito);
        adapter.notifyDataSetChanged();
        updateViews();
    }

    /**
     * Method implemented from the interface defined in RecyclerViewActionProductFitoAdapter
     * this method is called when a product is deleted from the list
     */
    @Override
    public void onDeleteProductFito() {
        // The list is not changed here; updateViews reads products.isEmpty() and unlocks the
        // inputs once the last product is gone.
        Toast.makeText(this, R.string.removed_success, Toast.LENGTH_SHORT).show();
        updateViews();
    }

    /**
     * SECTION MENU -> Menu declaration and action, the action is possible only if is an edit operation
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_action, menu);
        MenuItem iconDelete = menu.findItem(R.id.menu_delete_action);
        // Delete is offered only for edit operations, since a new action has no server id yet.
        iconDelete.setVisible(!bundleOperation.equals("new"));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        switch (item.getItemId()) {
            case R.id.menu_delete_action:
                // Delete asks for confirmation first. The positive button deletes by the current
                // farm group, campaign and group id through ActionUtils.
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialog);

                builder.setMessage(getString(R.string.action_delete_confirmation));

                builder.setPositiveButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        ActionUtils.deleteAction(FitoActivity.this, globalBinding, item, farmDataSource.getCurrentFarmgroupID(),
                                campaignDataSource.getCurrentCampaignID(), actionGroup.getId());
                    }
                });

                // Cancel only dismisses the dialog.
                builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // User cancelled the dialog
                    }
                });
                builder.show();
                break;

            default:
                break;
        }

        // Every item, including home, also goes to the superclass handler.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Queued Mixpanel events are flushed before the activity is destroyed.
        AppController.getMixpanelAPI().flush();
        super.onDestroy();
    }
}
