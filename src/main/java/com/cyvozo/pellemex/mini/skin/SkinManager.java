/*
 * Holds the app-wide skin state (the active skin name, the downloaded skin's config and the server
 * skin list) and turns it into colors, drawables and bitmaps for the classroom UI. Most lookups
 * first ask hasSkinResources whether the active name is built in; if so they read app resources
 * named after it, otherwise they read colors from the SkinConfigInfoWrapper or decode image files
 * from the skin directory given by SkinPrefs. Dark or light variants come from isDarkSkin choosing
 * between DarkSkinResources and LightSkinResources. switchSkin changes the name and notifies the
 * observers inherited from SkinObserverRegistry. Lookups read skinConfig at call time, so a config
 * stored by setConfig after a switch is only seen by later lookups.
 */
package com.cyvozo.pellemex.mini.skin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.core.content.res.ResourcesCompat;

import com.cyvozo.pellemex.mini.ClassroomSession;
import com.cyvozo.pellemex.mini.LessonSocketClient;
import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.bean.SkinBean;
import com.cyvozo.pellemex.mini.bean.SkinConfigInfoWrapper;
import com.cyvozo.pellemex.mini.drillroom.DrillRoomState;
import com.norrotia.base.utils.ActivityTracker;
import com.norrotia.base.utils.BitmapUtils;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SkinManager extends SkinObserverRegistry {
    /**
     * Volatile so the double-checked lazy creation in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile SkinManager instance;
    //当前使用的皮肤名称
    private volatile String skinName = "default";
    /**
     * Config of the downloaded skin, read when the active name has no built-in resources and for
     * the dark or light answer for names missing from SkinBase.darkSkinMap.
     */
    private volatile SkinConfigInfoWrapper skinConfig = new SkinConfigInfoWrapper();
    //针对点击某一个皮肤保存皮肤的属性类型
    private final Map<String, Boolean> darkStyleMap = new ConcurrentHashMap<>();

    //暗色皮肤资源
    private final DarkSkinResources darkResources = new DarkSkinResources();
    //亮色皮肤资源
    private final LightSkinResources lightResources = new LightSkinResources();
    /**
     * 按皮肤名称查找资源并创建背景图形
     */
    private final MiniSkinResources drawableFactory = new MiniSkinResources();

    /**
     * Built-in skins followed by the server list; filled by applySkinList and emptied by reset. It
     * is a plain ArrayList, unlike the concurrent darkStyleMap.
     */
    private final List<SkinBean> skinList = new ArrayList<>();

    private SkinManager() {

    }

    /**
     * Double-checked locking: the unlocked first check keeps the common path free of locking, and
     * the second check inside the lock stops two threads from each creating an instance.
     */
    public static SkinManager getInstance() {
        if (instance == null) {
            synchronized (LessonSocketClient.class) {
                if (instance == null) {
                    instance = new SkinManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化不记录为prefSkin
     */

    public static void initSkin() {
        // Replay sessions always use the built-in default skin instead of the stored one.
        if (ClassroomSession.isReplayMode()) {
            SkinManager.getInstance().switchSkin("default");
        } else {
            // The switch happens inside SkinLoader's callback, using whatever name it reports.
            SkinLoader.loadCurrentSkin(new SkinLoader.SkinNameListener() {
                @Override
                public void onSkinResult(String s) {
                    SkinManager.getInstance().switchSkin(s);
                }
            });
        }
    }

    /**
     * 设置当前皮肤配置
     */
    public void setConfig(SkinConfigInfoWrapper skinConfig) {
        this.skinConfig = skinConfig;
    }

    /**
     * Delegates to getStateIcon of the dark or light resource set, chosen by the active skin.
     */
    public int resolveColor(int value) {
        if (isDarkSkin(skinName)) {
            return darkResources.getStateIcon(value);
        }
        return lightResources.getStateIcon(value);
    }

    //判断是黑色皮肤还是非黑色皮肤
    public boolean isDarkSkin(String name) {
        // An empty or null name counts as dark.
        if (StringUtils.isEmpty(name)) {
            return true;
        }
        // Names registered in SkinBase.darkSkinMap use their registered flag.
        if (SkinBase.darkSkinMap.containsKey(name)) {
            return SkinBase.darkSkinMap.get(name);
        }
        // Any other name gets the flag from the currently set skinConfig; the name argument is not
        // consulted here.
        return skinConfig.isDarkStyle();
    }


    public boolean hasSkinResources(String skinName) {
        // A name counts as built in when it is empty or is a key of SkinBase.darkSkinMap. Every
        // other name is handled as a downloaded skin, read from its config and files.
        return StringUtils.isEmpty(skinName) || SkinBase.darkSkinMap.containsKey(skinName);
    }

    //气泡背景
    public GradientDrawable createBubbleDrawable() {
        // Same shape call as createRoundBubbleDrawable, except the first argument is 4 here and 15
        // there.
        return drawableFactory.createShapeDrawable(4, 0, getBubbleColor());
    }

    @ColorInt
    public int parseColorOrDefault(String color) {
        try {
            // Color.parseColor throws on a malformed or null string, and any such failure yields
            // opaque black; for example "#12" gives Color.BLACK.
            return Color.parseColor(color);
        } catch (Exception e) {
            return Color.BLACK;
        }
    }

    //圆形气泡背景
    public GradientDrawable createRoundBubbleDrawable() {
        return drawableFactory.createShapeDrawable(15,
                0, getBubbleColor());
    }

    /**
     * 切换课的顶部背景颜色
     */
    @ColorRes
    public int getSwitchBgColorRes() {
        // Returns a resource id, not a color value; createSwitchBgDrawable resolves it to a color.
        if (isDarkSkin(skinName)) {
            return R.color.mini_color_switch_bg_skin_dark;
        }
        return R.color.mini_color_switch_bg_skin_light;
    }

    //切换课背景颜色
    public GradientDrawable createSwitchBgDrawable() {
        // Always uses the dark resource set's createShapeDrawable; only the fill color follows the
        // dark or light choice made in getSwitchBgColorRes.
        return darkResources.createShapeDrawable(15, 0,
                getAppContext().getResources().getColor(getSwitchBgColorRes()));
    }

    //文字颜色
    @ColorInt
    public int getTextColor() {
        int res;
        // The resource set picks a color resource id, which is then resolved through the Resources
        // of the available context.
        if (isDarkSkin(skinName)) {
            res = darkResources.getSecondaryTextColor();
        } else {
            res = lightResources.getSecondaryTextColor();
        }
        return getAppContext().getResources().getColor(res);
    }

    //文字颜色(二级)
    @ColorInt
    public int getSubTextColor() {
        int res;
        if (isDarkSkin(skinName)) {
            res = darkResources.getPrimaryTextColor();
        } else {
            res = lightResources.getPrimaryTextColor();
        }
        return getAppContext().getResources().getColor(res);
    }

    //获取当前可用的 Context
    protected Context getAppContext() {
        // Tries the session's Application, then the current Activity, then
        // ActivityTracker.getContext(). An exception from the last one is printed, and null is
        // returned if none yields a context.
        Context context = ClassroomSession.getApplication();
        // 优先通过 Application Context 获取
        if (context == null) {
            context = ActivityTracker.getCurrentActivity();
        }

        // 如果仍然为空，尝试从 ActivityTracker 获取
        if (context == null) {
            try {
                context = ActivityTracker.getContext();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 最终返回获取到的 Context
        return context;
    }

    //记录条目的皮肤颜色
    @ColorInt
    public int getItemColor() {
        // Built-in skins resolve a color resource from a base name plus the skin name, through
        // drawableFactory.getResId. Downloaded skins parse the config's hex string and fall back
        // to black. getBubbleColor, getMainColor and getViewColor repeat this pattern.
        if (hasSkinResources(skinName)) {
            int resId = drawableFactory.getResId("mini_color_item_bg_skin", skinName);
            // Passing the context's theme lets theme-dependent color resources resolve against the
            // current theme.
            return ResourcesCompat.getColor(getAppContext().getResources(), resId, getAppContext().getTheme());
        }
        return parseColorOrDefault(skinConfig.getItemColor());
    }

    //消息气泡的皮肤颜色
    @ColorInt
    public int getBubbleColor() {
        if (hasSkinResources(skinName)) {
            int resId = drawableFactory.getResId("mini_color_bubble_bg_skin", skinName);
            return ResourcesCompat.getColor(getAppContext().getResources(), resId, getAppContext().getTheme());
        }
        return parseColorOrDefault(skinConfig.getBubbleColor());
    }

    //教室主色调
    @ColorInt
    public int getMainColor() {
        if (hasSkinResources(skinName)) {
            int resId = drawableFactory.getResId("mini_color_main_bg_skin", skinName);
            return ResourcesCompat.getColor(getAppContext().getResources(), resId, getAppContext().getTheme());
        }
        return parseColorOrDefault(skinConfig.getMainColorColor());
    }

    @ColorInt
    public int getViewColor() {
        if (hasSkinResources(skinName)) {
            int resId = drawableFactory.getResId("mini_color_view_bg_skin", skinName);
            return ResourcesCompat.getColor(getAppContext().getResources(), resId, getAppContext().getTheme());
        }
        return parseColorOrDefault(skinConfig.getViewColor());
    }

    public List<SkinBean> getDefaultSkins() {
        // Builds a new list on every call, so callers may change it without affecting later calls.
        // The first entry is the default skin.
        List<SkinBean> list = new ArrayList<>();
        list.add(new SkinBean("default", "基础黑", "#333333"));

        //系统自带的皮肤套装
        list.add(new SkinBean("rainbowparadise", "彩虹乐园", "#FFC4DF"));
        list.add(new SkinBean("spaceexploration", "太空探秘", "#BFE0FF"));
        list.add(new SkinBean("zise", "呆呆熊", "#B5BDFF"));
        return list;
    }

    /**
     * 服务器返回的皮肤列表，为空时返回默认皮肤
     */
    public List<SkinBean> getSkinList() {
        // Until applySkinList has run, or after reset, the built-in list is returned. Otherwise
        // the internal list itself is returned, not a copy, so a caller's changes reach this
        // manager.
        if (skinList.isEmpty()) {
            return getDefaultSkins();
        }
        return skinList;
    }

    public String getCurrentSkinName() {
        return skinName;
    }

    /**
     * Returns the live map. This class only clears it, in reset, so its entries come from callers.
     */
    public Map<String, Boolean> getDarkStyleMap() {
        return darkStyleMap;
    }

    public int getBgResId() {
        if (isDarkSkin(skinName)) {
            return darkResources.getStudentAvatar();
        } else {
            return lightResources.getStudentAvatar();
        }
    }

    public int getAvatarResId() {
        // Drill room mode takes priority over the skin's dark or light teacher avatar.
        if(DrillRoomState.getInstance().canApply()){
            //对战房使用固定头像
            return R.drawable.mini_icon_class_teacher_default_avatar_skin_drillroom;
        }
        if (isDarkSkin(skinName)) {
            return darkResources.getTeacherAvatar();
        } else {
            return lightResources.getTeacherAvatar();
        }
    }

    //切换到对战房
    public void switchToDrillroom() {
        // Skips the switch, and so avoids notifying observers again, when the drill room skin is
        // already active.
        if (TextUtils.equals(SkinManager.getInstance().getCurrentSkinName(), "drillroom")) {
            return;
        }
        SkinManager.getInstance().switchSkin("drillroom");
    }

    /**
     * 切换回保存的皮肤
     */
    public void switchToPreSkin() {
        // getCurrentSkin returns drillroom while the drill room is joined, so the saved skin only
        // comes back after leaving it.
        String skin = SkinPrefs.getCurrentSkin();
        SkinManager.getInstance().switchSkin(skin);
    }

    //从皮肤文件目录解码图片
    private Bitmap loadFileBitmap(String path) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The sample size is requested for a square target of 24dp on each side.
        int size = ScreenUtils.dp2px(24.0F);
        options.inSampleSize = BitmapUtils.calculateInSampleSize(options, size, size);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    private Bitmap loadResBitmap(String name) {
        // Looks up a drawable by file name within the active built-in skin.
        int resId = drawableFactory.findResId(name, skinName);
        return BitmapFactory.decodeResource(getAppContext().getResources(), resId);
    }

    /**
     * 应用从服务器获取的皮肤列表，并验证当前皮肤是否有效
     * <p>
     * 该方法会将默认皮肤与服务器返回的皮肤列表合并，
     * 并检查当前使用的皮肤是否仍存在于最新列表中。
     * 若当前皮肤无效，则自动切换回默认皮肤。
     * </p>
     *
     * @param list 服务器获取的皮肤列表，可能为 null 或空
     */
    public void applySkinList(List<SkinBean> list) {
        // The list is rebuilt from scratch, built-in skins first and then the server entries, so
        // repeated calls do not pile up earlier results.
        skinList.clear();
        skinList.addAll(getDefaultSkins());

        // 是否找到当前皮肤标志
        boolean currentExists = false;

        if (list != null && list.size() > 0) {
            // 检查当前皮肤是否存在于最新列表中
            for (int i = 0; i < list.size(); i++) {
                // A server skin matches the active one by goodsKey; for example, active "zise" is
                // found if any entry's goodsKey is "zise".
                if (TextUtils.equals(list.get(i).getGoodsKey(), skinName)) {
                    currentExists = true;
                    break;
                }
            }
            // 将服务器返回的皮肤列表添加到总列表中
            skinList.addAll(list);
        }

        // 若当前皮肤不存在且不具备皮肤资源，则切换回默认皮肤
        if (!currentExists && !hasSkinResources(skinName)) {
            SkinPrefs.savePreSkin("default");
            switchSkin("default");
        }
    }


    public Bitmap loadSkinBitmap(String name) {
        if (hasSkinResources(skinName)) {
            return loadResBitmap(name);
        } else {
            // A downloaded skin needs its config to map the icon name to a file, so with no config
            // nothing is decoded.
            if (skinConfig == null) {
                return null;
            }
            String path = SkinPrefs.getSkinDir(skinName) + File.separator + skinConfig.getBottomIcon(name);
            return loadFileBitmap(path);
        }
    }

    //重置设置之前之前添加的皮肤要清理掉
    public void reset() {
        // Observers are cleared too, so screens must register again. skinConfig is kept, and no
        // observer hears of the return to default.
        clearObservers();
        skinName = "default";
        darkStyleMap.clear();
        skinList.clear();
    }

    public void switchSkin(final String name) {
        // Only a switch from default to default is skipped; switching to the non-default name that
        // is already active still notifies every observer.
        if ("default".equals(skinName) && "default".equals(name)) {
            return;
        }
        this.skinName = name;
        notifySkinChanged(name);
    }

    public GradientDrawable createItemBgDrawable() {
        return drawableFactory.createShapeDrawable(4, 0, getItemColor());
    }

    public GradientDrawable createRoundDrawable(@ColorInt int color) {
        return drawableFactory.createShapeDrawable(12, 0, color);
    }

    /**
     * Same dark or light split as resolveColor, but through getIcon.
     */
    public int getSkinColor(int value) {
        if (isDarkSkin(skinName)) {
            return darkResources.getIcon(value);
        }
        return lightResources.getIcon(value);
    }

    public void applyBackground(String name, View view) {
        if (view == null) {
            return;
        }
        //预设的皮肤
        if (hasSkinResources(skinName)) {
            //根据文件名获取id
            int resId = drawableFactory.findResId(name, skinName);
            // Built-in images are tiled in both directions with dithering off; if decoding yields
            // nothing, the background is cleared.
            Bitmap bitmap = BitmapFactory.decodeResource(view.getResources(), resId);
            if (bitmap != null) {
                BitmapDrawable drawable = new BitmapDrawable(view.getResources(), bitmap);
                drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                drawable.setDither(false);
                view.setBackground(drawable);
            } else {
                view.setBackground(null);
            }
        } else {
            // Downloaded skins decode the background file twice: first bounds only, then at a
            // sample size fitted to the view's current width and height, which are zero before
            // layout.
            String path = SkinPrefs.getSkinDir(skinName) + File.separator + skinConfig.getBackgroundImg();
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inSampleSize = BitmapUtils.calculateInSampleSize(options, view.getWidth(), view.getHeight());
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap != null) {
                BitmapDrawable drawable = new BitmapDrawable(view.getResources(), bitmap);
                // Tiling is applied only when the config asks for a repeated background; otherwise
                // the drawable is stretched to the view bounds.
                if (skinConfig.repeatBg()) {
                    drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    drawable.setDither(false);
                }
                view.setBackground(drawable);
            } else {
                // A missing or undecodable file clears the background instead of keeping the
                // previous skin's.
                view.setBackground(null);
            }
        }
    }

    public void applyImage(String name, ImageView view) {
        if (view == null) {
            return;
        }

        if (hasSkinResources(skinName)) {
            int resId = drawableFactory.findResId(name, skinName);
            Bitmap bitmap = BitmapFactory.decodeResource(view.getResources(), resId);
            if (bitmap != null) {
                view.setImageBitmap(bitmap);
            } else {
                view.setImageDrawable(null);
            }
        } else {
            // Downloaded skins always use the config's chat background image here, whatever name
            // is passed.
            String path = SkinPrefs.getSkinDir(skinName) + File.separator + skinConfig.getChatBackgroundImg();
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inSampleSize = BitmapUtils.calculateInSampleSize(options, view.getWidth(), view.getHeight());
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap != null) {
                view.setImageBitmap(bitmap);
            } else {
                view.setImageDrawable(null);
            }
        }
    }
}
