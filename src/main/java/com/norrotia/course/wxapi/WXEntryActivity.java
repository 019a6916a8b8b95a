package com.norrotia.course.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.norrotia.base.managers.EventBusHelper;
import com.norrotia.base.utils.SharedPrefsUtils;
import com.norrotia.course.application.PelleMexApplication;
import com.norrotia.course.login.l.MutableTokenHolder;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat's answer to the app's auth requests, which the SDK delivers to the app package's
 * wxapi.WXEntryActivity. A granted answer leaves its code under "wxCode" and posts the last part of
 * the request's state ("2" password login, "3" code login), which the screen that asked waits for;
 * a refused or cancelled one posts nothing.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PelleMexApplication.wxApi.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            SendAuth.Resp auth = (SendAuth.Resp) resp;
            SharedPrefsUtils.applyString(this, "wxCode", auth.code);
            String state = auth.state == null ? "" : auth.state;
            EventBusHelper.postEvent(new MutableTokenHolder(state.substring(state.lastIndexOf('_') + 1)));
        }
    }
}
