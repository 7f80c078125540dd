package com.c.z.X.idle;

// Where a sign-in request comes from.
public enum FeedbackSource {
    EAP,
    OTHER
}
