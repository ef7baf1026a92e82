/*
 * Singleton that connects a CCRC risk-detection service to the app's audio recording. setup stores
 * the context and environment and calls init, which checks the Cro and city config and queues
 * innerInit on a background executor; innerInit initializes CcrcContext with configManager and
 * prepares the scene's service. The configManager callback stores croEnabled and registers
 * listeners, so recording start and end activate and deactivate the service, and the activation
 * callback records ccrcInitSuccess. The volatile flags are shared across these threads, and
 * detect, initIfExpired and disableAudioRecord return early until hasInited is set.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.security.ccrc.enums.InitState;
import com.alibaba.security.ccrc.interfaces.OnCcrcCallback;
import com.alibaba.security.ccrc.model.InitResult;
import com.alibaba.security.ccrc.service.CcrcContext;
import com.alibaba.security.ccrc.service.CcrcDetectResult;
import com.alibaba.security.ccrc.service.CcrcService;
import com.alibaba.security.wukong.model.CCRCRiskSample;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 行车黑匣子
 */
public class CroManager {

    /**
     * Set only at the end of innerInit, after ccrcService is assigned, so any method that passes
     * the hasInited check can use ccrcService.
     */
    public volatile boolean hasInited;
    public volatile boolean croEnabled;
    public volatile boolean ccrcInitSuccess;
    public volatile boolean memoryAvailable = true;
    public volatile boolean activated;
    /**
     * Stamped at every innerInit call, including calls that return early; initIfExpired measures
     * the hour from it, and 0 means innerInit has never run.
     */
    public volatile long lastInitTime;
    public volatile OrderInfo orderInfo;

    public RecordListener recordListener;// 录音状态变化监听器
    public PcmConsumer pcmConsumer;
    public CcrcService ccrcService;

    public String scene = "ccrc_gd_travelsafety_driving_recording";

    /**
     * Counts failed activations since the last success; detect stops forcing reactivation once it
     * reaches 10.
     */
    public final AtomicInteger activeRetryCount = new AtomicInteger(0);

    public Context context;
    public CroOptions environment;

    /**
     * Holder idiom: INSTANCE is created when this nested class is first touched, on the first
     * getInstance call, and class initialization makes that thread-safe.
     */
    public static final class SingletonHolder {

        public static CroManager getInstance() {
            return INSTANCE;
        }

        public static final CroManager INSTANCE = new CroManager();
    }

    public static CroManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Must run before any other method, because log, reportStats and the config getters
     * dereference environment. The scene is switched before init because innerInit reads it when
     * fetching the service.
     */
    public void setup(Context context, CroOptions env) {
        this.context = context;
        environment = env;

        CroLogger logger = env.getLogger();
        if (null != logger && !logger.isRelease()) {
            scene = "ccrc_pre_gaode_drive_audio_erhuan";
        }

        init(this.context);// 初始化

        // 埋点
        Map<String, String> table = new HashMap<>();
        table.put("action", "cro_service_croutil_init");
        reportStats(table);

        // init only queues the real work, so this cleanup may run before innerInit does.
        AsrUploader.cleanUp();

    }

    /**
     * Returns without work when already initialized, when the Cro config disables it, or when the
     * city config is disabled or lacks a city code; otherwise the heavy setup runs off the calling
     * thread.
     */
    public final void init(Context context) {
        if (hasInited) {
            return;
        }
        CroConfig croConfig = getCroConfig();
        if (!croConfig.isCroEnable()) {
            log("CroManager#init isCroEnable: false!");
            return;
        }

        CroUserSource cityConfig = getCityConfig();
        if (!cityConfig.isEnabled() || TextUtils.isEmpty(cityConfig.getCityCode())) {
            return;
        }

        log("CroManager#init called");

        // Two calls made before the first task finishes can both queue tasks; the synchronized
        // innerInit re-checks hasInited so the setup runs once.
        BackgroundExecutor.getInstance().execute(() -> initInternal(context, cityConfig));

    }

    private void initInternal(Context context, CroUserSource member) {
        log("CroManager#init");

        innerInit(context);

        // 城市Code和adCode
        log("CroManager#init: cityCode=" + member.getCityCode() + ", adCode=" + member.getAdCode());
    }

