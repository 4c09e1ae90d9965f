package com.dorberia.dressup.models;

/** Whether a template picture is free to open or locked behind the premium offering. */
public enum SingleS3AssetType {
    FREE, PREMIUM
}
