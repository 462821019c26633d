/*
 * Holds one purchasable package of a product: its identifiers, prices, quantity limits, stock
 * figures, image URLs and a map of attribute choices. Everything is set and read through plain
 * accessors, with no validation and no cross-checks between fields.
 */
package com.fenlalia.vos;

import java.util.ArrayList;
import java.util.HashMap;

public class PackageVO {

    /**
     * Maps String keys to SubAttributeVO. The setter keeps the given HashMap itself, so whoever
     * built it still shares it and can change it.
     */
    private HashMap<String, SubAttributeVO> attributeMap;
    private int availableStock;
    private double discount;
    /**
     * The list reference is stored and returned as is, and stays null until setImageUrls is
     * called.
     */
    private ArrayList<String> imageUrls;
    /**
     * Quantity limits are held twice: as text in maximumQty/minimumQty and as ints in
     * maximumQuantity/minimumQuantity. No setter keeps the two forms in step, so code must set
     * whichever form its readers use.
     */
    private String maximumQty;
    /**
     * Defaults to 0 until set, which a reader cannot tell apart from an explicit zero limit.
     */
    private int maximumQuantity;
    private String minimumQty;
    private int minimumQuantity;
    private String packageDetialJSON;
    private String packageID;
    /**
     * packagePrice, specialPrice, discount and groupPrice are independent doubles. Nothing here
     * derives one from another, so a discounted price has to be computed and set by the caller.
     */
    private double packagePrice;
    private String productId;
    private double specialPrice;
    /**
     * stockStatus is an int kept apart from availableStock, and neither setter updates the other.
     */
    private int stockStatus;
    private String subProductId;
    /**
     * uniqueID is a separate string from packageID and subProductId; nothing here checks that any
     * of them is set or that they differ.
     */
    private String uniqueID;
    private String attributeId;
    private double groupPrice;
    private String packageName;
    private String purchaseTypeId;

    public HashMap<String, SubAttributeVO> getAttributeMap() {
        return attributeMap;
    }

    public void setAttributeMap(HashMap<String, SubAttributeVO> attributeMap) {
        this.attributeMap = attributeMap;
    }

    public int getAvailableStock() {
        return availableStock;
    }

    public void setAvailableStock(int availableStock) {
        this.availableStock = availableStock;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public ArrayList<String> getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(ArrayList<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public String getMaximumQty() {
        return maximumQty;
    }

    public void setMaximumQty(String maximumQty) {
        this.maximumQty = maximumQty;
    }

    public int getMaximumQuantity() {
        return maximumQuantity;
    }

    public void setMaximumQuantity(int maximumQuantity) {
        this.maximumQuantity = maximumQuantity;
    }

    public String getMinimumQty() {
        return minimumQty;
    }

    public void setMinimumQty(String minimumQty) {
        this.minimumQty = minimumQty;
    }

    public int getMinimumQuantity() {
        return minimumQuantity;
    }

    public void setMinimumQuantity(int minimumQuantity) {
        this.minimumQuantity = minimumQuantity;
    }

    public String getPackageDetialJSON() {
        return packageDetialJSON;
    }

    public void setPackageDetialJSON(String packageDetialJSON) {
        this.packageDetialJSON = packageDetialJSON;
    }

    public String getPackageID() {
        return packageID;
    }

    public void setPackageID(String packageID) {
        this.packageID = packageID;
    }

    public double getPackagePrice() {
        return packagePrice;
    }

    public void setPackagePrice(double packagePrice) {
        this.packagePrice = packagePrice;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public double getSpecialPrice() {
        return specialPrice;
    }

    public void setSpecialPrice(double specialPrice) {
        this.specialPrice = specialPrice;
    }

    public int getStockStatus() {
        return stockStatus;
    }

    public void setStockStatus(int stockStatus) {
        this.stockStatus = stockStatus;
    }

    public String getSubProductId() {
        return subProductId;
    }

    public void setSubProductId(String subProductId) {
        this.subProductId = subProductId;
    }

    public String getUniqueID() {
        return uniqueID;
    }

    public void setUniqueID(String uniqueID) {
        this.uniqueID = uniqueID;
    }

    public void setAttributeId(String attributeId) {
        this.attributeId = attributeId;
    }

    public void setGroupPrice(double groupPrice) {
        this.groupPrice = groupPrice;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPurchaseTypeId(String purchaseTypeId) {
        this.purchaseTypeId = purchaseTypeId;
    }
}
