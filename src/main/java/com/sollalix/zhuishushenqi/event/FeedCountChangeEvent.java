package com.sollalix.zhuishushenqi.event;

/**
 * 追书数量发生改变
 */
public class FeedCountChangeEvent
{
}
