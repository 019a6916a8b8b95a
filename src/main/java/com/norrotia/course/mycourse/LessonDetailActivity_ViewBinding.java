/*
 * Connects LessonDetailActivity to its layout: the constructor looks up each required view under a
 * root view, casts it to the field type and stores it on the activity. For eight views it also
 * installs debounced click listeners that call back into the activity. Those eight views are kept
 * in this object so unbind can detach their listeners. unbind releases every field on the activity
 * and every listener, and may run only once per binding.
 */
package com.norrotia.course.mycourse;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.norrotia.base.widget.customview.CircleProgressBar;
import com.norrotia.base.widget.customview.TextViewBgAlpha;
import com.norrotia.base.widget.customview.VerticalScrollView;
import com.norrotia.base.widget.customview.loadview.LoadingLayout;
import com.norrotia.libpro.R;

/**
 * Implements Unbinder so the owner can release views and listeners when the activity is torn down.
 */
public class LessonDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value marks the binding as cleared.
   */
  private LessonDetailActivity target;

  /**
   * This and the next seven fields are views with listeners, kept only so unbind can remove those
   * listeners; each is set once in the constructor.
   */
  private View viewReplay;

  private View viewDownloadReady;

  private View viewDownloading;

  private View viewZiLiaoContent;

  private View viewKeCheng;

  private View viewExam;

  private View viewXianShang;

  private View viewXianXia;

  @UiThread
  public LessonDetailActivity_ViewBinding(LessonDetailActivity target) {
    // Searches the whole window by using its decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LessonDetailActivity_ViewBinding(final LessonDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: looked up once, cast for the field, stored for unbind and
    // given a listener.
    View view;
    // Bare R here is the imported com.norrotia.libpro.R. The other ids are resolved through
    // com.norrotia.course.R, so moving a layout id between the two modules requires changing the
    // qualifier.
    target.mCurLoadingLay = Utils.findRequiredViewAsType(source, R.id.common_loading, "field 'mCurLoadingLay'", LoadingLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarLine = Utils.findRequiredView(source, R.id.toolbar_line, "field 'toolbarLine'");
    target.scrollView = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.scrollView, "field 'scrollView'", VerticalScrollView.class);
    // findRequiredView throws when the id is absent from the layout; the quoted text names the
    // field and method for that error message.
    view = Utils.findRequiredView(source, com.norrotia.course.R.id.tv_replay, "field 'tvReplay' and method 'clickButton'");
    target.tvReplay = Utils.castView(view, com.norrotia.course.R.id.tv_replay, "field 'tvReplay'", TextViewBgAlpha.class);
    viewReplay = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls clickButton once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickButton(p0);
      }
    });
    target.ivClassRunning = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.iv_class_running, "field 'ivClassRunning'", SVGAImageView.class);
    target.tvStatusHint = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_status_hint, "field 'tvStatusHint'", TextView.class);
    view = Utils.findRequiredView(source, com.norrotia.course.R.id.iv_download_ready, "field 'mDownloadUnReady' and method 'clickEvent'");
    target.mDownloadUnReady = Utils.castView(view, com.norrotia.course.R.id.iv_download_ready, "field 'mDownloadUnReady'", ImageView.class);
    viewDownloadReady = view;
    // Both download views route to clickEvent, so the activity has to tell them apart by the view
    // it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, com.norrotia.course.R.id.rl_downloading, "field 'mDownloadingLayout' and method 'clickEvent'");
    target.mDownloadingLayout = Utils.castView(view, com.norrotia.course.R.id.rl_downloading, "field 'mDownloadingLayout'", RelativeLayout.class);
    viewDownloading = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    target.mCircleProgressBar = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.circleProgressBar, "field 'mCircleProgressBar'", CircleProgressBar.class);
    target.mDownloadStateImage = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.iv_state, "field 'mDownloadStateImage'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_title, "field 'tv_title'", TextView.class);
    // Ids and fields differ in name here: tv_course_time fills tvCourseIntro, and the two teacher
    // ids fill the teacher and tutor name fields.
    target.tvCourseIntro = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_course_time, "field 'tvCourseIntro'", TextView.class);
    target.tvTeacherName = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_teacher_one, "field 'tvTeacherName'", TextView.class);
    target.tvTutorName = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_teacher_two, "field 'tvTutorName'", TextView.class);
    target.tvEnterClassFlag = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_enter_class_flag, "field 'tvEnterClassFlag'", TextView.class);
    target.ll_initDownload = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.ll_initDownload, "field 'll_initDownload'", LinearLayout.class);
    target.tv_downloaded = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_downloaded, "field 'tv_downloaded'", TextView.class);
    target.rlZiLiaoLayout = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.lesson_ziliao_layout, "field 'rlZiLiaoLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, com.norrotia.course.R.id.lesson_ziliao_content_layout, "field 'rlZiLiaoContentLayout' and method 'clickEvent'");
    target.rlZiLiaoContentLayout = Utils.castView(view, com.norrotia.course.R.id.lesson_ziliao_content_layout, "field 'rlZiLiaoContentLayout'", RelativeLayout.class);
    viewZiLiaoContent = view;
    // The quoted text names clickEvent, but clicks here and on the next four layouts go to
    // no-argument goto methods; that text only appears in the missing-view error.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoLessonMaterial();
      }
    });
    target.tvZiLiaoContentTitle = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_content_title, "field 'tvZiLiaoContentTitle'", TextView.class);
    target.rlXueXiLayout = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.lesson_xuexi_layout, "field 'rlXueXiLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, com.norrotia.course.R.id.lesson_kecheng_layout, "field 'rlXueXiKeChengLayout' and method 'clickEvent'");
    target.rlXueXiKeChengLayout = Utils.castView(view, com.norrotia.course.R.id.lesson_kecheng_layout, "field 'rlXueXiKeChengLayout'", RelativeLayout.class);
    viewKeCheng = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoCourseReport();
      }
    });
    target.tvKeChengReportResult = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_kecheng_result, "field 'tvKeChengReportResult'", TextView.class);
    view = Utils.findRequiredView(source, com.norrotia.course.R.id.lesson_exam_layout, "field 'rlXueXiExamLayout' and method 'clickEvent'");
    target.rlXueXiExamLayout = Utils.castView(view, com.norrotia.course.R.id.lesson_exam_layout, "field 'rlXueXiExamLayout'", RelativeLayout.class);
    viewExam = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoExamReport();
      }
    });
    target.tvExamResult = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_exam_result, "field 'tvExamResult'", TextView.class);
    target.rlZuoYeLayout = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.lesson_zuoye_layout, "field 'rlZuoYeLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, com.norrotia.course.R.id.lesson_xianshag_layout, "field 'rlXianShangLayout' and method 'clickEvent'");
    target.rlXianShangLayout = Utils.castView(view, com.norrotia.course.R.id.lesson_xianshag_layout, "field 'rlXianShangLayout'", RelativeLayout.class);
    viewXianShang = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoOnlineWork();
      }
    });
    target.tvXianShangResult = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_xianshang_result, "field 'tvXianShangResult'", TextView.class);
    view = Utils.findRequiredView(source, com.norrotia.course.R.id.lesson_xianxia_layout, "field 'rlXianXiaLayout' and method 'clickEvent'");
    target.rlXianXiaLayout = Utils.castView(view, com.norrotia.course.R.id.lesson_xianxia_layout, "field 'rlXianXiaLayout'", RelativeLayout.class);
    viewXianXia = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoOfflineWork();
      }
    });
    target.tvXiaXiaResult = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_xianxia_result, "field 'tvXiaXiaResult'", TextView.class);
    target.tvKechengTitle = Utils.findRequiredViewAsType(source, com.norrotia.course.R.id.tv_kecheng_title, "field 'tvKechengTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LessonDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the guard above trips on any later call.
    this.target = null;

    // Nulling the activity's fields lets the view tree be released while the activity object lives
    // on.
    target.mCurLoadingLay = null;
    target.toolbar = null;
    target.toolbarTitle = null;
    target.toolbarLine = null;
    target.scrollView = null;
    target.tvReplay = null;
    target.ivClassRunning = null;
    target.tvStatusHint = null;
    target.mDownloadUnReady = null;
    target.mDownloadingLayout = null;
    target.mCircleProgressBar = null;
    target.mDownloadStateImage = null;
    target.tv_title = null;
    target.tvCourseIntro = null;
    target.tvTeacherName = null;
    target.tvTutorName = null;
    target.tvEnterClassFlag = null;
    target.ll_initDownload = null;
    target.tv_downloaded = null;
    target.rlZiLiaoLayout = null;
    target.rlZiLiaoContentLayout = null;
    target.tvZiLiaoContentTitle = null;
    target.rlXueXiLayout = null;
    target.rlXueXiKeChengLayout = null;
    target.tvKeChengReportResult = null;
    target.rlXueXiExamLayout = null;
    target.tvExamResult = null;
    target.rlZuoYeLayout = null;
    target.rlXianShangLayout = null;
    target.tvXianShangResult = null;
    target.rlXianXiaLayout = null;
    target.tvXiaXiaResult = null;
    target.tvKechengTitle = null;

    // Each anonymous listener captures the activity, so removing it stops the views from
    // referencing it; the kept view fields are then dropped too.
    viewReplay.setOnClickListener(null);
    viewReplay = null;
    viewDownloadReady.setOnClickListener(null);
    viewDownloadReady = null;
    viewDownloading.setOnClickListener(null);
    viewDownloading = null;
    viewZiLiaoContent.setOnClickListener(null);
    viewZiLiaoContent = null;
    viewKeCheng.setOnClickListener(null);
    viewKeCheng = null;
    viewExam.setOnClickListener(null);
    viewExam = null;
    viewXianShang.setOnClickListener(null);
    viewXianShang = null;
    viewXianXia.setOnClickListener(null);
    viewXianXia = null;
  }
}
