/*
 * Forwards a table-of-contents pick to the menu's menuCallback with the clicked index, then
 * dismisses the menu's tocDialog; menuCallback must already be set.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import android.content.DialogInterface;

final class EpubTocItemClickListener implements DialogInterface.OnClickListener {
    private EpubReaderBottomMenu epubMenu;

    EpubTocItemClickListener(EpubReaderBottomMenu epubMenu) {
        this.epubMenu = epubMenu;
    }

    @Override
    public final void onClick(DialogInterface dialog, int index) {
        epubMenu.menuCallback.onItemSelected(index);
        epubMenu.tocDialog.dismiss();
    }
}
