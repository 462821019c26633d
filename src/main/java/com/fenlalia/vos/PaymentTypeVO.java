/*
 * Holds one payment option as plain text fields: a label, a value, a price and an otp, each set
 * and read without checks or defaults.
 */
package com.fenlalia.vos;

public class PaymentTypeVO
{
	/**
	 * All four fields stay null until their setters are called.
	 */
	String paymentLbl,paymentValue, price, otp;

	public String getOtp()
	{
		return otp;
	}

	public void setOtp(String otp)
	{
		this.otp = otp;
	}

	public String getPrice()
	{
		return price;
	}

	public void setPrice(String price)
	{
		this.price = price;
	}

	public String getPaymentLbl()
	{
		return paymentLbl;
	}

	public void setPaymentLbl(String paymentLbl)
	{
		this.paymentLbl = paymentLbl;
	}

	/**
	 * @return the paymentValue
	 */
	public String getPaymentValue()
	{
		return paymentValue;
	}

	/**
	 * @param paymentValue the paymentValue to set
	 */
	public void setPaymentValue(String paymentValue)
	{
		this.paymentValue = paymentValue;
	}

	
}
