/*
 * Groups the home page's album sections: free and premium ad columns, parent-class items, parent
 * comments, featured courses, marketing modules and a paid flag. Nested classes describe each kind
 * of element. ParentClassBean reuses AdBean's fields and adds playback and position flags,
 * ParentComment holds a JumpBean target, and JingpinCourceBean holds a ForwardResourceMetaBean.
 * The outer lists can only be read, except excellentCourse and sellModule, which also have
 * setters. getUserPaid is the one getter that substitutes a value, turning null into false.
 */
package com.norrotia.course.homepage.bean;

import com.norrotia.course.marketingcourse.bean.MarketingCourseModuleBean;

import java.util.List;

/**
 * 首页专辑list列表
 */

public class HomeAlbumDataBean {

    /**
     * freeColumns and premiumItems use the same element type, AdBean, and differ only in which
     * section they feed.
     */
    private List<AdBean> freeColumns;
    private List<AdBean> premiumItems;
    /**
     * Elements are ParentClassBean, so each carries the AdBean fields plus statInfo and the
     * playing, head and tail flags.
     */
    private List<ParentClassBean> parentsClasses;
    /**
     * Each may be null as well as empty; no getter replaces a null list with an empty one.
     */
    private List<ParentComment> comments;

    public List<ParentComment> getComments() {
        return comments;
    }

    /**
     * Returns the field declared further down; the getter and setter sit apart from the field.
     */
    public List<JingpinCourceBean> getExcellentCourse() {
        return excellentCourse;
    }

    public List<AdBean> getFreeColumns() {
        return freeColumns;
    }

    public List<ParentClassBean> getParentsClasses() {
        return parentsClasses;
    }

    public List<AdBean> getPremiumItems() {
        return premiumItems;
    }

    public List<MarketingCourseModuleBean> getSellModule() {
        return sellModule;
    }

    /**
     * Maps a null userPaid to false, so callers can unbox the result without a null check.
     */
    public Boolean getUserPaid() {
        return userPaid == null ? false : userPaid;
    }

    private List<JingpinCourceBean> excellentCourse;

    private List<MarketingCourseModuleBean> sellModule;
    /**
     * Boxed, so it can hold null; read it through getUserPaid to get false in that case.
     */
    private Boolean userPaid;

    /**
     * Only excellentCourse and sellModule can be replaced through setters; every other list is
     * read-only here.
     */
    public void setExcellentCourse(List<JingpinCourceBean> excellentCourse) {
        this.excellentCourse = excellentCourse;
    }

    public void setSellModule(List<MarketingCourseModuleBean> sellModule) {
        this.sellModule = sellModule;
    }


    /**
     * Describes one clickable ad item: an id, two picture URLs, a redirect target, a title and
     * subtitle, and a login flag. The id has a getter but no setter.
     */
    public static class AdBean{
        private String id;
        private String picUrl;
        private String picUrl2;
        private String redirectUrl;
        private String title;
        private String subTitle;
        /**
         * A boxed Boolean that getNeedLogin returns as is, with no null mapping, so callers must
         * null-check it before unboxing.
         */
        private Boolean needLogin;

        public String getId() {
            return id;
        }

