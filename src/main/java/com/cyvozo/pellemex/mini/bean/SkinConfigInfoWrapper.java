/*
 * Turns a SkinConfigInfo into a flat view of skin settings that UI code can query by name. The
 * static wrapper method walks the icon list and sorts each entry by its code into an IconConfig.
 * It copies the three background fields into a BackgroundConfig and keeps the color config and
 * dark flag as given. The instance accessors then read those parts, each falling back to an empty
 * string (or, for repeatBg, true) when its part is null, as it is after the no-argument
 * constructor.
 */
package com.cyvozo.pellemex.mini.bean;

import java.util.List;

public class SkinConfigInfoWrapper {

    private boolean darkStyle;
    private SkinConfigInfo.ColorConfig colorConfig;

    /**
     * Leaves every part null, so the color, icon and background getters return "" and repeatBg
     * returns true.
     */
    public SkinConfigInfoWrapper() {}

    /**
     * info must not be null. Entries whose code matches none of the six listed codes are skipped,
     * and if a code appears twice the later entry's images overwrite the earlier ones. An empty or
     * null list leaves every icon field null. Each list element must be non-null, since its code
     * is read directly.
     */
    public static SkinConfigInfoWrapper wrapper(SkinConfigInfo info) {
        List<SkinConfigInfo.SkinIcon> skinIcon = info.getSkinIcon();
        IconConfig iconConfig = new IconConfig();
        if(skinIcon != null && skinIcon.size() > 0) {
            for (int i = 0; i < skinIcon.size(); i++){
                SkinConfigInfo.SkinIcon skinIcon1 = skinIcon.get(i);
                // Putting the literal first means an entry with a null code matches no branch
                // instead of throwing.
                if ("more".equals(skinIcon1.getCode())) iconConfig.setMoreIcon(skinIcon1.getNormal());
                else if ("raiseHand".equals(skinIcon1.getCode())){
                    // Two-state icons take the normal image for the idle state and the select
                    // image for the active one; "enlarge" below follows the same split for full
                    // screen and exit full screen.
                    iconConfig.setHandUpIcon(skinIcon1.getNormal());
                    iconConfig.setHandingIcon(skinIcon1.getSelect());
                } else if ("rank".equals(skinIcon1.getCode()))  iconConfig.setRankIcon(skinIcon1.getNormal());
                else if ("classList".equals(skinIcon1.getCode()))  iconConfig.setStudentsIcon(skinIcon1.getNormal());
                else if ("screenshots".equals(skinIcon1.getCode()))  iconConfig.setScreenIcon(skinIcon1.getNormal());
                else if ("enlarge".equals(skinIcon1.getCode())) {
                    iconConfig.setFullIcon(skinIcon1.getNormal());
                    iconConfig.setExitFullIcon(skinIcon1.getSelect());
                }
            }
        }

        // The image strings pass through unchanged, so a null or empty image stays that way and
        // the getters return it as is.
        BackgroundConfig backgroundConfig = new BackgroundConfig(info.getBackgroundType(), info.getBackgroundImg(), info.getChatBackgroundImg());
        return new SkinConfigInfoWrapper(info.isDarkStyle(), info.getColorConfig(), iconConfig, backgroundConfig);
    }

    /**
     * Returns "" only when the whole color config is missing; a present config with an unset color
     * yields whatever getColor1 returns, possibly null. The three getters below follow the same
     * rule for colors 2, 3 and 4.
     */
    public String getMainColorColor() {
        if(colorConfig == null) {
            return "";
        }
        return colorConfig.getColor1();
    }

    public String getViewColor() {
        if(colorConfig == null) {
            return "";
        }
        return colorConfig.getColor2();
    }

    public String getBubbleColor() {
        if(colorConfig == null) {
            return "";
        }
        return colorConfig.getColor3();
    }

    public String getItemColor() {
        if(colorConfig == null) {
            return "";
        }
        return colorConfig.getColor4();
    }

    public static class BackgroundConfig{
        private int backgroundType;
        private String backgroundImg;
        private String chatBackgroundImg;

