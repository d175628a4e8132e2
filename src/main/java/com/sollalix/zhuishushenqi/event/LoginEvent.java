/*
 * Carries the same Account reference the constructor received to subscribers. The field is final,
 * but the Account object itself is shared.
 */
package com.sollalix.zhuishushenqi.event;

import com.sollalix.zhuishushenqi.model.Account;

/**
 * Posted when a user has signed in, with the account the sign-in gave.
 */
public class LoginEvent {
    private final Account account;

    public LoginEvent(Account account) {
        this.account = account;
    }

    public Account getAccount() {
        return account;
    }
}
