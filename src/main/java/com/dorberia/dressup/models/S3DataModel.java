/*
 * Describes one content group of remote assets (a title, file name, extension, item count, type
 * code, resolved path and an array of drawer entries) and passes it between components as a
 * Parcelable. The value constructor does not set the path; S3ParentDataObject fills it in through
 * setPath, and the parcel carries it along with the other fields.
 */
package com.dorberia.dressup.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.Arrays;

@Keep
public class S3DataModel implements Parcelable {

    public static final Creator<S3DataModel> CREATOR = new Creator<S3DataModel>() {
        @Override
        public S3DataModel createFromParcel(Parcel in) {
            return new S3DataModel(in);
        }

        @Override
        public S3DataModel[] newArray(int size) {
            return new S3DataModel[size];
        }
    };
    /**
     * Holds whatever array was passed in, including null, and getDrawer returns this same array
     * rather than a copy.
     */
    String[] mainDrawer;
    int count = 0;
    int type = 0;
    String title = "";
    String filename = "";
    String path = "";
    String ext = "";

    /**
     * Reads in the order writeToParcel writes: title, filename, ext, count, type, path, then the
     * drawer array. Reordering either side alone corrupts every later field.
     */
    public S3DataModel(Parcel in) {
        title = in.readString();
        filename = in.readString();
        ext = in.readString();
        count = in.readInt();
        type = in.readInt();
        path = in.readString();
        mainDrawer = in.createStringArray();

    }

    /**
     * path keeps its default empty string until setPath is called.
     */
    public S3DataModel(String title, String filename, String ext, int count, int type, String[] mainDrawer) {
        this.title = title;
        this.filename = filename;
        this.ext = ext;
        this.count = count;
        this.type = type;
        this.mainDrawer = mainDrawer;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(filename);
        dest.writeString(ext);
        dest.writeInt(count);
        dest.writeInt(type);
        dest.writeString(path);
        dest.writeStringArray(mainDrawer);
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String[] getDrawer() {
        return mainDrawer;
    }

    public void setDrawer(String[] mainDrawer) {
        this.mainDrawer = mainDrawer;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the drawer entries rather than the array's identity, and it
        // prints null for a missing array.
        return "S3DataModel{" +
                "title='" + title + '\'' +
                ", filename='" + filename + '\'' +
                ", ext='" + ext + '\'' +
                ", count=" + count +
                ", type=" + type +
                ", path='" + path + '\'' +
                ", mainDrawer=" + Arrays.toString(mainDrawer) +
                '}';
    }
}
