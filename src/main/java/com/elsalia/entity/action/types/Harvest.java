/*
 * Adds harvest and sale data to Action: nLote, qualification, the ClientCustomer, and the sale
 * invoice, date, quantity and income, all exposed to Gson with plain accessors.
 */
package com.elsalia.entity.action.types;

import com.elsalia.entity.action.Action;
import com.elsalia.entity.generic_data.ClientCustomer;
import com.google.gson.annotations.Expose;

public class Harvest extends Action{
	
	/**
	 * Gson maps this field by its own name, nLote, whatever the getter and setter are called.
	 */
	@Expose
	private String nLote;
	@Expose
	private String qualification;
	@Expose
	private ClientCustomer customer;
	@Expose
	private String saleInvoice;
	@Expose
	private String saleDate;
	/**
	 * Boxed so an unknown sale quantity or income stays null.
	 */
	@Expose
	private Float saleQuantity;
	@Expose
	private Float saleIncome;
	
	public String getNLote() {
		return nLote;
	}
	
	/**
	 * The parameter is named lote but is stored into nLote.
	 */
	public void setNLote(String lote) {
		nLote = lote;
	}
	
	public String getQualification() {
		return qualification;
	}
	
	public void setQualification(String qualification) {
		this.qualification = qualification;
	}
	
	public ClientCustomer getCustomer() {
		return customer;
	}
	
	public void setCustomer(ClientCustomer customer) {
		this.customer = customer;
	}
	
	public String getSaleInvoice() {
		return saleInvoice;
	}
	
	public void setSaleInvoice(String saleInvoice) {
		this.saleInvoice = saleInvoice;
	}
	
	public String getSaleDate() {
		return saleDate;
	}
	
	public void setSaleDate(String saleDate) {
		this.saleDate = saleDate;
	}
	
	public Float getSaleQuantity() {
		return saleQuantity;
	}
	
	public void setSaleQuantity(Float saleQuantity) {
		this.saleQuantity = saleQuantity;
	}
	
	public Float getSaleIncome() {
		return saleIncome;
	}
	
	public void setSaleIncome(Float saleIncome) {
		this.saleIncome = saleIncome;
	}
}
