/*
 * Builds ErrorDialogs over a DialogHost whose four address methods return fixed strings, then
 * checks which one getLinkUrl picks.
 */
package com.c.z.X.notifications;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.vendor.plugin.core.AssetId;

import org.junit.jupiter.api.Test;

class ErrorDialogsTest {

    @Test
    void linkOpensTheProductPageOrThePrimaryPage() {
        ErrorDialogs dialogs = new ErrorDialogs(new DialogHost() {
            public String getPrimaryUrl() {
                return "https://primary";
            }

            public String getSecondaryUrl() {
                return "https://secondary";
            }

            public String getPrimaryProductUrl(String productId) {
                return "https://primary/" + productId;
            }

            public String getSecondaryProductUrl(String productId) {
                return "https://secondary/" + productId;
            }
        });
        // The expected product address carries the id PX, not the code PCX, so the id is what
        // reaches getPrimaryProductUrl.
        AssetId asset = new AssetId("PX", "PCX", "Product X");

        // true chooses the primary product page and false the plain primary page; neither
        // secondary address is expected here.
        assertEquals("https://primary/PX", dialogs.getLinkUrl(asset, true));
        assertEquals("https://primary", dialogs.getLinkUrl(asset, false));
    }
}
