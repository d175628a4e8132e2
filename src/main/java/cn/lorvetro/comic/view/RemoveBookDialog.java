/*
 * An AlertDialog that asks to confirm removing a comic. The positive button calls the
 * ConfirmListener with true, the negative one only closes the dialog, and nothing is called when
 * no listener is set. setConfirmListener returns the dialog so it can be chained before show().
 */
package cn.lorvetro.comic.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * 移除书籍确认框：确认后回调 whichItem(true)
 */
public class RemoveBookDialog extends AlertDialog {

    private ConfirmListener confirmListener;

    public RemoveBookDialog(Activity activity) {
        super(activity);
        setMessage("确定移除这本漫画吗？");
        setButton(BUTTON_POSITIVE, "确定", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (confirmListener != null) {
                    confirmListener.whichItem(true);
                }
            }
        });
        setButton(BUTTON_NEGATIVE, "取消", (OnClickListener) null);
    }

    public RemoveBookDialog setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    public interface ConfirmListener {
        void whichItem(boolean confirmed);
    }
}
