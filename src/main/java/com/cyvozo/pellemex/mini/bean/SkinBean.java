/*
 * Describes a downloadable skin and its local download state; equality and hashing use goodsKey
 * alone, so collections treat skins with the same key as one item.
 */
package com.cyvozo.pellemex.mini.bean;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.ColorInt;

import java.util.Objects;

public class SkinBean {

    private String goodsId;
    private String goodsKey;
    private int itemId;
    private String goodsName;
    private String color1;
    private String skinUrl;
    private String skinMd5;
    private String userId;
    private long goodsUpdateTime;
    private boolean isDownloaded = false;
    private String localZipMd5;
    private int progress = -1;

    public SkinBean() {
    }

    public SkinBean(String goodsKey, String goodsName, String color1) {
        this.goodsKey = goodsKey;
        this.goodsName = goodsName;
        this.color1 = color1;
    }

    public boolean isNeedRefresh(){
       // True only when downloaded and the local md5 differs from skinMd5; when not downloaded it
       // gives false, and two null md5s count as equal.
       return !(!isDownloaded || TextUtils.equals(localZipMd5, skinMd5));
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsKey() {
        return goodsKey;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getColor() {
        return color1;
    }
    @ColorInt
    public int getDrawColor(){
        try {
            // A color string that Color.parseColor rejects falls back to Color.BLACK.
            return Color.parseColor(color1);
        }catch (IllegalArgumentException e){
            return Color.BLACK;
        }
    }

    /**
     * Returns skinUrl; getZipMd5 likewise returns skinMd5.
     */
    public String getZipPath() {
        return skinUrl;
    }

    public String getZipMd5() {
        return skinMd5;
    }

    public boolean isDownloaded() {
        return isDownloaded;
    }

    public long getGoodsUpdateTime() {
        return goodsUpdateTime;
    }

    public void setDownloaded(boolean downloaded) {
        isDownloaded = downloaded;
    }

    public void setLocalZipMd5(String localZipMd5) {
        this.localZipMd5 = localZipMd5;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
    public int get360Progress(){
        // Scales progress by 3.6 and truncates: 50 gives 180, 100 gives 360, 33 gives 118, and the
        // default -1 or 0 gives 0.
        return progress > 0 ? (int) (progress * 3.6) : 0;
    }

    public int getProgress() {
        return progress;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SkinBean)) return false;
        SkinBean skinBean = (SkinBean) o;
        // Only goodsKey is compared, so differences in download flag, progress or md5 are ignored;
        // hashCode matches this.
        return Objects.equals(goodsKey, skinBean.goodsKey);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(goodsKey);
    }

}
