/*
 * Orders PageRecord objects by ascending index; for example, indexes 3 and 1 give 2, so the record
 * with index 1 sorts first.
 */
package com.sollalix.zhuishushenqi.reader;

import java.util.Comparator;

final class PageComparator implements Comparator {
	public final int compare(Object obj1, Object obj2) {
		ReaderViewPager.PageRecord rc1 = (ReaderViewPager.PageRecord) obj1;
		ReaderViewPager.PageRecord rc2 = (ReaderViewPager.PageRecord) obj2;
		return rc1.index - rc2.index;
	}
}
