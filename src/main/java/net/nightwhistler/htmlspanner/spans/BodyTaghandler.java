/*
 * Reads CSS background declarations for a body element into a BodyStyle and hands it to
 * ReaderManager. handleTagNode creates one BodyStyle per node and passes each value of the map
 * from node.g() to parseStyle, which splits it at semicolons and gives each piece to setStyle.
 * setStyle splits a piece at its first colon and, by lower-cased property name, records colors,
 * the background type and the repeat, size and position pairs, or asks ReaderManager for a PNG
 * under /Images. Images come back through a ResourceLoadCallback that decodes the stream into
 * backgroundImage, so that field is filled whenever ReaderManager invokes the callback, not by
 * setStyle itself.
 */
package net.nightwhistler.htmlspanner.spans;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import b.a.ac;

import com.peltario.epubreader.image.ResourceLoadCallback;
import com.peltario.epubreader.view.ReaderManager;

import java.io.InputStream;
import java.util.Map;
import java.util.Set;

import net.nightwhistler.htmlspanner.SpanStack;
import net.nightwhistler.htmlspanner.TagNodeHandler;

public class BodyTaghandler extends TagNodeHandler {

    private static final String TAG = "OOOOO";
    private Context mContext;
    /**
     * Which property set the background (the shorthand, background-color or background-image),
     * stored in BodyStyle.bgStyleType.
     */
    public static int BACKGROUND = 1;
    public static int BACKGROUND_COLOR = 2;
    public static int BACKGROUND_IMAGE = 3;

    /**
     * How parseBackground read a color: a '#' value kept as text, or one of its named colors
     * turned into an int.
     */
    public static int COLOR_DIDITAL = 1;
    public static int COLOR_ENGLISH = 2;

    public BodyTaghandler(Context context) {
        mContext = context;
    }

    /**
     * Mutable holder filled one declaration at a time; a later declaration of the same property
     * overwrites an earlier one.
     */
    public class BodyStyle {
        public int bgStyleType;
        public int colorType;

        public int getBgType() {
            return bgStyleType;
        }

        public int getColorType() {
            return colorType;
        }

        public void setBgType(int bgStyleType) {
            this.bgStyleType = bgStyleType;
        }

        public void setColorType(int colorType) {
            this.colorType = colorType;
        }

        public String background;
        public String backgroundColor;
        public int backgroundInt;
        public Bitmap backgroundImage;
        /**
         * Each pair holds the first two space-separated tokens of the CSS value, e.g. 'center top'
         * gives ('center', 'top').
         */
        public Pair<String, String> backgroundPos;
        public Pair<String, String> backgroundSize;
        public Pair<String, String> backgroundRepeat;
    }

    private void parseBackground(String background, BodyStyle bodyStyle) {
        int colorType = COLOR_ENGLISH;
        // Example: '#ff0000' is stored in background with COLOR_DIDITAL and leaves backgroundInt
        // unchanged, while 'Red' matches case-insensitively and stores Color.RED in backgroundInt
        // with COLOR_ENGLISH.
        if (background.startsWith("#")) {
            colorType = COLOR_DIDITAL;
            bodyStyle.background = background;
        } else {
            // unknown color names leave backgroundInt untouched
            Integer temp = null;
            if (background.equalsIgnoreCase("red")) {
                temp = Color.RED;
            } else if (background.equalsIgnoreCase("black")) {
                temp = Color.BLACK;
            } else if (background.equalsIgnoreCase("blue")) {
                temp = Color.BLUE;
            } else if (background.equalsIgnoreCase("gray")) {
                temp = Color.GRAY;
            } else if (background.equalsIgnoreCase("white")) {
                temp = Color.WHITE;
            } else if (background.equalsIgnoreCase("yellow")) {
                temp = Color.YELLOW;
            } else if (background.equalsIgnoreCase("transparent")) {
                temp = Color.TRANSPARENT;
            }
            if (temp != null) {
                bodyStyle.backgroundInt = temp;
            }
        }
        bodyStyle.setColorType(colorType);
    }

    private void parseStyle(String style, SpannableStringBuilder builder,
                            int start, int end, final BodyStyle bodyStyle) {
        if (style != null && style.length() > 0) {
            // String.split drops trailing empty pieces, so 'a:b;' yields one declaration; empty
            // pieces in the middle have no colon and setStyle ignores them.
            if (style.contains(";")) {
                String[] styles = style.split(";");
                for (String s : styles) {
                    setStyle(bodyStyle, s, builder, start, end);
                }
            } else {
                setStyle(bodyStyle, style, builder, start, end);
            }
            // Published again after each map value, always as the same object, so ReaderManager
            // sees it with every new batch of declarations.
            ReaderManager.getInstance().setBodyStyle(bodyStyle);
        }
    }

