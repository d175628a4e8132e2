/*
 * Sends each HTTP logging-interceptor message to LogUtils.e under a fixed tag.
 */
package cn.lorvetro.comic.net.api;

import cn.lorvetro.comic.utils.LogUtils;

public class Logger implements LoggingInterceptor.Logger{
    @Override public void log(String message) {
        LogUtils.e("http----: ",message);
    }

}
