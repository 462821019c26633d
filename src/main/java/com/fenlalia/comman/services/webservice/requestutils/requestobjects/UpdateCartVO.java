package com.fenlalia.comman.services.webservice.requestutils.requestobjects;

import com.fenlalia.vos.ProductDetailVO;

import java.util.ArrayList;

/**
 * Sets new quantities on cart items, each item as AddToCartVO sends it.
 * RequestFactory sends each field under its own name.
 */
public class UpdateCartVO {

    private ArrayList<AddToCartVO.CartItem> products;
    private String email;
    private String user_id;
    private String supplier_id;

    public UpdateCartVO(ArrayList<ProductDetailVO> productDetailVOs, String email, String user_id, String supplier_id) {
        products = new ArrayList<>();
        for (ProductDetailVO product : productDetailVOs) {
            products.add(new AddToCartVO.CartItem(product));
        }
        this.email = email;
        this.user_id = user_id;
        this.supplier_id = supplier_id;
    }
}
