/*
 * Lets AJX script run an MNN model that is first copied out of the AJX file store into the app
 * cache directory. Both init and runSession go through writeFeatureByte, which sets the shared
 * FEATURE_NAME field before it copies anything. runSession then builds the model path from that
 * field, so each path depends on the name set by the write just before it. init may delete and
 * re-copy the cache file, while runSession only copies when no cached file exists.
 */
package com.valdevia.ajx3.modules;

import android.text.TextUtils;

import com.autonavi.jni.ajx3.platform.ackor.AjxFileInfo;
import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.modules.AbstractModule;
import com.autonavi.minimap.ajx3.modules.AjxMethod;
import com.autonavi.minimap.ajx3.modules.AjxModule;
import com.taobao.android.mnn.MNNProxy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 处理AI
 */
@AjxModule("intelligent")
public final class ModuleIntelligent extends AbstractModule {
    public static final String MODULE_NAME = "intelligent";
    /**
     * Default name until writeFeatureByte replaces it; every call overwrites it, even one that
     * later fails to copy.
     */
    private String FEATURE_NAME = "featureModule.data";

    public ModuleIntelligent(IAjxContext context) {
        super(context);
    }

    /**
     * Copies the file at fileName into the cache directory under its last path segment, prefixed
     * with a hash of the full path, and records that name in FEATURE_NAME so runSession can build
     * the model path. With isdele
     * false, an existing cached copy is kept.
     */
    private void writeFeatureByte(String fileName, boolean isdele) {
        String[] newFeatureNamepath = fileName.split("/");
        // split drops trailing empty strings, so "/" gives a zero-length array and the old name is
        // kept, while "model.mnn" gives ["model.mnn"].
        if (newFeatureNamepath.length > 0) {
            // Overwrites a field shared by all calls. "a/b/model.mnn" becomes "<hash>_model.mnn".
            FEATURE_NAME = Integer.toHexString(fileName.hashCode()) + "_"
                    + newFeatureNamepath[newFeatureNamepath.length - 1];
        }

        File file = new File(getNativeContext().getCacheDir(), FEATURE_NAME);
        // Deleting first makes the exists() check below false, which forces a fresh copy from the
        // file store.
        if (file.exists() && isdele) {
            file.delete();
        }
        if (!file.exists()) {
            byte[] bs = AjxFileInfo.getFileDataByPath(fileName);
            // No data means no cached file is written, but FEATURE_NAME has already been updated.
            if(bs == null){
                return;
            }
            File parentFile = file.getParentFile();
            if (!parentFile.exists()) {
                boolean mkdirs = parentFile.mkdirs();
                if (!mkdirs) {
                    return;
                }
            }
            FileOutputStream fos = null;
            try {
                // Write errors are swallowed, so callers get no signal that the copy failed.
                if (file.exists() || file.createNewFile()){
                    fos = new FileOutputStream(file);
                    fos.write(bs);
                }
            } catch (Exception e) {
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
    }

    @AjxMethod(value = "init", invokeMode = "sync")
    public void init(String featureName, boolean isdele) {
        try {
            // Any exception is dropped here, including one thrown by split on a null featureName.
            writeFeatureByte(featureName, isdele);
        } catch (Exception e) {

        }
    }

    @AjxMethod(value = "runSession", invokeMode = "sync")
    public String runSession(String seesionName, String fileName, String inputName) {
        // A null or empty fileName returns null before the cache or MNN is touched.
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }

        // Passing false reuses a cached copy made earlier by init or runSession.
        writeFeatureByte(fileName, false);

        // This must resolve to the same file writeFeatureByte built from getCacheDir() and
        // FEATURE_NAME.
        String modelPath = getNativeContext().getCacheDir().getPath() + "/" + FEATURE_NAME;
        String outputData = MNNProxy.getInstance().runSession(seesionName, modelPath, inputName);

        return outputData;
    }
}
