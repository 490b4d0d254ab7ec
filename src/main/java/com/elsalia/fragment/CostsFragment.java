/*
 * Shows the user's costs either as a pie-chart report or as a paged list, and shows a
 * finance-module panel instead when that module is disabled or expired. onCreateView inflates one
 * container layout plus four detached sub-layouts, and updateVisualization places exactly one of
 * them in the container's linear layout, based on the module state and a stored visualization
 * preference. Each mode keeps its own CostRequest: a null request means that mode has not loaded
 * yet, so the request is built and fetched. Otherwise the cached costsEntry or costs list decides
 * between the data view and the no-data view. Responses are parsed in doInBackground, and
 * onPostExecute copies the result into the shared fields and rebuilds the container.
 */
package com.elsalia.fragment;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.elsalia.R;
import com.elsalia.adapter.RecyclerViewCostAdapter;
import com.elsalia.custom.CostEntry;
import com.elsalia.database.CampaignDataSource;
import com.elsalia.databinding.FragmentCostsBinding;
import com.elsalia.databinding.ItemRvCostBinding;
import com.elsalia.databinding.LayoutFragmentCostsChartVisualizationBinding;
import com.elsalia.databinding.LayoutFragmentCostsFinanceModuleDisabledBinding;
import com.elsalia.databinding.LayoutFragmentCostsListVisualizationBinding;
import com.elsalia.databinding.LayoutFragmentCostsNoDataBinding;
import com.elsalia.entity.finance.Cost;
import com.elsalia.entity.finance.ProductCost;
import com.elsalia.service.finance.CostRequest;
import com.elsalia.util.ChartUtils;
import com.elsalia.util.DecimalUtils;
import com.elsalia.util.IntentsUtils;
import com.elsalia.util.SharedPreferencesUtils;
import com.elsalia.util.UserUtils;
import com.elsalia.util.gson.TypeAdapter.CostAdapter;
import com.elsalia.util.gson.TypeAdapter.CostEntryAdapter;
import com.elsalia.util.http.RequestCallback;
import com.elsalia.util.http.RequestErrorListener;
import com.elsalia.util.http.RequestManager;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CostsFragment extends Fragment {

    /**
     * Stored preference values that select the mode; updateVisualization falls back to
     * CHART_VISUALIZATION when nothing is stored.
     */
    public static final String CHART_VISUALIZATION = "chart_visualization";
    public static final String LIST_VISUALIZATION = "list_visualization";

    private Activity activity;
    private FragmentCostsBinding binding;
    /**
     * These four sub-layouts are never permanently attached; they are swapped in and out of
     * binding.fragmentCostsLlVisualization.
     */
    private LayoutFragmentCostsChartVisualizationBinding chartBinding;
    private LayoutFragmentCostsListVisualizationBinding listBinding;
    private LayoutFragmentCostsNoDataBinding noDataBinding;
    private LayoutFragmentCostsFinanceModuleDisabledBinding financeModuleBinding;

    /**
     * Null means the chart mode must build a fresh request and fetch; non-null means its last
     * result in costsEntry can be shown directly.
     */
    private CostRequest reportRequest;
    /**
     * Same null contract as reportRequest, for the list mode; it also carries the list pagination
     * state.
     */
    private CostRequest listRequest;
    private RecyclerViewCostAdapter adapter;

    /**
     * The adapter is constructed with this same list object, so it is mutated in place and the
     * adapter is then notified.
     */
    private ArrayList<Cost> costs;
    /**
     * Per-type totals from the last successful report, used both for drawing the chart and for
     * choosing the no-data view.
     */
    private ArrayList<CostEntry> costsEntry;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The sub-layouts get a null parent and attachToRoot false so they can be added to and
        // removed from the container repeatedly.
        this.binding = DataBindingUtil.inflate(inflater, R.layout.fragment_costs, container, false);
        this.chartBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_fragment_costs_chart_visualization, null, false);
        this.listBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_fragment_costs_list_visualization, null, false);
        this.noDataBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_fragment_costs_no_data, null, false);
        this.financeModuleBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_fragment_costs_finance_module_disabled, null, false);

        // init must run before setListeners, because setListeners registers on the adapter that
        // init creates.
        init();
        setListeners();

        return binding.getRoot();
    }

    public void init() {
        this.activity = getActivity();
        // Clearing both requests makes the updateVisualization call at the end of init fetch the
        // current mode from scratch.
        this.listRequest = null;
        this.reportRequest = null;

        this.costs = new ArrayList<>();
        this.costsEntry = new ArrayList<>();
        this.adapter = new RecyclerViewCostAdapter(costs);

        listBinding.fragmentCostsRvCosts.setLayoutManager(new LinearLayoutManager(activity));
        listBinding.fragmentCostsRvCosts.setHasFixedSize(true);
        listBinding.fragmentCostsRvCosts.setAdapter(adapter);

        // Percent values make slices show each type's share of the total; disabling touch and
        // rotation makes the chart display-only.
        chartBinding.fragmentCostsPieChart.setUsePercentValues(true);
        chartBinding.fragmentCostsPieChart.setTouchEnabled(false);
        chartBinding.fragmentCostsPieChart.setRotationEnabled(false);
        chartBinding.fragmentCostsPieChart.getLegend().setEnabled(false);
        chartBinding.fragmentCostsPieChart.getDescription().setEnabled(false);
        chartBinding.fragmentCostsPieChart.setHoleRadius(40f);
        chartBinding.fragmentCostsPieChart.setTransparentCircleRadius(45f);

        // Runs last because loading fills the adapter and chart configured above.
        updateVisualization();
    }

    /**
     * Checks happen in order: module disabled, then expired, then the stored mode; only an
     * unloaded mode triggers a network request.
     */
    public void updateVisualization() {
        if (UserUtils.isFinanceModuleEnabled()) {
            if (!UserUtils.isFinanceModuleExpired()) {
                // An unrecognised stored value matches neither case and leaves the container
                // unchanged.
                switch (SharedPreferencesUtils.getString(R.string.finance_module_prefs, R.string.key_finance_module_visualization, CHART_VISUALIZATION)) {
                    case CHART_VISUALIZATION:
                        if (reportRequest == null) {
                            // The warehouse id defaults to -1 when none is stored; the campaign is
                            // read from the local database at build time.
                            reportRequest = new CostRequest("report", null, null,
                                    SharedPreferencesUtils.getInteger(R.string.finance_module_prefs, R.string.key_finance_module_warehouse_id, -1),
                                    new CampaignDataSource(activity).getCurrentCampaignID(), 20);
                            // Kept hidden until getCostChart succeeds with entries, so an empty or
                            // stale chart is not shown while loading.
                            chartBinding.fragmentCostsPieChart.setVisibility(View.INVISIBLE);
                            getCostChart();
                        } else {
                            // Switching back to a mode that has already loaded reuses its cached
                            // data without a request.
                            binding.fragmentCostsLlVisualization.removeAllViews();
                            binding.fragmentCostsLlVisualization.addView((costsEntry.isEmpty()) ? noDataBinding.getRoot() : chartBinding.getRoot());
                        }
                        break;
                    case LIST_VISUALIZATION:
                        if (listRequest == null) {
                            listRequest = new CostRequest("list", null, null,
                                    SharedPreferencesUtils.getInteger(R.string.finance_module_prefs, R.string.key_finance_module_warehouse_id, -1),
                                    new CampaignDataSource(activity).getCurrentCampaignID(), 20);
                            getCostsList();
                        } else {
                            binding.fragmentCostsLlVisualization.removeAllViews();
                            binding.fragmentCostsLlVisualization.addView((costs.isEmpty()) ? noDataBinding.getRoot() : listBinding.getRoot());
                        }
                        break;
                }
            } else {
                // Disabled and expired states share the same panel; setExpired tells the layout
                // which case it is.
                binding.fragmentCostsLlVisualization.removeAllViews();
                financeModuleBinding.setExpired(true);
                binding.fragmentCostsLlVisualization.addView(financeModuleBinding.getRoot());
            }
        } else {
            binding.fragmentCostsLlVisualization.removeAllViews();
            financeModuleBinding.setExpired(false);
            binding.fragmentCostsLlVisualization.addView(financeModuleBinding.getRoot());
        }
    }

    public void setListeners() {
        adapter.setOnItemClickListener(new RecyclerViewCostAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Cost cost, ItemRvCostBinding itemBinding) {
                Bundle bundle = new Bundle();
                bundle.putString("bundleOperation", "edit");
                bundle.putParcelable("cost", cost);
                Intent intent = new Intent(activity, cost.getActivityClass());
                intent.putExtras(bundle);
                // Started through the activity with request code 3, so the activity, not this
                // fragment, receives the result.
                activity.startActivityForResult(intent, 3);
            }
        });

        adapter.setOnEndScrollListener(new RecyclerViewCostAdapter.OnEndScrollListener() {
            @Override
            public void onEndScroll() {
                // Fetches the next page; getCostsList itself stops once the request reports the
                // last page.
                getCostsList();
            }
        });

        chartBinding.fragmentCostsChartVisualizationSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads with the existing report request and nulls listRequest, so the list mode
                // refetches from scratch the next time it is shown.
                listRequest = null;
                getCostChart();
            }
        });

        listBinding.fragmentCostsListVisualizationSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting pagination makes the next response count as the first page, so it
                // replaces the list instead of appending; nulling reportRequest makes the chart
                // reload when next shown.
                listRequest.resetPagination();
                reportRequest = null;
                getCostsList();
            }
        });

        noDataBinding.fragmentCostsNoDataSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With both requests null, updateVisualization rebuilds and fetches only the
                // currently selected mode.
                listRequest = null;
                reportRequest = null;
                updateVisualization();
            }
        });

        financeModuleBinding.fragmentCostsFinanceModuleDisabledButMoreInformation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentsUtils.intentBrowser(activity, "https://farm-app.example/profesional");
            }
        });

        financeModuleBinding.fragmentCostsFinanceModuleDisabledButContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentsUtils.intentCall(getActivity(), "900000000");
            }
        });
    }

    /**
     * Requires reportRequest to be non-null; callers build it in updateVisualization or reuse the
     * existing one on refresh.
     */
    public void getCostChart() {
        binding.fragmentCostsPb.setVisibility(View.VISIBLE);

        RequestManager.queue().useBackgroundQueue().addRequest(reportRequest, new RequestCallback<JSONObject, Boolean>() {

            // data and total belong to this callback instance, so each request accumulates its own
            // result starting from zero.
            ArrayList<CostEntry> data = new ArrayList<>();
            Float total = 0f;

            @Override
            public Boolean doInBackground(JSONObject response) {
                // Stays null if the response has no success key or parsing throws, and
                // onPostExecute treats null as a failure.
                Boolean success = null;
                Log.i(CostsFragment.class.getSimpleName(), "CostRequest - Response: " + response.toString());

                try {
                    if (response.has("success")) {
                        success = response.getBoolean("success");
                    }
                    if (response.has("data")) {
                        data.clear();
                        JSONArray array = response.getJSONArray("data");
                        GsonBuilder builder = new GsonBuilder();
                        builder.registerTypeAdapter(CostEntry.class, new CostEntryAdapter(activity));
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jsonObject = array.getJSONObject(i);
                            CostEntry costEntry = builder.create().fromJson(jsonObject.toString(), CostEntry.class);
                            // Only entries with no operation or with operation IN are kept. For
                            // example, entries of 100 (IN), 40 (another operation) and 60 (no
                            // operation) give two entries and a total of 160.
                            if (costEntry.getOperation() == null || (costEntry.getOperation() != null && costEntry.getOperation().equals("IN"))) {
                                data.add(costEntry);
                                total += costEntry.getTotal();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return success;
            }

            @Override
            public void onPostExecute(Boolean success) {
                binding.fragmentCostsPb.setVisibility(View.GONE);
                chartBinding.fragmentCostsChartVisualizationSwipeRefreshLayout.setRefreshing(false);
                noDataBinding.fragmentCostsNoDataSwipeRefreshLayout.setRefreshing(false);

                // A null or false success both show the same error toast and leave the previous
                // chart data untouched.
                if (success != null) {
                    if (success) {
                        // costsEntry is replaced only on success, so a failed refresh keeps the
                        // last good report.
                        costsEntry.clear();
                        costsEntry.addAll(data);

                        if (!costsEntry.isEmpty()) {
                            chartBinding.fragmentCostsPieChart.setVisibility(View.VISIBLE);
                            chartBinding.fragmentCostsPieChart.setData(ChartUtils.getChartData(costsEntry, total));
                            chartBinding.fragmentCostsTvChart.setText(Html.fromHtml(String.format(activity.getString(R.string.fragment_costs_title_total_report),
                                    DecimalUtils.formatQuantity(total, "€", 2, true, true))));

                            // Each entry writes its formatted total into the label for its type. A
                            // type outside the four cases writes into a new, unattached TextView,
                            // so nothing visible changes, and labels for types absent from this
                            // response keep their previous text.
                            for (CostEntry entry : costsEntry) {
                                TextView textView = new TextView(activity);
                                switch (entry.getType()) {
                                    case "productcost":
                                        textView = chartBinding.fragmentCostsTvProduct;
                                        break;
                                    case "machinerycost":
                                        textView = chartBinding.fragmentCostsTvMachinery;
                                        break;
                                    case "workercost":
                                        textView = chartBinding.fragmentCostsTvWorker;
                                        break;
                                    case "genericcost":
                                        textView = chartBinding.fragmentCostsTvGeneric;
                                        break;
                                }
                                textView.setText(DecimalUtils.formatQuantity(entry.getTotal(), "€", 2, true, true));
                            }

                            chartBinding.fragmentCostsTvTotal.setText(DecimalUtils.formatQuantity(total, "€", 2, true, true));
                        }

                        // Swapped after the data is set, so the no-data view appears whenever the
                        // filtered report has no entries.
                        binding.fragmentCostsLlVisualization.removeAllViews();
                        binding.fragmentCostsLlVisualization.addView((costsEntry.isEmpty()) ? noDataBinding.getRoot() : chartBinding.getRoot());
                    } else {
                        Toast.makeText(activity, R.string.fragment_costs_error, Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(activity, R.string.fragment_costs_error, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(VolleyError error) {
                // Stops both spinners that could have started this load, then lets
                // RequestErrorListener report the failure.
                binding.fragmentCostsPb.setVisibility(View.GONE);
                chartBinding.fragmentCostsChartVisualizationSwipeRefreshLayout.setRefreshing(false);
                noDataBinding.fragmentCostsNoDataSwipeRefreshLayout.setRefreshing(false);
                RequestErrorListener requestErrorListener = new RequestErrorListener(activity);
                requestErrorListener.onErrorResponse(error);
            }
        });
    }

    /**
     * Requires listRequest to be non-null. Once the last page is reached it sends no request and
     * only ends the loading state in the adapter.
     */
    private void getCostsList() {
        if (!listRequest.isLastPage()) {
            binding.fragmentCostsPb.setVisibility(View.VISIBLE);

            RequestManager.queue().useBackgroundQueue().addRequest(listRequest, new RequestCallback<JSONObject, Boolean>() {

                ArrayList<Cost> data = new ArrayList<>();

                @Override
                public Boolean doInBackground(JSONObject response) {
                    Boolean success = null;
                    // Counts every parsed element, including product costs that the filter drops,
                    // so pagination advances by the raw page size. For example, 20 items with 5
                    // non-IN product costs give 15 kept costs and a count of 20.
                    int count = 0;
                    Log.i(CostsFragment.class.getSimpleName(), "CostRequest - Response: " + response.toString());

                    try {
                        if (response.has("success")) {
                            success = response.getBoolean("success");
                        }
                        if (response.has("data")) {
                            data.clear();
                            JSONArray array = response.getJSONArray("data");

                            GsonBuilder builder = new GsonBuilder();
                            builder.registerTypeAdapter(Cost.class, new CostAdapter());
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObject = array.getJSONObject(i);
                                Cost cost = builder.create().fromJson(jsonObject.toString(), Cost.class);
                                // Only ProductCost items are filtered by operation; every other
                                // cost kind is always kept.
                                if (cost instanceof ProductCost) {
                                    if (((ProductCost) cost).getOperation().equals("IN")) {
                                        data.add(cost);
                                    }
                                } else {
                                    data.add(cost);
                                }
                                count++;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Called even if parsing threw part way, using however many elements were
                    // counted before the exception.
                    listRequest.updatePagination(count);

                    return success;
                }

                @Override
                public void onPostExecute(Boolean success) {
                    binding.fragmentCostsPb.setVisibility(View.GONE);
                    listBinding.fragmentCostsListVisualizationSwipeRefreshLayout.setRefreshing(false);
                    noDataBinding.fragmentCostsNoDataSwipeRefreshLayout.setRefreshing(false);

                    if (success != null) {
                        if (success) {
                            // getPage is read after updatePagination ran in doInBackground; a
                            // value of 2 is treated as the first page having just loaded, so the
                            // list is replaced, and any other value appends.
                            if (listRequest.getPage() == 2) {
                                costs.clear();
                            }
                            costs.addAll(data);
                            // notifyDataLoaded ends the adapter's loading state before the data
                            // change is published.
                            adapter.notifyDataLoaded();
                            adapter.notifyDataSetChanged();
                            // Clearing the recycled pool forces fresh item views instead of
                            // reusing recycled ones.
                            listBinding.fragmentCostsRvCosts.getRecycledViewPool().clear();

                            binding.fragmentCostsLlVisualization.removeAllViews();
                            binding.fragmentCostsLlVisualization.addView((costs.isEmpty()) ? noDataBinding.getRoot() : listBinding.getRoot());
                        } else {
                            Toast.makeText(activity, R.string.fragment_costs_error, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(activity, R.string.fragment_costs_error, Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    binding.fragmentCostsPb.setVisibility(View.GONE);
                    listBinding.fragmentCostsListVisualizationSwipeRefreshLayout.setRefreshing(false);
                    noDataBinding.fragmentCostsNoDataSwipeRefreshLayout.setRefreshing(false);
                    // The loading state is ended on errors too, the same as on success.
                    adapter.notifyDataLoaded();
                    RequestErrorListener requestErrorListener = new RequestErrorListener(activity);
                    requestErrorListener.onErrorResponse(error);
                }
            });
        } else {
            // No request is made on the last page, so the spinner is hidden here instead of in a
            // callback.
            binding.fragmentCostsPb.setVisibility(View.GONE);
            adapter.notifyDataLoaded();
        }
    }

}
