/*
 * Adds tillage data to Action: a pasturage flag, labor and observations, exposed to Gson with
 * plain accessors.
 */
package com.elsalia.entity.action.types;

import com.elsalia.entity.action.Action;
import com.google.gson.annotations.Expose;

public class Tillage extends Action {
	
	
	/**
	 * Primitive boolean, so it is false unless it is set or given in the JSON.
	 */
	@Expose
	private boolean pasturage;
	@Expose
	private String labor;
	@Expose
	private String observations;
	
	
	public String getLabor() {
		return labor;
	}
	
	public void setLabor(String labor) {
		this.labor = labor;
	}
	
	public String getObservations() {
		return observations;
	}
	
	public void setObservations(String observations) {
		this.observations = observations;
	}
	
	public boolean isPasturage() {
		return pasturage;
	}
	
	public void setPasturage(boolean pasturage) {
		this.pasturage = pasturage;
	}
}
