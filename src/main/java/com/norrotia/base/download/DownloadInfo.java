/*
 * Plain mutable holder for a download's url, directory, file name, tag and type.
 */
package com.norrotia.base.download;

public class DownloadInfo {
    public String url;
    public String dir;
    public String fileName;
    public String tag;
    public int type;
}
