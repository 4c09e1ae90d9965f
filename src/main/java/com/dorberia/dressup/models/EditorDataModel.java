/*
 * Carries the editor's chosen image, template names, background-removal flag, type and indicator
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must handle
 * the fields in the same order: selected_image, type, HadTemplate, Indicator, isBackgroundRemoved,
 * background_template, foregroundTemplate. The two nullable Booleans each travel as one byte so
 * that null survives the round trip.
 */
package com.dorberia.dressup.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class EditorDataModel implements Parcelable {
    public static final Creator<EditorDataModel> CREATOR = new Creator<EditorDataModel>() {
        @Override
        public EditorDataModel createFromParcel(Parcel in) {
            return new EditorDataModel(in);
        }

        @Override
        public EditorDataModel[] newArray(int size) {
            return new EditorDataModel[size];
        }
    };
    String selected_image;
    private Boolean isBackgroundRemoved;
    private String background_template;
    private String foregroundTemplate;
    private String type;
    private int Indicator;
    private Boolean HadTemplate;

    /**
     * Reads values in exactly the order writeToParcel wrote them. Changing one side alone shifts
     * every later field.
     */
    public EditorDataModel(Parcel in) {
        selected_image = in.readString();
        type = in.readString();
        byte tmpHadTemplate = in.readByte();
        // Decodes the tri-state byte: 0 gives null, 1 gives true, and any other value, normally 2,
        // gives false.
        HadTemplate = tmpHadTemplate == 0 ? null : tmpHadTemplate == 1;
        Indicator = in.readInt();
        byte tmpIsBackgroundRemoved = in.readByte();
        isBackgroundRemoved = tmpIsBackgroundRemoved == 0 ? null : tmpIsBackgroundRemoved == 1;
        background_template = in.readString();
        foregroundTemplate = in.readString();
    }

    /**
     * This constructor leaves type and HadTemplate null, so callers set them through the setters
     * when they need them.
     */
    public EditorDataModel(String selected_image, int indicator, Boolean isBackgroundRemoved, String background_template, String foregroundTemplate) {
        this.selected_image = selected_image;
        this.Indicator = indicator;
        this.isBackgroundRemoved = isBackgroundRemoved;
        this.background_template = background_template;
        this.foregroundTemplate = foregroundTemplate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Boolean getBackgroundRemoved() {
        return isBackgroundRemoved;
    }

    public String getBackground_template() {
        return background_template;
    }

    public String getForegroundTemplate() {
        return foregroundTemplate;
    }

    public Boolean getHadTemplate() {
        return HadTemplate;
    }

    public int getIndicator() {
        return Indicator;
    }

    public String getSelected_image() {
        return selected_image;
    }

    public String getType() {
        return type;
    }

    public void setBackgroundRemoved(Boolean backgroundRemoved) {
        isBackgroundRemoved = backgroundRemoved;
    }

    public void setBackground_template(String background_template) {
        this.background_template = background_template;
    }

    public void setForegroundTemplate(String foregroundTemplate) {
        this.foregroundTemplate = foregroundTemplate;
    }

    public void setHadTemplate(Boolean hadTemplate) {
        HadTemplate = hadTemplate;
    }

    public void setIndicator(int indicator) {
        Indicator = indicator;
    }

    public void setSelected_image(String selected_image) {
        this.selected_image = selected_image;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(selected_image);
        dest.writeString(type);
        // Encodes null as 0, true as 1 and false as 2. For example, a false HadTemplate writes 2,
        // which the reader turns back into false.
        dest.writeByte((byte) (HadTemplate == null ? 0 : HadTemplate ? 1 : 2));
        dest.writeInt(Indicator);
        dest.writeByte((byte) (isBackgroundRemoved == null ? 0 : isBackgroundRemoved ? 1 : 2));
        dest.writeString(background_template);
        dest.writeString(foregroundTemplate);
    }
}
