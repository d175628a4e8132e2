/*
 * Persists string key-value settings in one Properties file named config inside the app's private
 * config directory. Each write method reads the whole file through load, changes that in-memory
 * copy, then rewrites the whole file through save. Nothing is cached between calls, so each call
 * is a full read-modify-write. The shared instance keeps the Context passed on the first
 * getInstance call, and later calls ignore their argument.
 */
package com.sollalix.zhuishushenqi;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

/**
 * 配置文件储存类
 */
public final class ConfigStore
{
  private static ConfigStore instance;
  private Context context;

  /**
   * 获取当前类实例
   */
  public static ConfigStore getInstance(Context context)
  {
    if (instance == null)
    {
      instance = new ConfigStore();
      instance.context = context;
    }
    return instance;
  }

  /**
   * 加载配置
   */
  public final Properties load()
  {
    Properties properties = new Properties();
    FileInputStream stream = null;
    try
    {
      // A missing or unreadable file lands in the catch below, so callers get an empty or partly
      // filled Properties rather than an exception.
      stream = new FileInputStream(context.getDir("config", 0).getPath() + File.separator + "config");
      properties.load(stream);
    }
    catch (Exception e)
    {
      // 读取失败时返回已读到的配置
    }
    finally
    {
      if (stream != null) {
        try
        {
          stream.close();
        }
        catch (Exception e) {}
      }
    }
    return properties;
  }

  /**
   * 保存配置
   */
  private void save(Properties properties)
  {
    FileOutputStream stream = null;
    try
    {
      File dir = context.getDir("config", 0);
      File file = new File(dir, "config");
      stream = new FileOutputStream(file);
      // A null comment writes no comment header of our own; store still writes its timestamp line.
      properties.store(stream, null);
      stream.flush();
    }
    catch (Exception e)
    {
      // Write failures are only printed, so updateAll, put and removeKeys return normally either
      // way.
      e.printStackTrace();
    }
    finally
    {
      if (stream != null) {
        try
        {
          stream.close();
        }
        catch (Exception e) {}
      }
    }
  }

  /**
   * 增加Properties或覆盖原有的Properties
   */
  public final void updateAll(Properties properties)
  {
    Properties localProperties = load();
    // putAll overwrites stored keys that appear in the argument and leaves every other stored key
    // untouched.
    localProperties.putAll(properties);
    save(localProperties);
  }

  public final void put(String key, String value)
  {
    Properties localProperties = load();
    localProperties.setProperty(key, value);
    save(localProperties);
  }

  /**
   * 删除指定key的值
   */
  public final void removeKeys(String... keys)
  {
    Properties localProperties = load();
    int count = keys.length;
    int index = 0;
    while (index < count)
    {
      String key = keys[index];
      // Keys that are absent are ignored, and an empty argument list still rewrites the file
      // unchanged.
      localProperties.remove(key);
      index += 1;
    }
    save(localProperties);
  }
}
