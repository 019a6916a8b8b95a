/*
 * Models a response whose payload is a DataBean holding ad type, id and ad position, plus a list
 * of ListBean entries describing images, links, colors and a display time window. ListBean is
 * Parcelable, so entries can be passed through a Parcel. Its Parcel constructor must read fields
 * in exactly the order writeToParcel writes them. Nullable Boolean and Integer fields travel with
 * their own flag bytes so that null survives the round trip.
 */
package com.norrotia.base.imageload;

import android.os.Parcel;
import android.os.Parcelable;

import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;

import java.util.List;

public class ResponseImageUrlBean extends PelleMexBaseResponseBean<ResponseImageUrlBean.DataBean> {

    public static class DataBean {
        private int adType;
        private int id;
        private int adPosition;
        /**
         * getList hands back this same reference, so it is null until set, and changes made
         * through the returned list change this bean.
         */
        private List<ListBean> list;

        public int getAdType() {
            return adType;
        }

        public void setAdType(int adType) {
            this.adType = adType;
        }

        public int getId() {
            return id;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public int getAdPosition() {
            return adPosition;
        }

        public static class ListBean implements Parcelable {
            private String id;
            private String title;
            private String adTitle;
            private String adUrl;
            private String picUrl;
            private String selectedUrl;
            /**
             * Boxed types can be null, which is why the parcel code writes a marker byte for each
             * of these two fields instead of a bare value.
             */
            private Boolean needLogin;
            private Integer type;
            private String uvEvent;
            private String popImage;
            private String color;
            private String selectedColor;
            private long startTimeStamp;
            private long endTimeStamp;

            /**
             * Any field added, removed or reordered here must be changed the same way in
             * writeToParcel, or every later field is read from the wrong bytes.
             */
            protected ListBean(Parcel in) {
                id = in.readString();
                title = in.readString();
                adTitle = in.readString();
                adUrl = in.readString();
                picUrl = in.readString();
                selectedUrl = in.readString();
                byte tmpNeedLogin = in.readByte();
                // Decodes a three-state byte: 0 gives null, 1 gives true, and any other value
                // gives false, which matches the 2 that writeToParcel writes for false.
                needLogin = tmpNeedLogin == 0 ? null : tmpNeedLogin == 1;
                // A 0 flag means type was null and no int follows; otherwise the next four bytes
                // are the int.
                if (in.readByte() == 0) {
                    type = null;
                } else {
                    type = in.readInt();
                }
                uvEvent = in.readString();
                popImage = in.readString();
                color = in.readString();
                selectedColor = in.readString();
                startTimeStamp = in.readLong();
                endTimeStamp = in.readLong();
            }

            /**
             * Parcelable unmarshalling looks up this static CREATOR field to rebuild instances and
             * typed arrays.
             */
            public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
                @Override
                public ListBean createFromParcel(Parcel in) {
                    return new ListBean(in);
                }

                @Override
                public ListBean[] newArray(int size) {
                    return new ListBean[size];
                }
            };

            public Boolean getNeedLogin() {
                return needLogin;
            }

            public String getSelectedColor() {
                return selectedColor;
            }

            public void setEndTimeStamp(long endTimeStamp) {
                this.endTimeStamp = endTimeStamp;
            }

            public long getEndTimeStamp() {
                return endTimeStamp;
            }

            public long getStartTimeStamp() {
                return startTimeStamp;
            }

            public void setStartTimeStamp(long startTimeStamp) {
                this.startTimeStamp = startTimeStamp;
            }

            public String getColor() {
                return color;
            }

            public String getId() {
                return id;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public String getTitle() {
                return title;
            }

            public String getAdTitle() {
                return adTitle;
            }

            public String getAdUrl() {
                return adUrl;
            }

            public String getSelectedUrl() {
                return selectedUrl;
            }

            public String getPopImage() {
                return popImage;
            }

            public Integer getType() {
                return type;
            }

            public String getUvEvent() {
                return uvEvent;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            @Override
            public int describeContents() {
                // No file descriptors are written, so the content flags are 0.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(title);
                dest.writeString(adTitle);
                dest.writeString(adUrl);
                dest.writeString(picUrl);
                dest.writeString(selectedUrl);
                // Encodes null as 0, true as 1 and false as 2, so false stays distinct from null
                // when read back.
                dest.writeByte((byte) (needLogin == null ? 0 : needLogin ? 1 : 2));
                // The flag byte comes before the int so a null can be told apart from any int
                // value; writing the int without the flag would shift every field after it.
                if (type == null) {
                    dest.writeByte((byte) 0);
                } else {
                    dest.writeByte((byte) 1);
                    dest.writeInt(type);
                }
                dest.writeString(uvEvent);
                dest.writeString(popImage);
                dest.writeString(color);
                dest.writeString(selectedColor);
                dest.writeLong(startTimeStamp);
                dest.writeLong(endTimeStamp);
            }

        }
    }
}
