/*
 * Process-wide singleton that keeps a JSONArray of courseware entries. addCourseware appends,
 * checkZml searches, clear replaces the array with an empty one, and the getter and setter expose
 * or swap the array itself.
 */
package com.dorlario.analyes.course;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * <strong> <p> 保存课件数据 <p> </strong> <br>
 */

public class SaveCoursewareData {

  private static volatile SaveCoursewareData instance;

  /** 获取SaveCoursewareData单例 */
  public static SaveCoursewareData getInstance() {
    if (instance == null) {
      synchronized (SaveCoursewareData.class) {
        if (instance == null) {
          instance = new SaveCoursewareData();
        }
      }
    }
    return instance;
  }

  private JSONArray coursewareArray;

  public void addCourseware(Object courseware){
    if (coursewareArray == null) {
      coursewareArray = new JSONArray(){};
    }
    coursewareArray.put(courseware);
  }

  /**
   * Each entry is read as a JSONArray whose index 0 is the file id and index 6 the type, and
   * entries that throw JSONException are printed and skipped. Example: an entry ["f1",…,"zml"]
   * with fileId "f1" returns true, and a null or empty array returns false.
   */
  public boolean checkZml(String fileId) {
    if (coursewareArray == null || coursewareArray.length() == 0) {
      return false;
    }
    boolean isZml = false;
    for (int i = 0; i < coursewareArray.length(); i++){
      try {
        JSONArray courseware = (JSONArray) coursewareArray.get(i);
        if (fileId.equals(courseware.getString(0)) && "zml".equals(courseware.getString(6))) {
          isZml = true;
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    return isZml;
  }

  public void clear(){
    coursewareArray = new JSONArray(){};
  }

  public JSONArray getCoursewareArray() {
    return coursewareArray;
  }

  public void setCoursewareArray(JSONArray coursewareArray) {
    this.coursewareArray = coursewareArray;
  }

}