        public Boolean getNeedLogin() {
            return needLogin;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getPicUrl2() {
            return picUrl2;
        }

        public String getRedirectUrl() {
            return redirectUrl;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getTitle() {
            return title;
        }


        public void setNeedLogin(Boolean needLogin) {
            this.needLogin = needLogin;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public void setPicUrl2(String picUrl2) {
            this.picUrl2 = picUrl2;
        }

        public void setRedirectUrl(String redirectUrl) {
            this.redirectUrl = redirectUrl;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Inherits all of AdBean's getters and setters. It adds statInfo, which is read-only, and
     * three flags that default to false and change only through their setters.
     */
    public static class ParentClassBean extends AdBean {
        private String statInfo;
        /**
         * playing, head and tail are plain booleans stored on the item itself; nothing in this
         * class keeps them consistent across a list.
         */
        private boolean playing;
        private boolean head;
        private boolean tail;

        public String getStatInfo() {
            return statInfo;
        }

        public boolean isHead() {
            return head;
        }

        public boolean isPlaying() {
            return playing;
        }

        public boolean isTail() {
            return tail;
        }

        public void setHead(boolean head) {
            this.head = head;
        }

        public void setPlaying(boolean playing) {
            this.playing = playing;
        }

        public void setTail(boolean tail) {
            this.tail = tail;
        }
    }

    /**
     * Describes one parent comment: the text, the author's name and avatar, the grade, the
     * subject, the post time as a number and as a string, an optional jump target, and head and
     * tail flags. The id has a getter but no setter.
     */
    public static class ParentComment {
        private String id;
        private String comments;
        private String userName;
        private String userAvatar;
        private String grade;
        /**
         * A boxed Long that may be null; postTimeStr is stored separately and is never computed
         * from it here.
         */
        private Long postTime;
        private String postTimeStr;
        private String subject;
        private JumpBean actionItem;

        public String getComments() {
            return comments;
        }

        public String getGrade() {
            return grade;
        }

        public String getId() {
            return id;
        }

        public Long getPostTime() {
            return postTime;
        }

        public String getPostTimeStr() {
            return postTimeStr;
        }

        public String getSubject() {
            return subject;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public String getUserName() {
            return userName;
        }
        /**
         * head and tail are declared among the getters but behave like the other fields: they
         * default to false and change only through setHead and setTail.
         */
        private boolean head;

        public boolean isHead() {
            return head;
        }

        private boolean tail;

        public JumpBean getActionItem() {
            return actionItem;
        }

        public boolean isTail() {
            return tail;
        }

        public void setActionItem(JumpBean actionItem) {
            this.actionItem = actionItem;
        }

        public void setComments(String comments) {
            this.comments = comments;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public void setHead(boolean head) {
            this.head = head;
        }

        public void setPostTime(Long postTime) {
            this.postTime = postTime;
        }

        public void setPostTimeStr(String postTimeStr) {
            this.postTimeStr = postTimeStr;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public void setTail(boolean tail) {
            this.tail = tail;
        }

        public void setUserAvatar(String userAvatar) {
            this.userAvatar = userAvatar;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        /**
         * Holds a jump target's id, title, type and URL. Only the id lacks a setter, so it stays
         * at its default unless set outside these methods.
         */
        public static class JumpBean {
            private String id;
            private String title;
            private String type;
            private String url;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getType() {
                return type;
            }

            public String getUrl() {
                return url;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }


    /**
     * Describes one featured-course card: a background source, a bottom title, a forward type and
     * URL, a tag and tag style, a show type, a group number, an activity id and nested resource
     * metadata. The int codes forwardType, tagStyle and showType default to 0 when not set.
     */
    public static class JingpinCourceBean{
        private String backgroundSource;
        private String bottomTitle;
        private int forwardType;
        private String forwardUrl;
        private String tag;
        private int tagStyle;
        private int showType;
        private String groupNo;
        private String activityId;
        /**
         * May be null; toString then prints "null" for it instead of failing.
         */
        private ForwardResourceMetaBean forwardResourceMeta;


        public String getActivityId() {
            return activityId;
        }

        public String getBackgroundSource() {
            return backgroundSource;
        }

        public String getBottomTitle() {
            return bottomTitle;
        }

        public ForwardResourceMetaBean getForwardResourceMeta() {
            return forwardResourceMeta;
        }

        public int getForwardType() {
            return forwardType;
        }

        public String getForwardUrl() {
            return forwardUrl;
        }

        public String getGroupNo() {
            return groupNo;
        }

        public int getShowType() {
            return showType;
        }

        public String getTag() {
            return tag;
        }

        public int getTagStyle() {
            return tagStyle;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public void setBackgroundSource(String backgroundSource) {
            this.backgroundSource = backgroundSource;
        }

        public void setBottomTitle(String bottomTitle) {
            this.bottomTitle = bottomTitle;
        }

        public void setForwardResourceMeta(ForwardResourceMetaBean forwardResourceMeta) {
            this.forwardResourceMeta = forwardResourceMeta;
        }

        public void setForwardType(int forwardType) {
            this.forwardType = forwardType;
        }

        public void setForwardUrl(String forwardUrl) {
            this.forwardUrl = forwardUrl;
        }

        public void setGroupNo(String groupNo) {
            this.groupNo = groupNo;
        }

        public void setShowType(int showType) {
            this.showType = showType;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setTagStyle(int tagStyle) {
            this.tagStyle = tagStyle;
        }

        @Override
        public String toString() {
            // Joins every field into a single line; the nested metadata is rendered through its
            // own toString.
            return "JingpinCourceBean{" +
                    "backgroundSource='" + backgroundSource + '\'' +
                    ", bottomTitle='" + bottomTitle + '\'' +
                    ", forwardType=" + forwardType +
                    ", forwardUrl='" + forwardUrl + '\'' +
                    ", tag='" + tag + '\'' +
                    ", tagStyle=" + tagStyle +
                    ", showType=" + showType +
                    ", groupNo='" + groupNo + '\'' +
                    ", activityId='" + activityId + '\'' +
                    ", forwardResourceMeta=" + forwardResourceMeta +
                    '}';
        }

        /**
         * Holds only an int duration, which defaults to 0 when unset; nothing here fixes its unit.
         */
        public static class ForwardResourceMetaBean{
            private int duration;

            public int getDuration() {
                return duration;
            }

            public void setDuration(int duration) {
                this.duration = duration;
            }

            @Override
            public String toString() {
                // Gives output such as "ForwardResourceMetaBean{duration=30}" for a duration of
                // 30.
                return "ForwardResourceMetaBean{" +
                        "duration=" + duration +
                        '}';
            }
        }
    }
}
