/*
 * Handles the socket reply to a basic-info request for a PK that is already running. It parses the
 * reply into a Data wrapper, then on the main thread restarts the PK view's timer from the begin
 * time and, when each side has more than one player, labels the two sides with group names.
 */
package com.cyvozo.pellemex.mini;

import com.google.gson.reflect.TypeToken;
import com.cyvozo.pellemex.mini.bean.CurrentActivity;
import com.cyvozo.pellemex.mini.bean.Data;
import com.cyvozo.pellemex.mini.bean.PkBasicInfoBean;
import com.cyvozo.pellemex.mini.presenter.SocketCallback2;
import com.norrotia.base.utils.JsonUtils;
import com.norrotia.base.utils.MainThreadUtils2;

class PkBasicInfoCallback extends SocketCallback2 {
  final VideoPkController controller;
  final CurrentActivity.PkState pkState;

  PkBasicInfoCallback(
      VideoPkController controller,
      CurrentActivity.PkState pkState) {
    this.controller = controller;
    this.pkState = pkState;
  }

  @Override
  public void onMessage(String s) {
    Data<PkBasicInfoBean> pkBasicInfoBeanData =
        JsonUtils.fromJsonWithType(s, new TypeToken<Data<PkBasicInfoBean>>() {});

    // A reply that fails to parse or carries no data is dropped, so the view keeps its current
    // timer and titles.
    if (pkBasicInfoBeanData == null || pkBasicInfoBeanData.getData() == null) {
      return;
    }
    MainThreadUtils2.runOnMainThread(
        () -> {
          PkBasicInfoBean pkBasicInfoBean = pkBasicInfoBeanData.getData();
          controller
              .videoPkView
              .startTimer(pkBasicInfoBean.getBeginTime());
          // The setter depends on whether the local user takes part: participants get
          // setGroupNames and viewers get setCzTitles.
          if (pkState.vsCount > 1) {
            if (controller.inPk) {
              controller.videoPkView.setGroupNames(
                  pkBasicInfoBean.leftGroupName,
                  pkBasicInfoBean.rightGroupName);
            } else {
              controller.videoPkView.setCzTitles(
                  pkBasicInfoBean.leftGroupName,
                  pkBasicInfoBean.rightGroupName);
            }
          }
        });
  }
}
