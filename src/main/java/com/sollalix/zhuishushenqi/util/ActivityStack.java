/*
 * Keeps a process-wide stack of Activity instances and also holds static helpers for reflective
 * field access, asynchronous HTTP requests and toasts. The stack lives in the singleton that
 * getInstance creates on first use. Callers push with addActivity, read the most recent entry with
 * getTopActivity and drop entries with removeActivity. The Activity-based toast helpers all go
 * through showToastInternal, which posts the work to the activity's UI thread and hands over the
 * Application rather than the Activity. The reflection helpers force a Field accessible before
 * they read or write it.
 */
package com.sollalix.zhuishushenqi.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Modifier;
import java.util.Stack;

import com.sollalix.zhuishushenqi.interfaceutil.ResultCallback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class ActivityStack
{
  private static ActivityStack instance;
  /**
   * Ordered oldest to newest, so the last element is the top. It is public and can be changed
   * directly, and since addActivity does no check, the same activity can appear twice.
   */
  public Stack<Activity> activities = new Stack();

  private ActivityStack()
  {
  }

  /**
   * Reads the field on paramObject (null for a static field) after forcing access. A null field
   * throws IllegalArgumentException before any reflection runs.
   */
  public static Object getFieldValue(Field paramField, Object paramObject, boolean paramBoolean)
    throws IllegalAccessException
  {
    if (paramField == null)
      throw new IllegalArgumentException("The field must not be null");
    if (!paramField.isAccessible())
      paramField.setAccessible(true);
    else
      makeAccessible(paramField);
    return paramField.get(paramObject);
  }

  /**
   * Creates the instance on the first call and returns that same instance afterwards.
   */
  public static ActivityStack getInstance()
  {
    if (instance == null)
      instance = new ActivityStack();
    return instance;
  }

  /**
   * Acts only on a member that is not yet accessible. The mask 0x7 covers the public, private and
   * protected modifier bits, so the class test passes only when the declaring class has none of
   * them. A SecurityException from setAccessible is swallowed, and the member stays inaccessible.
   */
  private static void makeAccessible(AccessibleObject paramAccessibleObject)
  {
    if ((paramAccessibleObject == null) || (paramAccessibleObject.isAccessible()))
      return;
    // Both callers pass a Field, which implements Member, so the cast holds.
    Member localMember = (Member)paramAccessibleObject;
    // public member declared in a package-private class
    if ((Modifier.isPublic(localMember.getModifiers())) && ((0x7 & localMember.getDeclaringClass().getModifiers()) == 0))
    {
      try
      {
        paramAccessibleObject.setAccessible(true);
        return;
      }
      catch (SecurityException localSecurityException)
      {
        return;
      }
    }
  }

  /**
   * Enqueues an asynchronous GET on a new OkHttpClient and returns at once; the response is passed
   * to paramResultCallback through a BitmapCallback wrapper. If building the request throws, for
   * example OkHttp's IllegalArgumentException for a malformed URL, the exception is caught and the
   * callback is never called.
   */
  public static void requestUrl(String paramString, ResultCallback paramResultCallback)
  {
    try
    {
      new OkHttpClient().newCall(new Request.Builder().url(paramString).build()).enqueue(new BitmapCallback(paramResultCallback));
      return;
    }
    catch (Exception localException)
    {
    }
  }

  /**
   * Counterpart of getFieldValue: writes paramObject2 into the field on paramObject1 (null for a
   * static field) after forcing access.
   */
  public static void setFieldValue(Field paramField, Object paramObject1, Object paramObject2, boolean paramBoolean)
    throws IllegalAccessException
  {
    if (paramField == null)
      throw new IllegalArgumentException("The field must not be null");
    if (!paramField.isAccessible())
      paramField.setAccessible(true);
    else
      makeAccessible(paramField);
    paramField.set(paramObject1, paramObject2);
  }

  public static void showLongToast(Activity paramActivity, String paramString)
  {
    // Duration 1 is Toast.LENGTH_LONG.
    showToastInternal(paramActivity, paramString, 1);
  }

  /**
   * Unlike the Activity overloads, this shows the toast on the calling thread, with duration 0,
   * which is Toast.LENGTH_SHORT. A null context or null text does nothing.
   */
  public static void showToast(Context paramContext, String paramString)
  {
    if ((paramContext == null) || (paramString == null))
      return;
    Toast.makeText(paramContext, paramString, 0).show();
  }

  public static void showToast(Activity paramActivity, int paramInt)
  {
    if (paramActivity == null)
      return;
    // The resource id is resolved first, so an unknown id throws here before any toast is queued.
    showToastInternal(paramActivity, paramActivity.getString(paramInt), 0);
  }

  public static void showToast(Activity paramActivity, String paramString)
  {
    showToastInternal(paramActivity, paramString, 0);
  }

  private static void showToastInternal(Activity paramActivity, String paramString, int paramInt)
  {
    if ((paramActivity == null) || (paramString == null))
      return;
    Application localApplication = paramActivity.getApplication();
    // Posting through runOnUiThread lets callers on background threads use these helpers. The
    // Application, not the Activity, is passed to the runnable.
    paramActivity.runOnUiThread(new ToastRunnable(localApplication, paramString, paramInt));
  }

  public final void addActivity(Activity paramActivity)
  {
    this.activities.add(paramActivity);
  }

  /**
   * Returns the most recently added activity that is still present, or null when the stack is
   * empty.
   */
  public final Activity getTopActivity()
  {
    if (this.activities.size() > 0)
      return (Activity)this.activities.lastElement();
    return null;
  }

  public final void removeActivity(Activity paramActivity)
  {
    // A null activity, an empty stack or an absent activity is ignored. Otherwise only the first
    // matching entry is removed.
    if ((paramActivity == null) || (this.activities.size() <= 0) || (!this.activities.contains(paramActivity)))
      return;
    this.activities.remove(paramActivity);
  }
}
