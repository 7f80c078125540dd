package com.c.z.X.notifications;

// Flow guards read by the notification helpers and the list renderer, set to the values their plain paths run under.
public final class ExecutionGuard {

    private static int branchFlag = 0;
    private static int inversionFlag = 1;
    private static int mode = 0;
    private static int flag = 1;

    private ExecutionGuard() {
    }

    public static int branchFlag() {
        return branchFlag;
    }

    public static void setBranchFlag(int value) {
        branchFlag = value;
    }

    public static int inversionFlag() {
        return inversionFlag;
    }

    public static int mode() {
        return mode;
    }

    public static int flag() {
        return flag;
    }
}
