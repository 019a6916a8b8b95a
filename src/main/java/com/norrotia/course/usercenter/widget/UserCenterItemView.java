/*
 * Shows one row of the user center: a name, an image and a badge. The badge is either a plain dot
 * or a text label. Initial values come from XML attributes in the constructor, and setters change
 * them later. The badge has three switches: showBadge draws the text label when badgeName is
 * non-empty and the dot otherwise, and hideBadge hides both. setBadgeNameStr and setBadgeGone only
 * store values, so they take effect at the next showBadge or hideBadge call.
 */
package com.norrotia.course.usercenter.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norrotia.course.R;

/**
 * description 个人中心子项item类
 */
public class UserCenterItemView extends ConstraintLayout {


    /**
     * Child views found in initView. They are null until the three-argument constructor has
     * inflated the layout.
     */
    private TextView nameView;
    private ImageView imgView;
    private View badgeCircle;
    private TextView badgeView;

    private String itemName;
    private boolean badgeVisible;
    /**
     * When true, a hidden text badge becomes GONE and gives up its layout space. Otherwise it
     * becomes INVISIBLE and keeps it.
     */
    private boolean badgeGone;
    /**
     * Text for the badge. A null or empty value makes showBadge draw the dot instead.
     */
    private String badgeName;
    @ColorInt
    private int nameColor;
    @DrawableRes
    private int itemImgRes;

    public UserCenterItemView(Context context) {
        this(context, null);
    }

    public UserCenterItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserCenterItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * 隐藏角标
     */
    public void hideBadge() {
        badgeVisible = false;
        badgeCircle.setVisibility(INVISIBLE);
        // Hides both badge forms. badgeGone decides whether the text keeps its space.
        badgeView.setVisibility(badgeGone ? GONE : INVISIBLE);
    }

    /**
     * 显示角标
     */
    public void showBadge() {
        badgeVisible = true;
        // Reads badgeName at call time, so setBadgeNameStr must run before this for the text label
        // to appear.
        if (TextUtils.isEmpty(badgeName)) {
            // 没有给到具体信息：红外点
            badgeCircle.setVisibility(VISIBLE);
            badgeView.setVisibility(badgeGone ? GONE : INVISIBLE);
        } else {
            // 角标信息
            badgeCircle.setVisibility(INVISIBLE);
            badgeView.setVisibility(VISIBLE);
            badgeView.setText(badgeName);
        }
    }

    /**
     * 设置显示消失
     */
    public void setBadgeGone(boolean gone) {
        badgeGone = gone;
    }

    /**
     * 设置角标名字
     */
    public void setBadgeNameStr(String str) {
        badgeName = str;
    }

    /**
     * 设置ItemImage
     */
    public void setItemImg(@DrawableRes int imgRes) {
        this.itemImgRes = imgRes;
        // 0 means no resource, and the current image is left as it is.
        if (imgRes != 0) {
            imgView.setImageResource(imgRes);
        }
    }

    /**
     * 设置item名
     */
    public void setItemName(String name) {
        itemName = name;
        // A null or empty name leaves the previous text shown.
        if (!TextUtils.isEmpty(itemName)) {
            nameView.setText(itemName);
        }
    }

    /**
     * 设置item名
     */
    public void setItemName(Spanned name) {
        // Keeps the span styling in the view and stores only the plain string. name must be
        // non-null because toString is called on it.
        itemName = name.toString();
        if (nameView != null){
            nameView.setText(name);
        }
    }

    /**
     * 设置item名称颜色
     */
    public void setItemNameColor(@ColorInt int color) {
        nameColor = color;
        // Stores the color and applies it at once.
        nameView.setTextColor(nameColor);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Inflates the layout into this view, so the children are direct descendants and
        // findViewById works right after.
        inflate(context, R.layout.layout_user_center_view, this);

        nameView = (TextView) findViewById(R.id.tv_item_name);
        imgView = (ImageView) findViewById(R.id.iv_item_img);
        badgeCircle = findViewById(R.id.v_item_badge_circle);
        badgeView = (TextView) findViewById(R.id.tv_item_badge);

        // When attrs is null, as with the one-argument constructor, every value falls back to its
        // default below.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.UserCenterItemView);
        // Values are read by index into the R.styleable.UserCenterItemView array, so each index
        // must match that array's attribute order.
        itemName = attributes.getString(4);
        badgeName = attributes.getString(1);
        // Black is used when no name color is set.
        nameColor = attributes.getColor(3, Color.BLACK);
        itemImgRes = attributes.getResourceId(2, 0);
        badgeVisible = attributes.getBoolean(5, false);
        badgeGone = attributes.getBoolean(0, false);

        // The TypedArray is released once every value is read, so no value can be read from it
        // after this line.
        attributes.recycle();

        if (!TextUtils.isEmpty(itemName)) {
            nameView.setText(itemName);
        }
        nameView.setTextColor(nameColor);

        if (itemImgRes != 0) {
            imgView.setImageResource(itemImgRes);
        }

        // Applies the starting badge state with the same rules as showBadge and hideBadge.
        if (badgeVisible) {
            if (TextUtils.isEmpty(badgeName)) {
                // 没有给到具体信息：红外点
                badgeCircle.setVisibility(VISIBLE);
                badgeView.setVisibility(badgeGone ? GONE : INVISIBLE);
            } else {
                // 角标信息
                badgeCircle.setVisibility(INVISIBLE);
                badgeView.setVisibility(VISIBLE);
                badgeView.setText(badgeName);
            }
        } else {
            badgeCircle.setVisibility(INVISIBLE);
            badgeView.setVisibility(badgeGone ? GONE : INVISIBLE);
        }
    }
}
