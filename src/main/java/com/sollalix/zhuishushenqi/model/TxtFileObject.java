/*
 * Only a static helper for removing a shelf entry; instances hold no state.
 */
package com.sollalix.zhuishushenqi.model;

import com.sollalix.zhuishushenqi.db.BookFile;

/**
 * A local text file on the shelf; the shelf entry itself is a BookFile row.
 */
public class TxtFileObject {
	/** Takes the file off the shelf (the file on disk is left alone). */
	public static void delete(BookFile file) {
		// A null row is ignored instead of causing an exception.
		if (file != null) {
			file.delete();
		}
	}
}
