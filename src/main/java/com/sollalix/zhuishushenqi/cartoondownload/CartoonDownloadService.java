/*
 * Background service that receives a chapter batch from CartoonDownloadActivity and runs it on the
 * shared CartoonDownloader, or cancels that downloader's work. It does not bind; every request
 * arrives as an intent through onStartCommand.
 */
package com.sollalix.zhuishushenqi.cartoondownload;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.os.IBinder;

import com.sollalix.zhuishushenqi.db.sqlite.DatabaseManager;

import java.util.ArrayList;

/**
 * 漫画下载服务
 * 
 */
public class CartoonDownloadService extends Service
{
	private CartoonDownloader downloadManager;

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		this.downloadManager = CartoonDownloader.getInstance(this);
		// Called only for its side effect; the result is discarded.
		DatabaseManager.getInstance();
	}


	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		// A null intent skips all handling.
		if (intent == null)
			return super.onStartCommand(intent, flags, startId);

		int type = intent.getIntExtra("type", -1);
		// type=5 传入新的下载条目并开始下载，type=3 取消全部下载
		switch (type)
		{
		case 5:
			ArrayList<ContentValues> newTasks = intent.getParcelableArrayListExtra("add_downtask");
			String bookId = intent.getStringExtra("bookid");
			String tocId = intent.getStringExtra("tocid");
			// The cancelled flag is cleared before startDownload, so an earlier cancel does not
			// stop the new batch.
			downloadManager.setCancelled(false);
			downloadManager.startDownload(newTasks, bookId, tocId);
			break;

		case 3: // 取消全部下载
			downloadManager.setCancelled(true);
			break;
		}
		// Any type other than 5 or 3 is ignored.
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

}
