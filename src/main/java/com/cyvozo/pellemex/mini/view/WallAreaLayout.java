/*
 * Absolutely positions VideoView children inside a FrameLayout by setting X and Y on each child. A
 * user's position is read in one of two ways: when scaleLeft is set, left, top, width and height
 * are fractions of the layout size. Otherwise x and y are design-pixel coordinates shifted by
 * baseX and baseY and multiplied by the scale from the design screen to the layout, and every item
 * gets one shared 4:3 size. setScreenSize, and optionally setLayoutConfig, must run before views
 * are created, because sizes and scales are 0 until then. The VideoGridListener methods insert,
 * detach and update children by index or user id, assuming every child is a VideoView.
 */
package com.cyvozo.pellemex.mini.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvozo.pellemex.mini.R;
import com.cyvozo.pellemex.mini.listener.VideoGridListener;
import com.norrotia.libprotocol.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class WallAreaLayout extends FrameLayout implements VideoGridListener {

    /**
     * Design canvas size; designHeight feeds centerX. Non-positive values passed to
     * setLayoutConfig leave these unchanged.
     */
    private int designWidth = 1568;
    private int designHeight = 930;
    // 设计稿中屏幕可见区宽度
    private int designScreenWidth = 1367;
    // 设计稿中屏幕可见区高度
    private int designScreenHeight = 769;
    // 位于屏幕可见区的起始位置
    private int baseX = 100;
    /**
     * Spacing included in both leftColumnX and centerX.
     */
    private int defaultGap = 44;
    /**
     * Vertical base used as baseY when any authorized user exists; 0 until setLayoutConfig
     * computes it, which with defaults is 155 + 6 + 44 = 205.
     */
    private int leftColumnX;

    /**
     * Vertical base used when no authorized user exists; with defaults (930 - 769) / 2 + 44 = 80 +
     * 44 = 124, integer division dropping the half.
     */
    private int centerX;
    /**
     * Added to reported center Y values; set by setYOffset.
     */
    private int yOffset;
    /**
     * Design y origin subtracted before scaling; 128 until updateUserLists replaces it.
     */
    private int baseY = 128;


    // 控件的显示区域宽度和高度
    private int layoutWidth;
    private int layoutHeight;

    // 单个视图的默认宽度和高度
    private int itemBaseWidth = 520;
    private int itemBaseHeight = 390;
    private int itemGapX = 206;
    private int itemGapY = 155;
    private int gap = 6;

    // 根据视图显示的比例计算出来的宽高
    private int itemWidth;
    /**
     * Always three quarters of itemWidth, so design-mode items are 4:3 regardless of scaleY.
     */
    private int itemHeight;

    // 显示比例
    private float scaleX, scaleY;

    public WallAreaLayout(@NonNull Context context) {
        super(context);
        initView(context);

    }


    private void initView(Context context) {
        setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    @Override
    public VideoView getVideoViewAtSlot(int slotIndex) {
        return (VideoView) getChildAt(slotIndex);
    }

    @Override
    public int getViewCount() {
        return getChildCount();
    }

    /**
     * Reports each VideoView child's center in layout pixels, tagged with position "wall". Width
     * and height come from the shared item size, or from the scale fractions when scaleLeft is
     * set; the child's data and position must be non-null.
     */
    public List<UserInfo> getVideoCenterCoordinate() {
        List<UserInfo> data = new ArrayList<>();
        for(int i = 0; i < getChildCount(); i++) {
            if(getChildAt(i) instanceof VideoView) {
                VideoView view = (VideoView) getChildAt(i);
                UserInfo info = new UserInfo();
                info.setUserId(view.getData().getUserId());
                UserInfo.PositionBean positionBean = new UserInfo.PositionBean();

                int itemWidth = this.itemWidth;
                int itemHeight = this.itemHeight;
                boolean scaleSize = view.getData().getPosition().getScaleLeft() != null;
                if(scaleSize) {
                    itemWidth = (int) (layoutWidth * view.getData().getPosition().getScaleWidth());
                    itemHeight = (int) (layoutHeight * view.getData().getPosition().getScaleHeight());
                }
                // Example: a 400x300 item at X 100, Y 50 with yOffset 20 gives center (300, 220).
                positionBean.setX((int) (view.getX() + itemWidth / 2));
                positionBean.setY((int) (view.getY() + itemHeight / 2 + yOffset));
                positionBean.setPosition("wall");
                info.setPosition(positionBean);
                data.add(info);
            }

        }
        return data;
    }

    /**
     * Positive arguments replace the current values and the rest are kept, except defaultGap,
     * which falls back to 44. The derived bases are then recomputed and, when the size is already
     * known, item sizes too; existing children are not moved until relayoutAll.
     */
    public void setLayoutConfig(int designWidth, int designHeight, int designScreenWidth, int desginScreenHeight, int baseX, int itemBaseWidth, int itemBaseHeight, int itemGapX, int itemGapY, int gap, int defaultGap) {
        this.designWidth = designWidth > 0 ? designWidth : this.designWidth;
        this.designHeight = designHeight > 0 ? designHeight : this.designHeight;
        this.designScreenWidth = designScreenWidth > 0 ? designScreenWidth : this.designScreenWidth;
        this.designScreenHeight = desginScreenHeight > 0 ? desginScreenHeight : this.designScreenHeight;
        this.baseX = baseX > 0 ? baseX : this.baseX;
        this.itemBaseWidth = itemBaseWidth > 0 ? itemBaseWidth : this.itemBaseWidth;
        this.itemBaseHeight = itemBaseHeight > 0 ? itemBaseHeight : this.itemBaseHeight;
        this.itemGapX = itemGapX > 0 ? itemGapX : this.itemGapX;
        this.itemGapY = itemGapY > 0 ? itemGapY : this.itemGapY;
        this.gap = gap > 0 ? gap : this.gap;
        this.defaultGap = defaultGap > 0 ? defaultGap : 44;

        this.leftColumnX = this.itemGapY + this.gap + this.defaultGap;
        this.centerX = (this.designHeight - this.designScreenHeight) / 2 + this.defaultGap;

        if ((this.layoutWidth > 0) && (this.layoutHeight > 0)) {
            setScreenSize(layoutWidth, layoutHeight);
        }
    }

    @Override
    public void onNameFlagCleared(String uid, boolean video) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            VideoView v = (VideoView) getChildAt(i);
            if (v.getData() != null && v.getData().getUserId().equals(uid)) {
                v.setMic(video);
            }
        }
    }

    @Override
    public void onNameFlagSet(String uid, boolean video) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            VideoView v = (VideoView) getChildAt(i);
            if (v.getData() != null && v.getData().getUserId().equals(uid)) {
                v.setVideo(video);
            }
        }
    }

    /**
     * Sizes a new view from the scale fractions when scaleLeft is set, else from the shared item
     * size; the caller sets its position.
     */
    private VideoView createVideoView(UserInfo info) {
        VideoView view = new VideoView(getContext());
        LayoutParams params;
        boolean scaleSize = info.getPosition() != null && info.getPosition().getScaleLeft() != null;
        if(scaleSize) {
            int width = (int) (layoutWidth * info.getPosition().getScaleWidth());
            int height = (int)(layoutHeight * info.getPosition().getScaleHeight());
            params = new LayoutParams(width, height);
        } else {
            params = new LayoutParams(itemWidth, itemHeight);
        }

        view.setLayoutParams(params);
        view.setData(info);
        return view;
    }

    public WallAreaLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * When isUseDefaultBaseY is false the offset is halved with integer division, so 101 becomes
     * 50.
     */
    public void setYOffset(int yOffset, boolean isUseDefaultBaseY) {
        if(isUseDefaultBaseY) {
            this.yOffset = yOffset;
        } else {
            this.yOffset = yOffset / 2;
        }
    }

    /**
     * Derives the scale factors and the shared item size. Example: a 2734x1538 layout against the
     * 1367x769 design screen gives scaleX 2.0, itemWidth 520 * 2 = 1040 and itemHeight 780.
     * Existing children are not resized here.
     */
    public void setScreenSize(int width, int height) {
        this.layoutHeight = height;
        this.layoutWidth = width;
        // Guards the divisions below against a zero design size.
        if (designScreenHeight != 0 && designScreenWidth != 0) {
            scaleX = layoutWidth * 1f / designScreenWidth;
            scaleY = layoutHeight * 1f / designScreenHeight;
            itemWidth = (int) (itemBaseWidth * scaleX);
            itemHeight = (int) (itemWidth * 3 / 4f);
        }
    }

    /**
     * Returns the top-left corner {x, y} in layout pixels, pulled toward the layout bounds;
     * position must be non-null in both modes.
     */
    private int[] computePosition(UserInfo.PositionBean position, boolean isScaleSize) {
        int x, y;
        if(isScaleSize) {
            // Scale mode: negative fractions clamp to 0 and an item that would cross the right or
            // bottom edge is pulled back. Example: layoutWidth 1000, scaleLeft 0.9, scaleWidth 0.2
            // gives x 900, and 900 + 200 > 1000 moves it to 800.
            x = position.getScaleLeft() < 0 ? 0 : (int) (layoutWidth * position.getScaleLeft());
            y = position.getScaleTop() < 0 ? 0 : (int) (layoutHeight * position.getScaleTop());
            if(x + position.getScaleWidth() * layoutWidth > layoutWidth) {
                x = (int) (layoutWidth - position.getScaleWidth() * layoutWidth);
            }

            if(y + position.getScaleHeight() * layoutHeight > layoutHeight) {
                y = (int) (layoutHeight - position.getScaleHeight() * layoutHeight);
            }
        } else {
            x = position.getX() - baseX;
            y = position.getY() - baseY;
            // Compound assignment truncates the float product back to int. Example: design x 300,
            // baseX 100, scaleX 1.5 gives 200 * 1.5 = 300.
            x *= scaleX;
            y *= scaleY;
            // Keeps a shared-size item between 0 and layoutWidth - itemWidth, and likewise
            // vertically.
            if (x < 0) x = 0;
            else if (x + itemWidth > layoutWidth) x = layoutWidth - itemWidth;
            if (y < 0) y = 0;
            else if (y + itemHeight > layoutHeight) y = layoutHeight - itemHeight;
        }

        return new int[]{x, y};
    }

    public WallAreaLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Repositions and resizes every child after a size, config or baseY change, editing the
     * existing layout params of the child and of its render surface in place. Children without
     * data are left alone; a child with data must have a non-null position.
     */
    public void relayoutAll() {
        int n = getChildCount();
        for (int i = 0; i < n; i++) {
            VideoView v = (VideoView) getChildAt(i);
            UserInfo info = v.getData();
            View renderSurfaceView = v.getSurface();

            if (info != null) {
                boolean isScaleSize = info.getPosition().getScaleLeft() != null;
                int[] p = computePosition(info.getPosition(), isScaleSize);
                v.setX(p[0]);
                v.setY(p[1]);

                if (isScaleSize) {
                    int width = (int) (layoutWidth * info.getPosition().getScaleWidth());
                    int height = (int) (layoutHeight * info.getPosition().getScaleHeight());
                    v.getLayoutParams().width = width;
                    v.getLayoutParams().height = height;

                    if(renderSurfaceView != null) {
                        renderSurfaceView.getLayoutParams().width = width;
                        renderSurfaceView.getLayoutParams().height = height;
                    }
                } else {
                    v.getLayoutParams().width = itemWidth;
                    v.getLayoutParams().height = itemHeight;

                    if(renderSurfaceView != null) {
                        renderSurfaceView.getLayoutParams().width = itemWidth;
                        renderSurfaceView.getLayoutParams().height = itemHeight;
                    }
                }
            }
        }
    }

    /**
     * Plays the praise animation on the first child whose user id matches, then stops searching.
     */
    public void stopVideoByUserId(String userId) {
        for (int i = 0; i < getChildCount(); i++) {
            VideoView child = (VideoView) getChildAt(i);
            if(child != null && child.getData() != null && child.getData().getUserId().equals(userId)) {
                child.playPraiseAnimation();
                return;
            }
        }
    }

    // 根据是否有授麦用户选择纵向基准位置
    @Override
    public void updateUserLists(List<UserInfo> hasAuthUsers, List<UserInfo> onlineUsers) {
        // After setLayoutConfig with default values this gives 205 when the first list is
        // non-empty and 124 when it is empty; only baseY changes, so existing children keep their
        // places until relayoutAll.
        baseY = hasAuthUsers.size() > 0 ? leftColumnX : centerX;
    }

    @Override
    public VideoView getVideoViewOf(UserInfo info, int index) {
        // Creates, positions and inserts a view for info at the given child index; returns null
        // when there is no context.
        if (getContext() == null) return null;
        VideoView v = createVideoView(info);
        boolean isScaleSize = info.getPosition() != null && info.getPosition().getScaleLeft() != null;
        int[] p = computePosition(info.getPosition(), isScaleSize);

        v.setX(p[0]);
        v.setY(p[1]);
        addView(v, index);

        return v;
    }

    @Override
    public VideoView getVideoViewAt(int index) {
        // Detaches the child at index and returns it without changing its data or position;
        // bindVideoView can add it back.
        VideoView v = (VideoView) getChildAt(index);
        removeView(v);
        return v;
    }

    @Override
    public void bindVideoView(VideoView view, int slot) {
        // Re-inserts an existing view at slot with size and position recomputed from its data; its
        // surface child is sized to match with LinearLayout params.
        UserInfo info = view.getData();
        boolean isScaleSize = info.getPosition() != null && info.getPosition().getScaleLeft() != null;
        LayoutParams params;
        if(isScaleSize) {
            int width = (int) (layoutWidth * info.getPosition().getScaleWidth());
            int height = (int) (layoutHeight * info.getPosition().getScaleHeight());

            params = new LayoutParams(width, height);
            View renderSurfaceView = view.getSurface();
            if(renderSurfaceView != null) {
                renderSurfaceView.setLayoutParams(new LinearLayout.LayoutParams(width, height));
            }
        } else {
            params = new LayoutParams(itemWidth, itemHeight);
            View renderSurfaceView = view.getSurface();
            if(renderSurfaceView != null) {
                renderSurfaceView.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemHeight));
            }
        }

        view.setLayoutParams(params);

        int[] p = computePosition(info.getPosition(), isScaleSize);

        // setX stores x minus the current left as translation, and a view arriving from another
        // parent may still carry that parent's left and top; zeroing them first makes X and Y land
        // on the computed point.
        view.setLeft(0);
        view.setTop(0);
        view.setX(p[0]);
        view.setY(p[1]);
        addView(view, slot);
    }

    @Override
    public void removeUser(UserInfo info) {
        // Updates rather than removes: the first child with the same user id takes the new info,
        // moves if the computed corner changed, and in scale mode is resized along with its
        // surface. In design mode the size stays as it was. Every child must have non-null data.
        for (int i = 0, sz = getChildCount(); i < sz; i++) {
            VideoView v = (VideoView) getChildAt(i);
            if (v.getData().getUserId().equals(info.getUserId())) {
                v.setData(info);

                boolean isScaleSize = info.getPosition() != null && info.getPosition().getScaleLeft() != null;
                int[] p = computePosition(info.getPosition(), isScaleSize);
                if (p[0] != (int) v.getX() || p[1] != (int) v.getY()) {
                    v.setX(p[0]);
                    v.setY(p[1]);
                    v.getData().getPosition().setX(info.getPosition().getX());
                    v.getData().getPosition().setY(info.getPosition().getY());
                }

                if(isScaleSize) {
                    int width = (int) (layoutWidth * info.getPosition().getScaleWidth());
                    int height = (int) (layoutHeight * info.getPosition().getScaleHeight());

                    v.getData().getPosition().setScaleLeft(info.getPosition().getScaleLeft());
                    v.getData().getPosition().setScaleTop(info.getPosition().getScaleTop());
                    v.getData().getPosition().setScaleHeight(info.getPosition().getScaleHeight());
                    v.getData().getPosition().setScaleWidth(info.getPosition().getScaleWidth());

                    v.setLayoutParams(new LayoutParams(width, height));

                    View renderSurfaceView = v.getSurface();
                    if(renderSurfaceView != null) {
                        renderSurfaceView.setLayoutParams(new LinearLayout.LayoutParams(width, height));
                    }
                }

                break;
            }
        }
    }
}
