/*
 * Holds one page visit for tracking: its identity, namespace, link, creation time, duration,
 * referring page, parameters and a per-visit uuid. copy() duplicates it field by field and clone()
 * shallowly. lastId and lastName are static, so every instance shares one value and neither
 * duplicate method carries them.
 */
package com.cyvozo.track.event.model;

/**
 * <pre>
 *     module : track
 *     desc   : 页面信息实体类 上次页面 & 当前页面
 */

public class ZMTrackerPage implements Cloneable {
    public String id;
    public String name;
    public String nameSpace;
    public String linkUrl;
    public long createAt;
    public long duration;
    public String referId;
    public String referName;
    public String pageParam;
    public String uuid;                 //页面本次进入的唯一标示

    /**
     * Being static, this and lastName are process-wide and keep whatever value was set last, not a
     * value per page.
     */
    public static String lastId;        //项目跳转前页面Id, 若为第一个页面为起点页ID
    public static String lastName;      //项目跳转前页面名称,若为第一个页面为起点页名称


    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Copies all ten instance fields into a new object. The strings are shared references, which
     * is harmless because String is immutable.
     */
    public ZMTrackerPage copy() {
        ZMTrackerPage trackerPage = new ZMTrackerPage();
        trackerPage.id = id;
        trackerPage.name = name;
        trackerPage.linkUrl = linkUrl;
        trackerPage.createAt = createAt;
        trackerPage.duration = duration;
        trackerPage.referId = referId;
        trackerPage.referName = referName;
        trackerPage.nameSpace = nameSpace;
        trackerPage.pageParam = pageParam;
        trackerPage.uuid = uuid;
        return trackerPage;
    }

    @Override
    public String toString() {
        return "ZMTrackerPage{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", nameSpace='" + nameSpace + '\'' +
                ", linkUrl='" + linkUrl + '\'' +
                ", createAt=" + createAt +
                ", duration=" + duration +
                ", referId='" + referId + '\'' +
                ", referName='" + referName + '\'' +
                ", pageParam='" + pageParam + '\'' +
                ", uuid='" + uuid + '\'' +
                '}';
    }

}