    /**
     * Synchronized so concurrent background tasks and initIfExpired reruns cannot interleave the
     * four steps. hasInited is set only after prepare returns, so an exception in any step leaves
     * it false.
     */
    public final synchronized void innerInit(Context context) {
        log("CroManager#innerInit mHasInited:" + hasInited);

        lastInitTime = System.currentTimeMillis();

        if (hasInited) {
            return;
        }

        // step 1: init
        log("CroManager#innerInit startTime: " + System.currentTimeMillis());
        CcrcContext.init(context, configManager);
        CcrcContext.setLogEnable(isDebugEnabled());

        // step 2: get service
        ccrcService = CcrcService.getService(scene);// 场景

        // step 3: set key
        String encryptKey = "MIGfMA0GCSoVBQb0PYISKMOMS4WVJHUXcSTTzJWlR7vIaFABS+gTSKIOH8L+wOppvGupxZmIM6ibVt/fk5IcB2N3VW8VmrJpV4I+mYa0rWYkI98zmEfq+s6nJC1JeK8/yIizVxIGpRJCjnMcxn7zXph0jbbdX5w+TpD8cdwGGzgZ+rJRMJgIEp1CmEBs/NhC3A3yY4oTeohlbMNJQOLCTBHS";
        ccrcService.setRiskEncryptKey(encryptKey);

        // step 4: prepare
        ccrcService.prepare();

        hasInited = true;

        log("CroManager#innerInit endTime: " + System.currentTimeMillis());

        Map<String, String> table = new HashMap<>();
        table.put("action", "cro_service_init");
        reportStats(table);
    }

    /**
     * Callback for the config result. A false result only clears croEnabled, while true registers
     * a record listener and a PcmConsumer. The null checks keep repeated true results from adding
     * them to the audio source twice; nothing here removes them when a later result is false.
     */
    public final WuKongBridgeImpl configManager = new WuKongBridgeImpl(new WuKongBridgeImpl.ResultCallback() {
        @Override
        public void onResult(boolean res) {
            log("CroManager#onConfigResponse currentThread:" + Thread.currentThread());

            // step 1. 设置是否支持行车黑匣子
            croEnabled = res;

            if (!croEnabled) { // 不支持行车黑匣子
                return;
            }

            // Step 2. 设置录音状态监听
            if (null == recordListener) {
                recordListener = new RecordListener() {
                    @Override
                    public void onRecordStart(String orderId) {
                        log("CroManager#onConfigResponse onRecordStart orderId:" + orderId);
                        activateCcrc(orderId);
                    }

                    @Override
                    public void onRecordEnd(String orderId) {
                        log("CroManager#onConfigResponse onRecordStop orderId:" + orderId);
                        deactivateCcrc();
                    }
                };
                getAudioSource().addRecordListener(recordListener);// 监听录音状态
            }

            // Step 3. 添加PCM数据消费者
            if (null == pcmConsumer) {
                log("CroManager#onConfigResponse addPcmConsumer");
                pcmConsumer = new PcmConsumer();
                getAudioSource().addPcmCallback(pcmConsumer);
                // The same consumer receives both PCM data and record start and end events.
                getAudioSource().addRecordListener(pcmConsumer);
            }
        }
    });// 请求云控配置

    public final OnCcrcCallback ccrcCallback = new OnCcrcCallback() {

        /**
         * 检测结果回调
         */
        @Override
        public void onDetectResult(CcrcDetectResult ccrcDetectResult) {
            log("CroManager#activateCcrcService ccrcDetectResult: " + ccrcDetectResult);
        }

        /**
         * 初始化回调
         */
        @Override
        public void onInit(InitState initState, InitResult initResult) {
            log("CroManager#activateCcrcService onInit initState: " + initState + ", initResult: " + initResult);

            // Both INIT_SUCCESS and INITED count as ready, so a service that was already
            // initialized is not treated as a failure.
            ccrcInitSuccess = initState.equals(InitState.INIT_SUCCESS) || initState.equals(InitState.INITED);

            if (ccrcInitSuccess) { // 初始化成功
                activeRetryCount.set(0);// 初始化成功后 清空

                // activated limits the success report to the first success; nothing in this class
                // clears it.
                if (!activated) {
                    // 上报模型文件大小
                    File croAsrFile = new File(context.getExternalCacheDir() + "/cro_asr");
                    long croAsrFileSize = FileUtils2.getFileSize(croAsrFile);
                    log("CroManager#activateCcrcService croAsrFile: " + croAsrFile.getAbsolutePath() + ", croAsrFileSize: "
                            + croAsrFileSize + ", initResult: " + initResult);

                    // 埋点
                    Map<String, String> table = new HashMap<>();
                    table.put("action", "cro_service_active_res");
                    table.put("activeResult", "active success!");// 激活状态
                    table.put("croAsrModelsFileSize", "" + croAsrFileSize);// 模型文件大小
                    reportStats(table);

                    activated = true;
                }

            } else { // 初始化失败
                // Each failure raises the count that detect compares with 10; a later success
                // resets it to 0.
                int times = activeRetryCount.incrementAndGet();
                log("CroManager#activateCcrcService mActiveRetryCount: " + times);

                // 埋点
                Map<String, String> table = new HashMap<>();
                table.put("action", "cro_service_active_res");
                table.put("activeResult", "active failed!");// 激活状态
                reportStats(table);
            }
        }
    };

