/*
 * Maps one shelf entry for a local text file to an ActiveAndroid row. The getters expose the
 * stored path, the display name and the pin flag, and setTop changes the pin only in memory until
 * save() is called.
 */
package com.sollalix.zhuishushenqi.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.File;

/**
 * A local text file put on the shelf: where it is, the name shown for it and whether it is pinned
 * to the top.
 */
@Table(name = "BookFile")
public class BookFile extends Model {
	@Column(name = "filePath")
	private String filePath;

	@Column(name = "name")
	private String name;

	@Column(name = "top")
	private boolean top;

	public BookFile() {
	}

	/** The file on disk. */
	public String getFilePath() {
		return filePath;
	}

	/** The file's full path and name, as the text reader opens it. */
	public String getPathAndName() {
		// Resolves a relative stored path against the process's working directory and returns an
		// absolute path unchanged. A null filePath makes the File constructor throw.
		return new File(filePath).getAbsolutePath();
	}

	public String getName() {
		return name;
	}

	public boolean isTop() {
		return top;
	}

	public void setTop(boolean top) {
		this.top = top;
	}
}
