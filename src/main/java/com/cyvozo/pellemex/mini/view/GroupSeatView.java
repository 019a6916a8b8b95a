/*
 * Draws one seat of a group as a round avatar area with a name below it, shown either as an empty
 * placeholder or filled with a student. bindSeat switches between the two looks and highlights the
 * signed-in user's own seat with its own colors. setGray fades the seat to 30% opacity
 * independently of what is bound.
 */
package com.cyvozo.pellemex.mini.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvozo.pellemex.mini.ClassroomSession;
import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.bean.StudentBean;
import com.cyvozo.pellemex.mini.chatrender.AppUtils;
import com.norrotia.base.imageload.ImageLoaderUtils;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.base.utils.ViewUtils2;
import com.norrotia.base.widget.widget.RoundImageView;

public class GroupSeatView extends LinearLayout {

    private TextView emptyText;
    private RoundImageView photo;
    private FrameLayout circleArea;
    private TextView nameText;

    public GroupSeatView(Context context) {
        super(context);
        initView(context);
    }

    public GroupSeatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GroupSeatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.mini_layout_group_student,this);
        emptyText = findViewById(R.id.empty_text);
        photo = findViewById(R.id.photo);
        circleArea = findViewById(R.id.circle_area);
        nameText = findViewById(R.id.name);
    }

    public void setGray(boolean gray) {
        nameText.setAlpha(gray ? 0.3f : 1f);
        // Only the name and the circle fade; the alpha of the whole view stays at 1.
        circleArea.setAlpha(!gray ? 1f : 0.3f);
    }

    public void bindSeat(boolean isSeatEmpty,boolean canTransition,StudentBean data){
        // canTransition picks one of two color pairs for the empty circle and its text. No name
        // color is set in this branch, so a reused view keeps the name color of the last filled
        // seat it showed.
        if (isSeatEmpty) {
            circleArea.setBackground(ViewUtils2.createGradientDrawable(getContext(),canTransition ? R.color.color_ef4c4f_5 : R.color.color_f2f8ff, ScreenUtils.dp2px(18.0f)));
            photo.setVisibility(View.GONE);
            emptyText.setTextColor(AppUtils.getColorSafe(getContext(),canTransition ? R.color.color_ef4c4f_50 : R.color.color_95aecd));
            emptyText.setVisibility(View.VISIBLE);
            nameText.setText("  ");
        } else {
            // data must be non-null for a filled seat. The seat counts as the user's own when its
            // user id equals the session's user id, for example both "42".
            boolean self = ClassroomSession.getUserId().equals(data.getUserId());
            // The own seat gets the highlight color for the circle border, photo border and name.
            // Other seats get the faint border and a dark name.
            circleArea.setBackground(ViewUtils2.createGradientDrawable(getContext(), R.color.color_black_50,
                    self ? R.color.color_EF4C4F : R.color.color_white_20, ScreenUtils.dp2px(1.0f), ScreenUtils.dp2px(18.0f)));
            photo.setBorderColor(AppUtils.getColorSafe(getContext(),self ? R.color.color_EF4C4F : R.color.color_white_20));
            ImageLoaderUtils.loadPic(data.getAvatar(), photo);
            photo.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
            // A null or empty name shows as blank text.
            nameText.setText(TextUtils.isEmpty(data.getName()) ? "" : data.getName());
            nameText.setTextColor(AppUtils.getColorSafe(getContext(),self ? R.color.red_ef4c4f : R.color.color_black_50));
        }
    }

}
