/*
 * Static helpers that send a cost delete or a cost create/update request for the global cost
 * screen, and update that screen when the request ends. Both methods read the finance warehouse id
 * from shared preferences and the current campaign id from CampaignDataSource. They pass these ids
 * with the cost id to a CostRequest on the background queue. On success they show a toast, set an
 * activity result and finish the activity. On error they hand the VolleyError to
 * RequestErrorListener, hide the app bar progress bar and re-enable the control that started the
 * request so the user can try again.
 */
package com.elsalia.util.cost;

import android.app.Activity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.elsalia.AppController;
import com.elsalia.R;
import com.elsalia.database.CampaignDataSource;
import com.elsalia.databinding.ActivityGlobalCostBinding;
import com.elsalia.entity.finance.Cost;
import com.elsalia.entity.generic_data.Machinery;
import com.elsalia.entity.generic_data.Supplier;
import com.elsalia.entity.generic_data.Worker;
import com.elsalia.entity.warehouse.Product;
import com.elsalia.service.finance.CostRequest;
import com.elsalia.util.SharedPreferencesUtils;
import com.elsalia.util.gson.TypeAdapter.MachineryAdapter;
import com.elsalia.util.gson.TypeAdapter.ProductAdapter2;
import com.elsalia.util.gson.TypeAdapter.SupplierAdapter;
import com.elsalia.util.gson.TypeAdapter.WorkerAdapter;
import com.elsalia.util.http.RequestCallback;
import com.elsalia.util.http.RequestErrorListener;
import com.elsalia.util.http.RequestManager;
import com.google.gson.GsonBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class CostUtils {

    /**
     * Deletes the given cost on the server. The activity is finished only from the success
     * callback, so on failure the screen stays open. Nothing is returned; the caller learns the
     * outcome through the activity result code.
     */
    public static void deleteCost(
            Activity activity,
            final Cost cost,
            final ActivityGlobalCostBinding globalBinding,
            final MenuItem itemDelete) {
        // Falls back to -1 when no warehouse id is stored in the finance module preferences, and
        // that -1 is then sent as is.
        int warehouseID = SharedPreferencesUtils.getInteger(R.string.finance_module_prefs, R.string.key_finance_module_warehouse_id, -1);
        int campaignID = new CampaignDataSource(activity)
                .getCurrentCampaignID();
        // A delete sends a null body, so the cost is named only by its id, passed next to the
        // warehouse and campaign ids.
        RequestManager.queue()
                .useBackgroundQueue()
                .addRequest(new CostRequest("delete", null, cost.getId(), warehouseID, campaignID, 0),
                        new RequestCallback<JSONObject, Boolean>() {
                            @Override
                            public void onPostExecute(Boolean result) {
                                // hide progress bar
                                globalBinding.activityGlobalCostAppBarPb.setVisibility(View.GONE);
                                Toast.makeText(activity, R.string.fragment_costs_message_deleted, Toast.LENGTH_SHORT).show();
                                // Result code 30 marks a finished delete, distinct from the 31 set
                                // after a save, so the calling screen can tell the two apart.
                                activity.setResult(30);
                                activity.finish();
                            }

                            @Override
                            public void onError(VolleyError error) {
                                // The error is reported through RequestErrorListener first, and
                                // only then is the screen restored.
                                RequestErrorListener requestErrorListener = new RequestErrorListener(activity);
                                requestErrorListener.onErrorResponse(error);
                                // hide progress bar
                                globalBinding.activityGlobalCostAppBarPb.setVisibility(View.GONE);
                                // Re-enables the delete item so the user can retry. The success
                                // path needs no such step because the activity finishes there.
                                itemDelete.setEnabled(true);
                            }
                        });
    }

    /**
     * Creates or updates the cost on the server. An actionResult of "new" selects the create
     * action, and any other value selects update, e.g. "edit" becomes "update". The same flag
     * later picks the analytics event name.
     */
    public static void saveCost(
            final Activity activity,
            final ActivityGlobalCostBinding globalBinding,
            Cost cost,
            final String actionResult) {
        try {
            //Set up parser
            GsonBuilder gsonBuilder = new GsonBuilder();
            // Nested product, worker, machinery and supplier objects inside the cost are
            // serialized by these registered adapters instead of Gson's reflective defaults. The
            // last three are built in "action" mode.
            gsonBuilder.registerTypeAdapter(Product.class, new ProductAdapter2());
            gsonBuilder.registerTypeAdapter(Worker.class, new WorkerAdapter("action"));
            gsonBuilder.registerTypeAdapter(Machinery.class, new MachineryAdapter("action"));
            gsonBuilder.registerTypeAdapter(Supplier.class, new SupplierAdapter("action"));
            // create JSON request body
            JSONObject requestBody = new JSONObject();
            // The cost is turned into a JSON string by Gson, parsed back into a JSONObject and
            // wrapped under "data". A JSONException here jumps to the outer catch, and then no
            // request is queued.
            requestBody.put("data", new JSONObject(gsonBuilder.create().toJson(cost)));
            //Add request task to respective queue
            int warehouseID = SharedPreferencesUtils.getInteger(R.string.finance_module_prefs, R.string.key_finance_module_warehouse_id, -1);
            int campaignID = new CampaignDataSource(activity)
                    .getCurrentCampaignID();
            RequestManager.queue()
                    .useBackgroundQueue()
                    .addRequest(new CostRequest(actionResult.equals("new") ? "create" : "update", requestBody, cost.getId(), warehouseID, campaignID, 0),
                            new RequestCallback<JSONObject, Boolean>() {
                                @Override
                                public Boolean doInBackground(JSONObject response) {
                                    // Only logs the raw response and reports true; the response
                                    // content is not inspected here.
                                    Log.i(activity.getClass().getSimpleName(), "CostRequest - Response: " + response.toString());
                                    return true;
                                }

                                @Override
                                public void onPostExecute(Boolean result) {
                                    // hide progress bar
                                    globalBinding.activityGlobalCostAppBarPb.setVisibility(View.GONE);
                                    // The toast, the analytics event and finishing the activity
                                    // happen only when doInBackground reported true.
                                    if (result) {
                                        Toast.makeText(activity, R.string.fragment_costs_message_cost_saved, Toast.LENGTH_LONG).show();
                                        try {
                                            JSONObject properties = new JSONObject();
                                            // The analytics event carries only the cost type. A
                                            // JSONException while building these properties is
                                            // printed and does not stop the result code and finish
                                            // below.
                                            properties.put("type", cost.getType());
                                            AppController.getMixpanelAPI().track(actionResult.equals("new") ? "Cost Created" : "Cost Updated", properties);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        // Result code 31 marks a save, as opposed to 30 for a
                                        // delete.
                                        activity.setResult(31);
                                        activity.finish();
                                    }
                                    // The parent implementation still runs after finish has been
                                    // requested.
                                    super.onPostExecute(result);
                                }

                                @Override
                                public void onError(VolleyError error) {
                                    RequestErrorListener requestErrorListener = new RequestErrorListener(activity);
                                    requestErrorListener.onErrorResponse(error);
                                    // hide progress bar
                                    globalBinding.activityGlobalCostAppBarPb.setVisibility(View.GONE);
                                    // Re-enables the finalize button so the user can submit the
                                    // cost again after the error.
                                    globalBinding.activityGlobalCostButFinalize.setEnabled(true);
                                }
                            });

        } catch (JSONException e) {
            // Only a failure while building the request body lands here; it is printed and nothing
            // is sent.
            e.printStackTrace();
        }
    }
}
