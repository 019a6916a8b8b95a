/*
 * Describes one album image as a Parcelable value with a path, file name, size, capture time,
 * position and two flags. writeToParcel and the private Parcel constructor form a pair that
 * CREATOR uses to rebuild instances, so both must keep the same field order and types. isRang7
 * checks the stored time against a cutoff seven days before the moment of the call.
 */
package com.cyvozo.pellemex.mini.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

import java.util.Calendar;

/**
 * @Description 相机相册图片实体类
 *
 */

public class AlbumImageEntity implements Parcelable {
    private String url;//存在路径
    private String name;//文件名
    private long size;
    private boolean isSelected;
    /**
     * Milliseconds since the epoch, read by isRang7 through Calendar.setTimeInMillis; it stays 0
     * when never set, which isRang7 treats as older than seven days.
     */
    private long timeToken;

    private boolean isChecked;
    private int position;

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

    /**
     * 近一周
     */
    public boolean isRang7() {
        // If now is the 10th at noon, the cutoff is the 3rd at noon, so a time on the 4th returns
        // true and one on the 2nd returns false; calling it later moves the cutoff forward, so the
        // same image can turn false.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeToken);
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DAY_OF_YEAR, -7);
        //七天前的时间点
        return cal.after(date);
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

    public boolean isChecked() {
        return isChecked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes url, name, size, isSelected, timeToken, position; the Parcel constructor reads in
        // this exact order, so a change here must be made there too.
        dest.writeString(url);
        dest.writeString(name);
        dest.writeLong(size);
        dest.writeInt(isSelected ? 1 : 0);
        dest.writeLong(timeToken);
        dest.writeInt(position);
    }

    public static final Creator<AlbumImageEntity> CREATOR = new Creator<AlbumImageEntity>() {
        // 实现从source中创建出类的实例的功能
        @Override
        public AlbumImageEntity createFromParcel(Parcel in) {
            return new AlbumImageEntity(in);
        }

        // 创建指定长度的原始类型数组
        @Override
        public AlbumImageEntity[] newArray(int size) {
            return new AlbumImageEntity[size];
        }
    };
    /**
     * @see android.provider.MediaStore.Images.Media
     */
    public static final String[] STORE_IMAGES = {
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.DATE_TAKEN,
    };

    public AlbumImageEntity() {

    }

    private AlbumImageEntity(Parcel in) {
        url = in.readString();
        name = in.readString();
        size = in.readLong();
        isSelected = in.readInt() != 0;
        timeToken = in.readLong();
        position = in.readInt();
    }
}
