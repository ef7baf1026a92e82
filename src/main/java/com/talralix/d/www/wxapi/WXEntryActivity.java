/*
 * Receives WeChat SDK callbacks as an entry activity and hands bundle, intent, response and finish
 * handling to a WxApi delegate taken from ShareService through ServiceLocator. onCreate must run
 * first because it stores that delegate, and the other callbacks use the stored field. Incoming
 * requests are ignored.
 */
package com.talralix.d.www.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import unnamed.ServiceLocator;
import unnamed.ShareService;
import unnamed.WxApi;

/**
 *
 * 微信Activty
 *
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    public WxApi wxEntryDelegate;

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        // Returning false keeps any panel menu from being shown.
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareService shareService = ServiceLocator.getService(ShareService.class);
        wxEntryDelegate = shareService.getWxApi();
        wxEntryDelegate.handleBundle(savedInstanceState, this, this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        wxEntryDelegate.handleIntent(intent, this, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        wxEntryDelegate.handleResponse(baseResp,this);
    }

    @Override
    public void finish() {
        // The delegate is told before the activity itself finishes.
        wxEntryDelegate.finish(this);
        super.finish();
    }
}
