// Stand-in for Alibaba MNN (on-device inference, native code): opens a session per model file once and
// answers with what it can read of the model, not an inference result.
package com.taobao.android.mnn;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;

import org.json.JSONException;
import org.json.JSONObject;

public class MNNProxy {
    private static final MNNProxy INSTANCE = new MNNProxy();

    /** An open session: the model bytes it was created from. */
    static final class Session {
        final String modelPath;
        final long size;
        final long crc;
        int runs;

        Session(String modelPath, byte[] model) {
            this.modelPath = modelPath;
            this.size = model.length;
            CRC32 c = new CRC32();
            c.update(model);
            this.crc = c.getValue();
        }
    }

    private final Map<String, Session> sessions = new HashMap<>();

    public static MNNProxy getInstance() {
        return INSTANCE;
    }

    /**
     * Runs the session named sessionName on the model file; the session is opened on first use.
     * Null when the model file can't be read.
     */
    public synchronized String runSession(String sessionName, String modelPath, String inputName) {
        String key = sessionName + "@" + modelPath;
        Session session = sessions.get(key);
        if (session == null) {
            try {
                session = new Session(modelPath, Files.readAllBytes(new File(modelPath).toPath()));
            } catch (IOException | RuntimeException e) {
                return null;
            }
            sessions.put(key, session);
        }
        session.runs++;
        try {
            return new JSONObject()
                    .put("session", sessionName)
                    .put("input", inputName)
                    .put("modelSize", session.size)
                    .put("modelCrc", Long.toHexString(session.crc))
                    .put("runs", session.runs)
                    .toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
