/*
 * Gson model for one view described by JSON. It holds the view's id and type, its geometry (frame,
 * center), text and image styling, and its place in a tree (super_view_id, child_view_id, index).
 * It also holds hide and drag flags and scroll content offset and size. Most values arrive as
 * strings and are left unparsed here, and three static nested classes hold point and size pairs.
 * Only scale and drag have initializers, so a reader can tell an absent key from one sent as zero.
 */
package com.dorlario.jsui.bean;

import com.google.gson.annotations.SerializedName;

public class JsUIViewInfo {

    /**
     * Each key comes from its annotation, not the field name. Most keys are snake_case, but
     * cornerRadius and the two scroll indicator keys are camelCase. Renaming a field keeps
     * matching intact; changing an annotation does not.
     */
    @SerializedName("id")
    private String id;

    @SerializedName("type")
    private String type;

    /**
     * frame and center are null when their keys are absent, so readers must check before use.
     */
    @SerializedName("frame")
    private JsUIFrameInfo frame;

    @SerializedName("center")
    private Center center;

    @SerializedName("title")
    private String title;

    /**
     * -1 marks scale as not sent, because Gson keeps the initializer when the key is absent. For
     * example, {"id":"a"} gives getScale() == -1, while {"scale":0} gives 0.
     */
    @SerializedName("scale")
    private float scale = -1;

    /**
     * text_align, like color and bg_color, is free text; no set of allowed values is enforced
     * here.
     */
    @SerializedName("text_align")
    private String textAlign;

    @SerializedName("bg_color")
    private String bgColor;

    @SerializedName("color")
    private String color;

    /**
     * alpha, cornerRadius, index and the style values below are raw strings. Nothing here parses
     * or range-checks them, and absent keys give null.
     */
    @SerializedName("alpha")
    private String alpha;

    @SerializedName("cornerRadius")
    private String cornerRadius;

    @SerializedName("index")
    private String index;

    /**
     * Held as id strings only; nothing in this class links them to other objects.
     */
    @SerializedName("super_view_id")
    private String superViewId;

    @SerializedName("child_view_id")
    private String childViewId;

    @SerializedName("action_name")
    private String actionName;

    @SerializedName("image")
    private String image;

    @SerializedName("image_scale_mode")
    private String imageScaleMode;

    @SerializedName("font_size")
    private String fontSize;

    /**
     * A string, not a boolean, so which spellings count as hidden is decided by whatever reads it.
     */
    @SerializedName("hide")
    private String hide;

    /**
     * -1 means the key was absent, distinct from any number that was sent. For example, {"drag":0}
     * yields 0, while leaving drag out yields -1.
     */
    @SerializedName("drag")
    private int drag = -1;

    /**
     * Both scroll indicator flags default to 0, so an absent key reads the same as an explicit 0.
     */
    @SerializedName("showsVerticalScrollIndicator")
    private int showsVerticalScrollIndicator;

    @SerializedName("showsHorizontalScrollIndicator")
    private int showsHorizontalScrollIndicator;

    /**
     * contentOffset and contentSize are null unless their objects appear in the JSON.
     */
    @SerializedName("content_offset")
    private ContentOffset contentOffset;

    @SerializedName("content_size")
    private ContentSize contentSize;

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public String getAlpha() {
        return alpha;
    }

