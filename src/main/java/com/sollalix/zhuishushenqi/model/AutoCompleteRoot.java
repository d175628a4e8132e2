/*
 * Suggested search keywords; the list is null when none were parsed.
 */
package com.sollalix.zhuishushenqi.model;

import java.util.List;

public class AutoCompleteRoot {
	private List<String> keywords;

	public List<String> getKeywords() {
		return keywords;
	}
}
