/*
 * Wraps one SQLite file holding five tables: advertising images, a name-to-version table, orders,
 * passengers and per-platform cities. Reads go through the private query helper, which maps each
 * row with a Row callback and closes the helper afterwards. Every public write also calls close()
 * when done, so an instance can be created, used for a call, and reopened by the next call.
 * Replacing images or cities runs in one transaction that deletes old rows, inserts new ones and
 * records the version, so data and version change together or not at all.
 */
package com.example.qiangpiao.SqliteTools;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.example.qiangpiao.DataEncapsulation.CityData;
import com.example.qiangpiao.DataEncapsulation.HotCityData;
import com.example.qiangpiao.DataEncapsulation.HotelRoomOrderInfo;
import com.example.qiangpiao.DataEncapsulation.ImageData;
import com.example.qiangpiao.DataEncapsulation.ObtainOrderInfo;
import com.example.qiangpiao.DataEncapsulation.PublicContactData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 本地数据库工具：广告图片、火车/机票/酒店订单、乘客（订单乘客和常用联系人）、各平台城市及版本
 */
public class DatebaseTools extends SQLiteOpenHelper {
    /**
     * File name; together with schema version 1 below it identifies the database every instance
     * opens.
     */
    private static final String DB_NAME = "qiangpiao.db";
    // 广告图片的版本在版本表中的名称（城市版本以平台名 FLIGHT、TRAIN 存放）
    private static final String IMAGE_VERSION = "ADVERTISING";
    /**
     * Shared column list for both passenger reads. The index-based cursor reads in getPassenger
     * and getPublicPassenger depend on this order.
     */
    private static final String PASSENGER_COLUMNS = "perseid, name, type, credentials, credentials_number, birth";

    public DatebaseTools(Context context) {
        // Schema version 1. onCreate runs only when the file is first created, and onUpgrade is
        // empty.
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // No key column; saveImageData removes every row before inserting the new set.
        db.execSQL("CREATE TABLE image_data (image_url TEXT, visit_url TEXT)");
        // name is the primary key, so each name holds at most one version. Image data is stored
        // under ADVERTISING, and each platform's cities under the platform name.
        db.execSQL("CREATE TABLE version_data (name TEXT PRIMARY KEY, version TEXT)");
        // 酒店订单：from_name 酒店名，to_name 价格计划名，code 房型名
        db.execSQL("CREATE TABLE order_info (_id INTEGER PRIMARY KEY AUTOINCREMENT, id TEXT, type TEXT,"
                + " from_name TEXT, to_name TEXT, code TEXT, seat TEXT, state TEXT, start_time TEXT,"
                + " price TEXT, mobile TEXT, wechat_order TEXT, position INTEGER)");
        // kind：train 火车票订单乘客，flight 机票订单乘客，public 常用联系人
        db.execSQL("CREATE TABLE passenger (perseid INTEGER PRIMARY KEY AUTOINCREMENT, kind TEXT,"
                + " name TEXT, type TEXT, credentials TEXT, credentials_number TEXT, birth TEXT)");
        // No key column; saveCityData deletes a platform's rows before inserting. hot is stored as
        // 1 or 0.
        db.execSQL("CREATE TABLE city (platform TEXT, name TEXT, code TEXT, letter TEXT, hot INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** 每行查询结果转换成一个对象 */
    private interface Row<T> {
        /**
         * Called once per row with the cursor already on that row; it should only read columns,
         * not move the cursor.
         */
        T get(Cursor cursor);
    }

    /** 查询后关闭数据库（各界面各自创建本类，用完即关，避免连接泄漏） */
    private <T> List<T> query(Row<T> row, String sql, String... args) {
        List<T> list = new ArrayList<>();
        // A call with no args passes an empty array, which suits SQL without "?" placeholders.
        Cursor cursor = getReadableDatabase().rawQuery(sql, args);
        while (cursor.moveToNext()) {
            list.add(row.get(cursor));
        }
        cursor.close();
        // Closes the helper's database, so the next call on this instance opens it again.
        close();
        return list;
    }

    private String getVersion(String name) {
        List<String> list = query(new Row<String>() {
            @Override
            public String get(Cursor cursor) {
                return cursor.getString(0);
            }
        }, "SELECT version FROM version_data WHERE name = ?", name);
        // Because name is the primary key, the list has zero or one element; zero gives null.
        return list.isEmpty() ? null : list.get(0);
    }

    private void saveVersion(SQLiteDatabase db, String name, String version) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("version", version);
        // replace is INSERT OR REPLACE, so an existing row with the same name is overwritten. It
        // takes the caller's db so the write joins the caller's open transaction.
        db.replace("version_data", null, values);
    }

    /*------------------------------------ 广告图片 ------------------------------------*/

    /** 广告图片，没有时为空列表 */
    public List<ImageData> getImageData() {
        return query(new Row<ImageData>() {
            @Override
            public ImageData get(Cursor cursor) {
                return new ImageData(cursor.getString(0), cursor.getString(1));
            }
        }, "SELECT image_url, visit_url FROM image_data");
    }

    /** 已保存的广告图片版本（advertising_version），没有时为 null */
    public String getImageVersion() {
        return getVersion(IMAGE_VERSION);
    }

    /** 以新的广告图片及其版本替换原有的 */
    public void saveImageData(List<ImageData> list, String version) {
        SQLiteDatabase db = getWritableDatabase();
        // If anything throws before setTransactionSuccessful, endTransaction rolls back, and the
        // old images and version stay.
        db.beginTransaction();
        try {
            db.delete("image_data", null, null);
            for (ImageData data : list) {
                ContentValues values = new ContentValues();
                values.put("image_url", data.getImage_url());
                values.put("visit_url", data.getVisit_url());
                db.insert("image_data", null, values);
            }
            saveVersion(db, IMAGE_VERSION, version);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            // Ends the transaction first, then closes, as every other write here does.
            close();
        }
    }

    /*------------------------------------ 订单 ------------------------------------*/

    /** 全部订单（火车、机票、酒店），新的在前，没有时为空列表 */
    public List<ObtainOrderInfo> getOrderInfo() {
        // Column indexes 0–11 follow the SELECT list below. ORDER BY _id DESC returns rows
        // inserted as _id 1, 2, 3 in the order 3, 2, 1.
        return query(new Row<ObtainOrderInfo>() {
            @Override
            public ObtainOrderInfo get(Cursor cursor) {
                return new ObtainOrderInfo(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6),
                        cursor.getString(7), cursor.getString(8), cursor.getString(9), cursor.getString(10),
                        cursor.getInt(11));
            }
        }, "SELECT id, type, from_name, to_name, code, seat, state, start_time,"
                        + " price, mobile, wechat_order, position FROM order_info ORDER BY _id DESC");
    }

