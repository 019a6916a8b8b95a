/*
 * Drives the address editing screen. Each action method starts a repository request with this
 * object as the callback and keeps the returned Disposable. Each callback then forwards the
 * response data or the error text to the view. onDestroy can set both the view and the repository
 * to null, so every call and callback checks them first. Once the presenter is destroyed, no new
 * requests start and pending ones are disposed. Success callbacks first call showAddressInfo() and
 * then pass the response data to a more specific view method.
 */
package com.norrotia.course.usercenter.presenter;

import android.content.Context;

import com.norrotia.course.usercenter.account2.AddressView;
import com.norrotia.course.usercenter.bean.ResponseUserAddressBean;
import com.norrotia.course.usercenter.bean.ResponseUserAddressDeleteBean;
import com.norrotia.course.usercenter.bean.ResponseUserAddressInsertBean;
import com.norrotia.course.usercenter.bean.ResponseUserAddressUpdateBean;
import com.norrotia.course.usercenter.data.AddressCallback;
import com.norrotia.course.usercenter.data.AddressRepository;
import com.norrotia.course.usercenter.data.AddressRepositoryImpl;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Map;

/**
 * Description : 地址编辑页面
 */
public class AddressPresenterImpl implements AddressPresenter, AddressCallback {

    /**
     * Holds every request this presenter starts, so onDestroy can dispose them together.
     */
    private final CompositeDisposable disposables;
    private AddressView view;
    private AddressRepository model;
    private Context context;
    public AddressPresenterImpl(Context context, AddressView view) {
        this.context = context;
        this.view = view;
        disposables = new CompositeDisposable();
        model = new AddressRepositoryImpl();
    }

    @Override
    public void deleteAddress(int id) {
        // The view is told to hide its loading state before the delete request starts; update and
        // add follow the same order.
        if (view != null) {
            view.hideLoading();
        }
        if (model != null) {
            Disposable observerDisposable = model.deleteAddress(context, id, this);
            disposables.add(observerDisposable);
        }
    }

    @Override
    public void updateAddress(Map<String, Object> map) {
        if (view != null) {
            view.hideLoading();
        }
        if (model != null) {
            Disposable observerDisposable = model.updateAddress(context, map, this);
            disposables.add(observerDisposable);
        }
    }

    @Override
    public void onAddressDetailLoaded(ResponseUserAddressBean userAddressBean) {
        if (view != null) {
            view.showAddressInfo();
            // The response data goes to showAddressLabels as it arrives, so a null body is passed
            // through unchanged.
            view.showAddressLabels(userAddressBean.getData());
        }
    }

    @Override
    public void onDestroy() {
        // The view is notified before it is detached; clear() then disposes all pending requests
        // while keeping the container usable.
        if (view != null) {
            view.showAddressInfo();
        }
        disposables.clear();
        view = null;
        model = null;
    }

    /**
     * Load, write and delete errors all end in the same showAddressInfo(String) call, so the view
     * cannot tell them apart by method.
     */
    @Override
    public void onAddressLoadError(String msg) {
        if (view != null) {
            view.showAddressInfo(msg);
        }
    }

    @Override
    public void onAddressWriteError(String msg) {
        if (view != null) {
            view.showAddressInfo(msg);
        }
    }

    @Override
    public void onAddressDeleteError(String msg) {
        if (view != null) {
            view.showAddressInfo(msg);
        }
    }

    @Override
    public void onAddressDeleted(ResponseUserAddressDeleteBean responseUserAddressDeleteBean) {
        if (view != null) {
            view.showAddressInfo();
            view.showErrorMessage(responseUserAddressDeleteBean.getData());
        }
    }

    @Override
    public void onDefaultAddressLoaded(ResponseUserAddressBean userAddressBean) {
        if (view != null) {
            view.showAddressInfo();
            view.showLabelList(userAddressBean.getData());
        }
    }

    @Override
    public void addAddress(Map<String, Object> map) {
        if (view != null) {
            view.hideLoading();
        }
        if (model != null) {
            Disposable observerDisposable = model.insertAddress(context, map, this);
            disposables.add(observerDisposable);
        }
    }

    @Override
    public void setDefaultAddress(String token) {
        if (model != null) {
            Disposable observerDisposable = model.loadAddressDetail(context, token, this);
            disposables.add(observerDisposable);
        }
    }

    @Override
    public void onAddressUpdated(ResponseUserAddressUpdateBean responseUserAddressUpdateBean) {
        if (view != null) {
            view.showAddressInfo();
            view.showAddressError(responseUserAddressUpdateBean.getData());
        }
    }

    @Override
    public void onAddressInserted(ResponseUserAddressInsertBean responseUserAddressInsertBean) {
        if (view != null) {
            view.showAddressInfo();
            view.showInsertResult(responseUserAddressInsertBean.getData());
        }
    }

    @Override
    public void loadAddresses() {
        // Requests the default address from the repository with no search term.
        if (model != null) {
            Disposable observerDisposable = model.loadDefaultAddress(context, this);
            disposables.add(observerDisposable);
        }
    }

    @Override
    public void searchAddresses(String token) {
        // Looks up addresses by the given token; like setDefaultAddress, it does not change the
        // view's loading state before the request.
        if (model != null) {
            Disposable observerDisposable = model.loadAddress(context, token, this);
            disposables.add(observerDisposable);
        }
    }

    @Override
    public void onAddressLoaded(ResponseUserAddressBean userAddressBean) {
        if (view != null) {
            view.showAddressInfo();
            view.showCustomLabels(userAddressBean.getData());
        }
    }
}
