package com.fenlalia.comman.db.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import com.fenlalia.comman.services.gsonvo.GetOrderData;
import com.fenlalia.comman.services.gsonvo.GetSupplierData;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.vos.CoupanCode;
import com.fenlalia.vos.PaymentTypeVO;
import com.fenlalia.vos.PaymentVO;
import com.fenlalia.vos.ProductVO;
import com.fenlalia.vos.StoreProduct;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every public method builds its own SqliteDB, opens it and closes it in a finally block before
 * returning. Failures are printed rather than thrown, so callers get the default result instead:
 * null, -1 or an empty list.
 */
public class DBService {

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

	SharedPreferences mSharedPreferences;

	private SqliteDB sqliteDB;

	/**
	 * Returns null when no row has this sku or the query fails. If several rows share the sku, the
	 * loop overwrites the same object, so the last row read wins.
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

			// The count check keeps moveToFirst and the do-while from reading an empty cursor.
			if (mCursor.getCount() > 0) {

				mStoreProduct = new StoreProduct();

				mCursor.moveToFirst();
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

					// The cursor is closed before the database it was read from. If either close
					// throws, the field is still cleared.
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
	 * Same lookup as getProductFromOrderListHome, filling a ProductVO instead. Null means no
	 * match, and the last matching row wins.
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
	 * Empties the order table before inserting. Returns the row id of the last insert, or -1 when
	 * the list is empty or a step fails.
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
	 * When the sku is already in the local products table, the stored copy's fields are written
	 * with Tags.SUPPLIER_ID as supplier. Otherwise the caller's fields and the preference supplier
	 * id are used. Returns the new row id, or -1 on failure.
	 */
	public int insertSingleOrderItem(Context mContext, ProductVO mProductVO,
			String user_id) {

		// true when the product was found in the local products table
		boolean isAvi = false;

		int lastId = -1;

		sqliteDB = null;

		mSharedPreferences = mContext
				.getSharedPreferences(Tags.TAG_SHARED_PREFERENCE_SUPPLIER_ID,
						Context.MODE_PRIVATE);

		// Also stored in the field, which getPaymentTypes reports as the payment supplier id. The
		// preference falls back to Tags.SUPPLIER_ID when unset.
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
				cv.put(COLUMN_SUPPLIER_ID_ORDER, mStringSupplierId);
				cv.put(COLUMN_PRODUCT_ID, mProductVO.getProduct_id());
				cv.put(COLUMN_USER_ID_ORDER, user_id);

				cv.put(COLUMN_PRODUCT_DETAIL_TYPE, mProductVO.getProductdetailtype());

				lastId = (int) sqliteDB.database.insert(TABLE_ORDER_LIST_MST,
						null, cv);
			}

		} catch (Exception e) {
			e.printStackTrace();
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

		// Runs after the finally block, so this connection is already closed before the common
		// products insert. It is reached when the sku was not found locally or when any step above
		// threw.
		if (!isAvi) {
			ArrayList<ProductVO> mArrayList = new ArrayList<ProductVO>(0);

			mArrayList.add(mProductVO);

			insertCommanProducts(mContext, mArrayList);
		}
		return lastId;
	}

	/**
	 * Copies only the first product of the order, and no user id is written. An empty product list
	 * throws inside the try, giving -1.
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
	 * Lists every order row with only sku, name and image copied, and each item is marked
	 * unavailable.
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

	private String mStringSupplierId = "";

	/**
	 * Replaces the whole supplier table with the given list. The single ContentValues is reused,
	 * and each put overwrites the same five keys, so every insert carries only the current
	 * supplier's values. Returns the last row id, or -1 when the list is empty.
	 */
	public int insertSuppliers(Context mContext, GetSupplierData mSupplierData) {

		sqliteDB = new SqliteDB(mContext);

		int lastId = -1;

		try {
			sqliteDB.open();

			ContentValues cv = new ContentValues();

			sqliteDB.database.delete(TABLE_SUPPLIER_LIST_MST, null, null);

			// The supplier list is read again on each pass, so it must not be null.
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
	 * Clears the whole payment type table, so at most one supplier's payment row exists after this
	 * call.
	 */
	public int insertPaymentTypes(Context mContext, PaymentVO mPaymentVO) {

		sqliteDB = new SqliteDB(mContext);

		int lastId = -1;

		try {
			sqliteDB.open();

			// delete the previous payment type data
			sqliteDB.database.delete(TABLE_PAYMENTYPE_MST, null, null);

			ContentValues cv = new ContentValues();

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
	 * Clears coupan_mst first, so the table holds only the latest coupon row.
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
	 * Reads only the first row for this supplier and parses its param_json. The JSON must hold a
	 * "payment_methods" array whose items have string "value", "label" and "price" keys. A missing
	 * key throws inside the try, and the PaymentVO created below is still returned, but with no
	 * types, JSON or supplier set.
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

					for (int i = 0; i < payment_methods.length(); i++) {
						PaymentTypeVO mPaymentTypeVO = new PaymentTypeVO();

						mPaymentTypeVO.setPaymentValue(((JSONObject) payment_methods
								.get(i)).getString("value"));
						mPaymentTypeVO.setPaymentLbl(((JSONObject) payment_methods
								.get(i)).getString("label"));

						mPaymentTypeVO.setPrice(((JSONObject) payment_methods
								.get(i)).getString("price"));

						

						// "otp_verification_cod" is optional, and the OTP is left unset when the
						// key is absent.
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
					// The supplier id comes from the field filled by
					// insertSingleOrderItem(Context, ProductVO, String), not from the supplierID
					// argument. It stays "" if that method has not run on this instance.
					mPaymentVO.setSupplierID(mStringSupplierId);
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
}
