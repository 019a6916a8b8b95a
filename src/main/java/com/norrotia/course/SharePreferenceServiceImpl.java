/*
 * Exposes user id, name and phone through ISharePreferenceService by mapping them onto AppPrefs
 * values. The id is stored as DebugLessonStatusInfo, the name as DebugLessonResource, and the
 * phone is read from DebugLessonAgoraAppid.
 */
package com.norrotia.course;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.norrotia.course.framework.prefs.AppPrefs;
import com.norrotia.libprotocol.services.interfaces.ISharePreferenceService;

@Route(path = "/app/service/SharePreferenceService")
public class SharePreferenceServiceImpl implements ISharePreferenceService {
    @Override
    public void setUserId(String userId) {
        AppPrefs.setDebugLessonStatusInfo(userId);
    }

    @Override
    public String getUserName() {
        return AppPrefs.getDebugLessonResource();
    }

    @Override
    public void setUserName(String userName) {
        AppPrefs.setDebugLessonResource(userName);
    }

    @Override
    public String getUserId() {
        return AppPrefs.getDebugLessonStatusInfo();
    }

    @Override
    public String getUserPhone() {
        // This class has no setter for the phone value, so it can only be read here.
        return AppPrefs.getDebugLessonAgoraAppid();
    }

    @Override
    public void init(Context context) {

    }
}
