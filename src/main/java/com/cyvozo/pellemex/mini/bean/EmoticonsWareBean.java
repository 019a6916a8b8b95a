/*
 * Pairs the standard emoticon response with the virtual-goods emoticon response so both travel as
 * one object; each side can be replaced on its own through its setter.
 */
package com.cyvozo.pellemex.mini.bean;

public class EmoticonsWareBean {

    private EmoticonsResponseBean emoticonsResponseBean;
    private EmoticonsVirtualGoodsBean emoticonsVirtualGoodsBean;

    /**
     * Stores both arguments as given, with no null checks, so either getter can return null.
     */
    public EmoticonsWareBean(EmoticonsResponseBean emoticonsResponseBean, EmoticonsVirtualGoodsBean emoticonsVirtualGoodsBean) {
        this.emoticonsResponseBean = emoticonsResponseBean;
        this.emoticonsVirtualGoodsBean = emoticonsVirtualGoodsBean;
    }

    public EmoticonsResponseBean getEmoticonsResponseBean() {
        return emoticonsResponseBean;
    }

    public EmoticonsVirtualGoodsBean getEmoticonsVirtualGoodsBean() {
        return emoticonsVirtualGoodsBean;
    }

    public void setEmoticonsResponseBean(EmoticonsResponseBean emoticonsResponseBean) {
        this.emoticonsResponseBean = emoticonsResponseBean;
    }

    public void setEmoticonsVirtualGoodsBean(EmoticonsVirtualGoodsBean emoticonsVirtualGoodsBean) {
        this.emoticonsVirtualGoodsBean = emoticonsVirtualGoodsBean;
    }
}
