/*
 * Robolectric tests for the logging and monitoring parts that the Application start wires up. They
 * cover buffered ALC log lines and their upload, sections appended to FileLogger files, Tinker
 * load and patch reports, the APM module's tracer callback, the uncaught-crash report, and the
 * upload of cached log files to a local HTTP server. Two tests start the aux engine by opening an
 * AJX page through a link, then wait until StartupRegistry's history shows a new AppInitTask run.
 * Each test sets AMapAppGlobal's application first, and after each test the location service
 * started by the main screen is released.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.autonavi.jni.alc.ALCManager;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.loader.shareutil.ShareConstants;
import com.valdevia.global.AMapAppGlobal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The ALC log service, log sections, Tinker reports, APM traffic sampling. */
@RunWith(RobolectricTestRunner.class)
public class LogsAndMonitoringTest {
    private Application app;

    @Before
    public void start() {
        app = RuntimeEnvironment.getApplication();
        AMapAppGlobal.setApplication(app);
    }

    /** The main screen shows an AJX page (opened by a link): the aux engine runs, once for the Application; its AppInitTask has run. */
    private static void showAjxPage() throws InterruptedException {
        // The count of AppInitTask runs is taken before the page opens, so the loop can tell when
        // a new run has been recorded.
        long before = appInitRuns();
        com.valdevia.webivew.page.WebViewPageBridgeTest.openByLink("talralixdriver://ajx?path=path://bundle/home.page.js");
        // The loop polls up to 500 times, 20 ms apart (about 10 s). On timeout it returns without
        // error, so a later assertion is what fails.
        for (int i = 0; i < 500 && appInitRuns() == before; i++) {
            Thread.sleep(20);
        }
    }

    @org.junit.After
    public void stopLocating() {
        LocationManager2.getInstance().release(); // the main screen's location service, made for this test's application
    }

