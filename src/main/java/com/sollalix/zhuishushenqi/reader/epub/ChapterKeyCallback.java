/*
 * Handles the chapter-key response for a book. A failure, a null result or a response whose isOk
 * is false all end in cartoonLoadListener.onLoadFailed. Otherwise the keys are collected by
 * chapter order and passed to one of three e methods, chosen by the manager's isVipBook flag and
 * then by UserManager.useUserKeyStore. After that the manager rebuilds its table of contents and,
 * if asked at construction, requests batch pay info.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import com.handmark2.pulltorefresh.library.internal.e;
import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.interfaceutil.ResultCallback;
import com.sollalix.zhuishushenqi.model.EpubChapterKey;
import com.sollalix.zhuishushenqi.model.FreeKey;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.HashMap;

final class ChapterKeyCallback implements ResultCallback {
      /**
       * Fixed by the creator; when true, onSuccess calls requestBatchPayInfo after processToc.
       */
      private boolean requestPayInfo;
      private EpubChapterManager manager;
      ChapterKeyCallback(EpubChapterManager manager, boolean requestPayInfo) {
         this.manager = manager;
         this.requestPayInfo = requestPayInfo;
      }

      @Override
      public final void onFailure(Object result) {
         this.manager.cartoonLoadListener.onLoadFailed();
      }

      @Override
      public final void onSuccess(Object json) {
         if(json != null) {
            EpubChapterKey chapterKey = (EpubChapterKey)json;
            if(!chapterKey.isOk()) {
               this.manager.cartoonLoadListener.onLoadFailed();
               return;
            }

            // Maps each FreeKey's order to its key. Entries for which e.r(key) returns true are
            // left out, and a later entry with the same order replaces an earlier one.
            HashMap<Integer, String> keyMap = new HashMap<Integer, String>();
            for(FreeKey freeKey : chapterKey.getData()) {
               String key = freeKey.getKey();
               if(!e.r(key) && !keyMap.containsKey(key)) {
                  keyMap.put(freeKey.getOrder(), key);
               }
            }

            // The VIP check comes first, so a VIP book uses e.e whatever useUserKeyStore would
            // return.
            if(this.manager.isVipBook) {
            	e.e(this.manager.bookId, keyMap);
            } else if(UserManager.useUserKeyStore(ZSReaderSDK.getApp())) {
            	e.f(this.manager.bookId, keyMap);
            } else {
            	e.b(this.manager.bookId, keyMap);
            }

            // Runs only after the keys have been handed off; a response that failed earlier
            // reaches neither this call nor requestBatchPayInfo.
            this.manager.processToc();
            if(this.requestPayInfo) {
               this.manager.requestBatchPayInfo();
            }
         } else {
            this.manager.cartoonLoadListener.onLoadFailed();
         }

      }
   }
