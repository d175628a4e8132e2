/*
 * Stores rows in the BookRecordV3 table through ActiveAndroid, each holding a user id, a book id,
 * a type and two dates. The static helpers create, update, look up and delete rows; all of them
 * match on bookId alone except the no-argument deleteRecord, which filters by the current user's
 * id. updateOrCreate looks for rows with the bookId and inserts one when none exist. Otherwise it
 * rewrites both dates on every row with that bookId and leaves userId and type as stored. Every
 * helper except create catches exceptions and prints the stack trace, so a failed query gives the
 * caller no signal.
 */
package com.sollalix.zhuishushenqi.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.Date;
import java.util.List;

@Table(name="BookRecordV3")
public class BookRecordV3 extends Model {
	@Column(name="userId")
	public String userId;
	
	@Column(name="bookId")
	public String bookId;
	
	@Column(name="recordUpdated")
	public Date recordUpdated;
	
	@Column(name="type")
	public String type;
	
	@Column(name="updated")
	public Date updated; 
	
	/**
	 * Returns the same field as getBookId below.
	 */
	public String getBookid(){
		return this.bookId;
	}

	public void setBookId(String bookId) {
		this.bookId = bookId;
	}

	public Date getRecordUpdated() {
		return recordUpdated;
	}

	public void setRecordUpdated(Date recordUpdated) {
		this.recordUpdated = recordUpdated;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}


	public Date getUpdated() {
		return updated;
	}

	public void setUpdated(Date updated) {
		this.updated = updated;
	}
	
	public String getBookId() {
		return bookId;
	}
	public String getUserId() {
		return this.userId;
	}
	public void setUserId(String userId){
		this.userId = userId;
	}

	public static void create(String userId,String bookId,Date updated,Date recordUpdated,String type){
		BookRecordV3 o = new BookRecordV3();
		
		o.setUserId(userId);
		o.setBookId(bookId);
		o.setRecordUpdated(recordUpdated);
		o.setType(type);
		o.setUpdated(updated);
		o.save();
	}

	/**
	 * Changes every row with this bookId, whatever its userId. It is called only from
	 * updateOrCreate.
	 */
	private static void update(String bookId,Date updated, Date recordUpdated){
		try {
			new Update(BookRecordV3.class).set("updated=?, recordUpdated=?", updated,recordUpdated).where(" bookId = ?", bookId).execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void updateRecordDate(String bookId, Date recordUpdated){
		try {
			new Update(BookRecordV3.class).set("recordUpdated=?",recordUpdated).where(" bookId = ?", bookId).execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void updateOrCreate(String userId,String bookId,Date updated,Date recordUpdated,String type){
		try {
			List<BookRecordV3> o = new Select().from(BookRecordV3.class).where(" bookId = ?", bookId).execute();
			// A null or empty result means no row exists for the book yet, so a row is inserted
			// with all five values and the method stops. Otherwise the update below runs, and the
			// userId and type passed in are ignored.
			if (o == null || o.size() <= 0) {
				create(userId,bookId, updated, recordUpdated, type);
				return;
			}
			update(bookId, updated, recordUpdated);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static BookRecordV3 get(String bookId){
		try {
			// executeSingle gives one matching row, or null when there is none. A caught exception
			// also returns null, so callers cannot tell a failure from a missing row.
			BookRecordV3 o = new Select().from(BookRecordV3.class).where("bookId = ?",bookId).executeSingle();
			return o;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	public static void deleteRecord(String bookId){
		try {
			new Delete().from(BookRecordV3.class).where("bookId = ?",bookId).execute();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static void deleteRecord(){
		try {
			// If this chain throws, the catch below runs and no rows are deleted.
			String userId = UserManager.getInstance().getUser().getId();
			new Delete().from(BookRecordV3.class).where("userId = ?",userId).execute();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
