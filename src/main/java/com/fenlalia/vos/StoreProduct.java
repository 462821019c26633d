/*
 * Describes one store product and turns it into the JSON objects sent for cart and wishlist
 * requests. Fields are filled through setters; generateCartJson or generateWishlistJson then reads
 * them back through the getters and writes each under a fixed key, adding constants such as the
 * seller id from Tags.SUPPLIER_ID. Equality and hashing depend only on sku, so two instances with
 * the same sku count as one product in sets and maps. Each generate call replaces itemsJson with a
 * new array holding just the object it returns.
 */
package com.fenlalia.vos;

import com.fenlalia.comman.utils.Tags;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * -Root of all product and its details
 */


public class StoreProduct {


    /**
     * Price alone is a double; minimum and maximum quantity, stock, special price and discount are
     * strings passed into the JSON as given.
     */
    private String sku;
    private double price;
    private String uniqueId;
    private String imgUrl;
    private String name;
    private String product_id;
    private String minimum_qty;
    private String maximum_qty;
    private String available_stock;
    private String specialprice;
    private String discount;
    private String discription;
    private String typeId;
    /**
     * Unlike the other fields this one is public, so it can also be set without calling
     * setQty_increment.
     */
    public String qty_increment;

    public String getProductHomeType() {
        return productHomeType;
    }

    public void setProductHomeType(String productHomeType) {
        this.productHomeType = productHomeType;
    }

    private String productHomeType;

    public String getStringPickup_COD() {
        return stringPickup_COD;
    }

    public void setStringPickup_COD(String stringPickup_COD) {
        this.stringPickup_COD = stringPickup_COD;
    }

    private String stringPickup_COD;

    /**
     * isInOrderList and isInCart are in-memory flags that default to false; neither is written
     * into the generated JSON.
     */
    private boolean isInOrderList;



    private String magentoId;

    private String smallimgUrl;

    private String categoryName;

    private String externalURL;


    private String stringPickupOnly;


    private boolean isInCart;

    private String productDetailType;

    private String itemJson;

    private String productDetailsJson;

    private String categoryId;

    private String homeType;




    public String getQty_increment() {
        return qty_increment;
    }

    public void setQty_increment(String qty_increment) {
        this.qty_increment = qty_increment;
    }



    public String getExternalURL() {
        return externalURL;
    }

    public void setExternalURL(String externalURL) {
        this.externalURL = externalURL;
    }




    public boolean isInCart() {
        return isInCart;
    }

