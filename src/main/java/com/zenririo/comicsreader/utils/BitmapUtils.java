package com.zenririo.comicsreader.utils;

public class BitmapUtils {
    /**
     * 按设置的宽度计算图片的高度
     *
     * @param orginalWidth  图片原始宽度
     * @param orginalHeight 图片原始高度
     * @param handledWidth  处理后,新的宽度
     * @return 图片的高度
     */
    public static int getImageH(int orginalWidth, int orginalHeight, int handledWidth) {
        // Any zero dimension returns 0, which also avoids dividing by zero.
        if (orginalWidth == 0 || orginalHeight == 0 || handledWidth == 0) {
            return 0;
        } else {
            // Multiplying before dividing keeps precision. For example, 800×1200 scaled to width
            // 400 gives 600. The product must fit in an int.
            return orginalHeight * handledWidth / orginalWidth;
        }
    }
}