    private static long appInitRuns() {
        // Only history lines that start with "AppInitTask " (with the trailing space) are counted.
        return StartupRegistry.getInstance().getHistory().stream().filter(l -> l.startsWith("AppInitTask ")).count();
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void alcLogKeepsEarlyLinesWritesThemAtInitAndUploadsTheFiles() throws Exception {
        LogManager2.initialized = false; // as in a new process: an earlier test's start may have set it up
        // This line is logged while the service is not set up, yet it is expected in the upload,
        // so lines logged early have to be kept and written out at init.
        LogManager2.recordLog("native", "boot", "before init");
        showAjxPage(); // the aux engine's AppInitTask sets the log service up
        LogManager2.recordLog("native", "boot", "after init");
        // The group "bad group!" is one the service rejects: this line must not reach the upload.
        LogManager2.recordLog("bad group!", "boot", "dropped");
        Logger4.logEvent("native", "pv", "home"); // an event of the app's code, handed on by the facade

        List<String> sent = new ArrayList<>();
        // The record network is swapped for a lambda that collects each uploaded text in sent and
        // answers "ok", so the upload can be read back here.
        ALCManager.getInstance().setRecordNetwork((text, stat, url, pf) -> {
            sent.add(text);
            return "ok";
        });
        ServiceLocator.getService(NativeCoreService.class).upload(0);
        String text = String.join("", sent);
        // Uploaded lines are expected in the form "[group][tag] message", both for direct calls
        // and for events passed through Logger4.
        assertTrue(text, text.contains("[native][boot] before init") && text.contains("after init") && text.contains("[native][pv] home"));
        assertTrue(!text.contains("dropped"));
        // After the upload, the alc directory under the log root holds no files.
        assertEquals(0, new File(StorageUtils.getLogRootDir(), "alc").listFiles().length);
    }

    @Test
    public void logSectionIsAppendedToItsLogFile() throws Exception {
        // An empty title makes appendLogSection return false, and that section never reaches the
        // file. The file holds only the first section: two newlines, then "stack:", a newline, the
        // body and two more newlines.
        assertTrue(LogSectionWriter.appendLogSection("crash", "stack", "at Foo.bar"));
        assertEquals(false, LogSectionWriter.appendLogSection("crash", "", "x"));
        assertEquals("\n\nstack:\nat Foo.bar\n\n", read(FileLogger.getInstance().getFile("crash")));
    }

    @Test
    public void tinkerLoadAndPatchResultsAreReported() throws Exception {
        // The Application's start installed Tinker with the app's reporters.
        Tinker tinker = Tinker.with(app);
        // A load result of ERROR_LOAD_OK costing 42 ms is expected as "load_success 42ms", and a
        // failed patch costing 7 ms as "patch_fail 7ms", both in the tinker log file.
        tinker.getLoadReporter().onLoadResult(new File(app.getFilesDir(), "tinker"), ShareConstants.ERROR_LOAD_OK, 42);
        tinker.getPatchReporter().onPatchResult(new File(app.getFilesDir(), "p.apk"), false, 7);
        String log = read(FileLogger.getInstance().getFile("tinker"));
        assertTrue(log, log.contains("load_success 42ms") && log.contains("patch_fail 7ms"));
    }

    @Test
    public void apmModuleReportsSlowRequestsAndPageMemory() {
        List<String> traces = new java.util.concurrent.CopyOnWriteArrayList<>(); // the samplers add from their threads
        ModuleHost apm = ServiceLocator.getService(ModuleHost.class);
        // The tracer callback records each trace as "figure/type extra", which the assertions
        // below search by prefix.
        apm.init(app, new MonitorConfig.MonitorConfigBuilder()
                .setTracerCallback((figure, type, extra) -> traces.add(figure + "/" + type + " " + extra)).build());
        ApmNetworkData request = new ApmNetworkData();
        request.url = "http://127.0.0.1/slow";
        // The request runs from 1000 to 9000, so its cost is 8000 ms, and it is expected to be
        // traced as net_abnormal_data with "costTime":8000.
        request.requestStartTime = 1000;
        request.requestEndTime = 9000;
        apm.addListener(request);
        assertTrue(traces.toString(), traces.stream().anyMatch(t ->
                t.startsWith("net_abnormal_data/netAbnormalData") && t.contains("\"costTime\":8000")));
        // Starting a page is expected to trigger a memory sample that names the page's path.
        apm.getManager().onPageStart("path://home.page.js");
        assertTrue(traces.toString(), traces.stream().anyMatch(t ->
                t.startsWith("memory_sample_data/memoryData") && t.contains("home.page.js")));
    }

    @Test
    public void uncaughtCrashIsWrittenWithTheRecordedData() throws Exception {
        CrashLogApi crash = ServiceLocator.getService(CrashLogApi.class);
        CrashLogCallbacks.DefaultCallback config = new CrashLogCallbacks.DefaultCallback();
        // The Application's start set up the crash log.
        crash.recordKeyValue("orderId", "o-9");
        // The handler installed when the crash log was set up is captured here, and the worker
        // thread forwards its uncaught exception to it.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread worker = new Thread(() -> { throw new IllegalStateException("boom"); }, "worker");
        worker.setUncaughtExceptionHandler((t, e) -> handler.uncaughtException(t, e));
        worker.start();
        // Joining the worker makes sure its exception has been handled before the report directory
        // is listed.
        worker.join();
        File[] files = new File(config.getCrashNotifyFilePath()).listFiles();
        // The last file in the listing is read as the report for this crash.
        String report = read(files[files.length - 1]);
        assertTrue(report, report.contains("orderId") && report.contains("o-9") && report.contains("IllegalStateException: boom"));
        assertTrue(report, report.contains("LastUpdateVersion=\n")); // a first start has no earlier version
    }

    @Test
    public void cachedLogFilesAreUploadedAndDeletedWhenTaken() throws Exception {
        java.util.concurrent.BlockingQueue<String> uploads = new java.util.concurrent.LinkedBlockingQueue<>();
        // Binding to port 0 lets the system pick a free port, which is read back below to build
        // base_url.
        com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(
                new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/v1/common/log/file", exchange -> {
            uploads.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // The reply is a 200 with a two-byte body, "{}", matching the declared length of 2.
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes());
            exchange.close();
        });
        server.start();
        try {
            // Pointing base_url at the local server sends the log upload there.
            AppConfig4.getInstance().assetConfig.put("base_url", "http://127.0.0.1:" + server.getAddress().getPort());
            LogSectionWriter.appendLogSection("session", "route", "A->B");
            showAjxPage(); // the aux engine's AppInitTask uploads the logs kept from before
            // The request body has to equal the section written just above, within 10 seconds.
            assertEquals("\n\nroute:\nA->B\n\n", uploads.poll(10, java.util.concurrent.TimeUnit.SECONDS));
            File file = FileLogger.getInstance().getFile("session");
            // The loop polls up to 50 times, 20 ms apart, idling the main looper each round so
            // work posted there can run, until the uploaded session file is gone.
            for (int i = 0; i < 50 && file.exists(); i++) {
                Thread.sleep(20);
                org.robolectric.shadows.ShadowLooper.idleMainLooper();
            }
            assertTrue(!file.exists());
        } finally {
            // Stopping in finally frees the server even when an assertion fails.
            server.stop(0);
        }
    }
}