    public boolean isDebugEnabled() {
        CroLogger logger = environment.getLogger();
        if (null != logger) {
            return logger.isDebug();
        }
        return false;
    }

    /**
     * Logging and stats reporting are silently dropped when the environment supplies no logger.
     */
    public void log(String message) {
        CroLogger logger = environment.getLogger();
        if (null != logger) {
            logger.log(message);
        }
    }

    public void reportStats(Map<String, String> table) {
        CroLogger logger = environment.getLogger();
        if (null != logger) {
            logger.reportEvent(table);
        }
    }

    public CroUserSource getCityConfig() {
        return environment.getCityConfig();
    }

    public AudioRecorder getAudioSource() {
        return environment.getAudioRecorder();
    }

    public KeyValueStore getAudioSink() {
        return environment.getKeyValueStore();
    }

    public Transfer getSettings() {
        return environment.getTransfer();
    }

    /**
     * Parses the holder's config on every call instead of caching it, so the next check sees a
     * changed config; without a holder a new CroConfig is used.
     */
    public CroConfig getCroConfig() {
        final ConfigHolder holder = environment.getConfigHolder();
        if (null != holder) {
            return CroConfig.parse(holder.getConfig());
        }
        return new CroConfig();
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = OrderInfo.parse(orderInfo);
    }

    /**
     * Guards run in order: init done, feature enabled, then a fresh memory check whose result is
     * kept in memoryAvailable for disableAudioRecord. A null pid is replaced by a random UUID. The
     * result arrives later in ccrcCallback.onInit; exceptions from activate are only logged, and
     * the stats event is reported either way.
     */
    public void activateCcrc(String pid) {
        if (!hasInited) {
            log("CroManager#activateCcrcService mHasInited: false!");
            return;
        }

        if (!croEnabled) {
            log("CroManager#activateCcrcService isCroEnableForCurrentDevice: false!");
            return;
        }

        // 检查内存阈值
        memoryAvailable = checkMemoryAvailable();
        if (!memoryAvailable) {
            log("CroManager#activateCcrcService isMemoryAvailableForCro: false!");
            return;
        }

        // 是否激活
        if (ccrcService.isActivate()) {
            deactivateCcrc();
        }

        // 激活
        CcrcService.Config config = new CcrcService.Config.Builder()
                .setPid(null == pid ? UUID.randomUUID().toString() : pid).build();

        try {
            ccrcService.activate(config, ccrcCallback);
        } catch (Exception e) {
            log("CroManager#activateCcrcService exception: " + e);
        }

        // 埋点
        Map<String, String> table = new HashMap<>();
        table.put("action", "cro_service_active");
        reportStats(table);
    }

    /**
     * Only requires hasInited; it does not check croEnabled, and the stats event is sent even if
     * deActivate throws.
     */
    public void deactivateCcrc() {
        log("CroManager#deactivateCcrcService");

        if (!hasInited) {
            return;
        }

        try {
            ccrcService.deActivate();
        } catch (Exception e) {
            log("CroManager#deactivateCcrcService exception: " + e);
        }

        // 埋点
        Map<String, String> table = new HashMap<>();
        table.put("action", "cro_service_deactive");
        reportStats(table);
    }

    /**
     * While init has not succeeded and fewer than 10 activations have failed, the sample is not
     * analyzed: activation is retried with the order id and the sample is dropped. After 10
     * failures, samples go to the service even without a successful init, and exceptions are
     * logged.
     */
    public void detect(String orderId, CCRCRiskSample ccrcRiskSample) {
        log("CroManager#detect orderId：" + orderId + ", sample: " + ccrcRiskSample);

        if (!hasInited) {
            log("CroManager#detect mHasInited: false");
            return;
        }

        if (!croEnabled) {
            log("CroManager#detect isCroEnableForCurrentDevice: false!");
            return;
        }

        if (!ccrcInitSuccess && activeRetryCount.get() < 10) {// 初始化未成功的情况先去激活
            log("CroManager#detect mCcrcServiceInitSuccess: " + ccrcInitSuccess + ", mActiveRetryCount: "
                    + activeRetryCount);
            activateCcrc(orderId);
            return;
        }

        // 再做检测
        try {
            ccrcService.detect(ccrcRiskSample);
        } catch (Exception e) {
            log("CroManager#detect exception: " + e);
        }
    }

