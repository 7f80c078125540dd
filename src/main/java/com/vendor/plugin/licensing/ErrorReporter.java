/*
 * Declares the user-facing side of licence problems: error and exception dialogs for an asset,
 * report lines built from a cached licence value, dialogs that confirm or open an address, and the
 * caption and address of a help link.
 */
package com.vendor.plugin.licensing;

import com.c.z.X.idle.CacheException;
import com.c.z.X.notifications.DialogHost;
import com.vendor.license.model.CacheValue;
import com.vendor.plugin.core.AssetId;

import java.util.List;

// Reports licence problems to the user.
public interface ErrorReporter {

    void showErrorDialog(AssetId assetId);

    void showExceptionDialog(AssetId assetId, CacheException e);

    /**
     * Which message each line puts the date in is chosen by the value's usesPrimaryDateMessage,
     * usesSecondaryDateMessage and usesUndatedMessage flags.
     */
    List<String> collectReportLines(AssetId product, CacheValue value);

    boolean confirmOpenUrl(AssetId product, boolean useProduct, boolean noEmail);

    boolean showOpenUrlDialog(AssetId assetId, boolean showProduct, boolean reminderLeft);

    void showBrowseDialog(AssetId assetId, boolean showProduct, boolean reminderLeft);

    String getLinkCaption(AssetId assetId, boolean showProduct);

    /**
     * ErrorDialogsTest expects true to give the product's primary page and false the plain primary
     * page.
     */
    String getLinkUrl(AssetId assetId, boolean showProduct);

    DialogHost getHost();
}
