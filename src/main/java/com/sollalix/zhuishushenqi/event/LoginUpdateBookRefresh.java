package com.sollalix.zhuishushenqi.event;

/**
 * 登录后更新书架上书籍最新章节
 */
public class LoginUpdateBookRefresh {
    /**
     * 登录后更新书架上书籍最新章节
     */
    public LoginUpdateBookRefresh() {
    }
}
