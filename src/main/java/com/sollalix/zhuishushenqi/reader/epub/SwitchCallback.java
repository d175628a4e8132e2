/*
 * Reports a switch outcome to the manager's cartoonLoadListener: failure calls onLoadFailed and
 * success calls onSwitchSuccess, and the result object is ignored in both cases.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import com.sollalix.zhuishushenqi.interfaceutil.ResultCallback;

final class SwitchCallback implements ResultCallback {
   private EpubChapterManager owner;

   SwitchCallback(EpubChapterManager owner) {
      this.owner = owner;
   }

   @Override
   public final void onFailure(Object resultCallback) {
      this.owner.cartoonLoadListener.onLoadFailed();
   }

   @Override
   public final void onSuccess(Object sdk) {
      this.owner.cartoonLoadListener.onSwitchSuccess();
   }
}
