/*
 * Connects the task-center screen to TaskApiImpl. Each load or bind method starts the matching
 * TaskApi request, passing the Context and this presenter as the TaskCallback, and keeps the
 * returned Disposable in one CompositeDisposable. Results come back through the TaskCallback
 * methods, which forward each bean or message to the matching TaskView method only while a view is
 * attached. onDestroy must be the last call: it disposes pending requests and nulls both view and
 * api, so any load method called afterwards does nothing and any callback is dropped.
 */
package com.norrotia.course.taskcenter.presenter;

import android.content.Context;

import com.norrotia.course.taskcenter.bean.BindWxPublicNumberBean;
import com.norrotia.course.taskcenter.bean.ResponseInfoTasksBean;
import com.norrotia.course.taskcenter.bean.ResponseSimpleTaskBean;
import com.norrotia.course.taskcenter.bean.ResponseTaskSignInfoBean;
import com.norrotia.course.taskcenter.bean.ResponseUserSignBean;
import com.norrotia.course.taskcenter.model.TaskApi;
import com.norrotia.course.taskcenter.model.TaskApiImpl;
import com.norrotia.course.taskcenter.model.TaskCallback;
import com.norrotia.course.taskcenter.view.TaskView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class TaskPresenter implements TaskCenterPresenter, TaskCallback {

    /**
     * Collects the Disposable of every request started here so onDestroy can cancel them all in
     * one call.
     */
    private final CompositeDisposable disposables;//订阅者销毁管理者
    private Context context;
    private com.norrotia.course.taskcenter.view.TaskView view;//视图层交互
    private TaskApi api;//模型层接口

    public TaskPresenter(Context context, com.norrotia.course.taskcenter.view.TaskView view) {
        this.context = context;
        this.view = view;
        disposables = new CompositeDisposable();
        api = new TaskApiImpl();
    }

    /**
     * loadData fetches only the sign-in info; the other task data need their own load calls. The
     * api check turns calls made after onDestroy into no-ops.
     */
    @Override
    public void loadData() {
        if (api != null) {
            Disposable disposable = api.loadTaskSignInfo(context, this);
            // Registering the Disposable is what lets onDestroy cancel this request while it is
            // still running.
            disposables.add(disposable);
        }
    }

    @Override
    public void loadSimpleTaskMax() {
        if (api != null) {
            Disposable disposable = api.loadSimpleTaskMax(context, this);
            disposables.add(disposable);
        }
    }

    @Override
    public void loadTaskInfoList() {
        if (api != null) {
            Disposable disposable = api.loadTaskInfoList(context, this);
            disposables.add(disposable);
        }
    }

    @Override
    public void loadSimpleTaskStatus() {
        if (api != null) {
            Disposable disposable = api.loadSimpleTaskStatus(context, this);
            disposables.add(disposable);
        }
    }

    @Override
    public void bindWxPublicNumber() {
        if (api != null) {
            Disposable disposable = api.bindWxPublicNumber(context, this);
            disposables.add(disposable);
        }
    }

    @Override
    public void loadSimpleTaskPolicy() {
        if (api != null) {
            Disposable disposable = api.loadSimpleTaskPolicy(context, this);
            disposables.add(disposable);
        }
    }

    @Override
    public void loadSimpleTaskShow() {
        if (api != null) {
            Disposable disposable = api.loadSimpleTaskShow(context, this);
            disposables.add(disposable);
        }
    }

    @Override
    public void loadUserSign() {
        if (api != null) {
            Disposable disposable = api.loadUserSign(context, this);
            disposables.add(disposable);
        }
    }

    @Override
    public void onDestroy() {
        // Dispose first so pending requests are cancelled; nulling view then also guards any
        // callback that still arrives.
        disposables.dispose();
        view = null;
        // With api null, every load method skips its request, so nothing new is added to the
        // disposed container.
        api = null;
    }

    /**
     * Each callback below checks view first because it can fire after onDestroy has cleared it;
     * with a null view the result is simply dropped.
     */
    @Override
    public void onTaskFailure(String errorMsg) {
        if (view != null) {
            view.showFailure(errorMsg);
        }
    }

    /**
     * The status text is passed unchanged to the view's progress display.
     */
    @Override
    public void onTaskProgress(String status) {
        if (view != null) {
            view.showProgress(status);
        }
    }

    @Override
    public void onBindWxPublicNumber(BindWxPublicNumberBean bean) {
        if (view != null) {
            view.showWxBinding(bean);
        }
    }

    @Override
    public void onTaskSignInfo(ResponseTaskSignInfoBean signInfoBean) {
        if (view != null) {
            view.showSignInfo(signInfoBean);
        }
    }

    @Override
    public void onTaskInfoList(ResponseInfoTasksBean InfoTasksBean) {
        if (view != null) {
            view.showTaskList(InfoTasksBean);
        }
    }

    @Override
    public void onSimpleTask(ResponseSimpleTaskBean SimpleTaskBean) {
        if (view != null) {
            view.showSimpleTask(SimpleTaskBean);
        }
    }

    @Override
    public void onUserSign(ResponseUserSignBean userSignBean) {
        if (view != null) {
            view.showUserSign(userSignBean);
        }
    }

    /**
     * Sign-in errors go to showMessage, kept apart from general task errors, which go to showError
     * below.
     */
    @Override
    public void onTaskSignError(String message) {
        if (view != null) {
            view.showMessage(message);
        }
    }

    @Override
    public void onTaskError(String errorMsg) {
        if (view != null) {
            view.showError(errorMsg);
        }
    }
}
