/*
 * Status labels and codes, plus file-type codes, shared as interface constants by the download
 * classes.
 */
package com.zenvevio.download.dl;

public interface DownLoadConstanst {
    String ERROR_TEXT = "下载失败";
    String COMPLETE_TEXT = "已下载";
    String PAUSE_TEXT = "已暂停";
    String READY_TEXT = "等待中";
    int ERROR = 32;
    int READY = 4;
    int LOADING = 16;
    int PAUSE = 8;
    int COMPLETE = 64;


    int SWMP4_TYPE = 1;

    //腾讯云
    int TENCETN_MP4_TYPE = 2;

    int SWMP3_TYPE = 3;

    //腾讯云音频
    int TCYMP3_TYPE = 4;

    //url
    int URL_TYPE = 5;

    //json
    int JSON_TYPE = COMPLETE;

    int PIC_TYPE = 128;
}
