/*
 * Shows a form for creating or editing one irrigation action and the action group that wraps it,
 * built from a shared action layout that hosts an irrigation-specific layout. The intent extra
 * "bundleOperation" picks the path. For "new", defaults are filled from the crops passed in the
 * intent. Otherwise the form stays hidden while the group is fetched from the server, parsed and
 * bound. Listeners are attached only once the model objects are ready; the finalize button then
 * validates the inputs, copies the irrigation hours and flow into the action and hands everything
 * to ActionUtils to save. Dialog callbacks keep the worker and machinery lists, the group and the
 * button counters in step, and the options menu offers deletion only in edit mode.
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

import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.elsalia.AppController;
import com.elsalia.R;
import com.elsalia.database.CampaignDataSource;
import com.elsalia.database.FarmDataSource;
import com.elsalia.database.MachineryDataSource;
import com.elsalia.database.WorkerDataSource;
import com.elsalia.databinding.ActivityGlobalActionBinding;
import com.elsalia.databinding.ActivityIrrigationBinding;
import com.elsalia.dialog.AddCustomMachineryDialog;
import com.elsalia.dialog.AddCustomWorkerDialog;
import com.elsalia.dialog.SelectMachineryDialog;
import com.elsalia.dialog.SelectWorkerDialog;
import com.elsalia.entity.action.ActionGroup;
import com.elsalia.entity.action.types.Irrigation;
import com.elsalia.entity.generic_data.Machinery;
import com.elsalia.entity.generic_data.Worker;
import com.elsalia.entity.parcel.Crop;
import com.elsalia.service.action.ActionRequest;
import com.elsalia.util.DateUtils;
import com.elsalia.util.RegexUtils;
import com.elsalia.util.SpinnerUtils;
import com.elsalia.util.action.ActionUtils;
import com.elsalia.util.gson.TypeAdapter.MachineryAdapter;
import com.elsalia.util.gson.TypeAdapter.WorkerAdapter;
import com.elsalia.util.http.RequestCallback;
import com.elsalia.util.http.RequestErrorListener;
import com.elsalia.util.http.RequestManager;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IrrigationActivity extends AppCompatActivity
        implements AddCustomWorkerDialog.OnSaveListener, AddCustomMachineryDialog.OnSaveListener,
        SelectWorkerDialog.OnSelectWorkerListListener, SelectMachineryDialog.OnSelectMachineryListListener {

    /**
     * Binding for the irrigation-specific fields (hours, flow, flow units); its root view is
     * placed inside the shared layout held by globalBinding.
     */
    private ActivityIrrigationBinding binding;
    /**
     * Binding for the shared action screen: toolbar, progress bars, scroll view, the common start
     * block (dates, duration, status, workers, machinery) and the finalize button.
     */
    private ActivityGlobalActionBinding globalBinding;

    /**
     * The value "new" selects creation; any other value is treated as an edit of an existing
     * group.
     */
    private String bundleOperation;
    private Bundle bundle;

    private FarmDataSource farmDataSource;
    private CampaignDataSource campaignDataSource;

    /**
     * The same list instances are handed to the assign listeners in setListeners, so the callbacks
     * below change their contents with clear/addAll instead of replacing them.
     */
    private ArrayList<Worker> workers;
    private ArrayList<Machinery> machinery;
    private ArrayList<Crop> crops;

    /**
     * Replaced in edit mode, first by the parcel from the intent (used for its id) and then by the
     * object parsed from the server response.
     */
    private ActionGroup actionGroup;
    private Irrigation action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The shared layout becomes the content view, and the irrigation layout is inflated
        // without a parent and then added to its action container, so both bindings stay usable.
        globalBinding = DataBindingUtil.setContentView(this, R.layout.activity_global_action);
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_irrigation, null, false);
        globalBinding.activityGlobalActionLlAction.addView(binding.getRoot());

        // init must run first because setActionBar and the branch below read bundleOperation,
        // which init reads from the intent.
        init();
        setActionBar();

        if (bundleOperation.equals("new")) {
            initNewData();
        } else {
            initEditData();
        }
    }

    public void init() {
        action = new Irrigation();
        actionGroup = new ActionGroup();

        // The activity expects extras to be present; bundleOperation is read from them right away.
        bundle = getIntent().getExtras();
        bundleOperation = bundle.getString("bundleOperation");

        farmDataSource = new FarmDataSource(this);
        campaignDataSource = new CampaignDataSource(this);

        workers = new ArrayList<>();
        machinery = new ArrayList<>();
        crops = new ArrayList<>();

        // Both date pickers start at the current time; in edit mode they are set again once the
        // loaded dates are known.
        ActionUtils.initDates(this, globalBinding, Calendar.getInstance(), Calendar.getInstance());
        SpinnerUtils.populateStringSpinner(this, R.array.action_status_types, globalBinding.commonStartAction.commonStartActionSpiStatus);
        SpinnerUtils.populateStringSpinner(this, R.array.watering_volumes, binding.spiFlowUnits);
    }

    public void setActionBar() {
        setSupportActionBar(globalBinding.activityGlobalActionToolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            String title = bundleOperation.equals("new")
                    ? getResources().getString(R.string.title_activity_new_irrigation)
                    : getResources().getString(R.string.title_activity_edit_irrigation);

            // Rebuilds the options menu so onCreateOptionsMenu can hide or show the delete item
            // for the current operation.
            invalidateOptionsMenu();
            getSupportActionBar().setTitle(title);
        }
    }

    /**
     * Fills defaults for a new action group, then attaches listeners and binds the models; in this
     * path listeners are set at once because no loading is needed.
     */
    public void initNewData() {
        actionGroup.setType("riego");
        actionGroup.setActionDate(DateUtils.formatApp(new Date()));
        actionGroup.setActionDateEnd(DateUtils.formatApp(new Date()));
        actionGroup.setStatus(3);

        // The unit is taken from the same array index that the spinner selects next, so model and
        // view start on the same entry; for example, index 1 gives the second string of
        // watering_volumes to both.
        action.setUnit(getResources().getStringArray(R.array.watering_volumes)[1]);
        binding.spiFlowUnits.setSelection(1);

        // Get list of crops and update total area var in actionGroup
        crops = bundle.getParcelableArrayList("crops");

        // The total area and the crop specie come from the intent's "crops" list; the specie is
        // read from its first element, so the list is expected to hold at least one crop.
        actionGroup.setTotalArea(ActionUtils.getTotalArea(crops));
        actionGroup.setCropSpecie(crops.get(0).getCropSpecie());

        // The status spinner is set to position 2 while the group status was set to 3; the status
        // listener attached in setListeners then keeps the two linked.
        globalBinding.commonStartAction.commonStartActionSpiStatus.setSelection(2);

        setListeners();

        binding.setAction(action);
        globalBinding.setActionGroup(actionGroup);
    }

    /**
     * Shows the progress bar and hides the form until getActionGroup has loaded and bound the
     * data.
     */
    public void initEditData() {
        globalBinding.activityGlobalActionPb.setVisibility(View.VISIBLE);
        globalBinding.activityGlobalActionNsv.setVisibility(View.GONE);

        actionGroup = bundle.getParcelable("actionGroup");

        getActionGroup();
    }

    /**
     * Called once per path: at the end of initNewData, or in onPostExecute after loading. The
     * status listener captures the actionGroup reference current at that moment, so in edit mode
     * it receives the parsed group, not the intent parcel.
     */
    private void setListeners() {
        ActionUtils.setListenerCreateWorker(this, globalBinding.commonStartAction.commonStartActionIbNewWorker);
        ActionUtils.setListenerCreateMachinery(this, globalBinding.commonStartAction.commonStartActionIbNewMachinery);
        ActionUtils.setListenerAssignWorkers(this, globalBinding.commonStartAction.commonStartActionButAssignWorkers, workers);
        ActionUtils.setListenerAssignMachinery(this, globalBinding.commonStartAction.commonStartActionButAssignMachinery, machinery);
        ActionUtils.setListenerStatus(this, globalBinding.commonStartAction.commonStartActionSpiStatus, actionGroup);

        // Set listener to spinner
        binding.spiFlowUnits.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each spinner change writes the chosen unit string straight into the action, so
                // the saved unit always matches the visible selection.
                action.setUnit((String) binding.spiFlowUnits.getSelectedItem());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Nothing to do
            }
        });

        // Set listener onClick to button
        globalBinding.activityGlobalActionButFinalize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Verify if is a valid actionGroup
                if (isActionValid()) {
                    // Show progressBar loading
                    globalBinding.activityGlobalActionAppBarPb.setVisibility(View.VISIBLE);

                    // Disable button to avoid second click
                    globalBinding.activityGlobalActionButFinalize.setEnabled(false);

                    // Get values from input and save in corresponding class atributes
                    String horas = binding.tietHours.getText().toString().trim();
                    // Irrigation hours are optional: an empty field stores null, while a non-empty
                    // one was already checked by isActionValid.
                    action.setHoras(!horas.isEmpty() ? Float.valueOf(horas) : null);

                    String caudal = binding.tietFlow.getText().toString().trim();
                    // Flow has no empty check here because isActionValid checks it whatever its
                    // content before this point is reached.
                    action.setCaudal(Float.valueOf(caudal));

                    // Save action
                    ActionUtils.saveAction(IrrigationActivity.this, globalBinding, globalBinding.getActionGroup(), action, bundleOperation, crops);
                }
            }
        });
    }

    /**
     * Requests the group by farm group, campaign and group id on the background queue.
     * doInBackground parses the response into actionGroup and action, and onPostExecute fills the
     * views and reveals the form.
     */
    public void getActionGroup() {
        RequestManager.queue().useBackgroundQueue().addRequest(
                new ActionRequest("read", farmDataSource.getCurrentFarmgroupID(), campaignDataSource.getCurrentCampaignID(), actionGroup.getId()),
                new RequestCallback<JSONObject, Boolean>() {

                    @Override
                    public Boolean doInBackground(JSONObject response) {
                        Log.i(IrrigationActivity.class.getSimpleName(), "ActionGroup Response Received: " + response.toString());

                        // Stays false unless every parse step below completes, which sends
                        // onPostExecute to its error branch.
                        boolean responseData = false;

                        try {
                            // Parse data actionGroup to actionGroup object
                            GsonBuilder builderActionGroup = new GsonBuilder();
                            builderActionGroup.registerTypeAdapter(Worker.class, new WorkerAdapter("action"));
                            builderActionGroup.registerTypeAdapter(Machinery.class, new MachineryAdapter("action"));
                            // With this setting Gson only reads fields marked with @Expose;
                            // workers and machinery go through their own adapters built with
                            // "action".
                            builderActionGroup.excludeFieldsWithoutExposeAnnotation();
                            actionGroup = builderActionGroup.create().fromJson(response.toString(), ActionGroup.class);

                            // Parse data action to irrigation object
                            JSONArray actionsArray = response.getJSONArray("actions");
                            GsonBuilder builderAction = new GsonBuilder();
                            // Only the first element of the "actions" array is read as the
                            // irrigation; a plain Gson without the Expose filter is used here.
                            action = builderAction.create().fromJson(actionsArray.get(0).toString(), Irrigation.class);

                            // The server dates are rewritten through formatApp so that
                            // onPostExecute can read them back with parseApp; they are changed
                            // only when both start and end are present.
                            if (actionGroup.getActionDate() != null && actionGroup.getActionDateEnd() != null) {
                                actionGroup.setActionDate(DateUtils.formatApp(actionGroup.getActionDate()));
                                actionGroup.setActionDateEnd(DateUtils.formatApp(actionGroup.getActionDateEnd()));
                            }

                            // Set data to view (bind)
                            globalBinding.setActionGroup(actionGroup);
                            binding.setAction(action);

                            responseData = true;
                        } catch (JSONException | JsonParseException e) {
                            e.printStackTrace();

                            Log.w(IrrigationActivity.class.getSimpleName(), "Error parsing ActionGroup data");
                        }

                        // When this is false, onPostExecute reports the error and hides the
                        // progress bar, and the form stays hidden.
                        return responseData;
                    }

                    @Override
                    public void onPostExecute(Boolean result) {
                        // Verify if was an succeful parse operation
                        if (result) {
                            // Set date and duration
                            if (actionGroup.getActionDate() != null && actionGroup.getActionDateEnd() != null) {
                                // Start and end calendars are built from the app-format dates and
                                // passed to initDates, which replaces the current-time defaults
                                // set in init.
                                Calendar calendarStart = Calendar.getInstance();
                                calendarStart.setTime(DateUtils.parseApp(actionGroup.getActionDate()));

                                Calendar calendarEnd = Calendar.getInstance();
                                calendarEnd.setTime(DateUtils.parseApp(actionGroup.getActionDateEnd()));

                                ActionUtils.initDates(IrrigationActivity.this, globalBinding, calendarStart, calendarEnd);
                            }

                            // Set duration
                            if (actionGroup.getDuration() != null) {
                                // The stored duration is split into hours and minutes text by
                                // ActionUtils for the two common duration fields.
                                globalBinding.commonStartAction.commonStartActionTietHours.setText(ActionUtils.getHours(actionGroup.getDuration()));
                                globalBinding.commonStartAction.commonStartActionTietMinutes.setText(ActionUtils.getMinutes(actionGroup.getDuration()));
                            }

                            // Set status in spinner
                            if (actionGroup.getStatus() != null) {
                                // The status id is looked up in action_status_types_id and its
                                // index is used as the spinner position, so that array must follow
                                // the same order as the action_status_types labels shown in the
                                // spinner.
                                globalBinding.commonStartAction.commonStartActionSpiStatus.setSelection(
                                        SpinnerUtils.getIntIndex(getResources().getIntArray(R.array.action_status_types_id), actionGroup.getStatus()));
                            }

                            // Set workers in button
                            if (actionGroup.getWorkers() != null) {
                                // clear and addAll keep the list instance that setListeners will
                                // hand to the assign-workers listener, and the button then shows
                                // the loaded count.
                                workers.clear();
                                workers.addAll(actionGroup.getWorkers());
                                ActionUtils.updateWorkerButton(IrrigationActivity.this, workers.size(), globalBinding.commonStartAction.commonStartActionButAssignWorkers);
                            }

                            // Set machinery in button
                            if (actionGroup.getMachineries() != null) {
                                machinery.clear();
                                machinery.addAll(actionGroup.getMachineries());
                                ActionUtils.updateMachineryButton(IrrigationActivity.this, machinery.size(), globalBinding.commonStartAction.commonStartActionButAssignMachinery);
                            }

                            // Set action hours if is available
                            if (action.getHoras() != null)
                                binding.tietHours.setText(String.valueOf(action.getHoras()));

                            // Set action flow if is available
                            if (action.getCaudal() != null)
                                binding.tietFlow.setText(String.valueOf(action.getCaudal()));

                            // Set action units in spinner if is available
                            if (action.getUnit() != null) {
                                // The saved unit string is matched against watering_volumes to
                                // find the spinner position.
                                binding.spiFlowUnits.setSelection(
                                        SpinnerUtils.getStringIndex(getResources().getStringArray(R.array.watering_volumes), action.getUnit()));
                            }

                            // Set listeners to views
                            setListeners();

                            // Set visibility progressbar and scrollview
                            globalBinding.activityGlobalActionPb.setVisibility(View.GONE);
                            globalBinding.activityGlobalActionNsv.setVisibility(View.VISIBLE);
                        } else {
                            // A failed parse is reported through the same path as a network error
                            // by wrapping it in a ParseError.
                            onError(new ParseError());
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        // Shows the error through RequestErrorListener and hides the loading bar;
                        // the form scroll view is left as it was.
                        RequestErrorListener requestErrorListener = new RequestErrorListener(IrrigationActivity.this);
                        requestErrorListener.onErrorResponse(error);
                        globalBinding.activityGlobalActionPb.setVisibility(View.GONE);
                    }
                }
        );
    }

    /**
     * Checks every field without stopping at the first failure, so each bad field gets its own
     * error message. Focus ends on the last failing field checked: with hours "120" and minutes
     * "75", both show errors and minutes keeps focus.
     */
    public boolean isActionValid() {
        boolean valid = true;

        String hoursSTR = globalBinding.commonStartAction.commonStartActionTietHours.getText().toString().trim();
        String minutesSTR = globalBinding.commonStartAction.commonStartActionTietMinutes.getText().toString().trim();

        // common start action duration validation
        if (!hoursSTR.isEmpty() && Integer.valueOf(hoursSTR) > 99) {
            globalBinding.commonStartAction.commonStartActionTietHours.setError(getString(R.string.common_start_action_error_hours_max));
            globalBinding.commonStartAction.commonStartActionTietHours.requestFocus();
            valid = false;
        }

        // Minutes accept up to 59; "60" or more fails.
        if (!minutesSTR.isEmpty() && Integer.valueOf(minutesSTR) > 59) {
            globalBinding.commonStartAction.commonStartActionTietMinutes.setError(getString(R.string.common_start_action_error_minutes_max));
            globalBinding.commonStartAction.commonStartActionTietMinutes.requestFocus();
            valid = false;
        }

        // irrigation hours validation
        String horasSTR = binding.tietHours.getText().toString().trim();

        // Irrigation hours are checked only when filled in, matching the null stored for an empty
        // field on save.
        if (!horasSTR.isEmpty() && !RegexUtils.isNumberValid(horasSTR)) {
            binding.tietHours.setError(getString(R.string.activity_irrigation_error_hours));
            binding.tietHours.requestFocus();
            valid = false;
        }

        // irrigation flow validation
        String caudalSTR = binding.tietFlow.getText().toString().trim();

        // Flow is always checked, even when empty, unlike irrigation hours.
        if (!RegexUtils.isNumberValid(caudalSTR)) {
            binding.tietFlow.setError(getString(R.string.activity_irrigation_error_flow));
            binding.tietFlow.requestFocus();
            valid = false;
        }

        return valid;
    }

    /**
     * A worker created in the dialog is saved through WorkerDataSource, added to the current list
     * and set on the group, so it is counted as assigned straight away.
     */
    @Override
    public void onSaveWorker(Worker worker) {
        WorkerDataSource workerDataSource = new WorkerDataSource(this);
        workerDataSource.save(worker);

        workers.add(worker);
        actionGroup.setWorkers(workers);
        ActionUtils.updateWorkerButton(this, workers.size(), globalBinding.commonStartAction.commonStartActionButAssignWorkers);
    }

    @Override
    public void onSaveMachinery(Machinery machinery) {
        MachineryDataSource machineryDataSource = new MachineryDataSource(this);
        machineryDataSource.save(machinery);

        this.machinery.add(machinery);
        actionGroup.setMachineries(this.machinery);
        ActionUtils.updateMachineryButton(this, this.machinery.size(), globalBinding.commonStartAction.commonStartActionButAssignMachinery);
    }

    @Override
    public void onSelectWorkerList(ArrayList<Worker> selected) {
        workers.clear();
        workers.addAll(selected);
        actionGroup.setWorkers(workers);

        ActionUtils.updateWorkerButton(this, workers.size(), globalBinding.commonStartAction.commonStartActionButAssignWorkers);
    }

    @Override
    public void onSelectMachineryList(ArrayList<Machinery> selected) {
        machinery.clear();
        machinery.addAll(selected);
        actionGroup.setMachineries(machinery);

        ActionUtils.updateMachineryButton(this, machinery.size(), globalBinding.commonStartAction.commonStartActionButAssignMachinery);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_action, menu);
        MenuItem iconDelete = menu.findItem(R.id.menu_delete_action);
        // Deletion is offered only when editing, since a new group has no id to delete yet.
        iconDelete.setVisible(!bundleOperation.equals("new"));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_delete_action:
                // Deletion waits for confirmation in a dialog; only the positive button calls
                // ActionUtils.deleteAction, with the group id and the current farm group and
                // campaign.
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialog);
                builder.setMessage(getString(R.string.action_delete_confirmation));
                builder.setPositiveButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                ActionUtils.deleteAction(IrrigationActivity.this, globalBinding, item, farmDataSource.getCurrentFarmgroupID(), campaignDataSource.getCurrentCampaignID(), actionGroup.getId());
                            }
                        }
                );

                // The negative button does nothing beyond closing the dialog.
                builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // User cancelled the dialog
                    }
                });

                builder.show();
                break;
        }

        // Every item, including delete, also goes to the superclass, which is how other menu items
        // such as the home-up arrow get their default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Sends any queued analytics events before the activity is destroyed.
        AppController.getMixpanelAPI().flush();
        super.onDestroy();
    }

}
