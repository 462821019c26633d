package com.fenlalia.comman.db.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenlalia.comman.services.gsonvo.GetCountryData;
import com.fenlalia.comman.services.gsonvo.GetNotificationData;
import com.fenlalia.comman.services.gsonvo.GetOrderData;
import com.fenlalia.vos.ProductVO;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Every method opens its own SqliteDB, stores it in this shared field and closes it before
 * returning, so no connection outlives a call.
 */
public class DBService {

	private SqliteDB sqliteDB;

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

	            // Both branches insert a new row. On a match, CONFLICT_REPLACE deletes any row
	            // that clashes on a unique key before inserting, so a repeated search gets a fresh
	            // time_stamp rather than failing.
	            if(cursor != null && cursor.getCount() > 0){
	                values.put("params", key_value);
	                values.put("supplier_id", supplier_id);
	                values.put("time_stamp", System.currentTimeMillis());
	                values.put("product_id", product_id);
	                values.put("sku", sku);
	                // The row id is cast to int. It is -1 when the insert fails or an exception is
	                // caught.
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

	public int insertNotifications(Context context,GetNotificationData mstGetNotificationData) {
		int unread_count = 0;
		sqliteDB = new SqliteDB(context);
		try {
			sqliteDB.open();
			// One ContentValues is reused for every row. This is safe because each iteration
			// overwrites all eight keys.
			ContentValues contentvalues=new ContentValues();
			// The table is cleared before the null checks, so a null or empty response leaves it
			// empty. It then mirrors only the latest response.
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
						// Only an is_read of "0" counts as unread, in any letter case. A null
						// is_read throws and ends the loop, so rows inserted before it stay and
						// the count covers only them.
						if (mstGetNotificationData.getData().getDetails().get(i).getIs_read().equalsIgnoreCase("0")) {
							unread_count++;
						}
						// There is no transaction, so each notification row commits on its own.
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
	    * Reads orderlist_item_mst, not the product_mst table filled by insertCommanProducts. The
	    * sku_id column maps to sku.
	    */
	   public ArrayList<GetOrderData.ProductList> getOrderData(Context context){
		   sqliteDB = new SqliteDB(context);
		   Cursor cursor = null;
		   ArrayList<GetOrderData.ProductList> arrayListStrings  = new ArrayList<GetOrderData.ProductList>();
		   try{
			   sqliteDB.open();
			   cursor = sqliteDB.database.rawQuery("Select * from orderlist_item_mst",null);
			   // On an empty table the first getString throws. The exception is caught and an
			   // empty list is returned.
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
	public ArrayList<GetCountryData.CountryDetail> getCountries(Context context){
		sqliteDB = new SqliteDB(context);
		Cursor cursor = null;
		ArrayList<GetCountryData.CountryDetail> arrayListStrings  = new ArrayList<GetCountryData.CountryDetail>();
		try{
			sqliteDB.open();
			cursor = sqliteDB.database.rawQuery("Select * from country_mst",null);
			// As in getOrderData, an empty table ends in the catch and gives an empty list.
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
	 * Returns "" when no row has base_currency '1', and the first row's symbol when several do.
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

	public ArrayList<GetNotificationData.NotificationDetail> getNotificationData(Context context){
		sqliteDB = new SqliteDB(context);
		Cursor cursor = null;
		ArrayList<GetNotificationData.NotificationDetail> arrayListStrings  = new ArrayList<GetNotificationData.NotificationDetail>();
		try{
			sqliteDB.open();
			cursor = sqliteDB.database.rawQuery("Select * from notification_mst",null);
			// An empty table throws here and yields an empty list.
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
	 * A null or empty list returns false without opening the database. Rows are appended, because
	 * nothing is deleted first.
	 */
	public boolean insertCommanProducts(Context context,ArrayList<ProductVO> products) {
		boolean flag = false;
		if (products != null && products.size()>0){
			try {
				sqliteDB = new SqliteDB(context);
				sqliteDB.open();
				// All inserts commit together on setTransactionSuccessful. An exception before it
				// rolls every row back.
				sqliteDB.database.beginTransaction();
				for (ProductVO product:products) {
					ContentValues values=new ContentValues();
					values.put("sku_id", product.getSku());
					values.put("image_path", product.getImage());
					values.put("product_name", product.getName());
					values.put("supplier_id", product.getSupplier_id());
					values.put("product_id", product.getProduct_id());
					values.put("product_detail_type", product.getProductdetailtype());
					// A failing row is skipped so the rest still commit. flag is still true, so
					// true does not mean every row was stored.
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

	public boolean insertCountryNew(Context context, ArrayList<HashMap<String, String>> c) {
		boolean flag=false;
		if (c != null && c.size()>0){
			try {
					sqliteDB = new SqliteDB(context);
					sqliteDB.open();
					// The delete runs before beginTransaction, so it commits even when the later
					// inserts roll back, which can leave the table empty.
					sqliteDB.database.delete("country_mst", null, null);
					sqliteDB.database.beginTransaction();
					for (HashMap<String, String> item:c) {
						ContentValues values=new ContentValues();
						// A missing map key stores a null column value.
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

	public boolean insertPhoneCode(Context context, ArrayList<HashMap<String, String>> c) {
		boolean flag=false;
		if (c != null && c.size()>0){
			try {
				sqliteDB = new SqliteDB(context);
				sqliteDB.open();
				// As in insertCountryNew, the delete is outside the transaction and commits on its
				// own.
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
	   

}
