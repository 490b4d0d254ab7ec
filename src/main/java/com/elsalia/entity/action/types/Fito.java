/*
 * Adds fields to Action for a Fito record: eficacia, superficieTratada, observaciones,
 * asesoramiento, a technique code, a type, an object and a volume, all exposed to Gson with plain
 * accessors.
 */
package com.elsalia.entity.action.types;

import com.elsalia.entity.action.Action;
import com.google.gson.annotations.Expose;

public class Fito extends Action {
	
	/**
	 * Public string constants. setType stores any string, so nothing in this class ties them to
	 * the type field.
	 */
	public final static String SEED_TYPE = "seed";
	public final static String POST_HARVEST_TYPE = "harvest";
	public final static String LOCAL_TYPE = "local";
	public final static String TRANSPORT_TYPE = "transport";
	public final static String CROP_TYPE = "crop";
	
	@Expose
	private String eficacia;
	@Expose
	private Float superficieTratada;
	@Expose
	private String observaciones;
	/**
	 * Primitive boolean, so it stays false when the JSON omits it or no setter call is made.
	 */
	@Expose
	private boolean asesoramiento;
	/**
	 * Kept boxed so an unset technique stays null rather than 0.
	 */
	@Expose
	private Integer technique;
	/**
	 * This type belongs to the Fito record itself and is separate from the type key held by
	 * ActionGroup.
	 */
	@Expose
	private String type;
	@Expose
	private String object;
	@Expose
	private Float volume;
	
	public Fito() {
		
	}
	
	public String getEficacia() {
		return eficacia;
	}
	
	public void setEficacia(String eficacia) {
		this.eficacia = eficacia;
	}
	
	public Float getSuperficieTratada() {
		return superficieTratada;
	}
	
	public void setSuperficieTratada(Float superficieTratada) {
		this.superficieTratada = superficieTratada;
	}
	
	public String getObservaciones() {
		return observaciones;
	}
	
	public void setObservaciones(String observaciones) {
		this.observaciones = observaciones;
	}
	
	public boolean isAsesoramiento() {
		return asesoramiento;
	}
	
	public void setAsesoramiento(boolean asesoramiento) {
		this.asesoramiento = asesoramiento;
	}
	
	public Integer getTechnique() {
		return technique;
	}
	
	public void setTechnique(Integer technique) {
		this.technique = technique;
		
	}
	
	public String getType() {
		return type;
	}
	
	public void setType(String type) {
		this.type = type;
	}
	
	public String getObject() {
		return object;
	}
	
	public void setObject(String object) {
		this.object = object;
	}
	
	public Float getVolume() {
		return volume;
	}
	
	public void setVolume(Float volume) {
		this.volume = volume;
	}
}
