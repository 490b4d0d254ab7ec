/*
 * Loads the farms of the current farm group from the server into a list and lets the user switch
 * to one of them. onCreate builds the views, data sources and one empty list shared with the
 * adapter, then sends the list request. Both requests parse in doInBackground and touch views in
 * onPostExecute or onError. Tapping a row sends the init request, and that request's callbacks
 * store the chosen farm and close the screen with it.
 */
package com.elsalia.activity.farm;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;

import com.android.volley.VolleyError;
import com.elsalia.R;
import com.elsalia.adapter.RecyclerViewSearchFarmsAdapter;
import com.elsalia.database.CampaignDataSource;
import com.elsalia.database.FarmDataSource;
import com.elsalia.databinding.ActivitySearchFarmBinding;
import com.elsalia.entity.farm.Farm;
import com.elsalia.entity.farm.Farmgroup;
import com.elsalia.service.farm.FarmRequest;
import com.elsalia.service.user.InitRequest;
import com.elsalia.util.gson.TypeAdapter.FarmAdapter;
import com.elsalia.util.http.RequestCallback;
import com.elsalia.util.http.RequestErrorListener;
import com.elsalia.util.http.RequestManager;
import com.elsalia.util.listener.InitListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the farms of the user's farm groups. Picking one makes it the current farm, reloads the
 * init data for it and returns result 71 with the farm under "farm".
 */
public class SearchFarmActivity extends AppCompatActivity {

    private ActivitySearchFarmBinding binding;
    private RecyclerViewSearchFarmsAdapter adapter;
    /**
     * The adapter holds this same list instance, so rows change only by adding to this list and
     * calling notifyDataSetChanged. Assigning a new list here would leave the adapter showing the
     * old one.
     */
    private ArrayList<Farm> farms;

    private FarmDataSource farmDataSource;
    private CampaignDataSource campaignDataSource;
    private RequestErrorListener requestErrorListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_search_farm);

        // The order matters: setListeners uses the adapter that init creates, and getFarms needs
        // farmDataSource and the bound views.
        init();
        setListeners();
        getFarms();
    }

    public void init() {
        // The toolbar becomes the action bar so the up arrow appears; its press is handled by
        // getSupportParentActivityIntent below.
        setSupportActionBar(binding.activitySearchFarmToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        farmDataSource = new FarmDataSource(this);
        campaignDataSource = new CampaignDataSource(this);
        requestErrorListener = new RequestErrorListener(this);

        farms = new ArrayList<>();
        adapter = new RecyclerViewSearchFarmsAdapter(farms);
        binding.activitySearchFarmRv.setLayoutManager(new LinearLayoutManager(this));
        binding.activitySearchFarmRv.setHasFixedSize(true);
        binding.activitySearchFarmRv.setAdapter(adapter);
    }

    public void setListeners() {
        adapter.setOnItemClickListener(new RecyclerViewSearchFarmsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Farm farm) {
                changeFarm(farm);
            }
        });
    }

    /**
     * The list operation needs no farm data; the farm only carries the current farm group, which
     * FarmRequest requires.
     */
    public void getFarms() {
        Farm farm = new Farm();
        // The farm group is built from its stored id alone, with no other fields.
        farm.setFarmGroup(new Farmgroup(farmDataSource.getCurrentFarmgroupID()));

        binding.activitySearchFarmPbGlobal.setVisibility(View.VISIBLE);
        // The no-data text is hidden while loading so it never shows under the progress bar.
        binding.activitySearchFarmTvNoData.setVisibility(View.GONE);

        RequestManager.queue().useBackgroundQueue().addRequest(new FarmRequest("list", farm), new RequestCallback<JSONObject, Boolean>() {

            // Parsed farms collect here first and reach the shared farms list only in
            // onPostExecute, so the adapter's list is not changed during parsing.
            ArrayList<Farm> farmsResponse = new ArrayList<>();

            @Override
            public Boolean doInBackground(JSONObject response) {
                Log.i(SearchFarmActivity.class.getSimpleName(), "Response: " + response.toString());
                try {
                    // The response must hold a "data" array of objects; for example, three objects
                    // yield three farms. A missing "data" key or a non-object element throws
                    // JSONException, and the method returns false.
                    JSONArray array = response.getJSONArray("data");
                    // FarmAdapter is registered so that each Farm is built through it rather than
                    // by default field mapping.
                    Gson gson = new GsonBuilder().registerTypeAdapter(Farm.class, new FarmAdapter()).create();
                    for (int i = 0; i < array.length(); i++) {
                        farmsResponse.add(gson.fromJson(array.getJSONObject(i).toString(), Farm.class));
                    }
                    return true;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return false;
                }
            }

            @Override
            public void onPostExecute(Boolean result) {
                binding.activitySearchFarmPbGlobal.setVisibility(View.GONE);
                if (result) {
                    // The farms are appended, not replaced; the list is empty at this point
                    // because getFarms runs only from onCreate.
                    farms.addAll(farmsResponse);
                    adapter.notifyDataSetChanged();
                }
                // This also runs after a failed parse, so a failure with no rows shows the no-data
                // text.
                binding.activitySearchFarmTvNoData.setVisibility(farms.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(VolleyError error) {
                binding.activitySearchFarmPbGlobal.setVisibility(View.GONE);
                // The no-data text stays hidden here, as set before the request.
                requestErrorListener.onErrorResponse(error);
            }
        });
    }

    /**
     * Loads the init data of the farm's farm group for the current campaign (replacing the local
     * farm, parcels, crops, workers...), as a campaign change does, then stores the farm as the
     * current one. On an error the current farm stays as it was.
     */
    private void changeFarm(final Farm farm) {
        binding.activitySearchFarmPbGlobal.setVisibility(View.VISIBLE);
        // INVISIBLE hides the rows, so no second farm can be tapped while the init request runs.
        binding.activitySearchFarmRv.setVisibility(View.INVISIBLE);

        RequestManager.queue().useBackgroundQueue().addRequest(
                new InitRequest(farm.getFarmGroup().getId(), campaignDataSource.getCurrentCampaignID()),
                new RequestCallback<JSONObject, Boolean>() {

                    @Override
                    public Boolean doInBackground(JSONObject response) {
                        Log.i(SearchFarmActivity.class.getSimpleName(), "Response: " + response.toString());
                        // The init data is saved first; the current group id and name are written
                        // only after saveAll returns.
                        new InitListener(SearchFarmActivity.this, response).saveAll();
                        farmDataSource.saveCurrentFarmgroupID(farm.getFarmGroup().getId());
                        farmDataSource.saveCurrentFarmName(farm.getName());
                        return true;
                    }

                    @Override
                    public void onPostExecute(Boolean result) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("farm", farm);
                        // The launching intent is reused, so its extras go back to the caller with
                        // "farm" added.
                        Intent intent = getIntent();
                        intent.putExtras(bundle);
                        setResult(71, intent);
                        finish();
                    }

                    @Override
                    public void onError(VolleyError error) {
                        // Restores the list and hides the progress bar so the user can pick again.
                        binding.activitySearchFarmPbGlobal.setVisibility(View.GONE);
                        binding.activitySearchFarmRv.setVisibility(View.VISIBLE);
                        requestErrorListener.onErrorResponse(error);
                    }
                });
    }

    @Override
    public Intent getSupportParentActivityIntent() {
        // The up arrow just closes this screen, without a result.
        finish();
        // Returning null gives no parent activity to start, so the finish above is all the up
        // arrow does.
        return null;
    }
}
