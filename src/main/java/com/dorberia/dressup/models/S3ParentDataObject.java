/*
 * Groups up to four variants of one content category by unlock kind: free, paid, unlocked by ads,
 * and ads combined with paid content. setDataModels fills them from a map keyed by type code and
 * gives each model a path built from a base path, its file name and the key. The getters then
 * either pick the first variant present or collect all present ones, and slots that were never set
 * stay null and are skipped.
 */
package com.dorberia.dressup.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Keep
public class S3ParentDataObject implements Parcelable {
    public static final Creator<S3ParentDataObject> CREATOR = new Creator<S3ParentDataObject>() {
        @Override
        public S3ParentDataObject createFromParcel(Parcel in) {
            return new S3ParentDataObject(in);
        }

        @Override
        public S3ParentDataObject[] newArray(int size) {
            return new S3ParentDataObject[size];
        }
    };
    S3DataModel free;
    S3DataModel paid;
    S3DataModel adBasedUnLock;
    S3DataModel adAndPaidContent;


    public S3ParentDataObject() {
    }

    /**
     * Restores the four slots in the same order writeToParcel writes them: free, paid,
     * adBasedUnLock, adAndPaidContent.
     */
    public S3ParentDataObject(Parcel in) {
        free = in.readParcelable(S3DataModel.class.getClassLoader());
        paid = in.readParcelable(S3DataModel.class.getClassLoader());
        adBasedUnLock = in.readParcelable(S3DataModel.class.getClassLoader());
        adAndPaidContent = in.readParcelable(S3DataModel.class.getClassLoader());
    }

    /**
     * Changes the passed model in place and returns it. For example, base "dresses/", file name
     * "gowns" and key "1" give "dresses/gowns/1/". No separator is added after basePath.
     */
    private S3DataModel manageDataMemberPath(S3DataModel s3DataModel, String basePath, String title) {
        String path = new StringBuilder(basePath)
                .append(s3DataModel.getFilename())
                .append("/")
                .append(title)
                .append("/")
                .toString();
        s3DataModel.setPath(path);
        return s3DataModel;
    }

    private void setMemberAgainstType(String type, S3DataModel s3DataModel) {
        // Key "0" is free, "1" is ad-unlocked, "2" is paid and "3" is ads plus paid. Any other key
        // is ignored, even though its model has already had its path set.
        switch (type) {
            case "0":
                this.free = s3DataModel;
                break;
            case "1":
                this.adBasedUnLock = s3DataModel;
                break;
            case "2":
                this.paid = s3DataModel;
                break;
            case "3":
                this.adAndPaidContent = s3DataModel;
                break;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(free, flags);
        dest.writeParcelable(paid, flags);
        dest.writeParcelable(adBasedUnLock, flags);
        dest.writeParcelable(adAndPaidContent, flags);
    }

    public S3DataModel getAdAndPaidContent() {
        return adAndPaidContent;
    }

    public S3DataModel getAdBasedUnLock() {
        return adBasedUnLock;
    }

    public List<S3DataModel> getAllContent() {
        List<S3DataModel> allObjects = new ArrayList<>();
        if (free != null) {
            allObjects.add(free);
        }
        if (paid != null) {
            allObjects.add(paid);
        }
        if (adBasedUnLock != null) {
            allObjects.add(adBasedUnLock);
        }
        if (adAndPaidContent != null) {
            allObjects.add(adAndPaidContent);
        }
        return allObjects;
    }

    /**
     * Checks free, then adBasedUnLock, then paid, then adAndPaidContent, which differs from
     * getAllContent's order. It returns null when no slot is set, and the chosen model's own array
     * may also be null.
     */
    public String[] getDrawer() {

        if (free != null) {
            return free.getDrawer();
        }
        if (adBasedUnLock != null) {
            return adBasedUnLock.getDrawer();
        }
        if (paid != null) {
            return paid.getDrawer();
        }
        if (adAndPaidContent != null) {
            return adAndPaidContent.getDrawer();
        }
        return null;
    }

    /** The title of the first item that is set, in getAllContent's order; "" when none is. */
    public String getTabTitle() {
        List<S3DataModel> all = getAllContent();
        return all.isEmpty() ? "" : all.get(0).getTitle();
    }

    public S3DataModel getFree() {
        return free;
    }

    public S3DataModel getPaid() {
        return paid;
    }

    public void setDataModels(Map<String, S3DataModel> map, String basePath) {

        // Map keys are unique, so each slot is written at most once per call. Slots with no
        // matching key keep any earlier value.
        for (Map.Entry<String, S3DataModel> i : map.entrySet()) {
            S3DataModel s3DataModel = manageDataMemberPath(i.getValue(), basePath, i.getKey());
            setMemberAgainstType(i.getKey(), s3DataModel);
        }

    }
}
