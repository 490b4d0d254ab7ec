/*
 * Searches products for the current farm group and hands the chosen one back to the caller.
 * newInstance stores two flags and two filters in the arguments. onActivityCreated reads them in
 * init, builds the list and, when initQuery is set, loads products at once; setListeners then
 * wires cancel, item clicks and a debounced search field. Each getProductList call stores its
 * ProductsRequest in the request field, and a response repaints the list only if its request is
 * still the latest. A picked product goes to the target fragment, or else the activity, through
 * OnSearchProductListener, then the keyboard is hidden and the dialog dismissed.
 */
package com.elsalia.dialog;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.android.volley.VolleyError;
import com.elsalia.R;
import com.elsalia.adapter.RecyclerViewProductAdapter;
import com.elsalia.database.FarmDataSource;
import com.elsalia.databinding.DialogSearchProductBinding;
import com.elsalia.entity.warehouse.Product;
import com.elsalia.service.general.ProductsRequest;
import com.elsalia.util.UserUtils;
import com.elsalia.util.gson.TypeAdapter.ProductAdapter2;
import com.elsalia.util.http.RequestCallback;
import com.elsalia.util.http.RequestErrorListener;
import com.elsalia.util.http.RequestManager;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchProductDialog extends DialogFragment {

    /**
     * Argument keys shared by newInstance, which writes them, and init, which reads them back.
     */
    private static final String BUNDLE_INIT_QUERY_KEY = "initQuery";
    private static final String BUNDLE_TYPE_SPECIFIED_KEY = "typeSpecified";
    private static final String BUNDLE_TYPE_KEY = "type";
    private static final String BUNDLE_SUBTYPES_KEY = "subtypes";

    private Activity activity;
    private ArrayList<Product> products;
    private RecyclerViewProductAdapter adapter;
    private DialogSearchProductBinding binding;
    /**
     * The most recently sent request; a callback compares its own request against this to drop
     * stale results.
     */
    private ProductsRequest request;

    //region Bundle arguments
    private boolean initQuery;
    private boolean typeSpecified;
    private String type;
    private String subtypes;
    //endregion

    public static SearchProductDialog newInstance(boolean initQuery, boolean typeSpecified, String type, String subtypes) {
        // type and subtypes may be null; they are stored as given and passed unchanged into every
        // ProductsRequest.
        SearchProductDialog dialogFragment = new SearchProductDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean(BUNDLE_INIT_QUERY_KEY, initQuery);
        bundle.putBoolean(BUNDLE_TYPE_SPECIFIED_KEY, typeSpecified);
        bundle.putString(BUNDLE_TYPE_KEY, type);
        bundle.putString(BUNDLE_SUBTYPES_KEY, subtypes);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The container is ignored and no parent is given; the returned root becomes the content
        // of the default dialog.
        binding = DataBindingUtil.inflate(
                LayoutInflater.from(getContext()), R.layout.dialog_search_product, null, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init must run before setListeners, because setListeners attaches to the adapter that
        // init creates.
        init();
        setListeners();
    }

    /**
     * Implemented by the target fragment, or by the activity when there is no target, to receive
     * the tapped product.
     */
    public interface OnSearchProductListener {
        public void onSearchProduct(Product product);
    }

    public void init(){
        activity = getTargetFragment() != null ? getTargetFragment().getActivity() : getActivity();

        products = new ArrayList<>();

        // Get arguments.
        if (getArguments() != null) {
            // Without arguments the fields keep false, false, null, null, so nothing loads until
            // at least three characters are typed.
            initQuery = getArguments().getBoolean(BUNDLE_INIT_QUERY_KEY);
            typeSpecified = getArguments().getBoolean(BUNDLE_TYPE_SPECIFIED_KEY);
            type = getArguments().getString(BUNDLE_TYPE_KEY);
            subtypes = getArguments().getString(BUNDLE_SUBTYPES_KEY);
        }

        binding.setInitQuery(initQuery);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        binding.dialogSearchProductRv.setLayoutManager(linearLayoutManager);
        binding.dialogSearchProductRv.setHasFixedSize(true);
        // typeSpecified is handed to the adapter as given; the adapter keeps the products list
        // itself, so later clear and addAll calls only need a notify.
        adapter = new RecyclerViewProductAdapter(products, typeSpecified);
        binding.dialogSearchProductRv.setAdapter(adapter);

        // With initQuery the list fills by itself, so the keyboard is hidden; otherwise it is
        // shown because typing is the only way to get results.
        if (getDialog().getWindow() != null)
            getDialog().getWindow().setSoftInputMode(initQuery ? WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN : WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        // With initQuery set, load products right away.
        if (initQuery) {
            getProductList();
        }
    }

    public void setListeners() {

        binding.dialogSearchProductTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard before dismissing so it does not stay open over the host
                // screen.
                UserUtils.hideSoftInput(activity, binding.dialogSearchProductTietSearch);
                dismiss();
            }
        });

        adapter.setOnItemClickListener(new RecyclerViewProductAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Product product) {
                // The target fragment is preferred. If the receiver does not implement
                // OnSearchProductListener, a stack trace is printed and the dialog still closes.
                Object o = getTargetFragment() != null ? getTargetFragment() : activity;
                try {
                    OnSearchProductListener listener = (OnSearchProductListener) o;
                    listener.onSearchProduct(product);
                } catch (ClassCastException cce) {
                    cce.printStackTrace();
                }
                UserUtils.hideSoftInput(activity, binding.dialogSearchProductTietSearch);
                SearchProductDialog.this.dismiss();
            }
        });

        // Search products as the user types (debounced)
        binding.dialogSearchProductTietSearch.addTextChangedListener(new TextWatcher() {

            // The latest pending search timer, shared across calls to this watcher so each
            // keystroke can cancel the previous one.
            Timer timer;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                int textLength = s.length();

                // Cancelling stops a search that has not fired yet; a request already sent is not
                // withdrawn here.
                if (timer != null) {
                    timer.cancel();
                    binding.dialogSearchProductPbGlobal.setVisibility(View.GONE);
                }

                // For example, typing "tom" schedules a search 700 ms later; typing "toma" within
                // that time cancels it and reschedules, so only "toma" is sent. With one or two
                // characters the pending search is cancelled and the list keeps its previous
                // contents.
                if (textLength >= 3) {
                    final Timer currentTimer = new Timer();
                    timer = currentTimer;
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // Cancelling ends the timer's thread after this single run.
                            // getProductList touches views, so it is posted to the UI thread
                            // instead of running on the timer thread.
                            currentTimer.cancel();
                            // Load products on the UI thread
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getProductList();
                                }
                            });
                        }
                    }, 700);
                } else if (textLength == 0) {
                    // When the field is emptied and initQuery is set, the full list is reloaded
                    // with an empty query. Otherwise the list is cleared and the search prompt
                    // returns.
                    if (initQuery) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getProductList();
                            }
                        });
                    } else {
                        products.clear();
                        adapter.notifyDataSetChanged();
                        // Clearing the recycled view pool stops cached row views from being reused
                        // after the data is replaced.
                        binding.dialogSearchProductRv.getRecycledViewPool().clear();
                        binding.dialogSearchProductTvSearchMessage.setVisibility(View.VISIBLE);
                        binding.dialogSearchProductTvNoDataMessage.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });



    }

    /**
     * Reads the search text when it runs, not when it was scheduled, and trims it first. The
     * latest request is kept in a field so a callback can tell whether its request is current.
     */
    public void getProductList() {
        final String query = binding.dialogSearchProductTietSearch.getText().toString().trim();
        // A new FarmDataSource reads the current farm group id on every call, and type and
        // subtypes come from the arguments.
        final ProductsRequest currentRequest = new ProductsRequest("list", null, new FarmDataSource(activity).getCurrentFarmgroupID(), query, type, subtypes, 20);
        // Set before sending, so any response from an earlier call now fails the check in
        // onPostExecute.
        request = currentRequest;
        binding.dialogSearchProductPbGlobal.setVisibility(View.VISIBLE);
        RequestManager.queue().useBackgroundQueue().addRequest(
                request,
                new RequestCallback<JSONObject, Boolean>() {

                    // Each callback has its own buffer, so overlapping requests never mix their
                    // products.
                    ArrayList<Product> data = new ArrayList<>();

                    @Override
                    public Boolean doInBackground(JSONObject response) {
                        // success stays null when the response has no success key; onPostExecute
                        // treats null the same as false.
                        Boolean success = null;

                        Log.i(SearchProductDialog.class.getSimpleName(), "ProductsRequest - Response: "
                                + response.toString());

                        try {

                            if (response.has("success"))
                                success = response.getBoolean("success");

                            // Each element goes through Gson with ProductAdapter2 registered for
                            // Product. If a JSONException occurs, the products parsed before it
                            // stay in data.
                            if (response.has("data")) {
                                data.clear();
                                JSONArray dataArray = response.getJSONArray("data");

                                GsonBuilder builder = new GsonBuilder();
                                builder.registerTypeAdapter(Product.class, new ProductAdapter2());

                                for (int i = 0; i < dataArray.length(); i++) {
                                    JSONObject jsonObject = dataArray.getJSONObject(i);
                                    Product product = builder.create().fromJson(jsonObject.toString(), Product.class);
                                    data.add(product);
                                }

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // The request is told how many products were parsed, which is 0 when data
                        // is missing or parsing failed at the first element.
                        currentRequest.updatePagination(data.size());
                        return success;
                    }

                    @Override
                    public void onPostExecute(Boolean success) {
                        // If requests A and then B were sent and A answers after B was sent,
                        // request is B, so A returns here and the progress bar stays up for B.
                        if (request != currentRequest) return;
                        binding.dialogSearchProductPbGlobal.setVisibility(View.GONE);

                        // Only an explicit true replaces the list; false or null hides the
                        // progress bar and leaves the previous results and messages as they were.
                        if (Boolean.TRUE.equals(success)) {
                            products.clear();
                            products.addAll(data);
                            adapter.notifyDataSetChanged();
                            binding.dialogSearchProductRv.getRecycledViewPool().clear();
                            binding.dialogSearchProductTvSearchMessage.setVisibility(View.GONE);
                            // With an empty result, the no-data message replaces the search
                            // prompt.
                            binding.dialogSearchProductTvNoDataMessage.setVisibility(products.isEmpty() ? View.VISIBLE : View.GONE);
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        // This path has no request check; it hides the progress bar, reports the
                        // error and leaves the list unchanged.
                        binding.dialogSearchProductPbGlobal.setVisibility(View.GONE);
                        RequestErrorListener requestErrorListener = new RequestErrorListener(activity);
                        requestErrorListener.onErrorResponse(error);
                    }
                }
        );
    }

}
