/*
 * Callback that receives a success flag and a count as the result of a conversion.
 */
package com.sollalix.zhuishushenqi;

/**
 * 转换结果回调
 */
public interface ConvertCallback
{
  public abstract void result(boolean success, int count);
}
