/*
 * Groups one current ParentClassBean, a description text and a list of ParentClassBean entries,
 * all readable only through getters; no shown code sets them.
 */
package com.norrotia.course.homepage.bean;

import java.util.List;

public class ParentClassData {

    private HomeAlbumDataBean.ParentClassBean current;
    private String description;
    private List<HomeAlbumDataBean.ParentClassBean> list;

    public HomeAlbumDataBean.ParentClassBean getCurrent() {
        return current;
    }

    public String getDescription() {
        return description;
    }

    public List<HomeAlbumDataBean.ParentClassBean> getList() {
        return list;
    }

}
