/*
 * Adds analysis data to Action: material, boletin, laboratorio, sustanciasActivas and
 * observations, all Gson-exposed strings with plain getters and setters.
 */
package com.elsalia.entity.action.types;

import com.elsalia.entity.action.Action;
import com.google.gson.annotations.Expose;

public class Analysis extends Action {
	
	/**
	 * Public string constants named for material values. setMaterial accepts any string and does
	 * not check it against them.
	 */
	public final static String SUELO_MATERIAL = "Suelo";
	public final static String AGUA_MATERIAL = "Agua";
	public final static String FOLIAR_MATERIAL = "Foliar";
	
	@Expose
	private String material;
	@Expose
	private String boletin;
	@Expose
	private String laboratorio;
	@Expose
	private String sustanciasActivas;
	@Expose
	private String observations;
	
	public String getMaterial() {
		return material;
	}
	
	public void setMaterial(String material) {
		this.material = material;
	}
	
	public String getBoletin() {
		return boletin;
	}
	
	public void setBoletin(String boletin) {
		this.boletin = boletin;
	}
	
	public String getLaboratorio() {
		return laboratorio;
	}
	
	public void setLaboratorio(String laboratorio) {
		this.laboratorio = laboratorio;
	}
	
	public String getSustanciasActivas() {
		return sustanciasActivas;
	}
	
	public void setSustanciasActivas(String sustanciasActivas) {
		this.sustanciasActivas = sustanciasActivas;
	}
	
	public String getObservations() {
		return observations;
	}
	
	public void setObservations(String observations) {
		this.observations = observations;
	}
	
}
