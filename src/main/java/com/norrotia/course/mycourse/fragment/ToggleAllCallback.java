/*
 * Confirm-button callback for the mobile-data dialog that flips download-all on its
 * DownloadingFragment.
 */
package com.norrotia.course.mycourse.fragment;

import com.norrotia.base.widget.customview.AlertFragmentDialog;

class ToggleAllCallback implements AlertFragmentDialog.RightClickCallBack {
    final DownloadingFragment fragment;

    ToggleAllCallback(DownloadingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void dialogRightBtnClick() {
        fragment.toggleDownloadAll();
    }
}
