/*
 * Collects camera settings through chained setters and turns them into a new c_2 in a(). Most
 * setters ignore null and keep the current value, with two exceptions. The lens-facing setter maps
 * null to FRONT, and the state listener setter stores null as given. Options and the tracker are
 * passed to static methods at once rather than kept.
 */
package com.tencent.cloud.huiyansdkface.a;

import android.content.Context;

import com.tencent.cloud.huiyansdkface.a.a.a.a;
import com.tencent.cloud.huiyansdkface.a.a.b.b;
import com.tencent.cloud.huiyansdkface.a.a.b.f;
import com.tencent.cloud.huiyansdkface.a.a.e;
import com.tencent.cloud.huiyansdkface.a.a.g;
import com.tencent.cloud.huiyansdkface.a.c.c;
import com.tencent.cloud.huiyansdkface.a.e.d;

import java.util.ArrayList;
import java.util.List;

public class d_2 {
    private com.tencent.cloud.huiyansdkface.a.g.b config;

    private Context context;

    private com.tencent.cloud.huiyansdkface.a.c.b environment = c.a();

    /**
     * Has no setter here, so a() always passes false.
     */
    private boolean c_40 = false;

    private com.tencent.cloud.huiyansdkface.a.a.a.c d = com.tencent.cloud.huiyansdkface.a.a.a.c.CROP_CENTER;
    /**
     * Defaults to BACK when the lens-facing setter is never called, yet passing null to that
     * setter gives FRONT.
     */
    private a e = a.BACK;
    /**
     * These have no setter here, so they reach the build as null.
     */
    private b_2 o;
    private d g = null;
    private com.tencent.cloud.huiyansdkface.a.a.f q;
    private g<com.tencent.cloud.huiyansdkface.a.a.a.d> j = f.a();
    /**
     * This and the next field have no setters, so they keep their f.a() defaults.
     */
    private g<com.tencent.cloud.huiyansdkface.a.a.a.d> k = f.a();
    private g<com.tencent.cloud.huiyansdkface.a.a.a.d> l = f.a();
    private g<String> h = b.a(b.d(), b.b(), b.c(), b.a());
    private g<String> i = b.a(com.tencent.cloud.huiyansdkface.a.a.b.c.c(), com.tencent.cloud.huiyansdkface.a.a.b.c.b(),
            com.tencent.cloud.huiyansdkface.a.a.b.c.a());
    /**
     * No setter changes this, so the default of -1 fails the 0..1 check in a() and parameters.a is
     * skipped.
     */
    private float n = -1;
    /**
     * Stays null unless c() receives a non-null value, and is then passed to the parameters as is.
     */
    private g<com.tencent.cloud.huiyansdkface.a.a.a.b> m;
    private List<e> p = new ArrayList<>();

    public d_2 a(com.tencent.cloud.huiyansdkface.a.c.b environment) {
        if (environment != null) this.environment = environment;
        return this;
    }

    public d_2(Context context) {
        this.context = context;
    }


    // a null facing falls back to the front camera
    public d_2 a(a lensFacing) {
        this.e = lensFacing == null ? a.FRONT : lensFacing;
        return this;
    }

    public d_2 a(com.tencent.cloud.huiyansdkface.a.a.a.c cropMode) {
        if (cropMode != null) this.d = cropMode;
        return this;
    }

    public d_2 a(e changeAction) {
        // contains relies on equals, so an action equal to one already added is skipped, while
        // insertion order is kept.
        if (changeAction != null && !p.contains(changeAction)) p.add(changeAction);
        return this;
    }

    public d_2 a(g<String> demands) {
        if (demands != null) this.i = demands;
        return this;
    }

    public d_2 a(com.tencent.cloud.huiyansdkface.a.b.a options) {
        if (options != null) {
            com.tencent.cloud.huiyansdkface.a.b.b.a(options);
        }
        return this;
    }

    public d_2 a(com.tencent.cloud.huiyansdkface.a.d.a.c tracker) {
        if (tracker != null) {
            com.tencent.cloud.huiyansdkface.a.d.a.a(tracker);
        }
        return this;
    }

    public d_2 a(d stateListener) {
        this.g = stateListener;
        return this;
    }

    public d_2 a(com.tencent.cloud.huiyansdkface.a.g.b config) {
        if (config != null) this.config = config;
        return this;
    }

    public d_2 b(g<com.tencent.cloud.huiyansdkface.a.a.a.d> previewSizes) {
        if (previewSizes != null) this.j = previewSizes;
        return this;
    }

    public d_2 c(g<com.tencent.cloud.huiyansdkface.a.a.a.b> frameSpec) {
        if (frameSpec != null) this.m = frameSpec;
        return this;
    }

    public c_2 a() {


        com.tencent.cloud.huiyansdkface.a.d.a.a("WeCamera", "wecamera version:" + "v1.0.51");

        // Each build creates a fresh parameters object from the builder's current fields.
        com.tencent.cloud.huiyansdkface.a.a.c_2 parameters = new com.tencent.cloud.huiyansdkface.a.a.c_2()
                .a(j)
                .b(k)
                .c(l)
                .d(h)
                .e(i)
                .f(m)
                .a(p)
                .a(q);

        // only values between 0 and 1 are passed on
        if (n >= 0 && n <= 1) {
            parameters.a(n);
        }

        return new c_2(context, environment, config, e, parameters, this.d, o, g, c_40);
    }
}
