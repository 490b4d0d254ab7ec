/*
 * Screen for creating or editing one tillage action: a tillage-specific form is nested inside a
 * shared action layout, then filled either with defaults and the crops from the intent (operation
 * "new") or with a group loaded from the server by id. Both paths finish by calling setListeners,
 * which connects the shared worker, machinery and status controls and the pasturage radio group to
 * the live objects. The finalize button validates the form and passes everything to
 * ActionUtils.saveAction. The dialog callbacks keep the workers and machinery lists and
 * actionGroup in step and refresh the button counts.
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

import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.elsalia.AppController;
import com.elsalia.R;
import com.elsalia.database.CampaignDataSource;
import com.elsalia.database.FarmDataSource;
import com.elsalia.database.MachineryDataSource;
import com.elsalia.database.WorkerDataSource;
import com.elsalia.databinding.ActivityGlobalActionBinding;
import com.elsalia.databinding.ActivityTillageBinding;
import com.elsalia.dialog.AddCustomMachineryDialog;
import com.elsalia.dialog.AddCustomWorkerDialog;
import com.elsalia.dialog.SelectMachineryDialog;
import com.elsalia.dialog.SelectWorkerDialog;
import com.elsalia.entity.action.ActionGroup;
import com.elsalia.entity.action.types.Tillage;
import com.elsalia.entity.generic_data.Machinery;
import com.elsalia.entity.generic_data.Worker;
import com.elsalia.entity.parcel.Crop;
import com.elsalia.service.action.ActionRequest;
import com.elsalia.util.DateUtils;
import com.elsalia.util.SpinnerUtils;
import com.elsalia.util.action.ActionUtils;
import com.elsalia.util.gson.TypeAdapter.MachineryAdapter;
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

/**
 * Implements the four dialog listener interfaces so the worker and machinery dialogs opened
 * through ActionUtils can hand created or selected items back to this activity.
 */
public class TillageActivity extends AppCompatActivity implements AddCustomWorkerDialog.OnSaveListener, AddCustomMachineryDialog.OnSaveListener, SelectWorkerDialog.OnSelectWorkerListListener, SelectMachineryDialog.OnSelectMachineryListListener {

    /**
     * Outer layout shared by all action types; binding holds the tillage form that is inserted
     * into it.
     */
    private ActivityGlobalActionBinding globalBinding;
    private ActivityTillageBinding binding;

    private Bundle bundle;
    /**
     * "new" selects create mode; any other value means edit mode and also sets the toolbar title
     * and shows the delete icon.
     */
    private String bundleOperation;

    private FarmDataSource farmDataSource;
    private CampaignDataSource campaignDataSource;

