/*
 * Screen callbacks the presenter calls: loaded offline homework, errors with a type code, and
 * image URLs.
 */
package com.norrotia.course.homework.submit.view;

import com.norrotia.course.homework.submit.bean.responose.OfflineWorkResponse;

public interface OfflineWorkView {

    void showError(String msg, int type);

    void showOfflineWork(OfflineWorkResponse response);

    void showUrls(String... urls);
}
