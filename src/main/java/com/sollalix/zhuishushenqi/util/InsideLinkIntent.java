/*
 * Builds an Intent that opens the screen for an in-app link, given either an InsideLink or a text
 * of the form type:value. The string constructor splits the text with a regex and turns the parts
 * into an InsideLink through InsideLinkFactory. Both constructors end in applyLink, which chooses
 * the target component and extras from the link type.
 */
package com.sollalix.zhuishushenqi.util;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.sollalix.zhuishushenqi.exception.UnImplementException;
import com.sollalix.zhuishushenqi.model.InsideLink;
import com.sollalix.zhuishushenqi.model.InsideLinkFactory;
import com.sollalix.zhuishushenqi.ui.BookInfoActivity;
import com.sollalix.zhuishushenqi.util.link.LinkParser;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint({"ParcelCreator"})
public class InsideLinkIntent extends Intent
{
  // Kept so applyLink can build the ComponentName.
  private final Context context;

  public InsideLinkIntent(Context paramContext, InsideLink paramInsideLink)
    throws UnImplementException
  {
    this.context = paramContext;
    applyLink(paramInsideLink);
  }

  public InsideLinkIntent(Context paramContext, String paramString)
    throws UnImplementException
  {
    this.context = paramContext;
    new LinkParser();
    if (paramString == null)
      throw new UnImplementException("Not implement");
    // The lazy first group stops at the first colon, so book:abc:def gives type book and value
    // abc:def. Text with no character on one side of a colon, such as book:, does not match and
    // throws IllegalStateException.
    Matcher localMatcher = Pattern.compile("(.+?):(.+)").matcher(paramString);
    if ((!localMatcher.find()) || (localMatcher.groupCount() != 2))
      throw new IllegalStateException("Type not found exception");
    String str1 = localMatcher.group(1);
    String str2 = localMatcher.group(2);
    applyLink(InsideLinkFactory.create(str1, str2));
  }

  private void applyLink(InsideLink paramInsideLink)
    throws UnImplementException
  {
    // BOOK opens BookInfoActivity with the link value in the book_id extra. Types with no case
    // throw UnImplementException.
    switch (paramInsideLink.getType())
    {
    default:
      throw new UnImplementException("Not implement");
    case BOOK:
      setComponent(new ComponentName(this.context, BookInfoActivity.class));
      putExtra("book_id", paramInsideLink.getValue());
      return;
    case BOOKLIST:
    case POST_HELP:
    case POST_REVIEW:
    }
  }
}
