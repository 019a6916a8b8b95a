/*
 * Per-package options for a player resource update: incremental flags, the incremental package
 * data and MD5 switches. Zip MD5 checks start on and local-file checks start off.
 */
package com.dorlario.zml.resource.player;

import com.dorlario.zml.resource.player.req.ZmlPlayerResZipResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 资源包信息属性描述
 */
public class ZmlPlayerResourceProps {
    public long code;
    public Map<String, String> params = new HashMap<>(); // url params

    public boolean isIncrementalBate;// 是否增量更新,beta版本号
    public boolean isIncrementalFull;// 是否增量更新,full版本号
    public ZmlPlayerResZipResponse incrementData;// 增量更新数据
    public boolean isVerifyLocalFileMd5;// 是否校验本地文件md5
    public boolean isVerifyMd5 = true;// 是否验证zip md5
}
