/*
 * Binds each Campaign to an item_rv_crop row. The radio button is checked on the row whose id
 * equals the id given at construction, and a click passes that row's campaign to the listener.
 */
package com.elsalia.adapter;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elsalia.R;
import com.elsalia.databinding.ItemRvCropBinding;
import com.elsalia.entity.generic_data.Campaign;

import java.util.ArrayList;

/**
 * Lists campaigns, with the current one checked. A click on a row hands that row's Campaign to
 * the listener.
 */
public class RecyclerViewCampaignsAdapter extends RecyclerView.Adapter<RecyclerViewCampaignsAdapter.ViewHolder> {

    private ArrayList<Campaign> campaigns;
    /**
     * Compared with each campaign's id on bind; no setter changes it, so a different current
     * campaign needs a new adapter.
     */
    private int currentCampaignId;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(Campaign campaign);
    }

    public RecyclerViewCampaignsAdapter(ArrayList<Campaign> campaigns, int currentCampaignId, OnItemClickListener listener) {
        this.campaigns = campaigns;
        this.currentCampaignId = currentCampaignId;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemRvCropBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_rv_crop, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final Campaign campaign = campaigns.get(position);
        holder.binding.setCampaign(campaign);
        // Set on every bind, true or false, so a recycled row does not keep an earlier check.
        holder.binding.itemRvCropRbCurrent.setChecked(campaign.getId() == currentCampaignId);
        // Pushes the campaign into the views now, before the row is drawn, rather than on a later
        // frame.
        holder.binding.executePendingBindings();

        // Replaced on each bind, so the captured campaign is the one this row now shows.
        holder.binding.itemRvCropLlCampaign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(campaign);
            }
        });
    }

    @Override
    public int getItemCount() {
        return campaigns.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ItemRvCropBinding binding;

        ViewHolder(ItemRvCropBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
