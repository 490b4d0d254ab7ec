/*
 * Drives a screen for creating or editing an analysis action, built from a shared action layout
 * with the analysis form inflated into one of its containers. Two bound objects back the screen:
 * an ActionGroup for the common fields and an Analysis for the material choice. onCreate runs init
 * and then setActionBar, then branches on the "bundleOperation" extra. "new" fills defaults from
 * the passed crops. Any other value hides the form and loads the group from the server on a
 * background queue, binding the result and only then attaching listeners. Finalize validates hours
 * and minutes before handing everything to ActionUtils.saveAction, and the options menu offers
 * deletion only when editing.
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
import android.widget.RadioGroup;

import com.android.volley.VolleyError;
import com.elsalia.AppController;
import com.elsalia.R;
import com.elsalia.database.CampaignDataSource;
import com.elsalia.database.FarmDataSource;
import com.elsalia.databinding.ActivityAnalysisBinding;
import com.elsalia.databinding.ActivityGlobalActionBinding;
import com.elsalia.entity.action.ActionGroup;
import com.elsalia.entity.action.types.Analysis;
import com.elsalia.entity.parcel.Crop;
import com.elsalia.service.action.ActionRequest;
import com.elsalia.util.DateUtils;
import com.elsalia.util.SpinnerUtils;
import com.elsalia.util.action.ActionUtils;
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

public class AnalysisActivity extends AppCompatActivity {

    /**
     * globalBinding owns the content view; binding is the analysis form, inflated without a parent
     * and added into the global layout's action container.
     */
    private ActivityGlobalActionBinding globalBinding;
    private ActivityAnalysisBinding binding;

    /**
     * Both start as empty objects in init. In edit mode they are replaced by the objects parsed
     * from the server response, so anything that captured the old references before the load would
     * point at stale objects.
     */
    private Analysis action;
    private ActionGroup actionGroup;

    private Bundle bundle;
    /**
     * "new" selects creation and every other value is treated as editing. It is compared with
     * equals without a null check, so the extra must be present.
     */
    private String bundleOperation;

    private FarmDataSource farmDataSource;
    private CampaignDataSource campaignDataSource;

    /**
     * Stays an empty list in edit mode and is passed to saveAction as it is; only new mode fills
     * it from the extras.
     */
    private ArrayList<Crop> crops;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The global layout must be set first, because the analysis view is added into one of its
        // containers.
        globalBinding = DataBindingUtil.setContentView(this, R.layout.activity_global_action);
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_analysis, null, false);
        globalBinding.activityGlobalActionLlAction.addView(binding.getRoot());

        // init must run before setActionBar and the branch below, since both read bundleOperation,
        // which init sets.
        init();
        setActionBar();

        if (bundleOperation.equals("new")) {
            initNewData();
        } else {
            initEditData();
        }
    }

    public void init() {
        globalBinding.commonStartAction.commonStartActionLlAssign.setVisibility(View.GONE);

        action = new Analysis();
        actionGroup = new ActionGroup();

        bundle = getIntent().getExtras();
        bundleOperation = bundle.getString("bundleOperation");

        farmDataSource = new FarmDataSource(this);
        campaignDataSource = new CampaignDataSource(this);

        crops = new ArrayList<>();

        // Both date fields start at the current time; edit mode calls initDates again with the
        // loaded dates once they arrive.
        ActionUtils.initDates(this, globalBinding, Calendar.getInstance(), Calendar.getInstance());

        SpinnerUtils.populateStringSpinner(this, R.array.action_status_types, globalBinding.commonStartAction.commonStartActionSpiStatus);
    }

    /*
     * Set Toolbar and Title, if it's a new Action or Editing one
     */
    public void setActionBar() {
        setSupportActionBar(globalBinding.activityGlobalActionToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            String title = bundleOperation.equals("new")
                    ? getResources().getString(R.string.title_activity_new_analysis)
                    : getResources().getString(R.string.title_activity_edit_analysis);

            // Forces onCreateOptionsMenu to run again so the delete item's visibility reflects
            // bundleOperation.
            invalidateOptionsMenu();

            getSupportActionBar().setTitle(title);
        }
    }

    /*
     * Initialize data for a new Action
     */
    public void initNewData() {
        actionGroup.setType("analisis");
        // Start and end both default to now, formatted in the app's display format, the same
        // format that edit mode converts server dates into.
        actionGroup.setActionDate(DateUtils.formatApp(new Date()));
        actionGroup.setActionDateEnd(DateUtils.formatApp(new Date()));
        // Status 3 is set together with spinner position 2 below, and the two have to stay
        // consistent for a new action.
        actionGroup.setStatus(3);

        action.setMaterial("Foliar");

        // The list must hold at least one crop: crops.get(0) below throws on an empty list, and on
        // a null one.
        crops = bundle.getParcelableArrayList("crops");
        actionGroup.setTotalArea(ActionUtils.getTotalArea(crops));
        actionGroup.setCropSpecie(crops.get(0).getCropSpecie());

        globalBinding.commonStartAction.commonStartActionSpiStatus.setSelection(2);
        // The radio is checked before setListeners runs, so the material listener does not fire
        // for this initial state; the material was already set to "Foliar" above.
        binding.rbUsedMaterialFoliar.setChecked(true);

        setListeners();

        binding.setAction(action);
        globalBinding.setActionGroup(actionGroup);
    }

    /*
     * Shows the progress bar, takes the ActionGroup from the bundle and loads its full data
     */
    public void initEditData() {
        // The progress bar stays up and the form hidden until onPostExecute succeeds.
        globalBinding.activityGlobalActionPb.setVisibility(View.VISIBLE);
        globalBinding.activityGlobalActionNsv.setVisibility(View.GONE);

        // The parcel mainly supplies the id for the read request; the whole object is replaced by
        // the parsed response.
        actionGroup = bundle.getParcelable("actionGroup");
        getActionGroup();
    }

    private void setListeners() {
        // Spinners Listeners
        ActionUtils.setListenerStatus(this, globalBinding.commonStartAction.commonStartActionSpiStatus, actionGroup);

        // Radio Buttons Actions
        binding.rgUsedMaterial.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // Maps each radio id to the stored material string; any other id leaves the material
            // unchanged.
            public void onCheckedChanged(RadioGroup rGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_used_material_foliar:
                        action.setMaterial("Foliar");
                        break;
                    case R.id.rb_used_material_soil:
                        action.setMaterial("Suelo");
                        break;
                    case R.id.rb_used_material_water:
                        action.setMaterial("Agua");
                        break;
                }
            }
        });

        // Finalize Button: Validate Data, Show Progress Bar and Disable Button
        globalBinding.activityGlobalActionButFinalize.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // On a failed validation the button stays enabled and the field errors set in
                // isActionValid are shown.
                if (isActionValid()) {
                    globalBinding.activityGlobalActionAppBarPb.setVisibility(View.VISIBLE);
                    globalBinding.activityGlobalActionButFinalize.setEnabled(false);

                    // globalBinding.getActionGroup() is the same object as the actionGroup field
                    // in both modes, because each path binds that field.
                    ActionUtils.saveAction(AnalysisActivity.this, globalBinding,
                            globalBinding.getActionGroup(), action, bundleOperation, crops);
                }
            }
        });
    }

    /*
     * Get ActionGroup data and show it in the View
     */
    public void getActionGroup() {
        // Reads the group by id within the current farm group and campaign; the id is narrowed to
        // an int for the request.
        RequestManager.queue()
                .useBackgroundQueue()
                .addRequest(new ActionRequest("read",
                                farmDataSource.getCurrentFarmgroupID(),
                                campaignDataSource.getCurrentCampaignID(),
                                actionGroup.getId().intValue()),
                        new RequestCallback<JSONObject, Boolean>() {
                            @Override
                            public Boolean doInBackground(JSONObject jsonObject) {
                                Log.i(AnalysisActivity.class.getSimpleName(), "ActionGroup Response Received: " + jsonObject.toString());
                                Boolean result;

                                try {
                                    GsonBuilder builderActionGroup = new GsonBuilder();
                                    // Only fields marked with @Expose are mapped for the group,
                                    // while the action below uses a plain Gson that maps all of
                                    // its fields.
                                    builderActionGroup.excludeFieldsWithoutExposeAnnotation();
                                    actionGroup = builderActionGroup.create().fromJson(jsonObject.toString(), ActionGroup.class);

                                    JSONArray actionsArray = jsonObject.getJSONArray("actions");
                                    GsonBuilder builderAction = new GsonBuilder();
                                    // Only the first element of "actions" is used. An empty array
                                    // makes get(0) throw JSONException, so the result is false.
                                    action = builderAction.create().fromJson(actionsArray.get(0).toString(), Analysis.class);


                                    // Server dates are reformatted for display only when both are
                                    // present, and onPostExecute parses them back with the same
                                    // condition.
                                    if (actionGroup.getActionDate() != null && actionGroup.getActionDateEnd() != null) {
                                        actionGroup.setActionDate(DateUtils.formatApp(actionGroup.getActionDate()));
                                        actionGroup.setActionDateEnd(DateUtils.formatApp(actionGroup.getActionDateEnd()));
                                    }

                                    globalBinding.setActionGroup(actionGroup);
                                    binding.setAction(action);

                                    result = true;
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Log.w(AnalysisActivity.class.getSimpleName(), "Error parsing ActionGroup data");
                                    result = false;
                                }

                                return result;
                            }

                            @Override
                            public void onPostExecute(Boolean result) {
                                // When parsing failed nothing here runs: the progress bar stays
                                // visible, the form stays hidden and no listeners are attached.
                                if (result) {
                                    if (actionGroup.getActionDate() != null && actionGroup.getActionDateEnd() != null) {
                                        Calendar calendarStart = Calendar.getInstance();
                                        // The display-format strings are parsed back into
                                        // calendars so the date pickers open on the loaded dates.
                                        calendarStart.setTime(DateUtils.parseApp(actionGroup.getActionDate()));

                                        Calendar calendarEnd = Calendar.getInstance();
                                        calendarEnd.setTime(DateUtils.parseApp(actionGroup.getActionDateEnd()));

                                        ActionUtils.initDates(AnalysisActivity.this, globalBinding, calendarStart, calendarEnd);
                                    }

                                    if (actionGroup.getDuration() != null) {
                                        // The stored duration is split into separate hour and
                                        // minute fields.
                                        globalBinding.commonStartAction.commonStartActionTietHours.setText(ActionUtils.getHours(actionGroup.getDuration()));
                                        globalBinding.commonStartAction.commonStartActionTietMinutes.setText(ActionUtils.getMinutes(actionGroup.getDuration()));
                                    }

                                    if (actionGroup.getStatus() != null) {
                                        // The status id is mapped to a spinner position through
                                        // the id array; for example, a status equal to the third
                                        // id selects position 2.
                                        globalBinding.commonStartAction.commonStartActionSpiStatus.setSelection(
                                                SpinnerUtils.getIntIndex(getResources().getIntArray(R.array.action_status_types_id), actionGroup.getStatus()));
                                    }

                                    // Listeners are attached only now, so the status listener
                                    // receives the loaded group rather than the placeholder from
                                    // init.
                                    setListeners();

                                    globalBinding.activityGlobalActionPb.setVisibility(View.GONE);
                                    globalBinding.activityGlobalActionNsv.setVisibility(View.VISIBLE);
                                }
                                super.onPostExecute(result);
                            }

                            @Override
                            public void onError(VolleyError error) {
                                // Only the progress bar is hidden here; the form stays hidden
                                // after an error.
                                RequestErrorListener requestErrorListener = new RequestErrorListener(AnalysisActivity.this);
                                requestErrorListener.onErrorResponse(error);

                                globalBinding.activityGlobalActionPb.setVisibility(View.GONE);
                            }
                        });
    }

    /*
     * Action Start Validation
     */
    public boolean isActionValid() {
        // Both checks always run so both fields can show errors at once. When both fail, focus
        // ends on minutes because that check runs last.
        boolean valid = true;

        String hoursSTR = globalBinding.commonStartAction.commonStartActionTietHours.getText().toString().trim();
        String minutesSTR = globalBinding.commonStartAction.commonStartActionTietMinutes.getText().toString().trim();

        // An empty field passes. Otherwise the text is parsed with no format check, so "120" hours
        // fails and "99" passes. Minutes work the same way with a limit of 59.
        if (!hoursSTR.isEmpty() && Integer.valueOf(hoursSTR) > 99) {
            globalBinding.commonStartAction.commonStartActionTietHours.setError(getString(R.string.common_start_action_error_hours_max));
            globalBinding.commonStartAction.commonStartActionTietHours.requestFocus();
            valid = false;
        }

        if (!minutesSTR.isEmpty() && Integer.valueOf(minutesSTR) > 59) {
            globalBinding.commonStartAction.commonStartActionTietMinutes.setError(getString(R.string.common_start_action_error_minutes_max));
            globalBinding.commonStartAction.commonStartActionTietMinutes.requestFocus();

            valid = false;
        }

        return valid;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_action, menu);

        MenuItem item = menu.findItem(R.id.menu_delete_action);
        // Deletion only makes sense for an existing action, so the item is hidden in new mode.
        item.setVisible(!bundleOperation.equals("new"));

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_delete_action:
                // Deletion happens only after the user confirms in this dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialog);
                builder.setMessage(getString(R.string.action_delete_confirmation));

                builder.setPositiveButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Uses the current group's id, which in edit mode is the one loaded from
                        // the server.
                        ActionUtils.deleteAction(AnalysisActivity.this, globalBinding, item,
                                farmDataSource.getCurrentFarmgroupID(), campaignDataSource.getCurrentCampaignID(), actionGroup.getId());
                    }
                });

                builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // User cancelled the dialog.
                    }
                });

                builder.show();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Flushes queued Mixpanel events before the activity is torn down.
        AppController.getMixpanelAPI().flush();

        super.onDestroy();
    }
}
