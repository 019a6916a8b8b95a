/*
 * Groups small holder classes for section titles and image entries; TitleBean itself declares no
 * fields or methods. The three title classes have the same shape, a name plus a hasMore flag.
 * Because they are distinct types, instanceof can tell them apart even when their contents match.
 * FreeCourseImg and ContinuousEnroll are generic in the image value, so each caller picks the
 * image's type when creating one.
 */
package com.norrotia.course.homepage.bean;

public class TitleBean {

    /**
     * 普通课程的
     */
    public static class NormalCourseTitle {

        /**
         * Both values are stored as given, with no null check on the name; each can be replaced
         * later through its setter.
         */
        public NormalCourseTitle(String titleName, boolean hasMore) {
            this.titleName = titleName;
            this.hasMore = hasMore;
        }

        /**
         * 标题名称
         */
        private String titleName;
        /**
         * 是否有更多
         */
        private boolean hasMore;

        public String getTitleName() {
            return titleName;
        }

        public boolean isHasMore() {
            return hasMore;
        }

        public void setHasMore(boolean hasMore) {
            this.hasMore = hasMore;
        }

        public void setTitleName(String titleName) {
            this.titleName = titleName;
        }
    }


    /**
     * 专项课程
     */
    public static class SpecialCourseTitle {
        /**
         * Same fields, constructor and accessors as NormalCourseTitle; only the type differs.
         */
        public SpecialCourseTitle(String titleName, boolean hasMore) {
            this.titleName = titleName;
            this.hasMore = hasMore;
        }

        /**
         * 标题名称
         */
        private String titleName;
        /**
         * 是否有更多
         */
        private boolean hasMore;

        public String getTitleName() {
            return titleName;
        }

        public boolean isHasMore() {
            return hasMore;
        }

        public void setHasMore(boolean hasMore) {
            this.hasMore = hasMore;
        }

        public void setTitleName(String titleName) {
            this.titleName = titleName;
        }
    }


    /**
     * 免费课程
     */
    public static class FreeCourseImg<T> {

        /**
         * The image value's type T is chosen by the caller, for example a URL string or another
         * image reference, and it is stored unchanged.
         */
        public FreeCourseImg(T imgUrl) {
            this.imgUrl = imgUrl;
        }

        /**
         * 图片地址
         */
        private T imgUrl;

        public T getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(T imgUrl) {
            this.imgUrl = imgUrl;
        }
    }

    /**
     * 免费课程
     */
    public static class FreeCourseTitle {
        /**
         * Same shape as the other two title classes; a separate type keeps free-course titles
         * distinguishable by class.
         */
        public FreeCourseTitle(String titleName, boolean hasMore) {
            this.titleName = titleName;
            this.hasMore = hasMore;
        }

        /**
         * 标题名称
         */
        private String titleName;
        /**
         * 是否有更多
         */
        private boolean hasMore;

        public String getTitleName() {
            return titleName;
        }

        public boolean isHasMore() {
            return hasMore;
        }

        public void setHasMore(boolean hasMore) {
            this.hasMore = hasMore;
        }

        public void setTitleName(String titleName) {
            this.titleName = titleName;
        }
    }

    /**
     * 连续报名
     */
    public static class ContinuousEnroll<T> {
        /**
         * Stores both values unchecked. Only the image is generic; the jump target is always a
         * String.
         */
        public ContinuousEnroll(T imgUrl,String jumpUrl) {
            this.imgUrl = imgUrl;
            this.jumpUrl = jumpUrl;

        }

        /**
         * 图片地址
         */
        private T imgUrl;
        /**
         * 跳转
         */
        private String jumpUrl;

        public T getImgUrl() {
            return imgUrl;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setImgUrl(T imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }
    }

}
