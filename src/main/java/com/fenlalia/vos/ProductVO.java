/*
 * Describes one product for a listing: its image, name, product and supplier ids, SKU, UPC, a
 * detail-type string and an availability flag. Each value is stored exactly as its setter receives
 * it.
 */
package com.fenlalia.vos;

public class ProductVO {

    private String image;
    private String name;
    /**
     * Ids are strings, so compare them with equals rather than ==; no numeric format is enforced.
     */
    private String product_id;
    private String productdetailtype;
    private String sku;
    private String supplier_id;
    /**
     * Defaults to false until setIsAvailable(true) is called.
     */
    private boolean isAvailable;
    private String upc;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProductdetailtype() {
        return productdetailtype;
    }

    public void setProductdetailtype(String productdetailtype) {
        this.productdetailtype = productdetailtype;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getSupplier_id() {
        return supplier_id;
    }

    public void setSupplier_id(String supplier_id) {
        this.supplier_id = supplier_id;
    }

    public void setIsAvailable(boolean isAvailable) {
        this.isAvailable = isAvailable;
    }

    public void setUpc(String upc) {
        this.upc = upc;
    }
}