    public void setInCart(boolean inCart) {
        isInCart = inCart;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getMagentoId() {
        return magentoId;
    }

    public void setMagentoId(String magentoId) {
        this.magentoId = magentoId;
    }

    public String getDiscription() {
        return discription;
    }

    public void setDiscription(String discription) {
        this.discription = discription;
    }

    public String getMaximum_qty() {
        return maximum_qty;
    }

    public void setMaximum_qty(String maximum_qty) {
        this.maximum_qty = maximum_qty;
    }

    public String getAvailable_stock() {
        return available_stock;
    }

    public void setAvailable_stock(String available_stock) {
        this.available_stock = available_stock;
    }

    public String getMinimum_qty() {
        return minimum_qty;
    }

    public void setMinimum_qty(String minimum_qty) {
        this.minimum_qty = minimum_qty;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getProductDetailType() {
        return productDetailType;
    }

    public void setProductDetailType(String type) {
        this.productDetailType = type;
    }

    public String getHomeType() {
        return homeType;
    }

    public void setHomeType(String homeType) {
        this.homeType = homeType;
    }
    public boolean isInOrderList() {
        return isInOrderList;
    }

    public void setInOrderList(boolean inOrderList) {
        isInOrderList = inOrderList;
    }

    public String getSmallimgUrl() {
        return smallimgUrl;
    }

    public void setSmallimgUrl(String smallimgUrl) {
        this.smallimgUrl = smallimgUrl;
    }

    public String getSpecialprice() {
        return specialprice;
    }

    public void setSpecialprice(String specialprice) {
        this.specialprice = specialprice;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public double getPrice() {
        return price;
    }

    public String getItemJson() {
        return itemJson;
    }

    public void setItemJson(String itemJson) {
        this.itemJson = itemJson;
    }

    public String getProductDetailsJson() {
        return productDetailsJson;
    }

    public void setProductDetailsJson(String productDetailsJson) {
        this.productDetailsJson = productDetailsJson;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Sets up wrapperJson with dataJson stored under the key data, plus an empty itemsJson; any
     * exception while doing so is printed and the object is still built.
     */
    public StoreProduct()
    {
        try
        {
            wrapperJson=new JSONObject();
            dataJson=new JSONObject();
            wrapperJson.put("data",dataJson);
            itemsJson=new JSONArray();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getStringPickupOnly() {
        return stringPickupOnly;
    }

    public void setStringPickupOnly(String stringPickupOnly) {
        this.stringPickupOnly = stringPickupOnly;
    }

    /**
     * Returns true only when obj is this same instance, or is a StoreProduct whose sku is non-null
     * and equal to this one's. For example, two separate products that both have a null sku are
     * not equal.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj==this)
            return true;
        if(!(obj instanceof StoreProduct) || ((StoreProduct)obj).getSku()==null)
            return false;
        if(((StoreProduct)obj).getSku().equals(sku))
            return true;
        else
            return false;
    }

    @Override
    public int hashCode() {
        // Matches equals: a null sku hashes to 0, and otherwise the sku's own hash is used, so
        // equal skus give equal hashes.
        return sku==null ? 0 : sku.hashCode();
    }

    /**
     * State shared by the JSON helpers: wrapperJson holds dataJson under data, and each generate
     * call swaps itemsJson for a fresh array.
     */
    JSONObject wrapperJson;
    JSONObject dataJson;
    JSONArray itemsJson;

    public JSONObject generateCartJson()
    {
        // Builds one cart item. Under org.json, a put with a null value removes the key, so unset
        // fields such as name or sku are left out rather than sent as null.
        JSONObject productJson=new JSONObject();
        // Resetting itemsJson here means it never holds more than the one item built by this call.
        itemsJson=new JSONArray();
        try
        {


            productJson.put("qty_increment",getQty_increment());
            productJson.put("typeid",getTypeId());


            productJson.put("product_home_type",getProductHomeType());
            productJson.put("name",getName());
            productJson.put("product_pickuponly",getStringPickupOnly());
            productJson.put("pickup_cod",getStringPickup_COD());

            // A discount, or available stock further down, that was never set is sent empty.
            if(getDiscount() == null || getDiscount().equalsIgnoreCase("")){
                productJson.put("discount", "");
            }else {
                productJson.put("discount", getDiscount());
            }

            productJson.put("minimum_quantity",getMinimum_qty());
            productJson.put("maximum_quantity",getMaximum_qty());



            productJson.put("sku", getSku());
            // Quantity is always sent as 1, whatever the minimum or maximum quantity says.
            productJson.put("qty", "1");
            // An unset price of 0.0 is sent as an empty string; otherwise String.valueOf formats
            // the double, so 12.5 gives 12.5 and 100 gives 100.0.
            if(getPrice()==0.0){
                productJson.put("price","");
            }else {
                productJson.put("price", String.valueOf(getPrice()));
            }

            productJson.put("specialprice",getSpecialprice());

            productJson.put("image", getImgUrl());

            if(getAvailable_stock() == null || getAvailable_stock().equalsIgnoreCase(""))
            {
                productJson.put("available_stock", "");
            }
            else
            {
                productJson.put("available_stock",String.valueOf(getAvailable_stock()));
            }
            // Both uniqueid and productid take the product id, not the uniqueId field.
            productJson.put("uniqueid",getProduct_id());
            // The status of 1 and the empty msg are fixed values, not read from the product.
            productJson.put("status", "1");
            productJson.put("msg", "");

            productJson.put("productid",getProduct_id());

            productJson.put("category_name",getCategoryName());
            // The seller id comes from the shared Tags.SUPPLIER_ID constant, not from this
            // product.
            productJson.put("seller_id", Tags.SUPPLIER_ID);

            productJson.put("product_detail_type",getProductDetailType());


            // Options are sent empty: no custom option price, an empty attribute string and an
            // empty attributes array.
            productJson.put("custom_option_price","");
            productJson.put("attribute_string", "");
            JSONArray jsonArray = new JSONArray();
            productJson.put("attribute_string", "");
            productJson.put("attributes",jsonArray);



            itemsJson.put(productJson) ;
        }

        catch (Exception e)
        {
            // On any exception the trace is printed and the partly filled object is still
            // returned, so callers may get some keys missing.
            e.printStackTrace();
        }

        // Returns the item itself; itemsJson holds the same object, so a later change to one shows
        // in the other.
        return productJson;
    }
    public JSONObject generateWishlistJson()
    {
        // Builds the shorter wishlist item with only sku, name, image, detail type, seller id and
        // product id. Null values drop their keys as in generateCartJson, and itemsJson is again
        // replaced by a one-item array.
        JSONObject productJson=new JSONObject();
        itemsJson=new JSONArray();
        try
        {

            productJson.put("sku", getSku());
            productJson.put("name", getName());
            productJson.put("image", getImgUrl());
            productJson.put("product_detail_type", getProductDetailType());
            productJson.put("seller_id", Tags.SUPPLIER_ID);
            productJson.put("productid", getProduct_id());
            itemsJson.put(productJson) ;
        }

        catch (Exception e)
        {
            // Errors are printed, and whatever was put before the failure is returned.
            e.printStackTrace();
        }

        return productJson;
    }
}
