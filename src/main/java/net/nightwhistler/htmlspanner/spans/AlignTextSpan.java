/*
 * Draws a run of text one character at a time inside a replacement span, wrapping it into lines of
 * a fixed pixel width and spreading each full line's leftover width across its characters so both
 * edges line up. draw reads the character and paragraph spans once per instance, turns color,
 * underline, strikethrough and bold or italic spans into paint settings, then walks the characters
 * and builds Word positions into wordList. When the next character would overflow, the characters
 * so far become a Line, updateWordSpacing shifts them right, drawLineText paints them, and the
 * canvas is translated down for the next line. The last, shorter line is drawn at its natural
 * spacing, while getSize reports only the unwrapped width of the range.
 */
package net.nightwhistler.htmlspanner.spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.BackgroundColorSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.ParagraphStyle;
import android.text.style.ReplacementSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;

import com.peltario.epubreader.view.ReaderManager;

import java.util.ArrayList;
import java.util.List;

public class AlignTextSpan extends ReplacementSpan {
    private CharacterStyle[] mCharacterStyle;
    private ParagraphStyle[] mParagraphStyles;
    /**
     * Set by the first draw; the span arrays read then are reused by every later draw of this
     * instance, whatever range it is given.
     */
    private boolean isGetSpans=false;
    /**
     * Pixels added after every character when x advances, and counted when testing whether the
     * next character still fits.
     */
    private int letterSpacing=1;
    /**
     * Extra vertical gap between lines, used both for the canvas translation and for the height of
     * the background rectangle.
     */
    private int lineSpacing=15;
    /**
     * Fixed wrapping width in pixels; lines are filled and justified against this value, not
     * against the width the layout gives the span.
     */
    private int DRAW_AREA_WIDTH=640;
    /**
     * Left offset of the first line in pixels; a non-zero value also narrows that line's usable
     * width.
     */
    private int mFirstLineIndent =40;
    /**
     * A non-zero value replaces the first-line width limit set from mFirstLineIndent, but does not
     * move x.
     */
    private int mOtherLineIndent =0;
    private List<Line> lineList=new ArrayList<>();
    /**
     * Characters of the line being built. Each Line holds this same list by reference, and it is
     * cleared once the line is drawn, so a line must be drawn before the clear.
     */
    private List<Word> wordList=new ArrayList<>();
    private boolean isNeedBreak=false;

    /**
     * Placement of one character: index is its offset in the drawn text, dx its x and dy its
     * baseline y.
     */
    private class Word{
        public int index;
        public float dx;
        public int dy;
    }

    public AlignTextSpan() {
        isGetSpans = false;
    }

    /**
     * Justification data for one line: the first seperate gaps each widen by letterspacing and the
     * later ones by letterspacing1.
     */
    private class Line{
        public int start;
        public int end;
        public int seperate;
        public int letterspacing;
        public int letterspacing1;
        private int lineIndex;
        public List<Word> wordList;
    }
    private int numberPerLine;//per line contain word number
    /**
     * Width left on the line after its last character, to be shared among the gaps between
     * characters.
     */
    private int sparedSpace;
    private void doLineBreak(){

    }
    /**
     * Paints each character of the line singly at its stored dx and dy, and draws nothing when the
     * line, canvas or paint is null or the line has no word list.
     */
    private void drawLineText(CharSequence text,Line line,Canvas canvas,Paint paint){
        if(line==null)
            return;
        if(canvas==null)
            return;
        if(paint==null)
            return;
        List<Word> lineWords=line.wordList;
        if(lineWords!=null){
            int wordSize=lineWords.size();
            for(int i=0;i<wordSize;i++){
                Word word=lineWords.get(i);
                Log.e("SPACE","------------------------SPACE----------------------"+word.index+"word dx---"+word.dx+"word dy---"+word.dy);
                canvas.drawText(text,word.index,word.index+1,word.dx,word.dy,paint);
            }
        }
    }

