/*
 * Holds one search result: products, the category set, filter types, the total and page counts,
 * and price bounds. setMinPrice and setMaxPrice also copy their value into the filter bounds, so
 * they overwrite any filter bound set earlier. Call setFilterMinPrice or setFilterMaxPrice after
 * them to keep a narrower range.
 */
package com.fenlalia.vos;

import java.util.ArrayList;
import java.util.HashSet;

public class SearchVO {

	ArrayList<ProductDetailVO> productDetailVOs;

	/**
	 * Being a HashSet, this keeps only one of any categories that are equal by ProductCategoryVO's
	 * id and name.
	 */
	HashSet<ProductCategoryVO> productCategoryVOs;
	ArrayList<FilterTypeVO> filterTypeVOs;

	int totalCount;
	boolean filterApplied, resetApplied;

	double minPrice, maxPrice, filterMinPrice, filterMaxPrice;

	/**
	 * The page count is kept as text, while the total count is an int.
	 */
	String pageCount;

	public ArrayList<FilterTypeVO> getFilterTypeVOs() {
		return filterTypeVOs;
	}

	public void setFilterTypeVOs(ArrayList<FilterTypeVO> filterTypeVOs) {
		this.filterTypeVOs = filterTypeVOs;
	}

	/**
	 * @return the resetApplied
	 */
	public boolean isResetApplied() {
		return resetApplied;
	}

	/**
	 * @param resetApplied
	 *            the resetApplied to set
	 */
	public void setResetApplied(boolean resetApplied) {
		this.resetApplied = resetApplied;
	}

	/**
	 * @return the filterApplied
	 */
	public boolean isFilterApplied() {
		return filterApplied;
	}

	/**
	 * @param filterApplied
	 *            the filterApplied to set
	 */
	public void setIsFilterApplied(boolean filterApplied) {
		this.filterApplied = filterApplied;
	}

	public String getPageCount() {
		return pageCount;
	}

	public void setPageCount(String pageCount) {
		this.pageCount = pageCount;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public double getFilterMinPrice() {
		return filterMinPrice;
	}

	public void setFilterMinPrice(double filterMinPrice) {
		this.filterMinPrice = filterMinPrice;

	}

	public double getFilterMaxPrice() {
		return filterMaxPrice;
	}

	public void setFilterMaxPrice(double filterMaxPrice) {
		this.filterMaxPrice = filterMaxPrice;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	/**
	 * @return the minPrice
	 */
	public double getMinPrice() {
		return minPrice;
	}

	/**
	 * @param minPrice
	 *            the minPrice to set
	 */
	public void setMinPrice(double minPrice) {

		// Setting the full minimum also resets the filter minimum. For example,
		// setFilterMinPrice(20) followed by setMinPrice(5) leaves both at 5.
		this.filterMinPrice = minPrice;
		this.minPrice = minPrice;

	}

	/**
	 * @return the maxPrice
	 */
	public double getMaxPrice() {
		return maxPrice;
	}

	/**
	 * @param maxPrice
	 *            the maxPrice to set
	 */
	public void setMaxPrice(double maxPrice) {
		// The same applies to the maximum: setFilterMaxPrice(80) followed by setMaxPrice(100)
		// leaves both at 100.
		this.filterMaxPrice = maxPrice;
		this.maxPrice = maxPrice;
	}

	public ArrayList<ProductDetailVO> getProductDetailVOs() {
		return productDetailVOs;
	}

	public void setProductDetailVOs(ArrayList<ProductDetailVO> productDetailVOs) {
		this.productDetailVOs = productDetailVOs;
	}

	public HashSet<ProductCategoryVO> getProductCategoryVOs() {
		return productCategoryVOs;
	}

	public void setProductCategoryVOs(HashSet<ProductCategoryVO> productCategoryVOs) {
		// A null set throws NullPointerException here, so the field is never assigned null.
		productCategoryVOs.iterator();
		this.productCategoryVOs = productCategoryVOs;
	}

}
