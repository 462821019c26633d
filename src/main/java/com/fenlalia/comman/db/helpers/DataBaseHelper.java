/*
 * Defines the app's local SQLite schema as one array of table definitions and runs each of them
 * through CREATE TABLE IF NOT EXISTS. This happens both from onCreate, when the file is first
 * made, and from checkAndModify on later opens. Because of IF NOT EXISTS, a table added to the
 * array is created on an existing install at the next checkAndModify without raising the version.
 * A column added to a table that already exists is not applied, since the whole statement is
 * skipped for that table. The schema version stays at 1.
 */
package com.fenlalia.comman.db.helpers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenlalia.comman.utils.Utility;

/**
 * Creates the app's database with every table that DBService reads and writes. The database
 * lives in the app's own database folder, so the package name is not needed to find it.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

    /**
     * Each entry is the text that follows "CREATE TABLE IF NOT EXISTS ": a table name and its
     * column list, e.g. "coupan_mst (supplier_id TEXT, param_json TEXT)" becomes "CREATE TABLE IF
     * NOT EXISTS coupan_mst (supplier_id TEXT, param_json TEXT)". Only address_mst declares a
     * primary key, an autoincrementing id. The other tables have none, so nothing at the schema
     * level stops duplicate rows. The comma after the last entry is legal in a Java array
     * initializer.
     */
    private static final String[] TABLES = {
            "cart_mst (uid TEXT, supplier_id TEXT, item_id TEXT, product_id TEXT, magento_id TEXT,"
                    + " type_id TEXT, sku TEXT, upc TEXT, name TEXT, image_url TEXT, price REAL,"
                    + " special_price REAL, discount REAL, qty INTEGER, min_qty INTEGER, max_qty INTEGER,"
                    + " available_stock INTEGER, is_configurable INTEGER, selected_pack_id TEXT,"
                    + " package_details TEXT, attribute_string TEXT, attribute_lbl TEXT,"
                    + " attribute_options TEXT, option_string TEXT, option_total INTEGER,"
                    + " cart_status TEXT, cart_msg TEXT)",
            "orderlist_item_mst (userid TEXT, supplier_id TEXT, product_id TEXT, sku_id TEXT,"
                    + " product_name TEXT, image_path TEXT, product_detail_type TEXT)",
            "product_mst (supplier_id TEXT, product_id TEXT, sku_id TEXT, product_name TEXT,"
                    + " image_path TEXT, product_detail_type TEXT)",
            "address_mst (id INTEGER PRIMARY KEY AUTOINCREMENT, address_id TEXT, user_id TEXT,"
                    + " first_name TEXT, last_name TEXT, company_name TEXT, mobile_number TEXT,"
                    + " contact_number TEXT, address_line_one TEXT, address_line_two TEXT,"
                    + " city_name TEXT, state_name TEXT, region_id TEXT, country_name TEXT,"
                    + " country_id TEXT, iso_code_2 TEXT, zipcode TEXT, is_default TEXT)",
            "storeaddress_mst (pickup_id TEXT, store_name TEXT, street TEXT, city TEXT,"
                    + " region_id TEXT, region_name TEXT, country_id TEXT, country_name TEXT,"
                    + " postcode TEXT, telephone TEXT, email TEXT, lattitude TEXT, longitude TEXT,"
                    + " distance TEXT)",
            "supplierlist_item_mst (supplier_id TEXT, store_name TEXT, store_image TEXT,"
                    + " is_approved TEXT, login_url TEXT, cart_url TEXT)",
            "homecategory_mst (supplier_id TEXT, param_json TEXT)",
            "coupan_mst (supplier_id TEXT, param_json TEXT)",
            "paymenttype_mst (supplier_id TEXT, param_json TEXT)",
            "offline_mst (response_id TEXT, page_id TEXT, priority INTEGER, query_params TEXT,"
                    + " response TEXT)",
            "offline_home_mst (response_id TEXT, page_id TEXT, priority INTEGER, query_params TEXT,"
                    + " response TEXT)",
            "search_mst (params TEXT, supplier_id TEXT, product_id TEXT, sku TEXT,"
                    + " time_stamp INTEGER)",
            "notification_mst (notification_id TEXT, user_id TEXT, supplier_id TEXT, title TEXT,"
                    + " message TEXT, link TEXT, is_read TEXT, created_date TEXT)",
            "country_mst (country_id TEXT, iso2_code TEXT, iso3_code TEXT, name TEXT)",
            "phonecode_mst (id TEXT, code TEXT, code3 TEXT, name TEXT, phone_code TEXT)",
            "currency_mst (currency TEXT, currency_name TEXT, currency_rate TEXT,"
                    + " currency_symbol TEXT, base_currency TEXT, iso2_code TEXT)",
    };

    /**
     * A null cursor factory gives the framework's default cursors. The framework compares version
     * 1 with the stored version to choose between onCreate and onUpgrade.
     */
    public DataBaseHelper(Context context, String name, String packageName) {
        super(context, name, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file has no schema yet, inside the transaction the framework
        // opens for onCreate, so a failing statement rolls back the tables made before it.
        createTables(db);
    }

    /**
     * While the constructor passes version 1, the framework never sees a higher version and does
     * not call this.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Opens the database, creating it or any table that it lacks.
     */
    public void checkAndModify() {
        // getWritableDatabase creates the file and calls onCreate when needed; createTables then
        // runs the same statements again, and they do nothing for tables that already exist.
        try {
            createTables(getWritableDatabase());
        } catch (Exception e) {
            // Any failure, whether in opening the file or in a statement, is only logged, so the
            // caller gets no sign that tables may be missing.
            Utility.debugger("jvs database not created..." + e);
        } finally {
            // Closes the connection this helper opened whether or not creation worked; a SqliteDB
            // builds its own helper and keeps its own connection.
            close();
        }
    }

    private void createTables(SQLiteDatabase db) {
        for (String table : TABLES) {
            // Statements run in array order; an SQLException from one stops the loop, so the
            // tables after it are not created on this pass.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + table);
        }
    }
}
