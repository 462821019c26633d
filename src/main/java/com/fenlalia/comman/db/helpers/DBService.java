package com.fenlalia.comman.db.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.vos.HomeCategoryTypeVO;
import com.fenlalia.vos.HomeCategoryVO;
import com.fenlalia.vos.ProductDetailVO;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each public method opens its own SqliteDB on the shared sqliteDB field and closes it before
 * returning.
 */
public class DBService {

	SharedPreferences preferences;

	private SqliteDB sqliteDB;


	public static final String PARAM_CATEGORY_ID = "category_id";
	public static final String PARAM_CATEGORY_NAME = "category_name";;

	public static final String PARAM_CART_STATUS = "status";
	public static final String PARAM_CART_MSG = "msg";

	private static final String PARAM_COUPANS = "coupons";
	private static final String PARAM_COUPAN_CODE = "coupon_code";
	private static final String PARAM_HIDDEN_COUPAN_CODE = "hidden_coupon_code";

	private String mStringSupplierId = "";


	private static final String PRICE = "price";
	private static final String OTP = "otp_verification_cod";
	private static final String INFO = "info";
	private static final String LABEL = "label";
	private static final String VALUE = "value";

	/**
	 * Sets qty on matching cart_mst rows for one user and supplier. Returns the row count of the
	 * last update only, or -1 when cartList is null or empty.
	 */
	public int updateCartQuantity(Context context, ArrayList<ProductDetailVO> cartList, String uid,
	                              String attributeString, String supplierId) {
	
		int updateCount = -1; 
		if (cartList != null && cartList.size() > 0) {
			try {
				sqliteDB = new SqliteDB(context);
				sqliteDB.open();
				// All item updates share one transaction. endTransaction in the finally block
				// commits only if setTransactionSuccessful was reached; otherwise it rolls back.
				sqliteDB.database.beginTransaction();
				for(ProductDetailVO vo : cartList) {
					ContentValues values = new ContentValues();
					values.put("qty", vo.getSelectedQuantity());
					// A failing item is logged and skipped, so the remaining items still run and
					// the transaction can still commit.
					try {
						// Items with a package id are matched on selected_pack_id. Items without
						// one are matched on attribute_string, and the same attributeString
						// applies to every such item in the list.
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
		return updateCount;
	}

	/**
	 * Returns store_image from the first matching row, or an empty string when there is no row or
	 * the query fails.
	 */
	public String getSupplierImageURL(Context context, String supplierId) {
		String imageUrl = "";
		sqliteDB = new SqliteDB(context);
		Cursor cursor = null;
		try {
			sqliteDB.open();
			cursor = sqliteDB.database.rawQuery("Select store_image from supplierlist_item_mst where supplier_id = ?",
					new String[] { String.valueOf(supplierId) });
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
			// Every row is deleted, for all suppliers, so the table holds at most this one
			// category set afterwards.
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
	 * Returns option_total from the first matching row, 0 when there is no row, and -1 when the
	 * query throws.
	 */
	public int getOptionTotal(Context context, String magentoProductId) {
	
		int total = -1; Cursor cursor;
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
				total = 0;
				Utility.debugger("jvs total else..." + total);
			}
		}catch (Exception e) {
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
					for(int i=0;i<jsonArray.length();i++){
						HomeCategoryTypeVO categoryTypeVO = new HomeCategoryTypeVO();
						categoryTypeVO.setCategoryName(((JSONObject)jsonArray.get(i)).getString("category_name"));
						categoryTypeVO.setCategoryId(((JSONObject)jsonArray.get(i)).getString("category_id"));
						Utility.debugger("jvs cat name..." + ">>" + ((JSONObject)jsonArray.get(i)).getString("category_name"));
						homeCategoryTypeVOs.add(categoryTypeVO);
					}
					categories.setParamJSON(paramJSON);
					categories.setHomeCategoryTypeVOs(homeCategoryTypeVOs);
					categories.setSupplierID(mStringSupplierId);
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

}
