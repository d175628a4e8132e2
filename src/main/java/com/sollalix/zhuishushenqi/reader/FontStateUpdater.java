/*
 * Runnable that sets state 1 on the entry of the font dialog's list at the position carried by a
 * FailureEvent, then refreshes the dialog's adapter.
 */
package com.sollalix.zhuishushenqi.reader;

import com.sollalix.zhuishushenqi.event.FailureEvent;
import com.sollalix.zhuishushenqi.model.FontDataModel;

final class FontStateUpdater implements Runnable {
    private FailureEvent event;
    private FontSettingDialog dialog;

    FontStateUpdater(FontSettingDialog dialog, FailureEvent event) {
        this.dialog = dialog;
        this.event = event;
    }

    @Override
    public final void run() {
        // Any exception thrown here, such as from an out-of-range position, is swallowed.
        try {
            ((FontDataModel) this.dialog.fontList.get(this.event.getPosition())).setState(1);
            this.dialog.adapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }
}
