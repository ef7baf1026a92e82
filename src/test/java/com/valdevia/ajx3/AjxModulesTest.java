/*
 * Exercises the AJX engine's module lookup and the app's modules against the Application
 * Robolectric creates. setUp gives each test a fresh AjxContext for one page path. Modules are
 * fetched by name through Ajx.getInstance() and their methods called by name through
 * invokeModuleMethod. Files are written under the app's files directory and read back to check
 * what modules log, cache or render.
 */
package com.valdevia.ajx3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.autonavi.minimap.ajx3.Ajx;
import com.autonavi.minimap.ajx3.context.AjxContext;
import com.valdevia.ajx3.modules.ModuleIntelligent;
import com.valdevia.ajx3.modules.ModuleLog;
import com.valdevia.ajx3.utils.ModuleWhiteList;

import com.autonavi.minimap.ajx3.loader.picasso.Request;
import com.autonavi.minimap.ajx3.loader.picasso.RequestHandler;

import java.io.File;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.SvgRequestHandler;

/**
 * The engine asks the app's white list for a module by name and creates it once a
 * context (through the app's AjxDelegateListener); the AJX start registers the views; JS calls
 * module "intelligent" by name; SVG images of pages render.
 */
@RunWith(RobolectricTestRunner.class)
public class AjxModulesTest {
    private Application app;
    private AjxContext page;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // A new context per test, so modules created for the page in one test are not reused by
        // the next.
        page = new AjxContext(app, "path://ajx_bundle_driver/src/page.js");
    }

    @Test
    public void modulesResolveByNameOncePerContext() throws Exception {
        Object module = Ajx.getInstance().getModuleIns(page, "intelligent");
        assertTrue(module instanceof ModuleIntelligent);
        // The same context and name give the same instance, while a different context gets its
        // own.
        assertSame(module, Ajx.getInstance().getModuleIns(page, "intelligent"));
        AjxContext other = new AjxContext(app, "path://b/other.js");
        assertTrue(module != Ajx.getInstance().getModuleIns(other, "intelligent"));

        ModuleLog log = (ModuleLog) Ajx.getInstance().getModuleIns(page, "logService");
        // The logged line carries the page path of the context the module was created for, plus
        // the given version and message.
        log.transJsErrorMsg(2, "x is undefined", "1.0.3");
        String logged = new String(java.nio.file.Files.readAllBytes(
                new File(app.getFilesDir(), "log/z_JsErrorLog.txt").toPath()), java.nio.charset.StandardCharsets.UTF_8);
        assertTrue(logged.contains("page:path://ajx_bundle_driver/src/page.js version:1.0.3 message:x is undefined"));
        // An unknown module name gives null.
        assertNull(Ajx.getInstance().getModuleIns(page, "noSuchModule"));
        assertTrue(Ajx.getInstance().getModuleIns(page, "ajx.app") instanceof com.valdevia.ajx3.modules.ModuleAmapApp);
        // The white list rejects the name intelligent when it is paired with Object.class.
        assertTrue(!ModuleWhiteList.check("intelligent", Object.class));
    }

    @Test
    public void ajxStartRegistersViews() {
        // the Application's start created the virtual app Ajx3Application, which started the engine
        assertEquals(com.valdevia.ajx3.views.Ajx3Switch.class, Ajx.getInstance().getViewClass("switch"));
    }

    @Test
    public void intelligentCachesTheBundleModelAndRunsASession() throws Exception {
        File model = new File(app.getFilesDir(), "bundle/face.mnn");
        model.getParentFile().mkdirs();
        // The model text is 12 bytes, the size the cached copy and modelSize are both expected to
        // have.
        java.nio.file.Files.write(model.toPath(), "MNN-model-v1".getBytes("UTF-8"));
        Ajx ajx = Ajx.getInstance();
        ajx.invokeModuleMethod(page, "intelligent", "init", model.getPath(), true);
        // The cached name is the hex hash of the model path followed by _face.mnn; a path hashing
        // to 255, for example, gives ff_face.mnn.
        File cached = new File(app.getCacheDir(), Integer.toHexString(model.getPath().hashCode()) + "_face.mnn");
        assertTrue(cached.isFile());
        assertEquals(12, cached.length());

        // runSession returns a JSON string echoing the session name and input, together with the
        // model's size.
        JSONObject out = new JSONObject((String) ajx.invokeModuleMethod(page, "intelligent", "runSession",
                "detect", model.getPath(), "image"));
        assertEquals("detect", out.getString("session"));
        assertEquals("image", out.getString("input"));
        assertEquals(12, out.getInt("modelSize"));

        // An empty path and a path with no file behind it both give null.
        assertNull(ajx.invokeModuleMethod(page, "intelligent", "runSession", "detect", "", "image"));
        assertNull("a model missing from the bundle gives no output",
                ajx.invokeModuleMethod(page, "intelligent", "runSession", "detect", new File(app.getFilesDir(), "none.mnn").getPath(), "image"));
    }

    @Test
    public void svgImagesOfPagesRenderAtTheAskedSize() throws Exception {
        File svg = new File(app.getFilesDir(), "icon.svg");
        java.nio.file.Files.write(svg.toPath(), ("<svg xmlns='http://www.w3.org/2000/svg' width='10' height='10'>"
                + "<rect width='10' height='10' fill='#ff0000'/></svg>").getBytes("UTF-8"));
        SvgRequestHandler handler = new SvgRequestHandler();
        // The size comes from the width and height query parameters: the drawing is 10 by 10, but
        // the bitmap is expected at 24 by 32.
        Request request = new Request(android.net.Uri.parse("file://" + svg.getPath() + "?width=24&height=32"), true);
        assertTrue(handler.canHandleRequest(request));
        RequestHandler.Result result = handler.load(request, 0);
        assertEquals(24, result.bitmap.getWidth());
        assertEquals(32, result.bitmap.getHeight());

        // Content that is not SVG makes load return null for the same request.
        java.nio.file.Files.write(svg.toPath(), "not svg".getBytes("UTF-8"));
        assertNull(handler.load(request, 0));
    }

    @Test
    public void qrCodeIsMadeThroughModuleCommonUtilsByName() throws Exception {
        // The start registers the JS bridge (after the agreement); JS asks module commonUtils for a QR code.
        unnamed.DriverNaviPageTest.acceptAgreement();
        String path = (String) Ajx.getInstance().invokeModuleMethod(page, "commonUtils", "createQrCode", "https://driver.example/qr", 200);
        android.graphics.Bitmap qr = android.graphics.BitmapFactory.decodeFile(path.substring("file://".length()));
        assertEquals("https://driver.example/qr", unnamed.ImageSaver.getInstance().decodeQrCode(qr));
    }
}
