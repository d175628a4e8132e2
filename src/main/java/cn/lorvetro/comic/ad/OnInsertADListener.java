/*
 * A one-method callback whose signature matches AdController.clickNextPage.
 */
package cn.lorvetro.comic.ad;

/**
 * 翻页时通知广告管理：needNative 为 true 时展示原生广告
 */
public interface OnInsertADListener {
    void clickNextPage(boolean needNative);
}
