/*
 * A product search screen that lists locally stored favourite products while the search box is
 * empty and server results once the query has three or more characters. Each keystroke stores the
 * text in query and restarts a one-shot Timer. When the timer fires, getProductList queues a
 * ProductFitoRequest for the current farm group. The shared callback parses the "data" array into
 * responseProducts, and onPostExecute copies it into products, the list the adapter displays,
 * unless the query has been cleared since. Tapping a row opens a product dialog, whose favourite
 * callback updates the adapter.
 */
package com.elsalia.activity.menu;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.Menu;
import android.view.View;

import com.android.volley.VolleyError;
import com.elsalia.R;
import com.elsalia.adapter.RecyclerViewVademecumAdapter;
import com.elsalia.database.FarmDataSource;
import com.elsalia.database.ProductFitoDataSource;
import com.elsalia.databinding.ActivityVademecumBinding;
import com.elsalia.dialog.ViewProductDialog;
import com.elsalia.entity.generic_data.ProductFito;
import com.elsalia.service.action.ProductFitoRequest;
import com.elsalia.util.ParserUtils;
import com.elsalia.util.http.RequestCallback;
import com.elsalia.util.http.RequestErrorListener;
import com.elsalia.util.http.RequestManager;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VademecumActivity extends AppCompatActivity implements ViewProductDialog.onFavourite{

    private ProductFitoDataSource productFitoDataSource;
    private FarmDataSource farmDataSource;
    /**
     * The list the adapter was built with. It is always cleared and refilled in place, never
     * reassigned, so the adapter keeps showing it.
     */
    private ArrayList<ProductFito> products;
    private ViewProductDialog viewProductDialog;
    private ActivityVademecumBinding viewBinding;
    private RecyclerViewVademecumAdapter adapter;
    private Timer timer;
    /**
     * The latest search text. The search listener writes it, getProductList reads it when the
     * timer fires, and onPostExecute reads it again, so a reply that arrives after the box was
     * cleared is dropped.
     */
    private String query = "";
    /**
     * Written in doInBackground and read in onPostExecute; volatile makes sure the read sees the
     * most recent assignment.
     */
    private volatile ArrayList<ProductFito> responseProducts;
    private RequestErrorListener requestErrorListener;
    /**
     * A single callback instance serves every search request, so all replies go through the same
     * parse-and-display path.
     */
    private RequestCallback productsListener = new RequestCallback<JSONObject, Boolean>(){
        @Override
        public Boolean doInBackground(JSONObject response) {
            Log.i("Elsalia", "Vademecum Response Received: " + response.toString());
            Boolean parsed;
            try {
                JSONArray dataArray = response.getJSONArray("data");
                ArrayList<ProductFito> parsedProducts = new ArrayList<>();

                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject productJSON = dataArray.getJSONObject(i);
                    ProductFito productFito = ParserUtils.jsonToObject(productJSON.toString(), ProductFito.class);
                    parsedProducts.add(productFito);
                }
                // A response replaces earlier results and doesn't add to them. The list is
                // swapped whole and never changed afterwards, so no thread sees it half filled.
                responseProducts = parsedProducts;
                parsed = true;
            } catch (JSONException e) {
                e.printStackTrace();
                parsed = false;
            }
            return parsed;
        }

        @Override
        public void onPostExecute(Boolean result) {
            // Results replace the list only when parsing succeeded and the query is still
            // non-empty; otherwise the favourites or earlier results stay on screen.
            if(result && !query.isEmpty()){
                products.clear();
                adapter.notifyDataSetChanged();
                products.addAll(responseProducts);
                updateProductsList();
            }
            super.onPostExecute(result);
        }

        @Override
        public void onError(VolleyError error) {
            Log.i("Elsalia", "Error parsing Vademecum products");
            // Relies on requestErrorListener, which init creates, so init must run before any
            // search is sent.
            requestErrorListener.onErrorResponse(error);
            super.onError(error);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewBinding = DataBindingUtil.setContentView(this, R.layout.activity_vademecum);

        setSupportActionBar(viewBinding.toolbar);
        if(getSupportActionBar()!=null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // init must come first, because showFavouritesProducts uses the adapter and the data
        // source that it creates.
        init();

        showFavouritesProducts();
    }

    public void init() {
        productFitoDataSource = new ProductFitoDataSource(this);
        farmDataSource = new FarmDataSource(this);

        // A single dialog instance is reused; each tap replaces its arguments with the tapped
        // product before showing it.
        viewProductDialog = new ViewProductDialog();
        requestErrorListener = new RequestErrorListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

        viewBinding.recyclerViewVademecum.setLayoutManager(linearLayoutManager);
        viewBinding.recyclerViewVademecum.setHasFixedSize(true);

        responseProducts = new ArrayList<>();
        products = new ArrayList<>();
        adapter = new RecyclerViewVademecumAdapter(this, products);
        adapter.setOnItemClickListener(new RecyclerViewVademecumAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ProductFito product) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("productFito", product);
                viewProductDialog.setArguments(bundle);
                viewProductDialog.show(getSupportFragmentManager(), "");
            }
        });

        viewBinding.recyclerViewVademecum.setAdapter(adapter);
    }

    // Debounces the search: the request is sent 700 ms after the last keystroke
    public void initTimer(){
        // Each call creates a new Timer, because a cancelled Timer can't schedule tasks again. The
        // task runs on the Timer's own thread, not the UI thread.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                getProductList();
            }
        }, 700);
    }

    public void showFavouritesProducts() {
        products.clear();
        adapter.notifyDataSetChanged();
        products.addAll(productFitoDataSource.getFavouriteProducts());

        // Clears the recycled view pool so views bound to the old contents aren't reused for the
        // new list.
        viewBinding.recyclerViewVademecum.getRecycledViewPool().clear();
        adapter.notifyDataSetChanged();

        // An empty favourites list shows the no-favourites view; an empty search result instead
        // shows rlNoData through updateProductsList.
        if (products.size() == 0) {
            viewBinding.llNoFavourites.setVisibility(View.VISIBLE);
            viewBinding.rlNoData.setVisibility(View.GONE);
            viewBinding.recyclerViewVademecum.setVisibility(View.GONE);
        } else {
            viewBinding.llNoFavourites.setVisibility(View.GONE);
            viewBinding.rlNoData.setVisibility(View.GONE);
            viewBinding.recyclerViewVademecum.setVisibility(View.VISIBLE);
        }
    }

    public void updateProductsList() {
        viewBinding.recyclerViewVademecum.getRecycledViewPool().clear();
        adapter.notifyDataSetChanged();

        if (products.size() == 0) {
            viewBinding.rlNoData.setVisibility(View.VISIBLE);
            viewBinding.llNoFavourites.setVisibility(View.GONE);
            viewBinding.recyclerViewVademecum.setVisibility(View.GONE);
        } else {
            viewBinding.llNoFavourites.setVisibility(View.GONE);
            viewBinding.rlNoData.setVisibility(View.GONE);
            viewBinding.recyclerViewVademecum.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        getMenuInflater().inflate(R.menu.menu_vademecum, menu);

        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.vademecum_search));
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setQueryHint(getResources().getString(R.string.search_vademecum_title));
        // Opens the search box already expanded, ready for typing.
        searchView.setIconified(false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves the submit action to SearchView's default handling;
                // searches are sent only through the text-change timer.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                int length = newText.length();
                query = newText;

                // Every change cancels the pending timer, so only the last keystroke's timer
                // fires. For example, quickly typing "abcd" cancels the timer from "abc" and sends
                // one request, for "abcd".
                if(timer!=null){
                    timer.cancel();
                }

                // A query of one or two characters cancels any pending search without starting a
                // new one, and the list stays as it was.
                if(length >= 3){
                    initTimer();
                }else if(length == 0){
                    showFavouritesProducts();
                }

                return false;
            }
        });

        return true;
    }

    public void getProductList(){
        // Uses query as it is when the timer fires, which is the latest text typed.
        RequestManager.queue().useBackgroundQueue().addRequest(new ProductFitoRequest(farmDataSource.getCurrentFarmgroupID(), query, 20), productsListener);
    }

    @Override
    public Intent getSupportParentActivityIntent(){
        finish();
        return null;
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending search, so no request is sent after the activity is gone.
        if(timer!=null){
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onFavouriteProduct(ProductFito productFito) {
        if(productFito.isFavourite()){
            adapter.addFavourite(productFito);
        }else{
            adapter.removeFavourite(productFito);
        }
        adapter.notifyDataSetChanged();
    }
}
