/*
 * ActiveAndroid model for the DownStateInfo table; DownStateManager reads its bookId and jsonModel
 * columns by these exact names, so renaming a column annotation breaks both that loading and the
 * delete by bookId.
 */
package com.sollalix.zhuishushenqi.db.cartoonDownState;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * 下载的专辑的各章节下载状态的实体
 */
@Table(name = "DownStateInfo")//表名  
public class DownStateInfo extends Model {
	
	@Column(name = "bookId")//专辑ID
	private String bookId;
	
	@Column(name = "jsonModel")//下载的专辑的各章节下载状态的json数据
	private String jsonModel;

	public String getBookId() {
		return bookId;
	}

	public void setBookId(String bookId) {
		this.bookId = bookId;
	}

	public String getJsonModel() {
		return jsonModel;
	}

	public void setJsonModel(String jsonModel) {
		this.jsonModel = jsonModel;
	}

}
