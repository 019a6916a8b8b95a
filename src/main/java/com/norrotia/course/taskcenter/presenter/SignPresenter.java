/*
 * Presenter for the daily sign-in task that builds its own TaskMarkerImpl model and an RxJava
 * CompositeDisposable when constructed. onDestroy disposes that container and drops the view and
 * model references, so the presenter cannot be reused afterwards.
 */
package com.norrotia.course.taskcenter.presenter;

import android.content.Context;

import com.norrotia.course.taskcenter.bean.ResponseTaskSignInfoBean;
import com.norrotia.course.taskcenter.model.TaskMarker;
import com.norrotia.course.taskcenter.model.TaskMarkerImpl;
import com.norrotia.course.taskcenter.view.MessageView;

/**
 * 每日签到任务
 */
public class SignPresenter implements Presenter, com.norrotia.course.taskcenter.model.SignView {

    private final io.reactivex.disposables.CompositeDisposable disposables;//订阅者销毁管理者
    private Context context;
    private MessageView view;//视图层交互
    private TaskMarker model;//模型层接口

    public SignPresenter(Context context, MessageView view) {
        this.context = context;
        this.view = view;
        disposables = new io.reactivex.disposables.CompositeDisposable();
        model = new TaskMarkerImpl();
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onDestroy() {
        // Disposing a CompositeDisposable also disposes any Disposable added to it later, so no
        // subscription can be kept alive past this point.
        disposables.dispose();
        // Clearing these fields lets the page's view be collected even if this presenter object is
        // still referenced somewhere.
        view = null;
        model = null;
    }

    @Override
    public void onTaskSignInfo(ResponseTaskSignInfoBean signInfoBean) {

    }

    @Override
    public void onTaskSignError(String errorMsg) {

    }
}
