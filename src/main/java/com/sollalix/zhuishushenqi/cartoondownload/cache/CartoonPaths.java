/*
 * Holds the absolute directory for cached comic chapters, built under AppConstants.SD_ABS_PATH and
 * ending in a file separator.
 */
package com.sollalix.zhuishushenqi.cartoondownload.cache;

import com.sollalix.zhuishushenqi.AppConstants;

import java.io.File;

public final class CartoonPaths {
	
	 public static String cartoonPath = AppConstants.SD_ABS_PATH + "/ZSSDKBOOK/Chapter/Cartoon" + File.separator;
}
