/*
 * Forwards the share SDK's request and response callbacks, plus creation and finishing, to a
 * handler that the service locator's share service creates, passing this activity along on each
 * call.
 */
package com.talralix.d.www.ddshare;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

import com.android.dingtalk.share.ddsharemodule.IDDAPIEventHandler;
import com.android.dingtalk.share.ddsharemodule.message.BaseReq;
import com.android.dingtalk.share.ddsharemodule.message.BaseResp;

import unnamed.DingTalkShareHandler2;
import unnamed.ServiceLocator;
import unnamed.ShareService;

public class DDShareActivity extends Activity implements IDDAPIEventHandler {

    /**
     * Assigned only in onCreate, so finish, onReq and onResp all rely on onCreate having run
     * first.
     */
    public DingTalkShareHandler2 handler;

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        return false;
    }

    @Override
    public void finish() {
        // The handler sees the activity before the platform's own finish runs.
        handler.finish(this);
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A new handler comes from the located share service each time this activity is created.
        handler = ServiceLocator
                .get(ShareService.class)
                .createHandler();
        handler.onCreate(savedInstanceState, this, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        handler.onReq(baseReq, this);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        handler.onResp(baseResp, this);
    }
}
