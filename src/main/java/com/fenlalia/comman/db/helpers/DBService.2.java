package com.fenlalia.comman.db.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import com.fenlalia.comman.services.gsonvo.GetOrderData;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.vos.AttributeVO;
import com.fenlalia.vos.PackageVO;
import com.fenlalia.vos.ProductDetailVO;
import com.fenlalia.vos.SubAttributeVO;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each method opens its own SqliteDB in this field and closes it before returning, so no
 * connection is held between calls.
 */
public class DBService {
  private SqliteDB sqliteDB;

  /**
   * The method lists the cart rows for one supplier and uid. It also rebuilds each row's attribute
   * lists, option maps and single package from the stored JSON.
   */
  public ArrayList<ProductDetailVO> getAllCartItems(Context context, String suppleirId, String uid) {
    Cursor cursor = null;
    ArrayList<ProductDetailVO> cartItems = new ArrayList<>(0);
    this.sqliteDB = new SqliteDB(context);
    try {
      this.sqliteDB.open();
      // String.valueOf keeps a null argument matching the literal 'null' as before
      cursor = this.sqliteDB.database.rawQuery("Select * from cart_mst where supplier_id = ? AND uid = ?",
          new String[] {String.valueOf(suppleirId), String.valueOf(uid)});
      if ((cursor != null) && (cursor.getCount() > 0)) {
        cursor.moveToFirst();
        do {
          ProductDetailVO productDetail = new ProductDetailVO();
          productDetail.setUpcNumber(cursor.getString(cursor.getColumnIndex("upc")));
          productDetail.setSku(cursor.getString(cursor.getColumnIndex("sku")));
          productDetail.setUid(cursor.getString(cursor.getColumnIndex("uid")));
          productDetail.setSupplierId(cursor.getString(cursor.getColumnIndex("supplier_id")));
          productDetail.setProduct_name(cursor.getString(cursor.getColumnIndex("name")));
          productDetail.setCart_status(cursor.getString(cursor.getColumnIndex("cart_status")));
          productDetail.setCart_msg(cursor.getString(cursor.getColumnIndex("cart_msg")));
          Utility.debugger("abc in dbservice getall cart status..."+ cursor.getString(cursor.getColumnIndex("cart_status")));
          productDetail.setImage(cursor.getString(cursor.getColumnIndex("image_url")));
          productDetail.setEachPrice(cursor.getDouble(cursor.getColumnIndex("price")));
          productDetail.setAvailableStock(cursor.getInt(cursor.getColumnIndex("available_stock")));
          // is_configurable is stored as an integer. Only 1 means true.
          if (cursor.getInt(cursor.getColumnIndex("is_configurable")) == 1) {
            productDetail.setIsConfigurable(true);
          } else {
            productDetail.setIsConfigurable(false);
          }
          productDetail.setPackageDetails(cursor.getString(cursor.getColumnIndex("package_details")));
          productDetail.setSelectedQuantity(cursor.getInt(cursor.getColumnIndex("qty")));
          productDetail.setSelectedPakageId(cursor.getString(cursor.getColumnIndex("selected_pack_id")));
          productDetail.setProductId(cursor.getString(cursor.getColumnIndex("product_id")));
          productDetail.setMagentoId(cursor.getString(cursor.getColumnIndex("magento_id")));
          productDetail.setTypeId(cursor.getString(cursor.getColumnIndex("type_id")));
          productDetail.setDiscount(cursor.getDouble(cursor.getColumnIndex("discount")));
          productDetail.setSpecialPrice(cursor.getDouble(cursor.getColumnIndex("special_price")));
          productDetail.setAttributeLableJSON(cursor.getString(cursor.getColumnIndex("attribute_lbl")));
          productDetail.setAttributeOptionJSON(cursor.getString(cursor.getColumnIndex("attribute_options")));
          // Quantities are read as integers, so a NULL column becomes "0".
          productDetail.setMinimumQty(String.valueOf(cursor.getInt(cursor.getColumnIndex("min_qty"))));
          productDetail.setMaximumQty(String.valueOf(cursor.getInt(cursor.getColumnIndex("max_qty"))));
          productDetail.setCustonoptionPrice(cursor.getInt(cursor.getColumnIndex("option_total")));
          productDetail.setOptionstring(cursor.getString(cursor.getColumnIndex("option_string")));
          productDetail.setAttribute_string(cursor.getString(cursor.getColumnIndex("attribute_string")));
          Utility.debugger("abc in dbservice getall cart..."+ cursor.getString(cursor.getColumnIndex("attribute_string")));
          // a failure while reading the attributes skips the package details of this row
          try {
            JSONObject optionJSonObjectVar = new JSONObject(cursor.getString(cursor.getColumnIndex("attribute_options")));
            JSONArray categoryJSonArrayVar = new JSONArray(cursor.getString(cursor.getColumnIndex("attribute_lbl")));
            ArrayList attributeList = new ArrayList(0);
            HashMap<String, ArrayList<SubAttributeVO>> subAttributeListMap = new HashMap<>(0);
            HashMap subAttributesMap = new HashMap(0);
            // These replace the raw column strings with the re-serialised parsed JSON.
            productDetail.setAttributeLableJSON(categoryJSonArrayVar.toString());
            productDetail.setAttributeOptionJSON(optionJSonObjectVar.toString());
            for (int i = 0; i < categoryJSonArrayVar.length(); i++) {
              AttributeVO attributeVO = new AttributeVO();
              attributeVO.setId(categoryJSonArrayVar.getJSONObject(i).getString("id"));
              attributeVO.setTitle(categoryJSonArrayVar.getJSONObject(i).getString("title"));
              attributeVO.setKey(categoryJSonArrayVar.getJSONObject(i).getString("key"));
              // Every key listed in attribute_lbl must also be present in attribute_options. A
              // missing key throws here, which leaves this row with no attribute list, no
              // attribute maps and no package details.
              JSONArray attrJSonArrayVar = optionJSonObjectVar.getJSONArray(attributeVO.getKey());
              ArrayList<SubAttributeVO> subAttributeList = new ArrayList<SubAttributeVO>(0);
              HashMap subAttributeMap = new HashMap(0);
              for (int i2 = 0; i2 < attrJSonArrayVar.length(); i2++) {
                SubAttributeVO subAttributeVO = new SubAttributeVO();
                subAttributeVO.setId(attrJSonArrayVar.getJSONObject(i2).getString("id"));
                subAttributeVO.setTitle(attrJSonArrayVar.getJSONObject(i2).getString("title"));
                subAttributeVO.setParent_key(attributeVO.getKey());
                subAttributeList.add(subAttributeVO);
                subAttributeMap.put(subAttributeVO.getId(), subAttributeVO);
              }
              // Both maps are keyed by attribute key. The first maps option id to option, and the
              // second keeps the options in array order.
              subAttributesMap.put(attributeVO.getKey(), subAttributeMap);
              subAttributeListMap.put(attributeVO.getKey(), subAttributeList);
              attributeList.add(attributeVO);
            }
            productDetail.setSubAttributesMap(subAttributesMap);
            productDetail.setAttributeList(attributeList);
            productDetail.setSubAttributeVOHashMap(subAttributeListMap);

            // The package details are parsed after the attribute maps are filled, because the
            // selected options below are looked up in subAttributesMap.
            try {
              JSONObject packageJSON = new JSONObject(productDetail.getPackageDetails());
              PackageVO packageVO = new PackageVO();
              // Each field has its own try, so one missing or mistyped key leaves only that field
              // unset and the rest are still read.
              try {
                packageVO.setPackageDetialJSON(packageJSON.toString());
              } catch (Exception e) {
                e.printStackTrace();
              }
              try {
                packageVO.setPurchaseTypeId(packageJSON.getString("purchasetypeid"));
              } catch (Exception e) {
                e.printStackTrace();
              }
              try {
                packageVO.setPackagePrice(packageJSON.getDouble("price"));
              } catch (Exception e) {
                e.printStackTrace();
              }
              try {
                packageVO.setSpecialPrice(packageJSON.getDouble("specialprice"));
              } catch (Exception e) {
                e.printStackTrace();
              }
              try {
                packageVO.setGroupPrice(packageJSON.getDouble("group_price"));
              } catch (Exception e) {
                e.printStackTrace();
              }
              try {
                packageVO.setDiscount(packageJSON.getDouble("discount"));
              } catch (Exception e) {
                e.printStackTrace();
              }
              try {
                packageVO.setMinimumQuantity(packageJSON.getInt("minimum_quantity"));
              } catch (Exception e) {
                e.printStackTrace();
              }
              try {
                packageVO.setMaximumQuantity(packageJSON.getInt("maximum_quantity"));
              } catch (Exception e) {
                e.printStackTrace();
              }
              try {
                packageVO.setStockStatus(packageJSON.getInt("stock_status"));
              } catch (Exception e) {
                e.printStackTrace();
              }
              try {
                packageVO.setAvailableStock(packageJSON.getInt("available_stock"));
              } catch (Exception e) {
                e.printStackTrace();
              }
              try {
                packageVO.setUniqueID(packageJSON.getString("child_id"));
              } catch (Exception e) {
                e.printStackTrace();
              }
              try {
                packageVO.setSubProductId(packageJSON.getString("uniqueid"));
              } catch (Exception e) {
                e.printStackTrace();
              }
              try {
                packageVO.setProductId(productDetail.getProductId());
              } catch (Exception e) {
                e.printStackTrace();
              }
              HashMap selectedAttributeMap = new HashMap(0);
              HashMap<String, String> selectedAttributeIds = new HashMap(0);
              int i = 0;
              while (i < attributeList.size()) {
                try {
                  // The package JSON holds the chosen option id under each attribute key. An id
                  // that is not among that attribute's options stores a null value. A key absent
                  // from the package JSON throws and skips only that attribute.
                  selectedAttributeMap.put(((AttributeVO) attributeList.get(i)).getKey(), ((HashMap) subAttributesMap.get(((AttributeVO) attributeList.get(i)).getKey())).get(packageJSON.getString(((AttributeVO) attributeList.get(i)).getKey())));
                  selectedAttributeIds.put(((AttributeVO) attributeList.get(i)).getKey(), packageJSON.getString(((AttributeVO) attributeList.get(i)).getKey()));
                } catch (Exception e) {
                  e.printStackTrace();
                }
                i++;
              }
              packageVO.setAttributeMap(selectedAttributeMap);
              ArrayList<PackageVO> packageList = new ArrayList<>(0);
              packageList.add(packageVO);
              productDetail.setPackageList(packageList);
              // When the package JSON parses, its discount and price replace the values read from
              // the discount and price columns.
              productDetail.setDiscount(packageVO.getDiscount());
              productDetail.setEachPrice(packageVO.getPackagePrice());
            } catch (Exception e) {
              e.printStackTrace();
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
          cartItems.add(productDetail);
        } while (cursor.moveToNext());
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      // The cursor is closed before its database.
      if (this.sqliteDB != null) {
        try {
          if (cursor != null) {
            cursor.close();
          }
          this.sqliteDB.close();
          this.sqliteDB = null;
        } catch (Exception e) {
          this.sqliteDB = null;
        }
      }
    }
    return cartItems;
  }

  /**
   * The method inserts one order item row and returns its row id.
   */
  public int insertSingleOrderItem(Context context, GetOrderData.ProductList productList) {

    // The method returns -1 if opening the database or building the values throws.
    int returnValue = -1;
    this.sqliteDB = new SqliteDB(context);
    try {
      this.sqliteDB.open();
      ContentValues initialValues = new ContentValues();
      initialValues.put("sku_id", productList.getSku());
      initialValues.put("product_name", productList.getName());
      initialValues.put("image_path", productList.getImage());
      initialValues.put("supplier_id", productList.getSupplier_id());
      initialValues.put("product_id",productList.getProduct_id());
      initialValues.put("product_detail_type", productList.getProduct_detail_type());
      // insert returns the new row id, or -1 when the row is not written.
      long inserVal = sqliteDB.database.insert("orderlist_item_mst", null,initialValues );
      // The cast keeps only the low 32 bits of the row id.
      returnValue = (int) inserVal;

    } catch (Exception e) {
      e.printStackTrace();

    } finally {
      if (this.sqliteDB != null) {
        try {
          sqliteDB.close();
        } catch (Exception e) {
          sqliteDB = null;
        }
      }
    }

    return returnValue;
  }

  /**
   * The method reports whether a matching cart row exists. It returns false on any caught failure.
   */
  public boolean isProductAvailableInCart(Context context, String magentoId, String sku, String supplierId, String attributeString, String uid,String productType)
  {
    boolean isAvailable = false;
    this.sqliteDB = new SqliteDB(context);
    Cursor cursor = null;
    try {
      try {
        sqliteDB.open();
        // A null cannot be bound as a query argument, so it is matched as an empty
        // attribute_string instead.
        if (attributeString == null) {
          attributeString = "";
        }

        // The product type is compared ignoring case, and a null type throws and yields false.
        // Configurable and simple products match without attribute_string. Every other type must
        // also match it.
        if(productType.equalsIgnoreCase("configurable")){

          cursor = this.sqliteDB.database.rawQuery("Select * from cart_mst where magento_id = ? AND sku = ? AND supplier_id = ? AND uid = ?",
              new String[] {String.valueOf(magentoId), String.valueOf(sku), String.valueOf(supplierId), String.valueOf(uid)});
        }else if(productType.equalsIgnoreCase("simple")){
          // The logged text is built by concatenation, while the query itself binds the same
          // values as arguments.
          Utility.debugger("abc in cart query iffff...."+"Select * from " + "cart_mst" + " where " + "magento_id" + " = '" + magentoId + "' AND " + "sku" + " = '" + sku + "' AND " + "supplier_id" + " = '" + supplierId + "' AND " + "uid" + " = '" + uid + "'");

          cursor = this.sqliteDB.database.rawQuery("Select * from cart_mst where magento_id = ? AND sku = ? AND supplier_id = ? AND uid = ?",
              new String[] {String.valueOf(magentoId), String.valueOf(sku), String.valueOf(supplierId), String.valueOf(uid)});
        }else {
          Utility.debugger("abc in cart query elseeee11...." + "Select * from " + "cart_mst" + " where " + "magento_id" + " = '" + magentoId + "' AND " + "sku" + " = '" + sku + "' AND " + "supplier_id" + " = '" + supplierId + "' AND " + "attribute_string" + " = '" + attributeString + "' AND " + "uid" + " = '" + uid + "'");

          cursor = this.sqliteDB.database.rawQuery("Select * from cart_mst where magento_id = ? AND sku = ? AND supplier_id = ? AND attribute_string = ? AND uid = ?",
              new String[] {String.valueOf(magentoId), String.valueOf(sku), String.valueOf(supplierId), attributeString, String.valueOf(uid)});
        }


        if ((cursor != null)&&(cursor.getCount() > 0)) {
          isAvailable =  true;
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    catch (Throwable throwable) {
      if (this.sqliteDB != null) {
        try {
          if (cursor != null) {
            cursor.close();
          }
          this.sqliteDB.close();
          this.sqliteDB = null;
        } catch (Exception e) {
          this.sqliteDB = null;
        }
      }
      throw throwable;
    }
    // The cursor and database are closed on the normal path too.
    if (this.sqliteDB != null) {
      try {
        if (cursor != null) {
          cursor.close();
        }
        this.sqliteDB.close();
        this.sqliteDB = null;
        return isAvailable;

      } catch (Exception e) {
        this.sqliteDB = null;
      }
    }
    return isAvailable;
  }

}
