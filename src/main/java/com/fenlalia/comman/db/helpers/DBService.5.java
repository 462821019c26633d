package com.fenlalia.comman.db.helpers;

import android.content.Context;
import android.database.Cursor;

import com.fenlalia.comman.utils.Tags;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.vos.UserDetailsVO;

import java.util.ArrayList;

/**
 * Every method builds a new SqliteDB into this field, opens it, and closes it in its finally
 * block. Exceptions are printed and swallowed, so callers only see the return value.
 */
public class DBService
{
	private SqliteDB sqliteDB;

	/**
	 * Returns the number of cart rows deleted for this uid and supplier pair. It returns -1 if
	 * opening the database or the delete throws.
	 */
	public int deleteAllCartItem(Context context,
			String uid, String supplierId)
	{
		sqliteDB = new SqliteDB(context);
		// Stays -1 whenever the try block fails before delete returns.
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
	 * Clears the cart, order list, address, notification and offline tables for every user.
	 */
	public void deleteAllAdressCartAndWishlistItem(Context context)
	{
		sqliteDB = new SqliteDB(context);
		try
		{
			sqliteDB.open();
			// Each statement runs on its own with no transaction. If one throws, the tables before
			// it stay cleared and the rest are not touched.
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
	 * Clears only offline_mst and leaves cart, order list and address rows in place.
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
	 * Moves rows owned by Tags.GUEST_USER_ID to uid in both tables. A null uid is written as the
	 * text 'null' because of String.valueOf.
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
			// Runs only if the cart update succeeded. The two updates are not in one transaction,
			// so a failure here leaves the cart moved and the order list still on the guest id.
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
	 * defaultFlag 1 always picks the default address and ignores aId. Otherwise aId 0 also picks
	 * the default, and any other aId matches address_id. For example, (5, 1) returns the default
	 * row and (5, 0) returns address 5.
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
			// With no matching rows moveToFirst returns false and the first read throws. That
			// exception is caught, so an empty list comes back instead of an error. A column
			// missing from address_mst makes getColumnIndex return -1 and fails the same way,
			// keeping only the rows added so far.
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
				// country_id feeds both the country id and the country code.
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

			// The cursor is closed before the database it was read from. A failing close still
			// clears the field.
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
	 * Same lookup as getSingleAddressData with defaultFlag other than 1: aId 0 gives the default
	 * address, any other value matches address_id.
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
	 * Returns every address_mst row whose is_default equals key.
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
			// key goes into the SQL text as written, so it must be a literal such as 1 or 0. A
			// null key gives "is_default = null", which matches no row and returns an empty list.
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
}
