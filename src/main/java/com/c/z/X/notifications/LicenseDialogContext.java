package com.c.z.X.notifications;

import com.app.core.common.EntityState;
import com.c.z.X.idle.SessionManager;
import com.vendor.license.model.CacheValue;
import com.vendor.plugin.core.AssetId;
import com.vendor.plugin.core.Failure;
import com.vendor.plugin.core.Item;

import java.util.Collection;

// The licensing context a dialog works on: the products listed, the current one and their licence state.
public interface LicenseDialogContext {

    AssetId getAssetId();

    AssetId current();

    String displayName(AssetId assetId);

    EntityState stateOf(AssetId assetId);

    Collection<Item> getItems(AssetId assetId);

    SessionManager getSettings();

    void applyTrial(AssetId assetId, CacheValue value) throws Failure;

    void setTrialInProgress(boolean inProgress);
}
