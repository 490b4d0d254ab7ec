package com.elsalia.entity.action.types;

import com.elsalia.entity.action.Action;
import com.elsalia.entity.generic_data.Supplier;
import com.google.gson.annotations.Expose;

/**
 * Planting (siembra) data of one parcel. Read and written with a plain Gson, so the field names
 * are the JSON keys. A null supplier means no supplier assigned.
 */
public class Planting extends Action {
	
	@Expose
	private String metodo;
	@Expose
	private String seedType;
	@Expose
	private String details;
	@Expose
	private Supplier supplier;
	
	public Planting() {
		
	}
	
	public String getMetodo() {
		return metodo;
	}
	
	public void setMetodo(String metodo) {
		this.metodo = metodo;
	}
	
	public String getSeedType() {
		return seedType;
	}
	
	public void setSeedType(String seedType) {
		this.seedType = seedType;
	}
	
	public String getDetails() {
		return details;
	}
	
	public void setDetails(String details) {
		this.details = details;
	}
	
	public Supplier getSupplier() {
		return supplier;
	}
	
	public void setSupplier(Supplier supplier) {
		this.supplier = supplier;
	}
}
