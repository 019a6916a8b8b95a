/*
 * Fetches address pages through the repository and forwards each result to the view, using itself
 * as the repository callback. Every request's Disposable joins one CompositeDisposable, so
 * onDestroy can cancel them all at once. onDestroy also drops the view and the repository, after
 * which load calls do nothing and late callbacks are ignored.
 */
package com.norrotia.course.usercenter.presenter;

import android.content.Context;

import com.norrotia.course.usercenter.account2.AddressListView;
import com.norrotia.course.usercenter.bean.ResponseUserAddressListBean;
import com.norrotia.course.usercenter.data.AddressListCallback;
import com.norrotia.course.usercenter.data.AddressListRepository;
import com.norrotia.course.usercenter.data.AddressListRepositoryImpl;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class AddressListPresenterImpl implements AddressListPresenter, AddressListCallback {

    private final CompositeDisposable disposables;
    private AddressListView view;
    private AddressListRepository model;
    private Context context;

    public AddressListPresenterImpl(Context context, AddressListView view) {
        this.context = context;
        this.view = view;
        disposables = new CompositeDisposable();
        model = new AddressListRepositoryImpl();
    }

    @Override
    public void loadAddressList(int token) {
        loadAddressPage(token, 0);
    }

    @Override
    public void onDestroy() {
        // clear() disposes the pending requests but leaves the container usable.
        disposables.clear();
        this.view = null;
        this.model = null;
    }

    @Override
    public void loadAddressPage(int token, int page) {
        if (model != null) {
            Disposable disposable =
                    model.loadAddressList(context, token, page, this);
            disposables.add(disposable);
        }
    }

    @Override
    public void onAddressListError(String msg) {
        if (view != null) {
            view.showError(msg);
        }
    }

    @Override
    public void onAddressListLoaded(ResponseUserAddressListBean responseUserAddressListBean, int page) {
        if (view != null) {
            ResponseUserAddressListBean.DataBean listBean = responseUserAddressListBean.getData();
            // A response with no data body counts as a failure, and its message is shown instead.
            if (listBean != null) {
                // The page number that arrives with the callback goes to the view along with the
                // list and the page size.
                view.showAddressList(listBean.getList(), listBean.getPageSize(), page);
            } else {
                view.showError(responseUserAddressListBean.getMessage());
            }
        }
    }
}
