/*
 * Lists cloud-disk files of two kinds, class notes and course materials. Both requests report
 * through the same CloudDiskObserver, so both kinds reach showCloudDisk and fall back to
 * showEmpty. The Disposable of each request goes back to the caller.
 */
package com.norrotia.course.mycourse.presenter;

import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.base.mvpbase.BasePresenter2;
import com.norrotia.course.apiservice.CourseApi;
import com.norrotia.course.mycourse.bean.response.ResCloudDisBean;
import com.norrotia.course.mycourse.view.CloudDiskView;

import io.reactivex.disposables.Disposable;

/**
 * 课堂笔记 / 课程资料列表。失败时页面显示错误状态。
 */
public class NoteCloudDisPresenter extends BasePresenter2<CloudDiskView> {

    /**
     * Notes are looked up by product and by content directory.
     */
    public Disposable loadNoteFiles(String prodId, String contentDirId) {
        return CourseApi.queryClassNotes(prodId, contentDirId, new CloudDiskObserver());
    }

    /**
     * Materials also need the current directory and the class id.
     */
    public Disposable loadMaterialFiles(String prodId, String currDirId, int classId) {
        return CourseApi.queryCloudDiscs(prodId, currDirId, classId, new CloudDiskObserver());
    }

    /**
     * An inner class, so it reads the presenter's current view at callback time. A new instance is
     * made for each request.
     */
    private class CloudDiskObserver extends ApiObserver<ResCloudDisBean> {
        @Override
        public void doNext(ResCloudDisBean bean) {
            if (getView() != null) {
                getView().showCloudDisk(bean);
            }
        }

        @Override
        public void doError(Throwable e) {
            if (getView() != null) {
                getView().showEmpty();
            }
        }
    }
}
