/*
 * Extends TokenCode with an ok flag that has no setter here, and overrides setCode to assign the
 * inherited code field.
 */
package com.sollalix.zhuishushenqi.model.mixtoc;

import com.sollalix.zhuishushenqi.model.TokenCode;

/*
 * 分享后赠送代券返回结果
 */
public class ShareSendVourBean extends TokenCode {
	private boolean ok;

	public boolean isOk() {
		return ok;
	}

	@Override
	public void setCode(String code) {
		this.code = code;
	}

}
