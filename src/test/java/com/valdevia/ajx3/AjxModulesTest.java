package com.valdevia.ajx3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.autonavi.jni.ajx3.platform.ackor.AjxFileInfo;
import com.autonavi.minimap.ajx3.Ajx;
import com.autonavi.minimap.ajx3.context.AjxContext;
import com.autonavi.minimap.ajx3.sdk.AjxDelegate;
import com.autonavi.minimap.ajx3.sdk.IAjxDelegateListener;
import com.valdevia.ajx3.modules.ModuleIntelligent;
import com.valdevia.ajx3.modules.ModuleLog;
import com.valdevia.ajx3.utils.ModuleWhiteList;

import java.io.File;
import java.lang.reflect.Proxy;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Jobs 10 and 11: the engine asks the app's white list for a module by name and creates it once a
 * context; JS calls module "intelligent" by name. The listener here forwards the two lookups the way
 * AjxDelegateListener does (that class joins the build with the page framework).
 */
@RunWith(RobolectricTestRunner.class)
public class AjxModulesTest {
    private Application app;
    private AjxContext page;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        IAjxDelegateListener listener = (IAjxDelegateListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{IAjxDelegateListener.class}, (p, m, a) -> {
                    switch (m.getName()) {
                        case "getModuleClassName":
                            return ModuleWhiteList.getClassName((String) a[0]);
                        case "hasModuleRegistered":
                            return ModuleWhiteList.check((String) a[0], (Class) a[1]);
                        default:
                            return null;
                    }
                });
        AjxDelegate.getInstance().init(app, new AjxFileInfo("ajx_test", "driver", "release"), listener);
        page = new AjxContext(app, "path://ajx_bundle_driver/src/page.js");
    }

    @Test
    public void modulesResolveByNameOncePerContext() throws Exception {
        Object module = Ajx.getInstance().getModuleIns(page, "intelligent");
        assertTrue(module instanceof ModuleIntelligent);
        assertSame(module, Ajx.getInstance().getModuleIns(page, "intelligent"));
        AjxContext other = new AjxContext(app, "path://b/other.js");
        assertTrue(module != Ajx.getInstance().getModuleIns(other, "intelligent"));

        ModuleLog log = (ModuleLog) Ajx.getInstance().getModuleIns(page, "logService");
        log.transJsErrorMsg(2, "x is undefined", "1.0.3");
        String logged = new String(java.nio.file.Files.readAllBytes(
                new File(app.getFilesDir(), "log/z_JsErrorLog.txt").toPath()), java.nio.charset.StandardCharsets.UTF_8);
        assertTrue(logged.contains("page:path://ajx_bundle_driver/src/page.js version:1.0.3 message:x is undefined"));
        assertNull(Ajx.getInstance().getModuleIns(page, "noSuchModule"));
        assertNull("named but without a class", Ajx.getInstance().getModuleIns(page, "ajx.app"));
        assertTrue(!ModuleWhiteList.check("intelligent", Object.class));
    }

    @Test
    public void intelligentCachesTheBundleModelAndRunsASession() throws Exception {
        File model = new File(app.getFilesDir(), "bundle/face.mnn");
        model.getParentFile().mkdirs();
        java.nio.file.Files.write(model.toPath(), "MNN-model-v1".getBytes("UTF-8"));
        Ajx ajx = Ajx.getInstance();
        ajx.invokeModuleMethod(page, "intelligent", "init", model.getPath(), true);
        File cached = new File(app.getCacheDir(), "face.mnn");
        assertTrue(cached.isFile());
        assertEquals(12, cached.length());

        JSONObject out = new JSONObject((String) ajx.invokeModuleMethod(page, "intelligent", "runSession",
                "detect", model.getPath(), "image"));
        assertEquals("detect", out.getString("session"));
        assertEquals("image", out.getString("input"));
        assertEquals(12, out.getInt("modelSize"));

        assertNull(ajx.invokeModuleMethod(page, "intelligent", "runSession", "detect", "", "image"));
        assertNull("a model missing from the bundle gives no output",
                ajx.invokeModuleMethod(page, "intelligent", "runSession", "detect", new File(app.getFilesDir(), "none.mnn").getPath(), "image"));
    }
}
