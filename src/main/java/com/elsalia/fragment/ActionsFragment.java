package com.elsalia.fragment;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.elsalia.R;
import com.elsalia.adapter.RecyclerViewActionsAdapter;
import com.elsalia.custom.EndlessScrollListener;
import com.elsalia.database.CampaignDataSource;
import com.elsalia.database.FarmDataSource;
import com.elsalia.databinding.FragmentActionsBinding;
import com.elsalia.entity.action.ActionGroup;
import com.elsalia.service.action.ActionRequest;
import com.elsalia.util.PaginationUtils;
import com.elsalia.util.gson.TypeAdapter.ActionGroupAdapter;
import com.elsalia.util.http.RequestCallback;
import com.elsalia.util.http.RequestErrorListener;
import com.elsalia.util.http.RequestManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Show actions created in app
 * Fragment that show the history with all agricultural activities
 * */
public class ActionsFragment extends Fragment {
    /*Views*/
    private RecyclerViewActionsAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    /*ListView fragment*/
    private ArrayList<ActionGroup> dataList;
    /*ViewBinding*/
    private FragmentActionsBinding fragmentBinding;
    /*Pagination*/
    private PaginationUtils paginationUtils;
    /*Activity*/
    private Activity activity;
    /*Error*/
    private RequestErrorListener requestErrorListener;
    /*Field data base*/
    private CampaignDataSource campaignDataSource;
    private FarmDataSource farmDataSource;

