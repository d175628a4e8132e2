/*
 * Turns user drags of the brightness bar into a screen-light value. The value is raised to a
 * floor, set on the owner's Setting, pushed to the reader engine with executeCmd, and saved to
 * preferences on the 0..255 scale.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import android.widget.SeekBar;

import com.sdk.EpubReaderManager;
import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.util.SharedPreferencesUtil;

final class BrightnessListener implements SeekBar.OnSeekBarChangeListener {
   private EpubSettingView owner;

   BrightnessListener(EpubSettingView owner) {
      this.owner = owner;
   }

   @Override
   public final void onStopTrackingTouch(SeekBar seekBar) {
   }

   @Override
   public final void onStartTrackingTouch(SeekBar seekBar) {
   }

   @Override
   public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      // Changes made by code, such as EpubSettingView.show calling setProgress, are skipped, so
      // restoring the bar writes nothing back.
      if(fromUser) {
         // never let the screen go fully dark
         int screenLight = progress;
         if(progress < 6) {
            screenLight = 6;
         }

         this.owner.setting.setScreenLight(screenLight);
         EpubReaderManager.getInstance().executeCmd(this.owner.setting);
         // Scaled from 0..100 to 0..255 and truncated. For example, progress 3 is raised to 6 and
         // stored as (int)15.3 = 15.
         SharedPreferencesUtil.put(ZSReaderSDK.getApp(), "brightness", (int)((double)screenLight * 2.55D));
      }

   }
}
