package com.dorlario.kit.log;

import com.dorlario.dai.DaiLog;

/**
 * Three levels of sink for a DaiLog; implementers decide where each level goes.
 */
public interface IDorlarioLog {
    /**
     * LinkLog, 存储log日志
     */
    void linkLog(DaiLog log);

    /**
     * ErrorLog, 存储错误log日志
     */
    void errorLog(DaiLog log);

    /**
     * CoreLog, 存储核心log日志
     */
    void coreLog(DaiLog log);
}
