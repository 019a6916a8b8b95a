/*
 * Models one chat message with sender details, text, praise and red-packet data, and an image
 * state code. Several getters do more than return a field: getPraiseTypeInt maps the praiseType
 * string to one of four int constants, getImageState fills in NORMAL when the state is unset, and
 * the name getters turn null into an empty string. Some accessors use names that differ from their
 * fields: getMessage, setMessage and setContent all use content, and getSubject and setSubject use
 * redPacketSubject.
 */
package com.cyvozo.pellemex.mini.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class ChatInfo {

    /**
     * Int codes returned by getPraiseTypeInt; THUMB_UP is also the result for any type it does not
     * recognise.
     */
    public static final int FLOWER = 1;
    public static final int THUMB_UP = 2;
    public static final int CROWN = 3;
    public static final int CANDY = 4;

    /**
     * 161 -- 正常，162 -- loading，163 -- 不合规，164 -- 失败
     */
    public static final int NORMAL = 161;
    /**
     * The image state codes follow NORMAL in sequence; the field holds 0 until set, and
     * getImageState reads 0 as NORMAL.
     */
    public static final int LOADING = 162;
    public static final int ILLEGAL = 163;
    public static final int FAILED = 164;

    private String userId;
    private int coinAmount;
    private String emoticonSeriesId;
    private String firstUsername;
    private boolean groupPraise;
    private int imageState;
    private String localMark;
    private String content;
    private String praiseType;
    private List<String> reputations;
    private String role;
    private String roleName;
    private String seq;
    private long serNum;
    private String specialContent;
    private String supplyRole;
    private long ts;
    private String type;
    private String username;
    private String redPacketSubject;
    private String redPacketType;

    private boolean removed;

    public boolean isRemoved() {
        return removed;
    }

    public int getCoinAmount() {
        return coinAmount;
    }

    public String getEmoticonSeriesId() {
        return emoticonSeriesId;
    }

    public String getFirstUsername() {
        // Returns an empty string instead of null, so callers can use the result in string
        // operations without a null check; getUsername does the same.
        if (firstUsername == null) return "";
        return firstUsername;
    }

    public int getImageState() {
        // Writes NORMAL back into the field on the first read while it is 0, so after this call
        // the stored value is 161; a later setImageState(0) makes it 0 again until the next read.
        if (imageState == 0) imageState = NORMAL;
        return imageState;
    }

    public String getLocalMark() {
        return localMark;
    }

    public String getMessage() {
        return content;
    }

    public String getPraiseType() {
        return praiseType;
    }

    public int getPraiseTypeInt() {
        // The match is case-sensitive: "FLOWER" gives 1, "CROWN" 3 and "CANDY" 4, while anything
        // else, including null, "THUMB_UP" or "flower", gives 2.
        if ("FLOWER".equals(praiseType)) {
            return FLOWER;
        }
        if ("CROWN".equals(praiseType)) {
            return CROWN;
        }
        if ("CANDY".equals(praiseType)) {
            return CANDY;
        }
        return THUMB_UP;
    }

    public List<String> getReputation() {
        return reputations;
    }

    public String getRole() {
        return role;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getSeq() {
        return seq;
    }

    public long getSerNum() {
        return serNum;
    }

    public String getSpecialContent() {
        return specialContent;
    }

    public String getSubject() {
        return redPacketSubject;
    }

    public String getSupplyRole() {
        return supplyRole;
    }

    public long getTs() {
        return ts;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        if (username == null) return "";
        return username;
    }

    public boolean isGroupPraise() {
        return groupPraise;
    }

    public void setCoinAmount(int coinAmount) {
        this.coinAmount = coinAmount;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFirstUsername(String firstUsername) {
        this.firstUsername = firstUsername;
    }

    public void setGroupPraise(boolean groupPraise) {
        this.groupPraise = groupPraise;
    }

    public void setImageState(int imageState) {
        this.imageState = imageState;
    }

    public void setLocalMark(String localMark) {
        this.localMark = localMark;
    }

    /**
     * Writes the same field as setContent, so either setter replaces the text that getMessage
     * returns.
     */
    public void setMessage(String content) {
        this.content = content;
    }

    public void setPraiseType(String praiseType) {
        this.praiseType = praiseType;
    }

    public void setRedPacketType(String redPacketType) {
        this.redPacketType = redPacketType;
    }

    public void setReputation(List<String> reputations) {
        this.reputations = reputations;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public void setSerNum(long serNum) {
        this.serNum = serNum;
    }

    public void setSpecialContent(String specialContent) {
        this.specialContent = specialContent;
    }

    /**
     * Stores into redPacketSubject, the field that getSubject returns.
     */
    public void setSubject(String subject) {
        this.redPacketSubject = subject;
    }

    public void setSupplyRole(String supplyRole) {
        this.supplyRole = supplyRole;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Both annotations are empty and kept only in source, so they neither list allowed values nor
     * reach compiled classes.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PraiseType {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ImageState {

    }
}
