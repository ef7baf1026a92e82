/*
 * Collects device and process diagnostics: battery level, CPU core count, highest core frequency,
 * this process's CPU share taken from top, the hardware name from /proc/cpuinfo, and an OS-brand
 * check. getMaxCpuFrequency relies on getCpuCoreCount for how many cpuN frequency files to visit,
 * and getCpuUsagePercent relies on findCpuColumnIndex to find the CPU column. The hardware name
 * and the maximum frequency are cached in public static fields shared by all callers. Failures are
 * mostly caught and turned into 0, -1, false or an empty string.
 */
package unnamed;

import android.content.Context;
import android.os.BatteryManager;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Pattern;

public class CpuInfoUtil {

    /**
     * Stays empty until getHardwareName finds a Hardware line; while it is empty, each call reads
     * /proc/cpuinfo again.
     */
    public static String cachedHardware = "";

    /**
     * 获取电池电量百分比
     */
    public static int getBatteryCapacity(Context context) {
        // Stays 0 if the battery service is unavailable or the query throws, so 0 also signals
        // failure.
        int capacity = 0;
        try {
            BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
            capacity = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        } catch (Throwable ignore) {

        }
        return capacity;
    }

    /**
     * Returns the index of the first whitespace-separated token containing "CPU", e.g. "PID USER
     * %CPU" gives 2, or -1 if there is none. The line must be trimmed first, or a leading empty
     * token shifts the index.
     */
    public static int findCpuColumnIndex(String line) {
        if (line.contains("CPU")) {
            String[] columns = line.split("\\s+");
            for (int i = 0; i < columns.length; i++) {
                if (columns[i].contains("CPU")) {
                    return i;
                }
            }
        }
        return -1;
    }

    public static class CpuDirFilter implements FileFilter {

        @Override
        public boolean accept(File pathname) {
            boolean rst = false;
            try {
                // Pattern.matches needs the whole name to match, so only cpu0 to cpu9 pass;
                // cpufreq, cpuidle and cpu10 are rejected.
                if (Pattern.matches("cpu[0-9]", pathname.getName())) {
                    rst = true;
                }
            } catch (Throwable unused) {
            }
            return rst;
        }

    }

    public static int cachedMaxFreq = 0;

    /**
     * 获取CPU最大频率（单位KHZ）
     *
     * @return 0表示获取失败
     */
    public static int getMaxCpuFrequency() {
        // A positive cached value is returned at once; a result of 0 is not cached, so a failed
        // read is tried again on the next call.
        if (cachedMaxFreq > 0) {
            return cachedMaxFreq;
        }
        try {
            // One 128-byte buffer is reused for every core, and only its leading digits are parsed
            // each time.
            byte[] buffer = new byte[128];
            for (int i = 0; i < getCpuCoreCount(); i++) {
                String cpuInfoMaxFreqFilePath = "/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_max_freq";
                File file = new File(cpuInfoMaxFreqFilePath);
                if (file.exists()) {

                    FileInputStream fStream = new FileInputStream(file);
                    try {
                        fStream.read(buffer);
                        // Counts the leading ASCII digits, e.g. "1804800\n" gives endIndex 7 and
                        // parses 1804800 kHz. A file with no leading digit parses an empty string,
                        // which throws NumberFormatException, and that core is skipped.
                        int endIndex = 0;
                        //Trim the first number out,for reading some files with unexpected characters.
                        while (buffer[endIndex] >= '0' && buffer[endIndex] <= '9'
                                && endIndex < buffer.length) {
                            endIndex++;
                        }
                        Integer freqBound = Integer.parseInt(new String(buffer, 0, endIndex));
                        if (freqBound > cachedMaxFreq) {
                            // CPU有多个型号时，取最高频率
                            cachedMaxFreq = freqBound;
                        }
                    } catch (NumberFormatException ex) {
                        // Ignored
                    } finally {
                        fStream.close();
                    }
                }
            }
        } catch (IOException ex) {
            // Any IOException throws away the frequencies already found for earlier cores and
            // reports 0.
            cachedMaxFreq = 0; // Fail to read the system .
        }

        return cachedMaxFreq;
    }

