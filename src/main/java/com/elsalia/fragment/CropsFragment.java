/*
 * Lists crops from the local database in pages of 20, appending a page each time the list is
 * scrolled near its end. init reads the total row count once into CROPS_MAX, and getCrops stops
 * loading when the in-memory list reaches it. Each page is requested after the id of the last
 * loaded crop, using "1" when nothing is loaded yet.
 */
package com.elsalia.fragment;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elsalia.R;
import com.elsalia.activity.parcels.ViewCropActivity;
import com.elsalia.adapter.RecyclerViewCropsAdapter;
import com.elsalia.custom.EndlessScrollListener;
import com.elsalia.database.CropDataSource;
import com.elsalia.databinding.FragmentCropsBinding;
import com.elsalia.entity.parcel.Crop;

import java.util.ArrayList;

public class CropsFragment extends Fragment {

    private Activity activity;
    private FragmentCropsBinding binding;

    private LinearLayoutManager linearLayoutManager;
    private CropDataSource cropDataSource;
    /**
     * Row count taken once in init; rows added later are not loaded until the view is created
     * again.
     */
    private long CROPS_MAX;
    private ArrayList<Crop> crops;
    private RecyclerViewCropsAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_crops, container, false);

        init();

        setListeners();

        // Loads the first page right after the listeners are set, so the placeholder reflects the
        // initial data.
        getCrops();

        return binding.getRoot();
    }

    public void init() {
        this.activity = getActivity();

        this.cropDataSource = new CropDataSource(activity);
        this.CROPS_MAX = cropDataSource.count();

        this.crops = new ArrayList<>();

        this.linearLayoutManager = new LinearLayoutManager(activity);
        binding.fragmentCropsRvCrops.setLayoutManager(linearLayoutManager);
        binding.fragmentCropsRvCrops.setHasFixedSize(true);

        this.adapter = new RecyclerViewCropsAdapter(crops);
        binding.fragmentCropsRvCrops.setAdapter(adapter);
    }

    public void setListeners() {
        adapter.setOnItemClickListener(new RecyclerViewCropsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Crop crop) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("crop", crop);
                Intent intent = new Intent(activity, ViewCropActivity.class);
                intent.putExtras(bundle);
                // Started through the activity with request code 5, so the activity receives the
                // result.
                activity.startActivityForResult(intent, 5);
            }
        });

        binding.fragmentCropsRvCrops.addOnScrollListener(new EndlessScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                getCrops();
            }
        });
    }

    public void getCrops() {
        if (crops.size() < CROPS_MAX) {
            // The last loaded id acts as the cursor for the next page of 20.
            String lastId = (crops.isEmpty()) ? "1" : crops.get(crops.size() - 1).getId().toString();
            crops.addAll(cropDataSource.getParcelData(String.valueOf(20), lastId));
            adapter.notifyDataSetChanged();
            // Clearing the recycled pool forces fresh item views for the appended rows.
            binding.fragmentCropsRvCrops.getRecycledViewPool().clear();
        }

        // Empty check
        binding.fragmentCropsRlNoCrops.setVisibility((crops.isEmpty()) ? View.VISIBLE : View.GONE);
    }

}
