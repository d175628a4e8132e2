/*
 * Holds only the ok flag; no other part of the answer is kept.
 */
package com.sollalix.zhuishushenqi.model;

/**
 * Answer of reporting reading time for the reading red packet.
 */
public class ReadingPacketBean {
	private boolean ok;

	public boolean isOk() {
		return ok;
	}
}
