package com.pellemex.exercises;

/**
 * Test-environment addresses of the exercises module, used while EnvConfig is in debug mode.
 */
public class EnvironmentConfig {
    /**
     * 测试环境小程序原始ID
     */
    public static final String miniProgramId = "gh_test_mini_program";

    /**
     * H5 刷题页面地址，不带结尾的 '/'
     */
    public static String getHybridUrl() {
        return "https://hybrid-test.example";
    }

    /**
     * 错题本页面所在服务地址，以 '/' 结尾
     */
    public static String getServerUrl() {
        return "https://room-test.example/hybrid-server/";
    }
}
