package com.dorlario.zml.track;

/**
 * ZMLKit 数据打点 key 以及 value 常量
 *
 */
public class ZmlTrackConstant {
  /** zml 本地播放器 加载----------------------------------------------------------------------------------- */
  /** zml 本地播放器 本地加载成功 */
  public static final String ZML_LOCAL_PLAYER_LOAD_SUCCESS = "zml_local_player_load_success";
  /** zml 本地播放器 离线资源加载 失败 */
  public static final String ZML_LOCAL_PLAYER_LOAD_FAIL = "zml_local_player_load_fail";
  /** zml 本地播放器 离线资源加载 加载 */
  public static final String ZML_LOCAL_PLAYER_LOAD = "zml_local_player_load";
  /** zml 本地播放器 离线资源通过APP内置方式加载 */
  public static final String ZML_LOCAL_PLAYER_LOAD_BUILT_IN_INSTALLATION = "zml_local_player_load_built_in_installation";
  /** zml 本地播放器 离线资源通过APP下载解析方式加载 */
  public static final String ZML_LOCAL_PLAYER_LOAD_DOWNLOAD_INSTALLATION = "zml_local_player_load_download_installation";
  /** zml sdk http 部分耗时打点---------------------------------------------------------------------------------- */
  /** sdk zml 播放器 加载 感觉耗时点 */
  public static final String ZML_SDK_ZML_PLAYER_SUCESS = "zml_sdk_zml_player_sucess";
  /** sdk zml 播放器 加载 等待超时 */
  public static final String ZML_SDK_LOAD_ZML_PLAYER_TIMEOUT = "zml_sdk_load_zml_player_timeout";
  /** sdk zml 课件 加载 感觉耗时点 */
  public static final String ZML_SDK_ZML_COURSEWARE_SUCESS = "zml_sdk_zml_courseware_sucess";
  /** sdk zml 课件 加载 等待超时 */
  public static final String ZML_SDK_LOAD_ZML_COURSEWARE_TIMEOUT = "zml_sdk_load_zml_courseware_timeout";
  /** sdk url 降级 总耗时 */
  public static final String ZML_SDK_LOAD_URL_DEMOTION = "zml_sdk_load_url_demotion";
  /** sdk url 降级 次数 */
  public static final String ZML_SDK_LOAD_URL_DEMOTION_MAX = "zml_sdk_load_url_demotion_max";
  /** zml 本地播放器 更新操作---------------------------------------------------------------------------------------------- */
  /** zml 本地播放器 远程更新操作 操作次数 */
  public static final String ZML_LOCAL_PLAYER_DOWNLOAD = "zml_local_player_download";
  /** zml 本地播放器 远程更新操作 超时次数 */
  public static final String ZML_LOCAL_PLAYER_DOWNLOAD_TIME_OUT = "zml_local_player_download_time_out";
  /** zml 本地播放器 远程更新操作 耗时点 */
  public static final String ZML_LOCAL_PLAYER_DOWNLOAD_COMPLETED = "zml_local_player_download_completed";
  /** zm spark 命名空间-------------------------------------------------------------- */
  /** zm spark Def 常量 */
  public static final String  ZM_SPARK_ZML_DEF_NAME_SPACE = "ZMC_CSW_SPARK_ZML";
  /** zm spark Portrait 常量 */
  public static final String  ZM_SPARK_ZML_PORTRAIT_NAME_SPACE = "ZMC_CSW_SPARK_ZML_PORTRAIT";

  /**  ----------------------------------------- 数据上传 key------------------------------------------------------------------ */
  /** 课件类型 */
  public static final String  ZML_LOCAL_PLAYER_UPLOAD_TYPE = "zml_local_player_upload_type";
  /** 课件播放器 皮肤信息 异常 */
  public static final String  ZML_COURSEWARE_PLAYER_SKIN_INFO_ERROR = "zml_courseware_player_skin_info_error";
  /** app zml access 信息*/
  public static final String  ACCESS_ZML_START = "access_zml_start";
  /**
   * These string values are the keys that get recorded. Editing one, spelling included, changes
   * the recorded event name.
   */
  public static final String  ACCESS_ZML_SUCESS = "access_zml_sucess";
  public static final String  ACCESS_ZML_COURSEWARE = "access_zml_courseware";
  public static final String  ACCESS_ZML_FAIL = "access_zml_fail";

  /** 打点使用的 key */
  public static final String  ZML_POINT_KEY_SESSION_ID = "session_id";
  /**
   * Point keys mix snake_case ("session_id") and camelCase ("localTraceID"). Each string has to
   * stay exactly as written, or the field is recorded under a new name.
   */
  public static final String  ZML_POINT_KEY_LOCAL_TRACE_ID = "localTraceID";
  /**
   * Duration value recorded with a point.
   */
  public static final String  ZML_POINT_KEY_DURATION = "duration";
  /** 是否开启加速器 */
  public static final String  ZML_POINT_KEY_HOST_LEVEL = "hostLevel";
  /** 是否开启离线资源缓存 */
  public static final String  ZML_POINT_KEY_WVCACHE = "WVCache";
  /**
   * Network state attached to a point.
   */
  public static final String  ZML_POINT_KEY_NETWORK = "network";
  /**
   * Whether loading was ready when the point was recorded.
   */
  public static final String  ZML_POINT_KEY_IS_READY = "isReady";
  /**
   * Whether the local player was used.
   */
  public static final String  ZML_POINT_KEY_USELOCAL = "useLocal";
  /**
   * Error text attached to a failure point.
   */
  public static final String  ZML_POINT_KEY_ERR_MSG = "errMsg";
  /**
   * Courseware timing, kept apart from the whole-run "allTime".
   */
  public static final String  ZML_POINT_KEY_COURSEWARE_TIME = "coursewareTime";
  /**
   * Recorded state of the x5 core.
   */
  public static final String  ZML_POINT_KEY_X5CORE_STATE = "x5coreState";
  /** 课件跑完 zml 时长key */
  public static final String  ZML_POINT_KEY_ALL_TIME = "allTime";

}
