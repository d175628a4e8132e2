/*
 * Start-only service that reads a RequestInfo from the start intent and turns it into a start or
 * pause call on DownloadManager.
 */
package cn.lorvetro.comic.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.lorvetro.comic.download.DownloadManager;
import cn.lorvetro.comic.download.RequestInfo;

/**
 * 下载服务：收到 DownloadHelper 提交的请求，10 开始下载，11 暂停
 */
public class DownloadService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or a missing extra leaves requestInfo null, and the command is ignored.
        // Dictate values other than 10 and 11 are ignored too.
        RequestInfo requestInfo = intent == null ? null : (RequestInfo) intent.getSerializableExtra("service_intent_extra");
        if (requestInfo != null) {
            if (requestInfo.getDictate() == 10) {
                DownloadManager.INSTANCE.start(requestInfo);
            } else if (requestInfo.getDictate() == 11) {
                DownloadManager.INSTANCE.pause(requestInfo);
            }
        }
        // NOT_STICKY means that if the process is killed, the system does not recreate the service
        // until a new start request arrives.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
