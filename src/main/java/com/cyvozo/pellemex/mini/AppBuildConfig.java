/*
 * Compile-time constants for the release build: application ids, build type, version, switches for
 * debug, logging and testing (all false), base addresses for the API, room, web and player hosts,
 * and the player package file name with its checksum.
 */
package com.cyvozo.pellemex.mini;

public final class AppBuildConfig {
  public static final boolean DEBUG_MODE = false;
  public static final String APPLICATION_ID = "com.cyvozo.pellemex.mini";
  @Deprecated
  public static final String LEGACY_APPLICATION_ID = "com.cyvozo.pellemex.mini";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String API_BASE_URL = "https://room.lesson-app.example/lesson-api/bc-mt/";
  public static final String WORK_ORDER_CHAT_URL = "https://hybrid.lesson-app.example/workOrderChat.html";
  public static final boolean ENABLE_LOG = false;
  public static final String ROOM_BASE_URL = "https://room.lesson-app.example";
  public static final String WEB_BASE_URL = "https://m.lesson-site.example/";
  public static final String LESSON_TYPE = "regular-lesson";
  public static final boolean ENABLE_TEST = false;
  public static final String PLAYER_BASE_URL = "https://player.learn-cdn.example/";
  public static final String PLAYER_PACKAGE_NAME = "zmlplayer-20231114-001.zip";
  /**
   * Checksum paired with the player package name; it must change whenever that package file
   * changes.
   */
  public static final String PLAYER_PACKAGE_MD5 = "a2f376419020f238b31459115edb1593";
  public static final String PLAYER_PACKAGE_FILE = "zmlplayer-20231114-001.zip";
}
