/*
 * Wraps a replaceable list of emoticons whose nested EmoticonsBean type is fully mutable through
 * setters.
 */
package com.cyvozo.pellemex.mini.bean;

import java.util.List;

public class EmoticonsResponseBean {


    private List<EmoticonsBean> emoticons;

    public List<EmoticonsBean> getEmoticons() {
        return emoticons;
    }

    /**
     * Stores the given list itself, so later changes to that list show through getEmoticons.
     */
    public void setEmoticons(List<EmoticonsBean> emoticons) {
        this.emoticons = emoticons;
    }

    /**
     * Extends AbEmoticons, as EmoticonsVirtualGoodsBean.EmoticonsDTO does; here id and seriesId
     * are primitive ints that read 0 when unassigned, whereas the DTO's boxed Integers read null.
     */
    public static class EmoticonsBean extends AbEmoticons{
        private String alt;
        private String content;
        private int id;
        private int seriesId;

        public String getAlt() {
            return alt;
        }

        public String getContent() {
            return content;
        }

        public int getId() {
            return id;
        }

        public int getSeriesId() {
            return seriesId;
        }

        public void setAlt(String alt) {
            this.alt = alt;
        }
        public void setContent(String content) {
            this.content = content;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setSeriesId(int seriesId) {
            this.seriesId = seriesId;
        }

    }
}
