/*
 * ActiveAndroid model for the XunFeiCurrent table that pairs a Current string with a User_Id
 * string; it only carries data through getters and setters, with no validation.
 */
package com.sollalix.zhuishushenqi.db.XunFeiCurrent;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "XunFeiCurrent")//表名
public class XunFeiCurrentBean extends Model {
	
	@Column(name="Current")//当前设置
	private String Current;
	
	@Column(name="User_Id")//用户id
	private String User_Id;

	public String getUser_Id() {
		return User_Id;
	}

	public void setUser_Id(String user_Id) {
		this.User_Id = user_Id;
	}

	public String getCurrent() {
		return Current;
	}

	public void setCurrent(String current) {
		this.Current = current;
	}

}