    /**
     * The data sources, list and pagination are built before initRecyclerView and getActionList,
     * which both use them. The first page is requested as soon as the view is created.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*Inflate View mFragment*/
        fragmentBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_actions, container, false);
        /*Activity*/
        activity = getActivity();
        /*Data Base*/
        campaignDataSource = new CampaignDataSource(activity);
        farmDataSource = new FarmDataSource(activity);
        //Pagination utils
        paginationUtils = new PaginationUtils();
        //dataList Actions
        dataList = new ArrayList<>();
        /*Error*/
        requestErrorListener = new RequestErrorListener(activity);
        /*No Data Message*/
        String messageSupport = getString(R.string.no_actions2) + " info@support.example";
        fragmentBinding.tvSupport.setText(messageSupport);
        //Set UI and request data
        initRecyclerView();
        // The adapter must exist before this request, since the callback notifies it.
        getActionList();
        setRefreshListener();
        return fragmentBinding.getRoot();
    }

    /*Init RecyclerView components*/
    public void initRecyclerView() {
        linearLayoutManager = new LinearLayoutManager(activity);
        fragmentBinding.recyclerView.setHasFixedSize(true);
        fragmentBinding.recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new RecyclerViewActionsAdapter(activity, dataList);
        fragmentBinding.recyclerView.setAdapter(adapter);
    }

    /*Load the actions of the current farm group and campaign */
    public void getActionList() {
        // Farm group and campaign are read on every call, so a refresh or a next page uses
        // whichever is current at that moment.
        int farmGroupID = farmDataSource.getCurrentFarmgroupID();
        //Check if it is end of the list
        if (!paginationUtils.isEndOfList()) {
            // Each call asks for page getNumPage() with 20 items per page.
            RequestManager.queue().useBackgroundQueue().addRequest(
                    new ActionRequest("list", farmGroupID, campaignDataSource.getCurrentCampaignID(), paginationUtils.getNumPage(), paginationUtils.getNumIncrement()),
                    new RequestCallback<JSONObject, Boolean>() {
                        /*This variable exist because you cannot get resultList from doInBackground*/
                        ArrayList<ActionGroup> actionGroupsResponse;

                        @Override
                        public Boolean doInBackground(JSONObject response) {
                            Log.i("Elsalia", "Action Response Received: " + response.toString());
                            try {
                                actionGroupsResponse = new ArrayList<>();
                                /*Convert JSON TO ArrayList<ActionGroup>*/
                                JSONArray actionArray = response.getJSONArray("data");
                                for (int i = 0; i < actionArray.length(); i++) {
                                    JSONObject actionGroupJSON = actionArray.getJSONObject(i);
                                    /*Gson deserialize*/
                                    GsonBuilder builder = new GsonBuilder();
                                    builder.registerTypeAdapter(ActionGroup.class, new ActionGroupAdapter());
                                    Gson gson = builder.create();
                                    ActionGroup actionGroup = gson.fromJson(actionGroupJSON.toString(), ActionGroup.class);
                                    // Groups of these types are never listed, so a full page may
                                    // add few or no rows.
                                    if (!actionGroup.getType().equals("recommendation") &&
                                            !actionGroup.getType().equals("compra_semilla") &&
                                            !actionGroup.getType().equals("tratamiento_local_almacenamiento") &&
                                            !actionGroup.getType().equals("tratamiento_medio_transporte") &&
                                            !actionGroup.getType().equals("mantenimiento")) {
                                        actionGroupsResponse.add(actionGroup);
                                    }
                                }
                                // End of list is judged from the raw page once all of it has
                                // parsed, not from the items the type filter above kept.
                                paginationUtils.checkEndOfList(actionArray);
                                // An empty page still counts as success; checkDataList then shows
                                // the no-actions panel if nothing was loaded.
                                return true;
                            } catch (JSONException e) {
                                e.printStackTrace();
                                return false;
                            }
                        }

                        // On false the progress header is hidden and the loaded list, or the
                        // no-actions panel when it is empty, is shown.
                        @Override
                        public void onPostExecute(Boolean result) {
                            /*Success*/
                            if (result) {
                                /*Update UI*/
                                fragmentBinding.headerProgress.setVisibility(View.GONE);
                                /*Update Data List*/
                                dataList.addAll(actionGroupsResponse);
                                /*Reload RecyclerView*/
                                adapter.notifyDataSetChanged();
                                /*Check if no content*/
                                checkDataList();
                                // Registered only after a successful page, so paging starts once
                                // the first result is shown.
                                setScrollListener();
                            } else {
                                /*Request failed*/
                                fragmentBinding.headerProgress.setVisibility(View.GONE);
                                checkDataList();
                            }
                        }

                        @Override
                        public void onError(VolleyError error) {
                            // The no-actions panel is shown only when no earlier page is in the
                            // list.
                            requestErrorListener.onErrorResponse(error);
                            /*Request failed*/
                            fragmentBinding.headerProgress.setVisibility(View.GONE);
                            checkDataList();
                        }
                    }
                    //Stop the refreshing indicator
            );
            // Runs right after queueing, not when the response arrives, so the indicator stops
            // before the data is back.
            fragmentBinding.swipeRefreshLayout.setRefreshing(false);
        }
    }

    /*Set Refresh Listener: Reload all data reinitializing all UI components*/
    public void setRefreshListener() {
        // Order matters here: pagination and the list are reset before getActionList, so the
        // reload starts at the first page with no old rows.
        fragmentBinding.swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        /*Show short toast message*/
                        Toast toast = Toast.makeText(activity, getResources().getString(R.string.loading_actions), Toast.LENGTH_SHORT);
                        toast.show();
                        /*Reset Pagination*/
                        paginationUtils.resetPagination();
                        /*Clean Data List*/
                        dataList.clear();
                        /*Update UI*/
                        fragmentBinding.headerProgress.setVisibility(View.VISIBLE);
                        fragmentBinding.swipeRefreshLayout.setVisibility(View.GONE);
                        fragmentBinding.rlNoActions.setVisibility(View.GONE);
                        getActionList();
                    }
                }
        );
    }

    /*Check if Action list is empty*/
    public void checkDataList() {
        // Exactly one of the list and the no-actions panel is visible after this check.
        if (dataList.size() == 0) {
            fragmentBinding.swipeRefreshLayout.setVisibility(View.GONE);
            fragmentBinding.rlNoActions.setVisibility(View.VISIBLE);
        } else {
            fragmentBinding.swipeRefreshLayout.setVisibility(View.VISIBLE);
            fragmentBinding.rlNoActions.setVisibility(View.GONE);
        }
    }

    /*Set Pagination Scroll Listener*/
    public void setScrollListener() {
        /*Move the scroll to latest loaded items*/
        fragmentBinding.recyclerView.scrollToPosition(dataList.size() - (int) (paginationUtils.getNumIncrement() * 1.5));
        // The jump above lands 1.5 increments before the end. For example, 60 items with an
        // increment of 20 give position 30.
        // Called after every page: the previous listener goes, or each one would ask for a page.
        fragmentBinding.recyclerView.clearOnScrollListeners();
        fragmentBinding.recyclerView.addOnScrollListener(new EndlessScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                String message;
                //Check if it is end of the list
                if (!paginationUtils.isEndOfList()) {
                    message = getResources().getString(R.string.loading_more_actions);
                    Toast toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
                    toast.show();
                }
                /*Prepare pagination to load the next block of actions*/
                paginationUtils.incrementPagination();
                getActionList();
            }
        });
    }
}
