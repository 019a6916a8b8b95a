/*
 * Holds one gallery image taken from the device media store: its path, display name, byte size,
 * capture time, list position and two UI flags. Instances can pass between Android components as a
 * Parcelable. writeToParcel and the private Parcel constructor handle the same fields in the same
 * order. isRang7 checks the capture time against a point seven days before now.
 */
package com.norrotia.course.homework.submit.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

import java.util.Calendar;

/**
 * 相册图片实体类
 */
public class AlbumImageEntity implements Parcelable {

    private String url;
    private String name;
    private long size;
    private boolean isSelected;
    private long timeToken;
    private int position;
    /**
     * Column list for a MediaStore image query: display name, file path, size in bytes and capture
     * time.
     */
    public static final String[] STORE_IMAGES = {
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.DATE_TAKEN
    };
    private boolean isChecked;

    public String getName() {
        return name;
    }

    public int getPosition() {
        return position;
    }

    public long getSize() {
        return size;
    }

    public long getTimeToken() {
        return timeToken;
    }

    public String getUrl() {
        return url;
    }

    public boolean isChecked(){
        return isChecked;
    }

    /**
     * 是否为一周内的照片
     */
    public boolean isRang7(){
        // Treats timeToken as epoch milliseconds and compares it with now minus seven calendar
        // days. Adding -7 to DAY_OF_YEAR rolls across year ends, so on 3 January the cutoff is 27
        // December of the prior year, at the current time of day. The test is strictly after, so
        // an unset timeToken of 0 gives false and a future time gives true.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeToken);
        Calendar c7 = Calendar.getInstance();

        c7.add(Calendar.DAY_OF_YEAR, -7);

        return c.after(c7);
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setTimeToken(long timeToken) {
        this.timeToken = timeToken;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public AlbumImageEntity() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; isChecked is not in the parcel
     * and stays false here.
     */
    private AlbumImageEntity(Parcel in) {
        this.url = in.readString();
        this.name = in.readString();
        this.size = in.readLong();
        this.isSelected = in.readInt() != 0;
        this.timeToken = in.readLong();
        this.position = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeString(this.name);
        dest.writeLong(this.size);
        dest.writeInt(this.isSelected ? 1 : 0);
        dest.writeLong(this.timeToken);
        dest.writeInt(this.position);
    }

    public static final Parcelable.Creator<AlbumImageEntity> CREATOR = new Parcelable.Creator<AlbumImageEntity>() {
        @Override
        public AlbumImageEntity createFromParcel(Parcel source) {
            return new AlbumImageEntity(source);
        }

        @Override
        public AlbumImageEntity[] newArray(int size) {
            return new AlbumImageEntity[size];
        }
    };
}