    public static int getCpuCoreCount() {
        try {
            // listFiles returns null when the directory cannot be listed; the resulting exception
            // is caught and the count is 0, which also makes getMaxCpuFrequency visit no cores.
            return new File("/sys/devices/system/cpu").listFiles(new CpuDirFilter()).length;
        } catch (Throwable unused) {
        }
        return 0; // Default value is 0.
    }

    // Reads this process's CPU column from "top" and divides it by the processor count.
    public static int getCpuUsagePercent() {
        Process p = null;
        int ret = 0;
        try {
            p = Runtime.getRuntime().exec("top -n 1");
            BufferedReader stdinReader = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String str;
            // Holds the column index from the latest header line; rows seen before any header are
            // ignored.
            int index = -1;
            while ((str = stdinReader.readLine()) != null) {
                str = str.trim();
                if (TextUtils.isEmpty(str)) {
                    continue;
                }
                int cpuIndex;
                if ((cpuIndex = findCpuColumnIndex(str)) != -1) {
                    index = cpuIndex;
                    continue;
                }
                // A row belongs to this process when it starts with the process id, and its CPU
                // value is read at the header's column index.
                if (str.startsWith(String.valueOf(android.os.Process.myPid())) && index != -1) {
                    String[] param = str.split("\\s+");
                    if (param.length <= index) {
                        continue;
                    }
                    String cpu = param[index];
                    // Strips a trailing percent sign, e.g. "25%" becomes "25" before parsing.
                    if (cpu.endsWith("%")) {
                        cpu = cpu.substring(0, cpu.lastIndexOf("%"));
                    }
                    float rate = Float.parseFloat(cpu);
                    int coreCount = Runtime.getRuntime().availableProcessors();
                    // Truncates toward zero, e.g. a reading of 25 on 8 processors gives 3. An
                    // unparsable value throws, the exception is swallowed, and the result stays 0.
                    ret = (int) (rate / coreCount);
                    break;
                }
            }
        } catch (Throwable ignore) {
        } finally {
            if (p != null) {
                // The top process is destroyed whether or not a row was found, so it does not keep
                // running after an early break or an error.
                p.destroy();
            }
        }
        return ret;
    }

    public static String getHardwareName() {
        if (!TextUtils.isEmpty(cachedHardware)) {
            return cachedHardware;
        }
        try {
            FileReader fr = new FileReader("/proc/cpuinfo");
            BufferedReader br = new BufferedReader(fr);
            String text;
            while ((text = br.readLine()) != null) {
                if (TextUtils.isEmpty(text)) {
                    continue;
                }
                // Splits once at a colon followed by whitespace, e.g. "Hardware\t: ABC" gives the
                // key "Hardware" after trimming and the value "ABC".
                String[] arrayOfString = text.split(":\\s+", 2);
                if (TextUtils.equals(arrayOfString[0].trim(), "Hardware")) {
                    cachedHardware = arrayOfString[1];
                    break;
                }
            }
            br.close();
            fr.close();
        } catch (IOException e) {
            /* Ignored */
        }
        return cachedHardware;
    }

    /**
     * Returns 0 below API 26 without running top at all.
     */
    public static int getCpuUsageSafe() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return 0;
        }
        return getCpuUsagePercent();
    }

    /**
     * Looks up a vendor BuildEx class by reflection and calls its static getOsBrand. A missing
     * class, a missing method or any other failure gives false, and only the exact brand "harmony"
     * gives true.
     */
    public static boolean isHarmonyOs() {
        try {
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            Object osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass);
            return "harmony".equals(osBrand);
        } catch (Throwable ignore) {
            return false;
        }
    }
}
