package cn.lorvetro.comic.ad;

/**
 * 广告上报回调接口
 */
interface AdReportListener {

    // 无广告，参数：1、ID位置；2、类型；3、unitId
    void onNoAD(String codeId, String type, String unitId);

    // 广告请求失败，参数：1、ErrorCode；2、AD.AdOrigin
    void onFailedAD(int errorCode, AD.AdOrigin adOrigin);

    // 广告显示成功，参数：1、ID位置；2、类型：AD.AdOrigin;3、unitId
    void onShowAD(String codeId, String type, String unitId);

    // 广告点击，参数：1、ID位置；2、类型：AD.AdOrigin;3、unitId
    void onClickAD(String codeId, String type, String unitId);

    // 广告关闭，无参数
    void onClosedAD();
}
