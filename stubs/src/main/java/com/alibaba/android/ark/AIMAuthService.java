// Stands in for the DingTalk IMPaaS AIM SDK (com.alibaba.android.ark), not served: sign-in of one user.
package com.alibaba.android.ark;

public class AIMAuthService {
    private final AIMEngine engine;

    AIMAuthService(AIMEngine engine) {
        this.engine = engine;
    }

    /**
     * This stub only stores the uid locally; the real SDK signs in with its server.
     */
    public void Login(String uid, AIMOperationListener listener) {
        if (engine.appKey == null || engine.appKey.isEmpty()) {
            listener.OnFailure(new AIMError(10, "engine not started"));
        } else if (uid == null || uid.isEmpty()) {
            listener.OnFailure(new AIMError(12, "uid is empty"));
        } else {
            engine.uid = uid;
            listener.OnSuccess();
        }
    }

    public void Logout(AIMOperationListener listener) {
        engine.uid = null;
        listener.OnSuccess();
    }

    public String GetUid() {
        return engine.uid;
    }
}
