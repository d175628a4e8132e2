/*
 * Lazily creates two process-wide executors and returns the same instance on every later call. The
 * null check is repeated inside a lock on the class, so concurrent first calls build only one of
 * each.
 */
package com.sollalix.zhuishushenqi.httputils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPools {
    private static ExecutorService fixedThreadPool=null;
    private static ExecutorService singleThreadPool=null;
    /**
     * 固定线程池，线程数=可用处理器的内核数目
     */
    public static ExecutorService getFixedThreadPool(){
        if(null==fixedThreadPool){
            synchronized (ThreadPools.class) {
                if(null==fixedThreadPool){
                    // The pool size is fixed at the processor count seen on the first call.
                    fixedThreadPool = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
                }
            }
        }
        return fixedThreadPool;
    }

    /**
     * 单个线程池
     */
    public static ExecutorService getSingleThreadPool(){
        if(null== singleThreadPool){
            synchronized (ThreadPools.class) {
                if(null== singleThreadPool){
                    // Tasks run one at a time, in submission order.
                    singleThreadPool = Executors.newSingleThreadExecutor();
                }
            }
        }
        return singleThreadPool;
    }
}
