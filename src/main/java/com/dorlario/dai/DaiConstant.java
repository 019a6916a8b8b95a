/*
 * Shared string and int constants for the Dai logging records: map keys placed into a DaiLog's
 * coreParams or params, preference keys for stored error and status records, flow-step strings,
 * error-step codes and host error levels. It holds no state or logic, and every member is a
 * compile-time constant.
 */
package com.dorlario.dai;

public class DaiConstant {

    /**
     * Keys for the action, request and result entries of a log's parameter maps; EngineComponent
     * stores its action under the action key.
     */
    public static final String DAI_PARAMS_KEY_ACTION = "action";
    public static final String DAI_PARAMS_KEY_REQ = "req";
    public static final String DAI_PARAMS_KEY_RESULT = "result";

    //-------------------------------------- zml 约定 --------------------------------------

    //zml 业务id
    public static final String DAI_ZML_LOG_BIZ = "0010";

    //以下为 ZML 业务DAI 记录错误的 key
    public static final String DAI_ZML_LOG_ERROR_SP_KEY = "dai_zml_log_error_sp_key";
    public static final String DAI_ZML_LOG_ERROR_DETAIL_SP_KEY = "dai_zml_log_error_detail_sp_key";

    //以下为 ZML 业务DAI 记录流程状态key
    public static final String DAI_ZML_LOG_STATUS_SP_KEY = "dai_zml_log_status_sp_key";
    public static final String DAI_ZML_LOG_STATUS_DETAIL_SP_KEY = "dai_zml_log_status_detail_sp_key";

    //以下为状态流程
    public static final String DAI_ZML_LOG_STEP_0 = "00000001";
    public static final String DAI_ZML_LOG_STEP_1 = "00000010";
    public static final String DAI_ZML_LOG_STEP_2 = "00000011";
    public static final String DAI_ZML_LOG_STEP_3 = "00000100";
    public static final String DAI_ZML_LOG_STEP_4 = "00000101";

    //以下为 ZML 业务 DAI 记录错误步骤的 key
    public static final int DAI_ZML_ERROR_ORDER_STEP_0 = 0;
    public static final int DAI_ZML_ERROR_ORDER_STEP_1 = 1;
    public static final int DAI_ZML_ERROR_ORDER_STEP_2 = 2;
    public static final int DAI_ZML_ERROR_ORDER_STEP_3 = 3;
    public static final int DAI_ZML_ERROR_ORDER_STEP_4 = 4;
    public static final int DAI_ZML_ERROR_ORDER_STEP_NULL = 5;
    public static final int DAI_ZML_ERROR_ORDER_STEP_UNKNOWN = 6;

    public static final String DAI_PARAMS_KEY_ERR_CLAZZ = "clazz";
    public static final String DAI_PARAMS_KEY_ERR_CODE = "errCode";

    public static final String DAI_PARAMS_KEY_ERR_MSG = "errMsg";
    public static final String DAI_PARAMS_KEY_ERR_DEGRADATION = "degradation";//降级
    public static final String DAI_PARAMS_KEY_DISPOSE = "dispose";

    //以下为 ZML DORLARIO 服务器 host 错误级别 key
    public static final int DAI_ZML_HOST_LEVEL_0 = 7;
    public static final int DAI_ZML_HOST_LEVEL_1 = 8;
    public static final int DAI_ZML_HOST_LEVEL_2 = 9;
    public static final int DAI_ZML_HOST_LEVEL_3 = 10;
}
