/*
 * Character span that carries an integer letter spacing; updateDrawState leaves the paint
 * unchanged, so the value is only exposed through the field and getLetterSpacing.
 */
package net.nightwhistler.htmlspanner.spans;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

public class LetterSpacingSpan extends CharacterStyle {
    public LetterSpacingSpan(int letterSpacing) {
        this.letterSpacing = letterSpacing;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
    }
    public int letterSpacing;
    public int getLetterSpacing(){
        return letterSpacing;
    }
}
