/*
 * Keeps the app's local SQLite state and maps it to and from the app's value objects. That state
 * covers cart rows, the order list in orderlist_item_mst, user and store addresses, search
 * history, cached server responses and notifications, plus reference tables for countries, phone
 * codes, currencies, suppliers, payment types and coupons. The methods follow one pattern: build a
 * SqliteDB from the Context, open it, work through its database field, then close the cursor and
 * the handle in a finally block. Exceptions are caught and printed, and the caller gets a default
 * such as -1, 0, "", null or an empty list instead. The handle lives in the shared sqliteDB field,
 * so one instance should serve one call at a time. Several refresh methods empty a table before
 * refilling it, so what they store replaces rather than adds to the previous contents.
 */
package com.fenlalia.comman.db.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.vos.HomeCategoryTypeVO;
import com.fenlalia.vos.HomeCategoryVO;
import com.fenlalia.vos.ProductDetailVO;
import com.fenlalia.comman.services.gsonvo.GetOrderData;
import com.fenlalia.vos.AttributeVO;
import com.fenlalia.vos.PackageVO;
import com.fenlalia.vos.SubAttributeVO;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.vos.SearchParamVO;
import com.fenlalia.vos.StoreProduct;
import com.fenlalia.vos.UserDetailsVO;
import com.fenlalia.vos.StoreAddressVO;
import com.fenlalia.comman.services.gsonvo.GetSupplierData;
import com.fenlalia.vos.CoupanCode;
import com.fenlalia.vos.PaymentTypeVO;
import com.fenlalia.vos.PaymentVO;
import com.fenlalia.vos.ProductVO;
import com.fenlalia.vos.CoupanVO;
import com.fenlalia.vos.ResponseVO;
import com.fenlalia.comman.utils.CustomArrayList;
import com.fenlalia.comman.services.gsonvo.GetCountryData;
import com.fenlalia.comman.services.gsonvo.GetNotificationData;
import com.fenlalia.comman.services.gsonvo.GetCurrencyData;
import com.fenlalia.comman.services.gsonvo.GetPhoneCodeData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("static-access")
public class DBService {

	SharedPreferences preferences;

	/**
	 * Holds the handle of the call in progress. Methods assign a new SqliteDB on entry, and many
	 * set the field back to null after closing it. Because this is a single field, a nested call
	 * replaces it. That is why insertSingleOrderItem(Context, ProductVO, String) opens its own
	 * handle only after getProductFromDB has returned, and calls insertCommanProducts only after
	 * closing that handle.
	 */
	private SqliteDB sqliteDB;


	public static final String PARAM_CATEGORY_ID = "category_id";
	public static final String PARAM_CATEGORY_NAME = "category_name";;

	public static final String PARAM_CART_STATUS = "status";
	public static final String PARAM_CART_MSG = "msg";

	private static final String PARAM_COUPANS = "coupons";
	private static final String PARAM_COUPAN_CODE = "coupon_code";
	private static final String PARAM_HIDDEN_COUPAN_CODE = "hidden_coupon_code";

	/**
	 * Supplier id read from shared preferences by insertSingleOrderItem(Context, ProductVO,
	 * String). It is written to the order-list row when the product is not yet in product_mst, and
	 * it keeps the last value read between calls.
	 */
	private String mStringSupplierId = "";


	private static final String PRICE = "price";
	private static final String OTP = "otp_verification_cod";
	private static final String INFO = "info";
	private static final String LABEL = "label";
	private static final String VALUE = "value";

