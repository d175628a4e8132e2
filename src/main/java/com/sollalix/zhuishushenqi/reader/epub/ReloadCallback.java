/*
 * Reports a reload outcome to the manager's cartoonLoadListener: failure calls onLoadFailed and
 * success calls onLoadSuccess, and the result object is ignored in both cases.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import com.sollalix.zhuishushenqi.interfaceutil.ResultCallback;

final class ReloadCallback implements ResultCallback {
   private EpubChapterManager owner;

   ReloadCallback(EpubChapterManager owner) {
      this.owner = owner;
   }

   @Override
   public final void onFailure(Object result) {
      this.owner.cartoonLoadListener.onLoadFailed();
   }

   @Override
   public final void onSuccess(Object sdk) {
      this.owner.cartoonLoadListener.onLoadSuccess();
   }
}
