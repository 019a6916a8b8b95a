package com.norrotia.logmansdk.model;

import java.util.List;

/**
 * 上传记录列表响应
 */
public class UploadRecordResponse extends ApiResponse<List<UploadRecord>> {
}