    private void setStyle(final BodyStyle bodyStyle, String style, SpannableStringBuilder builder,
                          int start, int end) {
        int index = style.indexOf(':');
        String key = null;
        String value = null;
        // A colon at index 0, or no colon at all, leaves key null and the piece is ignored.
        // Example: ' Background-Color : RED ' gives key 'Background-Color' and value 'RED', and
        // the switch matches after lower-casing.
        if (index > 0) {
            key = style.substring(0, index).trim();
            value = style.substring(index + 1, style.length()).trim();
            Log.d(TAG, "Key:" + key + ", Value:" + value);
        }
        if (key != null && value != null) {
            switch (key.toLowerCase()) {
                case "background":
                    try {
                        if (!TextUtils.isEmpty(value)) {
                            bodyStyle.setBgType(BACKGROUND);
                            String bg = value.trim().toString();
                            // Only url values naming a PNG under /Images load an image; any other
                            // url value sets the type to BACKGROUND and nothing else.
                            if (bg.startsWith("url")) {
                                if(value.contains("/Images")&&value.contains(".png")){
                                    // Takes the text from the first '/Images' through the last
                                    // '.png', e.g. url(../Images/bg.png) gives /Images/bg.png.
                                    final String imagePath = value.substring(value.indexOf("/Images"), value.lastIndexOf(".png") + 4);
                                    ReaderManager.getInstance().loadResource(imagePath, new ResourceLoadCallback(imagePath) {
                                        @Override
                                        public void onLoadResource(String url, InputStream inputStream) {
                                            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                                            bodyStyle.backgroundImage = bitmap;
                                            Log.d(TAG, "---loadReasouce-------");
                                        }
                                    });
                                }

                            } else {
                                Log.d(TAG, "---loadReasouce-------" + bg);
                                // Non-url shorthand values such as 'black' are read as a color.
                                parseBackground(bg, bodyStyle);
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "background-color":
                    try {
                        if (!TextUtils.isEmpty(value)) {
                            bodyStyle.setBgType(BACKGROUND_COLOR);
                            parseBackground(value.trim(), bodyStyle);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // These three properties split on single spaces; a one-token value makes spli[1]
                // throw, the catch prints it, and the pair field keeps its earlier value.
                case "background-repeat":
                    try {
                        if (!TextUtils.isEmpty(value)) {
                            String[] spli = value.split(" ");
                            bodyStyle.backgroundRepeat = new Pair<>(spli[0], spli[1]);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "background-size":
                    try {
                        if (!TextUtils.isEmpty(value)) {
                            String[] spli = value.split(" ");
                            bodyStyle.backgroundSize = new Pair<>(spli[0], spli[1]);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "background-position":
                    try {
                        if (!TextUtils.isEmpty(value)) {
                            String[] spli = value.split(" ");
                            bodyStyle.backgroundPos = new Pair<>(spli[0], spli[1]);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "background-image":
                    if (!TextUtils.isEmpty(value)) {
                        if(value.contains("/Images")&&value.contains(".png")){

                            // Unlike the shorthand, the type is set only when the value names a
                            // PNG under /Images.
                            bodyStyle.setBgType(BACKGROUND_IMAGE);
                            final String imagePath = value.substring(value.indexOf("/Images"), value.lastIndexOf(".png") + 4);
                            ReaderManager.getInstance().loadResource(imagePath, new ResourceLoadCallback(imagePath) {
                                @Override
                                public void onLoadResource(String url, InputStream inputStream) {
                                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                                    bodyStyle.backgroundImage = bitmap;
                                    Log.d(TAG, "---loadReasouce-------");
                                }
                            });
                        }

                    }
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public void handleTagNode(ac node, SpannableStringBuilder spannableStringBuilder, int start, int end, SpanStack spanStack) {
        // When styling is off, no BodyStyle is built or published.
        if (getSpanner().isAllowStyling()) {
            // One BodyStyle collects declarations from every map value, so a later value overrides
            // an earlier one for the same property.
            BodyStyle bodyStyle = new BodyStyle();
            Map<String, String> map = node.g();
            Set<String> set = map.keySet();
            for (String styles : set) {
                String cssStyle = map.get(styles);
                parseStyle(cssStyle, spannableStringBuilder, start, end, bodyStyle);
            }
        }

    }
}
