package com.sollalix.zhuishushenqi.event;

/**
 * 书籍详情页书评列表刷新删除
 */
public class BookHelpFirstPageRefreshEvent {
}
