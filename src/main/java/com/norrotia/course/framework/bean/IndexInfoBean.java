/*
 * Describes home page content as a tree of Parcelable records, so it can travel between Android
 * components in an Intent or Bundle. IndexInfoBean holds a list of tabs and a list of diamond
 * regions. Each tab holds its index, its name, a banner list and a free lesson list. Every class
 * writes its fields in writeToParcel in the same order its Parcel constructor reads them, and
 * nested lists are rebuilt through each element type's CREATOR. FreeLessonBean is the only type
 * with setters, for its image URL, name and type.
 */
package com.norrotia.course.framework.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class IndexInfoBean implements Parcelable {
    private final List<IndexTabBean> indexTabList;
    private final List<DiamondRegionBean> diamondRegionList;

    protected IndexInfoBean(Parcel in) {
        // Tabs are read before regions, matching writeToParcel; reading them in another order
        // would hand each list the other's bytes.
        indexTabList = in.createTypedArrayList(IndexTabBean.CREATOR);
        diamondRegionList = in.createTypedArrayList(DiamondRegionBean.CREATOR);
    }

    public List<DiamondRegionBean> getDiamondRegionList() {
        return diamondRegionList;
    }

    /**
     * Parcel and Bundle use this to rebuild instances; newArray lets typed arrays of this class be
     * created.
     */
    public static final Creator<IndexInfoBean> CREATOR = new Creator<IndexInfoBean>() {
        @Override
        public IndexInfoBean createFromParcel(Parcel in) {
            return new IndexInfoBean(in);
        }

        @Override
        public IndexInfoBean[] newArray(int size) {
            return new IndexInfoBean[size];
        }
    };

    public List<IndexTabBean> getIndexTabList() {
        return indexTabList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList stores each element through its own writeToParcel. A null list is written
        // as a -1 length marker, which createTypedArrayList reads back as null.
        dest.writeTypedList(indexTabList);
        dest.writeTypedList(diamondRegionList);
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor; the nested classes return zero for the
        // same reason.
        return 0;
    }

    /**
     * One home tab. Its fields are serialized as index, name, banners, then free lessons, and
     * changing the order on one side only would misalign every later field.
     */
    public static class IndexTabBean implements Parcelable {
        private final int indexTabIndex;
        private final String indexTabName;
        private final List<IndexTabBannerBean> indexTabBannerList;
        private final List<FreeLessonBean> freeLessonList;

        protected IndexTabBean(Parcel in) {
            // indexTabIndex has no getter here but still travels through the Parcel so the tab
            // round-trips whole.
            indexTabIndex = in.readInt();
            indexTabName = in.readString();
            indexTabBannerList = in.createTypedArrayList(IndexTabBannerBean.CREATOR);
            freeLessonList = in.createTypedArrayList(FreeLessonBean.CREATOR);
        }

        public static final Creator<IndexTabBean> CREATOR = new Creator<IndexTabBean>() {
            @Override
            public IndexTabBean createFromParcel(Parcel in) {
                return new IndexTabBean(in);
            }

            @Override
            public IndexTabBean[] newArray(int size) {
                return new IndexTabBean[size];
            }
        };

        public List<FreeLessonBean> getFreeLessonList() {
            return freeLessonList;
        }

        public List<IndexTabBannerBean> getIndexTabBannerList() {
            return indexTabBannerList;
        }

        public String getIndexTabName() {
            return indexTabName;
        }

        @Override
        public int describeContents() {
            return 0;
        }


        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(indexTabIndex);
            dest.writeString(indexTabName);
            dest.writeTypedList(indexTabBannerList);
            dest.writeTypedList(freeLessonList);
        }

    }

    /**
     * One free lesson entry. imgUrl, name and type can be changed after construction; the other
     * fields are final and set only from the Parcel.
     */
    public static class FreeLessonBean implements Parcelable {
        private String imgUrl;
        private final String intro;
        private String name;
        private final String link;
        private final int courseId;
        private final String classStateValue;
        private final String classStateLable;
        private final String scId;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * type is serialized between classStateLable and scId, so its read and write positions
         * must stay there together.
         */
        private int type;

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Reads all nine fields; courseId, classStateValue and classStateLable have no getters
         * here but are still carried through the Parcel.
         */
        protected FreeLessonBean(Parcel in) {
            imgUrl = in.readString();
            intro = in.readString();
            name = in.readString();
            link = in.readString();
            courseId = in.readInt();
            classStateValue = in.readString();
            classStateLable = in.readString();
            type = in.readInt();
            scId = in.readString();
        }

        public static final Creator<FreeLessonBean> CREATOR = new Creator<FreeLessonBean>() {
            @Override
            public FreeLessonBean createFromParcel(Parcel in) {
                return new FreeLessonBean(in);
            }

            @Override
            public FreeLessonBean[] newArray(int size) {
                return new FreeLessonBean[size];
            }
        };

        public String getImgUrl() {
            return imgUrl;
        }

        public String getIntro() {
            return intro;
        }

        public String getLink() {
            return link;
        }

        public String getName() {
            return name;
        }

        public String getScId() {
            return scId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(imgUrl);
            dest.writeString(intro);
            dest.writeString(name);
            dest.writeString(link);
            dest.writeInt(courseId);
            dest.writeString(classStateValue);
            dest.writeString(classStateLable);
            dest.writeInt(type);
            dest.writeString(scId);
        }
    }

    /**
     * One banner of a tab: its index, image URL and jump string, serialized in that order.
     */
    public static class IndexTabBannerBean implements Parcelable {
        private final int indexTabBannerIndex;
        private final String indexTabBannerUrl;
        private final String indexTabBannerJump;

        protected IndexTabBannerBean(Parcel in) {
            indexTabBannerIndex = in.readInt();
            indexTabBannerUrl = in.readString();
            indexTabBannerJump = in.readString();
        }

        public static final Creator<IndexTabBannerBean> CREATOR = new Creator<IndexTabBannerBean>() {
            @Override
            public IndexTabBannerBean createFromParcel(Parcel in) {
                return new IndexTabBannerBean(in);
            }

            @Override
            public IndexTabBannerBean[] newArray(int size) {
                return new IndexTabBannerBean[size];
            }
        };

        public String getIndexTabBannerJump() {
            return indexTabBannerJump;
        }

        public String getIndexTabBannerUrl() {
            return indexTabBannerUrl;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(indexTabBannerIndex);
            dest.writeString(indexTabBannerUrl);
            dest.writeString(indexTabBannerJump);
        }


    }

    /**
     * One diamond region: its index, name and jump string, serialized in the same order they are
     * read below.
     */
    public static class DiamondRegionBean implements Parcelable {
        private final int diamondRegionIndex;
        private final String diamondRegionName;
        private final String diamondRegionJump;

        protected DiamondRegionBean(Parcel in) {
            diamondRegionIndex = in.readInt();
            diamondRegionName = in.readString();
            diamondRegionJump = in.readString();
        }

        public static final Creator<DiamondRegionBean> CREATOR = new Creator<DiamondRegionBean>() {
            @Override
            public DiamondRegionBean createFromParcel(Parcel in) {
                return new DiamondRegionBean(in);
            }

            @Override
            public DiamondRegionBean[] newArray(int size) {
                return new DiamondRegionBean[size];
            }
        };

        public String getDiamondRegionJump() {
            return diamondRegionJump;
        }

        public String getDiamondRegionName() {
            return diamondRegionName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(diamondRegionIndex);
            dest.writeString(diamondRegionName);
            dest.writeString(diamondRegionJump);
        }


    }
}
