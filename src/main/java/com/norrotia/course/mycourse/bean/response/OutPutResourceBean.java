/*
 * Holds resource output data (slide hash, document content, ratio, last document index and PDF
 * URL) and passes it between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must write and read the fields in the same order. CREATOR rebuilds instances through
 * that constructor.
 */
package com.norrotia.course.mycourse.bean.response;

import android.os.Parcel;
import android.os.Parcelable;


public class OutPutResourceBean implements Parcelable {

    private Integer lastDocIndex;

    private String pdfUrl;

    private String docContent;

    private  String slideHash;

   private double ratio ;


    public String getDocContent() {
        return docContent;
    }

    /**
     * Maps a missing index to -1 so callers always get a plain int. For example, a null
     * lastDocIndex yields -1, while 3 yields 3.
     */
    public int getLastDocIndex() {
        return lastDocIndex == null?-1:lastDocIndex;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public double getRatio() {
        return ratio;
    }

    public String getSlideHash() {
        return slideHash;
    }

    public void setLastDocIndex(Integer lastDocIndex) {
        this.lastDocIndex = lastDocIndex;
    }

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }

    public OutPutResourceBean() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.slideHash);
        dest.writeString(this.docContent);
        dest.writeDouble(this.ratio);
        // A flag byte marks null, because unboxing null for writeInt would throw. Null writes only
        // 0; a value of 3 writes 1 and then 3.
        if (this.lastDocIndex == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.lastDocIndex);
        }
        dest.writeString(this.pdfUrl);
    }

    /**
     * Reads in exactly the write order. Reordering either side would shift every later field into
     * the wrong slot.
     */
    protected OutPutResourceBean(Parcel in) {
        this.slideHash = in.readString();
        this.docContent = in.readString();
        this.ratio = in.readDouble();
        if (in.readByte() == 0) {
            this.lastDocIndex = null;
        } else {
            this.lastDocIndex = in.readInt();
        }
        this.pdfUrl = in.readString();
    }

    public static final Parcelable.Creator<OutPutResourceBean> CREATOR = new Parcelable.Creator<OutPutResourceBean>() {
        @Override
        public OutPutResourceBean createFromParcel(Parcel source) {
            return new OutPutResourceBean(source);
        }

        @Override
        public OutPutResourceBean[] newArray(int size) {
            return new OutPutResourceBean[size];
        }
    };
}
