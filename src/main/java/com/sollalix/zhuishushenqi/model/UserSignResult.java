/*
 * Only a nested ShareBean whose name is read through its getter.
 */
package com.sollalix.zhuishushenqi.model;

/**
 * Result of the daily sign-in.
 */
public class UserSignResult {

	public static class ShareBean {
		private String name;

		public String getName() {
			return name;
		}
	}
}
