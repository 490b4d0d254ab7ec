/*
 * Adds fertilization data to Action: observaciones, tipoFertilizacion, superficieTratada, and
 * sludge and soil-analysis details. Parcelable is implemented by hand: writeToParcel and
 * readFromParcel handle the same ten fields in the same order, and CREATOR rebuilds instances
 * through the Parcel constructor. Only fields declared here travel in the parcel; nothing
 * inherited from Action is written by these methods.
 */
package com.elsalia.entity.action.types;

import android.os.Parcel;
import android.os.Parcelable;

import com.elsalia.entity.action.Action;
import com.google.gson.annotations.Expose;

public class Fertilization extends Action implements Parcelable{

	@Expose
	private String observaciones;
	@Expose
	private String tipoFertilizacion;
	/**
	 * Primitive, so it defaults to false and is parcelled as a single byte.
	 */
	@Expose
	private boolean sludgeProduct;
	/**
	 * Boxed so an unknown quantity stays null, and the parcel methods keep that null.
	 */
	@Expose
	private Float sludgeQuantity;
	@Expose
	private String sludgeOrigin;
	@Expose
	private String sludgeAnalysisDate;
	@Expose
	private String sludgeAnalysisLab;
	@Expose
	private String soilAnalysisDate;
	@Expose
	private String soilAnalysisLab;
	@Expose
	private Float superficieTratada;

	public Fertilization() {
		
	}
	
	/**
	 * Fills the new object from a parcel positioned at this object's data, in the order
	 * writeToParcel produced.
	 */
	public Fertilization(Parcel in) {
		readFromParcel(in);
	}
	
	public String getObservaciones() {
		return observaciones;
	}
	public void setObservaciones(String observaciones) {
		this.observaciones = observaciones;
	}
	public String getTipoFertilizacion() {
		return tipoFertilizacion;
	}
	public void setTipoFertilizacion(String tipoFertilizacion) {
		this.tipoFertilizacion = tipoFertilizacion;
	}

	public boolean isSludgeProduct() {
		return sludgeProduct;
	}

	public void setSludgeProduct(boolean sludgeProduct) {
		this.sludgeProduct = sludgeProduct;
	}

	public Float getSludgeQuantity() {
		return sludgeQuantity;
	}

	public void setSludgeQuantity(Float sludgeQuantity) {
		this.sludgeQuantity = sludgeQuantity;
	}

	public String getSludgeOrigin() {
		return sludgeOrigin;
	}

	public void setSludgeOrigin(String sludgeOrigin) {
		this.sludgeOrigin = sludgeOrigin;
	}

	public String getSludgeAnalysisDate() {
		return sludgeAnalysisDate;
	}

	public void setSludgeAnalysisDate(String sludgeAnalysisDate) {
		this.sludgeAnalysisDate = sludgeAnalysisDate;
	}

	public String getSludgeAnalysisLab() {
		return sludgeAnalysisLab;
	}

	public void setSludgeAnalysisLab(String sludgeAnalysisLab) {
		this.sludgeAnalysisLab = sludgeAnalysisLab;
	}

	public String getSoilAnalysisDate() {
		return soilAnalysisDate;
	}

	public void setSoilAnalysisDate(String soilAnalysisDate) {
		this.soilAnalysisDate = soilAnalysisDate;
	}

	public String getSoilAnalysisLab() {
		return soilAnalysisLab;
	}

	public void setSoilAnalysisLab(String soilAnalysisLab) {
		this.soilAnalysisLab = soilAnalysisLab;
	}

	public Float getSuperficieTratada() {
		return superficieTratada;
	}

	public void setSuperficieTratada(Float superficieTratada) {
		this.superficieTratada = superficieTratada;
	}

	/**
	 * Static accessor returning the same CREATOR instance.
	 */
	public static Creator<Fertilization> getCREATOR() {
		return CREATOR;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * Each read must match the write at the same position. Swapping two string fields would
	 * silently swap their values, and a mismatched readValue cast would throw ClassCastException.
	 */
	public void readFromParcel(Parcel in) {
		
		observaciones = in.readString();
		tipoFertilizacion = in.readString();
		// Any non-zero byte reads as true; writeToParcel writes only 1 or 0.
		sludgeProduct = in.readByte() != 0;
		// Reading back yields null if the value was null when written.
		sludgeQuantity = (Float) in.readValue(Float.class.getClassLoader());
		sludgeOrigin = in.readString();
		sludgeAnalysisDate = in.readString();
		sludgeAnalysisLab = in.readString();
		soilAnalysisDate = in.readString();
		soilAnalysisLab = in.readString();
		superficieTratada = (Float) in.readValue(Float.class.getClassLoader());
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		dest.writeString(observaciones);
		dest.writeString(tipoFertilizacion);
		dest.writeByte((byte) (sludgeProduct ? 1 : 0));
		// writeValue accepts a null sludgeQuantity or superficieTratada and keeps it null.
		dest.writeValue(sludgeQuantity);
		dest.writeString(sludgeOrigin);
		dest.writeString(sludgeAnalysisDate);
		dest.writeString(sludgeAnalysisLab);
		dest.writeString(soilAnalysisDate);
		dest.writeString(soilAnalysisLab);
		dest.writeValue(superficieTratada);
	}
	
	/**
	 * Parcel calls createFromParcel once per stored Fertilization and newArray when it needs an
	 * array of them.
	 */
	public static final Creator<Fertilization> CREATOR = new Creator<Fertilization>() {
		@Override
		public Fertilization createFromParcel(Parcel in) {
			return new Fertilization(in);
		}
		
		@Override
		public Fertilization[] newArray(int size) {
			return new Fertilization[size];
		}
	};
	
}
