/*
 * Load-failure view. It inflates a layout with a reload button and forwards each click to the
 * ReLoadListener given through setReLoadListener. Clicks are ignored while no listener is set.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.sollalix.zhuishushenqi.R;

public class CartoonReLoad extends LinearLayout {
   /**
    * Read on every click rather than captured when the click listener is created, so it can be
    * replaced or cleared at any time; null makes the button do nothing.
    */
   ReLoadListener reLoadListener;

   public CartoonReLoad(Context context) {
      super(context);
      LayoutInflater.from(this.getContext()).inflate(R.layout.cartoon_load_fail_layout, this);
      this.findViewById(R.id.btn_cartoon_reload).setOnClickListener(new CartoonReLoad.ReloadClickListener());
   }

   public void setReLoadListener(CartoonReLoad.ReLoadListener reLoadListener) {
      this.reLoadListener = reLoadListener;
   }

   private class ReloadClickListener implements OnClickListener {
      private ReloadClickListener() {
      }

      public void onClick(View v) {
         if(CartoonReLoad.this.reLoadListener != null) {
            CartoonReLoad.this.reLoadListener.onReload();
         }

      }
   }

   public interface ReLoadListener {
      void onReload();
   }
}
