/*
 * Describes one remote asset by path, type code, extension and file name, and passes it between
 * components as a Parcelable. getAssetType decides whether the asset counts as free or premium
 * from the global premium flag and the type code. getPath turns a relative path into a full one
 * using the storage base URL from ContentDB.
 */
package com.dorberia.dressup.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.dorberia.dressup.util.ContentDB;

import config.ConfigCache;

@Keep
public class SingleS3DataObject implements Parcelable {


    public static final Creator<SingleS3DataObject> CREATOR = new Creator<SingleS3DataObject>() {
        @Override
        public SingleS3DataObject createFromParcel(Parcel in) {
            return new SingleS3DataObject(in);
        }

        @Override
        public SingleS3DataObject[] newArray(int size) {
            return new SingleS3DataObject[size];
        }
    };
    String path;
    int type;
    String ext;
    String filename="";

    public SingleS3DataObject(Parcel in) {
        path = in.readString();
        type = in.readInt();
        ext = in.readString();
        filename = in.readString();
    }

    public SingleS3DataObject(String path, int type, String ext, String filename) {
        this.path = path;
        this.type = type;
        this.ext = ext;
        this.filename = filename;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeInt(type);
        dest.writeString(ext);
        dest.writeString(filename);

    }

    /**
     * For a premium user every asset is FREE. Otherwise a type of 1 or lower is FREE and 2 or
     * higher is PREMIUM; for example, type 3 gives PREMIUM.
     */
    public SingleS3AssetType getAssetType() {

        if (ConfigCache.isPremium()) {
            return SingleS3AssetType.FREE;
        }

        if (type <= 1) {
            return SingleS3AssetType.FREE;
        } else {
            return SingleS3AssetType.PREMIUM;
        }
    }

    public String getExt() {
        return ext;
    }

    public String getFilename() {
        return filename;
    }

    public String getPath() {
        // The base URL is prefixed only when the path contains neither that URL nor the literal
        // folder name. With base B and path "a/b.png" the result is B followed by "a/b.png", while
        // a path already containing B comes back unchanged.
        if (!path.contains(ContentDB.getInstance().getStorageBaseUrl()) && !path.contains("Wedding Dress Photo Editor")) {

            return ContentDB.getInstance().getStorageBaseUrl() + path;
        }
        return path;
    }

    @Override
    public String toString() {
        return "SingleWallpaperModel{" +
                "path='" + path + '\'' +
                ", type=" + type +
                ", ext=" + ext +
                ", filename=" + filename +
                '}';
    }
}
