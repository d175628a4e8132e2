/*
 * Captures the generic type List<DownloadChapter> through Gson's TypeToken so that
 * DownStateManager can parse each stored JSON array into typed chapters.
 */
package com.sollalix.zhuishushenqi.db.cartoonDownState;

import com.google.gson.reflect.TypeToken;
import com.sollalix.zhuishushenqi.reader.cartoon.DownloadChapter;

import java.util.List;

final class DownStateListType extends TypeToken<List<DownloadChapter>> {
	DownStateListType(DownStateManager downStateManager) {
	}
}
