/*
 * Stand-in for the com.widget.dialog library (not served by any registry): a title-less Dialog
 * that shows the given view; applyStyle gives it a clear background so the view's own shape shows.
 */
package com.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

public class CustomDialog extends Dialog {

    CustomDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private View view;
        private boolean styled;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder applyStyle() {
            this.styled = true;
            return this;
        }

        public CustomDialog create() {
            CustomDialog dialog = new CustomDialog(this.context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (this.view != null) {
                dialog.setContentView(this.view);
            }
            if (this.styled && dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            return dialog;
        }
    }
}
