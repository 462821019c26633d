package com.fenlalia.comman.db.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import com.fenlalia.comman.services.gsonvo.GetOrderData;
import com.fenlalia.comman.utils.Tags;
import com.fenlalia.comman.utils.Utility;
import com.fenlalia.vos.StoreAddressVO;
import com.fenlalia.vos.UserDetailsVO;

import java.util.ArrayList;

@SuppressWarnings("static-access")
public class DBService {

    private SqliteDB sqliteDB;

    /************* Shipping address *******************************************/
    public int insertAllAddress(Context ictx,
                                ArrayList<UserDetailsVO> mDetailsVOs) {
        int rowid =-1;
        sqliteDB = new SqliteDB(ictx);
        try {
            sqliteDB.open();
            ContentValues val = new ContentValues();
            // All rows go first, so the table mirrors the list afterwards. An empty list leaves
            // the table empty. There is no transaction, so an exception part way through leaves
            // the deletion and any rows inserted before it.
            sqliteDB.database.delete("address_mst", null, null);

            // One ContentValues is reused for every row. Each pass puts the same sixteen keys, so
            // no value from the previous item survives.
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
                // city_name holds getApp_user_city_id, and getAddressData reads it back into
                // setApp_user_city_id. Keep both sides paired if the mapping changes.
                val.put("city_name", mDetailsVOs.get(i).getApp_user_city_id());
                val.put("zipcode", mDetailsVOs.get(i).getApp_user_zip_id());
                val.put("country_id", mDetailsVOs.get(i).getApp_user_country_id());
                val.put("iso_code_2", mDetailsVOs.get(i).getCountry_id());
                val.put("region_id", mDetailsVOs.get(i).getApp_user_state_id());
                val.put("address_id", mDetailsVOs.get(i).getAddress_id());
                val.put("is_default", mDetailsVOs.get(i).getIs_default());

                // insert returns a long row id, or -1 on a constraint failure. Only the last
                // result is kept.
                rowid = (int) sqliteDB.database.insert(
                        "address_mst", null, val);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (sqliteDB != null) {
                try {
                    // A failed close is swallowed and the field is dropped.
                    sqliteDB.close();
                } catch (Exception e) {
                    sqliteDB = null;
                }
            }
        }
        return rowid;
    }


    /**
     * Updates the row whose address_id matches, or inserts a new one. The return value means
     * different things by branch: the number of rows updated, or the new row id; -1 means an
     * exception.
     */
    public int insertAddress(Context ictx, UserDetailsVO addressData, String address_id) {
        int rowid =-1;
        sqliteDB = new SqliteDB(ictx);
        ContentValues val = new ContentValues();
        Cursor cursor = null;
        try {
            sqliteDB.open();

            String sql = "Select * from address_mst where address_id = ?";
            // String.valueOf turns a null address_id into the text "null", which then matches only
            // a row holding that literal.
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

                // The WHERE clause here uses addressData's own address_id, not the address_id
                // parameter used in the lookup above.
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
     * Returns every stored address in table order. On an empty table moveToFirst is false, and the
     * first getInt throws. The catch swallows it and an empty list is returned.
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
                // contact_number is read here but none of the insert methods in this class write
                // it.
                mDetailsVO.setApp_user_contactno(cursor.getString(cursor.getColumnIndex("contact_number")));
                mDetailsVO.setApp_user_address1(cursor.getString(cursor.getColumnIndex("address_line_one")));
                mDetailsVO.setApp_user_address2(cursor.getString(cursor.getColumnIndex("address_line_two")));
                mDetailsVO.setCountry_name(cursor.getString(cursor.getColumnIndex("country_name")));
                mDetailsVO.setApp_user_state_name(cursor.getString(cursor.getColumnIndex("state_name")));
                mDetailsVO.setApp_user_city_id(cursor.getString(cursor.getColumnIndex("city_name")));
                mDetailsVO.setApp_user_zip_id(cursor.getString(cursor.getColumnIndex("zipcode")));

                mDetailsVO.setApp_user_company_name(cursor.getString(cursor.getColumnIndex("company_name")));         //company_name
                mDetailsVO.setApp_user_country_id(cursor.getString(cursor.getColumnIndex("country_id")));
                // The same country_id column fills both the country id and the country code.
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
                    // Nulling the field after a successful close means a later stray use fails
                    // fast rather than reusing a closed handle.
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
        int rowid = -1;
        sqliteDB = new SqliteDB(ictx);
        try {
            sqliteDB.open();
            ContentValues val = new ContentValues();

            // The delete has no WHERE clause, so it clears rows for every userid, not only
            // user_id.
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
                // All fields are stored as given, distance included, so it reflects whatever the
                // caller computed at save time.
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
     * Returns every stored store. On an empty table the first read throws inside the loop, the
     * catch swallows it, and an empty list comes back.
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
     * Returns a list because the query is not limited to one row; every row sharing pickup_id is
     * returned. If none match, the first read throws and the list is empty.
     */
    public ArrayList<StoreAddressVO> getStoreSingleAddressData(Context ictx, int pickup_id) {
        sqliteDB = new SqliteDB(ictx);
        ArrayList<StoreAddressVO> resultset = new ArrayList<StoreAddressVO>();
        Cursor cursor = null;
        try {
            sqliteDB.open();


            Utility.debugger("jvs store add..."+"Select * from storeaddress_mst where pickup_id = "+pickup_id);

            // pickup_id is an int, so concatenating it puts only a signed number into the SQL
            // text.
            cursor = sqliteDB.database.rawQuery(
                    "Select * from storeaddress_mst where pickup_id = "+pickup_id, null);
            cursor.moveToFirst();
            do {
                StoreAddressVO storesVO = new StoreAddressVO();

                // Raw id is taken from the pickup_id column here, unlike getAddressData, which
                // uses the id column.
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
}
