/*
 * Keeps pairs of a user id and a booklist id in the BookListRecord table through DatabaseManager.
 * Rows can be inserted one pair at a time, removed by booklist id, tested for a booklist id, or
 * listed for a user. Each method that queries closes its cursor before returning.
 */
package com.sollalix.zhuishushenqi.db.BookList;

import android.content.ContentValues;
import android.database.Cursor;

import com.sollalix.zhuishushenqi.db.sqlite.DatabaseManager;

import java.util.ArrayList;

public class BookListRecordDao {
	private BookListRecordDao() {
	}
	
	private static BookListRecordDao dao;
	public synchronized static BookListRecordDao getInstance(){
		if (dao == null) {
			dao = new BookListRecordDao();
		}
		return dao;
	}
	
	/**
	 * Inserts a new row without checking whether the pair is already stored.
	 */
	public void add(String id, String booklistId){
		ContentValues cv = new ContentValues();
		cv.put("userId", id);
		cv.put("booklistId", booklistId);
		DatabaseManager.getInstance().insert("BookListRecord", null, cv);
	}
	
	/**
	 * Removes every row for this booklist, whatever its user.
	 */
	public void delete(String booklistId){
		String[] whereArgs = {booklistId};
		String whereClause = "booklistId = ?";
		DatabaseManager.getInstance().delete("BookListRecord", whereClause, whereArgs);
	}
	
	/**
	 * Counts a row only if its userId is non-null, so a matching row whose userId is null leaves
	 * the result false.
	 */
	public boolean hasBooklistId(String booklistId){
		Cursor cursor = DatabaseManager.getInstance().query("BookListRecord", null, "booklistId = ?", new String[]{booklistId}, null, null, null, null);
		while (cursor.moveToNext()) {
			if (cursor.getString(cursor.getColumnIndex("userId")) != null) {
				cursor.close();
				return true;
			}
		}
		cursor.close();
		return false;
	}
	
	/**
	 * Filters on userId, not on booklist id, and returns an empty list when the user has no rows.
	 */
	public ArrayList<BookListRecord> findBooklistById(String userId){
		Cursor cursor = DatabaseManager.getInstance().query("BookListRecord", null, "userId = ?", new String[]{userId}, null, null, null, null);
		ArrayList<BookListRecord> shelf = new ArrayList<BookListRecord>();
		while (cursor.moveToNext()) {
			BookListRecord book = new BookListRecord();
			book.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
			book.setBooklistId(cursor.getString(cursor.getColumnIndex("booklistId")));
			shelf.add(book);
		}
		cursor.close();
		return shelf;
	}
}
