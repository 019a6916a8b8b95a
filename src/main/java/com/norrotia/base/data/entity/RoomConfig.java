/*
 * Plain mutable record of room settings with thirteen fields, filled either by the all-argument
 * constructor or by the no-argument one plus setters, with no validation or derived values.
 */
package com.norrotia.base.data.entity;

public class RoomConfig {
    /**
     * Public unlike the other fields, so callers may assign it directly and bypass setKey; as a
     * boxed Long it may be null.
     */
    public Long key;

    /**
     * Stored as a raw long with no unit enforced here, so keep createdAt, updatedAt and expireAt
     * in the same one.
     */
    private long createdAt;

    private boolean enabled;

    private String name;

    private String avatarUrl;

    private String nickname;

    /**
     * Held and returned exactly as given; nothing in this class checks it against expireAt.
     */
    private String token;

    private int level;

    private String region;

    private String signature;

    private long updatedAt;

    private long expireAt;

    private boolean verified;

    /**
     * Parameter order differs from field order, and the adjacent Strings avatarUrl, nickname,
     * region and signature, like the longs updatedAt and expireAt, can be swapped by a caller
     * without any compile error, so match arguments by position carefully.
     */
    public RoomConfig(Long key,String name,boolean enabled,int level,long createdAt,String avatarUrl,String nickname,String region,String signature,long updatedAt,long expireAt,boolean verified,String token){
        this.key = key;
        this.name = name;
        this.enabled = enabled;
        this.level = level;
        this.createdAt = createdAt;
        this.avatarUrl = avatarUrl;
        this.nickname = nickname;
        this.region = region;
        this.signature = signature;
        this.updatedAt = updatedAt;
        this.expireAt = expireAt;
        this.verified = verified;
        this.token = token;
    }

    public void setKey(Long key) {
        this.key = key;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public Long getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getNickname() {
        return nickname;
    }

    public boolean isVerified() {
        return verified;
    }

    public int getLevel() {
        return level;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public String getSignature() {
        return signature;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getRegion() {
        return region;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public long getExpireAt() {
        return expireAt;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setExpireAt(long expireAt) {
        this.expireAt = expireAt;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Leaves key and every String null, numbers zero and both flags false until setters run.
     */
    public RoomConfig() {
    }
}
