/*
 * Builds a table from each PayingPageStatus constant's ordinal to a case number, LOGIN 1, BUY 2
 * and CHARGE 3, so that switches over the status can branch on plain ints.
 */
package com.sollalix.zhuishushenqi.reader;

final
class PayingPageStatusSwitchMap
{
	/* ++++++++++++++++ switch map - 支付页面状态枚举类型转换映射表 ++++++++++++++++ */
	static final int[] $SwitchMap$com$sollalix$zhuishushenqi$reader$PageBinder$PayingPageStatus = new int[PageBinder.PayingPageStatus.values().length];

	static {
		// Each entry has its own try, so a missing constant skips only its own entry, whose slot
		// stays 0.
		try {
			$SwitchMap$com$sollalix$zhuishushenqi$reader$PageBinder$PayingPageStatus[PageBinder.PayingPageStatus.LOGIN.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$com$sollalix$zhuishushenqi$reader$PageBinder$PayingPageStatus[PageBinder.PayingPageStatus.BUY.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$com$sollalix$zhuishushenqi$reader$PageBinder$PayingPageStatus[PageBinder.PayingPageStatus.CHARGE.ordinal()] = 3;
		} catch (NoSuchFieldError ignored) {
		}
	}
	/* ---------------- switch map - 支付页面状态枚举类型转换映射表 ---------------- */
}