    /**
     * calculate each word position
     * @param line
     */
    private void updateWordSpacing(Line line){
        if(line==null)
            return;
        List<Word> lineWords=line.wordList;
        if(lineWords!=null){
            int wordSize=lineWords.size();
            // Only interior characters move: index 0 keeps the line start, and the last character
            // was already pinned to the right edge when the break was found.
            for(int i=1;i<wordSize-1;i++){
                Word word=lineWords.get(i);
                // With start 0 and end the last index, the test reduces to i <= seperate. Example
                // with seperate 5, letterspacing 3 and letterspacing1 2: i=3 shifts by 3*3 = 9,
                // while i=7 shifts by 5*3 + 2*2 = 19.
                if(i>=line.start+1&&i<line.end&&i<=line.seperate){
                    word.dx+=i*line.letterspacing;
                }else{
                    word.dx+=line.seperate*line.letterspacing+(i-line.seperate)*line.letterspacing1;
                }
            }
        }
    }

    /*if letter spacing is the last one ,the letter space shoule add the all remain space*/
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // These fields live on the span and persist between draws, so per-call line state is reset
        // first.
        lineList.clear();
        wordList.clear();
        numberPerLine=0;
        sparedSpace=0;
        // Kept so the text color falls back to the paint's original color when no
        // ForegroundColorSpan applies.
        int previousColor=paint.getColor();
        if(!isGetSpans){
            // The text is wrapped in a SpannableString so the spans covering [start, end) can be
            // queried.
            SpannableString lineSpanString = new SpannableString(text);
            mCharacterStyle = lineSpanString.getSpans(start, end, CharacterStyle.class);
            mParagraphStyles = lineSpanString.getSpans(start, end, ParagraphStyle.class);
            isGetSpans=true;
        }
        BackgroundColorSpan backgroundColorSpan=null;
        ForegroundColorSpan foreGroundColor=null;
        if(mCharacterStyle!=null){
            // If several spans of one kind are present, the last one in the array decides the
            // paint setting.
            for(CharacterStyle style:mCharacterStyle){
                if(style instanceof ForegroundColorSpan){
                    foreGroundColor=(ForegroundColorSpan) style;
                }else if(style instanceof BackgroundColorSpan){
                    backgroundColorSpan=(BackgroundColorSpan) style;
                }else if(style instanceof UnderlineSpan){
                    paint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
                }else if(style instanceof StrikethroughSpan){
                    paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                }else if(style instanceof StyleSpan){
                    int type=((StyleSpan) style).getStyle();
                    Typeface typeface;
                    // Only plain BOLD and plain ITALIC change the typeface; every other style
                    // value leaves the paint as it is.
                    switch (type) {
                        case Typeface.BOLD:
                            typeface=Typeface.DEFAULT_BOLD;
                            paint.setTypeface(typeface);
                            break;
                        case Typeface.ITALIC:
                            paint.setFakeBoldText(true);
                            typeface=Typeface.create(Typeface.MONOSPACE,Typeface.ITALIC);
                            paint.setTypeface(typeface);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        if(mParagraphStyles!=null){
            for(ParagraphStyle typeSpan:mParagraphStyles){
                if(typeSpan instanceof LeadingMarginSpan){
                }
            }
        }
        int height = (int) (paint.getTextSize());//字体高度
        int indentTempWidth=0;
        // With the defaults the first line starts at x = 40 and may run to 640 - 40 = 600 pixels;
        // after the first break lineLength becomes the full 640.
        if(mFirstLineIndent!=0){
            indentTempWidth=DRAW_AREA_WIDTH-mFirstLineIndent;
            x=mFirstLineIndent;
        }
        if(mOtherLineIndent!=0){
            indentTempWidth=DRAW_AREA_WIDTH-mOtherLineIndent;
        }
        float lineLength=indentTempWidth*1.0f;
        // Saving here lets the finally block undo every per-line translate, even when the loop
        // ends by an exception.
        int saveCount = canvas.save();
        try {

            for (int i = start; i < end; i++) {
                Word word=new Word();
                float length = paint.measureText(text, i, i + 1);
                numberPerLine++;
                word.dx=x;
                // Every character's baseline is the span's baseline plus one text height plus the
                // line spacing from ReaderManager's config; the step down between lines comes from
                // the canvas translate instead.
                word.dy=y + height+ReaderManager.getInstance().config.getLineSpacing();
                word.index=i;
                if (x + length <= lineLength) {
                    // Width of the following character, or 0 at the end of the text, used to look
                    // one character ahead.
                    float nextLength = i + 2 <= text.length() ? paint.measureText(text, i + 1, i + 2) : 0f;
                    // If the next character plus one letter gap would overflow, this character
                    // closes the line.
                    if (x + length + nextLength + letterSpacing > lineLength) {
                        // The x terms cancel, pinning the last character to the right edge: dx =
                        // 640 - length - letterSpacing, e.g. 640 - 20 - 1 = 619.
                        word.dx=DRAW_AREA_WIDTH-(x + length + letterSpacing)+x;
                        isNeedBreak = true;
                    }else{
                        isNeedBreak = false;
                    }
                    wordList.add(word);

                    if (isNeedBreak) { // end of lineBreak
                        // Example: x = 590 and length 20 leave 640 - 590 - 20 = 30 pixels to
                        // share.
                        sparedSpace = (int) (DRAW_AREA_WIDTH - x - length);
                        Line temp = new Line();
                        temp.start = 0;
                        temp.end = numberPerLine-1;
                        // With 11 characters (10 gaps) and 25 spare pixels, 25/10 = 2, so the
                        // first 25%10 = 5 gaps get 3 pixels and the rest 2; with only 7 spare
                        // pixels, 7/10 = 0, so 7 gaps get 1 pixel and the rest none.
                        temp.seperate = (sparedSpace / (numberPerLine-1)) >= 1 ? (sparedSpace % (numberPerLine-1)) : sparedSpace;
                        temp.letterspacing = (sparedSpace / (numberPerLine-1)) >= 1 ? ((sparedSpace / (numberPerLine-1)) + 1) : 1;
                        temp.letterspacing1= sparedSpace/(numberPerLine-1)>=1?(sparedSpace / (numberPerLine-1)):0;
                        temp.wordList=wordList;
                        lineList.add(temp);
                        updateWordSpacing(temp);
                        //draw
                        if(backgroundColorSpan!=null){
                            paint.setColor(backgroundColorSpan.getBackgroundColor());
                            canvas.drawRect(wordList.get(0).dx,y,DRAW_AREA_WIDTH,paint.getTextSize()+lineSpacing+y,paint);
                        }
                        if(foreGroundColor!=null){
                            paint.setColor(foreGroundColor.getForegroundColor());
                        }else{
                            paint.setColor(previousColor);
                        }
                        drawLineText(text,temp,canvas,paint);

                        // Following lines start at x = 0 with no indent; because x is now 0 the
                        // translate moves only down, so each later line's unchanged dy lands one
                        // step lower.
                        numberPerLine=0;
                        sparedSpace=0;
                        x = 0f;
                        wordList.clear();
                        canvas.translate(x,paint.getTextSize()+lineSpacing);
                        lineLength=DRAW_AREA_WIDTH;
                    }else{//continue
                        // The range ended without a break, so the remaining characters are drawn
                        // as a last line with no justification: this Line has no spacing fields
                        // set and updateWordSpacing is not called.
                        if(i == end - 1) {
                            Line temp = new Line();
                            temp.wordList=wordList;
                            if(backgroundColorSpan!=null){
                                paint.setColor(backgroundColorSpan.getBackgroundColor());
                                canvas.drawRect(wordList.get(0).dx,y,DRAW_AREA_WIDTH,paint.getTextSize()+lineSpacing+y,paint);
                            }
                            if(foreGroundColor!=null){
                                paint.setColor(foreGroundColor.getForegroundColor());
                            }else{
                                paint.setColor(previousColor);
                            }
                            drawLineText(text,temp,canvas,paint);
                        }
                        x += letterSpacing+length;
                    }
                } else {
                    x  +=letterSpacing+length;
                    }
                }
        }catch (Exception e ){
            // Any exception is printed and stops drawing the rest of the range; the finally block
            // still restores the canvas.
            e.printStackTrace();
        }finally {
            canvas.restoreToCount(saveCount);
        }
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Reports the unwrapped width of the whole range, not the size of the wrapped lines that
        // draw paints.
        int width = (int) paint.measureText(text, start, end);
        return width;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
    }

    @Override
    public void updateMeasureState(TextPaint p) {
        super.updateMeasureState(p);
    }
}
