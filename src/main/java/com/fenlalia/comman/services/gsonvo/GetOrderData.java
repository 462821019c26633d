package com.fenlalia.comman.services.gsonvo;

import java.util.ArrayList;

import com.fenlalia.vos.ProductVO;

/**
 * Products as the wishlist, the search suggestions and the local order list hold them:
 * {"data": {"product": [...]}}.
 */
public class GetOrderData {

    public Data data;

    public GetOrderData() {
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        public ArrayList<ProductList> product;

        public Data() {
        }

        public ArrayList<ProductList> getProduct() {
            return product;
        }
    }

    /**
     * One product; isAvailable is false for a product that can no longer be ordered, and status and msg
     * carry the answer when a service hands back a single ProductList.
     */
    public static class ProductList {

        public String sku = "";
        public String name = "";
        public String image = "";
        public String supplier_id = "";
        public String product_id = "";
        public String product_detail_type = "";
        public String upc = "";
        public boolean isAvailable;
        public boolean status;
        public String msg = "";

        public ProductList() {
        }

        /**
         * The wishlist row of a product shown elsewhere, as the local wishlist keeps it.
         */
        public ProductList(ProductVO product) {
            sku = product.getSku();
            name = product.getName();
            image = product.getImage();
            supplier_id = product.getSupplier_id();
            product_id = product.getProduct_id();
            product_detail_type = product.getProductdetailtype();
        }

        /**
         * The same product id as getProduct_id, under the name the wishlist delete uses.
         */
        public String getProductid() {
            return product_id;
        }

        public String getSku() {
            return sku;
        }

        public void setSku(String sku) {
            this.sku = sku;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getSupplier_id() {
            return supplier_id;
        }

        public void setSupplier_id(String supplier_id) {
            this.supplier_id = supplier_id;
        }

        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public String getProduct_detail_type() {
            return product_detail_type;
        }

        public void setProduct_detail_type(String product_detail_type) {
            this.product_detail_type = product_detail_type;
        }

        public void setUpc(String upc) {
            this.upc = upc;
        }

        public void setIsAvailable(boolean isAvailable) {
            this.isAvailable = isAvailable;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
