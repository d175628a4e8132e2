package com.sollalix.zhuishushenqi.event;

/**
 * 登录更新完成后通知书架更新
 */
public class LoginUpdateBookRefreshComplete {
    /**
     * 登录更新完成后通知书架更新
     */
    public LoginUpdateBookRefreshComplete() {
    }
}
