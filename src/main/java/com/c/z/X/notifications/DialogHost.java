package com.c.z.X.notifications;

// Gives the pages the licence dialogs open: the general ones and those of one product.
public interface DialogHost {

    String getPrimaryUrl();

    String getSecondaryUrl();

    String getPrimaryProductUrl(String productId);

    String getSecondaryProductUrl(String productId);
}
