/*
 * Holds a teacher's intro data: identity, avatar, two intro images, teaching-style tags, the
 * courses the teacher sells and a server timestamp. The outer class is plain and read-only. Only
 * the nested CourseInfo implements Parcelable, so single courses or the course list can be passed
 * between Android components while the outer bean cannot. CourseInfo writes and reads its
 * twenty-one fields through a Parcel in one fixed order.
 */
package com.norrotia.course.homepage.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 老师简介：老师信息与其在售课程
 */
public class TeacherIntroBean {
    private long teacherId;
    private String teacherName;
    private String teacherAvatar;
    /**
     * 简介小图
     */
    private String simpleIntro;
    /**
     * 介绍页大图
     */
    private String teacherIntroImg;
    private List<String> teachingStyle;
    /**
     * An ArrayList of Parcelable CourseInfo can go straight into Bundle.putParcelableArrayList,
     * which a plain List cannot.
     */
    private ArrayList<CourseInfo> simpleCourseDtoList;
    /**
     * 服务器时间，用于限时购倒计时
     */
    private long timastamp;

    public long getTeacherId() {
        return teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTeacherAvatar() {
        return teacherAvatar;
    }

    public String getSimpleIntro() {
        return simpleIntro;
    }

    public String getTeacherIntroImg() {
        return teacherIntroImg;
    }

    public List<String> getTeachingStyle() {
        return teachingStyle;
    }

    public ArrayList<CourseInfo> getSimpleCourseDtoList() {
        return simpleCourseDtoList;
    }

    public long getTimastamp() {
        return timastamp;
    }

    /**
     * 老师的一门课程
     */
    public static class CourseInfo implements Parcelable {
        /**
         * Boxed so a missing id stays null. That is why the Parcel code uses writeValue and
         * readValue for it, since writeInt cannot carry null.
         */
        private Integer id;
        private String prodId;
        private int prodVerson;
        private String courseTitle;
        private int classType;
        private String subject;
        private String courseIntro;
        private String courseLevel;
        private String edition;
        private String grindingScenario;
        private String courseMark;
        private String teacherName;
        private String teacherAvatar;
        private String tutorName;
        private String tutorAvatar;
        private boolean bought;
        private int remaining;
        private String remainingText;
        private double currentPrice;
        private double originalPrice;
        private long startTime;

        /**
         * Leaves every field at its default: id and the strings null, numbers 0, bought false.
         */
        public CourseInfo() {
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them. A Parcel stores no field
         * names, so reordering or adding a field on one side shifts every later read. For example,
         * prodId is read as the second value and prodVerson as the third, an int.
         */
        protected CourseInfo(Parcel in) {
            // readValue gives back null when writeValue stored null, and the cast keeps id boxed.
            id = (Integer) in.readValue(Integer.class.getClassLoader());
            prodId = in.readString();
            prodVerson = in.readInt();
            courseTitle = in.readString();
            classType = in.readInt();
            subject = in.readString();
            courseIntro = in.readString();
            courseLevel = in.readString();
            edition = in.readString();
            grindingScenario = in.readString();
            courseMark = in.readString();
            teacherName = in.readString();
            teacherAvatar = in.readString();
            tutorName = in.readString();
            tutorAvatar = in.readString();
            // Any nonzero byte reads as true. writeToParcel only ever writes 1 or 0.
            bought = in.readByte() != 0;
            remaining = in.readInt();
            remainingText = in.readString();
            currentPrice = in.readDouble();
            originalPrice = in.readDouble();
            startTime = in.readLong();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Must mirror CourseInfo(Parcel).
            dest.writeValue(id);
            dest.writeString(prodId);
            dest.writeInt(prodVerson);
            dest.writeString(courseTitle);
            dest.writeInt(classType);
            dest.writeString(subject);
            dest.writeString(courseIntro);
            dest.writeString(courseLevel);
            dest.writeString(edition);
            dest.writeString(grindingScenario);
            dest.writeString(courseMark);
            dest.writeString(teacherName);
            dest.writeString(teacherAvatar);
            dest.writeString(tutorName);
            dest.writeString(tutorAvatar);
            // bought is stored as one byte, 1 for true and 0 for false, to match the readByte() !=
            // 0 check in the constructor.
            dest.writeByte((byte) (bought ? 1 : 0));
            dest.writeInt(remaining);
            dest.writeString(remainingText);
            dest.writeDouble(currentPrice);
            dest.writeDouble(originalPrice);
            dest.writeLong(startTime);
        }

        /**
         * Returns 0 because the fields are only strings and numbers, with no file descriptors to
         * flag.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android finds this public static field by the name CREATOR to rebuild instances.
         * createFromParcel delegates to the protected Parcel constructor.
         */
        public static final Creator<CourseInfo> CREATOR = new Creator<CourseInfo>() {
            @Override
            public CourseInfo createFromParcel(Parcel in) {
                return new CourseInfo(in);
            }

            @Override
            public CourseInfo[] newArray(int size) {
                // Returns an array of nulls of the given size for the framework to fill.
                return new CourseInfo[size];
            }
        };

        public Integer getId() {
            return id;
        }

        public String getProdId() {
            return prodId;
        }

        public int getProdVerson() {
            return prodVerson;
        }

        public String getCourseTitle() {
            return courseTitle;
        }

        public int getClassType() {
            return classType;
        }

        public String getSubject() {
            return subject;
        }

        public String getCourseIntro() {
            return courseIntro;
        }

        public String getCourseLevel() {
            return courseLevel;
        }

        public String getEdition() {
            return edition;
        }

        public String getGrindingScenario() {
            return grindingScenario;
        }

        public String getCourseMark() {
            return courseMark;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getTeacherAvatar() {
            return teacherAvatar;
        }

        public String getTutorName() {
            return tutorName;
        }

        public String getTutorAvatar() {
            return tutorAvatar;
        }

        public boolean getBought() {
            return bought;
        }

        public int getRemaining() {
            return remaining;
        }

        public String getRemainingText() {
            return remainingText;
        }

        public double getCurrentPrice() {
            return currentPrice;
        }

        public double getOriginalPrice() {
            return originalPrice;
        }

        public long getStartTime() {
            return startTime;
        }
    }
}
