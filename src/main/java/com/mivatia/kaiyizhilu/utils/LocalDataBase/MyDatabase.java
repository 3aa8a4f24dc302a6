/*
 * Reads an area table, AREA_CODE_ALL, from a SQLite file that SQLiteAssetHelper copies from the
 * app's assets. Rows link upward through a pid column: pid 0 gives the top level, and a row's id
 * passed back in as pid gives its children, so getProvinces, getCities and getCounties walk the
 * tree one level at a time. Each query opens the readable database, builds its query with a fresh
 * SQLiteQueryBuilder and closes the database before returning.
 */
package com.mivatia.kaiyizhilu.utils.LocalDataBase;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

/**
 * 获取数据库。
 */
public class MyDatabase extends SQLiteAssetHelper {
  /**
   * SQLiteAssetHelper receives the database name "areas" and version 2, the user_version of the
   * asset. Version 1 had districts for five cities only; a copy of it is replaced by the asset.
   */
  private static final String DATABASE_NAME = "areas";
  private static final int DATABASE_VERSION = 2;

  public MyDatabase(Context context) {
    super(context, DATABASE_NAME, null, DATABASE_VERSION);
    // With no argument the forced upgrade applies to DATABASE_VERSION, so SQLiteAssetHelper
    // overwrites an older installed file rather than migrating it.
    setForcedUpgrade();
  }

  public Cursor getProvinces() {

    SQLiteDatabase db = getReadableDatabase();
    SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

    String sqlTables = "AREA_CODE_ALL";
    // Top-level rows are those with pid 0; the returned cursor sits on the first row, or reports
    // no row when none match, and the caller must close it.
    String sqlSelection = " pid=0 ";
    String[] sArgs = {};
    qb.setTables(sqlTables);

    // 查找
    Cursor c = qb.query(db, null, sqlSelection, sArgs, null, null, null);
    // 迭代开始(必须先调用)
    c.moveToFirst();
    db.close();

    return c;
  }

  public Cursor getCities(int provinceId) {

    SQLiteDatabase db = getReadableDatabase();
    SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

    String sqlTables = "AREA_CODE_ALL";
    // The int is concatenated into the selection rather than bound, so it can only add a number,
    // e.g. provinceId 11 gives " pid =11".
    String sqlSelection = " pid =" + provinceId;
    String[] sArgs = {};
    qb.setTables(sqlTables);

    // 查找
    Cursor c = qb.query(db, null, sqlSelection, sArgs, null, null, null);

    // 迭代开始(必须先调用)
    c.moveToFirst();

    db.close();

    return c;
  }

  public Cursor getCounties(int cityId) {
    SQLiteDatabase db = getReadableDatabase();
    SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
    String sqlTables = "AREA_CODE_ALL";
    String sqlSelection = " pid=" + cityId;
    String[] sArgs = {};
    qb.setTables(sqlTables);
    // 查找
    Cursor c = qb.query(db, null, sqlSelection, sArgs, null, null, null);
    // 迭代开始(必须先调用)
    c.moveToFirst();

    db.close();

    return c;
  }

  /**
   * With no selection the cursor covers every row of every level, not only cities.
   */
  public Cursor getAllCity(){
    SQLiteDatabase db = getReadableDatabase();
    SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
    String sqlTables = "AREA_CODE_ALL";
    qb.setTables(sqlTables);
    Cursor c = qb.query(db,null,null,null,null,null,null);
    // 迭代开始(必须先调用)
    c.moveToFirst();

    db.close();
    return c;
  }

  public String getCityIdByName(String city) {
    String city_id = "0";
    SQLiteDatabase db = getReadableDatabase();
    SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
    String sqlTables = "AREA_CODE_ALL";
    String sqlSelection = " name like ?";
    // Wrapping the name in % matches any row whose name contains it, e.g. "abc" matches "xabcx";
    // only the first returned row is used, and "0" comes back when none match.
    String[] sArgs = {"%" + city + "%"};
    qb.setTables(sqlTables);
    Cursor c = qb.query(db,null,sqlSelection,sArgs,null,null,null);

    // 迭代开始(必须先调用)
    if(c.moveToFirst()){
      city_id = c.getString(0);
    }

    db.close();
    c.close();
    return city_id;
  }

  public String getProvinceIdByCityId(String city_id) {
    String provinceId = "0";
    SQLiteDatabase db = getReadableDatabase();
    SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
    String sqlTables = "AREA_CODE_ALL";
    String sqlSelection = " id = ?";
    String[] sArgs = {city_id};
    qb.setTables(sqlTables);
    Cursor c = qb.query(db,null,sqlSelection,sArgs,null,null,null);
    // 迭代开始(必须先调用)
    if(c.moveToFirst()){
      // Column 1 is the table's second column, because the projection is null; "0" stays when no
      // row has that id.
      provinceId = c.getString(1);
    }

    db.close();
    c.close();
    return provinceId;
  }
}
