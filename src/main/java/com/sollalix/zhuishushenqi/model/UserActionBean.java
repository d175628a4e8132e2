/*
 * Only holds OperateType, which names the two reported actions.
 */
package com.sollalix.zhuishushenqi.model;

/**
 * A user action reported to the action log.
 */
public class UserActionBean {

	public static enum OperateType {

		LAUNCH, QUIT
	}
}