    public void setAlpha(String alpha) {
        this.alpha = alpha;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public Center getCenter() {
        return center;
    }

    public void setCenter(Center center) {
        this.center = center;
    }

    public String getChildViewId() {
        return childViewId;
    }

    public void setChildViewId(String childViewId) {
        this.childViewId = childViewId;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public ContentOffset getContentOffset() {
        return contentOffset;
    }

    public void setContentOffset(ContentOffset contentOffset) {
        this.contentOffset = contentOffset;
    }

    public ContentSize getContentSize() {
        return contentSize;
    }

    public void setContentSize(ContentSize contentSize) {
        this.contentSize = contentSize;
    }

    public String getCornerRadius() {
        return cornerRadius;
    }

    public void setCornerRadius(String cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public int getDrag() {
        return drag;
    }

    public void setDrag(int drag) {
        this.drag = drag;
    }

    public String getFontSize() {
        return fontSize;
    }

    public void setFontSize(String fontSize) {
        this.fontSize = fontSize;
    }

    public JsUIFrameInfo getFrame() {
        return frame;
    }

    public void setFrame(JsUIFrameInfo frame) {
        this.frame = frame;
    }

    public String getHide() {
        return hide;
    }

    public void setHide(String hide) {
        this.hide = hide;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImageScaleMode() {
        return imageScaleMode;
    }

    public void setImageScaleMode(String imageScaleMode) {
        this.imageScaleMode = imageScaleMode;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public int getShowsHorizontalScrollIndicator() {
        return showsHorizontalScrollIndicator;
    }

    public void setShowsHorizontalScrollIndicator(int showsHorizontalScrollIndicator) {
        this.showsHorizontalScrollIndicator = showsHorizontalScrollIndicator;
    }

    public int getShowsVerticalScrollIndicator() {
        return showsVerticalScrollIndicator;
    }

    public void setShowsVerticalScrollIndicator(int showsVerticalScrollIndicator) {
        this.showsVerticalScrollIndicator = showsVerticalScrollIndicator;
    }

    public String getSuperViewId() {
        return superViewId;
    }

    public void setSuperViewId(String superViewId) {
        this.superViewId = superViewId;
    }

    public String getTextAlign() {
        return textAlign;
    }

    public void setTextAlign(String textAlign) {
        this.textAlign = textAlign;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Labelled JsUIViewInfoBean. It prints nested objects through their own toString, and prints
     * scale and drag in quotes even though they are numbers.
     */
    @Override
    public String toString() {
        return "JsUIViewInfoBean{" +
            "id='" + id + '\'' +
            ", type='" + type + '\'' +
            ", frame=" + frame +
            ", center=" + center +
            ", title='" + title + '\'' +
            ", scale='" + scale + '\'' +
            ", textAlign='" + textAlign + '\'' +
            ", bgColor='" + bgColor + '\'' +
            ", color='" + color + '\'' +
            ", alpha='" + alpha + '\'' +
            ", cornerRadius='" + cornerRadius + '\'' +
            ", index='" + index + '\'' +
            ", superViewId='" + superViewId + '\'' +
            ", childViewId='" + childViewId + '\'' +
            ", actionName='" + actionName + '\'' +
            ", image='" + image + '\'' +
            ", imageScaleMode='" + imageScaleMode + '\'' +
            ", fontSize='" + fontSize + '\'' +
            ", hide='" + hide + '\'' +
            ", drag='" + drag + '\'' +
            ", showsVerticalScrollIndicator=" + showsVerticalScrollIndicator +
            ", showsHorizontalScrollIndicator=" + showsHorizontalScrollIndicator +
            ", contentOffset=" + contentOffset +
            ", contentSize=" + contentSize +
            '}';
    }

    /**
     * A point with float x and y; a missing coordinate parses as 0.
     */
    public static class Center {
        @SerializedName("x")
        private float x;

        @SerializedName("y")
        private float y;

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public void setX(float x) {
            this.x = x;
        }

        public void setY(float y) {
            this.y = y;
        }

        @Override
        public String toString() {
            return "Center{" +
                "x=" + x +
                ", y=" + y +
                '}';
        }
    }

    /**
     * Same x/y shape as Center but a separate type, so one cannot be passed where the other is
     * expected.
     */
    public static class ContentOffset {
        @SerializedName("x")
        private float x;

        @SerializedName("y")
        private float y;

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public void setX(float x) {
            this.x = x;
        }

        public void setY(float y) {
            this.y = y;
        }

        @Override
        public String toString() {
            return "ContentOffset{" +
                "x=" + x +
                ", y=" + y +
                '}';
        }
    }


    /**
     * Width and height as floats. An absent key gives 0, which cannot be told apart from a sent
     * zero.
     */
    public static class ContentSize {
        @SerializedName("width")
        private float width;

        @SerializedName("height")
        private float height;

        public float getHeight() {
            return height;
        }

        public float getWidth() {
            return width;
        }

        public void setHeight(float height) {
            this.height = height;
        }

        public void setWidth(float width) {
            this.width = width;
        }

        @Override
        public String toString() {
            return "ContentSize{" +
                "width=" + width +
                ", height=" + height +
                '}';
        }
    }
}
