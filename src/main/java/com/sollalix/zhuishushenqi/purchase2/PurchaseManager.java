/*
 * Sends free purchase requests through the shared HttpClient, which parses each reply into the
 * given model class and hands it to a thin callback that forwards it to the caller. Both methods
 * POST to the same /purchase/freeBuy path under ApiService.getApiBaseUrl(); the single purchase
 * sends token and bookId and expects NewUserEpubChapterKey, while the batch purchase adds cp,
 * startSeqId and chapterNum and expects BatchPayResponse.
 */
package com.sollalix.zhuishushenqi.purchase2;

import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.httputils.HttpClient;
import com.sollalix.zhuishushenqi.httputils.HttpRequestMethod;
import com.sollalix.zhuishushenqi.interfaceutil.ResultCallback;
import com.sollalix.zhuishushenqi.model.BatchPayResponse;
import com.sollalix.zhuishushenqi.model.NewUserEpubChapterKey;

import java.util.HashMap;
import java.util.Map;

public final class PurchaseManager {
	private static PurchaseManager instance;

	private PurchaseManager() {
	}
	public static PurchaseManager getInstance() {
		if (instance == null) {
			instance = new PurchaseManager();
		}
		return instance;
	}

	/**
	 * 免费购买书籍
	 * @param bookId
	 * @param token
	 * @param callback
	 */
	public final void freeBuy(String bookId, String token,
			final ResultCallback callback) {
		// Keys are the request parameter names and values are passed as given, null included.
		final Map localHashMap = new HashMap();
		localHashMap.put("token", token);
		localHashMap.put("bookId", bookId);

		HttpClient.getInstance().request(HttpRequestMethod.POST,
				ApiService.getApiBaseUrl() + "/purchase/freeBuy",
				localHashMap, NewUserEpubChapterKey.class,
				new FreeBuyCallback(this, callback) );
	}

	/**
	 * 批量免费购买章节
	 * @param bookId
	 * @param cp
	 * @param token
	 * @param startSeqId 起始序号
	 * @param chapterNum 需要购买章节个数
	 * @param callback
	 */
	public final void batchFreeBuy(String bookId, String cp,
			 String token, String startSeqId, String chapterNum, final ResultCallback callback) {
		final Map localHashMap = new HashMap();
		localHashMap.put("token", token);
		localHashMap.put("bookId", bookId);
		localHashMap.put("cp", cp);
		// startSeqId and chapterNum travel as strings, e.g. "11" and "10" for ten chapters
		// starting at sequence 11.
		localHashMap.put("startSeqId", startSeqId);
		localHashMap.put("chapterNum", chapterNum);


		HttpClient.getInstance().request(HttpRequestMethod.POST,
				ApiService.getApiBaseUrl() + "/purchase/freeBuy",
				localHashMap, BatchPayResponse.class,
				new BatchFreeBuyCallback(this, callback) );


	}

}