    /**
     * Both are bound to the layouts and are replaced wholesale in edit mode once the server
     * response is parsed.
     */
    private Tillage action;
    private ActionGroup actionGroup;
    /**
     * These list instances are handed to ActionUtils listeners, so they are cleared and refilled
     * in place rather than reassigned.
     */
    private ArrayList<Worker> workers;
    private ArrayList<Machinery> machinery;
    /**
     * Filled from the intent only in create mode; in edit mode it stays the empty list from init.
     */
    private ArrayList<Crop> crops;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        globalBinding = DataBindingUtil.setContentView(this, R.layout.activity_global_action);
        // Inflated without a parent and without attaching, then added by hand to the shared
        // container.
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_tillage, null, false);
        globalBinding.activityGlobalActionLlAction.addView(binding.getRoot());

        // init must run first because setActionBar and the branch below both read bundleOperation
        // from the intent.
        init();
        setActionBar();

        // Requires a bundleOperation extra; a missing one makes this comparison throw.
        if (bundleOperation.equals("new")) {
            initNewData();

        } else {
            initEditData();
        }
    }


    /**
     * Inicialización de objetos.
     */
    public void init() {
        action = new Tillage();
        actionGroup = new ActionGroup();

        bundle = getIntent().getExtras();
        bundleOperation = bundle.getString("bundleOperation");

        farmDataSource = new FarmDataSource(this);
        campaignDataSource = new CampaignDataSource(this);

        workers = new ArrayList<>();
        machinery = new ArrayList<>();
        crops = new ArrayList<>();

        // Both pickers start at the current time; edit mode overwrites them with the loaded dates.
        ActionUtils.initDates(this, globalBinding, Calendar.getInstance(), Calendar.getInstance());

        // Inicializar el spinner de estado
        SpinnerUtils.populateStringSpinner(this, R.array.action_status_types, globalBinding.commonStartAction.commonStartActionSpiStatus);
    }


    /**
     * Configuración de ActionBar.
     */
    public void setActionBar() {
        setSupportActionBar(globalBinding.activityGlobalActionToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            String s = bundleOperation.equals("new") ? getResources().getString(R.string.title_activity_new_tillage) : getResources().getString(R.string.title_activity_edit_tillage);
            // Rebuilds the menu so onCreateOptionsMenu runs with bundleOperation already known.
            invalidateOptionsMenu();
            getSupportActionBar().setTitle(s);
        }
    }


    /**
     * Inicializar los datos cuando se trata de una nueva Acción Labor.
     */
    public void initNewData() {
        // Start and end both default to today in app format; status id 3 is the preset stored
        // value.
        actionGroup.setType("laboreo");
        actionGroup.setActionDate(DateUtils.formatApp(new Date()));
        actionGroup.setActionDateEnd(DateUtils.formatApp(new Date()));
        actionGroup.setStatus(3);

        action.setPasturage(false);

        // The intent must carry at least one crop, because the species is read from the first one
        // and an empty list throws here.
        crops = bundle.getParcelableArrayList("crops");
        actionGroup.setTotalArea(ActionUtils.getTotalArea(crops));
        actionGroup.setCropSpecie(crops.get(0).getCropSpecie());

        // Default status
        globalBinding.commonStartAction.commonStartActionSpiStatus.setSelection(2);

        // Asignar listeners a botones y spinners
        setListeners();

        // Bound after setPasturage(false) so the radio group reflects that default.
        binding.setAction(action);
        globalBinding.setActionGroup(actionGroup);
    }


    /**
     * Inicializar los datos cuando se trata de editar una Acción Labor.
     */
    public void initEditData() {

        // The form stays hidden behind the progress bar until the request finishes.
        globalBinding.activityGlobalActionPb.setVisibility(View.VISIBLE);
        globalBinding.activityGlobalActionNsv.setVisibility(View.GONE);

        // The parcelable group supplies only the id for the request; the parsed response replaces
        // it.
        actionGroup = bundle.getParcelable("actionGroup");
        getActionGroup();
    }


    /**
     * Configuración de listeners.
     */
    private void setListeners() {
        ActionUtils.setListenerCreateWorker(this, globalBinding.commonStartAction.commonStartActionIbNewWorker);
        ActionUtils.setListenerCreateMachinery(this, globalBinding.commonStartAction.commonStartActionIbNewMachinery);

        ActionUtils.setListenerAssignWorkers(this, globalBinding.commonStartAction.commonStartActionButAssignWorkers, workers);
        ActionUtils.setListenerAssignMachinery(this, globalBinding.commonStartAction.commonStartActionButAssignMachinery, machinery);

        ActionUtils.setListenerStatus(this, globalBinding.commonStartAction.commonStartActionSpiStatus, actionGroup);

        binding.rgPasturage.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Pasturage is true only when the Yes button is checked; any other checked id
                // stores false.
                action.setPasturage(checkedId == binding.rbPasturageYes.getId());
            }
        });

        globalBinding.activityGlobalActionButFinalize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isActionValid()) {
                    // The button is disabled and progress shown so the action cannot be sent twice
                    // while saving; nothing in this class re-enables it.
                    globalBinding.activityGlobalActionAppBarPb.setVisibility(View.VISIBLE);
                    globalBinding.activityGlobalActionButFinalize.setEnabled(false);

                    ActionUtils.saveAction(TillageActivity.this, globalBinding, globalBinding.getActionGroup(), action, bundleOperation, crops);
                }
            }
        });
    }


    /**
     * Obtener datos de Tillage.
     */
    public void getActionGroup() {
        // Reads the group by farm group, campaign and group id; parsing happens in doInBackground
        // and screen updates in onPostExecute.
        RequestManager.queue().useBackgroundQueue().addRequest(new ActionRequest(
                "read",
                farmDataSource.getCurrentFarmgroupID(),
                campaignDataSource.getCurrentCampaignID(),
                actionGroup.getId()), new RequestCallback<JSONObject, Boolean>() {

            @Override
            public Boolean doInBackground(JSONObject response) {

                Log.i(TillageActivity.class.getSimpleName(), "ActionGroup Response Received: " + response.toString());

                boolean data = true;

                try {
                    GsonBuilder builderActionGroup = new GsonBuilder();
                    // Worker and machinery entries use adapters built with the "action" context,
                    // and only @Expose fields are read.
                    builderActionGroup.registerTypeAdapter(Worker.class, new WorkerAdapter("action"));
                    builderActionGroup.registerTypeAdapter(Machinery.class, new MachineryAdapter("action"));
                    builderActionGroup.excludeFieldsWithoutExposeAnnotation();
                    actionGroup = builderActionGroup.create().fromJson(response.toString(), ActionGroup.class);

                    // The tillage details come from the first element of "actions"; a missing key
                    // or an empty array throws JSONException and turns the result into false.
                    JSONArray actionsArray = response.getJSONArray("actions");
                    GsonBuilder builderAction = new GsonBuilder();
                    action = builderAction.create().fromJson(actionsArray.get(0).toString(), Tillage.class);

                    // Convertir las fechas para que se puedan leer en DatePickers
                    if (actionGroup.getActionDate() != null && actionGroup.getActionDateEnd() != null) {
                        actionGroup.setActionDate(DateUtils.formatApp(actionGroup.getActionDate()));
                        actionGroup.setActionDateEnd(DateUtils.formatApp(actionGroup.getActionDateEnd()));
                    }

                    globalBinding.setActionGroup(actionGroup);
                    binding.setAction(action);

                } catch (JSONException e) {
                    e.printStackTrace();

                    Log.w(TillageActivity.class.getSimpleName(), "Error parsing ActionGroup data");

                    data = false;
                }

                // false routes to the ParseError branch of onPostExecute.
                return data;
            }

            @Override
            public void onPostExecute(Boolean result) {

                // Establecer datos y quitar barra de progreso si se cargaron datos correctamente
                if (result) {
                    // Fecha
                    if (actionGroup.getActionDate() != null && actionGroup.getActionDateEnd() != null) {
                        // Parses the app-format strings back into Calendars to seed the pickers
                        // with the stored range.
                        Calendar calendarStart = Calendar.getInstance();
                        calendarStart.setTime(DateUtils.parseApp(actionGroup.getActionDate()));
                        Calendar calendarEnd = Calendar.getInstance();
                        calendarEnd.setTime(DateUtils.parseApp(actionGroup.getActionDateEnd()));
                        ActionUtils.initDates(TillageActivity.this, globalBinding, calendarStart, calendarEnd);
                    }

                    // Duración
                    if (actionGroup.getDuration() != null) {
                        // The stored duration is split by ActionUtils into separate hours and
                        // minutes fields.
                        globalBinding.commonStartAction.commonStartActionTietHours.setText(ActionUtils.getHours(actionGroup.getDuration()));
                        globalBinding.commonStartAction.commonStartActionTietMinutes.setText(ActionUtils.getMinutes(actionGroup.getDuration()));
                    }

                    // Estado
                    if (actionGroup.getStatus() != null) {
                        // Maps the stored status id to its position in the id array and selects
                        // that spinner row.
                        globalBinding.commonStartAction.commonStartActionSpiStatus.setSelection(SpinnerUtils.getIntIndex(getResources().getIntArray(R.array.action_status_types_id), actionGroup.getStatus()));
                    }

                    // Trabajadores
                    if (actionGroup.getWorkers() != null) {
                        // Cleared and refilled in place so the lists already held by listeners see
                        // the loaded workers.
                        workers.clear();
                        workers.addAll(actionGroup.getWorkers());
                        ActionUtils.updateWorkerButton(TillageActivity.this, workers.size(), globalBinding.commonStartAction.commonStartActionButAssignWorkers);
                    }

                    // Machinery
                    if (actionGroup.getMachineries() != null) {
                        machinery.clear();
                        machinery.addAll(actionGroup.getMachineries());
                        ActionUtils.updateMachineryButton(TillageActivity.this, machinery.size(), globalBinding.commonStartAction.commonStartActionButAssignMachinery);
                    }

                    // Listeners
                    setListeners();

                    globalBinding.activityGlobalActionPb.setVisibility(View.GONE);
                    globalBinding.activityGlobalActionNsv.setVisibility(View.VISIBLE);
                } else {
                    // Parsing failures reuse the same error reporting as network failures.
                    onError(new ParseError());
                }

                super.onPostExecute(result);
            }

            @Override
            public void onError(VolleyError error) {
                RequestErrorListener requestErrorListener = new RequestErrorListener(TillageActivity.this);
                requestErrorListener.onErrorResponse(error);

                // Only the progress bar is hidden; the form remains hidden after an error.
                globalBinding.activityGlobalActionPb.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Validación de los datos de la acción.
     *
     * @return True si son correctos; False en otro caso
     */
    public boolean isActionValid() {
        // Every check runs even after one fails, so each bad field shows its own error and focus
        // ends on the last failing one. Example: hours "120" with an empty labor field sets both
        // errors, leaves focus on labor and returns false.
        boolean valid = true;

        // Horas y minutos
        String hoursSTR = globalBinding.commonStartAction.commonStartActionTietHours.getText().toString().trim();
        String minutesSTR = globalBinding.commonStartAction.commonStartActionTietMinutes.getText().toString().trim();
        // Empty hours or minutes pass; only values above 99 hours or 59 minutes are rejected.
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

        // Labor
        String laborSTR = binding.tietLabor.getText().toString().trim();
        if (laborSTR.isEmpty()) {
            binding.tietLabor.setError(getString(R.string.labor_invalid));
            binding.tietLabor.requestFocus();

            valid = false;
        }

        return valid;
    }


    /**
     * Recibir el trabajador desde el DialogFragment y guardarlo en la DB interna y en el ArrayList de trabajadores.
     */
    @Override
    public void onSaveWorker(Worker worker) {
        // The new worker is stored locally, appended to the shared list and counted on the button.
        WorkerDataSource workerDataSource = new WorkerDataSource(this);
        workerDataSource.save(worker);

        workers.add(worker);
        // The group receives the same list instance, so later in-place changes also reach it.
        actionGroup.setWorkers(workers);
        ActionUtils.updateWorkerButton(this, workers.size(), globalBinding.commonStartAction.commonStartActionButAssignWorkers);
    }


    /**
     * Recibir la maquinaria desde el DialogFragment y guardarla en la DB interna y en el ArrayList de maquinaria.
     */
    @Override
    public void onSaveMachinery(Machinery machinery) {
        MachineryDataSource machineryDataSource = new MachineryDataSource(this);
        machineryDataSource.save(machinery);

        this.machinery.add(machinery);
        actionGroup.setMachineries(this.machinery);
        ActionUtils.updateMachineryButton(this, this.machinery.size(), globalBinding.commonStartAction.commonStartActionButAssignMachinery);
    }


    /**
     * Recibir la lista de trabajadores seleccionados desde el Dialog.
     */
    @Override
    public void onSelectWorkerList(ArrayList<Worker> selected) {
        // Replaces the whole selection in place instead of appending to it.
        workers.clear();
        workers.addAll(selected);
        actionGroup.setWorkers(workers);

        ActionUtils.updateWorkerButton(this, workers.size(), globalBinding.commonStartAction.commonStartActionButAssignWorkers);
    }


    /**
     * Recibir la lista de máquinas seleccionadas desde el Dialog.
     */
    @Override
    public void onSelectMachineryList(ArrayList<Machinery> selected) {
        // Same in-place replacement as for workers, keeping the list referenced by the assign
        // listener.
        machinery.clear();
        machinery.addAll(selected);
        actionGroup.setMachineries(machinery);

        ActionUtils.updateMachineryButton(this, machinery.size(), globalBinding.commonStartAction.commonStartActionButAssignMachinery);
    }


    /**
     * Inicialización del menú de la Toolbar.
     *
     * @param menu Objeto menú
     * @return Resultado de la superclase
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_action, menu);

        MenuItem iconDelete = menu.findItem(R.id.menu_delete_action);
        // Delete is offered only when editing an existing action.
        iconDelete.setVisible(!bundleOperation.equals("new"));

        return super.onCreateOptionsMenu(menu);
    }


    /**
     * Acciones cuando el usuario selecciona cada uno de los items del menú.
     *
     * @param item La acción seleccionada
     * @return Resultado de la superclase
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_delete_action:
                // Deletion runs only from the positive button of this confirmation; cancelling
                // does nothing.
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialog);

                builder.setMessage(getString(R.string.action_delete_confirmation));

                builder.setPositiveButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Passes the menu item and the farm group, campaign and group ids so
                        // ActionUtils can issue the delete.
                        ActionUtils.deleteAction(TillageActivity.this, globalBinding, item, farmDataSource.getCurrentFarmgroupID(), campaignDataSource.getCurrentCampaignID(), actionGroup.getId());
                    }
                });

                builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // User cancelled the dialog
                    }
                });

                builder.show();
                break;
        }

        // Every item, including the home arrow, also falls through to the superclass.
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onDestroy() {
        // Flushes the queued Mixpanel events before the activity is destroyed.
        AppController.getMixpanelAPI().flush();
        super.onDestroy();
    }

}
