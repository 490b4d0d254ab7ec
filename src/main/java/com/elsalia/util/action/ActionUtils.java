/*
 * Static helpers for a screen bound to ActivityGlobalActionBinding, which creates or edits an
 * action group and its single action. initDates wires two date pickers whose chosen dates live in
 * static fields, so a later initDates call replaces the previous screen's state. Spinner and
 * button helpers fill lists from the local data sources and copy the user's choices onto the
 * ActionGroup, Planting or Harvest objects passed in. saveAction turns those objects into one JSON
 * payload and sends it through RequestManager's background queue. saveAction and deleteAction then
 * close the activity with result code 41 or 40 on success, or re-enable the control that started
 * the request on error.
 */
package com.elsalia.util.action;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.elsalia.AppController;
import com.elsalia.R;
import com.elsalia.database.CampaignDataSource;
import com.elsalia.database.ClientCustomerDataSource;
import com.elsalia.database.FarmDataSource;
import com.elsalia.database.MachineryDataSource;
import com.elsalia.database.SupplierDataSource;
import com.elsalia.database.WorkerDataSource;
import com.elsalia.databinding.ActivityGlobalActionBinding;
import com.elsalia.dialog.AddCustomMachineryDialog;
import com.elsalia.dialog.AddCustomWorkerDialog;
import com.elsalia.dialog.SelectMachineryDialog;
import com.elsalia.dialog.SelectWorkerDialog;
import com.elsalia.entity.action.Action;
import com.elsalia.entity.action.ActionGroup;
import com.elsalia.entity.action.types.Harvest;
import com.elsalia.entity.action.types.Planting;
import com.elsalia.entity.generic_data.ClientCustomer;
import com.elsalia.entity.generic_data.Machinery;
import com.elsalia.entity.generic_data.Supplier;
import com.elsalia.entity.generic_data.Worker;
import com.elsalia.entity.parcel.Crop;
import com.elsalia.entity.warehouse.CropProduct;
import com.elsalia.service.action.ActionRequest;
import com.elsalia.util.DateUtils;
import com.elsalia.util.DecimalUtils;
import com.elsalia.util.gson.TypeAdapter.ClientCustomerAdapter;
import com.elsalia.util.gson.TypeAdapter.CropAdapter;
import com.elsalia.util.gson.TypeAdapter.MachineryAdapter;
import com.elsalia.util.gson.TypeAdapter.SupplierAdapter;
import com.elsalia.util.gson.TypeAdapter.WorkerAdapter;
import com.elsalia.util.http.RequestCallback;
import com.elsalia.util.http.RequestErrorListener;
import com.elsalia.util.http.RequestManager;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActionUtils {


    /**
     * Static, so one pair of pickers and dates exists per process; the attach-state listener in
     * initDates clears the pickers when their screen's views detach.
     */
    private static DatePickerDialog startDatePicker;
    private static DatePickerDialog endDatePicker;
    /**
     * Set by initDates and then replaced by the listeners on each pick; getCalendarStart exposes
     * only the start.
     */
    private static Calendar calendarStart;
    private static Calendar calendarEnd;

    /**
     * Must run before either date text view is clicked, because the click listeners call show() on
     * the static pickers this method creates.
     */
    public static void initDates(final Activity activity, final ActivityGlobalActionBinding globalBinding, Calendar calendarStart, Calendar calendarEnd) {
        ActionUtils.calendarStart = calendarStart;
        ActionUtils.calendarEnd = calendarEnd;


        DatePickerDialog.OnDateSetListener endListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int yearSelected, int monthOfYearSelected, int dayOfMonthSelected) {
                // getInstance() carries the current time of day, and set() changes only year,
                // month and day, so the comparisons below also weigh clock time. The month is
                // zero-based on both the picker and Calendar sides.
                Calendar calendarSet = Calendar.getInstance();
                calendarSet.set(yearSelected, monthOfYearSelected, dayOfMonthSelected);

                globalBinding.commonStartAction.commonStartActionTvEndDate.setText(DateUtils.formatApp(calendarSet.getTime()));
                ActionUtils.calendarEnd = calendarSet;
            }
        };

        DatePickerDialog.OnDateSetListener startListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int yearSelected, int monthOfYearSelected, int dayOfMonthSelected) {
                Calendar calendarSet = Calendar.getInstance();
                calendarSet.set(yearSelected, monthOfYearSelected, dayOfMonthSelected);

                globalBinding.commonStartAction.commonStartActionTvStartDate.setText(DateUtils.formatApp(calendarSet.getTime()));
                ActionUtils.calendarStart = calendarSet;

                // Keeps the end on or after the start: if the start becomes later than the end,
                // the end date and its label are moved to the new start.
                if (ActionUtils.calendarStart.getTimeInMillis() > ActionUtils.calendarEnd.getTimeInMillis()) {
                    globalBinding.commonStartAction.commonStartActionTvEndDate.setText(DateUtils.formatApp(calendarSet.getTime()));
                    ActionUtils.calendarEnd = calendarSet;
                }

                // The end picker is rebuilt on every start pick so its initial date and minimum
                // date follow the new start.
                endDatePicker = new DatePickerDialog(activity, R.style.AlertDialog, endListener, ActionUtils.calendarEnd.get(Calendar.YEAR), ActionUtils.calendarEnd.get(Calendar.MONTH), ActionUtils.calendarEnd.get(Calendar.DAY_OF_MONTH));
                endDatePicker.getDatePicker().setMinDate(calendarSet.getTimeInMillis());
                endDatePicker.setTitle("");
            }
        };

        startDatePicker = new DatePickerDialog(activity, R.style.AlertDialog, startListener, calendarStart.get(Calendar.YEAR), calendarStart.get(Calendar.MONTH), calendarStart.get(Calendar.DAY_OF_MONTH));
        startDatePicker.setTitle("");

        endDatePicker = new DatePickerDialog(activity, R.style.AlertDialog, endListener, calendarEnd.get(Calendar.YEAR), calendarEnd.get(Calendar.MONTH), calendarEnd.get(Calendar.DAY_OF_MONTH));
        // The end date cannot be picked before the initial start.
        endDatePicker.getDatePicker().setMinDate(calendarStart.getTimeInMillis());
        endDatePicker.setTitle("");

        // The pickers are dropped when this screen's views leave the window, unless a newer
        // screen has already replaced them.
        final DatePickerDialog ownStartPicker = startDatePicker;
        globalBinding.getRoot().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                // Compared by identity with the picker captured at setup; if another initDates
                // call has installed its own pickers since, the fields point to those and are left
                // in place.
                if (startDatePicker == ownStartPicker) {
                    startDatePicker = null;
                    endDatePicker = null;
                }
            }
        });

        globalBinding.commonStartAction.commonStartActionTvStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startDatePicker.show();
            }
        });
        globalBinding.commonStartAction.commonStartActionTvEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                endDatePicker.show();
            }
        });

    }

    /**
     * Returns the start set by initDates, or the last date picked, so it reflects the user's
     * choice only after initDates has run.
     */
    public static Calendar getCalendarStart() {
        return calendarStart;
    }


    /**
     * Combines the two text fields into total minutes, with an empty field counting as zero; for
     * example "2" and "30" give 150 and "" and "45" give 45. Integer.valueOf throws
     * NumberFormatException on non-digit text.
     */
    private static Integer getDuration(String hoursSTR, String minutesSTR) {
        Integer hours = hoursSTR.isEmpty() ? 0 : Integer.valueOf(hoursSTR);
        Integer minutes = !minutesSTR.isEmpty() ? Integer.valueOf(minutesSTR) : 0;

        return (hours * 60) + minutes;
    }

    /**
     * Inverse of getDuration for display: 150 minutes gives "2" here and "30" from getMinutes.
     */
    public static String getHours(Integer duration) {
        return String.valueOf(duration / 60);
    }

    public static String getMinutes(Integer duration) {
        return String.valueOf(duration % 60);
    }

    /**
     * A new dialog is created on each click, so nothing is kept between opens.
     */
    public static void setListenerCreateWorker(final FragmentActivity activity, ImageButton imageButton) {

        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddCustomWorkerDialog addCustomWorkerDialog = new AddCustomWorkerDialog();
                addCustomWorkerDialog.show(activity.getSupportFragmentManager(), "");
            }
        });
    }

    public static void setListenerCreateMachinery(final FragmentActivity activity, ImageButton imageButton) {

        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddCustomMachineryDialog addCustomMachineryDialog = new AddCustomMachineryDialog();
                addCustomMachineryDialog.show(activity.getSupportFragmentManager(), "");
            }
        });
    }

    /**
     * The list is passed to the dialog as the current selection, under the key "workers_selected"
     * with multiple selection enabled.
     */
    public static void setListenerAssignWorkers(final FragmentActivity activity, Button button, final ArrayList<Worker> workers) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WorkerDataSource workerDataSource = new WorkerDataSource(activity);
                // Counts every stored worker in the local database; with none, a toast is shown
                // instead of an empty selection dialog.
                if (workerDataSource.count() == 0) {
                    Toast.makeText(activity, activity.getString(R.string.no_workers_created), Toast.LENGTH_SHORT).show();
                } else {
                    Bundle args = new Bundle();
                    args.putParcelableArrayList("workers_selected", workers);
                    args.putBoolean("multiple_workers", true);

                    SelectWorkerDialog selectWorkerDialog = new SelectWorkerDialog();
                    selectWorkerDialog.setArguments(args);
                    selectWorkerDialog.show(activity.getSupportFragmentManager(), "");
                }
            }
        });
    }

    /**
     * Mirrors setListenerAssignWorkers, using the machinery data source and the
     * "machinery_selected" and "multiple_machinery" keys.
     */
    public static void setListenerAssignMachinery(final FragmentActivity activity, Button button, final ArrayList<Machinery> machinery) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MachineryDataSource machineryDataSource = new MachineryDataSource(activity);
                if (machineryDataSource.count() == 0) {
                    Toast.makeText(activity, activity.getString(R.string.no_machinery_created), Toast.LENGTH_SHORT).show();
                } else {
                    Bundle args = new Bundle();
                    args.putParcelableArrayList("machinery_selected", machinery);
                    args.putBoolean("multiple_machinery", true);

                    SelectMachineryDialog selectMachineryDialog = new SelectMachineryDialog();
                    selectMachineryDialog.setArguments(args);
                    selectMachineryDialog.show(activity.getSupportFragmentManager(), "");
                }
            }
        });
    }

    /**
     * Zero shows the assign prompt and one shows the singular label; any other count is written as
     * the number followed by the plural label, for example 3 gives "3 " plus the plural text.
     */
    public static void updateWorkerButton(Context context, int totalWorkers, Button button) {
        String text;
        switch (totalWorkers) {
            case 0:
                text = context.getResources().getString(R.string.common_start_action_assign_workers);
                break;
            case 1:
                text = context.getResources().getString(R.string.assigned_worker);
                break;
            default:
                text = String.valueOf(totalWorkers) + " " + context.getResources().getString(R.string.assigned_workers);
                break;
        }
        button.setText(text);
    }

    /**
     * Same three cases as updateWorkerButton, using the machinery strings.
     */
    public static void updateMachineryButton(Context context, int totalMachinery, Button button) {
        String text;
        switch (totalMachinery) {
            case 0:
                text = context.getResources().getString(R.string.common_start_action_assign_machinery);
                break;
            case 1:
                text = context.getResources().getString(R.string.assigned_machinery);
                break;
            default:
                text = String.valueOf(totalMachinery) + " " + context.getResources().getString(R.string.assigned_machineries);
                break;
        }
        button.setText(text);
    }

    public static void setListenerStatus(final Context context, Spinner spinner, final ActionGroup actionGroup) {
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner position indexes the action_status_types_id array, so the spinner's
                // entries must be in the same order as that array.
                actionGroup.setStatus(context.getResources().getIntArray(R.array.action_status_types_id)[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }


    /**
     * Appends to the list the caller passes in, and the adapter keeps that same list, so the
     * caller should pass an empty list; a second call adds a second placeholder.
     */
    public static ArrayAdapter<Supplier> populateSuppliers(Context context, ArrayList<Supplier> suppliers, Spinner spinner) {
        FarmDataSource farmDataSource = new FarmDataSource(context);
        SupplierDataSource supplierDataSource = new SupplierDataSource(context);
        // Placeholder with id -1 at index 0; setListenerSuppliers treats position 0 as no
        // supplier.
        suppliers.add(new Supplier(-1, context.getResources().getString(R.string.no_assigned)));
        // Adds only the suppliers of the current farm group, taken from FarmDataSource.
        suppliers.addAll(supplierDataSource.get(farmDataSource.getCurrentFarmgroupID()));
        ArrayAdapter<Supplier> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, suppliers);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        return adapter;
    }

    public static void setListenerSuppliers(final ArrayList<Supplier> suppliers, Spinner spinner, final Planting action) {
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Position 0 is the placeholder added by populateSuppliers, so selecting it clears
                // the supplier to null instead of storing the placeholder.
                action.setSupplier(position != 0 ? suppliers.get(position) : null);
            }

            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
    }

    /**
     * Case-insensitive match on the name and the first match wins; returns -1 when no name
     * matches. Passing the no_assigned text returns 0, the placeholder.
     */
    public static int getSupplierIndex(ArrayList<Supplier> suppliers, String supplierName) {
        for (Supplier supplier : suppliers) {
            if (supplier.getName().equalsIgnoreCase(supplierName)) {
                return suppliers.indexOf(supplier);
            }
        }
        return -1;
    }

    /**
     * Works like populateSuppliers: a -1 placeholder at index 0, then the current farm group's
     * customers, all added to the caller's list.
     */
    public static ArrayAdapter<ClientCustomer> populateClientCustomers(Context context, ArrayList<ClientCustomer> clientCustomers, Spinner spinner) {
        FarmDataSource farmDataSource = new FarmDataSource(context);
        ClientCustomerDataSource clientCustomerDataSource = new ClientCustomerDataSource(context);
        clientCustomers.add(new ClientCustomer(-1, context.getResources().getString(R.string.no_assigned)));
        clientCustomers.addAll(clientCustomerDataSource.get(farmDataSource.getCurrentFarmgroupID()));
        ArrayAdapter<ClientCustomer> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, clientCustomers);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        return adapter;
    }

    public static void setListenerClientCustomers(final ArrayList<ClientCustomer> clientCustomers, Spinner spinner, final Harvest action) {
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // As with suppliers, position 0 stores a null customer.
                action.setCustomer(position != 0 ? clientCustomers.get(position) : null);
            }

            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
    }

    /**
     * First case-insensitive name match, or -1 if none matches.
     */
    public static int getClientCustomerIndex(ArrayList<ClientCustomer> clientCustomers, String clientCustomersName) {
        for (ClientCustomer clientCustomer : clientCustomers) {
            if (clientCustomer.getName().equalsIgnoreCase(clientCustomersName)) {
                return clientCustomers.indexOf(clientCustomer);
            }
        }
        return -1;
    }

    /**
     * Unlike the supplier and customer lists, no placeholder is added, so positions map one-to-one
     * onto the given products.
     */
    public static ArrayAdapter<CropProduct> populateCropProducts(Context context, ArrayList<CropProduct> cropProducts, Spinner spinner) {
        ArrayAdapter<CropProduct> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, cropProducts);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        return adapter;
    }

    /**
     * Sums each crop's cultivable surface and rounds once at the end with
     * DecimalUtils.roundFourDecimals; an empty list returns 0.
     */
    public static Float getTotalArea(ArrayList<Crop> crops) {
        Float total = 0f;
        for (Crop crop : crops) {
            total += crop.getSuperficieCultivable();
        }
        total = DecimalUtils.roundFourDecimals(total);
        return total;
    }

    /**
     * bundleOperation "new" creates the action together with its crops; any other value sends an
     * update without crops.
     */
    public static void saveAction(final Activity activity, final ActivityGlobalActionBinding globalBinding, final ActionGroup actionGroup, Action action, String bundleOperation, ArrayList<Crop> crops) {
        try {
            final FarmDataSource farmDataSource = new FarmDataSource(activity);
            CampaignDataSource campaignDataSource = new CampaignDataSource(activity);

            String hoursSTR = globalBinding.commonStartAction.commonStartActionTietHours.getText().toString().trim();
            String minutesSTR = globalBinding.commonStartAction.commonStartActionTietMinutes.getText().toString().trim();
            // Duration is read from the form here, just before serialising, so the request carries
            // the values currently typed.
            actionGroup.setDuration(getDuration(hoursSTR, minutesSTR));

            GsonBuilder actionGroupGson = new GsonBuilder();
            // Only @Expose fields of the group are written, and workers and machinery are
            // serialised through their adapters in "action" mode.
            actionGroupGson.excludeFieldsWithoutExposeAnnotation();
            actionGroupGson.registerTypeAdapter(Worker.class, new WorkerAdapter("action"));
            actionGroupGson.registerTypeAdapter(Machinery.class, new MachineryAdapter("action"));
            JSONObject actionGroupJSONObj = new JSONObject(actionGroupGson.create().toJson(actionGroup));

            // No @Expose filter here, so all of the action's serialisable fields are written, with
            // customers and suppliers through their adapters.
            GsonBuilder actionGson = new GsonBuilder();
            actionGson.registerTypeAdapter(ClientCustomer.class, new ClientCustomerAdapter("action"));
            actionGson.registerTypeAdapter(Supplier.class, new SupplierAdapter("action"));
            JSONObject actionJSONObj = new JSONObject(actionGson.create().toJson(action));

            // The action is nested inside the group object under the key "action", giving one
            // payload for the request.
            actionGroupJSONObj.put("action", actionJSONObj);


            if (bundleOperation.equals("new")) {
                JSONArray cropsJSONAr = new JSONArray();
                GsonBuilder cropGson = new GsonBuilder();
                // Crops are written with CropAdapter in "write_action" mode, one JSON object per
                // crop, in list order.
                cropGson.registerTypeAdapter(Crop.class, new CropAdapter("write_action"));
                for (Crop crop : crops) {
                    cropsJSONAr.put(new JSONObject(cropGson.create().toJson(crop)));
                }
                actionGroupJSONObj.put("parcels", cropsJSONAr);
            }
            String operation = bundleOperation.equals("new") ? "create" : "update";
            // The request targets the current farm group and campaign as read from the local data
            // sources when the save is made.
            RequestManager.queue().useBackgroundQueue().addRequest(new ActionRequest(operation, farmDataSource.getCurrentFarmgroupID(), campaignDataSource.getCurrentCampaignID(), actionGroupJSONObj), new RequestCallback<JSONObject, Boolean>() {
                @Override
                public Boolean doInBackground(JSONObject response) {
                    Log.i(activity.getClass().getSimpleName(), "Action Save - Response: " + response.toString());
                    // Only logs the response and returns true, so onPostExecute takes its success
                    // branch whenever the request reaches doInBackground.
                    return true;
                }

                @Override
                public void onPostExecute(Boolean result) {
                    globalBinding.activityGlobalActionAppBarPb.setVisibility(View.GONE);
                    if (result) {
                        Toast.makeText(activity, R.string.action_saved, Toast.LENGTH_SHORT).show();

                        // Analytics
                        try {
                            JSONObject data = new JSONObject();
                            data.put("farm", farmDataSource.getCurrentFarmgroupID());
                            data.put("type", actionGroup.getType());
                            // The analytics event name depends on the same bundleOperation test as
                            // the request type; a JSON error here is printed and does not stop the
                            // screen from closing.
                            AppController.getMixpanelAPI().track(bundleOperation.equals("new") ? "New Action" : "Edit Action", data);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Result code 41 tells the calling activity that an action was saved.
                        activity.setResult(41);
                        activity.finish();
                    }
                    super.onPostExecute(result);
                }

                @Override
                public void onError(VolleyError error) {
                    RequestErrorListener requestErrorListener = new RequestErrorListener(activity);
                    requestErrorListener.onErrorResponse(error);
                    globalBinding.activityGlobalActionAppBarPb.setVisibility(View.GONE);
                    // Re-enabling the finalize button lets the user try the save again after the
                    // error has been reported.
                    globalBinding.activityGlobalActionButFinalize.setEnabled(true);
                }
            });
        } catch (JSONException e) {
            // On a serialisation error no request is queued and the exception is only printed.
            e.printStackTrace();
        }
    }

    /**
     * Deletes the action by id in the given farm group and campaign; the outcome is shown only
     * through the callbacks.
     */
    public static void deleteAction(final Activity activity, final ActivityGlobalActionBinding globalBinding, final MenuItem itemDelete, int farmgroupID, int campaignID, int actionID) {
        RequestManager.queue().useBackgroundQueue().addRequest(new ActionRequest("delete", farmgroupID, campaignID, actionID), new RequestCallback<JSONObject, Boolean>() {
            @Override
            public void onPostExecute(Boolean result) {
                globalBinding.activityGlobalActionAppBarPb.setVisibility(View.GONE);
                Toast.makeText(activity, R.string.action_deleted, Toast.LENGTH_SHORT).show();
                // Result code 40 tells the calling activity that the action was deleted; the
                // callback's result value is not read.
                activity.setResult(40);
                activity.finish();
            }

            @Override
            public void onError(VolleyError error) {
                RequestErrorListener requestErrorListener = new RequestErrorListener(activity);
                requestErrorListener.onErrorResponse(error);
                globalBinding.activityGlobalActionAppBarPb.setVisibility(View.GONE);
                // The delete menu item is enabled again so the user can retry.
                itemDelete.setEnabled(true);
            }
        });
    }
}
