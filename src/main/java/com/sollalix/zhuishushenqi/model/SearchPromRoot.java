/*
 * Extends Root with one package-private BookSummary field, prom, which getProm returns.
 */
package com.sollalix.zhuishushenqi.model;

public class SearchPromRoot extends Root
{
    BookSummary prom;

    public BookSummary getProm()
    {
      return this.prom;
    }
}
