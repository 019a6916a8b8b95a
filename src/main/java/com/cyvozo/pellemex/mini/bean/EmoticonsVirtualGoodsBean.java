/*
 * Holds a read-only list of emoticon DTOs whose two preview getters resolve a missing preview in
 * different ways.
 */
package com.cyvozo.pellemex.mini.bean;

import com.norrotia.base.utils.StringUtils;

import java.util.List;

public class EmoticonsVirtualGoodsBean {


    private List<EmoticonsDTO> emoticons;

    public List<EmoticonsDTO> getEmoticons() {
        return emoticons;
    }

    public static class EmoticonsDTO extends AbEmoticons {

        private String alt;
        private String content;
        private Integer id;
        private String previewContent;
        private Integer seriesId;

        public String getAlt() {
            return alt;
        }

        public String getContent() {
            return content;
        }

        public Integer getId() {
            return id;
        }

        /**
         * Falls back to content when StringUtils.isEmpty reports previewContent empty, so the
         * result may be content, which can itself be null.
         */
        public String getPreviewContent() {

            if (StringUtils.isEmpty(previewContent)){
                return content;
            }
            return previewContent;
        }

        /**
         * Unlike getPreviewContent, never falls back to content: a null previewContent yields ""
         * and any other value is returned as is.
         */
        public String  getPreviewImg() {
            return previewContent == null ? "":previewContent;
        }

        public Integer getSeriesId() {
            return seriesId;
        }



    }
}
