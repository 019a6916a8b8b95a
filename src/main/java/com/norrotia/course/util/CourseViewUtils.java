/*
 * Static helpers for the course screens that load network images into ImageViews through Glide,
 * give views card backgrounds with padding and shadow, and build tag-prefixed text with
 * CustomIconTextSpan. Other helpers parse amounts, colours and JSON, read objects into maps by
 * reflection, build request parameter maps, work out lesson status from server time, save bitmaps,
 * read assets and post sticky ad-jump events through EventBusHelper. The class holds no state, so
 * each call stands alone. The image helpers cast the given View to ImageView, so a View of another
 * type throws ClassCastException.
 */
package com.norrotia.course.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.core.view.ViewCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.norrotia.base.event.AdJumpBean;
import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.mvpbase.UserSourceType;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.widget.customview.ShadowDrawable;
import com.norrotia.base.widget.widget.CustomIconTextSpan;
import com.norrotia.course.R;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.mycourse.LessonListFragment;
import com.norrotia.libpro.request.RequestParams;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课程页通用 UI 工具
 * 包含：图片加载、卡片样式、文字处理、JSON 解析等
 */
public class CourseViewUtils {

    // ==================== 图片加载 ====================

    /**
     * 加载圆角图片
     */
    public static void loadRoundedImage(String url, View view, int round) {
        // RoundedCorners takes its radius in pixels, so round must already be converted from dp;
        // the ALL strategy keeps both the downloaded source and the rounded result on disk.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(round))
                .placeholder(R.mipmap.pic_loading)
                .error(R.mipmap.pic_failed)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // The request is tied to the view's context, so Glide can stop it with that context's
        // lifecycle; the cast fails at run time if view is not an ImageView.
        Glide.with(view.getContext()).load(url).apply(options).into((ImageView) view);
    }

    /**
     * 加载缩略图（小图，指定目标尺寸，自动缓存）
     */
    public static void loadThumbnail(String url, View view, int width, int height) {
        // override asks Glide to decode at width x height pixels before centerCrop fills that box,
        // which keeps small thumbnails cheap in memory; the small loading image serves as both
        // placeholder and error image.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.pic_loading_small)
                .error(R.mipmap.pic_loading_small)
                .override(width, height)
                .centerCrop()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // asBitmap makes Glide deliver a Bitmap rather than a Drawable, so an animated source
        // shows only a still frame.
        Glide.with(view.getContext()).asBitmap().load(url).apply(options).into((ImageView) view);
    }

    /**
     * 加载 Bitmap 资源
     */
    public static void loadBitmapResource(String url, View view) {
        // The RESOURCE strategy keeps only the decoded result on disk, not the original download.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.pic_loading)
                .error(R.mipmap.pic_failed)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(view.getContext()).asBitmap().load(url).apply(options).into((ImageView) view);
    }

    /**
     * 加载 Bitmap 并指定占位图
     */
    public static void loadBitmapWithPlaceholder(String url, View view, int placeholderID) {
        // One resource id serves as both placeholder and error image, so a failed load leaves the
        // placeholder on screen.
        RequestOptions options = new RequestOptions()
                .placeholder(placeholderID)
                .error(placeholderID)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(view.getContext()).asBitmap().load(url).apply(options).into((ImageView) view);
    }

