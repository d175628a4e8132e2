/*
 * Handles a tap on one item of the selection popup: it reads the selected text from the InnerView,
 * then copies it to the clipboard, stores it as a mark on the current chapter and tells the host,
 * or hands it to a share chooser. Every path ends by hiding the popup, the empty-selection one
 * included.
 */
package com.peltario.epubreader.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.peltario.epubreader.R;
import com.sdk.EpubReaderManager;
import com.sdk.FileManager;

/**
 * Items of the popup menu over selected text: copy it, mark it in the chapter, or share it.
 */
public class SelectMenuListener implements View.OnClickListener {

    private final Context context;
    private final InnerView innerView;

    public SelectMenuListener(Context context, InnerView innerView) {
        this.context = context;
        this.innerView = innerView;
    }

    @Override
    public void onClick(View v) {
        // Start and end are put in order because a selection made backwards has its start after
        // its end. A missing or empty selection (start below 0, or end equal to start) only closes
        // the popup.
        int start = Math.min(innerView.getSelectionStart(), innerView.getSelectionEnd());
        int end = Math.max(innerView.getSelectionStart(), innerView.getSelectionEnd());
        if (start < 0 || end <= start) {
            innerView.hidePopup();
            return;
        }
        String text = innerView.getText().subSequence(start, end).toString();
        int id = v.getId();
        if (id == R.id.select_menu_copy) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.select_menu_mark) {
            EpubReaderManager.CategoryFile file = FileManager.getInstance().getCurrentCategoryFile();
            if (file != null) {
                // The selection offsets are shifted by pageStartOffset() before they are stored
                // and reported. With 1200 there, selection 5 to 20 becomes 1205 to 1220.
                int offset = ReaderManager.getInstance().pageStartOffset();
                file.addMarkPair(file.index, offset + start, offset + end, null, null);
                EpubReaderManager.AppDeployIF deploy = EpubReaderManager.getInstance().getManagerDeployListener();
                if (deploy != null) {
                    deploy.onTextSeleted(file.index, offset + start, offset + end, text, file);
                }
            }
        } else if (id == R.id.select_menu_share) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, text);
            Intent chooser = Intent.createChooser(intent, null);
            // NEW_TASK is needed because the held context need not be an Activity, and starting an
            // activity from another kind of context without it throws.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(chooser);
        }
        innerView.hidePopup();
    }
}
