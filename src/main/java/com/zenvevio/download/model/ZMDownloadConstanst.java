package com.zenvevio.download.model;

/**
 * Texts of the thaw states (128 thawing, 256 thaw failed).
 */
public interface ZMDownloadConstanst {
    String THAWING_TEXT = "解冻中";
    String THAW_ERROR_TEXT = "解冻失败";
}