	/**
	 * Sets qty on the cart rows of one user and supplier for a list of products, all inside one
	 * transaction. A failing update is printed and skipped, so the transaction is still committed
	 * for the other items. The return value is the row count of the last update only. For two
	 * items where the first update changes 1 row and the second changes 0, the result is 0. A null
	 * or empty list returns -1 without opening the database.
	 */
	public int updateCartQuantity(Context context, ArrayList<ProductDetailVO> cartList, String uid,
	                              String attributeString, String supplierId) {
	
		int updateCount = -1; 
		if (cartList != null && cartList.size() > 0) {
			try {
				// The handle is only created when the list has something to update, so an empty
				// call leaves the shared field as it was.
				sqliteDB = new SqliteDB(context);
				sqliteDB.open();
				sqliteDB.database.beginTransaction();
				for(ProductDetailVO vo : cartList) {
					ContentValues values = new ContentValues();
					values.put("qty", vo.getSelectedQuantity());
					try {
						// A package id is the narrower key when present. Items without one fall
						// back to the attribute string passed for the whole call, so every such
						// item in one call is matched against the same attribute_string.
						if (vo.getSelectedPakageId() != null) {
							Utility.debugger("jvs in if...");
							updateCount = sqliteDB.database.update("cart_mst", values, 
								"product_id = ? AND selected_pack_id = ? AND supplier_id = ? AND uid = ?",
								new String[] { String.valueOf(vo.getProductId()), String.valueOf(vo.getSelectedPakageId()),
									String.valueOf(supplierId), String.valueOf(uid) });
						} else {
							Utility.debugger("jvs in else...");
							updateCount = sqliteDB.database.update("cart_mst", values, 
								"product_id = ? AND supplier_id = ? AND attribute_string = ? AND uid = ?",
								new String[] { String.valueOf(vo.getProductId()), String.valueOf(supplierId),
									String.valueOf(attributeString), String.valueOf(uid) });
						}
					} catch(Exception e) {
						e.printStackTrace();
					}
				}
				// Reached after the loop even when single updates failed, because those failures
				// are caught inside it. Only an exception escaping the loop skips this commit, and
				// endTransaction in the finally block then rolls back the updates made so far.
				sqliteDB.database.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					// Runs for every path once the handle exists, ending the transaction begun
					// above. The field is closed here but not reset to null.
					sqliteDB.database.endTransaction();
					sqliteDB.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} 
		return updateCount;
	}

	/**
	 * Returns store_image of the first supplierlist_item_mst row for the supplier, or "" when no
	 * row matches or the query fails. A stored NULL comes back as null rather than "", since
	 * Cursor.getString returns null for NULL columns.
	 */
	public String getSupplierImageURL(Context context, String supplierId) {
		String imageUrl = "";
		sqliteDB = new SqliteDB(context);
		Cursor cursor = null;
		try {
			sqliteDB.open();
			cursor = sqliteDB.database.rawQuery("Select store_image from supplierlist_item_mst where supplier_id = ?",
					new String[] { String.valueOf(supplierId) });
			// Only the first row is read; the getCount check keeps getString from running on an
			// empty cursor.
			if (cursor != null && cursor.getCount() > 0){
				cursor.moveToFirst();
				imageUrl = cursor.getString(cursor.getColumnIndex("store_image"));
			}
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
			if (sqliteDB != null) {
				try{
					if (cursor != null)
						cursor.close();
					sqliteDB.close();
					sqliteDB = null;
				}catch(Exception e){
					sqliteDB = null;
				}
			}
		}
		return imageUrl;
	}

	// insert categories in the db
	public int insertHomeCategories(Context context, HomeCategoryVO vo){
		int dbCode = -1;

		sqliteDB = new SqliteDB(context);
		try{
			sqliteDB.open();
			// Deleting without a WHERE clause removes the rows of every supplier, so only the last
			// supplier saved can be read back. The delete and the insert are separate statements:
			// when the insert fails afterwards, the table stays empty and -1 is returned.
			sqliteDB.database.delete("homecategory_mst", null, null);
			ContentValues values = new ContentValues();
			values.put("supplier_id", vo.getSupplierID());
			values.put("param_json", vo.getParamJSON());

			dbCode =  (int) sqliteDB.database.insert("homecategory_mst", null, values);

		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if (sqliteDB != null) {
				try{
					sqliteDB.close();
				}catch(Exception e){
					sqliteDB = null;
				}
			}
		}
		return dbCode ;
	}

	/**
	 * Reads option_total from the first cart row whose magento_id equals the argument, whatever
	 * its user or supplier. It returns 0 when no row matches and -1 only when the query or the
	 * read throws, so callers can tell an absent row from a failure.
	 */
	public int getOptionTotal(Context context, String magentoProductId) {
	
		int total = -1; Cursor cursor = null;
		sqliteDB = new SqliteDB(context);
		try{
			sqliteDB.open();
			 cursor = sqliteDB.database.rawQuery("Select option_total from cart_mst where magento_id = ?",
					 new String[] { String.valueOf(magentoProductId) });
			Utility.debugger("jvs total query..." + "Select option_total from cart_mst where magento_id = '" + magentoProductId  + "'");
			if (cursor != null && cursor.getCount() > 0){
				cursor.moveToFirst();
				total = cursor.getInt(cursor.getColumnIndex("option_total"));
				Utility.debugger("jvs total result 00..." + total);
			}
			else {
				// Reached only when the query itself worked, which is what separates 0 from the
				// initial -1.
				total = 0;
				Utility.debugger("jvs total else..." + total);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
			if (sqliteDB != null) {
				try{
					if (cursor != null)
						cursor.close();
					sqliteDB.close();
				}catch(Exception e){
					sqliteDB = null;
				}
			}
		}
		return total;
	}

	// get categories from the db
	public HomeCategoryVO getHomeCategories(Context context, String supplierId){
		HomeCategoryVO categories = null;
		sqliteDB = new SqliteDB(context);
		Cursor cursor = null;

		try{
			sqliteDB.open();
			cursor = sqliteDB.database.rawQuery("Select * from homecategory_mst where supplier_id = ?",
					new String[] { String.valueOf(supplierId) });
			if(cursor != null && cursor.getCount() > 0){
				cursor.moveToFirst();
				categories = new HomeCategoryVO();
				String paramJSON = cursor.getString(cursor.getColumnIndex("param_json"));
				JSONObject jsonObject = new JSONObject(paramJSON);
				JSONArray jsonArray = jsonObject.getJSONArray("categories");
				if(jsonArray != null){
					ArrayList<HomeCategoryTypeVO> homeCategoryTypeVOs = new ArrayList<HomeCategoryTypeVO>();
					// Each array entry becomes one HomeCategoryTypeVO, in array order. For
					// {"categories":[{"category_id":"5","category_name":"Tea"}]} the list holds
					// one item with id "5" and name "Tea". An entry that lacks either key throws
					// and ends parsing in the catch below.
					for(int i=0;i<jsonArray.length();i++){
						HomeCategoryTypeVO categoryTypeVO = new HomeCategoryTypeVO();
						categoryTypeVO.setCategoryName(((JSONObject)jsonArray.get(i)).getString("category_name"));
						categoryTypeVO.setCategoryId(((JSONObject)jsonArray.get(i)).getString("category_id"));
						Utility.debugger("jvs cat name..." + ">>" + ((JSONObject)jsonArray.get(i)).getString("category_name"));
						homeCategoryTypeVOs.add(categoryTypeVO);
					}
					categories.setParamJSON(paramJSON);
					categories.setHomeCategoryTypeVOs(homeCategoryTypeVOs);
					categories.setSupplierID(supplierId);
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
			if (sqliteDB != null) {
				try{
					if (cursor != null)
						cursor.close();
					sqliteDB.close();
					sqliteDB = null;
				}catch(Exception e){
					sqliteDB = null;
				}
			}
		}
		return categories;
	}

  /**
   * Loads every cart_mst row for the supplier and user into ProductDetailVOs, copying the columns
   * first. For rows whose attribute_lbl and attribute_options hold JSON, it also rebuilds the
   * attribute lists and a one-element package list from package_details. Items come back in cursor
   * order. An empty or failed query gives an empty list, never null.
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
      // The count check guards the do-while, whose body runs once before moveToNext is first
      // tested.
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
          // The add methods write is_configurable from a boolean, which SQLite stores as 1 or 0,
          // so only 1 marks a configurable product.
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
          // min_qty and max_qty are read as integers and turned back into strings, so a stored
          // non-numeric text such as "" comes back as "0".
          productDetail.setMinimumQty(String.valueOf(cursor.getInt(cursor.getColumnIndex("min_qty"))));
          productDetail.setMaximumQty(String.valueOf(cursor.getInt(cursor.getColumnIndex("max_qty"))));
          // option_total is read as an int; the home-screen add stores "" there, which reads back
          // as 0.
          productDetail.setCustonoptionPrice(cursor.getInt(cursor.getColumnIndex("option_total")));
          productDetail.setOptionstring(cursor.getString(cursor.getColumnIndex("option_string")));
          productDetail.setAttribute_string(cursor.getString(cursor.getColumnIndex("attribute_string")));
          Utility.debugger("abc in dbservice getall cart..."+ cursor.getString(cursor.getColumnIndex("attribute_string")));
          // a failure while reading the attributes skips the package details of this row
          try {
            // The add methods store "" in attribute_options for non-configurable products, and new
            // JSONObject("") throws. For those rows the code jumps to the outer catch, and the
            // item keeps only the column values set above, with no attribute or package lists.
            JSONObject optionJSonObjectVar = new JSONObject(cursor.getString(cursor.getColumnIndex("attribute_options")));
            JSONArray categoryJSonArrayVar = new JSONArray(cursor.getString(cursor.getColumnIndex("attribute_lbl")));
            ArrayList attributeList = new ArrayList(0);
            HashMap<String, ArrayList<SubAttributeVO>> subAttributeListMap = new HashMap<>(0);
            HashMap subAttributesMap = new HashMap(0);
            productDetail.setAttributeLableJSON(categoryJSonArrayVar.toString());
            productDetail.setAttributeOptionJSON(optionJSonObjectVar.toString());
            // Each label entry {id,title,key} needs an array under the same key in
            // attribute_options. For labels [{"id":"1","title":"Size","key":"size"}] and options
            // {"size":[{"id":"10","title":"S"}]}, the loop produces one AttributeVO. It also
            // produces subAttributeListMap {"size":[S]} and subAttributesMap {"size":{"10":S}}.
            for (int i = 0; i < categoryJSonArrayVar.length(); i++) {
              AttributeVO attributeVO = new AttributeVO();
              attributeVO.setId(categoryJSonArrayVar.getJSONObject(i).getString("id"));
              attributeVO.setTitle(categoryJSonArrayVar.getJSONObject(i).getString("title"));
              attributeVO.setKey(categoryJSonArrayVar.getJSONObject(i).getString("key"));
              // getJSONArray throws when the options object has no array for this key, which ends
              // parsing for the whole row, not just this attribute.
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
              subAttributesMap.put(attributeVO.getKey(), subAttributeMap);
              subAttributeListMap.put(attributeVO.getKey(), subAttributeList);
              attributeList.add(attributeVO);
            }
            productDetail.setSubAttributesMap(subAttributesMap);
            productDetail.setAttributeList(attributeList);
            productDetail.setSubAttributeVOHashMap(subAttributeListMap);

            try {
              // package_details must be a JSON object. Each field below sits in its own try, so a
              // missing key leaves only that PackageVO field at its default while the others are
              // still read.
              JSONObject packageJSON = new JSONObject(productDetail.getPackageDetails());
              PackageVO packageVO = new PackageVO();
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
              // child_id is stored through setUniqueID and uniqueid through setSubProductId; code
              // reading these fields back depends on this pairing.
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
              // For each attribute key, the package JSON names the chosen option id under that
              // key, and the id is resolved to a SubAttributeVO. With package {"size":"10"} and
              // the maps above, selectedAttributeMap becomes {"size": S}. A key absent from the
              // package is printed and skipped, leaving that attribute unselected.
              HashMap selectedAttributeMap = new HashMap(0);
              HashMap<String, String> selectedAttributeIds = new HashMap(0);
              int i = 0;
              while (i < attributeList.size()) {
                try {
                  // An option id that the map built above does not know stores null for that key
                  // rather than throwing.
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
              // These replace the price and discount read from the columns earlier, so for rows
              // with a package the package_details values win. This holds even when the package
              // lacked the key and the PackageVO default was never replaced.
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
   * Appends one row to orderlist_item_mst from a server product entry, without checking for an
   * existing row and without a userid. Returns the new rowid, or -1 on failure.
   */
  public int insertSingleOrderItem(Context context, GetOrderData.ProductList productList) {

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
      long inserVal = sqliteDB.database.insert("orderlist_item_mst", null,initialValues );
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
   * Tells whether the user's cart for the supplier already holds the product. The "configurable"
   * and "simple" types both match on magento_id, sku, supplier_id and uid. Any other type also
   * requires attribute_string to equal the argument. A null productType throws inside the try and
   * yields false.
   */
  public boolean isProductAvailableInCart(Context context, String magentoId, String sku, String supplierId, String attributeString, String uid,String productType)
  {
    boolean isAvailable = false;
    this.sqliteDB = new SqliteDB(context);
    Cursor cursor = null;
    try {
      try {
        sqliteDB.open();
        // attributeString is bound without String.valueOf below, and Android rejects a null bind
        // argument with IllegalArgumentException; "" also makes it match rows that stored an empty
        // attribute string.
        if (attributeString == null) {
          attributeString = "";
        }

        if(productType.equalsIgnoreCase("configurable")){

          cursor = this.sqliteDB.database.rawQuery("Select * from cart_mst where magento_id = ? AND sku = ? AND supplier_id = ? AND uid = ?",
              new String[] {String.valueOf(magentoId), String.valueOf(sku), String.valueOf(supplierId), String.valueOf(uid)});
        }else if(productType.equalsIgnoreCase("simple")){
          Utility.debugger("abc in cart query iffff...."+"Select * from " + "cart_mst" + " where " + "magento_id" + " = '" + magentoId + "' AND " + "sku" + " = '" + sku + "' AND " + "supplier_id" + " = '" + supplierId + "' AND " + "uid" + " = '" + uid + "'");

          cursor = this.sqliteDB.database.rawQuery("Select * from cart_mst where magento_id = ? AND sku = ? AND supplier_id = ? AND uid = ?",
              new String[] {String.valueOf(magentoId), String.valueOf(sku), String.valueOf(supplierId), String.valueOf(uid)});
        }else {
          // Only logs the query text; the values reach SQLite through the bound arguments in the
          // next statement.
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
      // Only Errors reach here, since the inner catch already takes every Exception. The cursor
      // and handle are released before the Throwable is rethrown, giving the same cleanup a
      // finally block would.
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
    // Cleanup for the normal path. Both returns give the same isAvailable; the inner one only
    // skips the last statement after a clean close.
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

    /**
     * Checks for a cart row matching magento_id, sku and supplier_id, for the "simple" parent type
     * only. Any other type leaves the cursor null and returns false without querying. No uid is
     * part of the match, so rows of every user count.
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
                mCursor = sqliteDB.database.rawQuery("Select * from cart_mst where magento_id = ? AND sku = ? AND supplier_id = ?",
                        new String[]{String.valueOf(magentoId), String.valueOf(sku), String.valueOf(supplier_id)});
            } else {
                mCursor = null;
            }
            if (mCursor != null && mCursor.getCount() > 0) {
                isProductAvailable = true;
            } else {
                isProductAvailable = false;
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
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

            // Turning null into "" keeps the equalsIgnoreCase test below from throwing and the
            // last bind argument from being null.
            if (option_string == null) {
                option_string = "";
            }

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
        int STATUS = 1;
        sqliteDB = new SqliteDB(context);

        ContentValues value = new ContentValues();
        Cursor mCursor = null;

        try {
            sqliteDB.open();

            // Only two lookups exist: "simple" ignores package and attributes, and every other
            // type narrows the match to the selected package and the option string.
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
                // An empty magento id falls back to the product id, because getOptionTotal and the
                // cart checks look rows up by magento_id.
                if (!productDetailVO.getMagentoId().equalsIgnoreCase("")) {
                    value.put("magento_id", productDetailVO.getMagentoId());
                } else {
                    value.put("magento_id", productDetailVO.getProductId());
                }

                value.put("option_total", productDetailVO.getCustonoptionPrice());

                value.put("option_string", productDetailVO.getOptionstring());
                value.put("attribute_string", productDetailVO.getAttribute_string());

                // min_qty is kept as text; when it does not parse, the floor stays 1. For example,
                // min_qty "3" and a selected quantity of 1 lift the quantity to 3, and 3 is what
                // the UPDATE below adds to the stored qty. The caller's VO is changed as well.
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
                if (productDetailVO.getProductHomeType().equalsIgnoreCase("simple")) {
                    sqliteDB.database.execSQL("UPDATE cart_mst"
                                    + " SET qty = qty + ?"
                                    + " WHERE product_id = ?"
                                    + " AND supplier_id = ?"
                                    + " AND uid = ?",
                            new Object[]{productDetailVO.getSelectedQuantity(), String.valueOf(productDetailVO.getProductId()),
                                    String.valueOf(Tags.SUPPLIER_ID), String.valueOf(productDetailVO.getUid())});
                } else {
                    sqliteDB.database.execSQL("UPDATE cart_mst"
                                    + " SET qty = qty + ?"
                                    + " WHERE product_id = ?"
                                    + " AND selected_pack_id = ?"
                                    + " AND supplier_id = ?"
                                    + " AND attribute_string = ?"
                                    + " AND uid = ?",
                            new Object[]{productDetailVO.getSelectedQuantity(), String.valueOf(productDetailVO.getProductId()),
                                    String.valueOf(productDetailVO.getSelectedPakageId()), String.valueOf(Tags.SUPPLIER_ID),
                                    String.valueOf(productDetailVO.getOptionstring()), String.valueOf(productDetailVO.getUid())});
                }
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
                if (!productDetailVO.getMagentoId().equalsIgnoreCase("")) {
                    value.put("magento_id", productDetailVO.getMagentoId());
                } else {
                    value.put("magento_id", productDetailVO.getProductId());
                }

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

                // Configurable rows keep the options JSON and an empty option_string. Other rows
                // store "" for the options, which makes getAllCartItems skip attribute parsing,
                // and keep the VO's option string instead.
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

                long id = sqliteDB.database.insert("cart_mst", null, value);

                // SQLiteDatabase.insert reports a failed row as -1 rather than throwing, so this
                // check, not the catch, turns a rejected row into -1.
                if (id != -1) {
                    STATUS = 2; // ITEM ADDED SUCCESSFULLY
                } else {
                    STATUS = -1; // ITEM ADDED FAILED
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            STATUS = -1; // ITEM ADDED FAILED
        } finally {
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
        int STATUS = 1;
        sqliteDB = new SqliteDB(context);

        ContentValues value = new ContentValues();
        Cursor mCursor = null;
        try {
            sqliteDB.open();
            // A product without a package is stored with a NULL selected_pack_id, while
            // String.valueOf(null) binds the text "null", and IFNULL maps the stored NULL to
            // 'null' so the two compare equal. Without it, NULL = 'null' is never true, and a
            // second add would insert a duplicate row instead of raising qty.
            mCursor = sqliteDB.database.rawQuery("Select * from cart_mst where product_id = ? AND IFNULL(selected_pack_id, 'null') = ?"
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
                value.put("magento_id", productDetailVO.getMagentoId());
                value.put("option_total", productDetailVO.getCustonoptionPrice());
                value.put("option_string", productDetailVO.getOptionstring());

                value.put("attribute_string", productDetailVO.getAttribute_string());

                int minimumQty = 1;
                try {
                    minimumQty = Integer.parseInt(productDetailVO.getMinimumQty());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Same floor as in the other add methods, and it sets the amount the UPDATE below
                // adds. With min_qty "2" and a selected quantity of 0, qty grows by 2.
                if (productDetailVO.getSelectedQuantity() < minimumQty) {
                    productDetailVO.setSelectedQuantity(minimumQty);
                }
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
                                + " AND IFNULL(selected_pack_id, 'null') = ?"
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


                long id = sqliteDB.database.insert("cart_mst", null, value);

                if (id != -1) {
                    STATUS = 2; // ITEM ADDED SUCCESSFULLY
                } else {
                    STATUS = -1; // ITEM ADDED FAILED
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            STATUS = -1; // ITEM ADDED FAILED
        } finally {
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
	 * Method is used to add an cart item into db from home screen
	 * 
	 * @return 1 if the quantity of an existing item was increased, 2 if a new
	 *         item was inserted, -1 on failure
	 */
	public int addOrUpdateSingleItemToCartHomeScreen(Context context, StoreProduct productData,String uid){
		sqliteDB = new SqliteDB(context);
		ContentValues values = new ContentValues();
		Cursor found_db_objects = null;
		int id = -1;
		try {
			sqliteDB.open();
			String itemAlreadyInTheDB = "Select * from cart_mst where product_id = ? AND supplier_id = ? AND uid = ?";

			found_db_objects = sqliteDB.database.rawQuery(itemAlreadyInTheDB,
					new String[] { String.valueOf(productData.getProduct_id()),
							String.valueOf(Tags.SUPPLIER_ID), String.valueOf(uid) });
			// Package and attributes play no part in the match, so every cart row of this product
			// for the user and supplier counts. The UPDATE below adds 1 to each of them.
			if (found_db_objects != null && found_db_objects.getCount() > 0){
					values.put("sku", productData.getSku());
					values.put("uid", uid);
					values.put("supplier_id", Tags.SUPPLIER_ID);
					values.put("name", productData.getName());
					values.put("image_url",productData.getImgUrl());
					values.put("price", productData.getPrice());
					values.put("min_qty",productData.getMinimum_qty());
					values.put("attribute_string", "");
					values.put("option_total", "");
					values.put("option_string", "");
					values.put("product_id",
							productData.getProduct_id());
					if (!productData.getMagentoId().equalsIgnoreCase("")) {
						values.put("magento_id",
								productData.getMagentoId());
					} else {
						values.put("magento_id",
								productData.getProduct_id());
					}
					values.put("type_id",
							productData.getTypeId());
					values.put(
							"available_stock",
							productData.getAvailable_stock());
					values.put(
							"discount",
							productData.getDiscount());
					values.put(
							"special_price",
							productData.getSpecialprice());
					String UPDATE_ITEM_QTY = "UPDATE cart_mst SET qty = qty + 1"
							+ " WHERE product_id = ? AND supplier_id = ? AND uid = ?";
					sqliteDB.database.execSQL(UPDATE_ITEM_QTY,
							new Object[] { String.valueOf(productData.getProduct_id()),
									String.valueOf(Tags.SUPPLIER_ID), String.valueOf(uid) });
					id = 1;

				} else {
					Utility.debugger("jvs add item in db from home else...");
					values.put("sku", productData.getSku());
					values.put("uid", uid);
					values.put("supplier_id", Tags.SUPPLIER_ID);
					values.put("name", productData.getName());
					values.put("image_url",productData.getImgUrl());
					values.put("price", productData.getPrice());
					values.put("min_qty",productData.getMinimum_qty());
					values.put("attribute_string", "");
					values.put("option_total", "");
					values.put("option_string", "");
					values.put("product_id",
							productData.getProduct_id());
					if (!productData.getMagentoId().equalsIgnoreCase("")) {
						values.put("magento_id",
								productData.getMagentoId());
					} else {
						values.put("magento_id",
								productData.getProduct_id());
					}
					values.put("type_id",
							productData.getTypeId());
					values.put(
							"available_stock",
							productData.getAvailable_stock());
					values.put(
							"discount",
							productData.getDiscount());
					values.put(
							"special_price",
							productData.getSpecialprice());
					// qty is not among the inserted values, so the new row's quantity is whatever
					// the table defines for it. getAllCartItems reads that column with getInt,
					// where NULL gives 0.
					id = (int) sqliteDB.database.insert(
							"cart_mst", null, values);
					// Maps a successful rowid to the status 2 shared with the other add methods; a
					// failed insert keeps -1.
					if (id != -1) {
						id = 2;
					}
				}
		} catch (Exception e) {
			e.printStackTrace();
			id = -1;
		} finally {
			if (sqliteDB != null) {
				try {
					if (found_db_objects != null) {
						found_db_objects.close();
					}
					sqliteDB.close();
					sqliteDB = null;
				} catch (Exception ex) {
					sqliteDB = null;
				}
			}
		}
		Utility.debugger("jvs add item in db from home..." + id);
		return id;
	}
	
	
	/**
	 * Counts the user's cart rows for the supplier. An empty cart and a failed query both return
	 * -1, since count is only overwritten when rows exist, so -1 is not only an error signal.
	 */
	public int getTotalCartCount(Context context, String supplierId,String uid) {
		int count = -1;
		sqliteDB = new SqliteDB(context);
		ContentValues values = new ContentValues();
		Cursor found_db_objects = null;
	
		try {
			sqliteDB.open();
			String itemAlreadyInTheDB = "Select * from cart_mst where supplier_id = ? AND uid = ?";

			found_db_objects = sqliteDB.database.rawQuery(itemAlreadyInTheDB,
					new String[] { String.valueOf(supplierId), String.valueOf(uid) });

			if (found_db_objects != null) {
				if (found_db_objects.getCount() > 0) {
					count = found_db_objects.getCount();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (sqliteDB != null) {
				try {
					if (found_db_objects != null) {
						found_db_objects.close();
					}
					sqliteDB.close();
					sqliteDB = null;
				} catch (Exception ex) {
					sqliteDB = null;
				}
			}
		}

		return count;
	}

	/**
	 * Get Country Count
	 * 
	 * @return int
	 */
	public int getCountryCount(Context context) {
		int count = 0;
		sqliteDB = new SqliteDB(context);
		ContentValues values = new ContentValues();
		Cursor found_db_objects = null;
		
		try {
			sqliteDB.open();
			String itemAlreadyInTheDB = "Select * from country_mst";
			found_db_objects = sqliteDB.database.rawQuery(itemAlreadyInTheDB,
					null);

			if (found_db_objects != null) {
				if (found_db_objects.getCount() > 0) {
					count = found_db_objects.getCount();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (sqliteDB != null) {
				try {
					if (found_db_objects != null) {
						found_db_objects.close();
					}
					sqliteDB.close();
					sqliteDB = null;
				} catch (Exception ex) {
					sqliteDB = null;
				}
			}
		}
		return count;
	}
	
	/**
	 * Method is used to add all the cart items into db
	 * 
	 * @return the result of the last insert, -1 on failure
	 */
	public int addOrUpdateMultipleItemToCart(Context context,
			ArrayList<ProductDetailVO> cartItems) {
		Utility.debugger("jvs add cart called...");
		int success = -1;
		if (cartItems != null && cartItems.size() > 0) {
				try {
					sqliteDB = new SqliteDB(context);
					sqliteDB.open();
					sqliteDB.database.beginTransaction();
					Iterator<ProductDetailVO> iterator = cartItems.iterator();

					while (iterator.hasNext()) {
						ProductDetailVO product = iterator.next();
						Utility.debugger("jvs magento all id..."
								+ product.getMagentoId());
						ContentValues values = new ContentValues();
						values.put("price", product.getEachPrice());
						values.put("image_url", product.getImage());
						values.put("is_configurable",product.isConfigurable());
						values.put("name", product.getProduct_name());
						values.put("cart_status", product.getCart_status());
						values.put("cart_msg", product.getCart_msg());
						values.put("package_details",product.getPackageDetails());
						values.put("qty", product.getSelectedQuantity());
						values.put("selected_pack_id", product.getSelectedPakageId());
						values.put("sku", product.getSku());
						values.put("product_id", product.getProductId());
						values.put("type_id",product.getTypeId());
						values.put("image_url", product.getImage());
						values.put("supplier_id", product.getSupplierId());
						values.put("uid", product.getUid());
						values.put("upc", product.getUpcNumber());
						if (!product.getMagentoId().equalsIgnoreCase("")) {
							values.put("magento_id",product.getMagentoId());
						} else {
							values.put("magento_id",product.getProductId());
						}
						// ContentValues keeps one value per key, so this second "price" replaces
						// the each-price put earlier, and rows store the selected package price.
						values.put("price",product.getSelectedPackagePrice());
						values.put("discount", product.getDiscount());
						values.put("special_price",product.getSpecialPrice());
						values.put("max_qty", product.getMaximumQty());
						values.put("available_stock",product.getAvailableStock());
						values.put("item_id", product.getItemId());
						values.put("type_id",product.getTypeId());
						values.put("option_total",product.getCustonoptionPrice());
						values.put("option_string",product.getOptionstring());

						if (product.isConfigurable()) {
							values.put("attribute_lbl",product.getAttributeLableJSON());
							values.put("attribute_options",product.getAttributeOptionJSON());
							
						} else {
							values.put("attribute_lbl",product.getAttributeLableJSON());
							values.put("attribute_options", "");
						}
						values.put("attribute_string",product.getAttribute_string());
						try {
							// A failing row is printed and skipped.
							success = (int) sqliteDB.database.insert("cart_mst",null,values);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// Commits even when single rows failed, since those failures are caught inside
					// the loop.
					sqliteDB.database.setTransactionSuccessful();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					try {
						sqliteDB.database.endTransaction();
						sqliteDB.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
		} 
		return success;
	}


	/**
	 * Delete single address
	 * 
	 * @return int
	 */
	public int deleteSingleAddress(Context context, String addressId) {
		sqliteDB = new SqliteDB(context);
		int value = -1;
		try {
			sqliteDB.open();
			value = sqliteDB.database.delete(
					"address_mst",
					"address_id = ?",
					new String[] { String.valueOf(addressId) });

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (sqliteDB != null) {
				try {
					sqliteDB.close();
				} catch (Exception ex) {
					sqliteDB = null;
				}
			}
		}
		return value;
	}

	/**
	 * Method is used to delete search items from db
	 * 
	 * @return number of deleted rows, -1 on failure
	 */
	public int deleteSingleSearchItem(Context context, String paramId) {
		sqliteDB = new SqliteDB(context);

		int value = -1;
		try {
			sqliteDB.open();
			// Removes the search_mst rows whose params equal paramId, for every supplier. paramId
			// is bound without String.valueOf, so a null is rejected as a bind argument, lands in
			// the catch and returns -1.
			value = sqliteDB.database.delete("search_mst","params = ?",
					new String[] { paramId });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (sqliteDB != null) {
				try {
					sqliteDB.close();
				} catch (Exception ex) {
					sqliteDB = null;
				}
			}
		}
		return value;
	}

	/**
	 * Get Address Raw Id
	 * 
	 * @return int
	 */
	public int getAddressRawId(Context context) {
		sqliteDB = new SqliteDB(context);
		
		int addressId = 0;
		Cursor found_db_objects = null;
		
		try {
			sqliteDB.open();
			String itemAlreadyInTheDB = "Select * from address_mst limit 1";
			found_db_objects = sqliteDB.database.rawQuery(itemAlreadyInTheDB, null);
			if (found_db_objects != null) {
				if (found_db_objects.getCount() > 0) {
					found_db_objects.moveToFirst();
					addressId = found_db_objects.getInt(found_db_objects
							.getColumnIndex("address_id"));
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (sqliteDB != null) {
				try {
					if (found_db_objects != null) {
						found_db_objects.close();
					}
					sqliteDB.close();
					sqliteDB = null;
				} catch (Exception ex) {
					sqliteDB = null;
				}
			}
		}
		return addressId;
	}

	/**
	 * Get Search Items
	 * 
	 * @return ArrayList<SearchParamVO>
	 */
	public ArrayList<SearchParamVO> getSearchItemNames(Context context,
			String supplier) {
		sqliteDB = new SqliteDB(context);
	
		ArrayList<SearchParamVO> searchParms = new ArrayList<SearchParamVO>();
		Cursor resultSet = null;
		try {
			sqliteDB.open();
			String GET_DB_SUNCATEGORY_ENTRIES = "Select * from search_mst where supplier_id = ?"
					+ " ORDER BY time_stamp desc";
			resultSet = sqliteDB.database.rawQuery(
					GET_DB_SUNCATEGORY_ENTRIES, new String[] { String.valueOf(supplier) });
			resultSet.moveToFirst();
			do {
				SearchParamVO vo = new SearchParamVO();
				vo.setParam(resultSet.getString(resultSet
						.getColumnIndex("params")));
				vo.setProductId(resultSet.getString(resultSet
						.getColumnIndex("product_id")));
				vo.setSku(resultSet.getString(resultSet
						.getColumnIndex("sku")));
				searchParms.add(vo);
			} while (resultSet.moveToNext());

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (sqliteDB != null) {
				try {
					if (resultSet != null) {
						resultSet.close();
					}
					sqliteDB.close();
					sqliteDB = null;
				} catch (Exception ex) {
					sqliteDB = null;
				}
			}
		}
		return searchParms;
	}

	/**
	 * Get Supplier Login url
	 * 
	 * @return String
	 */
	public String getSupplierLoginUrl(Context context, String supplier_id) {
		sqliteDB = new SqliteDB(context);
		
		String url = "";
		Cursor found_db_objects = null;
	
		try {
			sqliteDB.open();
			String itemAlreadyInTheDB = "Select * from supplierlist_item_mst where supplier_id = ?";
			found_db_objects = sqliteDB.database.rawQuery(itemAlreadyInTheDB,
					new String[] { String.valueOf(supplier_id) });
			if (found_db_objects != null) {
				if (found_db_objects.getCount() > 0) {
					found_db_objects.moveToFirst();
					url = found_db_objects.getString(found_db_objects
							.getColumnIndex("login_url"));
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (sqliteDB != null) {
				try {
					if (found_db_objects != null) {
						found_db_objects.close();
					}
					sqliteDB.close();
					sqliteDB = null;
				} catch (Exception ex) {
					sqliteDB = null;
				}
			}
		}
		return url;
	}

	/**
	 * Empties one user's cart for one supplier and returns the number of deleted rows, or -1 on
	 * failure.
	 */
	public int deleteAllCartItem(Context context,
			String uid, String supplierId)
	{
		sqliteDB = new SqliteDB(context);
		int deleteResult = -1;
		try
		{
			sqliteDB.open();
			// String.valueOf keeps the old matching of a null value against the text 'null'
			deleteResult = sqliteDB.database.delete(
					"cart_mst", "uid = ? AND supplier_id = ?",
					new String[] { String.valueOf(uid), String.valueOf(supplierId) });

		} catch (Exception e)
		{
			e.printStackTrace();

		} finally
		{
			if (sqliteDB != null)
				try
				{
					sqliteDB.close();
				} catch (Exception e)
				{
					sqliteDB = null;
				}
		}
		return deleteResult;
	}

	/**
	 * Clears the cart, order list, address, notification and offline_mst tables, one statement at
	 * a time and without a transaction. If one statement fails, the tables after it keep their
	 * rows. offline_home_mst and the reference tables are left in place.
	 */
	public void deleteAllAdressCartAndWishlistItem(Context context)
	{
		sqliteDB = new SqliteDB(context);
		try
		{
			sqliteDB.open();
			sqliteDB.database.execSQL("Delete from cart_mst");
			sqliteDB.database.execSQL("Delete from orderlist_item_mst");
			sqliteDB.database.execSQL("Delete from address_mst");
			sqliteDB.database.execSQL("Delete from notification_mst");
			sqliteDB.database.execSQL("Delete from offline_mst");

		} catch (Exception e)
		{
			e.printStackTrace();

		} finally
		{
			if (sqliteDB != null)
				try
				{
					sqliteDB.close();
				} catch (Exception e)
				{
					sqliteDB = null;
				}
		}

	}

	/**
	 * Clears only the offline_mst response cache; offline_home_mst keeps its rows.
	 */
	public void deleteDetails_ListData(Context context)
	{
		sqliteDB = new SqliteDB(context);
		try
		{
			sqliteDB.open();
			sqliteDB.database.execSQL("Delete from offline_mst");

		} catch (Exception e)
		{
			e.printStackTrace();

		} finally
		{
			if (sqliteDB != null)
				try
				{
					sqliteDB.close();
				} catch (Exception e)
				{
					sqliteDB = null;
				}
		}

	}

	/**
	 * Rows already owned by uid stay as they are, so a product present in both the guest's cart
	 * and the user's cart ends up in two rows.
	 */
	public void replaceCartAndWishlistItem(Context context, String uid)
	{
		sqliteDB = new SqliteDB(context);
		try
		{
			sqliteDB.open();
			// Moves the guest user's cart and order list rows to the given user
			sqliteDB.database.execSQL("Update cart_mst"
					+ " SET uid = ? where uid = ?",
					new Object[] { String.valueOf(uid), String.valueOf(Tags.GUEST_USER_ID) });
			sqliteDB.database.execSQL("Update orderlist_item_mst"
					+ " SET userid = ? where userid = ?",
					new Object[] { String.valueOf(uid), String.valueOf(Tags.GUEST_USER_ID) });

		} catch (Exception e)
		{
			e.printStackTrace();

		} finally
		{
			if (sqliteDB != null)
				try
				{
					sqliteDB.close();
				} catch (Exception e)
				{
					sqliteDB = null;
				}
		}

	}

	/**
	 * Returns matching address_mst rows as UserDetailsVOs. When defaultFlag is 1 or aId is 0,
	 * these are the default addresses (is_default = 1); otherwise, the row with address_id aId.
	 * When nothing matches, the first read in the do-loop throws, so the list comes back empty.
	 */
	public ArrayList<UserDetailsVO> getSingleAddressData(Context context,
			int aId, int defaultFlag)
	{
		sqliteDB = new SqliteDB(context);
		ArrayList<UserDetailsVO> list = new ArrayList<UserDetailsVO>();
		String selectQuery;
		Cursor cursor = null;
		try
		{
			sqliteDB.open();

			if (defaultFlag == 1)
			{
				selectQuery = "Select * from address_mst"
						+ " where is_default = 1";
				cursor = sqliteDB.database.rawQuery(selectQuery, null);
				Utility.debugger("jvs get addr in if...."+selectQuery);
			} else
			{
				if (aId == 0)
				{
					selectQuery = "Select * from address_mst"
							+ " where is_default = 1";
					cursor = sqliteDB.database.rawQuery(selectQuery, null);
					Utility.debugger("jvs get addr in if...."+selectQuery);
				} else
				{
					selectQuery = "Select * from address_mst"
							+ " where address_id = " + aId;
					cursor = sqliteDB.database.rawQuery(selectQuery, null);
					Utility.debugger("jvs get addr in else...."+selectQuery);
				}

			}
			// The do-while reads the first row before any count check, so a missing address throws
			// here rather than returning early.
			cursor.moveToFirst();
			do
			{
				UserDetailsVO detailsVO = new UserDetailsVO();
				detailsVO.setRaw_id((cursor.getInt(cursor
						.getColumnIndex("id"))));
				detailsVO.setQes_app_user_id(cursor.getString(cursor
						.getColumnIndex("user_id")));
				detailsVO
						.setApp_user_firstname(cursor.getString(cursor
								.getColumnIndex("first_name")));
				detailsVO.setApp_user_lastname(cursor.getString(cursor
						.getColumnIndex("last_name")));
				detailsVO.setApp_user_mobileno(cursor.getString(cursor
						.getColumnIndex("mobile_number")));
				// contact_number is read here, but neither insertAllAddress nor insertAddress
				// writes it, so it comes back null unless the table supplies a value.
				detailsVO.setApp_user_contactno(cursor.getString(cursor
						.getColumnIndex("contact_number")));
				detailsVO
						.setApp_user_address1(cursor.getString(cursor
								.getColumnIndex("address_line_one")));
				detailsVO
						.setApp_user_address2(cursor.getString(cursor
								.getColumnIndex("address_line_two")));
				detailsVO.setCountry_name(cursor.getString(cursor
						.getColumnIndex("country_name")));
				detailsVO.setApp_user_state_name(cursor.getString(cursor
						.getColumnIndex("state_name")));
				detailsVO.setApp_user_city_id(cursor.getString(cursor
						.getColumnIndex("city_name")));
				detailsVO.setApp_user_zip_id(cursor.getString(cursor
						.getColumnIndex("zipcode")));
				detailsVO.setApp_user_company_name(cursor.getString(cursor
						.getColumnIndex("company_name")));
				detailsVO.setApp_user_country_id(cursor.getString(cursor
						.getColumnIndex("country_id")));
				// country_id fills both the country id and the country code of the VO; the
				// iso_code_2 column written by the insert methods is not read.
				detailsVO.setCountry_code(cursor.getString(cursor
						.getColumnIndex("country_id")));
				detailsVO.setApp_user_state_id(cursor.getString(cursor
						.getColumnIndex("region_id")));
				detailsVO.setAddress_id(cursor.getString(cursor
						.getColumnIndex("address_id")));
				detailsVO.setIs_default(cursor.getString(cursor
						.getColumnIndex("is_default")));
				list.add(detailsVO);
			} while (cursor.moveToNext());
		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{

			if (sqliteDB != null)
			{
				try
				{
					if(cursor != null)	cursor.close();
					sqliteDB.close();
					sqliteDB = null;
				} catch (Exception e)
				{
					sqliteDB = null;
				}
			}
		}
		return list;
	}
	
	/**
	 * Works like getSingleAddressData without the defaultFlag shortcut: aId 0 selects the default
	 * addresses, and any other value selects the address with that id.
	 */
	public ArrayList<UserDetailsVO> getSavedSingleAddressData(Context context,
			int aId)
	{
		sqliteDB = new SqliteDB(context);
		ArrayList<UserDetailsVO> list = new ArrayList<UserDetailsVO>();
		String selectQuery;
		Cursor cursor = null;
		try
		{
			sqliteDB.open();

			{
				if (aId == 0)
				{
					selectQuery = "Select * from address_mst"
							+ " where is_default = 1";
					cursor = sqliteDB.database.rawQuery(selectQuery, null);
					Utility.debugger("jvs get addr in if...."+selectQuery);
				} else
				{
					selectQuery = "Select * from address_mst"
							+ " where address_id = " + aId;
					cursor = sqliteDB.database.rawQuery(selectQuery, null);
					Utility.debugger("jvs get addr in else...."+selectQuery);
				}

			}
			cursor.moveToFirst();
			do
			{
				UserDetailsVO detailsVO = new UserDetailsVO();
				detailsVO.setRaw_id((cursor.getInt(cursor
						.getColumnIndex("id"))));
				detailsVO.setQes_app_user_id(cursor.getString(cursor
						.getColumnIndex("user_id")));
				detailsVO
						.setApp_user_firstname(cursor.getString(cursor
								.getColumnIndex("first_name")));
				detailsVO.setApp_user_lastname(cursor.getString(cursor
						.getColumnIndex("last_name")));
				detailsVO.setApp_user_mobileno(cursor.getString(cursor
						.getColumnIndex("mobile_number")));
				detailsVO.setApp_user_contactno(cursor.getString(cursor
						.getColumnIndex("contact_number")));
				detailsVO
						.setApp_user_address1(cursor.getString(cursor
								.getColumnIndex("address_line_one")));
				detailsVO
						.setApp_user_address2(cursor.getString(cursor
								.getColumnIndex("address_line_two")));
				detailsVO.setCountry_name(cursor.getString(cursor
						.getColumnIndex("country_name")));
				detailsVO.setApp_user_state_name(cursor.getString(cursor
						.getColumnIndex("state_name")));
				detailsVO.setApp_user_city_id(cursor.getString(cursor
						.getColumnIndex("city_name")));
				detailsVO.setApp_user_zip_id(cursor.getString(cursor
						.getColumnIndex("zipcode")));
				detailsVO.setApp_user_company_name(cursor.getString(cursor
						.getColumnIndex("company_name")));
				detailsVO.setApp_user_country_id(cursor.getString(cursor
						.getColumnIndex("country_id")));
				detailsVO.setCountry_code(cursor.getString(cursor
						.getColumnIndex("country_id")));
				detailsVO.setApp_user_state_id(cursor.getString(cursor
						.getColumnIndex("region_id")));
				detailsVO.setAddress_id(cursor.getString(cursor
						.getColumnIndex("address_id")));
				detailsVO.setIs_default(cursor.getString(cursor
						.getColumnIndex("is_default")));
				list.add(detailsVO);
			} while (cursor.moveToNext());
		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{

			if (sqliteDB != null)
			{
				try
				{
					if(cursor != null)	cursor.close();
					sqliteDB.close();
					sqliteDB = null;
				} catch (Exception e)
				{
					sqliteDB = null;
				}
			}
		}
		return list;
	}

	/**
	 * key is placed into the SQL text without quotes, so it must be a number such as "1" or "0". A
	 * non-numeric key makes the query fail, and the method returns an empty list.
	 */
	public ArrayList<UserDetailsVO> getSingleAddressDataFromDefalutKey(
			Context context, String key)
	{
		sqliteDB = new SqliteDB(context);
		ArrayList<UserDetailsVO> list = new ArrayList<UserDetailsVO>();
		Cursor cursor = null;
		try
		{
			String selectQuery;
			sqliteDB.open();
			selectQuery = "Select * from address_mst"
					+ " where is_default = " + key;
			cursor = sqliteDB.database.rawQuery(selectQuery, null);
			Utility.debugger("jvs getSingleAddressDataFromDefalutKey...."+selectQuery);
			cursor.moveToFirst();
			do
			{
				UserDetailsVO detailsVO = new UserDetailsVO();
				detailsVO.setRaw_id((cursor.getInt(cursor
						.getColumnIndex("id"))));
				detailsVO.setQes_app_user_id(cursor.getString(cursor
						.getColumnIndex("user_id")));
				detailsVO
						.setApp_user_firstname(cursor.getString(cursor
								.getColumnIndex("first_name")));
				detailsVO.setApp_user_lastname(cursor.getString(cursor
						.getColumnIndex("last_name")));
				detailsVO.setApp_user_mobileno(cursor.getString(cursor
						.getColumnIndex("mobile_number")));
				detailsVO.setApp_user_contactno(cursor.getString(cursor
						.getColumnIndex("contact_number")));
				detailsVO
						.setApp_user_address1(cursor.getString(cursor
								.getColumnIndex("address_line_one")));
				detailsVO
						.setApp_user_address2(cursor.getString(cursor
								.getColumnIndex("address_line_two")));
				detailsVO.setCountry_name(cursor.getString(cursor
						.getColumnIndex("country_name")));
				detailsVO.setApp_user_state_name(cursor.getString(cursor
						.getColumnIndex("state_name")));
				detailsVO.setApp_user_city_id(cursor.getString(cursor
						.getColumnIndex("city_name")));
				detailsVO.setApp_user_zip_id(cursor.getString(cursor
						.getColumnIndex("zipcode")));
				detailsVO.setApp_user_company_name(cursor.getString(cursor
						.getColumnIndex("company_name")));
				detailsVO.setApp_user_country_id(cursor.getString(cursor
						.getColumnIndex("country_id")));
				detailsVO.setCountry_code(cursor.getString(cursor
						.getColumnIndex("country_id")));
				detailsVO.setApp_user_state_id(cursor.getString(cursor
						.getColumnIndex("region_id")));
				detailsVO.setAddress_id(cursor.getString(cursor
						.getColumnIndex("address_id")));
				detailsVO.setIs_default(cursor.getString(cursor
						.getColumnIndex("is_default")));
				list.add(detailsVO);

			} while (cursor.moveToNext());
		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{

			if (sqliteDB != null)
			{
				try
				{
					if(cursor != null)	cursor.close();
					sqliteDB.close();
					sqliteDB = null;
				} catch (Exception e)
				{
					sqliteDB = null;
				}
			}
		}
		return list;
	}

    /************* Shipping address *******************************************/
    public int insertAllAddress(Context ictx,
                                ArrayList<UserDetailsVO> mDetailsVOs) {
        // Replaces every row of address_mst with the given list. Returns the rowid of the last
        // insert, or -1 for an empty list. Even then the table has already been emptied, and a
        // null list throws after the delete with the same result.
        int rowid =-1;
        sqliteDB = new SqliteDB(ictx);
        try {
            sqliteDB.open();
            ContentValues val = new ContentValues();
            // Runs before the loop, so the table is emptied even when the list is empty or null.
            sqliteDB.database.delete("address_mst", null, null);

            // One ContentValues is reused for all rows; every key is overwritten on each pass, so
            // no value carries over from the previous address.
            for (int i = 0; i < mDetailsVOs.size(); i++) {

                val.put("user_id", mDetailsVOs.get(i).getQes_app_user_id());
                val.put("first_name", mDetailsVOs.get(i).getApp_user_firstname());
                val.put("last_name", mDetailsVOs.get(i).getApp_user_lastname());
                val.put("mobile_number", mDetailsVOs.get(i).getApp_user_mobileno());
                val.put("company_name", mDetailsVOs.get(i).getApp_user_company_name());
                val.put("address_line_one", mDetailsVOs.get(i).getApp_user_address1());
                val.put("address_line_two", mDetailsVOs.get(i).getApp_user_address2());
                val.put("country_name", mDetailsVOs.get(i).getCountry_name());
                val.put("state_name", mDetailsVOs.get(i).getApp_user_state_name());
                val.put("city_name", mDetailsVOs.get(i).getApp_user_city_id());
                val.put("zipcode", mDetailsVOs.get(i).getApp_user_zip_id());
                val.put("country_id", mDetailsVOs.get(i).getApp_user_country_id());
                // iso_code_2 takes getCountry_id() while country_id takes
                // getApp_user_country_id(); the address readers load only country_id.
                val.put("iso_code_2", mDetailsVOs.get(i).getCountry_id());
                val.put("region_id", mDetailsVOs.get(i).getApp_user_state_id());
                val.put("address_id", mDetailsVOs.get(i).getAddress_id());
                val.put("is_default", mDetailsVOs.get(i).getIs_default());

                rowid = (int) sqliteDB.database.insert(
                        "address_mst", null, val);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (sqliteDB != null) {
                try {
                    sqliteDB.close();
                } catch (Exception e) {
                    sqliteDB = null;
                }
            }
        }
        return rowid;
    }


    /**
     * Updates an existing address or inserts a new one. When a row with the address_id argument
     * exists, it is updated; otherwise a new row is inserted. The update targets
     * addressData.getAddress_id(), so both ids are expected to be the same. Returns the number of
     * updated rows in the first case, the new rowid in the second, and -1 on failure.
     */
    public int insertAddress(Context ictx, UserDetailsVO addressData, String address_id) {
        int rowid =-1;
        sqliteDB = new SqliteDB(ictx);
        ContentValues val = new ContentValues();
        Cursor cursor = null;
        try {
            sqliteDB.open();

            String sql = "Select * from address_mst where address_id = ?";
            cursor = sqliteDB.database.rawQuery(sql, new String[]{String.valueOf(address_id)});

            if(cursor != null && cursor.getCount() > 0){ // if get the address id in database update the details
                val.put("user_id", addressData.getQes_app_user_id());
                val.put("first_name", addressData.getApp_user_firstname());
                val.put("last_name", addressData.getApp_user_lastname());
                val.put("mobile_number", addressData.getApp_user_mobileno());
                val.put("company_name", addressData.getApp_user_company_name());
                val.put("address_line_one", addressData.getApp_user_address1());
                val.put("address_line_two", addressData.getApp_user_address2());
                val.put("country_name", addressData.getCountry_name());
                val.put("state_name", addressData.getApp_user_state_name());
                val.put("city_name", addressData.getApp_user_city_id());
                val.put("zipcode", addressData.getApp_user_zip_id());
                val.put("country_id", addressData.getApp_user_country_id());
                val.put("iso_code_2", addressData.getCountry_id());
                val.put("region_id", addressData.getApp_user_state_id());
                val.put("address_id", addressData.getAddress_id());
                val.put("is_default", addressData.getIs_default());

                rowid = sqliteDB.database.update("address_mst", val, "address_id = ?",
                        new String[]{String.valueOf(addressData.getAddress_id())});
            }else {
                val.put("user_id", addressData.getQes_app_user_id());
                val.put("first_name", addressData.getApp_user_firstname());
                val.put("last_name", addressData.getApp_user_lastname());
                val.put("mobile_number", addressData.getApp_user_mobileno());
                val.put("company_name", addressData.getApp_user_company_name());
                val.put("address_line_one", addressData.getApp_user_address1());
                val.put("address_line_two", addressData.getApp_user_address2());
                val.put("country_name", addressData.getCountry_name());
                val.put("state_name", addressData.getApp_user_state_name());
                val.put("city_name", addressData.getApp_user_city_id());
                val.put("zipcode", addressData.getApp_user_zip_id());
                val.put("country_id", addressData.getApp_user_country_id());
                val.put("iso_code_2", addressData.getCountry_id());
                val.put("region_id", addressData.getApp_user_state_id());
                val.put("address_id", addressData.getAddress_id());
                val.put("is_default", addressData.getIs_default());

                rowid = (int) sqliteDB.database.insert("address_mst", null, val);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (sqliteDB != null) {
                try {
                    if (cursor != null) {
                        cursor.close();
                    }
                    sqliteDB.close();
                    sqliteDB = null;
                } catch (Exception e) {
                    sqliteDB = null;
                }
            }
        }
        return rowid;
    }


    /**
     * Loads all of address_mst in table order. An empty table makes the first read of the do-loop
     * throw, so the result is an empty list.
     */
    public ArrayList<UserDetailsVO> getAddressData(Context ictx) {
        sqliteDB = new SqliteDB(ictx);
        ArrayList<UserDetailsVO> resultset = new ArrayList<UserDetailsVO>();
        Cursor cursor = null;
        try {
            sqliteDB.open();
            cursor = sqliteDB.database.rawQuery(
                    "Select * from address_mst", null);
            cursor.moveToFirst();
            do {
                UserDetailsVO mDetailsVO = new UserDetailsVO();

                mDetailsVO.setRaw_id(cursor.getInt(cursor.getColumnIndex("id")));
                mDetailsVO.setQes_app_user_id(cursor.getString(cursor.getColumnIndex("user_id")));
                mDetailsVO.setApp_user_firstname(cursor.getString(cursor.getColumnIndex("first_name")));
                mDetailsVO.setApp_user_lastname(cursor.getString(cursor.getColumnIndex("last_name")));
                mDetailsVO.setApp_user_mobileno(cursor.getString(cursor.getColumnIndex("mobile_number")));
                mDetailsVO.setApp_user_contactno(cursor.getString(cursor.getColumnIndex("contact_number")));
                mDetailsVO.setApp_user_address1(cursor.getString(cursor.getColumnIndex("address_line_one")));
                mDetailsVO.setApp_user_address2(cursor.getString(cursor.getColumnIndex("address_line_two")));
                mDetailsVO.setCountry_name(cursor.getString(cursor.getColumnIndex("country_name")));
                mDetailsVO.setApp_user_state_name(cursor.getString(cursor.getColumnIndex("state_name")));
                mDetailsVO.setApp_user_city_id(cursor.getString(cursor.getColumnIndex("city_name")));
                mDetailsVO.setApp_user_zip_id(cursor.getString(cursor.getColumnIndex("zipcode")));

                mDetailsVO.setApp_user_company_name(cursor.getString(cursor.getColumnIndex("company_name")));         //company_name
                mDetailsVO.setApp_user_country_id(cursor.getString(cursor.getColumnIndex("country_id")));
                mDetailsVO.setCountry_code(cursor.getString(cursor.getColumnIndex("country_id")));
                mDetailsVO.setApp_user_state_id(cursor.getString(cursor.getColumnIndex("region_id")));
                mDetailsVO.setAddress_id(cursor.getString(cursor.getColumnIndex("address_id")));
                mDetailsVO.setIs_default(cursor.getString(cursor.getColumnIndex("is_default")));

                resultset.add(mDetailsVO);
            } while (cursor.moveToNext());

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (sqliteDB != null) {
                try {
                    if (cursor != null) {
                        cursor.close();
                    }
                    sqliteDB.close();
                    sqliteDB = null;
                } catch (Exception e) {
                    sqliteDB = null;
                }
            }
        }
        return resultset;
    }

    /*************
     * WishList *******************************************
     */
    public int insertAllWishlist(Context ictx,
                                 ArrayList<GetOrderData.ProductList> mOders, String user_id) {
        // Replaces orderlist_item_mst with the given products for user_id. Each row gets
        // Tags.SUPPLIER_ID rather than the product's own supplier. Returns the last rowid; an
        // empty list clears the table and returns -1.
        int rowid = -1;
        sqliteDB = new SqliteDB(ictx);
        try {
            sqliteDB.open();
            ContentValues val = new ContentValues();

            // The delete has no WHERE clause, so every user's rows are removed, not just
            // user_id's.
            sqliteDB.database.delete("orderlist_item_mst", null, null);

            for (int i = 0; i < mOders.size(); i++) {
                val.put("sku_id", mOders.get(i).getSku());
                val.put("product_name", mOders.get(i).getName());
                val.put("image_path", mOders.get(i).getImage());
                val.put("supplier_id", Tags.SUPPLIER_ID);
                val.put("product_id", mOders.get(i).getProduct_id());
                val.put("userid", user_id);
                val.put("product_detail_type", mOders.get(i).getProduct_detail_type());

                rowid = (int) sqliteDB.database.insert("orderlist_item_mst", null,
                        val);
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (sqliteDB != null) {
                try {
                    sqliteDB.close();
                } catch (Exception e) {
                    sqliteDB = null;
                }
            }
        }
        return rowid;
    }


    /************* Store Address *******************************************/
    public int insertAllStoreAddress(Context ictx, ArrayList<StoreAddressVO> storesVOs) {
        // Replaces storeaddress_mst with the given store addresses in list order. Returns the last
        // rowid, or -1 for an empty list after the table was cleared.
        int rowid =-1;
        sqliteDB = new SqliteDB(ictx);
        try {
            sqliteDB.open();
            ContentValues val = new ContentValues();
            sqliteDB.database.delete("storeaddress_mst", null, null);

            for (int i = 0; i < storesVOs.size(); i++) {
                val.put("pickup_id", storesVOs.get(i).getPickup_id());
                val.put("store_name", storesVOs.get(i).getStore_name());
                val.put("street", storesVOs.get(i).getStreet());
                val.put("region_id", storesVOs.get(i).getRegion_id());
                val.put("country_id", storesVOs.get(i).getCountry_id());
                val.put("city", storesVOs.get(i).getCity());
                val.put("postcode", storesVOs.get(i).getPostcode());
                val.put("telephone", storesVOs.get(i).getTelephone());
                val.put("email", storesVOs.get(i).getEmail());
                val.put("region_name", storesVOs.get(i).getRegion_name());
                val.put("country_name", storesVOs.get(i).getCountry_name());
                val.put("lattitude", storesVOs.get(i).getLattitude());
                val.put("longitude", storesVOs.get(i).getLongitude());
                val.put("distance", storesVOs.get(i).getDistance());
                rowid = (int) sqliteDB.database.insert(
                        "storeaddress_mst", null, val);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (sqliteDB != null) {
                try {
                    sqliteDB.close();
                } catch (Exception e) {
                    sqliteDB = null;
                }
            }
        }
        return rowid;
    }

    /**
     * Returns all stored store addresses; an empty table or a failure gives an empty list.
     */
    public ArrayList<StoreAddressVO> getStoreAddressData(Context ictx) {
        sqliteDB = new SqliteDB(ictx);
        ArrayList<StoreAddressVO> resultset = new ArrayList<StoreAddressVO>();
        Cursor cursor = null;
        try {
            sqliteDB.open();
            cursor = sqliteDB.database.rawQuery(
                    "Select * from storeaddress_mst", null);
            cursor.moveToFirst();
            do {
                StoreAddressVO storesVO = new StoreAddressVO();

                storesVO.setPickup_id(cursor.getString(cursor.getColumnIndex("pickup_id")));
                storesVO.setStore_name(cursor.getString(cursor.getColumnIndex("store_name")));
                storesVO.setStreet(cursor.getString(cursor.getColumnIndex("street")));
                storesVO.setRegion_id(cursor.getString(cursor.getColumnIndex("region_id")));
                storesVO.setCountry_id(cursor.getString(cursor.getColumnIndex("country_id")));
                storesVO.setCity(cursor.getString(cursor.getColumnIndex("city")));
                storesVO.setPostcode(cursor.getString(cursor.getColumnIndex("postcode")));
                storesVO.setTelephone(cursor.getString(cursor.getColumnIndex("telephone")));
                storesVO.setEmail(cursor.getString(cursor.getColumnIndex("email")));
                storesVO.setCountry_name(cursor.getString(cursor.getColumnIndex("country_name")));
                storesVO.setRegion_name(cursor.getString(cursor.getColumnIndex("region_name")));
                storesVO.setLattitude(cursor.getString(cursor.getColumnIndex("lattitude")));
                storesVO.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
                storesVO.setDistance(cursor.getString(cursor.getColumnIndex("distance")));
                resultset.add(storesVO);
            } while (cursor.moveToNext());

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (sqliteDB != null) {
                try {
                    if (cursor != null) {
                        cursor.close();
                    }
                    sqliteDB.close();
                    sqliteDB = null;
                } catch (Exception e) {
                    sqliteDB = null;
                }
            }
        }
        return resultset;
    }


    /**
     * pickup_id is joined into the SQL as an int, and raw_id is filled from the same column, so
     * raw_id equals the pickup id. No match gives an empty list.
     */
    public ArrayList<StoreAddressVO> getStoreSingleAddressData(Context ictx, int pickup_id) {
        sqliteDB = new SqliteDB(ictx);
        ArrayList<StoreAddressVO> resultset = new ArrayList<StoreAddressVO>();
        Cursor cursor = null;
        try {
            sqliteDB.open();


            Utility.debugger("jvs store add..."+"Select * from storeaddress_mst where pickup_id = "+pickup_id);

            cursor = sqliteDB.database.rawQuery(
                    "Select * from storeaddress_mst where pickup_id = "+pickup_id, null);
            cursor.moveToFirst();
            do {
                StoreAddressVO storesVO = new StoreAddressVO();

                storesVO.setRaw_id(cursor.getInt(cursor.getColumnIndex("pickup_id")));
                storesVO.setPickup_id(cursor.getString(cursor.getColumnIndex("pickup_id")));
                storesVO.setTelephone(cursor.getString(cursor.getColumnIndex("telephone")));
                storesVO.setStreet(cursor.getString(cursor.getColumnIndex("street")));
                storesVO.setCity(cursor.getString(cursor.getColumnIndex("city")));
                storesVO.setRegion_name(cursor.getString(cursor.getColumnIndex("region_name")));
                storesVO.setCountry_name(cursor.getString(cursor.getColumnIndex("country_name")));
                storesVO.setCountry_id(cursor.getString(cursor.getColumnIndex("country_id")));
                storesVO.setRegion_id(cursor.getString(cursor.getColumnIndex("region_id")));
                storesVO.setEmail(cursor.getString(cursor.getColumnIndex("email")));
                storesVO.setStore_name(cursor.getString(cursor.getColumnIndex("store_name")));
                storesVO.setPostcode(cursor.getString(cursor.getColumnIndex("postcode")));
                storesVO.setLattitude(cursor.getString(cursor.getColumnIndex("lattitude")));
                storesVO.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
                storesVO.setDistance(cursor.getString(cursor.getColumnIndex("distance")));

                resultset.add(storesVO);
            } while (cursor.moveToNext());

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (sqliteDB != null) {
                try {
                    if (cursor != null) {
                        cursor.close();
                    }
                    sqliteDB.close();
                    sqliteDB = null;
                } catch (Exception e) {
                    sqliteDB = null;
                }
            }
        }
        return resultset;
    }

	private static final String COLUMN_COUPAN_SUPPLIER_ID = "supplier_id";
	private static final String COLUMN_COUPAN_PARAM_JSON = "param_json";

	private static final String TABLE_PAYMENTYPE_MST = "paymenttype_mst";
	private static final String COLUMN_PAYMENT_SUPPLIER_ID = "supplier_id";
	private static final String COLUMN_PAYMENT_PARAM_JSON = "param_json";

	private static final String COLUMN_SUPPLIER_ID = "supplier_id";
	private static final String COLUMN_STORE_NAME = "store_name";
	private static final String COLUMN_STORE_IMAGE = "store_image";
	private static final String COLUMN_IS_APPROVED = "is_approved";
	private static final String COLUMN_LOGIN_URL = "login_url";

	private static final String TABLE_SUPPLIER_LIST_MST = "supplierlist_item_mst";

	private static final String TABLE_ORDER_LIST_MST = "orderlist_item_mst";

	private static final String COLUMN_IMAGE_PATH = "image_path";
	private static final String COLUMN_SKU_ID = "sku_id";
	private static final String COLUMN_PRODUCT_NAME = "product_name";
	private static final String COLUMN_SUPPLIER_ID_ORDER = "supplier_id";
	private static final String COLUMN_USER_ID_ORDER = "userid";

	private static final String COLUMN_PRODUCT_ID = "product_id";
	private static final String COLUMN_PRODUCT_DETAIL_TYPE = "product_detail_type";

	/**
	 * Set by insertSingleOrderItem(Context, ProductVO, String) to read the stored supplier id.
	 */
	SharedPreferences mSharedPreferences;

	/**
	 * Looks up an order-list row by sku and returns it as a StoreProduct. No match returns null,
	 * and so does a null sku, which is rejected as a bind argument and caught.
	 */
	public StoreProduct getProductFromOrderListHome(Context mContext,
			String sku) {

		sqliteDB = new SqliteDB(mContext);

		Cursor mCursor = null;

		StoreProduct mStoreProduct = null;

		try {
			sqliteDB.open();

			String query = "Select * from " + TABLE_ORDER_LIST_MST + " where "
					+ COLUMN_SKU_ID + " = ?";

			String[] args = { sku };

			mCursor = sqliteDB.database.rawQuery(query, args);

			if (mCursor.getCount() > 0) {

				mStoreProduct = new StoreProduct();

				mCursor.moveToFirst();
				// Every matching row writes into the same StoreProduct, so only the last row's
				// values remain.
				do {

					mStoreProduct.setImgUrl(mCursor.getString(mCursor
							.getColumnIndex(COLUMN_IMAGE_PATH)));
					mStoreProduct.setSku(mCursor.getString(mCursor
							.getColumnIndex(COLUMN_SKU_ID)));
					mStoreProduct.setName(mCursor.getString(mCursor
							.getColumnIndex(COLUMN_PRODUCT_NAME)));
					mStoreProduct.setProduct_id(mCursor.getString(mCursor
							.getColumnIndex(COLUMN_PRODUCT_ID)));

					mStoreProduct.setProductDetailType(mCursor.getString(mCursor.getColumnIndex(COLUMN_PRODUCT_DETAIL_TYPE)));

				} while (mCursor.moveToNext());

			} else {
				mStoreProduct = null;
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (sqliteDB != null) {
				try {

					if (mCursor != null) {
						mCursor.close();
					}

					sqliteDB.close();
					sqliteDB = null;
				} catch (Exception e2) {
					sqliteDB = null;
				}
			}
		}
		return mStoreProduct;

	}

	/**
	 * Performs the same lookup as getProductFromOrderListHome, but fills a ProductVO; with several
	 * rows for the sku, the last one wins.
	 */
	public ProductVO getProductFromOrderList(Context mContext, String sku) {

		sqliteDB = new SqliteDB(mContext);

		Cursor mCursor = null;

		ProductVO mProductVO = null;

		try {
			sqliteDB.open();

			String query = "Select * from " + TABLE_ORDER_LIST_MST + " where "
					+ COLUMN_SKU_ID + " = ?";

			String[] args = { sku };

			mCursor = sqliteDB.database.rawQuery(query, args);

			if (mCursor.getCount() > 0) {

				mProductVO = new ProductVO();

				mCursor.moveToFirst();
				do {

					mProductVO.setImage(mCursor.getString(mCursor
							.getColumnIndex(COLUMN_IMAGE_PATH)));
					mProductVO.setSku(mCursor.getString(mCursor
							.getColumnIndex(COLUMN_SKU_ID)));
					mProductVO.setName(mCursor.getString(mCursor
							.getColumnIndex(COLUMN_PRODUCT_NAME)));
					mProductVO.setProduct_id(mCursor.getString(mCursor
							.getColumnIndex(COLUMN_PRODUCT_ID)));

					mProductVO.setProductdetailtype(mCursor.getString(mCursor.getColumnIndex(COLUMN_PRODUCT_DETAIL_TYPE)));

				} while (mCursor.moveToNext());

			} else {
				mProductVO = null;
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (sqliteDB != null) {
				try {

					if (mCursor != null) {
						mCursor.close();
					}

					sqliteDB.close();
					sqliteDB = null;
				} catch (Exception e2) {
					sqliteDB = null;
				}
			}
		}
		return mProductVO;

	}

	/**
	 * Clears orderlist_item_mst before the loop, so even an empty list empties it. The method runs
	 * one insert per list entry and returns the last insert's result, -1 for an empty list.
	 */
	public int insertOrderItem(Context mContext,
			ArrayList<Object> mProductVOs) {

		sqliteDB = new SqliteDB(mContext);

		int lastId = -1;

		try {
			sqliteDB.open();

			sqliteDB.database.delete(TABLE_ORDER_LIST_MST, null, null);

			for (int i = 0; i < mProductVOs.size(); i++) {
				ContentValues cv = new ContentValues();

				lastId = (int) sqliteDB.database.insert(TABLE_ORDER_LIST_MST,
						null, cv);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (sqliteDB != null) {
				try {
					sqliteDB.close();
				} catch (Exception e2) {
					sqliteDB = null;
				}
			}
		}
		return lastId;
	}

	/**
	 * Adds a product to the order list for user_id. When product_mst already knows the sku, the
	 * stored copy supplies the row and Tags.SUPPLIER_ID the supplier. Otherwise the caller's VO is
	 * used with the supplier id from shared preferences. The VO is then added to product_mst
	 * through insertCommanProducts, so the next call finds it. Returns the new rowid, or -1.
	 */
	public int insertSingleOrderItem(Context mContext, ProductVO mProductVO,
			String user_id) {

		// true when the product was found in the local products table
		boolean isAvi = false;

		int lastId = -1;

		// Cleared first because getProductFromDB below assigns and releases the shared field
		// itself; this method opens its own handle only after that call returns.
		sqliteDB = null;

		mSharedPreferences = mContext
				.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SUPPLIER_ID,
						Context.MODE_PRIVATE);

		// The preference falls back to Tags.SUPPLIER_ID when unset.
		mStringSupplierId = mSharedPreferences.getString(Tags.TAG_SUP_ID,
				Tags.SUPPLIER_ID);

		try {
			ProductVO mProductVOFromDB = getProductFromDB(mContext,
					mProductVO.getSku());

			if (mProductVOFromDB != null) {
				sqliteDB = new SqliteDB(mContext);
				sqliteDB.open();
				isAvi = true;
				ContentValues cv = new ContentValues();

				cv.put(COLUMN_SKU_ID, mProductVOFromDB.getSku());
				cv.put(COLUMN_PRODUCT_NAME, mProductVOFromDB.getName());
				cv.put(COLUMN_IMAGE_PATH,
						mProductVOFromDB.getImage());
				cv.put(COLUMN_SUPPLIER_ID_ORDER, Tags.SUPPLIER_ID);
				cv.put(COLUMN_PRODUCT_ID,
						mProductVOFromDB.getProduct_id());
				cv.put(COLUMN_USER_ID_ORDER, user_id);

				cv.put(COLUMN_PRODUCT_DETAIL_TYPE, mProductVOFromDB.getProductdetailtype());

				lastId = (int) sqliteDB.database.insert(TABLE_ORDER_LIST_MST,
						null, cv);
			} else {
				sqliteDB = new SqliteDB(mContext);
				sqliteDB.open();
				isAvi = false;
				ContentValues cv = new ContentValues();

				cv.put(COLUMN_SKU_ID, mProductVO.getSku());
				cv.put(COLUMN_PRODUCT_NAME, mProductVO.getName());
				cv.put(COLUMN_IMAGE_PATH, mProductVO.getImage());
				// The preference-based supplier applies only in this branch; the branch above
				// writes Tags.SUPPLIER_ID.
				cv.put(COLUMN_SUPPLIER_ID_ORDER, mStringSupplierId);
				cv.put(COLUMN_PRODUCT_ID, mProductVO.getProduct_id());
				cv.put(COLUMN_USER_ID_ORDER, user_id);

				cv.put(COLUMN_PRODUCT_DETAIL_TYPE, mProductVO.getProductdetailtype());

				lastId = (int) sqliteDB.database.insert(TABLE_ORDER_LIST_MST,
						null, cv);
			}

		} catch (Exception e) {
			e.printStackTrace();
			// A failure in either branch also counts as not found, so the product is then written
			// to product_mst even if it was already there.
			isAvi = false;
		} finally {
			if (sqliteDB != null) {
				try {
					sqliteDB.close();
					sqliteDB = null;
				} catch (Exception e2) {
					sqliteDB = null;
				}
			}
		}

		// Runs after the finally block has closed this method's handle, because
		// insertCommanProducts replaces the shared sqliteDB field with its own.
		if (!isAvi) {
			ArrayList<ProductVO> mArrayList = new ArrayList<ProductVO>(0);

			mArrayList.add(mProductVO);

			insertCommanProducts(mContext, mArrayList);
		}
		return lastId;
	}

	/**
	 * Stores only the first product of the order response; an empty product list throws on get(0)
	 * and returns -1. No userid is written.
	 */
	public int insertSingleOrderItem(Context mContext, GetOrderData mOrderData) {
		int lastId = -1;

		sqliteDB = new SqliteDB(mContext);

		try {
			sqliteDB.open();

			ContentValues cv = new ContentValues();

			cv.put(COLUMN_SKU_ID, mOrderData.getData().getProduct().get(0)
					.getSku());
			cv.put(COLUMN_PRODUCT_NAME, mOrderData.getData().getProduct()
					.get(0).getName());
			cv.put(COLUMN_IMAGE_PATH, mOrderData.getData().getProduct().get(0)
					.getImage());
			cv.put(COLUMN_SUPPLIER_ID_ORDER, mOrderData.getData().getProduct()
					.get(0).getSupplier_id());
			cv.put(COLUMN_PRODUCT_ID, mOrderData.getData().getProduct().get(0)
					.getProduct_id());

			cv.put(COLUMN_PRODUCT_DETAIL_TYPE, mOrderData.getData().getProduct()
					.get(0).getProduct_detail_type());

			lastId = (int) sqliteDB.database.insert(TABLE_ORDER_LIST_MST, null,
					cv);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (sqliteDB != null) {
				try {
					sqliteDB.close();
				} catch (Exception e2) {
					sqliteDB = null;
				}
			}
		}
		return lastId;
	}

	/**
	 * Reads every order-list row with its sku, name and image only, each flagged unavailable. An
	 * empty table makes the do-loop read throw, giving an empty list.
	 */
	public ArrayList<GetOrderData.ProductList> getOrderDataDisabled(
			Context mContext) {

		sqliteDB = new SqliteDB(mContext);

		ArrayList<GetOrderData.ProductList> mProducts = new ArrayList<GetOrderData.ProductList>();

		Cursor mCursor = null;

		try {
			sqliteDB.open();

			String query = "Select * from " + TABLE_ORDER_LIST_MST;

			mCursor = sqliteDB.database.rawQuery(query, null);

			mCursor.moveToFirst();
			do {

				GetOrderData.ProductList mOrderData = new GetOrderData.ProductList();
				mOrderData.setSku(mCursor.getString(mCursor
						.getColumnIndex(COLUMN_SKU_ID)));
				mOrderData.setName(mCursor.getString(mCursor
						.getColumnIndex(COLUMN_PRODUCT_NAME)));
				mOrderData.setImage(mCursor.getString(mCursor
						.getColumnIndex(COLUMN_IMAGE_PATH)));
				mOrderData.setIsAvailable(false);
				mProducts.add(mOrderData);

			} while (mCursor.moveToNext());

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (sqliteDB != null) {
				try {

					if (mCursor != null) {
						mCursor.close();
					}

					sqliteDB.close();
					sqliteDB = null;
				} catch (Exception e2) {
					sqliteDB = null;
				}
			}
		}
		return mProducts;
	}

	/**
	 * Replaces supplierlist_item_mst with the suppliers in the response. cart_url is not part of
	 * these rows, so any value set by setCartUrl is lost on each refresh and has to be set again
	 * afterwards. Returns the last rowid, or -1.
	 */
	public int insertSuppliers(Context mContext, GetSupplierData mSupplierData) {

		sqliteDB = new SqliteDB(mContext);

		int lastId = -1;

		try {
			sqliteDB.open();

			ContentValues cv = new ContentValues();

			// Every supplier is removed before the refill; an empty response leaves the table
			// empty and returns -1.
			sqliteDB.database.delete(TABLE_SUPPLIER_LIST_MST, null, null);

			for (int i = 0; i < mSupplierData.getData().getSupplier().size(); i++) {

				cv.put(COLUMN_SUPPLIER_ID, mSupplierData.getData()
						.getSupplier().get(i).getSupplier_id());
				cv.put(COLUMN_STORE_NAME, mSupplierData.getData().getSupplier()
						.get(i).getStore_name());
				cv.put(COLUMN_STORE_IMAGE, mSupplierData.getData()
						.getSupplier().get(i).getStore_image());
				cv.put(COLUMN_IS_APPROVED, mSupplierData.getData()
						.getSupplier().get(i).getIs_approved());
				cv.put(COLUMN_LOGIN_URL, mSupplierData.getData().getSupplier()
						.get(i).getLogin_url());

				lastId = (int) sqliteDB.database.insert(
						TABLE_SUPPLIER_LIST_MST, null, cv);

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (sqliteDB != null) {
				try {
					sqliteDB.close();
				} catch (Exception e) {
					sqliteDB = null;
				}
			}
		}
		return lastId;
	}

	/**
	 * Clears paymenttype_mst and stores one row holding the supplier id and the raw payment JSON
	 * that getPaymentTypes later parses. Returns the rowid, or -1.
	 */
	public int insertPaymentTypes(Context mContext, PaymentVO mPaymentVO) {

		sqliteDB = new SqliteDB(mContext);

		int lastId = -1;

		try {
			sqliteDB.open();

			// delete the previous payment type data
			sqliteDB.database.delete(TABLE_PAYMENTYPE_MST, null, null);

			ContentValues cv = new ContentValues();

			// The supplier id is bound as given. A null id is rejected as a bind argument after
			// the table was already cleared above, so the method returns -1 with no payment rows
			// left.
			sqliteDB.database.delete(TABLE_PAYMENTYPE_MST,
					COLUMN_PAYMENT_SUPPLIER_ID + " = ?",
					new String[] { mPaymentVO.getSupplierID() });

			cv.put(COLUMN_PAYMENT_SUPPLIER_ID, mPaymentVO.getSupplierID());
			cv.put(COLUMN_PAYMENT_PARAM_JSON, mPaymentVO.getParamJSON());

			lastId = (int) sqliteDB.database.insert(TABLE_PAYMENTYPE_MST, null,
					cv);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (sqliteDB != null) {
				try {
					sqliteDB.close();
				} catch (Exception e) {
					sqliteDB = null;
				}
			}
		}
		return lastId;
	}

	/**
	 * Clears coupan_mst and stores one row holding the supplier id and the raw coupon JSON read
	 * back by getCoupanCodes. Returns the rowid, or -1.
	 */
	public int insertCoupans(Context mContext, CoupanCode mCoupanCode) {

		sqliteDB = new SqliteDB(mContext);

		int lastId = -1;

		try {
			sqliteDB.open();

			// delete the previous coupon data
			sqliteDB.database.delete("coupan_mst", null, null);

			ContentValues cv = new ContentValues();

			cv.put(COLUMN_COUPAN_SUPPLIER_ID, mCoupanCode.getSupplierID());
			cv.put(COLUMN_COUPAN_PARAM_JSON, mCoupanCode.getParamJSON());

			lastId = (int) sqliteDB.database.insert("coupan_mst", null, cv);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (sqliteDB != null) {
				try {
					sqliteDB.close();
				} catch (Exception e) {
					sqliteDB = null;
				}
			}
		}
		return lastId;
	}

	/**
	 * Parses the supplier's stored payment JSON, which must hold a "payment_methods" array of
	 * objects with value, label and price. Returns null when there is no row. The PaymentVO is
	 * created before parsing, so invalid JSON or a missing key returns a PaymentVO with no types,
	 * JSON or supplier set.
	 */
	public PaymentVO getPaymentTypes(Context mContext, String supplierID) {
		PaymentVO mPaymentVO = null;

		sqliteDB = new SqliteDB(mContext);

		Cursor mCursor = null;

		try {
			sqliteDB.open();

			mCursor = sqliteDB.database.rawQuery("Select * from "
					+ TABLE_PAYMENTYPE_MST + " where "
					+ COLUMN_PAYMENT_SUPPLIER_ID + " = ?",
					new String[] { supplierID });

			if (mCursor != null && mCursor.getCount() > 0) {
				mCursor.moveToFirst();

				mPaymentVO = new PaymentVO();

				String mPayParam = mCursor.getString(mCursor
						.getColumnIndex(COLUMN_PAYMENT_PARAM_JSON));

				JSONObject mJsonObject = new JSONObject(mPayParam);

				JSONArray payment_methods = mJsonObject
						.getJSONArray("payment_methods");

				if (payment_methods != null) {

					ArrayList<PaymentTypeVO> mPaymentTypeVOs = new ArrayList<PaymentTypeVO>();

					// Each method object becomes one PaymentTypeVO, in array order.
					// {"payment_methods":[{"value":"cod","label":"Cash","price":"0"}]} gives a
					// single type with value "cod", label "Cash" and price "0".
					for (int i = 0; i < payment_methods.length(); i++) {
						PaymentTypeVO mPaymentTypeVO = new PaymentTypeVO();

						mPaymentTypeVO.setPaymentValue(((JSONObject) payment_methods
								.get(i)).getString("value"));
						mPaymentTypeVO.setPaymentLbl(((JSONObject) payment_methods
								.get(i)).getString("label"));

						mPaymentTypeVO.setPrice(((JSONObject) payment_methods
								.get(i)).getString("price"));

						

						// otp_verification_cod is optional; when it is absent, the type's OTP
						// field stays unset instead of aborting the parse.
						if (((JSONObject) payment_methods
								.get(i)).has("otp_verification_cod")) {

							mPaymentTypeVO
							.setOtp(((JSONObject) payment_methods.get(i))
									.getString("otp_verification_cod"));	

						}
						
						mPaymentTypeVOs.add(mPaymentTypeVO);
					}
					mPaymentVO.setParamJSON(mPayParam);
					mPaymentVO.setPaymentTypeVOs(mPaymentTypeVOs);
					mPaymentVO.setSupplierID(supplierID);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (sqliteDB != null) {
				try {
					if (mCursor != null) {
						mCursor.close();
					}
					sqliteDB.close();
					sqliteDB = null;
				} catch (Exception e) {
					sqliteDB = null;
				}
			}
		}
		return mPaymentVO;
	}

    /**
     * Reads the cart_url that setCartUrl stored for the supplier. Returns "" when the supplier row
     * is missing or the query fails, and null when the column holds NULL, for example right after
     * insertSuppliers refilled the table.
     */
    public String getCartUrl(Context context, String supplierId){
        sqliteDB = new SqliteDB(context);
        String CartUrl="";
        Cursor cursor = null;
        try {
            sqliteDB.open();
            cursor = sqliteDB.database.rawQuery("Select cart_url from supplierlist_item_mst where supplier_id = ?",
                    new String[]{String.valueOf(supplierId)});

            if(cursor!=null&&cursor.getCount()>0){
                cursor.moveToFirst();

                CartUrl=cursor.getString(cursor.getColumnIndex("cart_url"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if (sqliteDB != null) {
                try {
                    if (cursor != null)
                        cursor.close();

                    sqliteDB.close();
                    sqliteDB = null;
                } catch (Exception e1) {
                    sqliteDB = null;
                }
            }
        }

        return CartUrl;
    }


    /**
     * Parses coupons from the row saved by insertCoupans. The JSON must hold a "coupons" array
     * whose objects carry coupon_code and hidden_coupon_code, and the list is stored through
     * setPaymentTypeVOs. Returns null when there is no row; a parse failure returns a CoupanCode
     * with nothing set.
     */
    public CoupanCode getCoupanCodes(Context context, String supplierId){
        String paramJson;
        CoupanCode mObjCoupanCode=null;
        sqliteDB = new SqliteDB(context);
        Cursor cursor = null;

        try {
            sqliteDB.open();
            cursor = sqliteDB.database.rawQuery("Select * from coupan_mst where supplier_id = ?",
                    new String[]{String.valueOf(supplierId)});

            if(cursor!=null&&cursor.getCount()>0){
                cursor.moveToFirst();

                mObjCoupanCode=new CoupanCode();
                paramJson=cursor.getString(cursor.getColumnIndex("param_json"));

                JSONObject jObj = new JSONObject(paramJson);
                // getJSONArray throws when "coupons" is missing, which sends control to the catch
                // after mObjCoupanCode was created.
                JSONArray coupans = jObj.getJSONArray("coupons");

                if(coupans!=null){
                    ArrayList<CoupanVO> details=new ArrayList<>();

                    for (int j=0; j<coupans.length(); j++) {
                        CoupanVO arvVO=new CoupanVO();
                        arvVO.setCoupon_code(((JSONObject)coupans.get(j)).getString("coupon_code"));
                        arvVO.setHidden_coupon_code(((JSONObject)coupans.get(j)).getString("hidden_coupon_code"));

                        details.add(arvVO);
                    }
                    mObjCoupanCode.setParamJSON(paramJson);
                    mObjCoupanCode.setPaymentTypeVOs(details);
                    mObjCoupanCode.setSupplierID(supplierId);

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if (sqliteDB != null) {
                try {
                    if (cursor != null)
                        cursor.close();

                    sqliteDB.close();
                    sqliteDB = null;
                } catch (Exception e1) {
                    sqliteDB = null;
                }
            }
        }

        return mObjCoupanCode;
    }

    /**
     * Writes is_read for one notification and returns the number of rows changed: 0 when the id is
     * unknown, -1 on failure.
     */
    public long updateNotificationStatus(Context mContext, String notificationId, String str_is_read) {
        long l_rtn = -1;
        sqliteDB = new SqliteDB(mContext);
        try {
            sqliteDB.open();
            ContentValues values = new ContentValues();
            values.put("is_read", str_is_read);

            l_rtn = sqliteDB.database.update("notification_mst", values, "notification_id = ?",
                    new String[]{String.valueOf(notificationId)});

        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if (sqliteDB != null) {
                try {
                    sqliteDB.close();
                    sqliteDB = null;
                } catch (Exception e1) {
                    sqliteDB = null;
                }
            }
        }
        return l_rtn;
    }

    /**
     * Counts the notifications whose is_read equals "0", the same value insertNotifications counts
     * as unread. Returns 0 when there are none or on failure.
     */
    public int getUnreadNotifications(Context context){
        sqliteDB = new SqliteDB(context);
        int unReadCount = 0;
        Cursor cursor = null;
        try {
            sqliteDB.open();
            cursor = sqliteDB.database.rawQuery("Select * from notification_mst WHERE is_read =?", new String[]{"0"});

            if(cursor!=null&&cursor.getCount()>0){
                unReadCount=cursor.getCount();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if (sqliteDB != null) {
                try {
                    if (cursor != null)
                        cursor.close();

                    sqliteDB.close();
                    sqliteDB = null;
                } catch (Exception e1) {
                    sqliteDB = null;
                }
            }
        }

        return unReadCount;
    }

    /**
     * Updates cart_url of an existing supplier row and returns the number of rows changed. When
     * insertSuppliers has not stored the supplier, nothing is written and 0 is returned.
     */
    public long setCartUrl(Context context, String supplierId, String cartUrl){

        long l_rtn = -1;
        sqliteDB = new SqliteDB(context);
        try {
            sqliteDB.open();
            ContentValues values = new ContentValues();
            values.put("cart_url", cartUrl);

            l_rtn = sqliteDB.database.update("supplierlist_item_mst", values, "supplier_id = ?",
                    new String[]{String.valueOf(supplierId)});

        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if (sqliteDB != null) {
                try {
                    sqliteDB.close();
                    sqliteDB = null;
                } catch (Exception e1) {
                    sqliteDB = null;
                }
            }
        }

        return l_rtn;
    }

    /**
     * Deletes the cart rows matched on user, supplier, product and item_id. Among these methods,
     * only addOrUpdateMultipleItemToCart writes item_id. Returns the number of rows removed, or
     * -1.
     */
    public int deleteSingleCartItem(Context context, String userId, String supplierId, String productId, String itemId){
        sqliteDB = new SqliteDB(context);
        int cnt=-1;
        try {
            sqliteDB.open();
            cnt= sqliteDB.database.delete("cart_mst",
                    "uid = ? AND supplier_id = ? AND product_id = ? AND item_id = ?",
                    new String[]{String.valueOf(userId), String.valueOf(supplierId),
                            String.valueOf(productId), String.valueOf(itemId)});

        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if (sqliteDB != null) {
                try {

                    sqliteDB.close();

                } catch (Exception e1) {
                    sqliteDB = null;
                }
            }
        }

        return cnt;
    }

    /**
     * Deletes every order-list row carrying the product id from getProductid(), for all users. A
     * null id is rejected as a bind argument and returns -1.
     */
    public int deleteSingleItem(Context context, GetOrderData.ProductList productVO){
        sqliteDB = new SqliteDB(context);
        int cnt=-1;
        try {
            sqliteDB.open();
            cnt= sqliteDB.database.delete("orderlist_item_mst",
                    "product_id = ?", new String[]{productVO.getProductid()});

        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if (sqliteDB != null) {
                try {

                    sqliteDB.close();

                } catch (Exception e1) {
                    sqliteDB = null;
                }
            }
        }

        return cnt;
    }

    /**
     * Caches a server response in offline_mst, keyed by response id. A first save inserts the row
     * with the VO's priority. Each later save of the same id adds 1 to the stored priority and
     * replaces only the response, keeping query_params and page_id from the first save. Returns
     * the rowid on insert, the update count on a repeat, and -1 on failure or a null response id.
     */
    public long setResponseInDB(Context context, ResponseVO responseVO){
        sqliteDB = new SqliteDB(context);
        Cursor cursor = null;
        long rowId = -1;

        try {

            sqliteDB.open();
            cursor = sqliteDB.database.rawQuery("Select * from offline_mst WHERE response_id =?",
                    new String[]{responseVO.getResponseId()});

            if(cursor!=null&&cursor.getCount()>0){
                // Already cached: bump its priority and replace the stored response
                cursor.moveToFirst();

                // With a row first saved at priority 1 and then saved twice more, the priority
                // goes to 2 and then 3. A stored NULL reads as 0 and becomes 1.
                int priority=cursor.getInt(cursor.getColumnIndex("priority"));

                ContentValues values = new ContentValues();
                values.put("priority", (priority + 1));
                values.put("response", responseVO.getResponse());

                rowId = sqliteDB.database.update("offline_mst",
                        values, "response_id = ?", new String[]{responseVO.getResponseId()});
            }else {
                ContentValues values = new ContentValues();
                values.put("response_id", responseVO.getResponseId());
                values.put("query_params", responseVO.getRequestParams());
                values.put("page_id", responseVO.getPageId());
                values.put("response", responseVO.getResponse());
                values.put("priority", responseVO.getPriority());

                // First save: priority, request params and page id are stored as given.
                rowId = sqliteDB.database.insert("offline_mst", null, values);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (sqliteDB != null) {
                try {
                    if (cursor != null)
                        cursor.close();

                    sqliteDB.close();
                    sqliteDB = null;
                } catch (Exception e1) {
                    sqliteDB = null;
                }
            }
        }

        return rowId;
    }

    /**
     * Caches responses the same way as setResponseInDB, but in offline_home_mst, which the
     * clearing methods in this class leave untouched. getResponseFromDB_Home reads them back.
     */
    public long setResponseInDB_Home(Context context, ResponseVO responseVO){
        sqliteDB = new SqliteDB(context);
        Cursor cursor = null;
        long rowId = -1;

        try {

            sqliteDB.open();
            cursor = sqliteDB.database.rawQuery("Select * from offline_home_mst WHERE response_id =?",
                    new String[]{responseVO.getResponseId()});

            if(cursor!=null&&cursor.getCount()>0){
                // Already cached: bump its priority and replace the stored response
                cursor.moveToFirst();

                int priority=cursor.getInt(cursor.getColumnIndex("priority"));

                ContentValues values = new ContentValues();
                values.put("priority", (priority + 1));
                values.put("response", responseVO.getResponse());

                rowId = sqliteDB.database.update("offline_home_mst",
                        values, "response_id = ?", new String[]{responseVO.getResponseId()});
            }else {
                ContentValues values = new ContentValues();
                values.put("response_id", responseVO.getResponseId());
                values.put("query_params", responseVO.getRequestParams());
                values.put("page_id", responseVO.getPageId());
                values.put("response", responseVO.getResponse());
                values.put("priority", responseVO.getPriority());

                rowId = sqliteDB.database.insert("offline_home_mst", null, values);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (sqliteDB != null) {
                try {
                    if (cursor != null)
                        cursor.close();

                    sqliteDB.close();
                    sqliteDB = null;
                } catch (Exception e1) {
                    sqliteDB = null;
                }
            }
        }

        return rowId;
    }

    /**
     * Writes to offline_mst exactly like setResponseInDB, so both share the same rows and priority
     * count; getResponseListFromDB and getResponseFromDB read them back.
     */
    public long setListResponseInDB(Context context, ResponseVO responseVO){
        sqliteDB = new SqliteDB(context);
        Cursor cursor = null;
        long rowId = -1;

        try {

            sqliteDB.open();
            cursor = sqliteDB.database.rawQuery("Select * from offline_mst WHERE response_id =?",
                    new String[]{responseVO.getResponseId()});

            if(cursor!=null&&cursor.getCount()>0){
                // Already cached: bump its priority and replace the stored response
                cursor.moveToFirst();

                int priority=cursor.getInt(cursor.getColumnIndex("priority"));

                ContentValues values = new ContentValues();
                values.put("priority", (priority + 1));
                values.put("response", responseVO.getResponse());

                rowId = sqliteDB.database.update("offline_mst",
                        values, "response_id = ?", new String[]{responseVO.getResponseId()});
            }else {
                ContentValues values = new ContentValues();
                values.put("response_id", responseVO.getResponseId());
                values.put("query_params", responseVO.getRequestParams());
                values.put("page_id", responseVO.getPageId());
                values.put("response", responseVO.getResponse());
                values.put("priority", responseVO.getPriority());

                rowId = sqliteDB.database.insert("offline_mst", null, values);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (sqliteDB != null) {
                try {
                    if (cursor != null)
                        cursor.close();

                    sqliteDB.close();
                    sqliteDB = null;
                } catch (Exception e1) {
                    sqliteDB = null;
                }
            }
        }

        return rowId;
    }

	/**
	 * Returns the cached response for the id from offline_home_mst, or null when none exists or
	 * the query fails. Each row builds a fresh ResponseVO, so with several rows for one id the
	 * last row read is returned.
	 */
	public ResponseVO getResponseFromDB_Home(Context context, String response_id ) {
		sqliteDB = new SqliteDB(context);
		Cursor c = null;
		ResponseVO responseVO = null;
		try {
			sqliteDB.open();
			c = sqliteDB.database.rawQuery("Select * from offline_home_mst WHERE response_id = ?",
					new String[] { String.valueOf(response_id) });
			if (c != null) {
				if (c.getCount() > 0) {
					c.moveToFirst();
					do {
						responseVO = new ResponseVO();
						responseVO.setPageId(c.getString(c
								.getColumnIndex("page_id")));
						responseVO.setPriority(c.getInt(c
								.getColumnIndex("priority")));
						responseVO.setRequestParams(c.getString(c
								.getColumnIndex("query_params")));
						responseVO.setResponse(c.getString(c
								.getColumnIndex("response")));
						responseVO.setResponseId(c.getString(c
								.getColumnIndex("response_id")));
					} while (c.moveToNext());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (sqliteDB != null) {
				try {
					if (c != null) {
						c.close();
					}
					sqliteDB.close();
					sqliteDB = null;
				} catch (Exception e) {
					e.printStackTrace();
					sqliteDB = null;
				}
			}
		}
		return responseVO;
	}

	/**
	 * Reads offline_mst the way getResponseFromDB_Home reads offline_home_mst; null when the id is
	 * absent, and the last row when several match.
	 */
	public ResponseVO getResponseFromDB(Context context, String response_id ) {
		sqliteDB = new SqliteDB(context);
		Cursor c = null;
		ResponseVO responseVO = null;
		try {
			sqliteDB.open();
			c = sqliteDB.database.rawQuery("Select * from offline_mst WHERE response_id = ?",
					new String[] { String.valueOf(response_id) });
			if (c != null) {
				if (c.getCount() > 0) {
					c.moveToFirst();
					do {
						responseVO = new ResponseVO();
						responseVO.setPageId(c.getString(c
								.getColumnIndex("page_id")));
						responseVO.setPriority(c.getInt(c
								.getColumnIndex("priority")));
						responseVO.setRequestParams(c.getString(c
								.getColumnIndex("query_params")));
						responseVO.setResponse(c.getString(c
								.getColumnIndex("response")));
						responseVO.setResponseId(c.getString(c
								.getColumnIndex("response_id")));
					} while (c.moveToNext());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (sqliteDB != null) {
				try {
					if (c != null) {
						c.close();
					}
					sqliteDB.close();
					sqliteDB = null;
				} catch (Exception e) {
					e.printStackTrace();
					sqliteDB = null;
				}
			}
		}
		return responseVO;
	}

	/**
	 * Performs the same query on offline_mst as getResponseFromDB, so both return the same
	 * response for an id.
	 */
	public ResponseVO getResponseListFromDB(Context context, String responseId ) {
		sqliteDB = new SqliteDB(context);
		Cursor c = null;
		ResponseVO responseVO = null;
		try {
			sqliteDB.open();
			c = sqliteDB.database.rawQuery("Select * from offline_mst WHERE response_id = ?",
					new String[] { String.valueOf(responseId) });
			if (c != null) {
				if (c.getCount() > 0) {
					c.moveToFirst();
					do {
						responseVO = new ResponseVO();
						responseVO.setPageId(c.getString(c
								.getColumnIndex("page_id")));
						responseVO.setPriority(c.getInt(c
								.getColumnIndex("priority")));
						responseVO.setRequestParams(c.getString(c
								.getColumnIndex("query_params")));
						responseVO.setResponse(c.getString(c
								.getColumnIndex("response")));
						responseVO.setResponseId(c.getString(c
								.getColumnIndex("response_id")));
					} while (c.moveToNext());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (sqliteDB != null) {
				try {
					if (c != null) {
						c.close();
					}
					sqliteDB.close();
					sqliteDB = null;
				} catch (Exception e) {
					e.printStackTrace();
					sqliteDB = null;
				}
			}
		}
		return responseVO;
	}

	/**
	 * Returns the order-list rows, with those whose sku appears in the given list first. As many
	 * leading rows as the list has entries are flagged available. With list "'A','B'" and rows C,
	 * A, B, the order becomes A and B in either order, then C, and A and B are flagged. The count
	 * lines up only when each listed sku has exactly one row; a failure returns the rows read so
	 * far.
	 */
	public ArrayList<GetOrderData.ProductList> getSelectedOrderData(Context ctx,
													   CustomArrayList arrayListSkuId) {
		sqliteDB = new SqliteDB(ctx);
		Cursor c = null;
		ArrayList<GetOrderData.ProductList> listOrderData = new ArrayList<GetOrderData.ProductList>();

		try {
			int temp = 0;
			sqliteDB.open();
			// Rows whose sku is in the given list sort first
			String[] skuArgs = toSkuArgs(arrayListSkuId.toString());
			StringBuilder placeholders = new StringBuilder();
			for (int i = 0; i < skuArgs.length; i++) {
				if (i > 0) {
					placeholders.append(',');
				}
				placeholders.append('?');
			}
			// "sku_id not in (...)" evaluates to 0 for listed skus and 1 for the rest, so
			// ascending order puts the listed rows first. One placeholder per token passes the
			// skus as bound values.
			c = sqliteDB
					.database
					.rawQuery(
							"Select * from orderlist_item_mst order by sku_id not in ("
									+ placeholders + ")", skuArgs);
			c.moveToFirst();
			// Uses the same comma tokenizer on the same string as toSkuArgs, so spl equals the
			// number of bound skus.
			int spl = new StringTokenizer(arrayListSkuId.toString(), ",")
					.countTokens();
			for (int i = 0; i < c.getCount(); i++)
			{
				GetOrderData.ProductList modules = new GetOrderData.ProductList();
				// The first spl rows are flagged available; the sort above makes them the listed
				// skus when each listed sku has one row.
				if (temp < spl) {
					modules.setIsAvailable(true);
					temp++;
				} else {
					modules.setIsAvailable(false);
				}
				modules.setSku(c.getString(c.getColumnIndex("sku_id")));
				modules.setName(c.getString(c.getColumnIndex("product_name")));
				modules.setImage(c.getString(c.getColumnIndex("image_path")));
				listOrderData.add(modules);
				c.moveToNext();
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (sqliteDB != null) {
				try {
					if (c != null) {
						c.close();
					}
					sqliteDB.close();
					sqliteDB = null;
				} catch (Exception e) {
					sqliteDB = null;
				}
			}
		}

		return listOrderData;
	}

	/**
	 * Splits a comma-separated sku list into bind values. Tokens are trimmed, one pair of
	 * enclosing single quotes is removed, and doubled quotes inside are undone. For example, "'A',
	 * 'O''B', C" gives ["A", "O'B", "C"]. StringTokenizer skips empty tokens, so "A,,B" gives two
	 * values, and a sku containing a comma is split in two.
	 */
	private static String[] toSkuArgs(String list) {
		StringTokenizer tokenizer = new StringTokenizer(list, ",");
		String[] args = new String[tokenizer.countTokens()];
		for (int i = 0; i < args.length; i++) {
			String value = tokenizer.nextToken().trim();
			// Only a token of at least two characters that both starts and ends with a quote is
			// unquoted; a lone "'" stays as it is.
			if (value.length() >= 2 && value.startsWith("'") && value.endsWith("'")) {
				value = value.substring(1, value.length() - 1).replace("''", "'");
			}
			args[i] = value;
		}
		return args;
	}

	/**
	 * Deletes all order-list rows with the product id, for every user. Returns the number of rows
	 * removed, or -1.
	 */
	public int deleteSingleOrderItem(Context ctx, ProductVO product) {
		int val = -1;
		sqliteDB = new SqliteDB(ctx);
		try {
			sqliteDB.open();
			val = sqliteDB.database.delete("orderlist_item_mst",
					"product_id = ?", new String[] { product.getProduct_id()
					});
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (sqliteDB != null) {
				try {
					sqliteDB.close();
				} catch (Exception e) {
					sqliteDB = null;
				}
			}
		}
		return val;
	}

	/**
	 * Returns the number of order-list rows across all users. count(*) always yields one row, so 0
	 * comes back only for an empty table or a failure.
	 */
	public int getWishListCount(Context ctx) {
		sqliteDB = new SqliteDB(ctx);
		Cursor c = null;
		int count = 0;
		try {
			sqliteDB.open();
			c = sqliteDB.database
					.rawQuery(
							"Select count(*) COUNT from orderlist_item_mst",
							null);

			c.moveToFirst();
			count = c.getInt(c.getColumnIndex("COUNT"));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (sqliteDB != null) {
				try {
					if (c != null) {
						c.close();
					}
					sqliteDB.close();
					sqliteDB = null;
				} catch (Exception e) {
					sqliteDB = null;
				}

			}
		}
		return count;
	}

	/**
	 * Returns the product_id of every order-list row, for all users and suppliers, in table order;
	 * empty when the table is empty or the query fails.
	 */
	public ArrayList<String> getAllOrderItemProductId(Context ctx,
													  String screen) {
		ArrayList<String> listProductId = new ArrayList<String>();
		sqliteDB = new SqliteDB(ctx);
		Cursor c = null;
		try {
			sqliteDB.open();
			c = sqliteDB.database.rawQuery(
					"Select product_id from orderlist_item_mst", null);
			if (c != null) {
				if (c.getCount() > 0) {
					c.moveToFirst();
					do {
						listProductId.add(c.getString(c
								.getColumnIndex("product_id")));
					} while (c.moveToNext());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (sqliteDB != null) {
				try {
					if (c != null) {
						c.close();
					}
					sqliteDB.close();
					sqliteDB = null;
				} catch (Exception e) {
					sqliteDB = null;
				}

			}
		}
		return listProductId;
	}

	/**
	 * Returns the sku of every cart row, whatever its user or supplier, in table order.
	 */
	public ArrayList<String> getAllCartProductSku(Context ctx, String screen) {
		ArrayList<String> listProductId = new ArrayList<String>();
		sqliteDB = new SqliteDB(ctx);
		Cursor c = null;
		try {
			sqliteDB.open();
			c = sqliteDB.database.rawQuery(
					"Select sku from cart_mst", null);
			if (c != null) {
				if (c.getCount() > 0) {
					c.moveToFirst();
					do {
						listProductId.add(c.getString(c.getColumnIndex("sku")));
					} while (c.moveToNext());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (sqliteDB != null) {
				try {
					if (c != null) {
						c.close();
					}
					sqliteDB.close();
					sqliteDB = null;
				} catch (Exception e) {
					sqliteDB = null;
				}

			}
		}
		return listProductId;
	}

	/**
	 * Records a free-text search. When a row with these params already exists, its time_stamp is
	 * refreshed, which moves it to the top of getSearchItemNames; otherwise a new row is added for
	 * supplierId. Returns the number of rows updated or the new rowid, and -1 on failure.
	 */
	public int insertSimpleSearchParams(Context ctx, String searchText, String supplierId) {

		int val = -1;
		sqliteDB = new SqliteDB(ctx);
		ContentValues cv;
		Cursor c = null;
		try {
			cv = new ContentValues();
			sqliteDB.open();
			String query = "Select * from search_mst where params = ?";
			c = sqliteDB.database.rawQuery(query, new String[] { String.valueOf(searchText) });
			// The match ignores supplier_id, so text searched under one supplier is refreshed
			// rather than added again under another.
			if(c != null && c.getCount() > 0) {
				cv.put("time_stamp", System.currentTimeMillis());
				val = sqliteDB.database.update("search_mst", cv,
						"params = ?", new String[] { String.valueOf(searchText) });
			} else {
				cv.put("params", searchText);
				cv.put("supplier_id", supplierId);
				cv.put("time_stamp", System.currentTimeMillis());
				val = (int) sqliteDB.database
						.insert("search_mst", null, cv);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (sqliteDB != null) {
				try {
					if (c != null) {
						c.close();
					}
					sqliteDB.close();
					sqliteDB = null;
				} catch (Exception e) {
					sqliteDB = null;
				}

			}
		}
		return val;
	}

	   /**
	    * Records a search that led to a product, matching on params, sku and product_id. When a
	    * match exists, the values go through insertWithOnConflict with CONFLICT_REPLACE. That
	    * replaces a row only when the insert breaks a uniqueness constraint of search_mst; without
	    * one, it adds another row. Returns the insert's rowid, or -1.
	    */
	   public int insertSearchParams(Context context,String key_value,String supplier_id,String product_id, String sku){
	        int result_id = -1;
	        sqliteDB =new SqliteDB(context);
	        Cursor cursor = null;
	        try{
	            sqliteDB.open();
	            ContentValues values=new ContentValues();
	            // null values are bound as the text "null", as plain concatenation would give
	            cursor = sqliteDB.database.rawQuery("Select * from search_mst where params = ? and sku = ? and product_id = ?",
	                    new String[]{String.valueOf(key_value), String.valueOf(sku), String.valueOf(product_id)});

	            if(cursor != null && cursor.getCount() > 0){
	                values.put("params", key_value);
	                values.put("supplier_id", supplier_id);
	                values.put("time_stamp", System.currentTimeMillis());
	                values.put("product_id", product_id);
	                values.put("sku", sku);
	                result_id = (int) sqliteDB.database.insertWithOnConflict("search_mst", null,
	                        values, SQLiteDatabase.CONFLICT_REPLACE);
	            }else{
	                values.put("params", key_value);
	                values.put("supplier_id", supplier_id);
	                values.put("product_id", product_id);
	                values.put("sku", sku);
	                values.put("time_stamp", System.currentTimeMillis());
	                result_id = (int) sqliteDB.database.insert("search_mst", null,
	                        values);
	            }
	        }catch (Exception e){
	            e.printStackTrace();
	        }finally{
	            try {
	                if(sqliteDB != null){
	                    if(cursor != null){
	                        cursor.close();
	                    }
	                    sqliteDB.close();
	                    sqliteDB = null;
	                }
	            } catch (Exception e2) {
	                sqliteDB = null;
	            }			
	        }
	        return result_id;
	    }

	/**
	 * Replaces notification_mst with the response's notifications and returns how many have
	 * is_read "0". A null response or an empty list clears the table and returns 0. A notification
	 * with a null is_read throws after the earlier ones were stored, keeping those rows and the
	 * count reached so far.
	 */
	public int insertNotifications(Context context,GetNotificationData mstGetNotificationData) {
		int unread_count = 0;
		sqliteDB = new SqliteDB(context);
		try {
			sqliteDB.open();
			ContentValues contentvalues=new ContentValues();
			sqliteDB.database.delete("notification_mst", null, null);
			if(mstGetNotificationData != null && mstGetNotificationData.getData() != null && mstGetNotificationData.getData().getDetails() != null) {
				if (mstGetNotificationData.getData().getDetails().size() > 0) {
					for (int i = 0; i < mstGetNotificationData.getData().getDetails().size(); i++) {
						contentvalues.put("notification_id", mstGetNotificationData.getData().getDetails().get(i).getNotification_id());
						contentvalues.put("user_id", mstGetNotificationData.getData().getDetails().get(i).getUserid());
						contentvalues.put("supplier_id", mstGetNotificationData.getData().getDetails().get(i).getSupplier_id());
						contentvalues.put("message", mstGetNotificationData.getData().getDetails().get(i).getMessage());
						contentvalues.put("link", mstGetNotificationData.getData().getDetails().get(i).getLink());
						contentvalues.put("is_read", mstGetNotificationData.getData().getDetails().get(i).getIs_read());
						contentvalues.put("title", mstGetNotificationData.getData().getDetails().get(i).getTitle());
						contentvalues.put("created_date", mstGetNotificationData.getData().getDetails().get(i).getCreated_date());
						// Counts with the same "0" value that getUnreadNotifications queries for.
						if (mstGetNotificationData.getData().getDetails().get(i).getIs_read().equalsIgnoreCase("0")) {
							unread_count++;
						}
						sqliteDB.database.insert("notification_mst", null, contentvalues);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {
				if(sqliteDB != null){
					sqliteDB.close();
				}
			} catch (Exception e2) {
				sqliteDB = null;
			}
		}
		return unread_count;
	}
	   /**
	    * Returns all order-list rows in table order, with their supplier, product id and detail
	    * type. An empty table or a failure gives an empty list.
	    */
	   public ArrayList<GetOrderData.ProductList> getOrderData(Context context){
		   sqliteDB = new SqliteDB(context);
		   Cursor cursor = null;
		   ArrayList<GetOrderData.ProductList> arrayListStrings  = new ArrayList<GetOrderData.ProductList>();
		   try{
			   sqliteDB.open();
			   cursor = sqliteDB.database.rawQuery("Select * from orderlist_item_mst",null);
			   cursor.moveToFirst();
			   do {
				   GetOrderData.ProductList lists = new GetOrderData.ProductList();
				   lists.setSku(cursor.getString(cursor.getColumnIndex("sku_id")));
				   lists.setName(cursor.getString(cursor.getColumnIndex("product_name")));
				   lists.setImage(cursor.getString(cursor.getColumnIndex("image_path")));
				   lists.setSupplier_id(cursor.getString(cursor.getColumnIndex("supplier_id")));
				   lists.setProduct_id(cursor.getString(cursor.getColumnIndex("product_id")));
				   lists.setProduct_detail_type(cursor.getString(cursor.getColumnIndex("product_detail_type")));
				   arrayListStrings.add(lists);
			   } while (cursor.moveToNext());
		   }catch (Exception e){
			   e.printStackTrace();
		   }finally {
			   try {
				   if(sqliteDB != null){
					   if(cursor != null){
						   cursor.close();
					   }
					   sqliteDB.close();
					   sqliteDB = null;
				   }
			   } catch (Exception e2) {
				   sqliteDB = null;
			   }
		   }
		   return arrayListStrings;
	   }
	/**
	 * Returns all stored countries; the list is empty when the table is empty or unreadable.
	 */
	public ArrayList<GetCountryData.CountryDetail> getCountries(Context context){
		sqliteDB = new SqliteDB(context);
		Cursor cursor = null;
		ArrayList<GetCountryData.CountryDetail> arrayListStrings  = new ArrayList<GetCountryData.CountryDetail>();
		try{
			sqliteDB.open();
			cursor = sqliteDB.database.rawQuery("Select * from country_mst",null);
			cursor.moveToFirst();
			do {
				GetCountryData.CountryDetail countryDetail = new GetCountryData.CountryDetail();
				countryDetail.setCountry_id(cursor.getString(cursor.getColumnIndex("country_id")));
				countryDetail.setIso2_code(cursor.getString(cursor.getColumnIndex("iso2_code")));
				countryDetail.setIso3_code(cursor.getString(cursor.getColumnIndex("iso3_code")));
				countryDetail.setName(cursor.getString(cursor.getColumnIndex("name")));

				arrayListStrings.add(countryDetail);
			} while (cursor.moveToNext());
		}catch (Exception e){
			e.printStackTrace();
		}finally {
			try {
				if(sqliteDB != null){
					if(cursor != null){
						cursor.close();
					}
					sqliteDB.close();
					sqliteDB = null;
				}
			} catch (Exception e2) {
				sqliteDB = null;
			}
		}
		return arrayListStrings;
	}

	/**
	 * Returns the symbol of the currency whose base_currency is '1', as stored by
	 * insertCurrencyNew; "" when none is flagged. If several rows are flagged, the first row the
	 * query yields is used.
	 */
	public String getBaseCurrency(Context context){
		sqliteDB = new SqliteDB(context);
		Cursor cursor = null;
		String baseCurrency = "";
		try{
			sqliteDB.open();
			cursor = sqliteDB.database.rawQuery("Select currency_symbol from currency_mst where base_currency = '1'",null);
			if(cursor != null){
				if(cursor.getCount() > 0){
					cursor.moveToFirst();
					baseCurrency = cursor.getString(cursor.getColumnIndex("currency_symbol"));
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}finally {
			try {
				if(sqliteDB != null){
					if(cursor != null){
						cursor.close();
					}
					sqliteDB.close();
					sqliteDB = null;
				}
			} catch (Exception e2) {
				sqliteDB = null;
			}
		}
		return baseCurrency;
	}

	/**
	 * Returns all notifications in table order; the list is empty when there are none or on
	 * failure.
	 */
	public ArrayList<GetNotificationData.NotificationDetail> getNotificationData(Context context){
		sqliteDB = new SqliteDB(context);
		Cursor cursor = null;
		ArrayList<GetNotificationData.NotificationDetail> arrayListStrings  = new ArrayList<GetNotificationData.NotificationDetail>();
		try{
			sqliteDB.open();
			cursor = sqliteDB.database.rawQuery("Select * from notification_mst",null);
			cursor.moveToFirst();
			do {
				GetNotificationData.NotificationDetail notificationData = new GetNotificationData.NotificationDetail();
				notificationData.setNotification_id(cursor.getString(cursor.getColumnIndex("notification_id")));
				notificationData.setUserid(cursor.getString(cursor.getColumnIndex("user_id")));
				notificationData.setSupplier_id(cursor.getString(cursor.getColumnIndex("supplier_id")));
				notificationData.setMessage(cursor.getString(cursor.getColumnIndex("message")));
				notificationData.setLink(cursor.getString(cursor.getColumnIndex("link")));
				notificationData.setIs_read(cursor.getString(cursor.getColumnIndex("is_read")));
				notificationData.setTitle(cursor.getString(cursor.getColumnIndex("title")));
				notificationData.setCreated_date(cursor.getString(cursor.getColumnIndex("created_date")));

				arrayListStrings.add(notificationData);
			} while (cursor.moveToNext());
		}catch (Exception e){
			e.printStackTrace();
		}finally {
			try {
				if(sqliteDB != null){
					if(cursor != null){
						cursor.close();
					}
					sqliteDB.close();
					sqliteDB = null;
				}
			} catch (Exception e2) {
				sqliteDB = null;
			}
		}
		return arrayListStrings;
	}

	/**
	 * Appends products to product_mst in one transaction, without clearing the table. Returns true
	 * once the loop ends, even if single inserts failed. Returns false for a null or empty list,
	 * or when opening or beginning the transaction throws. insertSingleOrderItem uses it to
	 * remember products seen for the first time.
	 */
	public boolean insertCommanProducts(Context context,ArrayList<ProductVO> products) {
		boolean flag = false;
		if (products != null && products.size()>0){
			try {
				sqliteDB = new SqliteDB(context);
				sqliteDB.open();
				sqliteDB.database.beginTransaction();
				for (ProductVO product:products) {
					ContentValues values=new ContentValues();
					values.put("sku_id", product.getSku());
					values.put("image_path", product.getImage());
					values.put("product_name", product.getName());
					values.put("supplier_id", product.getSupplier_id());
					values.put("product_id", product.getProduct_id());
					values.put("product_detail_type", product.getProductdetailtype());
					try {
						sqliteDB.database.insert("product_mst", null,
								values);
					}catch (Exception e){
						e.printStackTrace();
					}
				}
				flag = true;
				sqliteDB.database.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				try {
					sqliteDB.database.endTransaction();
					sqliteDB.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return flag;
	}

	/**
	 * Replaces country_mst from maps keyed country_id, iso2_code, iso3_code and name; a missing
	 * key stores NULL. Returns true after the loop, and false for a null or empty list or a
	 * failure before the loop ends.
	 */
	public boolean insertCountryNew(Context context, ArrayList<HashMap<String, String>> c) {
		boolean flag=false;
		if (c != null && c.size()>0){
			try {
					sqliteDB = new SqliteDB(context);
					sqliteDB.open();
					// Runs before beginTransaction, so the delete is committed on its own. A
					// failure later in the method leaves the table empty rather than restoring the
					// old rows.
					sqliteDB.database.delete("country_mst", null, null);
					sqliteDB.database.beginTransaction();
					for (HashMap<String, String> item:c) {
						ContentValues values=new ContentValues();
						values.put("country_id", item.get("country_id"));
						values.put("iso2_code", item.get("iso2_code"));
						values.put("iso3_code", item.get("iso3_code"));
						values.put("name", item.get("name"));
						try {
							sqliteDB.database.insert("country_mst", null,
									values);
						}catch (Exception e){
							e.printStackTrace();
						}
					}
					flag = true;
					sqliteDB.database.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				try {
					sqliteDB.database.endTransaction();
					sqliteDB.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return flag;
	}

	/**
	 * Follows the same clear-then-fill pattern as insertCountryNew for phonecode_mst, with the
	 * keys id, phone_code, code, code3 and name. The delete again runs outside the transaction.
	 */
	public boolean insertPhoneCode(Context context, ArrayList<HashMap<String, String>> c) {
		boolean flag=false;
		if (c != null && c.size()>0){
			try {
				sqliteDB = new SqliteDB(context);
				sqliteDB.open();
				sqliteDB.database.delete("phonecode_mst", null, null);
				sqliteDB.database.beginTransaction();
				for (HashMap<String, String> item:c) {
					ContentValues values=new ContentValues();
					values.put("id", item.get("id"));
					values.put("phone_code", item.get("phone_code"));
					values.put("code", item.get("code"));
					values.put("code3", item.get("code3"));
					values.put("name", item.get("name"));
					try {
						sqliteDB.database.insert("phonecode_mst", null,
								values);
					}catch (Exception e){
						e.printStackTrace();
					}
				}
				flag = true;
				sqliteDB.database.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				try {
					sqliteDB.database.endTransaction();
					sqliteDB.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return flag;
	}

	/**
	 * Returns all phone codes; the list is empty when the table is empty or unreadable.
	 */
	public ArrayList<GetPhoneCodeData.PhonecodeDetail> getPhonecodes(Context ct) {
		ArrayList<GetPhoneCodeData.PhonecodeDetail> phoneCodeList = new ArrayList<>();

		sqliteDB = new SqliteDB(ct);
		Cursor c = null;
		try {
			sqliteDB.open();
			c = sqliteDB.database.rawQuery("Select * from phonecode_mst", null);
			c.moveToFirst();
			do {
				GetPhoneCodeData.PhonecodeDetail phonecodeDetail = new GetPhoneCodeData.PhonecodeDetail();
				phonecodeDetail.setId(c.getString(c.getColumnIndex("id")));
				phonecodeDetail.setCode(c.getString(c.getColumnIndex("code")));
				phonecodeDetail.setCode3(c.getString(c.getColumnIndex("code3")));
				phonecodeDetail.setName(c.getString(c.getColumnIndex("name")));
				phonecodeDetail.setPhone_code(c.getString(c.getColumnIndex("phone_code")));

				phoneCodeList.add(phonecodeDetail);
			} while (c.moveToNext());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (sqliteDB != null) {
				try {
					if (c != null) {
						c.close();
					}
					sqliteDB.close();
					sqliteDB = null;
				} catch (Exception e) {
					sqliteDB = null;
				}
			}
		}

		return phoneCodeList;
	}

	/**
	 * Applies the clear-then-fill pattern to currency_mst, with the delete outside the
	 * transaction. getBaseCurrency later finds the row whose base_currency value is "1".
	 */
	public boolean insertCurrencyNew(Context ct, ArrayList<HashMap<String, String>> currencyList) {
		boolean isSuccessful = false;
		Utility.debugger("jvs insertCurrencyNew.....");
		if (currencyList != null && currencyList.size() > 0) {
			try {
				sqliteDB = new SqliteDB(ct);
				sqliteDB.open();
				sqliteDB.database.delete("currency_mst", null, null);

				sqliteDB.database.beginTransaction();
				for (HashMap<String, String> currencyDetail:currencyList) {
					ContentValues initialValues = new ContentValues();
					initialValues.put("currency", currencyDetail.get("currency"));
					initialValues.put("currency_name", currencyDetail.get("currency_name"));
					initialValues.put("currency_rate", currencyDetail.get("currency_rate"));
					initialValues.put("currency_symbol", currencyDetail.get("currency_symbol"));
					initialValues.put("base_currency", currencyDetail.get("base_currency"));
					initialValues.put("iso2_code", currencyDetail.get("iso2_code"));


					try {
						sqliteDB.database.insert("currency_mst", null, initialValues);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				isSuccessful = true;
				sqliteDB.database.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					sqliteDB.database.endTransaction();
					sqliteDB.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		Utility.debugger("jvs insertCurrencyNew isSuccessful....." + isSuccessful);
		return isSuccessful;
	}

	/**
	 * Returns all currencies in table order; the list is empty for an empty table or a failure.
	 */
	public ArrayList<GetCurrencyData.CurrencyDetail> getCurrencies(Context ct) {
		ArrayList<GetCurrencyData.CurrencyDetail> curerencyList = new ArrayList<>();

		sqliteDB = new SqliteDB(ct);
		Cursor c = null;
		try {
			sqliteDB.open();
			c = sqliteDB.database.rawQuery("Select * from currency_mst", null);
			c.moveToFirst();
			do {
				GetCurrencyData.CurrencyDetail currencyDetail = new GetCurrencyData.CurrencyDetail();
				currencyDetail.setCurrency(c.getString(c.getColumnIndex("currency")));
				currencyDetail.setCurrency_name(c.getString(c.getColumnIndex("currency_name")));
				currencyDetail.setCurrency_rate(c.getString(c.getColumnIndex("currency_rate")));
				currencyDetail.setCurrency_symbol(c.getString(c.getColumnIndex("currency_symbol")));
				currencyDetail.setBase_currency(c.getString(c.getColumnIndex("base_currency")));
				currencyDetail.setIso2_code(c.getString(c.getColumnIndex("iso2_code")));

				curerencyList.add(currencyDetail);
			} while (c.moveToNext());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (sqliteDB != null) {
				try {
					if (c != null) {
						c.close();
					}
					sqliteDB.close();
					sqliteDB = null;
				} catch (Exception e) {
					sqliteDB = null;
				}
			}
		}

		return curerencyList;
	}

	/**
	 * Appends ProductDetailVOs to product_mst the way insertCommanProducts appends ProductVOs,
	 * under one transaction and with the same true/false rules.
	 */
	public boolean insertCommanProductsNew(Context ct, ArrayList<ProductDetailVO> commanProductList){
		boolean isSuccessful = false;
		if (commanProductList != null && commanProductList.size() > 0) {
			try {
				sqliteDB = new SqliteDB(ct);
				sqliteDB.open();
				sqliteDB.database.beginTransaction();
				for (ProductDetailVO productDetail : commanProductList) {
					ContentValues initialValues = new ContentValues();
					initialValues.put("sku_id", productDetail.getSku());
					initialValues.put("image_path", productDetail.getImage());
					initialValues.put("product_name", productDetail.getProduct_name());
					initialValues.put("supplier_id", productDetail.getSupplierId());
					initialValues.put("product_id", productDetail.getProductId());
					initialValues.put("product_detail_type", productDetail.getProductdetailtype());

					try {
						sqliteDB.database.insert("product_mst", null, initialValues);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				isSuccessful = true;

				sqliteDB.database.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					sqliteDB.database.endTransaction();
					sqliteDB.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return isSuccessful;
	}
	/**
	 * Looks a product up in product_mst by sku. Rows are copied into one VO, so with duplicate
	 * skus, which the appending insert methods can create, the last row read wins. Returns null
	 * for no match, a null sku or a failure.
	 */
	public ProductVO getProductFromDB(Context ct, String skuId) {

		ProductVO productVO = null;
		sqliteDB = new SqliteDB(ct);
		Cursor c = null;
		try {
			sqliteDB.open();
			String[] selectionArgs = {skuId};

			c = sqliteDB.database.rawQuery("Select * from product_mst where sku_id = ?",  selectionArgs);
			if (c.getCount() > 0) {
				productVO = new ProductVO();
				c.moveToFirst();
				do {

					productVO.setImage(c.getString(c.getColumnIndex("image_path")));
					productVO.setSku(c.getString(c.getColumnIndex("sku_id")));
					productVO.setName(c.getString(c.getColumnIndex("product_name")));
					productVO.setSupplier_id(c.getString(c.getColumnIndex("supplier_id")));
					productVO.setProduct_id(c.getString(c.getColumnIndex("product_id")));
					productVO.setProductdetailtype(c.getString(c.getColumnIndex("product_detail_type")));
				} while (c.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (sqliteDB != null) {
				try {
					if (c != null) {
						c.close();
					}
					sqliteDB.close();
					sqliteDB = null;
				} catch (Exception e) {
					sqliteDB = null;
				}
			}
		}

		return productVO;
	}

	/**
	 * Performs the same product_mst lookup as getProductFromDB, returning a ProductDetailVO; the
	 * last matching row wins.
	 */
	public ProductDetailVO getProductFromDBNew(Context ct, String skuId){

		ProductDetailVO productDetailVO = null;
		sqliteDB = new SqliteDB(ct);
		Cursor c = null;
		try {
			sqliteDB.open();
			String[] selectionArgs = {skuId};

			c = sqliteDB.database.rawQuery("Select * from product_mst where sku_id = ?",  selectionArgs);
			if (c.getCount() > 0) {
				productDetailVO = new ProductDetailVO();
				c.moveToFirst();
				do {

					productDetailVO.setImage(c.getString(c.getColumnIndex("image_path")));
					productDetailVO.setSku(c.getString(c.getColumnIndex("sku_id")));
					productDetailVO.setProduct_name(c.getString(c.getColumnIndex("product_name")));
					productDetailVO.setSupplierId(c.getString(c.getColumnIndex("supplier_id")));
					productDetailVO.setProductId(c.getString(c.getColumnIndex("product_id")));
					productDetailVO.setProductdetailtype(c.getString(c.getColumnIndex("product_detail_type")));
				} while (c.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (sqliteDB != null) {
				try {
					if (c != null) {
						c.close();
					}
					sqliteDB.close();
					sqliteDB = null;
				} catch (Exception e) {
					sqliteDB = null;
				}
			}
		}

		return productDetailVO;
	}

	/**
	 * Returns the stored suppliers sorted by store_name ascending; the list is empty when there
	 * are none or on failure.
	 */
	public ArrayList<GetSupplierData.SupplierList> getSupplierData(Context ct) {
		ArrayList<GetSupplierData.SupplierList> supplierList = new ArrayList<>();

		sqliteDB = new SqliteDB(ct);
		Cursor c = null;
		try {
			sqliteDB.open();
			String query = "Select * from supplierlist_item_mst order by store_name ASC";
			c = sqliteDB.database.rawQuery(query, null);
			c.moveToFirst();
			do {
				GetSupplierData.SupplierList supplier = new GetSupplierData.SupplierList();
				supplier.setSupplier_id(c.getString(c.getColumnIndex("supplier_id")));
				supplier.setStore_name(c.getString(c.getColumnIndex("store_name")));
				supplier.setStore_image(c.getString(c.getColumnIndex("store_image")));
				supplier.setIs_approved(c.getString(c.getColumnIndex("is_approved")));
				supplier.setLogin_url(c.getString(c.getColumnIndex("login_url")));

				supplierList.add(supplier);
			} while (c.moveToNext());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (sqliteDB != null) {
				try {
					if (c != null) {
						c.close();
					}
					sqliteDB.close();
					sqliteDB = null;
				} catch (Exception e) {
					sqliteDB = null;
				}
			}
		}
		return supplierList;
	}
	/**
	 * Returns the sku_id of every order-list row. The count check avoids the empty-cursor read, so
	 * an empty table gives an empty list without an exception.
	 */
	public ArrayList<String> getOrderlistProductSKU(Context ct) {
		ArrayList<String> orderList = new ArrayList<>(0);

		sqliteDB = new SqliteDB(ct);
		Cursor c = null;
		try {
			sqliteDB.open();
			String query = "Select sku_id from orderlist_item_mst";
			c = sqliteDB.database.rawQuery(query, null);
			if (c.getCount() > 0) {
				c.moveToFirst();
				do {

					orderList.add(c.getString(c.getColumnIndex("sku_id")));
				} while (c.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (sqliteDB != null) {
				try {
					if (c != null) {
						c.close();
					}
					sqliteDB.close();
					sqliteDB = null;
				} catch (Exception e) {
					sqliteDB = null;
				}
			}
		}

		return orderList;
	}

}
