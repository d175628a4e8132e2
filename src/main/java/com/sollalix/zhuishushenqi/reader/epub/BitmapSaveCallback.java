/*
 * Saves a Bitmap received on the success path as a JPEG file at the path given at construction.
 * Failure results are ignored, and the manager argument is not kept.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import android.graphics.Bitmap;

import com.sollalix.zhuishushenqi.interfaceutil.ResultCallback;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

final class BitmapSaveCallback implements ResultCallback {
   private String filePath;
   BitmapSaveCallback(EpubChapterManager manager, String filePath) {
      this.filePath = filePath;
   }

   @Override
   public final void onFailure(Object object) {
   }

   @Override
   public final void onSuccess(Object sdk) {
      // A null result, a result that is not a Bitmap (the cast throws) or any I/O error ends the
      // write silently, because the catch below drops every exception.
      if(sdk != null) {
         try {
            Bitmap bitmap = (Bitmap)sdk;
            String path = this.filePath;
            if(bitmap != null && path != null) {
               File file = new File(path);
               BufferedOutputStream stream = new BufferedOutputStream(new FileOutputStream(file));
               // Quality 80 out of 100; FileOutputStream replaces any file already at the path.
               bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
               stream.flush();
               stream.close();
            }
         } catch (Exception ignored) {
            ;
         }
      }

   }
}
