package com.fenlalia.comman.db.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import com.fenlalia.comman.services.gsonvo.GetOrderData;
import com.fenlalia.vos.CoupanCode;
import com.fenlalia.vos.CoupanVO;
import com.fenlalia.vos.ResponseVO;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each public method opens its own SqliteDB, does one query or write, and closes it in finally.
 * Failures are printed and turned into a fallback return value rather than thrown.
 */
public class DBService {

    /**
     * Reassigned at the start of every call and cleared in finally, so it only holds the
     * connection of the call in progress. Calls on one instance should not overlap.
     */
    private SqliteDB sqliteDB;

    /**
     * Returns "" when the supplier has no row or the read fails. If several rows match, only the
     * first is used.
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
                    // The cursor is closed before the connection it was read from.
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
     * Returns null when the supplier has no row or the query fails.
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

                // Created before parsing. If param_json is malformed or lacks "coupons", an empty
                // CoupanCode with no fields set is returned instead of null.
                mObjCoupanCode=new CoupanCode();
                paramJson=cursor.getString(cursor.getColumnIndex("param_json"));

                JSONObject jObj = new JSONObject(paramJson);
                JSONArray coupans = jObj.getJSONArray("coupons");

                if(coupans!=null){
                    ArrayList<CoupanVO> details=new ArrayList<>();

                    // Every element must carry both coupon_code and hidden_coupon_code. One
                    // missing key throws, and no coupon list is stored on the result.
                    for (int j=0; j<coupans.length(); j++) {
                        CoupanVO arvVO=new CoupanVO();
                        arvVO.setCoupon_code(((JSONObject)coupans.get(j)).getString("coupon_code"));
                        arvVO.setHidden_coupon_code(((JSONObject)coupans.get(j)).getString("hidden_coupon_code"));

                        details.add(arvVO);
                    }
                    mObjCoupanCode.setParamJSON(paramJson);
                    mObjCoupanCode.setPaymentTypeVOs(details);
                    mObjCoupanCode.setSupplierID(mStringSupplierId);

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

    private String mStringSupplierId="";

    /**
     * Returns the number of rows changed: 0 when no notification has that id, -1 on failure.
     */
    public long updateNotificationStatus(Context mContext, String notificationId, String str_is_read) {
        long l_rtn = -1;
        sqliteDB = new SqliteDB(mContext);
        try {
            sqliteDB.open();
            ContentValues values = new ContentValues();
            // Stored as given. getUnreadNotifications counts rows whose is_read equals "0", so
            // passing "0" marks a notification unread again.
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
     * Counts unread rows by reading them all. Returns 0 both when none are unread and when the
     * query fails.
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
     * Only updates an existing supplier row and never inserts one. Returns 0 when the supplier is
     * absent, -1 on failure.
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
     * A row is removed only when all four ids match. Returns the number deleted, or -1 on failure.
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

    public int deleteSingleItem(Context context, GetOrderData.ProductList productVO){
        sqliteDB = new SqliteDB(context);
        int cnt=-1;
        try {
            sqliteDB.open();
            // Matches on product_id alone, so every order item row with that product is removed.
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
     * Upserts a cached response into offline_mst keyed by response_id. The return value means
     * different things per branch: the updated-row count (normally 1) on update, or the new row id
     * on insert. Both give -1 on failure.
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

                // Each save of an existing response raises its priority by one. For example, a
                // stored priority of 3 becomes 4.
                int priority=cursor.getInt(cursor.getColumnIndex("priority"));

                ContentValues values = new ContentValues();
                values.put("priority", (priority + 1));
                values.put("response", responseVO.getResponse());

                // query_params and page_id keep the values from the first insert. Only response
                // and priority are refreshed.
                rowId = sqliteDB.database.update("offline_mst",
                        values, "response_id = ?", new String[]{responseVO.getResponseId()});
            }else {
                ContentValues values = new ContentValues();
                values.put("response_id", responseVO.getResponseId());
                values.put("query_params", responseVO.getRequestParams());
                values.put("page_id", responseVO.getPageId());
                values.put("response", responseVO.getResponse());
                // On first insert the caller's priority is used as the starting value.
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
     * Same upsert as setResponseInDB, but against offline_home_mst. Its priorities and rows are
     * kept apart from offline_mst.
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
     * Writes to offline_mst with the same steps as setResponseInDB, so both methods share entries
     * keyed by response_id. Saving the same response through either method bumps one common
     * priority.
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

}
