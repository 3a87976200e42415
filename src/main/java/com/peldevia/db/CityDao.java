/*
 * Stores city and province rows in one SQLite table and reads them back as CityInfo objects. One
 * shared instance, opened for writing in its constructor, serves every call. insertCity fills the
 * table and hasCities reports whether it holds anything. The query methods build the province
 * list, a province's cities, or one city by name from those same rows.
 */
package com.peldevia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.peldevia.model.CityInfo;

import java.util.ArrayList;

public class CityDao extends SQLiteOpenHelper{
	 
    /**
     * Created on the first getInstance call and reused after that; the Context passed to any later
     * call is ignored.
     */
    private static CityDao instance;
	
	private SQLiteDatabase database;
	
	public CityDao(Context context){
		super(context,"city_db",null,1);
		// Opening the writable database here makes the helper create or upgrade the schema when it
		// is constructed, not at the first query.
		database = getWritableDatabase();
	}
	
	/**
	 * Synchronized so that two threads calling at once cannot build two helpers over the same
	 * database file.
	 */
	public static synchronized CityDao getInstance(Context packageContext){
		if(instance==null){
			instance = new CityDao(packageContext);
		}
		return instance;
	}
	/**
	 * 重载onCreate方法
	 * 该方法首次调用一次，便可以创建所需要的表
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Each row holds both the city and its province, so the province list comes from grouping
		// rows rather than from a separate table.
		String sql ="CREATE TABLE city_table ( id integer primary key autoincrement, " +
				"city_id text, " +
				"city_name text, " +
				"org_id text, " +
				"pro_id text," +
				"province text )";
		db.execSQL(sql);
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		//更新表中信息
		String sql =" DROP TABLE IF EXISTS city_table";
		db.execSQL(sql);
		// Dropping and recreating the table discards all stored cities whenever the version number
		// passed to the constructor is raised, so they must be loaded again.
		onCreate(db);
	}
	
	/**
	 * 查询所有省份
	 * 省份id与省份名分别存入cityId和cityName
	 */
	public ArrayList queryProvinces(){
		// Grouping by pro_id gives one row per province id: rows for provinces 11, 11 and 12 give
		// two entries.
		String sql = "select pro_id,province from city_table  group by pro_id";
		Cursor cursor = database.rawQuery(sql, null);
		if(cursor!=null){
			ArrayList arr = null;
			try {
				
				CityInfo city;
				int proid,province;
				arr = new ArrayList();
				while(cursor.moveToNext()){
					proid = cursor.getColumnIndex("pro_id"); 
					province = cursor.getColumnIndex("province"); 
					city = new CityInfo();
					// The province id and name are stored in the cityId and cityName fields, so
					// callers must read these entries as provinces, not cities.
					city.cityId = cursor.getString(proid);
					city.cityName = cursor.getString(province);
					if(city!=null){
						arr.add(city);
					}
				}
			} catch (Exception e) {
				// If reading fails partway, the list built so far is still returned, so a caller
				// can get a partial list rather than null.
				e.printStackTrace();
			} finally{
				cursor.close();
			}
			return arr;
		}else{
			cursor.close();
		}
		
		return null;
	}
	/**
	 * 根据省份编码id查询城市
	 * @param proid
	 * @return
	 */
	public ArrayList queryCitiesByProvince(String proid){
		String[] selectionArgs ={proid};
		
		// A null column list selects every column, and the province id is bound as an argument; an
		// unknown id gives an empty list.
		Cursor cursor = database.query("city_table", null, "pro_id=?", 
				selectionArgs, null, null, null);
		if(cursor!=null){
			ArrayList arr = null;
			try {
				
				CityInfo city;
				int cityid,cityname,orgid;
				arr = new ArrayList();
				while(cursor.moveToNext()){
					cityid = cursor.getColumnIndex("city_id"); 
					cityname = cursor.getColumnIndex("city_name"); 
					orgid = cursor.getColumnIndex("org_id"); 
					city = new CityInfo();
					city.cityId = cursor.getString(cityid);
					city.cityName = cursor.getString(cityname);
					// proId and province are left unset on these entries.
					city.orgId = cursor.getString(orgid);
					if(city!=null){
						arr.add(city);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally{
				cursor.close();
			}
			return arr;
		}else{
			cursor.close();
		}
		return null;
	}
	
	/**
	 * insert city
	 * @param city
	 */
	public void insertCity(CityInfo city){
		
		ContentValues values = new ContentValues();
		values.put("city_id", city.cityId);
		values.put("city_name", city.cityName);
		values.put("org_id", city.orgId);
		values.put("pro_id", city.proId);
		values.put("province", city.province);
		// Each call writes one row with no duplicate check, so loading the same data twice doubles
		// the rows.
		database.insert("city_table", null, values);
		
	}
	/**
	 * 检查是否有城市，若无。返回false.若有则返回true.
	 * @return
	 */
	public boolean hasCities(){
		// Any row in the table forms at least one group, so the count is above zero exactly when
		// the table is not empty.
		String sql = "select pro_id,province from city_table  group by pro_id";
		Cursor cursor = database.rawQuery(sql, null);
		int count = cursor.getCount();
		cursor.close();
		if(count > 0){
			return true;
		}
		return false;
	}

	/**
	 * 根据城市名查询城市信息
	 * @param cityName
	 * @return
	 */
	public CityInfo findCityByName(String cityName){
		String[] selectionArgs = {cityName};
		// Only the first matching row is read, and SQLite decides which row comes first when
		// several share the name; with no match the method returns null.
		Cursor cursor = database.rawQuery("select * from city_table where city_name=?", selectionArgs);
		if(cursor!=null){
			CityInfo city = null;
			try {
				
				int cityid,cityname,orgid,proid,province;
				if(cursor.moveToNext()){
					cityid = cursor.getColumnIndex("city_id"); 
					cityname = cursor.getColumnIndex("city_name"); 
					orgid = cursor.getColumnIndex("org_id"); 
					proid = cursor.getColumnIndex("pro_id"); 
					province = cursor.getColumnIndex("province");
					city = new CityInfo();
					city.cityId = cursor.getString(cityid);
					city.cityName = cursor.getString(cityname);
					city.orgId = cursor.getString(orgid);
					city.proId = cursor.getString(proid);
					city.province = cursor.getString(province);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally{
				cursor.close();
			}
			return city;
		}else{
			cursor.close();
		}
		return null;
	}
}
