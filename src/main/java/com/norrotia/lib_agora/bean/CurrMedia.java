/*
 * Nothing here assigns mediaInfos; getMediaInfos hands back that list itself, not a copy.
 */
package com.norrotia.lib_agora.bean;

import com.cyvozo.pellemex.mini.bean.MediaInfos;
import java.util.List;

/**
 * 进行中的媒体播放列表（current_activity 中的 currMedia）
 */
public class CurrMedia {
    private List<MediaInfos> mediaInfos;

    public List<MediaInfos> getMediaInfos() {
        return mediaInfos;
    }
}
