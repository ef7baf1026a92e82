/*
 * Receives WeChat SDK callbacks and forwards bundle, intent, response and finish handling to the
 * WxApiFacade singleton, which is fetched on each call instead of being stored. Incoming requests
 * are ignored.
 */
package com.talralix.d.www.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import unnamed.WxApiFacade;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        // Returning false suppresses the options panel.
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WxApiFacade.getInstance().handleBundle(savedInstanceState, this, this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        WxApiFacade.getInstance().handleIntent(intent, this, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        WxApiFacade.getInstance().handleResponse(baseResp,this);
    }

    @Override
    public void finish() {
        // Notifies the facade before the activity's own finish runs.
        WxApiFacade.getInstance().finish(this);
        super.finish();
    }
}
