package com.fenlalia.comman.services.webservice.requestutils.requestobjects;

import com.fenlalia.vos.ProductDetailVO;

import java.util.ArrayList;

/**
 * Puts products into the user's cart. Each product goes as an item holding what the server needs
 * to find it: the product and its chosen variant (magento_id), package, attributes and quantity.
 * RequestFactory sends each field under its own name.
 */
public class AddToCartVO {

    private ArrayList<CartItem> products;
    private String email;
    private String user_id;
    private String supplier_id;

    public AddToCartVO(ArrayList<ProductDetailVO> productDetailVOs, String email, String user_id, String supplier_id) {
        products = new ArrayList<>();
        for (ProductDetailVO product : productDetailVOs) {
            products.add(new CartItem(product));
        }
        this.email = email;
        this.user_id = user_id;
        this.supplier_id = supplier_id;
    }

    static class CartItem {
        String product_id, magento_id, sku, type_id, selected_pack_id, attribute_string, custom_option_id, item_id;
        int qty;

        CartItem(ProductDetailVO product) {
            product_id = product.getProductId();
            magento_id = product.getMagentoId();
            sku = product.getSku();
            type_id = product.getTypeId();
            selected_pack_id = product.getSelectedPakageId();
            attribute_string = product.getAttribute_string();
            custom_option_id = product.getOptionStringID();
            item_id = product.getItemId();
            qty = product.getSelectedQuantity();
        }
    }
}
