/*
 * Persists package names, each with a uid, in the DownloadItem table. existsInDb reports whether a
 * given name has been stored.
 */
package com.sollalix.zhuishushenqi.db;

import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.List;

@Table(name = "DownloadItem")
public class DownloadItem extends Model{

	@Column(name = "package_name")
	public String packageName;//图片下载包的名字
	@Column(name = "uid")
	public String uid;
	
	public DownloadItem() {
		super();
	}

	public DownloadItem(String packageName) {
		super();
		this.packageName = packageName;
	}
	
	public static boolean existsInDb(String packageName) {
		// A null or empty name returns false without a query.
		if (TextUtils.isEmpty(packageName)) {
			return false;
		}
	    List<DownloadItem> items = new Select().from(DownloadItem.class).where("package_name=?", packageName).execute();
		// Any number of matching rows counts as present. Nothing here stops the same name from
		// being stored twice.
		return items.size() != 0;
	}
	
}
