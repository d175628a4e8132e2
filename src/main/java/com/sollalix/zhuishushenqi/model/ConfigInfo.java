/*
 * Carries a monthly book count and an optional update-reward block of three strings: appVersion,
 * voucher and dbVersion.
 */
package com.sollalix.zhuishushenqi.model;

public class ConfigInfo {

    /**
     * Reads 0 when never set, so callers can't tell that from a real count of zero.
     */
    private int monthlyBookCount;
    private UpdateRewardBean updateReward;

    public int getMonthlyBookCount() {
        return monthlyBookCount;
    }

    public void setMonthlyBookCount(int monthlyBookCount) {
        this.monthlyBookCount = monthlyBookCount;
    }

    public UpdateRewardBean getUpdateReward() {
        return updateReward;
    }

    public void setUpdateReward(UpdateRewardBean updateReward) {
        this.updateReward = updateReward;
    }

    /**
     * Static nested, so it can be created on its own. Every value here, voucher included, is kept
     * as text, so any numeric use needs parsing by the caller. getUpdateReward returns null until
     * a block is set.
     */
    public static class UpdateRewardBean {

        private String appVersion;
        private String voucher;
        private String dbVersion;

        public String getAppVersion() {
            return appVersion;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public String getVoucher() {
            return voucher;
        }

        public void setVoucher(String voucher) {
            this.voucher = voucher;
        }

        public String getDbVersion() {
            return dbVersion;
        }

        public void setDbVersion(String dbVersion) {
            this.dbVersion = dbVersion;
        }
    }
}
