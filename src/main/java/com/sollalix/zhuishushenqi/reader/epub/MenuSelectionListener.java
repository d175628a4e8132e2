/*
 * Forwards each selection from the menu layout to the reader's selectChapter, passing the selected
 * type value unchanged.
 */
package com.sollalix.zhuishushenqi.reader.epub;

import com.sollalix.zhuishushenqi.reader.cartoon.MenuLayout;

final class MenuSelectionListener implements MenuLayout.MenuLayoutSelectCallback
{
    private EpubReader owner;

    MenuSelectionListener(EpubReader reader)
    {
        this.owner = reader;
    }

    @Override
    public final void onMenuSelected(int type)
    {
        owner.selectChapter(type);
    }
}