    /**
     * 更新订单状态
     * @param flag 调用方都传 false，不影响更新
     */
    public void updateStatus(String orderId, String status, boolean flag) {
        ContentValues values = new ContentValues();
        values.put("state", status);
        // Rows are matched on the server id column, not _id; no match means no change and no
        // error.
        getWritableDatabase().update("order_info", values, "id = ?", new String[]{orderId});
        close();
    }

    private void saveOrder(String id, String type, String from, String to, String code, String seat,
                           String state, String startTime, String price, String mobile, int position) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("type", type);
        values.put("from_name", from);
        values.put("to_name", to);
        values.put("code", code);
        values.put("seat", seat);
        values.put("state", state);
        values.put("start_time", startTime);
        values.put("price", price);
        values.put("mobile", mobile);
        // 支付时以订单号作为微信订单号
        values.put("wechat_order", id);
        values.put("position", position);
        // Nothing stops duplicates, so saving the same order twice yields two rows.
        getWritableDatabase().insert("order_info", null, values);
        close();
    }

    /** 保存酒店订单：列表中显示酒店名、房型、价格计划和入住日期 */
    public void saveHotelOrderInfo(HotelRoomOrderInfo info) {
        // Hotel orders reuse the train and flight columns: hotel name in from_name, rate plan in
        // to_name, room name in code. Seat, state, price and mobile are left null.
        saveOrder(info.getOrderId(), "hotel", info.getHotelName(), info.getRatePlanName(),
                info.getRoomName(), null, null, info.getFromTime(), null, null, 1);
    }

    /** 保存火车票订单，状态为未付款("0") */
    public void saveTrainOrderInfo(String orderId, String from, String to, String trainCode, String seat,
                                   String startTime, String price, String mobile) {
        // Train orders start with state "0".
        saveOrder(orderId, "train", from, to, trainCode, seat, "0", startTime, price, mobile, 1);
    }

    /**
     * 保存机票订单，状态为未付款("1")
     * @param position 1 单程，2 往返
     */
    public void saveFlightOrderInfo(String orderId, String from, String to, String flightNo,
                                    String startTime, String price, String mobile, int position) {
        // Flight orders start with state "1", so a state value has to be read together with type.
        saveOrder(orderId, "flight", from, to, flightNo, null, "1", startTime, price, mobile, position);
    }

    /*------------------------------------ 乘客 ------------------------------------*/

    /**
     * 保存乘客
     * @param kind "train" 火车票订单乘客，"flight" 机票订单乘客，"public" 常用联系人
     * @return 乘客编号 perseid
     */
    public int savePassenger(String kind, String name, String type, String credentials,
                             String credentials_number, String birth) {
        ContentValues values = new ContentValues();
        values.put("kind", kind);
        values.put("name", name);
        values.put("type", type);
        values.put("credentials", credentials);
        values.put("credentials_number", credentials_number);
        values.put("birth", birth);
        // insert returns the new rowid as a long (the autoincremented perseid), or -1 on failure,
        // narrowed here to int.
        int perseid = (int) getWritableDatabase().insert("passenger", null, values);
        close();
        return perseid;
    }

    /**
     * 订单乘客（kind 为 "train" 或 "flight"），每行的键同 AddShowFareAdapter、AddPassengerAdapter 所读：
     * perseid(Integer)、name、type、credentials、credentials_number、birth
     */
    public List<HashMap<String, Object>> getPassenger(String kind) {
        return query(new Row<HashMap<String, Object>>() {
            @Override
            public HashMap<String, Object> get(Cursor cursor) {
                HashMap<String, Object> map = new HashMap<>();
                // perseid is stored as an Integer object; the other values are strings.
                map.put("perseid", cursor.getInt(0));
                map.put("name", cursor.getString(1));
                map.put("type", cursor.getString(2));
                map.put("credentials", cursor.getString(3));
                map.put("credentials_number", cursor.getString(4));
                map.put("birth", cursor.getString(5));
                return map;
            }
        }, "SELECT " + PASSENGER_COLUMNS + " FROM passenger WHERE kind = ? ORDER BY perseid", kind);
    }

    /** 常用联系人 */
    public List<PublicContactData> getPublicPassenger() {
        return query(new Row<PublicContactData>() {
            @Override
            public PublicContactData get(Cursor cursor) {
                return new PublicContactData(cursor.getInt(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4), cursor.getString(5));
            }
        }, "SELECT " + PASSENGER_COLUMNS + " FROM passenger WHERE kind = ? ORDER BY perseid", "public");
    }

    private void deletePassenger(int perseid) {
        // Deletes by perseid alone, whatever the kind. All three public delete methods below route
        // here, so each can remove any passenger with that number.
        getWritableDatabase().delete("passenger", "perseid = ?", new String[]{String.valueOf(perseid)});
        close();
    }

    /** 删除火车票订单乘客 */
    public void delectTrainPassenger(int perseid) {
        deletePassenger(perseid);
    }

    /** 删除机票订单乘客 */
    public void deletePassengerInfo(int perseid) {
        deletePassenger(perseid);
    }

    /** 删除常用联系人 */
    public void deletePublicPassenger(int perseid) {
        deletePassenger(perseid);
    }

    /*------------------------------------ 城市 ------------------------------------*/

    /** 已保存的平台（FLIGHT、TRAIN）城市数据版本，没有时为 null */
    public String getCityVersion(String platform) {
        // Platform versions share version_data with the image version, keyed by platform name.
        return getVersion(platform);
    }

    /**
     * 以服务器的城市列表及版本替换该平台原有的城市
     * @param cities 每项含 name、code、cityLetter（首字母）、hot（是否热门）
     */
    public void saveCityData(String platform, String version, JSONArray cities) throws JSONException {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // Only this platform's rows are removed; other platforms' cities stay.
            db.delete("city", "platform = ?", new String[]{platform});
            for (int i = 0; i < cities.length(); i++) {
                JSONObject city = cities.getJSONObject(i);
                ContentValues values = new ContentValues();
                values.put("platform", platform);
                // getString throws JSONException when name, code or cityLetter is missing. The
                // transaction then rolls back and the previous cities and version remain.
                values.put("name", city.getString("name"));
                values.put("code", city.getString("code"));
                values.put("letter", city.getString("cityLetter"));
                // optBoolean yields false for a missing or non-boolean hot, which stores 0.
                values.put("hot", city.optBoolean("hot") ? 1 : 0);
                db.insert("city", null, values);
            }
            saveVersion(db, platform, version);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            close();
        }
    }

    private List<CityData> getCities(String where, String... args) {
        return query(new Row<CityData>() {
            @Override
            public CityData get(Cursor cursor) {
                return new CityData(cursor.getString(0), cursor.getString(1), cursor.getString(2));
            }
        }, "SELECT name, code, letter FROM city WHERE " + where + " ORDER BY letter, name", args);
    }

    /** 该平台全部城市，按首字母排序 */
    public List<CityData> getCityData(String platform) {
        return getCities("platform = ?", platform);
    }

    /** 该平台的热门城市 */
    public List<HotCityData> getHotCity(String platform) {
        List<HotCityData> list = new ArrayList<>();
        // Hot cities keep the letter-then-name order of getCities; only name and code are carried
        // into HotCityData.
        for (CityData city : getCities("platform = ? AND hot = 1", platform)) {
            list.add(new HotCityData(city.getName(), city.getCode()));
        }
        return list;
    }
}
