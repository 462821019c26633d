/*
 * Groups the payment options for one supplier id with a JSON parameter string. The option list is
 * stored and returned as the same reference, not copied.
 */
package com.fenlalia.vos;

import java.util.ArrayList;

public class PaymentVO 
{
	String supplierID;
	
	ArrayList<PaymentTypeVO> paymentTypeVOs;
	/**
	 * Kept as raw text; nothing here parses it.
	 */
	String paramJSON;
 

	/**
	 * @return the supplierID
	 */
	public String getSupplierID()
	{
		return supplierID;
	}

	/**
	 * @param supplierID the supplierID to set
	 */
	public void setSupplierID(String supplierID)
	{
		this.supplierID = supplierID;
	}

	public String getParamJSON()
	{
		return paramJSON;
	}

	public void setParamJSON(String paramJSON)
	{
		this.paramJSON = paramJSON;
	}

	public ArrayList<PaymentTypeVO> getPaymentTypeVOs()
	{
		return paymentTypeVOs;
	}

	public void setPaymentTypeVOs(ArrayList<PaymentTypeVO> paymentTypeVOs)
	{
		this.paymentTypeVOs = paymentTypeVOs;
	}
	
	
	
}
