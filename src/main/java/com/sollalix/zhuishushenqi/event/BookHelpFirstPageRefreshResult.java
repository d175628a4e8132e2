package com.sollalix.zhuishushenqi.event;

/**
 * 书评列表刷结果
 */
public class BookHelpFirstPageRefreshResult {
}
