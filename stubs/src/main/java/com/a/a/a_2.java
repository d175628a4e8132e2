/*
 * Stand-in for an obfuscated bottom-sheet dialog library (com.a.a, not served by any registry): a
 * real Dialog at the bottom of the screen that shows either a given view or the items of a menu
 * resource; tapping an item reports the item's id to the listener and closes the sheet.
 */
package com.a.a;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

public class a_2 extends Dialog {

    a_2(Context context) {
        super(context);
    }

    /** The sheet's builder. */
    public static class a_3 {
        private final Context context;
        private int menuRes;
        private View view;
        private boolean dark;
        private boolean grid;
        private DialogInterface.OnClickListener listener;

        public a_3(Context context) {
            this.context = context;
        }

        /** Items from a menu resource. */
        public a_3 a(int menuRes) {
            this.menuRes = menuRes;
            return this;
        }

        /** A view of its own as the sheet's content. */
        public a_3 a(View view) {
            this.view = view;
            return this;
        }

        /** Dark sheet. */
        public a_3 a() {
            this.dark = true;
            return this;
        }

        /** Items in a grid of three columns instead of a list. */
        public a_3 b() {
            this.grid = true;
            return this;
        }

        /** Told the id of the tapped menu item. */
        public a_3 a(DialogInterface.OnClickListener listener) {
            this.listener = listener;
            return this;
        }

        public a_2 c() {
            final a_2 dialog = new a_2(this.context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View content = this.view != null ? this.view : menuView(dialog);
            if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            dialog.setContentView(content);
            dialog.setCanceledOnTouchOutside(true);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setBackgroundDrawable(new ColorDrawable(this.dark ? Color.rgb(0x33, 0x33, 0x33) : Color.WHITE));
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }

        private View menuView(final a_2 dialog) {
            LinearLayout root = new LinearLayout(this.context);
            root.setOrientation(LinearLayout.VERTICAL);
            if (this.menuRes == 0) {
                return root;
            }
            PopupMenu popup = new PopupMenu(this.context, new View(this.context));
            popup.getMenuInflater().inflate(this.menuRes, popup.getMenu());
            Menu menu = popup.getMenu();
            int columns = this.grid ? 3 : 1;
            LinearLayout row = null;
            int pad = (int) (16 * this.context.getResources().getDisplayMetrics().density);
            for (int i = 0; i < menu.size(); i++) {
                final MenuItem item = menu.getItem(i);
                if (!item.isVisible()) {
                    continue;
                }
                if (row == null || row.getChildCount() == columns) {
                    row = new LinearLayout(this.context);
                    row.setOrientation(LinearLayout.HORIZONTAL);
                    root.addView(row);
                }
                TextView text = new TextView(this.context);
                text.setId(item.getItemId());
                text.setText(item.getTitle());
                text.setTextColor(this.dark ? Color.WHITE : Color.rgb(0x22, 0x22, 0x22));
                text.setPadding(pad, pad, pad, pad);
                text.setGravity(this.grid ? Gravity.CENTER : Gravity.CENTER_VERTICAL);
                if (item.getIcon() != null) {
                    if (this.grid) {
                        text.setCompoundDrawablesWithIntrinsicBounds(null, item.getIcon(), null, null);
                    } else {
                        text.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), null, null, null);
                    }
                }
                text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onClick(dialog, item.getItemId());
                        }
                        dialog.dismiss();
                    }
                });
                row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            }
            return root;
        }
    }
}
