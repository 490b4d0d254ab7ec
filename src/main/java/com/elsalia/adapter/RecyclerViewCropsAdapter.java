package com.elsalia.adapter;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elsalia.R;
import com.elsalia.databinding.ItemRvCropsBinding;
import com.elsalia.entity.parcel.Crop;

import java.util.ArrayList;

/**
 * Lists crops (species, parcel and area). A click on a row hands that row's Crop to the listener,
 * if one is set.
 */
public class RecyclerViewCropsAdapter extends RecyclerView.Adapter<RecyclerViewCropsAdapter.ViewHolder> {

    private ArrayList<Crop> crops;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(Crop crop);
    }

    /**
     * Keeps the caller's list itself, not a copy, so updates need a notify call to appear.
     */
    public RecyclerViewCropsAdapter(ArrayList<Crop> crops) {
        this.crops = crops;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemRvCropsBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_rv_crops, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final Crop crop = crops.get(position);
        holder.binding.setCrop(crop);
        // Pushes the crop into the views now, so recycled rows don't show stale data.
        holder.binding.executePendingBindings();

        // Replaced on each bind so the captured crop is the one now shown in this row.
        holder.binding.itemRvCropsLlCrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(crop);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return crops.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ItemRvCropsBinding binding;

        ViewHolder(ItemRvCropsBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
