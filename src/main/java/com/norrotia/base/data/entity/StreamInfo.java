/*
 * Plain mutable record tying a URL, format, size and sequence number to an owner key, with no
 * validation.
 */
package com.norrotia.base.data.entity;

public class StreamInfo {
    /**
     * Public and boxed, so it can be assigned directly and may be null.
     */
    public Long ownerKey;

    private long size;

    private long seq;

    private String format;

    private String url;

    /**
     * Arguments come as ownerKey, seq, url, size, format, unlike the field order; seq and size are
     * both long, so swapping them still compiles.
     */
    public StreamInfo(Long ownerKey,long seq,String url,long size,String format){
        this.ownerKey = ownerKey;
        this.seq = seq;
        this.url = url;
        this.size = size;
        this.format = format;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public Long getOwnerKey() {
        return ownerKey;
    }

    public long getSize() {
        return size;
    }

    public String getUrl() {
        return url;
    }

    public long getSeq() {
        return seq;
    }

    public void setOwnerKey(Long ownerKey) {
        this.ownerKey = ownerKey;
    }

    public void setSeq(long seq) {
        this.seq = seq;
    }

    public String getFormat() {
        return format;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public StreamInfo() {
    }
}
