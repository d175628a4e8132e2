/*
 * Wraps one Intent and exposes chainable setters that each change it and return the builder. This
 * lets the target class and extras be set in a single expression before build hands back the
 * Intent.
 */
package com.sollalix.zhuishushenqi;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

/**
 * Intent 构造器
 * 功能 : 链式调用,用于设置intent的目标页面和参数
 * 用法: new IntentBuilder().setClass().withExtra(key, value).build();完成intent数据处理
 */
public final class IntentBuilder
{
  private final Intent intent;

  public IntentBuilder()
  {
    this.intent = new Intent();
  }

  /**
   * 设置目标页面
   */
  public final IntentBuilder setClass(Context context, Class<?> cls)
  {
    this.intent.setClass(context, cls);
    return this;
  }

  public final IntentBuilder withExtra(String key, String value)
  {
    this.intent.putExtra(key, value);
    return this;
  }

  public final IntentBuilder withExtra(String key, int value)
  {
    this.intent.putExtra(key, value);
    return this;
  }
  /**
   * 传入键值对对象
   */
  public final IntentBuilder withExtra(String key, Serializable serializable)
  {
    this.intent.putExtra(key, serializable);
    return this;
  }

  public final Intent build()
  {
    // Returns the same Intent instance the builder holds, so withExtra calls made after build
    // still change it.
    return this.intent;
  }
}
