/*
 * Maps a Throwable to one of the string failure codes below by the start of its toString text.
 * Null and unmatched throwables get CODE_UNKNOWN.
 */
package com.zenririo.comicsreader.utils;

public class ThrowableUtils {

    public static final String IO_EXCEPTION = "-101";
    public static final String DECODING_EXCEPTION = "-102";
    public static final String NOT_CONNECT = "-103";
    public static final String OUT_OF_MEMORY = "-104";

    public static final String CODE_UNKNOWN = "-105";

    public static String getFailCode(Throwable throwable) {
        if(throwable != null) {
            //抛出错误的情况，这里需要分析错误的原因，封装错误Code码
            String failMsg = throwable.toString();
            // toString begins with the runtime class name, so only these exact classes match; a
            // subclass such as java.io.FileNotFoundException falls through to CODE_UNKNOWN.
            if(failMsg.startsWith("java.io.IOException")) {
                return IO_EXCEPTION;
            }else if(failMsg.startsWith("com.facebook.imagepipeline.decoder.DecodeException")) {
                return DECODING_EXCEPTION;
            }else if(failMsg.startsWith("java.net.ConnectException")) {
                return NOT_CONNECT;
            }else if(failMsg.startsWith("java.lang.OutOfMemoryError")) {
                return OUT_OF_MEMORY;
            }else {
                return CODE_UNKNOWN;
            }
        }else {
            return CODE_UNKNOWN;
        }
    }
}
