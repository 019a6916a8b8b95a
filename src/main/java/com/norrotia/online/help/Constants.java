/*
 * Shared constants for the online help module: the three int codes GUIDE_TO_RENGONG,
 * CLICK_TO_RENGONG and AUTO_TO_RENGONG, two host strings, and the string identifiers for the
 * operation slot tracking points.
 */
package com.norrotia.online.help;

public class Constants {

    public static final int GUIDE_TO_RENGONG = 0;       // 从引导页到人工
    public static final int CLICK_TO_RENGONG = -2;      // 从点击入口到人工
    public static final int AUTO_TO_RENGONG = 5;        // 从模板消息点击到人工

    /**
     * Both hosts are bare names without a scheme or path, so callers must add one before building
     * a URL.
     */
    public static final String NET_URL = "www.baidu.com";
    public static final String PRO_SERVER_URL = "room.example";

    ///////////////////////////////////////////////////////////////////////////
    // 上下课运营位埋点标识
    ///////////////////////////////////////////////////////////////////////////
    public static final String ZBJ_GD_LTCK_DBZRG = "zbj_gd_ltck_dbzrg"; // 听课过程：底部召唤人工运营位
    public static final String ZBJ_GD_LTCK_LTZRG = "zbj_gd_ltck_ltzrg"; // 听课过程：聊天召唤人工运营位 工单提交界面展现
    public static final String ZBJ_GD_LTCK_ZDTZ = "zbj_gd_ltck_zdtz"; // 听课过程：整堂跳转运营位
    public static final String ZBJ_GD_LTCK_DBZRG_CG = "zbj_gd_ltck_dbzrg_cg"; // 听课过程：底部召唤人工运营位 成功抓取问题
    public static final String ZBJ_GD_LTCK_LTZRG_CG = "zbj_gd_ltck_ltzrg_cg"; // 听课过程：聊天召唤人工运营位 成功抓取问题
    public static final String ZBJ_GD_LTCK_ZDTZ_CG = "zbj_gd_ltck_zdtz_cg"; // 听课过程：整堂跳转运营位 成功抓取问题
}
