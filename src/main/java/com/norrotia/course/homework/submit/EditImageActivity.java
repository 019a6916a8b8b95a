/*
 * Shows the images handed over by launch in a horizontal, one-page-at-a-time list, and lets the
 * user rotate or delete the image in view before writing the rotations to disk. launch parks the
 * list in the static pendingImages before starting; onCreate copies its entries into images and
 * records each entry's starting path in originalPaths so a discard can restore them by index.
 * Rotate and delete set edited, which makes finish open a discard dialog instead of closing. Save
 * runs saveRotatedImages on an io thread and calls finish when every image is written. A plain
 * finish runs cacheImages, which writes the entries back into the caller's list object. Tapping an
 * image slides the toolbar and bottom bar away or back.
 */
package com.norrotia.course.homework.submit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.norrotia.base.basecomponents.BaseActivity;
import com.norrotia.base.imageload.ImageLoaderUtils;
import com.norrotia.base.utils.YKLogger;
import com.norrotia.base.utils.ToastUtils;
import com.norrotia.base.utils.BitmapUtils2;
import com.norrotia.base.widget.customview.AlertFragmentDialog;
import com.norrotia.course.R;
import com.norrotia.course.homework.submit.bean.SelectImageEntity;
import com.norrotia.course.util.CourseViewUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class EditImageActivity extends BaseActivity {
    /**
     * Intent extra holding the adapter position to open at; it also seeds the "n/total" label.
     */
    private static final String EXTRA_POSITION = "position";
    /**
     * Intent extra whose text is inserted into the toolbar title by initView.
     */
    private static final String EXTRA_LESSON_NAME = "lesson_name";
    /**
     * The annotated view fields are filled and cleared by EditImageActivity_ViewBinding, so they
     * are null after unbind.
     */
    @BindView(R.id.root_layout)
    CoordinatorLayout rootLayout;
    @BindView(R.id.appbar)
    AppBarLayout appBarLayout; //对应activity toolbar

    @BindView(com.norrotia.libpro.R.id.toolbar)
    Toolbar toolbar; //对应activity toolbar

    @BindView(com.norrotia.libpro.R.id.toolbar_title)
    TextView toolbarTitle; //对应activity toolbar中的标题文字

    @BindView(com.norrotia.libpro.R.id.toolbar_tv_menu)
    TextView toolbarMenu;

    @BindView(com.norrotia.libpro.R.id.toolbar_line)
    View toolbarLine;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.edit_layout)
    LinearLayout editLayout;

    @BindView(R.id.iv_rotate)
    ImageView ivRotate;
    @BindView(R.id.tv_selected)
    TextView tvSelected;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;

    final String logTag = EditImageActivity.class.getSimpleName();
    @BindView(R.id.empty_state_layout)
    RelativeLayout emptyStateLayout;
    @BindView(R.id.bottom_bar_layout)
    LinearLayout bottomBarLayout;
    @BindView(R.id.id_loading_and_retry)
    RelativeLayout loadingLayout;

    /**
     * Flipped by hideBars and showBars and read by the image click to decide which of the two to
     * run.
     */
    private boolean barsVisible = true; // 初始状态为可见
    private PreviewAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Kept in the same order and size as images, because showDiscardDialog restores entry i from
     * element i.
     */
    private List<String> originalPaths = new ArrayList<>();
    /**
     * Holds the same entity objects as pendingImages, so rotation and path changes made here are
     * seen by whoever holds the caller's list.
     */
    private List<SelectImageEntity> images = new ArrayList<>();
    /**
     * Set only by the delete click just before the dialog opens, so the dialog's callback deletes
     * the page that was in view at that moment.
     */
    private int selectedPosition = 0; //当前的图片位置
    /**
     * When true, finish shows the discard dialog instead of closing; rotate and delete set it, and
     * save and discard clear it.
     */
    private boolean edited = false; //是否对图片进行了编辑操作

    /**
     * Static hand-off from launch to onCreate, used instead of an Intent extra; it refers to the
     * caller's own list, which cacheImages later rewrites.
     */
    private static List<SelectImageEntity> pendingImages;

    private void setupRecyclerView() {
        // 设置 RecyclerView 的 LayoutManager
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Kept as a field so the scroll listener and clickEvent can ask which position is on
        // screen.
        layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // 设置 RecyclerView 的数据适配器
        adapter = new PreviewAdapter();
        recyclerView.setAdapter(adapter);
        // 创建一个 PagerSnapHelper 对象用于实现对齐效果
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        // Snapping settles the list on exactly one page, so after scrolling stops the last visible
        // position is the page being shown.
        snapHelper.attachToRecyclerView(recyclerView);
        //滑动时的状态改变
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                YKLogger.e(logTag, "当前的状态：" + newState);
                // Scroll callbacks can still arrive while the activity is closing; the views it
                // would touch may already be unbound.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 滚动停止时的操作
                    int lastCompletelyVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    if (lastCompletelyVisibleItemPosition >= 0 && lastCompletelyVisibleItemPosition < images.size()) {
                        // An entry with no local path has no image to edit, so the rotate and
                        // delete controls are hidden for it.
                        if (images.get(lastCompletelyVisibleItemPosition).getLocalPath() != null) {
                            editLayout.setVisibility(View.VISIBLE);
                        } else {
                            editLayout.setVisibility(View.GONE);
                        }
                        if (tvSelected != null) {
                            tvSelected.setText(getString(R.string.homework_index, (lastCompletelyVisibleItemPosition + 1) + "/" + images.size()));
                        }
                    }
                }
            }
        });
        toolbarMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving does nothing unless something was edited. edited is cleared before the
                // save starts, so the finish that runs when the save completes closes directly
                // instead of showing the discard dialog.
                if (edited) {
                    edited = false;
                    loadingLayout.setVisibility(View.VISIBLE);
                    saveRotatedImages();
                }
            }
        });


    }


    /**
     * Binds each entry to a full-page item, showing either the image or a blank layout, and
     * handles the bar-toggling tap.
     */
    class PreviewAdapter extends RecyclerView.Adapter<PreviewAdapter.PreviewViewHolder> {
        @NonNull
        @Override
        public PreviewViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PreviewViewHolder(LayoutInflater.from(EditImageActivity.this).inflate(R.layout.preview_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull PreviewViewHolder holder, int position) {
            // Binding also toggles the activity-wide editLayout, so the item bound last decides it
            // for the moment; the scroll listener sets it again for the settled page.
            if (images.get(position).getLocalPath() != null) {
                editLayout.setVisibility(View.VISIBLE);
                holder.blankLayout.setVisibility(View.GONE);
                holder.imgLayout.setVisibility(View.VISIBLE);
                ImageLoaderUtils.loadPicFitSize(images.get(position).getLocalPath(), holder.imageView);
            } else {  // 没有图片时显示空白布局
                editLayout.setVisibility(View.GONE);
                holder.blankLayout.setVisibility(View.VISIBLE);
                holder.imgLayout.setVisibility(View.GONE);
            }

            // The position tag lets the rotate click match an attached child view to its adapter
            // position.
            holder.itemView.setTag(position);
            // The stored angle only rotates the view; the file is untouched until save. An angle
            // of 90 shows the view turned by -90 degrees.
            holder.imageView.setRotation(-images.get(position).getRotateAngle());
            // 设置点击监听器
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same guard as the scroll listener, for taps that arrive while the activity
                    // is closing.
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    // 切换状态
                    if (barsVisible) {
                        // The shadow colour follows the background colour that hideBars and
                        // showBars animate, so the item blends with black in full screen and with
                        // white otherwise.
                        hideBars(position); // 隐藏
                        holder.shadowView.setBackgroundColor(getResources().getColor(R.color.black));
                    } else {
                        showBars(position); // 显示
                        holder.shadowView.setBackgroundColor(getResources().getColor(R.color.white));
                    }

                }
            });
        }

        @Override
        public int getItemCount() {
            return images.size();
        }

        /**
         * Caches the item's sub-views once per holder so binding does no view lookups.
         */
        class PreviewViewHolder extends RecyclerView.ViewHolder {
            private ImageView imageView;
            private RelativeLayout blankLayout;
            private FrameLayout imgLayout;
            private View shadowView;

            PreviewViewHolder(View itemView) {
                super(itemView);
                imgLayout = itemView.findViewById(R.id.img_layout);
                imageView = itemView.findViewById(R.id.iv_item_img);
                shadowView = itemView.findViewById(R.id.bg_shadow);
                blankLayout = itemView.findViewById(R.id.blan_img_layout);
            }
        }
    }

    /**
     * Slides the app bar up by its own height and the bottom bar down by its height, both over 300
     * ms, and hides the edit controls at once.
     */
    private void hideBars(int position) {
        // 隐藏工具栏和底部栏
        barsVisible = false;
        editLayout.setVisibility(View.GONE);
        // 创建平移动画来隐藏工具栏和底部栏
        final ObjectAnimator hideToolbarsAnimator = ObjectAnimator.ofFloat(appBarLayout, "translationY", 0, -appBarLayout.getHeight());
        hideToolbarsAnimator.setDuration(300); // 设置动画持续时间（毫秒）
        hideToolbarsAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (appBarLayout != null) {
                    // The bar is set GONE only after the slide ends; the status bar is hidden 5 ms
                    // later through setFullscreen(false).
                    appBarLayout.setVisibility(View.GONE);
                    appBarLayout.postDelayed(new Runnable() {
                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                        @Override
                        public void run() {
                            setFullscreen(false);
                        }
                    }, 5);
                }
            }
        });
        hideToolbarsAnimator.start(); // 启动动画
        final ObjectAnimator hideBottomAnimator = ObjectAnimator.ofFloat(bottomBarLayout, "translationY", 0, bottomBarLayout.getHeight());
        hideBottomAnimator.setDuration(300); // 设置动画持续时间（毫秒）
        hideBottomAnimator.start(); // 启动动画
        // 背景色由白变黑
        ObjectAnimator colorAnimator = ObjectAnimator.ofInt(rootLayout, "BackgroundColor", Color.WHITE, Color.BLACK);
        colorAnimator.setDuration(10);
        colorAnimator.start();

    }

    /**
     * Brings the bars back: it restores the edit controls for the tapped entry, shows the status
     * bar again, and after 100 ms slides both bars to translation 0.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void showBars(int position) {
        barsVisible = true;
        if (images.get(position).getLocalPath() != null) {
            editLayout.setVisibility(View.VISIBLE);
        } else {
            editLayout.setVisibility(View.GONE);
        }
        setFullscreen(true);
        appBarLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (appBarLayout != null) {
                    // The slide starts from the bar's current offset rather than a fixed height,
                    // so it also works if the hide slide was cut short.
                    final ObjectAnimator showToolbarsAnimator = ObjectAnimator.ofFloat(appBarLayout, "translationY", appBarLayout.getTranslationY(), 0);
                    showToolbarsAnimator.setDuration(300); // 设置动画持续时间（毫秒）
                    showToolbarsAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            if (appBarLayout != null) {
                                // The bar was set GONE by hideBars, so it must be made visible as
                                // the slide starts or the animation would not be seen.
                                appBarLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                    showToolbarsAnimator.start(); // 启动动画
                    final ObjectAnimator showBottomAnimator = ObjectAnimator.ofFloat(bottomBarLayout, "translationY", bottomBarLayout.getTranslationY(), 0);
                    showBottomAnimator.setDuration(300); // 设置动画持续时间（毫秒）
                    showBottomAnimator.start(); // 启动动画
                    ObjectAnimator colorAnimator = ObjectAnimator.ofInt(rootLayout, "BackgroundColor", Color.BLACK, Color.WHITE);
                    colorAnimator.setDuration(10);
                    colorAnimator.start();
                }
            }
        }, 100);

    }

    /**
     * Must be called to start this screen, because onCreate reads the list only from
     * pendingImages. The caller gets request code 34 back, and on a plain close the list it passed
     * holds the edited entries.
     */
    public static void launch(Activity activity, List<SelectImageEntity> images, int position, String lessonName) {
        pendingImages = images;
        Intent intent = new Intent(activity, EditImageActivity.class);
        intent.putExtra(EXTRA_POSITION, position);
        intent.putExtra(EXTRA_LESSON_NAME, lessonName);
        activity.startActivityForResult(intent, 34);
    }

    /**
     * Despite the name, true keeps only LAYOUT_FULLSCREEN, which lays content under the status bar
     * while the status bar stays shown. false adds FULLSCREEN, which hides the status bar.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void setFullscreen(boolean fullscreen) {
        if (fullscreen) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    /**
     * For every entry, the stored angle is turned into real pixels written back over the same
     * file. The stream emits each path only for logging, and its error and completion callbacks
     * decide whether the screen closes.
     */
    @SuppressLint("CheckResult")
    private void saveRotatedImages() {
        Observable.fromIterable(images).map(it -> {
            // Angles are reduced modulo 360, so 450 gives 90 and 360 gives 0 (nothing written),
            // while -90 stays -90.
            int degree = it.getRotateAngle() % 360;
            if (degree != 0) {
                YKLogger.e("hello", "picPath:" + it.getLocalPath());
                // The stored angle is reset before the file is rewritten, so after a save the file
                // and the entity agree and the view no longer adds its own rotation.
                it.setRotate(true);
                it.setRotateAngle(0);
                // Decoding with -degree matches the view rotation that onBindViewHolder applied,
                // so the saved file looks the way the preview did.
                Bitmap bitmap = BitmapUtils2.decodeRotatedBitmapFromFile(it.getLocalPath(), -degree);
                BitmapUtils2.saveBitmapToFile(bitmap, it.getLocalPath());
                // The decoded bitmap is recycled right after writing so that large images do not
                // pile up in memory across the loop.
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                    System.gc();
                }
            }
            // Entries without a path emit an empty string so the stream keeps going past deleted
            // images.
            if (!TextUtils.isEmpty(it.getLocalPath())) {
                return it.getLocalPath();
            }
            return "";
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                            Log.e("hello", "当前完毕:" + s);

                        },
                        error -> {
                            // On failure, edited is set again so that a further tap on save
                            // retries and leaving the screen still asks to discard.
                            edited = true;
                            if (loadingLayout != null) {
                                loadingLayout.setVisibility(View.GONE);
                            }
                            ToastUtils.showShortToast("保存图片出错：" + error.getMessage() + "请重新保存");
                        }, () -> {
                            Log.e("hello", "全部完毕");
                            // On success finish runs with edited false, so cacheImages hands the
                            // saved entries back and the activity closes.
                            if (loadingLayout != null) {
                                loadingLayout.setVisibility(View.GONE);
                                finish();
                            } else {
                                ToastUtils.showShortToast("loadingLayout为空:" + (toolbarTitle == null ? "为空" : "不为空"));
                            }

                        }
                );

    }

    /**
     * Resets every stored angle to 0, which drops any rotation that was never saved, then replaces
     * the caller's list contents with the current entries.
     */
    private void cacheImages() {
        for (int i = 0; i < images.size(); i++) {
            images.get(i).setRotateAngle(0);
        }
        // pendingImages is null only if onCreate ran without launch having set it; then there is
        // no list to write back to.
        if (pendingImages != null) {
            pendingImages.clear();
            pendingImages.addAll(images);

        }
    }

    /**
     * On confirm, the entry at selectedPosition has its image deleted, and the save text changes
     * colour to show there are edits. The entry stays in images, so the page count and the indexes
     * into originalPaths stay the same.
     */
    private void showDeleteDialog() {
        // create and show this new dialog fragment
        new AlertFragmentDialog.Builder(this)
                .setContent("你要删除该答题吗")
                .setCancel(true)
                .setLeftBtnText("取消").setRightBtnText("删除")
                .setRightCallBack(new AlertFragmentDialog.RightClickCallBack() {
                    @Override
                    public void dialogRightBtnClick() {
                        //删除成功
                        edited = true;
                        toolbarMenu.setTextColor(getResources().getColor(R.color.black_33));
                        images.get(selectedPosition).deleteImg();
                        // A full refresh makes the deleted page rebind and show its blank layout.
                        adapter.notifyDataSetChanged();
                    }
                }).build();

    }

    /**
     * With no edits, the entries are handed back with result code 35 and the screen closes. With
     * edits, the screen stays open and asks first.
     */
    @Override
    public void finish() {
        if (!edited) {
            cacheImages();
            setResult(35);
            super.finish();
            return;
        }
        showDiscardDialog();
    }

    /**
     * On confirm, each entry's path is put back from originalPaths by index and finish runs again.
     * edited is now false, so that second call takes the plain closing path.
     */
    private void showDiscardDialog() {
        // create and show this new dialog fragment
        new AlertFragmentDialog.Builder(this)
                .setContent("已编辑的内容将不会被保存")
                .setCancel(true)
                .setLeftBtnText("取消").setRightBtnText("退出")
                .setRightCallBack(new AlertFragmentDialog.RightClickCallBack() {
                    @Override
                    public void dialogRightBtnClick() {
                        edited = false;
                        for (int i = 0; i < images.size(); i++) {
                            images.get(i).addImg(originalPaths.get(i));
                        }
                        finish();
                    }
                }).build();
    }

    /**
     * images must be filled before setupRecyclerView, because the adapter reads it for its item
     * count.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (pendingImages != null) {
            images.addAll(pendingImages);
        }
        for (SelectImageEntity image : images) {
            // Paths are recorded before any edit so that a discard can restore them.
            originalPaths.add(image.getLocalPath());
        }
        initView();
        setupRecyclerView();
        recyclerView.scrollToPosition(getIntent().getIntExtra(EXTRA_POSITION, 0));
        // The label is 1-based: position 0 with 4 images reads "1/4", and an empty list gives
        // "1/0".
        String index = getIntent().getIntExtra(EXTRA_POSITION, 0) + 1 + "/" + images.size();
        tvSelected.setText(getString(R.string.homework_index, index));
    }

    /**
     * Fills the toolbar with the lesson title, the back icon and the save text, and hides the
     * loading overlay until a save starts.
     */
    private void initView() {
        CourseViewUtils.applyStatusBarPadding(this, toolbar);
        toolbarTitle.setText(getString(R.string.offline_homework_title, getIntent().getStringExtra(EXTRA_LESSON_NAME)));
        toolbarBack(toolbar, null, R.drawable.icon_return);
        toolbarMenu.setText("保存");
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarLine.setVisibility(View.VISIBLE);
        toolbarMenu.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_edit_picture;
    }

    /**
     * Both buttons act on the last visible position, which after snapping is the page being shown.
     */
    @OnClick({R.id.iv_delete, R.id.iv_rotate})
    void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_delete:
                selectedPosition = layoutManager.findLastVisibleItemPosition();
                // Guards against -1 when nothing is laid out and against positions beyond the
                // list, so the dialog always has a valid entry to delete.
                if (selectedPosition <= -1 || images.size() <= 0 || selectedPosition >= images.size()) {
                    return;
                }
                showDeleteDialog();
                break;
            case R.id.iv_rotate:
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // The attached children are searched by their bound position tag, so a rotation is
                // applied only when that page's view is actually attached.
                for (int i = 0; i < recyclerView.getChildCount(); i++) {
                    View child = recyclerView.getChildAt(i);
                    int childPosition = (int) child.getTag();
                    if (childPosition == lastVisibleItem) {
                        edited = true;
                        toolbarMenu.setTextColor(getResources().getColor(R.color.black_33));
                        images.get(lastVisibleItem).runRotate();
                        // Rebinding only this item applies the new angle through onBindViewHolder.
                        adapter.notifyItemChanged(lastVisibleItem);
                        break;
                    }
                }
                break;
            default:
        }
    }
}
