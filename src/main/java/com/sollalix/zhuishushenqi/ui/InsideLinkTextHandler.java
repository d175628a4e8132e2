/*
 * Turns inline link markup in the text into clickable InsideLinkSpan ranges, then hands the text
 * to the base RichTextParser. parseContent records each match's InsideLink and bounds in the
 * original text. addTitleSpans shifts those bounds to where the labels land once the markup is
 * stripped, and only then may applySpans attach the spans.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Context;
import android.text.SpannableString;

import com.sollalix.zhuishushenqi.model.InsideLink;
import com.sollalix.zhuishushenqi.model.InsideLinkFactory;
import com.sollalix.zhuishushenqi.span.InsideLinkSpan;
import com.sollalix.zhuishushenqi.util.text.TextLinkHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class InsideLinkTextHandler extends RichTextParser
{
  private TextLinkHelper linkHelper;

  public InsideLinkTextHandler(Context paramContext, String paramString, boolean paramBoolean)
  {
    super(paramContext, paramString, paramBoolean);
  }

  @Override
  protected final void parseContent()
  {
    this.linkHelper = new TextLinkHelper();
    List localList = new ArrayList();
    String str = this.text.toString();
    Matcher localMatcher = Pattern.compile("").matcher(str);
    while (localMatcher.find())
    {
    	LinkRange localLinkRange = new LinkRange();
      String localString = localMatcher.group(0);
      if ((localString == null) || (localString.length() < 4))
        throw new IllegalArgumentException(localString + " must have length above 4");
      Matcher localMatcher1 = Pattern.compile("").matcher(localString);
      if (!localMatcher1.find())
        throw new IllegalArgumentException(localString + " is in wrong format");
      InsideLink localInsideLink = InsideLinkFactory.create(localMatcher1.group(1), localMatcher1.group(2), localMatcher1.group(3));
      localLinkRange.setLink(localInsideLink);
      localLinkRange.setStart(localMatcher.start(0));
      localLinkRange.setEnd(localMatcher.end(0));
      localList.add(localLinkRange);
    }
    // Runs even for an empty list, so the text is always rebuilt as a SpannableString, which
    // applySpans needs for setSpan.
    addTitleSpans(localList);
    if (localList.size() > 0)
      applySpans(localList);
    // The base parser runs last, on the stripped text that already carries the link spans.
    super.parseContent();
  }

  // Shifts each range by the markup length removed before it, then strips the markup from the text
  private void addTitleSpans(List<LinkRange> paramList)
  {
	  InsideLinkTextHandler.LinkRange localLinkRange;
    int i = 0;
    // i is the markup length removed before the current match. The update clause shifts end after
    // i has grown, so end also loses this match's own markup. Example: 5..15 with a 4-char label
    // and 20..28 with a 3-char label become 5..9 and 14..17.
    for (Iterator localIterator = paramList.iterator(); localIterator.hasNext(); localLinkRange.setEnd(localLinkRange.getEnd() - i))
    {
      localLinkRange = (InsideLinkTextHandler.LinkRange)localIterator.next();
      int j = localLinkRange.getEnd() - localLinkRange.getStart() - localLinkRange.getLink().getLabel().length();
      localLinkRange.setStart(localLinkRange.getStart() - i);
      i += j;
    }
    String str1 = this.text.toString();
    // The shifted ranges are right only if this replacement leaves each match as exactly its label
    // text.
    String str2 = str1.replaceAll("", "");
    this.text = new SpannableString(str2);
  }

  private void applySpans(List<LinkRange> paramList)
  {
	  InsideLinkTextHandler.LinkRange localLinkRange;
    // Flag 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE, so text inserted at a span's start joins the
    // link but text inserted at its end does not.
    for (Iterator localIterator = paramList.iterator(); localIterator.hasNext(); this.text.setSpan(new InsideLinkSpan(InsideLinkTextHandler.this.context, localLinkRange.getLink()), localLinkRange.getStart(), localLinkRange.getEnd(), 17))
      localLinkRange = (InsideLinkTextHandler.LinkRange)localIterator.next();
  }

  /**
   * One parsed link with its offsets: first in the original text, and after addTitleSpans in the
   * stripped text.
   */
  final class LinkRange
  {
    private InsideLink link;
    private int start;
    private int end;

    public final InsideLink getLink()
    {
      return link;
    }
    public final void setLink(InsideLink paramInsideLink)
    {
      this.link = paramInsideLink;
    }
    public final int getStart()
    {
      return start;
    }
    public final void setStart(int paramInt)
    {
      this.start = paramInt;
    }
    public final int getEnd()
    {
      return end;
    }
    public final void setEnd(int paramInt)
    {
      this.end = paramInt;
    }
  }
}
