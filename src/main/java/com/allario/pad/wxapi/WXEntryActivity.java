package com.allario.pad.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.allario.pad.XpcApplication;
import com.allario.pad.bean.QQWeixinReturnBean;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * The screen WeChat returns to after a sign-in request: it posts the result (error code and
 * authorisation code) to EventBus, where the login and register screens wait for it, and closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An intent that is not WeChat's reply leaves nothing to do here.
        if (!XpcApplication.getInstance().weixinApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        XpcApplication.getInstance().weixinApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            QQWeixinReturnBean result = new QQWeixinReturnBean();
            result.setErrCode(resp.errCode);
            result.setErrStr(resp.errStr);
            result.setCode(((SendAuth.Resp) resp).code);
            EventBus.getDefault().post(result);
        }
        finish();
    }
}
