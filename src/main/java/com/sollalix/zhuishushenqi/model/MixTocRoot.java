/*
 * Wraps one Toc under the mixToc field and has no setter.
 */
package com.sollalix.zhuishushenqi.model;

public class MixTocRoot {
	private Toc mixToc;

	public Toc getMixToc() {
		return mixToc;
	}
}
