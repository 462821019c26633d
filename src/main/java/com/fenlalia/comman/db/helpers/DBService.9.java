package com.fenlalia.comman.db.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import com.fenlalia.comman.services.gsonvo.GetOrderData;
import com.fenlalia.comman.utils.CustomArrayList;
import com.fenlalia.vos.ProductVO;
import com.fenlalia.vos.ResponseVO;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class DBService {

	private SqliteDB sqliteDB;

	public ResponseVO getResponseFromDB_Home(Context context, String response_id ) {
		// Each call opens its own SqliteDB into this shared field and clears it when done, so
		// calls on one instance must not overlap.
		sqliteDB = new SqliteDB(context);
		Cursor c = null;
		ResponseVO responseVO = null;
		try {
			sqliteDB.open();
			// String.valueOf turns a null id into the text "null", so the query then looks for
			// that literal value.
			c = sqliteDB.database.rawQuery("Select * from offline_home_mst WHERE response_id = ?",
					new String[] { String.valueOf(response_id) });
			if (c != null) {
				if (c.getCount() > 0) {
					c.moveToFirst();
					do {
						// Each matching row overwrites the previous one, so the last row wins. The
						// result is null when no row matches or the query fails.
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
					// The cursor is closed before its database.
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
			// The sku values are bound through placeholders rather than joined into the SQL, so
			// quotes in a sku cannot change the statement.
			c = sqliteDB
					.database
					.rawQuery(
							"Select * from orderlist_item_mst order by sku_id not in ("
									+ placeholders + ")", skuArgs);
			c.moveToFirst();
			// This splits on commas the same way toSkuArgs does, so spl equals skuArgs.length.
			int spl = new StringTokenizer(arrayListSkuId.toString(), ",")
					.countTokens();
			for (int i = 0; i < c.getCount(); i++)
			{
				GetOrderData.ProductList modules = new GetOrderData.ProductList();
				// Availability goes by position: the first spl rows are flagged available. This
				// matches the listed skus only when every listed sku occurs exactly once in the
				// table.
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
	 * Splits a comma list into bind values, trimming each one and dropping the surrounding single
	 * quotes with doubled quotes unescaped. For example, " 'A1', 'O''B' ,C2" gives A1, O'B and C2.
	 * A quoted value that contains a comma is split in two.
	 */
	private static String[] toSkuArgs(String list) {
		StringTokenizer tokenizer = new StringTokenizer(list, ",");
		String[] args = new String[tokenizer.countTokens()];
		for (int i = 0; i < args.length; i++) {
			String value = tokenizer.nextToken().trim();
			if (value.length() >= 2 && value.startsWith("'") && value.endsWith("'")) {
				value = value.substring(1, value.length() - 1).replace("''", "'");
			}
			args[i] = value;
		}
		return args;
	}

	/**
	 * Returns the number of rows deleted, or -1 if opening the database or the delete throws.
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
			// The count is read by the alias COUNT given in the query. It stays 0 if anything
			// throws.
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
	 * Returns the number of rows updated, or the new rowid cast to int. It returns -1 when the
	 * insert fails or an exception is thrown.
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
			// An existing search row only gets its timestamp refreshed. Its supplier_id is kept,
			// and searchText is not inserted twice.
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
	
}
