/*
 * Handles the reply to a single chapter purchase from CartoonChapterManager.purchaseChapter. A
 * null or not-OK reply is reported as onFailure(null). An OK reply lowers the stored coin and
 * voucher balances by the spent amounts and adds the chapter's key under its order to the map
 * chosen by monthly or VIP state. That map is written back to the same kind of store, the
 * manager's keys are reloaded, and then onSuccess(null) is called.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import com.handmark2.pulltorefresh.library.internal.e;
import com.sollalix.zhuishushenqi.interfaceutil.ResultCallback;
import com.sollalix.zhuishushenqi.model.PurchaseChapterResult;
import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.util.SharedPreferencesUtil;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.HashMap;
import java.util.Map;

final class PurchaseChapterCallback implements ResultCallback {
    private CartoonChapterManager manager;
    private ResultCallback callback;

    PurchaseChapterCallback(CartoonChapterManager cartoonChapterManager, ResultCallback resultCallback) {
        manager = cartoonChapterManager;
        callback = resultCallback;
    }

    @Override
    public final void onFailure(Object obj) {
        callback.onFailure(obj);
    }

    @Override
    public final void onSuccess(Object obj) {
        if (obj == null) {
            callback.onFailure(null);
            return;
        }
        PurchaseChapterResult purchaseChapterResult = (PurchaseChapterResult) obj;
        if (!purchaseChapterResult.isOk()) {
            callback.onFailure(null);
            return;
        }
        String key = purchaseChapterResult.getKey();
        int order = purchaseChapterResult.getOrder();
        int useCorn = purchaseChapterResult.getUseCurrency();
        int useVoucher = purchaseChapterResult.getUseVoucher();
        // deduct the spent amounts from the locally stored balances
        int cornBalance = SharedPreferencesUtil.get(ZSReaderSDK.getApp(), "user_corn_balance", 0);
        int voucherBalance = SharedPreferencesUtil.get(ZSReaderSDK.getApp(), "user_voucher_balance", 0);
        // Example: a stored 100 coins with useCurrency 30 leave 70; the spend comes from the
        // reply, not from a local price.
        SharedPreferencesUtil.put(ZSReaderSDK.getApp(), "user_corn_balance", cornBalance - useCorn);
        SharedPreferencesUtil.put(ZSReaderSDK.getApp(), "user_voucher_balance", voucherBalance - useVoucher);
        Map chapterKeyMap;
        // Read and write use the same monthly-first, then VIP test, so the entry lands in the map
        // it was merged into as long as that state does not change between the two checks.
        if (manager.isMonthlyVipActive()) {
            chapterKeyMap = e.D(manager.bookId);
        }
        else {
            if (UserManager.isVipUser(ZSReaderSDK.getApp())) {
                chapterKeyMap = e.G(manager.bookId);
            }
            else {
                chapterKeyMap = e.B(manager.bookId);
            }
        }
        if (chapterKeyMap == null) {
            chapterKeyMap = new HashMap();
        }
        // An order that already has a key keeps it, and a key for which e.r is true is skipped,
        // yet success is still reported.
        if (!e.r(key) && !chapterKeyMap.containsKey(order)) {
            chapterKeyMap.put(order, key);
        }
        try {
            if (manager.isMonthlyVipActive()) {
                e.d(manager.bookId, chapterKeyMap);
            }
            else {
                if (UserManager.isVipUser(ZSReaderSDK.getApp())) {
                    e.f(manager.bookId, chapterKeyMap);
                }
                else {
                    e.a(manager.bookId, chapterKeyMap);
                }
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        manager.refreshChapterKeys();
        callback.onSuccess(null);
    }
}
