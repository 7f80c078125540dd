package com.vendor.plugin.core.job;

import com.c.z.X.job.StringTable;
import com.c.z.X.notifications.AccountRecord;

// The sign-in state of the user and the account signed in.
public interface LoginService {

    StringTable getState();

    AccountRecord getAccount();
}
