/*
 * Picks a parser for whiteboard protobuf messages by event name. The regular-edit, delete and
 * delete-page events go to the change bean, every other event goes to the edit bean, and the
 * chosen prototype's create builds the result. The two prototypes live in a static map that the
 * constructor fills, reached through a lazily created singleton.
 */
package com.dorlario.analyes;

import com.dorlario.sync.pb.WhiteBoardMessagesPb;
import com.dorlario.analyes.whiteboard.bean.WhiteBoardPBChangeBean;
import com.dorlario.analyes.whiteboard.bean.WhiteBoardPBEditBean;

import java.util.HashMap;

/**
 * <strong>
 * <p>
 * 解析规则工厂类
 * <p>
 * </strong> <br>
 * 
 */

public class SocketPBEventFactory {

    private static volatile SocketPBEventFactory instance;

    /**
     * Static but assigned in the constructor, so each construction replaces the map with fresh
     * prototypes.
     */
    private static HashMap<String, BaseSocketEventFactory> mFactory;

    public static SocketPBEventFactory getInstance() {
        if (instance == null) {
            synchronized (SocketPBEventFactory.class) {
                if (instance == null) {
                    instance = new SocketPBEventFactory();
                }
            }
        }
        return instance;
    }

    private final String KEY_EDIT_EVENT = "edit_event";
    private final String KEY_EDIT_CHANGE_EVENT = "edit_change_event";

    public SocketPBEventFactory() {
        mFactory = new HashMap<>();
        mFactory.put(KEY_EDIT_EVENT, new WhiteBoardPBEditBean());
        mFactory.put(KEY_EDIT_CHANGE_EVENT, new WhiteBoardPBChangeBean());
    }

    // 根据PB模式代码中的筛选  筛选出具体实现
    public BaseSocketEventFactory get(WhiteBoardMessagesPb.WhiteBoardMessage message) {
        String actionMsg = message.getEvent();
        // Defaults to the edit key, and only the three listed event names switch it. Example:
        // "editDelete" maps to the change bean.
        String value = KEY_EDIT_EVENT;
        switch (actionMsg) {
            case "editRegular":
            case "editDelete":
            case "editDeletePage":
                value = KEY_EDIT_CHANGE_EVENT;
                break;
            default:
                break;
        }
        BaseSocketEventFactory aStatic = mFactory.get(value);
        if (aStatic instanceof WhiteBoardPBChangeBean) {
            return ((WhiteBoardPBChangeBean) aStatic).create(message);
        }
        return ((WhiteBoardPBEditBean) aStatic).create(message);
    }

}
