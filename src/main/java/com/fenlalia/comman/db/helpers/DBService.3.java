package com.fenlalia.comman.db.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.vos.ProductDetailVO;

/**
 * This class is used to query different table present in local database
 */
public class DBService {


    /**
     * Each method creates a new connection here and closes and nulls it in its finally block, so
     * no open database outlives a single call.
     */
    private SqliteDB sqliteDB;

    /**
     * Reports whether cart_mst holds a row with this magentoId, sku and supplier_id. Only a
     * parentType of "simple" is looked up. Every other type returns false without querying. A null
     * parentType throws inside the try, which also yields false.
     */
    public boolean isProductAvailableInCartListing(Context context, String magentoId, String sku, String supplier_id, String option_string, String parentType) {
        boolean isProductAvailable = false;
        Cursor mCursor = null;
        sqliteDB = new SqliteDB(context);


        try {
            sqliteDB.open();

            if (parentType.equalsIgnoreCase("simple")) {
                String query = "Select * from cart_mst where magento_id = '" + magentoId + "' AND sku = '" + sku + "' AND supplier_id = '" + supplier_id + "'";
                Utility.debugger("jvs in cart query iffff...." + query);
                // String.valueOf turns a null argument into the text "null", so a null id is
                // matched as that literal text and not as SQL NULL.
                mCursor = sqliteDB.database.rawQuery("Select * from cart_mst where magento_id = ? AND sku = ? AND supplier_id = ?",
                        new String[]{String.valueOf(magentoId), String.valueOf(sku), String.valueOf(supplier_id)});
            } else {
                mCursor = null;
            }
            // Any number of matching rows counts as present. Zero rows or no cursor means absent.
            if (mCursor != null && mCursor.getCount() > 0) {
                isProductAvailable = true;
            } else {
                isProductAvailable = false;
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            // The cursor is closed before the database. A failure while closing is swallowed, and
            // the field is cleared either way.
            if (sqliteDB != null) {
                try {
                    if (mCursor != null)
                        mCursor.close();
                    sqliteDB.close();
                    sqliteDB = null;
                } catch (Exception e) {
                    sqliteDB = null;
                }
            }
        }
        return isProductAvailable;
    }

    /**
     * Function for Checking Whether Product is available in local Cart Database
     *
     * @param context
     * @param magentoId
     * @param sku
     * @param supplier_id
     * @param option_string
     * @param uid
     * @param parentType
     */
    public boolean isProductAvailableInCartNew(Context context, String magentoId, String sku, String supplier_id, String option_string, String uid, String parentType) {
        boolean isProductAvailable = false;
        Cursor mCursor = null;
        sqliteDB = new SqliteDB(context);

        try {
            sqliteDB.open();

            // Null is treated as empty so that the equalsIgnoreCase check below cannot throw, and
            // so that null and "" take the same branch.
            if (option_string == null) {
                option_string = "";
            }

            // Simple products, and non-simple products without options, match on sku, supplier_id
            // and uid only. magentoId plays no part in those two branches.
            if (parentType.equalsIgnoreCase("simple")) {
                String query = "Select * from cart_mst where sku = '" + sku + "' AND "
                        + "supplier_id = '" + supplier_id + "' AND "
                        + "uid = '" + uid + "'";

                Utility.debugger("jvs in cart query new iffff...." + query);
                mCursor = sqliteDB.database.rawQuery("Select * from cart_mst where sku = ? AND supplier_id = ? AND uid = ?",
                        new String[]{String.valueOf(sku), String.valueOf(supplier_id), String.valueOf(uid)});
            } else if (option_string.equalsIgnoreCase("")) {
                String query = "Select * from cart_mst where sku = '" + sku + "' AND "
                        + "supplier_id = '" + supplier_id + "' AND "
                        + "uid = '" + uid + "'";

                Utility.debugger("jvs in cart query else if...." + query);
                mCursor = sqliteDB.database.rawQuery("Select * from cart_mst where sku = ? AND supplier_id = ? AND uid = ?",
                        new String[]{String.valueOf(sku), String.valueOf(supplier_id), String.valueOf(uid)});
            } else {
                // Only a non-simple product with options also requires magento_id and an exact
                // option_string. The same sku with different options therefore counts as a
                // separate cart line.
                String query = "Select * from cart_mst where magento_id = '" + magentoId + "' AND "
                        + "sku = '" + sku + "' AND "
                        + "supplier_id = '" + supplier_id + "' AND "
                        + "option_string = '" + option_string + "' AND "
                        + "uid = '" + uid + "'";

                Utility.debugger("jvs in cart query elseeee...." + query);
                mCursor = sqliteDB.database.rawQuery("Select * from cart_mst where magento_id = ? AND sku = ? AND supplier_id = ? AND option_string = ? AND uid = ?",
                        new String[]{String.valueOf(magentoId), String.valueOf(sku), String.valueOf(supplier_id), option_string, String.valueOf(uid)});
            }

            if (mCursor != null && mCursor.getCount() > 0) {
                isProductAvailable = true;
            } else {
                isProductAvailable = false;
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            // Same cleanup order as above. A null parentType or any query error has already set
            // the result to false.
            if (sqliteDB != null) {
                try {
                    if (mCursor != null)
                        mCursor.close();
                    sqliteDB.close();
                    sqliteDB = null;
                } catch (Exception e) {
                    sqliteDB = null;
                }
            }
        }
        return isProductAvailable;
    }

    /**
     * Function to Add or Update a single item into Cart Table
     *
     * @param context
     * @param productDetailVO -  object that holds product detail
     * @return 1 when an existing item was updated, 2 when a new item was inserted,
     * -1 when the operation failed
     */
    public int addOrUpdateSingleItemToCartDetail(Context context, ProductDetailVO productDetailVO, String option_string) {
        // Starts at 1, which is the result for the update path. Only the insert branch or an
        // exception changes it.
        int STATUS = 1;
        sqliteDB = new SqliteDB(context);

        ContentValues value = new ContentValues();
        Cursor mCursor = null;

        try {
            sqliteDB.open();

            // Simple products are keyed by product_id, supplier_id and uid. Other types are also
            // keyed by selected_pack_id and by attribute_string, which is compared against
            // getOptionstring().
            if (productDetailVO.getProductHomeType().equalsIgnoreCase("simple")) {
                mCursor = sqliteDB.database.rawQuery("Select * from cart_mst where product_id = ? AND supplier_id = ? AND uid = ?",
                        new String[]{String.valueOf(productDetailVO.getProductId()), String.valueOf(Tags.SUPPLIER_ID),
                                String.valueOf(productDetailVO.getUid())});
            } else {
                mCursor = sqliteDB.database.rawQuery("Select * from cart_mst where product_id = ? AND selected_pack_id = ?"
                                + " AND supplier_id = ? AND attribute_string = ? AND uid = ?",
                        new String[]{String.valueOf(productDetailVO.getProductId()), String.valueOf(productDetailVO.getSelectedPakageId()),
                                String.valueOf(Tags.SUPPLIER_ID), String.valueOf(productDetailVO.getOptionstring()),
                                String.valueOf(productDetailVO.getUid())});
            }

            if (productDetailVO.getProductHomeType().equalsIgnoreCase("simple")) {
                Utility.debugger("jvs add cart in ifff..." + "Select * from cart_mst where product_id = '" + productDetailVO.getProductId() + "' AND supplier_id = '" + Tags.SUPPLIER_ID + "'"
                        + " AND uid = '" + productDetailVO.getUid() + "'");
            } else {
                Utility.debugger("jvs add cart in elseee..." + "Select * from cart_mst where product_id = '" + productDetailVO.getProductId() + "' AND selected_pack_id = '" + productDetailVO.getSelectedPakageId() + "'"
                        + " AND supplier_id = '" + Tags.SUPPLIER_ID + "' AND attribute_string"
                        + " = '" + productDetailVO.getOptionstring() + "'"
                        + " AND uid = '" + productDetailVO.getUid() + "'");
            }


            // A matching row is updated in place. When there is no match, a new row is inserted.
            if ((mCursor != null && mCursor.getCount() > 0)) {

                value.put("upc", productDetailVO.getUpcNumber());
                value.put("sku", productDetailVO.getSku());

                value.put("uid", productDetailVO.getUid());

                value.put("supplier_id", Tags.SUPPLIER_ID);
                value.put("name", productDetailVO.getProduct_name());
                value.put("cart_status", productDetailVO.getCart_status());
                value.put("cart_msg", productDetailVO.getCart_msg());
                value.put("image_url", productDetailVO.getImage());
                value.put("price", productDetailVO.getEachPrice());
                value.put("min_qty", productDetailVO.getMinimumQty());
                value.put("max_qty", productDetailVO.getMaximumQty());
                value.put("is_configurable", productDetailVO.isConfigurable());
                value.put("package_details", productDetailVO.getPackageDetails());
                // An empty magento id falls back to the product id, so magento_id is not stored
                // empty. A null magento id throws here, and the call returns -1.
                if (!productDetailVO.getMagentoId().equalsIgnoreCase("")) {
                    value.put("magento_id", productDetailVO.getMagentoId());
                } else {
                    value.put("magento_id", productDetailVO.getProductId());
                }

                value.put("option_total", productDetailVO.getCustonoptionPrice());

                value.put("option_string", productDetailVO.getOptionstring());
                value.put("attribute_string", productDetailVO.getAttribute_string());

                // Defaults to 1 when min qty does not parse as an integer, for example "" or
                // "2.5". The parse failure is only logged.
                int minimumQty = 1;
                try {
                    minimumQty = Integer.parseInt(productDetailVO.getMinimumQty());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The clamp is written back into productDetailVO, so the caller sees the adjusted
                // quantity. For example, a selection of 1 with min qty "6" becomes 6.
                if (productDetailVO.getSelectedQuantity() < minimumQty) {
                    productDetailVO.setSelectedQuantity(minimumQty);
                }
                // This is the quantity after the clamp. On a match it is added to the stored qty,
                // so a stored 4 plus 6 gives 10.
                value.put("qty", productDetailVO.getSelectedQuantity());
                value.put("selected_pack_id", productDetailVO.getSelectedPakageId());
                value.put("product_id", productDetailVO.getProductId());

                value.put("type_id", productDetailVO.getTypeId());
                value.put("available_stock", productDetailVO.getAvailableStock());
                value.put("discount", productDetailVO.getDiscount());
                value.put("special_price", productDetailVO.getSpecialPrice());

                if (productDetailVO.isConfigurable()) {
                    value.put("attribute_lbl", productDetailVO.getAttributeLableJSON());
                    value.put("attribute_options", productDetailVO.getAttributeOptionJSON());
                } else {
                    value.put("attribute_lbl", productDetailVO.getAttributeLableJSON());
                    value.put("attribute_options", "");
                }


                // the existing row only gets its quantity raised; STATUS stays 1
                sqliteDB.database.execSQL("UPDATE cart_mst"
                                + " SET qty = qty + ?"
                                + " WHERE product_id = ?"
                                + " AND selected_pack_id = ?"
                                + " AND supplier_id = ?"
                                + " AND uid = ?",
                        new Object[]{productDetailVO.getSelectedQuantity(), String.valueOf(productDetailVO.getProductId()),
                                String.valueOf(productDetailVO.getSelectedPakageId()), String.valueOf(Tags.SUPPLIER_ID),
                                String.valueOf(productDetailVO.getUid())});
            } else {

                value.put("upc", productDetailVO.getUpcNumber());
                value.put("sku", productDetailVO.getSku());
                value.put("uid", productDetailVO.getUid());
                value.put("supplier_id", Tags.SUPPLIER_ID);
                value.put("name", productDetailVO.getProduct_name());
                value.put("cart_status", productDetailVO.getCart_status());
                value.put("cart_msg", productDetailVO.getCart_msg());
                value.put("image_url", productDetailVO.getImage());
                value.put("price", productDetailVO.getEachPrice());
                value.put("min_qty", productDetailVO.getMinimumQty());
                value.put("max_qty", productDetailVO.getMaximumQty());
                value.put("is_configurable", productDetailVO.isConfigurable());
                value.put("package_details", productDetailVO.getPackageDetails());
                // Same fallback as the update branch: an empty magento id is replaced by the
                // product id.
                if (!productDetailVO.getMagentoId().equalsIgnoreCase("")) {
                    value.put("magento_id", productDetailVO.getMagentoId());
                } else {
                    value.put("magento_id", productDetailVO.getProductId());
                }

                value.put("option_total", productDetailVO.getCustonoptionPrice());

                // Same minimum-quantity default and clamp as in the update branch, applied before
                // the row is first written.
                int minimumQty = 1;
                try {
                    minimumQty = Integer.parseInt(productDetailVO.getMinimumQty());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (productDetailVO.getSelectedQuantity() < minimumQty) {
                    productDetailVO.setSelectedQuantity(minimumQty);
                }
                value.put("qty", productDetailVO.getSelectedQuantity());
                value.put("selected_pack_id", productDetailVO.getSelectedPakageId());
                value.put("product_id", productDetailVO.getProductId());
                value.put("type_id", productDetailVO.getTypeId());
                value.put("discount", productDetailVO.getDiscount());
                value.put("special_price", productDetailVO.getSpecialPrice());
                value.put("available_stock", productDetailVO.getAvailableStock());

                // Configurable items keep their option JSON and store an empty option_string.
                // Other items store empty attribute_options and keep their option_string.
                if (productDetailVO.isConfigurable()) {
                    value.put("attribute_lbl", productDetailVO.getAttributeLableJSON());
                    value.put("attribute_options", productDetailVO.getAttributeOptionJSON());
                    value.put("option_string", "");
                } else {
                    value.put("attribute_lbl", productDetailVO.getAttributeLableJSON());
                    value.put("attribute_options", "");
                    value.put("option_string", productDetailVO.getOptionstring());
                }
                value.put("attribute_string", productDetailVO.getAttribute_string());

                // insert reports failure by returning -1 instead of throwing, hence the explicit
                // check.
                long id = sqliteDB.database.insert("cart_mst", null, value);

                if (id != -1) {
                    STATUS = 2; // ITEM ADDED SUCCESSFULLY
                } else {
                    STATUS = -1; // ITEM ADDED FAILED
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception in lookup, value building or writing reports -1. This includes a null
            // field on productDetailVO, for example a null home type.
            STATUS = -1; // ITEM ADDED FAILED
        } finally {
            // The cursor is closed before the database, and the field is cleared even if closing
            // fails.
            if (sqliteDB != null) {
                try {
                    if (mCursor != null)
                        mCursor.close();
                    sqliteDB.close();
                    sqliteDB = null;
                } catch (Exception e) {
                    sqliteDB = null;
                }
            }
        }
        Utility.debugger("jvs add item in db..." + STATUS);
        return STATUS;

    }

    /**
     * Function to Add or Update a single item into Cart Table
     *
     * @param context
     * @param productDetailVO -  object that holds product detail
     * @return 1 when an existing item was updated, 2 when a new item was inserted,
     * -1 when the operation failed
     */
    public int addOrUpdateSingleItemToCart(Context context, ProductDetailVO productDetailVO, boolean isBannerProduct) {
        // Starts at 1 for the update path. Only the insert branch or an exception changes it.
        int STATUS = 1;
        sqliteDB = new SqliteDB(context);

        ContentValues value = new ContentValues();
        Cursor mCursor = null;
        try {
            sqliteDB.open();
            // Matches on product_id, selected_pack_id, supplier_id and uid only. Differing options
            // or attributes on the same product and package therefore add to the existing row.
            mCursor = sqliteDB.database.rawQuery("Select * from cart_mst where product_id = ? AND selected_pack_id = ?"
                    + " AND supplier_id = ? AND uid = ?",
                    new String[]{String.valueOf(productDetailVO.getProductId()), String.valueOf(productDetailVO.getSelectedPakageId()),
                            String.valueOf(Tags.SUPPLIER_ID), String.valueOf(productDetailVO.getUid())});

            Utility.debugger("jvs add cart..." + "Select * from cart_mst where product_id = '" + productDetailVO.getProductId() + "' AND selected_pack_id = '" + productDetailVO.getSelectedPakageId() + "' AND supplier_id = '" + Tags.SUPPLIER_ID + "' AND uid = '" + productDetailVO.getUid() + "'");


            if ((mCursor != null && mCursor.getCount() > 0)) {

                value.put("upc", productDetailVO.getUpcNumber());
                value.put("sku", productDetailVO.getSku());
                value.put("uid", productDetailVO.getUid());
                value.put("supplier_id", Tags.SUPPLIER_ID);
                value.put("name", productDetailVO.getProduct_name());
                value.put("cart_status", productDetailVO.getCart_status());
                value.put("cart_msg", productDetailVO.getCart_msg());
                value.put("image_url", productDetailVO.getImage());
                value.put("price", productDetailVO.getEachPrice());
                value.put("min_qty", productDetailVO.getMinimumQty());
                value.put("max_qty", productDetailVO.getMaximumQty());
                value.put("is_configurable", productDetailVO.isConfigurable());
                value.put("package_details", productDetailVO.getPackageDetails());
                // magento_id is stored exactly as given, with no fallback to the product id.
                value.put("magento_id", productDetailVO.getMagentoId());
                value.put("option_total", productDetailVO.getCustonoptionPrice());
                value.put("option_string", productDetailVO.getOptionstring());

                value.put("attribute_string", productDetailVO.getAttribute_string());

                // Defaults to 1 when min qty is not an integer. The selected quantity below is
                // raised to this value and written back into productDetailVO.
                int minimumQty = 1;
                try {
                    minimumQty = Integer.parseInt(productDetailVO.getMinimumQty());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (productDetailVO.getSelectedQuantity() < minimumQty) {
                    productDetailVO.setSelectedQuantity(minimumQty);
                }
                // This is the quantity after the clamp. On a match it is added to the stored qty,
                // so a stored 2 plus a clamped 5 gives 7.
                value.put("qty", productDetailVO.getSelectedQuantity());
                value.put("selected_pack_id", productDetailVO.getSelectedPakageId());
                value.put("product_id", productDetailVO.getProductId());

                value.put("type_id", productDetailVO.getTypeId());
                value.put("available_stock", productDetailVO.getAvailableStock());
                value.put("discount", productDetailVO.getDiscount());
                value.put("special_price", productDetailVO.getSpecialPrice());

                if (productDetailVO.isConfigurable()) {
                    value.put("attribute_lbl", productDetailVO.getAttributeLableJSON());
                    value.put("attribute_options", productDetailVO.getAttributeOptionJSON());
                } else {
                    value.put("attribute_lbl", productDetailVO.getAttributeLableJSON());
                    value.put("attribute_options", "");
                }


                // the existing row only gets its quantity raised; STATUS stays 1
                sqliteDB.database.execSQL("UPDATE cart_mst"
                                + " SET qty = qty + ?"
                                + " WHERE product_id = ?"
                                + " AND selected_pack_id = ?"
                                + " AND supplier_id = ?"
                                + " AND uid = ?",
                        new Object[]{productDetailVO.getSelectedQuantity(), String.valueOf(productDetailVO.getProductId()),
                                String.valueOf(productDetailVO.getSelectedPakageId()), String.valueOf(Tags.SUPPLIER_ID),
                                String.valueOf(productDetailVO.getUid())});
            } else {

                value.put("upc", productDetailVO.getUpcNumber());
                value.put("sku", productDetailVO.getSku());
                value.put("uid", productDetailVO.getUid());
                value.put("supplier_id", Tags.SUPPLIER_ID);
                value.put("name", productDetailVO.getProduct_name());
                value.put("cart_status", productDetailVO.getCart_status());
                value.put("cart_msg", productDetailVO.getCart_msg());
                value.put("image_url", productDetailVO.getImage());
                value.put("price", productDetailVO.getEachPrice());
                value.put("min_qty", productDetailVO.getMinimumQty());
                value.put("max_qty", productDetailVO.getMaximumQty());
                value.put("is_configurable", productDetailVO.isConfigurable());
                value.put("package_details", productDetailVO.getPackageDetails());
                // As in the update branch, magento_id is stored as given, even when empty.
                value.put("magento_id", productDetailVO.getMagentoId());
                value.put("option_total", productDetailVO.getCustonoptionPrice());

                int minimumQty = 1;
                try {
                    minimumQty = Integer.parseInt(productDetailVO.getMinimumQty());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (productDetailVO.getSelectedQuantity() < minimumQty) {
                    productDetailVO.setSelectedQuantity(minimumQty);
                }
                value.put("qty", productDetailVO.getSelectedQuantity());
                value.put("selected_pack_id", productDetailVO.getSelectedPakageId());
                value.put("product_id", productDetailVO.getProductId());
                value.put("type_id", productDetailVO.getTypeId());
                value.put("discount", productDetailVO.getDiscount());
                value.put("special_price", productDetailVO.getSpecialPrice());
                value.put("available_stock", productDetailVO.getAvailableStock());

                // Configurable items keep their option JSON and store an empty option_string.
                // Other items keep their option_string and store empty attribute_options.
                if (productDetailVO.isConfigurable()) {
                    value.put("attribute_lbl", productDetailVO.getAttributeLableJSON());
                    value.put("attribute_options", productDetailVO.getAttributeOptionJSON());
                    value.put("option_string", "");
                } else {
                    value.put("attribute_lbl", productDetailVO.getAttributeLableJSON());
                    value.put("attribute_options", "");
                    value.put("option_string", productDetailVO.getOptionstring());
                }

                value.put("attribute_string", productDetailVO.getAttribute_string());


                // insert returns -1 on failure instead of throwing, so the result is checked
                // explicitly.
                long id = sqliteDB.database.insert("cart_mst", null, value);

                if (id != -1) {
                    STATUS = 2; // ITEM ADDED SUCCESSFULLY
                } else {
                    STATUS = -1; // ITEM ADDED FAILED
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including a null field on productDetailVO, reports -1.
            STATUS = -1; // ITEM ADDED FAILED
        } finally {
            // The cursor is closed before the database, and the field is cleared even if closing
            // fails.
            if (sqliteDB != null) {
                try {
                    if (mCursor != null)
                        mCursor.close();
                    sqliteDB.close();
                    sqliteDB = null;
                } catch (Exception e) {
                    sqliteDB = null;
                }
            }
        }
        Utility.debugger("jvs add item in db..." + STATUS);
        return STATUS;

    }


}
