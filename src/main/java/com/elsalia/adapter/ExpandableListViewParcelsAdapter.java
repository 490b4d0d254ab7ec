/*
 * Shows a two-level checklist where each group is a title string and each child is one of that
 * group's crops, and keeps the user's picks in sync across the views. Check state lives in
 * mCheckedCrops, keyed by group title and then by parcel human name. cropsSelectedList holds the
 * picked crops, and specieSelected limits picking to a single group at a time. Group and child
 * checkbox listeners update this shared state, call notifyDataSetChanged so every row rebinds, and
 * refresh the counter TextView. getGroupView also finds the ExpandableListView through the root
 * view and installs its click and expand listeners there, so selectAllByGroup's expandGroup call
 * depends on at least one group view having been bound first.
 */
package com.elsalia.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elsalia.R;
import com.elsalia.entity.parcel.Crop;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ExpandableListViewParcelsAdapter extends BaseExpandableListAdapter implements CheckBox.OnCheckedChangeListener {

    private Context context;
    private ArrayList<String> listGroup;
    /**
     * Every title in listGroup needs an entry here, since the constructor, getChildrenCount and
     * getChildView call methods on the looked-up list directly.
     */
    private HashMap<String, ArrayList<Crop>> listCrops;
    /**
     * Keyed by parcel human name, so two crops in one group with the same human name share a
     * single flag.
     */
    private HashMap<String, HashMap<String , Boolean>> mCheckedCrops;
    /**
     * Starts at 0 and records the last expanded group, so the expand listener can collapse it and
     * keep at most one group open.
     */
    private int lastExpandedGroupPosition;
    /**
     * Resolved lazily on the first getGroupView call and reused after that.
     */
    private ExpandableListView expListView;
    /**
     * Its size drives the counter text, and getCropsSelectedList hands this same list to callers.
     */
    private ArrayList<Crop> cropsSelectedList;
    private TextView tV_Counter;
    /**
     * A null value means any group may be picked; otherwise every other group's checkbox is
     * disabled and clicks on those groups are blocked.
     */
    private String specieSelected = null;


    //region ExpandableListViewParcelsAdapter
    //****************************************************************************************************
    public ExpandableListViewParcelsAdapter(Context context, ArrayList<String> listGroup, HashMap<String,
            ArrayList<Crop>> listCrops, TextView tV_Counter) {

        this.context = context;
        this.listGroup = listGroup;
        this.listCrops = listCrops;
        this.mCheckedCrops = new HashMap<>();
        this.cropsSelectedList = new ArrayList<>();
        this.tV_Counter = tV_Counter;

        //Poner todos los check a false por defecto
        for (String group : listGroup){
            HashMap<String, Boolean> childParcelState = new HashMap<>();
            // A repeated human name overwrites the earlier key, so the inner map can hold fewer
            // entries than the group has crops.
            for (Crop crop : listCrops.get(group)) {
                childParcelState.put(crop.getParcel().getHumanName(), false);
            }
            mCheckedCrops.put(group, childParcelState);
        }
    }
    //****************************************************************************************************
    //endregion


    //region GroupNeededOverrides
    //****************************************************************************************************
    @Override
    public int getGroupCount() {
        return listGroup.size();
    }
    //****************************************************************************************************
    @Override
    public String getGroup(int groupPosition) {
        return listGroup.get(groupPosition);
    }
    //****************************************************************************************************
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }
    //****************************************************************************************************
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        final String groupTitle = getGroup(groupPosition);
        // A new holder is built on every call, but it is replaced by the tagged one when
        // convertView is recycled.
        GroupViewHolder groupViewHolder = new GroupViewHolder();

        // Looks the list up by id from the root view, so the adapter only works inside a layout
        // that contains that id.
        if(expListView == null)
            expListView = (ExpandableListView) parent.getRootView().findViewById(R.id.activity_pick_crops_elv_crops);

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_elv_group_pick_crops, null);

            groupViewHolder.tV_CropSpecieFullName = (TextView) convertView.findViewById(R.id.item_elv_group_pick_crops_tv_crop_specie_full_name);
            groupViewHolder.cB_Group = (CheckBox) convertView.findViewById(R.id.item_elv_group_pick_crops_cb_group);
            convertView.setTag(groupViewHolder);
        }
        else
            groupViewHolder = (GroupViewHolder) convertView.getTag();

        groupViewHolder.tV_CropSpecieFullName.setText(groupTitle);
        groupViewHolder.tV_CropSpecieFullName.setText(groupTitle);
        // The listener is cleared before setChecked so that restoring state on a recycled view
        // does not fire selectAllByGroup or undoSelectAllByGroup for this group or for the group
        // the view last showed.
        groupViewHolder.cB_Group.setOnCheckedChangeListener(null);

        boolean allSelected = true;

        // The loop stops at the first unchecked crop; a group with no crops leaves allSelected
        // true, so its box shows checked.
        for (int i = 0; i < listCrops.get(groupTitle).size() && allSelected; i++){
            Crop crop = listCrops.get(groupTitle).get(i);
            // Unboxing the Boolean requires every crop's human name to have an entry in this
            // group's map.
            if(!mCheckedCrops.get(groupTitle).get(crop.getParcel().getHumanName())){
                allSelected = false;
            }
        }

        groupViewHolder.cB_Group.setChecked(allSelected);

        // For example, with specieSelected "A" the group titled "B" gets a disabled box, while
        // group "A" stays enabled.
        if(specieSelected != null && !groupTitle.equals(specieSelected)){
            groupViewHolder.cB_Group.setEnabled(false);
        }
        else {
            groupViewHolder.cB_Group.setEnabled(true);
        }

        // Reinstalled on each bind so the captured groupPosition matches the group this view is
        // showing now.
        groupViewHolder.cB_Group.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked)
                    selectAllByGroup(groupPosition);
                else
                    undoSelectAllByGroup(groupPosition);
            }
        });

        // Replaced on every group bind; returning true consumes the click, so a group outside the
        // selected one neither expands nor collapses.
        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                boolean handled = false;

                if(specieSelected != null && !isGroupOfSpecieSelected(groupPosition)) {
                    Toast.makeText(context, R.string.can_not_select_any_crop, Toast.LENGTH_SHORT).show();
                    handled = true;
                }

                return handled;
            }
        });
        
        // Example: with group 2 open, expanding group 5 collapses 2 and records 5; the first
        // expand of group 3 collapses group 0, which has no effect if 0 is closed.
        expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {

                if (groupPosition != lastExpandedGroupPosition)
                    expListView.collapseGroup(lastExpandedGroupPosition);

                // The qualified super call runs the base adapter's onGroupExpanded from inside the
                // anonymous listener.
                ExpandableListViewParcelsAdapter.super.onGroupExpanded(groupPosition);
                lastExpandedGroupPosition = groupPosition;
            }
        });

        return convertView;
    }
    //****************************************************************************************************
    private boolean isGroupOfSpecieSelected(int groupPosition){
        // Returns false when specieSelected is null, because equals(null) is false.
        return getGroup(groupPosition).equals(specieSelected);
    }
    //****************************************************************************************************

    //endregion


    //region ChildNeededOverrides
    //****************************************************************************************************
    @Override
    public int getChildrenCount(int groupPosition) {
        return listCrops.get(listGroup.get(groupPosition)).size();
    }
    //****************************************************************************************************
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return listCrops.get(listGroup.get(groupPosition)).get(childPosition);
    }
    //****************************************************************************************************
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are unique only within a group, which fits hasStableIds returning false.
        return childPosition;
    }
    //****************************************************************************************************
    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        final Crop child = (Crop) getChild(groupPosition, childPosition);
        final String groupTitle = getGroup(groupPosition);
        ChildViewHolder childViewHolder;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_elv_pick_crops, null);

            childViewHolder = new ChildViewHolder();
            childViewHolder.lL_Parcel = (LinearLayout) convertView.findViewById(R.id.item_elv_pick_crops_ll_parcel);
            childViewHolder.tV_ParcelHumanName = (TextView) convertView.findViewById(R.id.item_elv_pick_crops_tv_parcel_human_name);
            childViewHolder.tV_SuperficieCultivable = (TextView) convertView.findViewById(R.id.item_elv_pick_crops_tv_superficie_cultivable);
            childViewHolder.cB_Parcel = (CheckBox) convertView.findViewById(R.id.item_elv_pick_crops_cb_parcel);
            convertView.setTag(childViewHolder);
        }
        else
            childViewHolder = (ChildViewHolder) convertView.getTag();

        final ChildViewHolder holder = childViewHolder;

        // Tapping the row only flips the checkbox, so the checkbox listener below handles both the
        // row tap and a direct tap on the box.
        childViewHolder.lL_Parcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.cB_Parcel.setChecked(!holder.cB_Parcel.isChecked());
            }
        });

        childViewHolder.tV_ParcelHumanName.setText(child.getParcel().getHumanName());
        // Shows the cultivable surface with an " Ha" suffix, e.g. 2.5 becomes "2.5 Ha".
        String superficieCultivable = child.getSuperficieCultivable() + " Ha";
        childViewHolder.tV_SuperficieCultivable.setText(superficieCultivable);
        // Cleared before restoring the state for the same reason as the group checkbox: a recycled
        // view must not re-fire its old listener.
        childViewHolder.cB_Parcel.setOnCheckedChangeListener(null);
        childViewHolder.cB_Parcel.setChecked(mCheckedCrops.get(groupTitle).get(child.getParcel().getHumanName()));
        childViewHolder.cB_Parcel.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(isChecked){
                    cropsSelectedList.add(child);
                    mCheckedCrops.get(groupTitle).put(child.getParcel().getHumanName(), true);
                }
                else{
                    // remove(Object) relies on Crop equality and removes only the first match.
                    cropsSelectedList.remove(child);
                    mCheckedCrops.get(groupTitle).put(child.getParcel().getHumanName(), false);
                }

                // The count is read after the map update. Example in a three-crop group: checking
                // A gives count 1 and sets the species, checking B gives 2 and changes nothing,
                // and unchecking A and then B reaches 0 and clears it.
                if(isChecked && getNumCheckedParcelsGroup(groupTitle) == 1)
                    specieSelected = child.getCropSpecie().getFullName();
                else if(!isChecked && getNumCheckedParcelsGroup(groupTitle) == 0)
                    specieSelected = null;

                // Rebinding the group views updates the group's all-selected box and the enabled
                // state of the other groups.
                notifyDataSetChanged();
                updateCounter();
            }
        });

        return convertView;
    }
    //****************************************************************************************************
    private int getNumCheckedParcelsGroup(String groupTitle){

        // Counts true keys rather than crops, so crops that share a human name count once.
        HashMap<String, Boolean> groupChilds = mCheckedCrops.get(groupTitle);
        int count = 0;

        for(Map.Entry<String, Boolean> entry : groupChilds.entrySet()){
            if(entry.getValue())
                count++;
        }

        return count;
    }
    //****************************************************************************************************
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning false keeps the list's own child selection out of it; picking goes through the
        // checkboxes and the row click listener.
        return false;
    }
    //****************************************************************************************************
    @Override
    public boolean hasStableIds() {
        return false;
    }
    //****************************************************************************************************
    //endregion


    //region CheckBoxOverride
    //****************************************************************************************************
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only logs; the checkbox wiring in this adapter uses anonymous listeners instead.
        Log.i("Elsalia", "onCheckedChanged " + isChecked);
    }
    //****************************************************************************************************
    //endregion


    //region SpecificMethods
    //****************************************************************************************************
    public ArrayList<Crop> getCropsSelectedList(){
        // Returns the live list that the adapter keeps mutating, not a snapshot.
        return this.cropsSelectedList;
    }
    //****************************************************************************************************
    private void selectAllByGroup(int groupPosition){

        String group = listGroup.get(groupPosition);
        // A fresh map replaces the group's old one, with every crop set to true.
        HashMap<String, Boolean> childParcelState = new HashMap<>();

        for (Crop crop : listCrops.get(group)) {

            // The contains check stops crops that were already picked one by one from being added
            // a second time.
            if(!cropsSelectedList.contains(crop))
                cropsSelectedList.add(crop);

            childParcelState.put(crop.getParcel().getHumanName(), true);
        }

        mCheckedCrops.put(group, childParcelState);
        // Expanding here also runs the expand listener, which collapses whichever group was open
        // before.
        expListView.expandGroup(groupPosition);
        // Uses the group title itself, while the child path takes the species from the crop.
        this.specieSelected = group;
        notifyDataSetChanged();
        updateCounter();
    }
    //****************************************************************************************************
    private void undoSelectAllByGroup(int groupPosition){

        String group = listGroup.get(groupPosition);
        HashMap<String, Boolean> childParcelState = new HashMap<>();

        for (Crop crop : listCrops.get(group)) {

            if(cropsSelectedList.contains(crop))
                cropsSelectedList.remove(crop);

            childParcelState.put(crop.getParcel().getHumanName(), false);
        }

        mCheckedCrops.put(group, childParcelState);
        // Unchecking the whole group always lifts the one-group restriction.
        this.specieSelected = null;
        notifyDataSetChanged();
        updateCounter();
    }
    //****************************************************************************************************
    private void updateCounter(){

        String counter;
        // Exactly one uses the singular string; any other size, including zero, goes into the
        // plural format, e.g. 3 gives selected_parcels with "3".
        if(this.cropsSelectedList.size() == 1)
            counter = context.getResources().getString(R.string.single_parcel);
        else
            counter = context.getResources().getString(R.string.selected_parcels, String.valueOf(this.cropsSelectedList.size()));

        this.tV_Counter.setText(counter);
    }
    //****************************************************************************************************
    //endregion


    //region ViewHolders
    //****************************************************************************************************
    private final class ChildViewHolder {

        LinearLayout lL_Parcel;
        TextView tV_ParcelHumanName;
        TextView tV_SuperficieCultivable;
        CheckBox cB_Parcel;
    }
    //****************************************************************************************************
    private final class GroupViewHolder {

        /**
         * Stored in the group view's tag, so a recycled view skips the findViewById lookups.
         */
        TextView tV_CropSpecieFullName;
        CheckBox cB_Group;
    }
    //****************************************************************************************************
    //endregion
}
