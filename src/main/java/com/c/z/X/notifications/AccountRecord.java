package com.c.z.X.notifications;

// An account the user signed in with.
public class AccountRecord {
    private final String id;
    private final String accountId;

    public AccountRecord(String id, String accountId) {
        this.id = id;
        this.accountId = accountId;
    }

    public String getId() {
        return id;
    }

    public String getAccountId() {
        return accountId;
    }
}
