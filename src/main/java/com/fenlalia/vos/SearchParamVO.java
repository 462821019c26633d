/*
 * Carries a search parameter along with an optional sku and product id.
 */
package com.fenlalia.vos;

public class SearchParamVO {
	
	String param,sku,productId;

	public String getSku() {
		return sku;
	}

	public void setSku(String sku) {
		this.sku = sku;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	/**
	 * @return the param
	 */
	public String getParam() {
		return param;
	}

	/**
	 * @param param
	 *            the param to set
	 */
	public void setParam(String param) {
		this.param = param;
	}

	/**
	 * Equality and hashCode use only param, so two instances with the same param but a different
	 * sku or product id are equal and collapse to one entry in a hash set.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		SearchParamVO that = (SearchParamVO) o;

		if (param != null ? !param.equals(that.param) : that.param != null) return false;

		return true;
	}

	@Override
	public int hashCode() {
		return param != null ? param.hashCode() : 0;
	}
}
