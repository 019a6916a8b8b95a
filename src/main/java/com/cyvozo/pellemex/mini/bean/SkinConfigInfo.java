/*
 * Holds a skin's configuration: a dark or light flag, a ColorConfig of four color strings, a
 * background type and image, a chat background image and a list of SkinIcon entries. Everything is
 * read-only here and colors stay as raw strings, so any parsing happens in the caller.
 */
package com.cyvozo.pellemex.mini.bean;

import java.util.List;

public class SkinConfigInfo {

   private boolean darkStyle; // 是否暗色，true暗色，false亮色
   private ColorConfig colorConfig;//色值配置
   /**
    * An int code; this class attaches no meaning to its values.
    */
   private int backgroundType;//背景类型
   private String backgroundImg;//背景图
   private String chatBackgroundImg;//文本材料背景图

   private List<SkinIcon> skinIcon;//皮肤图标

    public boolean isDarkStyle() {
        return darkStyle;
    }

    public String getBackgroundImg() {
        return backgroundImg;
    }

    public int getBackgroundType() {
        return backgroundType;
    }

    public ColorConfig getColorConfig() {
        return colorConfig;
    }

    public List<SkinIcon> getSkinIcon() {
        return skinIcon;
    }

    public String getChatBackgroundImg() {
        return chatBackgroundImg;
    }

    /**
     * Four color strings with no parsing or fallback here; any of them may be null.
     */
    public static class ColorConfig {

        private String color1;
        private String color2;
        private String color3;
        private String color4;

        public String getColor1() {
            return color1;
        }

        public String getColor2() {
            return color2;
        }

        public String getColor3() {
            return color3;
        }

        public String getColor4() {
            return color4;
        }
    }

    /**
     * One icon entry pairing a code and title with normal and select image strings.
     */
    public static class SkinIcon {
        private String normal;
        private String code;
        private String select;
        private String title;

        public String getCode() {
            return code;
        }

        public String getNormal() {
            return normal;
        }

        public String getSelect() {
            return select;
        }

        public String getTitle() {
            return title;
        }
    }



}
