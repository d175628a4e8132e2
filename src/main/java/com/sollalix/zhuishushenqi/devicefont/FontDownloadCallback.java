/*
 * Relays one font download's progress and result to the event bus under the id given at
 * construction, while FontManager holds a per-file download record. Each progress update replaces
 * the record; success or failure removes it, and on failure the partial file path is passed to e.x
 * before the FailureEvent is posted.
 */
package com.sollalix.zhuishushenqi.devicefont;

import com.handmark2.pulltorefresh.library.internal.e;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.db.DownModelRecord;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.FailureEvent;
import com.sollalix.zhuishushenqi.event.ProgressEvent;
import com.sollalix.zhuishushenqi.event.SuccessEvent;
import com.sollalix.zhuishushenqi.httputils.HttpParams;
import com.sollalix.zhuishushenqi.interfaceutil.DownloadListener;
import com.sollalix.zhuishushenqi.model.FontDataModel;
import com.sollalix.zhuishushenqi.util.font.FontManager;

 final class FontDownloadCallback implements DownloadListener {
	private FontDataModel fontModel;
	private int downloadId;
	
	 FontDownloadCallback(FontDataModel fontModel, int id) {
		this.fontModel = fontModel;
		this.downloadId = id;
	}

	@Override
	public final void onFailure(HttpParams paramHttpParams) {
		// The path is built exactly as downloadFont built the target file.
		e.x(AppConstants.FONT_PATH + fontModel.getFileName()
				+ fontModel.getFileNameExt());
		FontManager.removeDownloadRecord(fontModel.getFileName());
		BusProvider.getInstance().post(new FailureEvent(downloadId));
	}

	@Override
	public final void onSuccess(Object paramT) {
		// 成功
		FontManager.removeDownloadRecord(fontModel.getFileName());
		BusProvider.getInstance().post(new SuccessEvent(downloadId));
	}

	@Override
	public final void onProgress(long progress, long max) {
		// The percentage is truncated: 250 of 1000 gives 25. A max of 0 gives NaN or infinity,
		// which the int cast turns into 0 or Integer.MAX_VALUE.
		int i = (int) (((float) progress / max) * 100);
		FontManager.putDownloadRecord(fontModel.getFileName(),
					new DownModelRecord(fontModel.getFileName(), i, (int) max));
		BusProvider.getInstance().post(new ProgressEvent(i, downloadId));
	}
}
