/*
 * Reads and updates rows of the BookCityInfo table through the shared DatabaseManager and turns
 * each cursor row into a BookCityInfo by looking up its columns by name. Each query method closes
 * its cursor on every return path. The list methods sort by BookCity_Order ascending.
 */
package com.sollalix.zhuishushenqi.db.BookCity;

import android.content.ContentValues;
import android.database.Cursor;

import com.sollalix.zhuishushenqi.db.sqlite.DatabaseManager;

import java.util.ArrayList;

public final class BookCityDao {
	private BookCityDao() {
	}

	private static BookCityDao instance;
	/**
	 * Creates the single instance on first call; synchronized so that two threads calling it at
	 * once cannot each create one. The data methods are static, so they can be called without it.
	 */
	public synchronized static BookCityDao getInstance(){
		if (instance == null) {
			instance = new BookCityDao();
		}
		return instance;
	}
	
	/**
	 * Writes the new state to every row whose BookCity_Id matches; if no row matches, nothing
	 * changes.
	 */
	public static void updateState(String bookCity_Id, int state){
		ContentValues values = new ContentValues();
		values.put("BookCity_State", state);
		String whereClause = "BookCity_Id=?"; 
		String [] whereArgs = {bookCity_Id };
		DatabaseManager.getInstance().update("BookCityInfo", values, whereClause, whereArgs);
	}
	
	public static ArrayList<BookCityInfo> getAll(){
		// Null columns select every column. Ordering ascending means rows stored with orders 3, 1,
		// 2 come back as 1, 2, 3.
		Cursor cursor = DatabaseManager.getInstance().query("BookCityInfo", null, null, null, null, null, "BookCity_Order asc", null);
		ArrayList<BookCityInfo> datas = new ArrayList<BookCityInfo>();
		// An empty table gives an empty list, not null.
		while (cursor.moveToNext()) {
			BookCityInfo bci = new BookCityInfo();
			bci.setBookCity_Id(cursor.getString(cursor.getColumnIndex("BookCity_Id")));
			bci.setBookCity_Title(cursor.getString(cursor.getColumnIndex("BookCity_Title")));
			bci.setBookCity_Order(cursor.getInt(cursor.getColumnIndex("BookCity_Order")));
			bci.setBookCity_Gender(cursor.getString(cursor.getColumnIndex("BookCity_Gender")));
			bci.setBookCity_Url(cursor.getString(cursor.getColumnIndex("BookCity_Url")));
			bci.setBookCity_State(cursor.getInt(cursor.getColumnIndex("BookCity_State")));
			bci.setCan_Edit(cursor.getInt(cursor.getColumnIndex("Can_Edit")));
			datas.add(bci);
		}
		cursor.close();
		return datas;
	}
	
	/**
	 * Returns a filled entry built from the first matching row, or null when no row has this id.
	 */
	public static BookCityInfo getById(String bookCity_Id){
		Cursor cursor = DatabaseManager.getInstance().query("BookCityInfo", null, "BookCity_Id=?", new String[]{bookCity_Id}, null, null, null, null);
		if (cursor.moveToNext()) {
			BookCityInfo bci = new BookCityInfo();
			bci.setBookCity_Id(cursor.getString(cursor.getColumnIndex("BookCity_Id")));
			bci.setBookCity_Title(cursor.getString(cursor.getColumnIndex("BookCity_Title")));
			bci.setBookCity_Order(cursor.getInt(cursor.getColumnIndex("BookCity_Order")));
			bci.setBookCity_Gender(cursor.getString(cursor.getColumnIndex("BookCity_Gender")));
			bci.setBookCity_Url(cursor.getString(cursor.getColumnIndex("BookCity_Url")));
			bci.setBookCity_State(cursor.getInt(cursor.getColumnIndex("BookCity_State")));
			bci.setCan_Edit(cursor.getInt(cursor.getColumnIndex("Can_Edit")));
		cursor.close();
			return bci;
		}
		cursor.close();
		return null;
	}
	
	// Only editable entries are returned; the can_Edit argument is not used
	public static ArrayList<BookCityInfo> getByState(int state, int can_Edit){
		// Selection arguments are strings, so the state is bound as its decimal text, for example
		// 1 as "1"; results are sorted by BookCity_Order like getAll.
		Cursor cursor = DatabaseManager.getInstance().query("BookCityInfo", null, "BookCity_State=? and Can_Edit=?", new String[]{String.valueOf(state), "1"}, null, null, "BookCity_Order asc", null);
		ArrayList<BookCityInfo> datas = new ArrayList<BookCityInfo>();
		while (cursor.moveToNext()) {
			BookCityInfo bci = new BookCityInfo();
			bci.setBookCity_Id(cursor.getString(cursor.getColumnIndex("BookCity_Id")));
			bci.setBookCity_Title(cursor.getString(cursor.getColumnIndex("BookCity_Title")));
			bci.setBookCity_Order(cursor.getInt(cursor.getColumnIndex("BookCity_Order")));
			bci.setBookCity_Gender(cursor.getString(cursor.getColumnIndex("BookCity_Gender")));
			bci.setBookCity_Url(cursor.getString(cursor.getColumnIndex("BookCity_Url")));
			bci.setBookCity_State(cursor.getInt(cursor.getColumnIndex("BookCity_State")));
			bci.setCan_Edit(cursor.getInt(cursor.getColumnIndex("Can_Edit")));
			datas.add(bci);
		}
		cursor.close();
		return datas;
	}
	
	/**
	 * Returns true as soon as any row with this id has state 1. It returns false when there is no
	 * such row or when every matching row has another state.
	 */
	public static boolean isEnabled(String bookCityId){
		Cursor cursor = DatabaseManager.getInstance().query("BookCityInfo", null, "BookCity_Id=?", new String[]{ bookCityId }, null, null, null, null);
		
		while (cursor.moveToNext()) {
			int state=cursor.getInt(cursor.getColumnIndex("BookCity_State"));
			if(state==1){
				cursor.close();
				return true;
			}
		}
		cursor.close();
		return false;
	}
}
