package com.fenlalia.comman.db.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.vos.ProductDetailVO;
import com.fenlalia.vos.SearchParamVO;
import com.fenlalia.vos.StoreProduct;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Each method opens its own SqliteDB into the shared field and closes it before returning, so no
 * connection outlives a call. Exceptions are printed and turned into the method's default return
 * value.
 */
public class DBService {

	private SqliteDB sqliteDB;
	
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
			// A row for the same product, supplier and user means the item is already in the cart,
			// so its quantity is raised. Otherwise a new row is inserted.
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
					// An empty magento id falls back to the product id, so the column is always
					// filled in. A null id throws here, and the method returns -1.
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
					// Only qty changes for an existing row. The increment runs in SQL, so each
					// call adds one without reading the stored count first, e.g. 3 becomes 4.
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
					// insert returns the new row id or -1. Any successful id is mapped to 2, so
					// callers only ever see 1, 2 or -1.
					id = (int) sqliteDB.database.insert(
							"cart_mst", null, values);
					if (id != -1) {
						id = 2;
					}
				}
		} catch (Exception e) {
			e.printStackTrace();
			id = -1;
		} finally {
			// The cursor is closed before the database. The field is cleared so that the next call
			// opens its own connection.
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
	 * Counts cart rows for the supplier and user, not summed quantities. Returns -1, not 0, when
	 * there are no rows or the query fails.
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
		// Stays 0 when the table is empty or the query fails.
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
		// A null or empty list returns -1 without opening the database.
		if (cartItems != null && cartItems.size() > 0) {
				try {
					sqliteDB = new SqliteDB(context);
					sqliteDB.open();
					// All inserts share one transaction, so they are written together when it
					// ends.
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
						// ContentValues keeps the last value per key, so this package price
						// replaces the each-price put above. The repeated image_url and type_id
						// puts write the same values again.
						values.put("price",product.getSelectedPackagePrice());
						values.put("discount", product.getDiscount());
						values.put("special_price",product.getSpecialPrice());
						values.put("max_qty", product.getMaximumQty());
						values.put("available_stock",product.getAvailableStock());
						values.put("item_id", product.getItemId());
						values.put("type_id",product.getTypeId());
						values.put("option_total",product.getCustonoptionPrice());
						values.put("option_string",product.getOptionstring());

						// Non-configurable items store an empty attribute_options string.
						if (product.isConfigurable()) {
							values.put("attribute_lbl",product.getAttributeLableJSON());
							values.put("attribute_options",product.getAttributeOptionJSON());
							
						} else {
							values.put("attribute_lbl",product.getAttributeLableJSON());
							values.put("attribute_options", "");
						}
						values.put("attribute_string",product.getAttribute_string());
						// A failing row is caught here so the loop goes on and the transaction is
						// still committed for the other rows. success keeps only the last insert's
						// result, so an earlier failed row does not show in the return value.
						try {
							success = (int) sqliteDB.database.insert("cart_mst",null,values);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					sqliteDB.database.setTransactionSuccessful();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					try {
						// endTransaction commits only if setTransactionSuccessful was reached.
						// Otherwise every insert in this call is rolled back.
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
		// Returns the number of deleted rows, 0 when no address matches, and -1 on failure.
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
			// Matches the stored params text exactly, so every search row with that text is
			// removed, whatever its supplier.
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
			// With no ORDER BY, the row returned is whichever one SQLite yields first. The id
			// stays 0 when the table is empty or the query fails.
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
			// On an empty result moveToFirst leaves the cursor before any row, so the first read
			// throws and the catch returns the empty list. Rows come newest first because of the
			// time_stamp desc order.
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
					// Only the first matching row's login_url is used. The url stays empty when no
					// row matches or the query fails.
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

}
