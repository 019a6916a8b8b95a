package com.norrotia.course.usercenter.presenter;

import java.util.Map;

/**
 *
 * 地址管理页面
 */
public interface AddressPresenter {

    void loadAddresses();

    /**
     * 查找地址
     * @param token
     */
    void searchAddresses(String token);

    /**
     * 添加地址的api
     * @param map
     */
    void addAddress(Map<String, Object> map);

    /**
     * 更新一个地址信息
     * @param map
     */
    void updateAddress(Map<String, Object> map);
    /**
     * 删除某个地址
     * @param id
     */
    void deleteAddress(int id);

    /**
     * 设置默认的地址
     */
    void setDefaultAddress(String id);

    /**
     * Ends the presenter's work; the implementation clears its view and repository here.
     */
    void onDestroy();
}
