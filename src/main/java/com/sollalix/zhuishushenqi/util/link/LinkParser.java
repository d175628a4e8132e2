/*
 * Only a public no-argument constructor is declared; the class has no fields or parsing methods.
 */
package com.sollalix.zhuishushenqi.util.link;

/**
 * Parser of the in-app "type:value" link text. InsideLinkIntent makes one before it reads a link
 * and then matches the text itself; the parser holds no state.
 */
public class LinkParser
{
  public LinkParser()
  {
  }
}
