package com.fenlalia.comman.db.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import com.fenlalia.comman.services.gsonvo.GetCurrencyData;
import com.fenlalia.comman.services.gsonvo.GetPhoneCodeData;
import com.fenlalia.comman.services.gsonvo.GetSupplierData;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.vos.ProductDetailVO;
import com.fenlalia.vos.ProductVO;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Each method opens its own SqliteDB connection on the shared field and closes it before
 * returning, so no connection is held between calls.
 */
public class DBService {

	private SqliteDB sqliteDB;

	/**
	 * Returns every row of phonecode_mst, in table order, as new detail objects.
	 */
	public ArrayList<GetPhoneCodeData.PhonecodeDetail> getPhonecodes(Context ct) {
		ArrayList<GetPhoneCodeData.PhonecodeDetail> phoneCodeList = new ArrayList<>();

		sqliteDB = new SqliteDB(ct);
		Cursor c = null;
		try {
			sqliteDB.open();
			c = sqliteDB.database.rawQuery("Select * from phonecode_mst", null);
			// On an empty table, moveToFirst fails and the first getString throws; the catch
			// swallows it, so an empty list comes back rather than an exception.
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
	 * Replaces the whole currency_mst table with the given rows. A null or empty list leaves the
	 * table untouched and returns false without opening the database.
	 */
	public boolean insertCurrencyNew(Context ct, ArrayList<HashMap<String, String>> currencyList) {
		boolean isSuccessful = false;
		Utility.debugger("jvs insertCurrencyNew.....");
		if (currencyList != null && currencyList.size() > 0) {
			try {
				sqliteDB = new SqliteDB(ct);
				sqliteDB.open();
				// The delete runs before the transaction begins, so it stays applied even if the
				// inserts below are rolled back.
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


					// A row that fails to insert is skipped and the rest of the batch goes on.
					try {
						sqliteDB.database.insert("currency_mst", null, initialValues);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// This is set once the loop finishes, so true means the batch committed, not that
				// every row went in.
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
	 * Same read pattern as getPhonecodes: an empty currency_mst yields an empty list.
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
	 * Appends to product_mst without clearing it first, so calling this twice with the same SKUs
	 * stores the rows twice. A null or empty list returns false.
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

					// As with currencies, one failed row does not abort the transaction.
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
	 * Returns null when no row has this SKU, and callers must handle that.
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
				// The same object is refilled for each matching row, so with duplicate SKU rows
				// the last row's values win.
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
	 * Same lookup as getProductFromDB, but it fills a ProductDetailVO; null means no match, and
	 * with duplicates the last row wins.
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
	 * Suppliers come back sorted by store_name ascending; an empty table gives an empty list
	 * through the caught exception.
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
	 * Collects every sku_id in orderlist_item_mst, keeping duplicates and table order.
	 */
	public ArrayList<String> getOrderlistProductSKU(Context ct) {
		ArrayList<String> orderList = new ArrayList<>(0);

		sqliteDB = new SqliteDB(ct);
		Cursor c = null;
		try {
			sqliteDB.open();
			String query = "Select sku_id from orderlist_item_mst";
			c = sqliteDB.database.rawQuery(query, null);
			// Unlike the list readers above, this checks the count first, so an empty table
			// returns an empty list without throwing.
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
