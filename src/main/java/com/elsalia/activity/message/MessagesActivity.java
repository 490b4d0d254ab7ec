/*
 * Shows a paged list of messages for the current farm group, fetched from the server one page at a
 * time and appended as the user scrolls. onCreate wires up the toolbar, list and pull-to-refresh,
 * then shows the empty state and requests the first page. Each response is parsed into a
 * page-local list and only added to dataList in onPostExecute. populateLinearLayout then refreshes
 * the adapter, switches between list and empty state, and re-arms the endless scroll listener,
 * which advances pagination and asks for the next page. Pull-to-refresh and a read message
 * returned from ViewMessageActivity both go through reloadData.
 */
package com.elsalia.activity.message;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.elsalia.R;
import com.elsalia.adapter.RecyclerViewMessagesAdapter;
import com.elsalia.custom.EndlessScrollListener;
import com.elsalia.database.FarmDataSource;
import com.elsalia.databinding.ActivityMessagesBinding;
import com.elsalia.entity.message.Message;
import com.elsalia.service.common.MessageRequest;
import com.elsalia.util.PaginationUtils;
import com.elsalia.util.ParserUtils;
import com.elsalia.util.http.RequestCallback;
import com.elsalia.util.http.RequestErrorListener;
import com.elsalia.util.http.RequestManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessagesActivity extends AppCompatActivity {

    private ActivityMessagesBinding viewBinding;
    private FarmDataSource farmDataSource;

    /**
     * The adapter is given dataList once, and every later page is added into that same list before
     * notifyDataSetChanged.
     */
    private RecyclerViewMessagesAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    private ArrayList<Message> dataList;
    /**
     * Holds the page number, page size and end-of-list flag, shared by the request code, the
     * scroll listener and reloadData.
     */
    private PaginationUtils paginationUtils;
    private RequestErrorListener requestErrorListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewBinding = DataBindingUtil.setContentView(this, R.layout.activity_messages);
        farmDataSource = new FarmDataSource(this);
        paginationUtils = new PaginationUtils();
        dataList = new ArrayList<>();
        requestErrorListener = new RequestErrorListener(this);

        setActionBar();
        initRecyclerView();
        setRefreshListener();

        // Because dataList is still empty here, populateLinearLayout shows the empty-state view
        // until the first page arrives.
        viewBinding.headerProgress.setVisibility(View.GONE);
        populateLinearLayout();
        getMessagesList();
    }

    private void setActionBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public void initRecyclerView() {
        linearLayoutManager = new LinearLayoutManager(this);
        // The RecyclerView's own size does not depend on how many messages the adapter holds.
        viewBinding.recyclerView.setHasFixedSize(true);
        viewBinding.recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new RecyclerViewMessagesAdapter(dataList, new RecyclerViewMessagesAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Message item) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("message", item);
                Intent intent = new Intent(MessagesActivity.this, ViewMessageActivity.class);
                intent.putExtras(bundle);
                // Request code 8 is checked again in onActivityResult to recognise a return from
                // the detail screen.
                startActivityForResult(intent, 8);
            }
        });
        viewBinding.recyclerView.setAdapter(adapter);
    }

    public void getMessagesList() {

        // The farm group is read on every call, so a reload uses whichever group is current at
        // that moment.
        int farmGroupID = farmDataSource.getCurrentFarmgroupID();

        // At the end of the list no request is made, but the refresh indicator below is still
        // stopped.
        if (!paginationUtils.isEndOfList()) {

            // Requests one page of 20 messages
            RequestManager.queue().useBackgroundQueue().addRequest(new MessageRequest("list", farmGroupID, paginationUtils.getNumPage(), paginationUtils.getNumIncrement()), new RequestCallback<JSONObject, Boolean>() {
                // Collects only this response's messages, so dataList is changed only in
                // onPostExecute and a failed page adds nothing.
                private final ArrayList<Message> pageItems = new ArrayList<>();

                @Override
                public Boolean doInBackground(JSONObject response) {
                    Log.i("Elsalia", "Messages Response Received: " + response.toString());
                    Boolean parsed;
                    try {
                        JSONObject json = response;
                        JSONArray messageArray = json.getJSONArray("data");
                        for (int i = 0; i < messageArray.length(); i++) {
                            JSONObject messageJSON = messageArray.getJSONObject(i);
                            Message message = ParserUtils.jsonToObject(messageJSON.toString(), Message.class);
                            pageItems.add(message);
                        }
                        // Pagination state is updated from this page only once every message in
                        // it has parsed.
                        paginationUtils.checkEndOfList(messageArray);
                        parsed = true;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        parsed = false;
                    }
                    return parsed;
                }

                @Override
                public void onPostExecute(Boolean result) {
                    // On a parse failure none of the page's messages are kept.
                    if (result) {
                        dataList.addAll(pageItems);
                    }
                    viewBinding.headerProgress.setVisibility(View.GONE);
                    // Runs on failure too, so the scroll listener is re-armed and the empty state
                    // stays correct.
                    populateLinearLayout();
                }

                @Override
                public void onError(VolleyError error) {
                    requestErrorListener.onErrorResponse(error);
                    viewBinding.headerProgress.setVisibility(View.GONE);
                    // The empty state is shown only when no earlier pages are in the list.
                    checkDataList();
                }
            });

        }
        // This runs as soon as the request is queued, not when it completes; the progress header
        // is what shows a load in flight.
        viewBinding.swipeRefreshLayout.setRefreshing(false);

    }

    public void setRefreshListener() {
        viewBinding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Toast.makeText(MessagesActivity.this, getResources().getString(R.string.loading_more_messages), Toast.LENGTH_SHORT).show();
                // Pull-to-refresh throws away all loaded pages and starts again from the first.
                reloadData();
            }

        });
    }

    public void populateLinearLayout() {
        adapter.notifyDataSetChanged();
        checkDataList();
        // Re-arming here after each page keeps the listener's scroll position in step with the new
        // list length.
        setScrollListener();
    }

    public void checkDataList() {
        if (dataList.size() == 0) {
            viewBinding.swipeRefreshLayout.setVisibility(View.GONE);
            viewBinding.rlNoMessages.setVisibility(View.VISIBLE);
        } else {
            viewBinding.swipeRefreshLayout.setVisibility(View.VISIBLE);
            viewBinding.rlNoMessages.setVisibility(View.GONE);
        }
    }

    public void setScrollListener() {

        // Positions the list about one and a half pages above its end; if getNumIncrement returns
        // 20 and 40 messages are loaded, this is 40 - (int)(20 * 1.5) = 10.
        int lastItem = dataList.size() - (int) (paginationUtils.getNumIncrement() * 1.5);
        viewBinding.recyclerView.scrollToPosition(lastItem);

        // Called after every page: the previous listener goes, or each one would ask for a page.
        viewBinding.recyclerView.clearOnScrollListeners();
        viewBinding.recyclerView.addOnScrollListener(new EndlessScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {

                // The toast appears only while pages remain, but pagination still advances and
                // getMessagesList itself decides whether to request.
                if (!paginationUtils.isEndOfList()) {
                    String message = getResources().getString(R.string.loading_more_messages);
                    Toast.makeText(MessagesActivity.this, message, Toast.LENGTH_SHORT).show();
                }

                paginationUtils.incrementPagination();
                getMessagesList();
            }
        });
    }

    /**
     * Resets paging, empties the list and hides both the list and the empty state behind the
     * progress header, then requests the first page again.
     */
    public void reloadData() {
        if (paginationUtils != null) paginationUtils.resetPagination();
        else paginationUtils = new PaginationUtils();
        if (dataList != null) dataList.clear();
        else dataList = new ArrayList<>();
        // The progress header stays visible until the request's onPostExecute or onError hides it.
        viewBinding.headerProgress.setVisibility(View.VISIBLE);
        viewBinding.swipeRefreshLayout.setVisibility(View.GONE);
        viewBinding.rlNoMessages.setVisibility(View.GONE);
        getMessagesList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 8:
                // Result 81 comes from ViewMessageActivity after the server accepted a read
                // request for the opened message.
                switch (resultCode) {
                    case 81:
                        reloadData();
                        // One fewer unread message per acknowledged read, and 81 is passed on to
                        // this activity's own caller.
                        farmDataSource.setMessagesCount(farmDataSource.getMessagesCount() - 1);
                        setResult(81, this.getIntent());
                        break;
                }
                break;
        }
    }

    @Override
    public Intent getSupportParentActivityIntent() {
        // Up navigation just finishes this activity; with a null intent no parent activity is
        // started.
        finish();
        return null;
    }
}
