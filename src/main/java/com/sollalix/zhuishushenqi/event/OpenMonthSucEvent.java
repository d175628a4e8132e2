/*
 * An empty class with no members; an instance signals through its type alone.
 */
package com.sollalix.zhuishushenqi.event;

public class OpenMonthSucEvent
{
}
