package cn.lorvetro.comic.download;

/**
 * 下载状态
 *
 */
public class DownloadStatus {
    // 等待下载
    public static final int WAIT = 42;
    // 准备下载
    public static final int PREPARE = 43;
    // 下载中
    public static final int LOADING = 44;
    // 下载暂停
    public static final int PAUSE = 45;
    // 下载完成
    public static final int COMPLETE = 46;
    // 下载失败
    public static final int FAIL = 47;
}
