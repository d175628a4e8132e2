/*
 * Stand-in for the com.widget.dialog library (not served by any registry): a plain Dialog that
 * shows the given view, with or without a title.
 */
package com.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

public class CommonDialog extends Dialog {

    CommonDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private boolean hideTitle;
        private View view;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder hideTitle() {
            this.hideTitle = true;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public CommonDialog create() {
            CommonDialog dialog = new CommonDialog(this.context);
            if (this.hideTitle) {
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            }
            if (this.view != null) {
                dialog.setContentView(this.view);
            }
            return dialog;
        }
    }
}
