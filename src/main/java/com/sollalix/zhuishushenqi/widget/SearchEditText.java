/*
 * Sends text changes through one TextWatcher gated by the settingByCode flag. onTextChanged calls
 * the callback only when the flag is false, and setTextByCode raises the flag around its setText.
 * The callback's default methods chain onSearchEdit to refreshSearchFilter to onTextCleared, which
 * is empty, so an implementation that overrides nothing ignores every edit.
 */
package com.sollalix.zhuishushenqi.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A search box that tells its listener when the user changes the text, but not when the screen
 * sets it (setTextByCode), e.g. to show a picked suggestion.
 */
public class SearchEditText extends EditText {

    /**
     * The user changed the text. Listeners use several names for it; each hands on to the next,
     * so an implementer overrides the one it uses.
     */
    public interface SearchEditCallback {
        default void onSearchEdit() {
            refreshSearchFilter();
        }

        default void refreshSearchFilter() {
            onTextCleared();
        }

        default void onTextCleared() {
        }
    }

    private SearchEditCallback callback;
    /**
     * True only while setTextByCode runs. setText notifies watchers synchronously, so the watcher
     * reads the flag while it is still set.
     */
    private boolean settingByCode;

    public SearchEditText(Context context) {
        super(context);
        init();
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!settingByCode && callback != null) {
                    callback.onSearchEdit();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setOnUserInputListener(SearchEditCallback callback) {
        this.callback = callback;
    }

    public void setTextByCode(CharSequence text) {
        this.settingByCode = true;
        try {
            setText(text);
            if (text != null) {
                // Moves the cursor to the end of the new text.
                setSelection(getText().length());
            }
        } finally {
            this.settingByCode = false;
        }
    }
}
