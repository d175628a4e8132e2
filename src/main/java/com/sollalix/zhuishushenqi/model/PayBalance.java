/*
 * Holds a payment account's balance on top of TokenCode: the main balance, voucher and bean
 * voucher balances, a voucher count and sum, a monthly flag and value, a new-user flag, an ok flag
 * and a time value. All members are plain accessors with no derived values.
 */
package com.sollalix.zhuishushenqi.model;

public class PayBalance extends TokenCode {
    private int balance;
    private int beanVoucherBalance;
    private boolean isMonthly;
    private boolean isNewUser;
    private long monthly;
    private boolean ok;
    private long time;
    private int voucherBalance;
    private int voucherCount;
    private int voucherSum;

    public int getBeanVoucherBalance() {
        return this.beanVoucherBalance;
    }

    public void setBeanVoucherBalance(int beanVoucherBalance2) {
        this.beanVoucherBalance = beanVoucherBalance2;
    }

    public int getVoucherSum() {
        return this.voucherSum;
    }

    public void setVoucherSum(int voucherSum2) {
        this.voucherSum = voucherSum2;
    }

    /**
     * The isNewUser field is read through isNewUser and written through setNewUser.
     */
    public boolean isNewUser() {
        return this.isNewUser;
    }

    public void setNewUser(boolean isNewUser2) {
        this.isNewUser = isNewUser2;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time2) {
        this.time = time2;
    }

    public boolean isOk() {
        return this.ok;
    }

    public void setOk(boolean ok2) {
        this.ok = ok2;
    }

    public int getBalance() {
        return this.balance;
    }

    public void setBalance(int balance2) {
        this.balance = balance2;
    }

    public int getVoucherBalance() {
        return this.voucherBalance;
    }

    public void setVoucherBalance(int voucherBalance2) {
        this.voucherBalance = voucherBalance2;
    }

    public int getVoucherCount() {
        return this.voucherCount;
    }

    public void setVoucherCount(int voucherCount2) {
        this.voucherCount = voucherCount2;
    }

    /**
     * This overload writes the boolean isMonthly flag, while setMonthly(long) writes the monthly
     * field; the compiler picks one by argument type, so setMonthly(true) sets the flag and
     * setMonthly(5) widens to long and sets the value.
     */
    public void setMonthly(boolean monthly2) {
        this.isMonthly = monthly2;
    }

    public long getMonthly() {
        return this.monthly;
    }

    public void setMonthly(long monthly2) {
        this.monthly = monthly2;
    }

    public boolean isMonthly() {
        return this.isMonthly;
    }
}
