/*
 * Reports the test environment when EnvConfig's current value equals its fat value.
 */
package com.norrotia.base.constants;

/**
 * 当前环境的判断
 */
public class EnvConstants {

    /**
     * 测试环境（fat）
     */
    public static boolean isTestEnv() {
        return EnvConfig.envFat.equals(EnvConfig.currentEnv);
    }
}
