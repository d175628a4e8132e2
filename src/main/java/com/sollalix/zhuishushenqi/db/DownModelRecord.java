/*
 * Records, for each font_type_name, a start_pos and a compelete_size in the DownModelRecord table.
 * Every static method is synchronized on the class, so saveInfos runs its existence check and its
 * insert or update as one step against other callers of these methods. saveInfos inserts the whole
 * record when no row has that name. Otherwise it rewrites only start_pos through raw SQL.
 */
package com.sollalix.zhuishushenqi.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.util.SQLiteUtils;

import java.util.List;

@Table(name = "DownModelRecord")
public class DownModelRecord extends Model {
   
	@Column(name = "font_type_name")
	private String font_type_name;
	
	@Column(name = "start_pos")
    private int start_pos;
    
    @Column(name = "compelete_size")
    private int compelete_size;
    
    public DownModelRecord(String font_type_name, int start_pos,
			int compelete_size) {
		super();
		this.font_type_name = font_type_name;
		this.start_pos = start_pos;
		this.compelete_size = compelete_size;
	}
    
	public DownModelRecord() {
	}

	/**
	 * Returns true when at least one row has this name. A null list counts as none.
	 */
	public synchronized static boolean isHasInfors(String fontTypeName){
    	List<DownModelRecord> d=getDownModelRecord(fontTypeName);
    	return d != null && d.size() > 0;
    }
    public static synchronized List<DownModelRecord> getDownModelRecord(String fontTypeName){
    	return new Select().from(DownModelRecord.class).where(" font_type_name = ?",fontTypeName).execute();
    }
    
    public static synchronized List<DownModelRecord> getDownModelRecordAll(){
    	return new Select().from(DownModelRecord.class).execute()
;    }
    public static synchronized void saveInfos(DownModelRecord down){
    	
    	// When no row exists, save() inserts all three fields. When one does, only start_pos is
    	// written, and compelete_size from down is dropped.
    	if(!isHasInfors(down.getFont_type_name())){
    		down.save();
    		return;
    	}
    	updataInfos(down.getFont_type_name(), down.getStart_pos());
    }
    
    
    public static synchronized void updataInfos(String fontTypeName,int startPos){
    	
    	try {
    		SQLiteUtils s = new SQLiteUtils();
			// The update runs on the table rows rather than on a loaded object, so instances
			// already in memory keep their old start_pos. startPos is bound as a string, and
			// failures are printed and ignored.
			s.execSql("UPDATE DownModelRecord SET start_pos = ? WHERE font_type_name = ?",
					new Object[] {String.valueOf(startPos), fontTypeName});
		} catch (Exception e) {
			e.printStackTrace();
		}
		
     
    }
    
    /**
     * Removes every row with this name. Errors are printed, not thrown.
     */
    public synchronized static void delete(String fontTypeName){
    	try {
	    	new Delete().from(DownModelRecord.class).where(" font_type_name = ?", fontTypeName).execute();
    	} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
	public void setFont_type_name(String font_type_name) {
		this.font_type_name = font_type_name;
	}
	public void setStart_pos(int start_pos) {
		this.start_pos = start_pos;
	}
	public void setCompelete_size(int compelete_size) {
		this.compelete_size = compelete_size;
	}
	public String getFont_type_name() {
		return font_type_name;
	}
	public int getStart_pos() {
		return start_pos;
	}
	public int getCompelete_size() {
		return compelete_size;
	}
    
    

}
