package com.allario.pad;

import android.content.res.AssetManager;
import android.os.Process;

import com.allario.frame.app.EryicheApplication;
import com.allario.pad.bean.UserInfo;
import com.allario.pad.data.DatabaseManager;
import com.allario.pad.util.UserPrefs;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mmkv.MMKV;
import com.tencent.tauth.Tencent;

import java.util.UUID;

import app.download.net.UrlHelper;

/**
 * The app: on top of the frame's start it opens MMKV and XpcApp.db, points the server host
 * setting at R.string.server_host, registers WeChat and, once privacy was accepted on an earlier
 * run, creates the QQ instance. Holds the signed-in user of this run.
 */
public class XpcApplication extends EryicheApplication {

    public final String appIdWx = "YOUR_WEIXIN_APP_ID";
    /**
     * The WeChat app secret, AES-encrypted with appIdWx as key; it stays encrypted here.
     */
    public final String appSecretWx = "085e79b00c7769ba27921850ed5c3cd1bd48f7ea0167857b9c573651dbdd966030f0fb14b01e6d5587c4ea2d2c66165e";
    public IWXAPI weixinApi;

    private MMKV mmkv;
    private Tencent tencent;
    private UserInfo userInfo;
    private String sessionId;

    public static XpcApplication getInstance() {
        return (XpcApplication) instance;
    }

    @Override
    public void onCreate() {
        MMKV.initialize(this);
        mmkv = MMKV.defaultMMKV();
        sessionId = UUID.randomUUID().toString();
        UrlHelper.setDefaultHost(getString(R.string.server_host));
        super.onCreate();
        DatabaseManager.getInstance().initDatabase(this);
    }

    @Override
    protected void initPlugins() {
        weixinApi = WXAPIFactory.createWXAPI(this, appIdWx, true);
        weixinApi.registerApp(appIdWx);
        if (!UserPrefs.isNeedPrivacy()) {
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext(), "com.allario.pad.fileprovider");
        }
    }

    public MMKV getMmkv() {
        return mmkv;
    }

    public AssetManager getAssetManager() {
        return getAssets();
    }

    public String getSessionId() {
        return sessionId;
    }

    public Tencent getTencent() {
        return tencent;
    }

    public void setTencent(Tencent tencent) {
        this.tencent = tencent;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void resetUserInfo() {
        userInfo = null;
    }

    /**
     * The signed-in account; null before login.
     */
    public String getUsername() {
        return userInfo == null ? null : userInfo.getUsername();
    }

    public void exitApp() {
        finishAllActivities();
        Process.killProcess(Process.myPid());
    }
}
