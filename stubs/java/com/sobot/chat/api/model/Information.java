// Stand-in for the Sobot customer-service SDK: who asks and how the chat is set up.
package com.sobot.chat.api.model;

import com.sobot.chat.api.enumtype.SobotAutoSendMsgMode;

import java.io.Serializable;
import java.util.HashMap;

public class Information implements Serializable {
    /**
     * Values are kept in one map keyed by field name and read back only through get, while the
     * SDK's class has fields with a getter for each.
     */
    private final HashMap<String, Object> values = new HashMap<>();

    public Object get(String key) {
        return values.get(key);
    }

    public void setApp_key(String v) { values.put("app_key", v); }
    public void setPartnerid(String v) { values.put("partnerid", v); }
    public void setUser_name(String v) { values.put("user_name", v); }
    public void setUser_nick(String v) { values.put("user_nick", v); }
    public void setUser_tels(String v) { values.put("user_tels", v); }
    public void setUser_emails(String v) { values.put("user_emails", v); }
    public void setFace(String v) { values.put("face", v); }
    public void setQq(String v) { values.put("qq", v); }
    public void setRemark(String v) { values.put("remark", v); }
    public void setVisit_title(String v) { values.put("visit_title", v); }
    public void setVisit_url(String v) { values.put("visit_url", v); }
    public void setGroupid(String v) { values.put("groupid", v); }
    public void setRobotCode(String v) { values.put("robotCode", v); }
    public void setRobot_alias(String v) { values.put("robot_alias", v); }
    /**
     * The mode becomes its name and content joined by a colon, so SendToRobot with content "hi" is
     * stored as "SendToRobot:hi".
     */
    public void setAutoSendMsgMode(SobotAutoSendMsgMode v) { values.put("autoSendMsgMode", v.name() + ":" + v.getContent()); }
    public void setArtificialIntelligenceNum(int v) { values.put("artificialIntelligenceNum", v); }
    public void setShowLeftBackPop(boolean v) { values.put("showLeftBackPop", v); }
    public void setCloseInquiryForm(boolean v) { values.put("closeInquiryForm", v); }
    public void setUseVoice(boolean v) { values.put("useVoice", v); }
    public void setHideMenuLeave(boolean v) { values.put("hideMenuLeave", v); }
    public void setHideMenuCamera(boolean v) { values.put("hideMenuCamera", v); }
    public void setHideMenuPicture(boolean v) { values.put("hideMenuPicture", v); }
    public void setHideMenuFile(boolean v) { values.put("hideMenuFile", v); }
    public void setHideMenuVedio(boolean v) { values.put("hideMenuVedio", v); }
    public void setHideMenuSatisfaction(boolean v) { values.put("hideMenuSatisfaction", v); }
}
