/*
 * Draws one row of a multi-player PK result, either a team summary row with a rank image or a
 * member row with an avatar, showing the name, coin and praise counts in both cases.
 */
package com.cyvozo.pellemex.mini.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvozo.pellemex.mini.R;
import com.norrotia.base.imageload.ImageLoaderUtils;
import com.norrotia.base.widget.widget.RoundImageView;

public class PkResultStudentView extends RelativeLayout {

    private ImageView rankPhoto;
    private View itemLayout;
    private RoundImageView photo;
    private TextView name;
    private TextView coin;
    private TextView praise;

    public PkResultStudentView(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Inflates the row layout into this RelativeLayout and caches its children; every constructor
     * runs it, so bind and setName can rely on the fields.
     */
    private void initViews(Context context) {
        View rootView = LayoutInflater.from(context)
                .inflate(R.layout.mini_layout_pk_result_student,this);
        rankPhoto = rootView.findViewById(R.id.rank_photo);
        itemLayout = rootView.findViewById(R.id.item_layout);
        photo = rootView.findViewById(R.id.photo);
        name = rootView.findViewById(R.id.name);
        coin = rootView.findViewById(R.id.coin);
        praise = rootView.findViewById(R.id.praise);
    }

    public PkResultStudentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PkResultStudentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * isTeam picks the visible images: team rows show rankPhoto loaded from rankPhotoId and hide
     * the avatar views, member rows do the reverse and load photoUrl, so the argument for the
     * hidden branch is ignored. Counts are shown as given, including negative values.
     */
    public void bind(String uname,int coinCount,int praiseCount,boolean isTeam,int rankPhotoId,String photoUrl) {
        name.setText(uname);
        if (isTeam) {
            rankPhoto.setVisibility(VISIBLE);
            itemLayout.setVisibility(GONE);
            photo.setVisibility(GONE);
            ImageLoaderUtils.loadPic(rankPhotoId,rankPhoto);
        } else {
            rankPhoto.setVisibility(GONE);
            itemLayout.setVisibility(VISIBLE);
            photo.setVisibility(VISIBLE);
            ImageLoaderUtils.loadPic(photoUrl,photo);
        }
        coin.setText(String.valueOf(coinCount));
        praise.setText(String.valueOf(praiseCount));
    }

    /**
     * Replaces only the name text, leaving the images and counts from the last bind in place.
     */
    public void setName(String name) {
        this.name.setText(name);
    }
}
