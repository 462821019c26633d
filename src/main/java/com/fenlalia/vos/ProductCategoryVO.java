package com.fenlalia.vos;

public class ProductCategoryVO {

	String categotyId, categoryName;
	boolean isSelected;
	
	/**
	 * @return the isSelected
	 */
	public boolean isSelected() {
		return isSelected;
	}



	/**
	 * @param isSelected the isSelected to set
	 */
	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}



	/**
	 * @return the categotyId
	 */
	public String getCategotyId() {
		return categotyId;
	}



	/**
	 * @param categotyId the categotyId to set
	 */
	public void setCategotyId(String categotyId) {
		this.categotyId = categotyId;
	}



	/**
	 * @return the categoryName
	 */
	public String getCategoryName() {
		return categoryName;
	}



	/**
	 * @param categoryName the categoryName to set
	 */
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}



	/**
	 * Two categories are equal when both id and name match, with null equal only to null.
	 * isSelected is not compared.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		ProductCategoryVO that = (ProductCategoryVO) o;

		if (categotyId != null ? !categotyId.equals(that.categotyId) : that.categotyId != null) return false;
		if (categoryName != null ? !categoryName.equals(that.categoryName) : that.categoryName != null) return false;

		return true;
	}

	/**
	 * Nulls contribute 0, and id and name, the fields equals compares, are folded in with the
	 * usual multiplier of 31.
	 */
	@Override
	public int hashCode() {
		int result = categotyId != null ? categotyId.hashCode() : 0;
		result = 31 * result + (categoryName != null ? categoryName.hashCode() : 0);
		return result;
	}
}
