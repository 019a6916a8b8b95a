// Stand-in for the Sobot customer-service SDK: holds the "+" menu entry type.
package com.sobot.chat.widget.kpswitch.view;

public class ChattingPanelUploadView {
    public static class SobotPlusEntity {
        public int iconResId;
        public String name;
        public String action;

        public SobotPlusEntity(int iconResId, String name, String action) {
            this.iconResId = iconResId;
            this.name = name;
            this.action = action;
        }
    }
}
