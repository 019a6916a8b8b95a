/*
 * Abstract contract of one skin: getters return Android resource ids for avatars, text colours and
 * icons. Subclasses such as DarkSkinResources pick the concrete ids, and SkinBase supplies the
 * shared helpers.
 */
package com.cyvozo.pellemex.mini.skin;

public abstract class SkinResources extends SkinBase {


    /**
     * The methods are package-private, so only classes in this package can query a skin directly.
     */
    abstract int getStudentAvatar();

    abstract int getTeacherAvatar();

    /**
     * 获取主要文字颜色
     */
    abstract int getPrimaryTextColor();

    /**
     * 获取副文字颜色
     */
    abstract int getSecondaryTextColor();

    /**
     * 获取icon
     */
    abstract int getIcon(@SkinNormalRes int iconCode);

    /**
     * 获取异常状态icon
     */
    abstract int getStateIcon(@SkinAbnormalRes int stateCode);

}