    /**
     * 检查可用内存是否大于阈值
     */
    public final boolean checkMemoryAvailable() {
        // Returns true without checking when memory control is disabled in the config, or when no
        // memory info is available.
        CroConfig croConfig = getCroConfig();
        if (!croConfig.isCroMMControlEnable()) {// 不进行内存检测 直接返回
            log("CroManager#activateCcrcService isCroMMControlEnable: false!");
            return true;
        }

        boolean isMemoryAvailable = true;
        final ActivityManager.MemoryInfo memoryInfo = MemoryUtils2.getMemoryInfo(context);
        if (null != memoryInfo) {
            long totalMemoryBytes = memoryInfo.totalMem;// 设备总内存
            long availMemoryBytes = memoryInfo.availMem;// 设备可用内存
            // The limit is configured in megabytes; for example 300 becomes 300 * 1024 * 1024 =
            // 314572800 bytes, and available memory must be strictly above it.
            long croMMLimitAndBytes = croConfig.croMMLimitAnd * 1024L * 1024L;// 行车黑匣子内存阈值
            isMemoryAvailable = availMemoryBytes > croMMLimitAndBytes;
            log("CroManager#activateCcrcService totalMemoryBytes=" + totalMemoryBytes + ", availMemoryBytes="
                    + availMemoryBytes + ", croMMLimitAndBytes=" + croMMLimitAndBytes + ", isEnable="
                    + isMemoryAvailable);

            // 埋点
            Map<String, String> table = new HashMap<>();
            table.put("action", "cro_check_memory_available");
            table.put("totalMem", "" + totalMemoryBytes);
            table.put("availMem", "" + availMemoryBytes);
            table.put("croMMLimitAnd", "" + croConfig.croMMLimitAnd);
            table.put("isMemAvailableForCro", isMemoryAvailable ? "1" : "0");
            reportStats(table);
        }
        return isMemoryAvailable;
    }

    /**
     * 每60分钟刷新(初始化)一次 可能刚开始录音时机失败
     */
    public void initIfExpired() {
        // Acts only when init ran but the service never reported success, and more than 3,600,000
        // ms have passed since the last innerInit call. It then clears hasInited and calls init
        // again, which re-checks the config and queues a new innerInit.
        if (!hasInited) {
            return;
        }

        // 确保初始化成功 另外要求每60分钟刷新(初始化)一次
        if (!ccrcInitSuccess && lastInitTime > 0
                && System.currentTimeMillis() - lastInitTime > 60 * 60 * 1000) {
            hasInited = false;
            init(context);
        }

    }

    /**
     * Reports a disabled-recording result through AsrUploader only when the feature cannot run for
     * this order. It returns early before init, or when enabled, memory and init success all hold.
     */
    public void disableAudioRecord(String orderId) {
        if (!hasInited) {// 未初始化就录音了
            return;
        }

        boolean supported = croEnabled && memoryAvailable && ccrcInitSuccess;
        if (supported) { // 支持行车黑匣子 就不需要上报 CRO的disable
            return;
        }

        OrderInfo orderInfo = OrderInfo.parse(orderId);
        if (null != orderInfo) {
            log("CroManager# audioRecordCRODisable: " + orderId);

            String orderType = orderInfo.orderType;
            String serviceId = "" + orderInfo.serviceId;
            String sid = orderInfo.sid;
            String invokerId = orderInfo.invokerId;
            boolean status = false;
            String adcode = orderInfo.adcode;
            String citycode = orderInfo.citycode;

            // At least one flag is false here, so one reason is always picked and -1 is never
            // sent. Checks follow priority: with the feature disabled and memory low at once, the
            // reason is 1.
            int disableReason = -1;
            if (!croEnabled) { // 禁止了行车黑匣子
                disableReason = 1;
            } else if (!memoryAvailable) { // 内存不足 不支持行车黑匣子功能
                disableReason = 2;
            } else if (!ccrcInitSuccess) { // 初始化失败
                disableReason = 3;
            }

            AsrUploader.sendAsrResult(null, orderType, serviceId, sid, invokerId, status, adcode,
                    citycode, disableReason, new HttpResultCallback() {
                        @Override
                        public void onResult(int httpStatusCode, String responseText) {
                            log("CroManager# audioRecordCRODisable sendAsrResult httpStatusCode:" + httpStatusCode
                                    + ", responseText:" + responseText);
                        }
                    });

            // 埋点——上传CRO是使用disable状态的音频
            final Map<String, String> table = new HashMap<>();
            table.put("action", "cro_service_audio_unsupport");
            reportStats(table);
        }
    }

}
