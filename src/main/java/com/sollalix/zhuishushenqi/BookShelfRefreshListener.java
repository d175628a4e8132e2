/*
 * Single-method callback interface; implementers get onRefresh with no arguments.
 */
package com.sollalix.zhuishushenqi;

/**
 * 书架刷新监听器接口
 */
public interface BookShelfRefreshListener
{
  public abstract void onRefresh();
}
