/*
 * Builds and edits JSON arrays of user objects, matched on their "mobile" field. It also has two
 * builders that turn string fields into flat JSONObjects, one for user info and one for tracking
 * context. getUserArray wraps objects in a new array. addUserArray appends to the given array
 * unless an entry with the same mobile exists. removeUserArray returns a filtered copy. Both
 * editors give back the input array unchanged as soon as they meet an element that is not a
 * JSONObject.
 */
package com.zenvevio.lib.zml.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZmlDocUtils {
    /**
     * A null varargs array, as from passing (JSONObject[]) null, yields an empty array; null
     * elements are passed to put as they are.
     */
    public static JSONArray getUserArray(JSONObject... jsonObjects) {
        JSONArray jsonArray = new JSONArray();
        if (jsonObjects == null) {
            return jsonArray;
        }
        for (JSONObject jsonObject : jsonObjects) {
            jsonArray.put(jsonObject);
        }
        return jsonArray;
    }

    /**
     * Changes and returns the given array, or a new one when it is null; a null object returns the
     * array unchanged.
     */
    public static JSONArray addUserArray(JSONArray jsonArray, JSONObject jsonObject) {
        if (jsonArray == null) {
            jsonArray = new JSONArray();
        }
        if (jsonObject == null) {
            return jsonArray;
        }
        try {
            // For [{mobile:"1"},{mobile:"2"}], adding {mobile:"2"} returns it unchanged, while
            // {mobile:"3"} makes three entries; objects lacking "mobile" never match, so they are
            // always appended.
            for (int i = 0; i < jsonArray.length(); i++) {
                // A non-object element stops the scan and returns without appending, even when
                // earlier entries passed.
                if (!(jsonArray.get(i) instanceof JSONObject)) {
                    return jsonArray;
                }
                JSONObject obj = (JSONObject) jsonArray.get(i);
                // equals compares the stored values by type as well, so the string "138" and the
                // number 138 do not match.
                if (obj.has("mobile") && jsonObject.has("mobile") && obj.get("mobile").equals(jsonObject.get("mobile"))) {
                    return jsonArray;
                }
            }
            jsonArray.put(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonArray;
    }

    /**
     * Unlike addUserArray, builds a new array and leaves the input as it is; a null mobile returns
     * the input itself.
     */
    public static JSONArray removeUserArray(JSONArray jsonArray, String mobile) {
        if (jsonArray == null) {
            jsonArray = new JSONArray();
        }
        if (mobile == null) {
            return jsonArray;
        }
        JSONArray newJsonArray = new JSONArray();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                // Returns the original array, not the partial copy, so nothing is removed in this
                // case.
                if (!(jsonArray.get(i) instanceof JSONObject)) {
                    return jsonArray;
                }
                JSONObject obj = (JSONObject) jsonArray.get(i);
                // Keeps entries with no "mobile" or a different one; removing "2" from
                // [{mobile:"1"},{mobile:"2"},{}] gives [{mobile:"1"},{}], and every matching entry
                // is dropped, not just the first.
                if (!obj.has("mobile") || !mobile.equals(obj.get("mobile"))) {
                    newJsonArray.put(obj);
                }
            }
        } catch (JSONException e) {
            // After an exception the partly filled copy is returned.
            e.printStackTrace();
        }
        return newJsonArray;
    }

    public static class UserInfoBuilder {
        private String id = "";        //用户Id，如有用户中心用中心的id，如未对接用户中心则自行生成唯一id
        private String name = "";      //用户名字
        private String avatar = "";    //用头像
        private String grade = "";     //年级
        private String mobile = "";    //手机号
        private String role = "";      //权限角色

        /**
         * Every key is written, with "" for fields never set; a field set to null is left out,
         * because JSONObject.put with a null value removes the key.
         */
        public JSONObject build() {
            JSONObject eventObj = new JSONObject();
            try {
                eventObj.put("id", id);
                eventObj.put("name", name);
                eventObj.put("avatar", avatar);
                eventObj.put("grade", grade);
                eventObj.put("mobile", mobile);
                eventObj.put("role", role);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return eventObj;

        }

        /**
         * Each setter returns this so calls can be chained before build.
         */
        public UserInfoBuilder setAvatar(String avatar) {
            this.avatar = avatar;
            return this;
        }

        public UserInfoBuilder setGrade(String grade) {
            this.grade = grade;
            return this;
        }

        public UserInfoBuilder setId(String id) {
            this.id = id;
            return this;
        }

        public UserInfoBuilder setMobile(String mobile) {
            this.mobile = mobile;
            return this;
        }

        public UserInfoBuilder setName(String name) {
            this.name = name;
            return this;
        }

        public UserInfoBuilder setRole(String role) {
            this.role = role;
            return this;
        }
    }

    public static class TrackInfoBuilder {
        private String appId = "";            //授课业务的应用唯一标识
        private String appVersion = "";       //授课业务的应用版本
        private String deviceId = "";         //设备唯一Id
        private String userId = "";           //登录用户唯一标识
        private String sessionId = "";        //会话唯一标识
        private String lessonUid = "";        //课程唯一标识
        private String courseId = "";         //课件Id
        private String courseType = "";       //课件类型
        private String courseBu = "";         //用户的组织架构信息
        private String coursewareName = "";   //课件名称
        private String courseContent = "";    //正在授课的课件的描述章节信息
        private String courseContentId = "";  //正在授课的课件的描述章节Id

        /**
         * Writes all twelve keys, "" by default; any field set to null is omitted for the same
         * reason as in UserInfoBuilder.
         */
        public JSONObject build() {
            JSONObject eventObj = new JSONObject();
            try {
                eventObj.put("appId", appId);
                eventObj.put("appVersion", appVersion);
                eventObj.put("deviceId", deviceId);
                eventObj.put("userId", userId);
                eventObj.put("sessionId", sessionId);
                eventObj.put("lessonUid", lessonUid);
                eventObj.put("courseId", courseId);
                eventObj.put("courseType", courseType);
                eventObj.put("courseBu", courseBu);
                eventObj.put("coursewareName", coursewareName);
                eventObj.put("courseContent", courseContent);
                eventObj.put("courseContentId", courseContentId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return eventObj;
        }

        public TrackInfoBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public TrackInfoBuilder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public TrackInfoBuilder setCourseBu(String courseBu) {
            this.courseBu = courseBu;
            return this;
        }

        public TrackInfoBuilder setCourseContent(String courseContent) {
            this.courseContent = courseContent;
            return this;
        }

        public TrackInfoBuilder setCourseContentId(String courseContentId) {
            this.courseContentId = courseContentId;
            return this;
        }

        public TrackInfoBuilder setCourseId(String courseId) {
            this.courseId = courseId;
            return this;
        }

        public TrackInfoBuilder setCourseType(String courseType) {
            this.courseType = courseType;
            return this;
        }

        public TrackInfoBuilder setCoursewareName(String coursewareName) {
            this.coursewareName = coursewareName;
            return this;
        }

        public TrackInfoBuilder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public TrackInfoBuilder setLessonUid(String lessonUid) {
            this.lessonUid = lessonUid;
            return this;
        }

        public TrackInfoBuilder setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public TrackInfoBuilder setUserId(String userId) {
            this.userId = userId;
            return this;
        }
    }
}
