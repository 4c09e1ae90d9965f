/*
 * Works out the storage base URL on first use and keeps it in a shared config field so later calls
 * skip the lookup. It also offers a single shared instance of the class, created when first
 * requested.
 */
package com.dorberia.dressup.util;

import config.ConfigCache;
import core.AppComponent;
import remoteconfig.RemoteConfigSettings;
import remoteconfig.RemoteConfigs;

public class ContentDB {


    public static String getStorageBaseUrl() {
        // An empty cached value means the URL has not been worked out yet. The remote setting, or
        // the built-in default when none is set, is stored so the remote lookup runs only once.
        if(ConfigCache.storageBaseUrl.length()==0){
            RemoteConfigSettings remoteSettings = AppComponent.Companion.getComponent().remoteSettings;
            ConfigCache.storageBaseUrl = RemoteConfigs.DefaultImpls.getString(remoteSettings, "storage_base_url", "https://storage.cdn.example/");
        }
        return ConfigCache.storageBaseUrl;
    }

    public static ContentDB instance;


    private ContentDB() {

    }

    public static ContentDB getInstance() {
        if (instance == null) {
            instance = new ContentDB();
        }
        return instance;
    }

}