        public BackgroundConfig(int backgroundType, String backgroundImg, String chatBackgroundImg) {
            this.backgroundType = backgroundType;
            this.backgroundImg = backgroundImg;
            this.chatBackgroundImg = chatBackgroundImg;
        }
    }

    public static class IconConfig{

        private String moreIcon;

        private String handUpIcon;
        private String handingIcon;

        private String rankIcon;

        private String studentsIcon;

        private String screenIcon;

        private String fullIcon;
        private String exitFullIcon;

        public String getExitFullIcon() {
            return exitFullIcon;
        }

        public String getFullIcon() {
            return fullIcon;
        }

        public String getHandUpIcon() {
            return handUpIcon;
        }

        public String getHandingIcon() {
            return handingIcon;
        }

        public String getMoreIcon() {
            return moreIcon;
        }

        public String getRankIcon() {
            return rankIcon;
        }

        public String getScreenIcon() {
            return screenIcon;
        }

        public String getStudentsIcon() {
            return studentsIcon;
        }

        public void setExitFullIcon(String exitFullIcon) {
            this.exitFullIcon = exitFullIcon;
        }

        public void setFullIcon(String fullIcon) {
            this.fullIcon = fullIcon;
        }

        public void setHandUpIcon(String handUpIcon) {
            this.handUpIcon = handUpIcon;
        }

        public void setHandingIcon(String handingIcon) {
            this.handingIcon = handingIcon;
        }

        public void setMoreIcon(String moreIcon) {
            this.moreIcon = moreIcon;
        }

        public void setRankIcon(String rankIcon) {
            this.rankIcon = rankIcon;
        }

        public void setScreenIcon(String screenIcon) {
            this.screenIcon = screenIcon;
        }

        public void setStudentsIcon(String studentsIcon) {
            this.studentsIcon = studentsIcon;
        }
    }

    private IconConfig iconConfig;
    private BackgroundConfig backgroundConfig;

    /**
     * Maps a skin resource name to the image string filled in by wrapper. For example,
     * "mini_icon_class_hand_skin" returns the normal image of the "raiseHand" entry and
     * "mini_icon_class_handing" returns its select image. Unknown names give "", but a known name
     * whose code was absent from the list gives null. A null skinName throws NullPointerException,
     * because a switch on a String dereferences it.
     */
    public String getBottomIcon(String skinName) {
        if(iconConfig == null) return "";
        switch(skinName) {
            case "mini_icon_class_more_skin":
                return iconConfig.getMoreIcon();
            case "mini_icon_class_hand_skin":
                return iconConfig.getHandUpIcon();
            case "mini_icon_class_handing":
                return iconConfig.getHandingIcon();
            case "mini_icon_class_rank_skin":
                return iconConfig.getRankIcon();
            case "mini_icon_class_students_skin":
                return iconConfig.getStudentsIcon();
            case "mini_icon_class_screen_skin":
                return iconConfig.getScreenIcon();
            case "mini_icon_class_full_skin":
                return iconConfig.getFullIcon();
            case "mini_icon_class_exit_full_skin":
                return iconConfig.getExitFullIcon();
            default:
                return "";
        }
    }

    public boolean isDarkStyle() {
        return darkStyle;
    }

    /**
     * True when there is no background config or its type is 0; for example, a type of 1 or 2
     * gives false.
     */
    public boolean repeatBg() {
        return backgroundConfig == null || backgroundConfig.backgroundType == 0;
    }

    public String getBackgroundImg() {
        return backgroundConfig == null ? "" : backgroundConfig.backgroundImg;
    }

    public String getChatBackgroundImg() {
        return backgroundConfig == null ? "" : backgroundConfig.chatBackgroundImg;
    }

    /**
     * Stores each reference as given, without copying; any of them may be null, which the
     * accessors above handle.
     */
    public SkinConfigInfoWrapper(boolean darkStyle, SkinConfigInfo.ColorConfig colorConfig, IconConfig iconConfig, BackgroundConfig backgroundConfig) {
        this.darkStyle = darkStyle;
        this.colorConfig = colorConfig;
        this.iconConfig = iconConfig;
        this.backgroundConfig = backgroundConfig;
    }
}