    /**
     * Loads a bitmap with the shared loading placeholder, showing errorID when the load fails; the
     * view comes last in the argument list, unlike the other loaders.
     */
    public static void loadBitmapWithErrorRes(String url, int errorID, View view) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.pic_loading)
                .error(errorID)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(view.getContext()).asBitmap().load(url).apply(options).into((ImageView) view);
    }

    /**
     * centerCrop 图片加载；needHandleCrop 为 true 时不使用磁盘和内存缓存
     */
    public static void loadImageOptionalCrop(String url, View view, boolean needHandleCrop) {
        // When needHandleCrop is true, nothing is cached on disk or in memory, so every call
        // fetches and decodes the image again; otherwise only the decoded result is cached on
        // disk.
        RequestOptions mRequestOptions = needHandleCrop
                ? new RequestOptions()
                    .placeholder(R.mipmap.pic_loading)
                    .dontAnimate()
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                : new RequestOptions()
                    .placeholder(R.mipmap.pic_loading)
                    .dontAnimate()
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(view.getContext()).load(url)
                .apply(mRequestOptions)
                .into((ImageView) view);
    }

    /**
     * 加载图片并根据图片宽高比动态设置 ImageView 高度，铺满屏宽
     *
     * @param url       图片 URL
     * @param imageView 目标图片控件
     */
    public static void loadImageAutoHeight(String url, ImageView imageView) {
        // Skips the request when there is no URL, the view is null or its host Activity is
        // finishing or destroyed.
        if (TextUtils.isEmpty(url) || isViewInvalid(imageView)) {
            return;
        }
        // SIZE_ORIGINAL keeps the decoded drawable at the source's own size, so the intrinsic
        // width and height read in the listener are the image's true dimensions.
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(imageView.getContext())
                .load(url)
                .apply(options)
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide carry on with its normal failure handling; no
                        // error image is set here.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The listener runs asynchronously and may fire after the screen is
                        // closed, so the layout is left alone once the host Activity is finishing
                        // or destroyed.
                        if (isHostActivityFinishing(imageView)) {
                            return false;
                        }
                        // Drawables without a known size report -1 here, and the guard below then
                        // leaves the height unchanged.
                        int imageWidth = resource.getIntrinsicWidth();
                        int imageHeight = resource.getIntrinsicHeight();
                        if (imageWidth > 0 && imageHeight > 0) {
                            // Height is ScreenUtils.getScreenWidth() scaled by the image's height/width ratio.
                            // For example, with 1080 from ScreenUtils.getScreenWidth() and a 750x300 image, the
                            // ratio is 2.5 and the height is 432. The cast to int truncates the
                            // fraction.
                            float finalHeight = ScreenUtils.getScreenWidth() / (1.0f * imageWidth / imageHeight);
                            // Only the height is changed; the width stays as laid out. The
                            // computed height assumes the view spans the screen width.
                            ViewGroup.LayoutParams params = imageView.getLayoutParams();
                            params.height = (int) finalHeight;
                            imageView.setLayoutParams(params);
                        }
                        // Returning false still lets Glide put the drawable into the ImageView
                        // after the height is set.
                        return false;
                    }
                })
                .into(imageView);
    }

    // ==================== 卡片样式 ====================

    /**
     * 卡片样式：左 padding 8dp，其余 15dp，阴影半径 10dp，圆角 6dp
     */
    public static void applyCardStyle(View view) {
        if (view == null || view.getContext() == null) return;
        Context ctx = view.getContext();
        // The same pixel values are used for the view's padding and for the shadow size on each
        // side, so the two stay in step; the 8dp value is also passed as the vertical shadow
        // offset.
        int paddingV = ScreenUtils.dpToPx(15.0F);
        int paddingH = ScreenUtils.dpToPx(8.0F);
        // Only the left side gets the narrower 8dp padding; top, right and bottom get 15dp.
        view.setPadding(paddingH, paddingV, paddingV, paddingV);
        // White fill, translucent shadow colour, 10dp shadow radius, 6dp corner radius and a 1px
        // stroke, in that argument order.
        applyShadowBackground(view,
                ctx.getResources().getColor(R.color.white),
                ctx.getResources().getColor(R.color.color_D8BFBF_20),
                ScreenUtils.dpToPx(10.0F),
                ScreenUtils.dpToPx(6.0F),
                ctx.getResources().getColor(R.color.black_ddd),
                1,
                paddingH, paddingV, paddingV, paddingV,
                paddingH);
    }

    /**
     * 统一卡片样式：四边 padding 15dp，阴影半径 10dp，圆角 6dp
     */
    public static void applyUniformCardStyle(View view) {
        if (view == null || view.getContext() == null) return;
        Context ctx = view.getContext();
        int padding = ScreenUtils.dpToPx(15.0F);
        view.setPadding(padding, padding, padding, padding);
        // The uniform card uses 15dp on every side, but still passes 8dp as the vertical shadow
        // offset, as the other two card styles do.
        applyShadowBackground(view,
                ctx.getResources().getColor(R.color.white),
                ctx.getResources().getColor(R.color.color_D8BFBF_20),
                ScreenUtils.dpToPx(10.0F),
                ScreenUtils.dpToPx(6.0F),
                ctx.getResources().getColor(R.color.black_ddd),
                1,
                padding, padding, padding, padding,
                ScreenUtils.dpToPx(8.0F));
    }

    /**
     * 非对称卡片样式：右 padding 8dp，其余 15dp
     */
    public static void applyAsymmetricCardStyle(View view) {
        if (view == null || view.getContext() == null) return;
        Context ctx = view.getContext();
        int padding = ScreenUtils.dpToPx(15.0F);
        int rightPad = ScreenUtils.dpToPx(8.0F);
        // Here the right side takes the 8dp value, mirroring applyCardStyle, and the same 8dp is
        // passed as the shadow offset.
        view.setPadding(padding, padding, rightPad, padding);
        applyShadowBackground(view,
                ctx.getResources().getColor(R.color.white),
                ctx.getResources().getColor(R.color.color_D8BFBF_20),
                ScreenUtils.dpToPx(10.0F),
                ScreenUtils.dpToPx(6.0F),
                ctx.getResources().getColor(R.color.black_ddd),
                1,
                padding, padding, rightPad, padding,
                rightPad);
    }

    /**
     * 通用带阴影背景方法：为 View 设置带圆角、描边、阴影的背景
     */
    public static void applyShadowBackground(View child, int bgColor, int shadowColor, int shadowRadius, int shapeRadii, int strokeColor, int strokeWidth, int shadowLeft, int shadowTop, int shadowRight, int shadowBottom, int shadowOffsetY) {
        // The view is switched to a software layer before the shadow drawable is set as its
        // background; the layer type stays in place after this call.
        child.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setBackground(
                child,
                ShadowDrawable.Config
                        .getInstance()
                        .setBgColor(bgColor)
                        .setShadowColor(shadowColor)
                        .setStrokeColor(strokeColor)
                        .setShapeRadius(shapeRadii)
                        .setShadowRadius(shadowRadius)
                        .setShadowSize(shadowLeft, shadowTop, shadowRight, shadowBottom)
                        .setStrokeWidth(strokeWidth)
                        .setOffsetY(shadowOffsetY)
                        .build()
        );
    }

    // ==================== 文字处理 ====================

    /**
     * 设置带两个标签的文字（标签使用自定义 CustomIconTextSpan）
     */
    public static void setLabeledTagsText(TextView tv, String fontTx, String tag, String tag2) {
        // Each tag takes one placeholder space at the front of the string and its span covers that
        // single character; e.g. tags "A", "B" and text "Math" give "  Math" with spans on [0,1)
        // and [1,2).
        if (tv == null || tv.getContext() == null) return;
        Context context = tv.getContext();
        SpannableString dynamicText;

        // Both tags share the gray colours; an empty fontTx leaves only the two placeholder
        // spaces.
        List<Object> TAG_LIST = new ArrayList<>();
        TAG_LIST.add(new CustomIconTextSpan(context, R.color.transparent,  R.color.label_gray_99A1ACB9, R.color.label_gray_A1ACB9, tag));
        TAG_LIST.add(new CustomIconTextSpan(context, R.color.transparent,  R.color.label_gray_99A1ACB9, R.color.label_gray_A1ACB9, tag2));

        StringBuilder str = new StringBuilder();
        for (int i = 0; i < TAG_LIST.size(); i++) {
            str.append(" ");
        }
        if (!TextUtils.isEmpty(fontTx)) {
            str.append(fontTx);
        }
        // The string always holds at least one character per tag, so each span's end index stays
        // in range.
        dynamicText = new SpannableString(str.toString());
        try {
            for (int i = 0; i < TAG_LIST.size(); i++) {
                // 33 is the value of Spannable.SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either
                // edge of a tag is not taken into its span.
                dynamicText.setSpan(TAG_LIST.get(i), i, i + 1, 33);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv.setText(dynamicText);
    }

    /**
     * 根据课程类型设置带标签的文字
     *
     * @param lessonType 课程类型：0=双师直播课 2=精品小班课 9=1V1课
     */
    public static void setLessonTypeText(TextView tv, int lessonType, String fontTx, String tag) {
        // Builds an optional coloured lesson-type tag followed by a red tag, each on its own
        // leading placeholder space. E.g. lessonType 2, tag "Hot" and text "Math" give "  Math"
        // with the type span at index 0 and the red tag at index 1.
        if (tv == null || tv.getContext() == null) return;
        SpannableString dynamicText;

        List<Object> TAG_LIST = new ArrayList<>();
        CustomIconTextSpan tagSpan = null;
        // Only 0, 2 and 9 produce a type tag; any other value skips it, so the red tag moves to
        // index 0 and only one placeholder space is added.
        if (lessonType == 0) {
            tagSpan = new CustomIconTextSpan(tv.getContext(), R.color.color_F57376, R.color.transparent, R.color.white, "双师直播课");
        } else if (lessonType == 2) {
            tagSpan = new CustomIconTextSpan(tv.getContext(), R.color.color_FE9F6A, R.color.transparent, R.color.white, "精品小班课");
        } else if (lessonType == 9) {
            tagSpan = new CustomIconTextSpan(tv.getContext(), R.color.white, R.color.label_green_666CDD5C, R.color.label_green_6CDD5C, "1V1课");
        }
        if (tagSpan != null) {
            TAG_LIST.add(tagSpan);
        }
        // The red tag is always added, even when tag is null or empty.
        TAG_LIST.add(new CustomIconTextSpan(tv.getContext(), R.color.transparent, R.color.red_EF4C4F_60, R.color.red_EF4C4F, tag));

        StringBuilder str = new StringBuilder();
        for (int i = 0; i < TAG_LIST.size(); ++i)
            str.append(" ");
        if (!TextUtils.isEmpty(fontTx))
            str.append(fontTx);
        dynamicText = new SpannableString(str.toString());
        // The number of spaces matches TAG_LIST, so span i always lands on the i-th space.
        for (int i = 0; i < TAG_LIST.size(); ++i)
            dynamicText.setSpan(TAG_LIST.get(i), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(dynamicText);
    }

    /**
     * 设置带单标签的文字（标签使用自定义 CustomIconTextSpan）
     */
    public static void setTextWithTag(TextView tv, String fontTx, String tag) {
        // Unlike the other tag helpers, fontTx is appended without an empty check, and
        // StringBuilder.append writes a null argument as the text "null".
        if (tv == null || tv.getContext() == null) return;
        SpannableString dynamicText;
        List<Object> TAG_LIST = new ArrayList<>();
        TAG_LIST.add(new CustomIconTextSpan(tv.getContext(), R.color.transparent,  R.color.red_EF4C4F_60, R.color.red_EF4C4F, tag));

        // The single leading space is the placeholder that the one tag span covers at [0,1).
        StringBuilder str = new StringBuilder(" ");
        str.append(fontTx);
        dynamicText = new SpannableString(str.toString());
        for (int i = 0; i < TAG_LIST.size(); i++) {
            dynamicText.setSpan(TAG_LIST.get(i), i, i + 1, 33);
        }
        tv.setText(dynamicText);
    }

    /**
     * 设置带双标签的文字（标签使用自定义 CustomIconTextSpan）
     */
    public static void setTwoTagsText(TextView tv, String fontTx, String tag1, String tag2) {
        if (tv == null || tv.getContext() == null) return;
        Context context = tv.getContext();
        SpannableString dynamicText;
        List<Object> TAG_LIST = new ArrayList<>();
        TAG_LIST.add(new CustomIconTextSpan(context, R.color.transparent,  R.color.red_EF4C4F_60, R.color.red_EF4C4F, tag1));
        TAG_LIST.add(new CustomIconTextSpan(context, R.color.transparent,  R.color.red_EF4C4F_60, R.color.red_EF4C4F, tag2));

        StringBuilder str = new StringBuilder();
        for (int i = 0; i < TAG_LIST.size(); i++) {
            str.append(" ");
        }
        if (!TextUtils.isEmpty(fontTx)) {
            str.append(fontTx);
        }
        dynamicText = new SpannableString(str.toString());
        try {
            for (int i = 0; i < TAG_LIST.size(); i++) {
                dynamicText.setSpan(TAG_LIST.get(i), i, i + 1, 33);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv.setText(dynamicText);
    }

    /**
     * 去除字符串末尾多余的零（如 "10.00" → "10"）
     */
    public static String trimTrailingZeros(String amount) {
        // Null or empty input returns "0" rather than an empty string.
        if (TextUtils.isEmpty(amount)) {
            return "0";
        } else if (amount.indexOf(".") > 0) {
            // The anchored pattern removes the whole run of trailing zeros, not one: "10.500"
            // becomes "10.5" and "10.00" becomes "10.", while zeros before the dot are untouched
            // because a non-zero character follows them.
            amount = amount.replaceAll("0+?$", "");
            // A dot left at the end is removed next, so "10." becomes "10"; the two steps must run
            // in this order.
            amount = amount.replaceAll("[.]$", "");
        }
        return amount;
    }

    // ==================== 解析工具 ====================

    /**
     * 安全解析金额字符串，带 ¥ 或格式异常时返回 0
     */
    public static double parseAmount(String amount) {
        // Null and empty input both count as empty and give 0.
        if (TextUtils.isEmpty(amount)) {
            return 0;
        }
        // A string with the ¥ sign is not parsed and returns 0, not the number after the sign.
        if (amount.contains("¥")) {
            return 0;
        }
        double tempNum = 0;
        try {
            tempNum = Double.parseDouble(amount.trim());
        } catch (NumberFormatException e) {
            // tempNum is still 0 here, so malformed text such as "abc" returns 0, the same as
            // empty input.
            return tempNum;
        }
        return tempNum;
    }

    /**
     * 安全解析颜色字符串
     */
    public static int parseColorSafely(String color) {
        // On any parse failure the result stays 0, which is the same int as Color.TRANSPARENT, so
        // callers cannot tell a bad string from a transparent colour.
        int colorInt = 0;
        try {
            colorInt = Color.parseColor(color);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return colorInt;
    }

    /**
     * JSON 字符串转 Bean
     */
    @WorkerThread
    public static <T> T parseJson(String jsonStr, Class<T> t) {
        // A new Gson is made on every call; malformed JSON throws from fromJson and is not caught
        // here, and null input returns null.
        Gson gson = new Gson();
        return gson.fromJson(jsonStr, t);
    }

    /**
     * 通过反射将对象的所有字段转换为 Map（只捕获 IllegalAccessException）
     */
    public static Map<String, Object> toFieldMap(Object obj) {
        Map<String, Object> map = new HashMap<>();
        try {
            // A null obj throws NullPointerException here, and it is not caught because only
            // IllegalAccessException is handled.
            Class<?> clz = obj.getClass();
            // getDeclaredFields reads only the runtime class itself, so inherited fields are left
            // out while static and private fields are included.
            Field[] fields = clz.getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);
                String fieldName = field.getName();
                Object value = field.get(obj);
                map.put(fieldName, value);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 通过反射将对象的所有字段转换为 Map（宽松模式，捕获所有异常）
     */
    public static Map<String, Object> toFieldMapLenient(Object obj) {
        // Same result as toFieldMap, but any exception, a null obj included, is caught and the map
        // built so far is returned, which may be empty or partly filled.
        Map<String, Object> map = new HashMap<>();
        try {
            Class<?> c = obj.getClass();
            Field[] declaredFields = c.getDeclaredFields();
            // The length check means a class with no declared fields returns an empty map without
            // entering the loop.
            if (declaredFields != null && declaredFields.length > 0) {
                for (Field f : declaredFields) {
                    f.getModifiers();
                    if (!f.isAccessible()) {
                        f.setAccessible(true);
                    }
                    // For a static field the obj argument is ignored and the class-level value is
                    // stored.
                    Object o = f.get(obj);
                    map.put(f.getName(), o);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    // ==================== Parameter 构建 ====================

    /**
     * 构建活动参数 HashMap
     */
    public static HashMap<String, Object> buildActivityParams(String activity_id) {
        HashMap<String, Object> map = new HashMap<>();
        // The id is left out when null or empty, so callers still get the user, time and grade
        // entries.
        if (!TextUtils.isEmpty(activity_id)) {
            map.put("activity_id", activity_id);
        }
        // The user id is stored as a String, while grade is stored exactly as PellemexDaoAppLib
        // returns it.
        map.put("user_id", String.valueOf(PellemexDaoAppLib.instance().getUserId()));
        // The timestamp is the device clock in epoch milliseconds, turned into a decimal string.
        String dateTimeString = String.valueOf(System.currentTimeMillis());
        map.put("time", dateTimeString);
        map.put("grade", PellemexDaoAppLib.instance().getUserGrade());
        return map;
    }

    /**
     * 构建任务参数 HashMap
     */
    public static HashMap<String, Object> buildTaskParams(String taskId) {
        HashMap<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(taskId)) {
            map.put("taskId", taskId);
        }
        map.put("user_id", String.valueOf(PellemexDaoAppLib.instance().getUserId()));
        String dateTimeString = String.valueOf(System.currentTimeMillis());
        map.put("time", dateTimeString);
        map.put("grade", PellemexDaoAppLib.instance().getUserGrade());
        return map;
    }

    // ==================== 课程状态 ====================

    /**
     * 根据课程类型和时间计算课程状态码
     *
     * @param courseType               课程类型：1=未开始 2=直播中 3=已结束
     * @param currentServiceTimeMillis 当前服务器时间
     * @param courseTimeMillis         课程时间
     * @return 课程状态码（参考 LessonStatus）
     */
    public static int getLessonStatus(int courseType, long currentServiceTimeMillis, long courseTimeMillis) {
        // 距离20分钟内，还未到上课时间
        if (courseType == 1 && courseTimeMillis > currentServiceTimeMillis && (courseTimeMillis - currentServiceTimeMillis <= 20 * 60 * 1000)) {
            // The 20-minute window is 20 * 60 * 1000 = 1,200,000 ms before start; e.g. a course at
            // 10:15 checked at 10:00 is 900,000 ms away and lands here. A course whose start
            // equals the current time fails both strict comparisons and falls through to NotStart.
            return LessonListFragment.LessonStatus.LessThan20Minutes.getValue();
        }
        // 已经在上课时间，但是在8小时内
        if (courseType == 1 && courseTimeMillis < currentServiceTimeMillis && (currentServiceTimeMillis - courseTimeMillis <= 28800000)) {
            // 28800000 ms is 8 hours; a type-1 course that started up to 8 hours ago also returns
            // LessThan20Minutes, and one that started 9 hours ago returns NotStart.
            return LessonListFragment.LessonStatus.LessThan20Minutes.getValue();
        }
        // Reached for type 1 when neither time window applies, e.g. a course more than 20 minutes
        // away.
        if (courseType == 1) {
            return LessonListFragment.LessonStatus.NotStart.getValue();
        }
        if (courseType == 2) {
            return LessonListFragment.LessonStatus.Started.getValue();
        }
        if (courseType == 3) {
            return LessonListFragment.LessonStatus.Finished.getValue();
        }
        // Any courseType other than 1, 2 or 3 is reported as NotStart.
        return LessonListFragment.LessonStatus.NotStart.getValue();
    }

    // ==================== 通用工具 ====================

    /**
     * 将 Bitmap 保存为 PNG 文件
     */
    @WorkerThread
    public static void saveBitmapToFile(Bitmap bitmap, String path, String bitName) {
        // mkdirs builds any missing parent directories; its result is not checked, so a failure
        // shows up when the stream is opened.
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The file is always named bitName plus ".png", and an existing file with that name is
        // overwritten.
        File fileImage = new File(path, bitName + ".png");

        FileOutputStream out = null;
        try {
            // Opening the stream creates the file, so a null bitmap still leaves an empty file
            // behind.
            out = new FileOutputStream(fileImage);
            if (bitmap != null) {
                if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                    out.flush();
                }
            }
        } catch (FileNotFoundException e1) {
            // A file that cannot be opened or written is deleted, so no partial image is left on
            // disk.
            fileImage.delete();
        } catch (IOException e) {
            fileImage.delete();
        } finally {
            try {
                if (null != out) {
                    out.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 从 assets 读取文本文件
     */
    @WorkerThread
    public static String readAssetText(Context context, String fileName) {
        // Decodes the asset as UTF-8; on an IOException the text read so far is returned, which
        // may be an empty string.
        BufferedReader bf = null;
        StringBuilder text = new StringBuilder();
        try {
            AssetManager am = context.getAssets();
            bf = new BufferedReader(new InputStreamReader(am.open(fileName), "utf-8"));
            String line;
            // readLine drops line breaks and lines are joined without a separator, so an asset
            // holding "a", newline, "b" comes back as "ab".
            while ((line = bf.readLine()) != null) {
                text.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return text.toString();
    }

    /**
     * 保持屏幕常亮
     */
    public static void keepScreenOn(Activity activity) {
        // The flag lasts while this window is shown and is not cleared here.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * 判断指定包名的应用是否已安装
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        // Asking for the package with flags 0 requests no extra details; a missing package throws
        // NameNotFoundException, leaving packageInfo null.
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = null;

        try {
            packageInfo = pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // True only when the package manager returned info for the name.
        return packageInfo != null;
    }

    /**
     * 为状态栏区域设置正确的 layout_height 和 padding
     *
     * @param context      上下文
     * @param statusBarRoot 需要偏移的状态栏根布局
     */
    public static void applyStatusBarPadding(Context context, View statusBarRoot) {
        // Both the fixed height and the top padding grow by the status bar height, so calling this
        // twice on the same view adds it twice.
        if (context == null || statusBarRoot == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams params = statusBarRoot.getLayoutParams();
            // Only a fixed positive height is grown; MATCH_PARENT and WRAP_CONTENT are negative
            // constants and are left alone, so the padding alone makes room for the status bar.
            if (params != null && params.height > 0) {
                params.height = params.height + ScreenUtils.getStatusBarHeight(context);
            }
            // The top padding grows by the status bar height while the other three paddings are
            // kept, pushing content below the status bar.
            statusBarRoot.setPadding(
                    statusBarRoot.getPaddingLeft(),
                    statusBarRoot.getPaddingTop() + ScreenUtils.getStatusBarHeight(context),
                    statusBarRoot.getPaddingRight(),
                    statusBarRoot.getPaddingBottom()
            );
        }
    }

    /**
     * 构建圆角矩形 Drawable
     *
     * @param cornerRadius 圆角半径（px）
     * @param strokeWidth  边线宽度（px），0 表示无边线
     * @param strokeColor  边线颜色
     * @param solidColor   填充颜色
     * @return GradientDrawable
     */
    public static GradientDrawable createRoundedDrawable(int cornerRadius, int strokeWidth, int strokeColor, int solidColor) {
        // All four corners share one radius in pixels.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(cornerRadius);
        // A width of zero or below skips the stroke, so strokeColor is then ignored.
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        drawable.setColor(solidColor);
        return drawable;
    }

    /**
     * 创建文字颜色状态列表（ColorStateList）
     *
     * @param normal   常态颜色
     * @param pressed  按压颜色
     * @param enabled  可用颜色
     * @param disabled 不可用颜色
     * @return ColorStateList
     */
    public static ColorStateList createTextColorStateList(int normal, int pressed, int enabled, int disabled) {
        // colors[i] goes with states[i]; ColorStateList picks the first state set that the view's
        // state contains, so the order decides the result.
        int[] colors = new int[]{pressed, enabled, normal, enabled, disabled, normal};
        int[][] states = new int[6][];
        states[0] = new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled};
        states[1] = new int[]{android.R.attr.state_enabled, android.R.attr.state_focused};
        states[2] = new int[]{android.R.attr.state_enabled};
        states[3] = new int[]{android.R.attr.state_focused};
        states[4] = new int[]{android.R.attr.state_window_focused};
        states[5] = new int[]{};
        // Enabled and pressed gives pressed; enabled and focused gives enabled; enabled gives
        // normal; focused alone gives enabled; window focus gives disabled; the empty set matches
        // anything else and gives normal.
        return new ColorStateList(states, colors);
    }

    /**
     * 获取 View 的快照 Bitmap
     *
     * @param view 需要截图的 View
     * @return 截图 Bitmap，失败返回 null
     */
    public static Bitmap captureViewBitmap(View view) {
        // Clearing focus and pressed state keeps those highlights out of the capture.
        view.clearFocus();
        view.setPressed(false);

        // The view's own caching flag and cache background colour are saved first and restored on
        // both return paths.
        boolean willNotCache = view.willNotCacheDrawing();
        view.setWillNotCacheDrawing(false);
        int color = view.getDrawingCacheBackgroundColor();
        // The cache is built over a transparent background instead of the view's own cache
        // background colour.
        view.setDrawingCacheBackgroundColor(Color.TRANSPARENT);

        // A non-zero saved colour means an existing cache may have been drawn over that colour, so
        // it is dropped to force a rebuild over the transparent background.
        if (color != 0) {
            view.destroyDrawingCache();
        }
        // buildDrawingCache can produce no bitmap, for example for a view with no size, and
        // getDrawingCache then returns null.
        view.buildDrawingCache();
        Bitmap cacheBitmap = view.getDrawingCache();
        if (cacheBitmap == null) {
            view.setWillNotCacheDrawing(willNotCache);
            view.setDrawingCacheBackgroundColor(color);
            return null;
        }
        // The cache bitmap is copied because destroyDrawingCache releases it on the next line;
        // returning it directly would hand back a bitmap the view no longer owns.
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);
        view.destroyDrawingCache();
        view.setWillNotCacheDrawing(willNotCache);
        view.setDrawingCacheBackgroundColor(color);
        return bitmap;
    }

    // ==================== 广告跳转 ====================

    /**
     * 广告跳转处理（flag 默认为 false）
     *
     * @param webUrl               广告跳转链接
     * @param biddingType          跳转类型：1、2、3
     * @param isStatistics         是否需要登录
     * @param taskCallbackParams   任务回调参数
     * @param userSourceType       跳转来源
     */
    public static void handleAdJump(String webUrl, int biddingType, boolean isStatistics, HashMap<String, String> taskCallbackParams, UserSourceType userSourceType) {
        handleAdJumpWithFlag(webUrl, biddingType, isStatistics, taskCallbackParams, userSourceType, false);
    }

    /**
     * 广告跳转处理（带 flag 参数扩展）
     *
     * @param webUrl               广告跳转链接
     * @param biddingType          跳转类型：1、2、3
     * @param isStatistics         是否需要登录
     * @param taskCallbackParams   任务回调参数
     * @param userSourceType       跳转来源
     * @param flag                 扩展开关位（透传给 AdJumpBean 的第二个构造参数）
     */
    public static void handleAdJumpWithFlag(String webUrl, int biddingType, boolean isStatistics, HashMap<String, String> taskCallbackParams, UserSourceType userSourceType, boolean flag) {
        // With no URL, nothing is posted for any biddingType.
        if (TextUtils.isEmpty(webUrl)) {
            return;
        }
        // Type 1 posts RequestParams, types 2 and 3 post an AdJumpBean, and any other value posts
        // nothing.
        switch (biddingType) {
            case 1:
                // Sticky events stay with EventBusHelper after posting, so a subscriber that
                // registers later still receives this jump.
                EventBusHelper.postStickyEvent(new RequestParams(webUrl, taskCallbackParams));
                break;
            case 2:
            case 3:
                // flag goes straight to the bean's constructor; handleAdJump always passes false.
                AdJumpBean adJumpBean = new AdJumpBean(webUrl, flag);
                if (userSourceType != null) {
                    adJumpBean.setSourceType(userSourceType);
                }
                // isStatistics is stored as the bean's need-login setting, not as a statistics
                // switch.
                adJumpBean.setNeedLogin(isStatistics);
                EventBusHelper.postStickyEvent(adJumpBean);
                break;
            default:
                break;
        }
    }

    /**
     * 判断当前持有该控件的 Activity 是否已销毁（防止异步回调更新已销毁界面）
     */
    private static boolean isHostActivityFinishing(View view) {
        // Stays null when the view is null or no Activity is found in the context chain.
        Activity activity = null;
        if (view != null) {
            Context context = view.getContext();
            // Views often hold a wrapper such as a themed context, so base contexts are followed
            // until an Activity is found or the chain reaches a non-wrapper context.
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    activity = (Activity) context;
                    break;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
        }
        // Views not attached to an Activity context are treated as still usable.
        if (activity == null) {
            return false;
        }
        return activity.isDestroyed() || activity.isFinishing();
    }

    /**
     * 判断 View 是否无效（为空或宿主已销毁）
     */
    private static boolean isViewInvalid(View view) {
        // A null view counts as invalid without walking any contexts.
        return view == null || isHostActivityFinishing(view);
    }
}
