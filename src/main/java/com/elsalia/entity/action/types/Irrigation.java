/*
 * Adds irrigation data to Action: horas, caudal, origen, a unit string and an analysis string, all
 * exposed to Gson through plain accessors.
 */
package com.elsalia.entity.action.types;

import com.elsalia.entity.action.Action;
import com.google.gson.annotations.Expose;

public class Irrigation extends Action {
	
	
	/**
	 * The Float values are boxed, so an absent horas or caudal stays null rather than 0.
	 */
	@Expose
	private Float horas;
	@Expose
	private Float caudal;
	@Expose
	private String origen;
	@Expose
	private String unit;
	@Expose
	private String analysis;
	
	public Irrigation() {
		
	}
	
	public Float getHoras() {
		return horas;
	}
	
	public void setHoras(Float horas) {
		this.horas = horas;
	}
	
	public Float getCaudal() {
		return caudal;
	}
	
	public void setCaudal(Float caudal) {
		this.caudal = caudal;
	}
	
	public String getOrigen() {
		return origen;
	}
	
	public void setOrigen(String origen) {
		this.origen = origen;
	}
	
	public String getUnit() {
		return unit;
	}
	
	public void setUnit(String unit) {
		this.unit = unit;
	}
	
	public String getAnalysis() {
		return analysis;
	}
	
	public void setAnalysis(String analysis) {
		this.analysis = analysis;
	}
}
