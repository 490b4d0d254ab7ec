/*
 * Holds one grouped field operation: its type key, start and end dates, area, notes, the
 * per-parcel actions, machinery, workers, products and shared crop, duration and status. The type
 * string drives three parallel lookups, getColour, getTitle and getActionClass, and each maps the
 * same seven keys to a colour resource, a string resource or an activity class. Resources are read
 * through AppController's application context. getCropsString and getWorkersString turn list sizes
 * into short labels. The class is observable for data binding and parcelable, but a parcel round
 * trip carries only id.
 */
package com.elsalia.entity.action;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;

import com.elsalia.AppController;
import com.elsalia.R;
import com.elsalia.activity.action.types.AnalysisActivity;
import com.elsalia.activity.action.types.FertilizationActivity;
import com.elsalia.activity.action.types.FitoActivity;
import com.elsalia.activity.action.types.HarvestActivity;
import com.elsalia.activity.action.types.IrrigationActivity;
import com.elsalia.activity.action.types.PlantingActivity;
import com.elsalia.activity.action.types.TillageActivity;
import com.elsalia.entity.farm.Farm;
import com.elsalia.entity.generic_data.Campaign;
import com.elsalia.entity.generic_data.Machinery;
import com.elsalia.entity.generic_data.Worker;
import com.elsalia.entity.parcel.CropSpecie;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class ActionGroup extends BaseObservable implements Parcelable{
	
	/**
	 * Boxed, but writeToParcel unboxes it through writeInt, so it must be set before the group is
	 * parcelled or writeInt throws NullPointerException.
	 */
	@Expose
	private Integer id;
	private Farm farm;
	private Campaign campaign;
	@Expose
	private String type;
	@Expose
	private String actionDate;
	@Expose
	private String actionDateEnd;
	@Expose
	private String notes;
	@Expose
	private Float totalArea;
	/**
	 * getCropsString counts these entries as parcels and needs this list to be non-null.
	 */
	private ArrayList<Action> actions;
	@Expose
	private ArrayList<Machinery> machineries;
	@Expose
	private ArrayList<Worker> workers;
	
	@Expose
	private ArrayList<ActionProduct> products;
	@Expose
	private Float totalProduct;
	@Expose
	private String unitProduct;
	@Expose
	private CropSpecie cropSpecie;
	@Expose
	private Integer duration;
	@Expose
	private Integer status;
	@Expose
	private String description;
	
	/**
	 * getTitle and getColour overwrite these caches on each call. A title given to setTitle is
	 * returned only while type is null or outside the seven keys, because a matching key replaces
	 * it.
	 */
	private String title;
	private int colour;
	
	public ActionGroup() {
		
	}
	
	public ActionGroup(Parcel in) {
		readFromParcel(in);
	}
	
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public Farm getFarm() {
		return farm;
	}
	public void setFarm(Farm farm) {
		this.farm = farm;
	}
	public Campaign getCampaign() {
		return campaign;
	}
	public void setCampaign(Campaign campaign) {
		this.campaign = campaign;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getActionDate() {
		return actionDate;
	}
	public void setActionDate(String actionDate) {
		this.actionDate = actionDate;
	}
	public String getActionDateEnd() {
		return actionDateEnd;
	}
	public void setActionDateEnd(String actionDateEnd) {
		this.actionDateEnd = actionDateEnd;
	}
	public String getNotes() {
		return notes;
	}
	public void setNotes(String notes) {
		this.notes = notes;
	}
	public Float getTotalArea() {
		return totalArea;
	}
	public void setTotalArea(Float totalArea) {
		this.totalArea = totalArea;
	}
	public ArrayList<Action> getActions() {
		return actions;
	}
	public void setActions(ArrayList<Action> actions) {
		this.actions = actions;
	}
	public ArrayList<Machinery> getMachineries() {
		return machineries;
	}
	public void setMachineries(ArrayList<Machinery> machineries) {
		this.machineries = machineries;
	}
	public ArrayList<Worker> getWorkers() {
		return workers;
	}
	public void setWorkers(ArrayList<Worker> workers) {
		this.workers = workers;
	}
	public ArrayList<ActionProduct> getProducts() {
		return products;
	}
	public void setProducts(ArrayList<ActionProduct> products) {
		this.products = products;
	}
	public Float getTotalProduct() {
		return totalProduct;
	}
	public void setTotalProduct(Float totalProduct) {
		this.totalProduct = totalProduct;
	}
	public String getUnitProduct() {
		return unitProduct;
	}
	public void setUnitProduct(String unitProduct) {
		this.unitProduct = unitProduct;
	}

	public CropSpecie getCropSpecie() {
		return cropSpecie;
	}

	public void setCropSpecie(CropSpecie cropSpecie) {
		this.cropSpecie = cropSpecie;
	}

	public Integer getDuration() {
		return duration;
	}

	public void setDuration(Integer duration) {
		this.duration = duration;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
	
	@Bindable
	public int getColour() {
		// Switching on a String calls its hashCode, so a null type throws NullPointerException
		// here and callers must set type first. For an unknown key no case matches and the last
		// cached colour is returned, which is 0 if none was ever computed.
		switch (type){
			case "analisis":
				colour = ContextCompat.getColor(AppController.getAppContext(), R.color.colorAnalysis);
				break;
			case "siembra":
				colour = ContextCompat.getColor(AppController.getAppContext(), R.color.colorPlanting);
				break;
			case "laboreo":
				colour = ContextCompat.getColor(AppController.getAppContext(), R.color.colorTillage);
				break;
			case "fertilizacion":
				colour = ContextCompat.getColor(AppController.getAppContext(), R.color.colorFertilization);
				break;
			case "riego":
				colour = ContextCompat.getColor(AppController.getAppContext(), R.color.colorIrrigation);
				break;
			case "tratamiento_fitosanitario":
				colour = ContextCompat.getColor(AppController.getAppContext(), R.color.colorFito);
				break;
			case "cosecha":
				colour = ContextCompat.getColor(AppController.getAppContext(), R.color.colorHarvest);
				break;
		}
		return colour;
	}
	
	@Bindable
	public String getTitle() {
		// Unlike getColour, this checks type for null and then returns whatever title is stored.
		// For example, type "riego" stores and returns the R.string.irrigation text, while a null
		// type returns the title given to setTitle, or null.
		if (type!=null){
			switch (type){
				case "analisis":
					title = AppController.getAppContext().getResources().getString(R.string.new_action_analysis);
					break;
				case "siembra":
					title = AppController.getAppContext().getResources().getString(R.string.planting);
					break;
				case "laboreo":
					title = AppController.getAppContext().getResources().getString(R.string.tillage);
					break;
				case "fertilizacion":
					title = AppController.getAppContext().getResources().getString(R.string.fertilization);
					break;
				case "riego":
					title = AppController.getAppContext().getResources().getString(R.string.irrigation);
					break;
				case "tratamiento_fitosanitario":
					title = AppController.getAppContext().getResources().getString(R.string.fito);
					break;
				case "cosecha":
					title = AppController.getAppContext().getResources().getString(R.string.harvest);
					break;
			}
		}
		
		return title;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	/**
	 * Maps the type key to an activity class, e.g. "cosecha" gives HarvestActivity. An unknown key
	 * returns null, and a null type throws NullPointerException as in getColour.
	 */
	public Class getActionClass() {
		Class activityClass = null;
		switch (type){
			
			case "analisis":
				activityClass = AnalysisActivity.class;
				break;
			case "siembra":
				activityClass = PlantingActivity.class;
				break;
			case "laboreo":
				activityClass = TillageActivity.class;
				break;
			case "fertilizacion":
				activityClass = FertilizationActivity.class;
				break;
			case "riego":
				activityClass = IrrigationActivity.class;
				break;
			case "tratamiento_fitosanitario":
				activityClass = FitoActivity.class;
				break;
			case "cosecha":
				activityClass = HarvestActivity.class;
				break;
		}
		
		return activityClass;
	}
	
	/**
	 * Only a count of exactly 1 uses the singular string. So 1 action gives "1 " plus
	 * R.string.parcel, while 0 or 3 give "0 " or "3 " plus R.string.parcels. The Context supplies
	 * the localised words.
	 */
	public String getCropsString(Context context) {
		int crops = actions.size();
		String string;
		if (crops == 1) {
			string = actions.size() + " "
					+ context.getString(R.string.parcel);
		} else {
			string = crops + " "
					+ context.getString(R.string.parcels);
		}
		
		return string;
	}
	
	/**
	 * workers must be non-null. An empty list gives an empty string, one worker gives just that
	 * worker's name with no count, and four give "4 " plus the R.string.action_workers text.
	 */
	public String getWorkersString(Context context) {
		int worker = workers.size();
		String string = "";
		if (worker!=0){
			if (worker == 1) {
				string = workers.get(0).getName();
			} else {
				string = workers.size() + " "
						+ context.getString(R.string.action_workers);
			}
		}
		
		return string;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * Reads only id, the single value writeToParcel writes. Every other field of the rebuilt group
	 * stays null or 0, so the type-based getters cannot be used on it until type is set again.
	 */
	public void readFromParcel(Parcel in) {
		id = in.readInt();
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
	}
	
	/**
	 * Rebuilds a group through the Parcel constructor, which delegates to readFromParcel.
	 */
	public static final Creator CREATOR = new Creator() {
		@Override
		public ActionGroup createFromParcel(Parcel in) {
			return new ActionGroup(in);
		}
		
		@Override
		public ActionGroup[] newArray(int size) {
			return new ActionGroup[size];
		}
	};
}
