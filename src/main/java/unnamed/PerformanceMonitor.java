/*
 * Static helpers that sample, on each call, the app's JVM heap, its process PSS, the battery level
 * and its CPU share. Memory readings are converted to KB doubles. getCpuUsage chooses by SDK level
 * between parsing one run of top and diffing /proc counters. The /proc path keeps its file handles
 * and previous counter totals in static fields, so its first successful call only records a
 * baseline and returns 0. The CPU readers swallow every Throwable and return 0, and
 * getProcessMemory returns null on a null context, missing data or any exception;
 * getBatteryCapacity catches nothing.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Debug;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;

/**
 * 性能监控工具类
 * 
 * 功能：
 * 1. 获取JVM内存使用情况（总内存、最大内存、空闲内存）
 * 2. 获取进程内存使用情况（PSS总内存、Dalvik/Native堆内存）
 * 3. 获取电池容量百分比
 * 4. 获取CPU使用率（支持Android 8.0+的top命令和老版本的/proc文件系统）
 * 
 * 注意：
 * - CPU监控在不同Android版本使用不同的实现方式
 */
public class PerformanceMonitor {

    /**
     * JVM内存信息数据结构
     * 
     * 存储Java虚拟机内存使用情况的统计信息
     */
    public static class JvmMemoryInfo {
        /** 当前JVM已分配的总内存（KB） */
        public double totalKb;
        /** JVM可使用的最大内存（KB） */
        public double maxKb;
        /** JVM当前空闲内存（KB） */
        public double freeKb;
    }

    /**
     * 进程内存信息数据结构
     * 
     * 存储Android进程内存使用情况的详细信息
     */
    public static class ProcessMemoryInfo {
        /** 进程总PSS内存（Proportional Set Size，KB） */
        public double totalPss;
        /** Dalvik虚拟机堆内存（KB） */
        public double dalvikPss;
        /** Native堆内存（KB） */
        public double nativePss;
        /** 其他类型内存（KB） */
        public double otherPss;
    }

    /**
     * 获取JVM内存使用情况
     * 
     * 实现原理：通过Java Runtime类获取JVM内存统计信息
     * - totalMemory(): 当前已分配的总内存
     * - maxMemory(): JVM可使用的最大内存
     * - freeMemory(): 当前空闲内存
     * 
     * 注意：返回的是JVM管理的内存，不包括Native内存
     * 
     * @return JVM内存信息（KB单位）
     */
    public static JvmMemoryInfo getJvmMemory() {
        // 获取JVM内存统计信息（字节单位）
        long maximum = Runtime.getRuntime().maxMemory();      // JVM最大可用内存
        long used = Runtime.getRuntime().totalMemory();       // 当前已分配总内存
        long unallocatedMemory = Runtime.getRuntime().freeMemory();  // 当前空闲内存

        // Dividing by 1024.0 keeps fractions, e.g. 3,000,000 bytes becomes 2929.6875 KB; memory in
        // use is totalKb minus freeKb, e.g. 8192 - 2048 = 6144 KB.
        JvmMemoryInfo mem = new JvmMemoryInfo();
        // 转换为KB单位
        mem.totalKb = used / 1024.0;           // 总内存（KB）
        mem.maxKb = maximum / 1024.0;          // 最大内存（KB）
        mem.freeKb = unallocatedMemory / 1024.0; // 空闲内存（KB）
        return mem;
    }

    /**
     * 获取进程内存使用情况
     * 
     * 实现原理：通过Debug或ActivityManager获取当前进程的详细内存统计
     * 
     * 内存分类：
     * - Dalvik Heap: Java对象堆内存
     * - Native Heap: Native代码分配的内存
     * - Other Memory: 其他类型内存
     * 
     * @param context 上下文对象，用于获取ActivityManager
     * @return 进程内存信息，失败时返回null
     */
    public static ProcessMemoryInfo getProcessMemory(Context context) {
        // Returns null before any service lookup; the other failure paths below also end in null.
        if (context == null) {
            return null;
        }

        // Only the older-SDK branch uses this manager.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        try {
            Debug.MemoryInfo memoryInfo = null;

            // Android 10+ 直接通过Debug获取内存信息
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                memoryInfo = new Debug.MemoryInfo();      // 创建内存信息对象
                Debug.getMemoryInfo(memoryInfo);          // 获取当前进程内存信息
            } else {
                // 旧版本使用ActivityManager获取当前进程的内存信息
                Debug.MemoryInfo[] processMemoryInfo = activityManager
                        .getProcessMemoryInfo(new int[]{android.os.Process.myPid()});
                // A null or empty array leaves memoryInfo null, which falls through to the null
                // return.
                if (processMemoryInfo != null && processMemoryInfo.length > 0) {
                    memoryInfo = processMemoryInfo[0];    // 获取当前进程的内存信息
                }
            }

            if (memoryInfo != null) {
                ProcessMemoryInfo result = new ProcessMemoryInfo();
                result.totalPss = memoryInfo.getTotalPss();    // 总PSS内存（KB）
                result.dalvikPss = memoryInfo.dalvikPss;       // Dalvik堆内存（KB）
                result.nativePss = memoryInfo.nativePss;       // Native堆内存（KB）
                result.otherPss = memoryInfo.otherPss;         // 其他内存（KB）
                return result;
            }
        } catch (Exception e) {
            // 忽略异常，返回null
        }

        return null;
    }

    /**
     * 获取设备电池容量百分比
     * 
     * 实现原理：通过BatteryManager获取电池当前电量百分比
     * 
     * @param context 上下文对象，用于获取BatteryManager
     * @return 电池电量百分比
     */
    public static int getBatteryCapacity(Context context) {
        // context must be non-null and must yield a BatteryManager; unlike getProcessMemory,
        // nothing here returns early or catches an exception.
        BatteryManager batteryManager = (BatteryManager) context.getSystemService(
                Context.BATTERY_SERVICE);
        // BATTERY_PROPERTY_CAPACITY: 获取电池电量百分比
        return batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    /**
     * 获取当前进程CPU使用率
     * 
     * 实现原理：根据Android版本选择不同的CPU监控方式
     * - Android 8.0+: 使用top命令获取CPU使用率
     * - 老版本: 读取/proc文件系统获取CPU信息
     * 
     * @return CPU使用率（百分比）
     */
    public static float getCpuUsage() {
        float mCpuUsage = 0.0f;

        // Android 8.0+ 使用top命令获取CPU使用率
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mCpuUsage = getCpuUsageFromTop();
        } else {
            // 老版本使用/proc文件系统获取CPU使用率
            mCpuUsage = getCpuUsageFromProc();
        }

        return mCpuUsage;
    }

    // 静态变量：缓存/proc文件句柄，避免重复打开文件
    public static volatile RandomAccessFile procStatFile = null;        // /proc/stat文件句柄
    public static volatile RandomAccessFile procPidStatFile = null;     // /proc/{pid}/stat文件句柄
    /**
     * A zero pair marks that no baseline exists yet; once the pair is set, each later call reports
     * usage since the previous call.
     */
    public static volatile long prevTotalCpuTime = 0;                   // 上次总CPU时间
    public static volatile long prevProcCpuTime = 0;                    // 上次进程CPU时间

    /**
     * 从/proc文件系统读取CPU使用率（Android 8.0以下版本）
     * 
     * 实现原理：
     * 1. 读取/proc/stat获取系统总CPU时间
     * 2. 读取/proc/{pid}/stat获取当前进程CPU时间
     * 3. 计算时间差并转换为百分比
     * 
     * 数据来源：
     * - /proc/stat: 系统CPU使用统计
     * - /proc/{pid}/stat: 进程CPU使用统计
     * 
     * 计算公式：CPU使用率 = (进程CPU时间差 / 系统总CPU时间差) * 100
     * 
     * @return CPU使用率（百分比）
     */
    public static float getCpuUsageFromProc() {
        float cpuUsage = 0.0f;
        try {
            // 缓存文件句柄，避免重复打开文件
            if (procStatFile == null || procPidStatFile == null) {
                // If an open throws, the call returns 0; since one handle is then still null, both
                // are opened again on the next call.
                procStatFile = new RandomAccessFile("/proc/stat", "r");
                procPidStatFile = new RandomAccessFile("/proc/" + android.os.Process.myPid() + "/stat", "r");
            } else {
                // 重置文件指针到开头
                procStatFile.seek(0L);
                procPidStatFile.seek(0L);
            }
            
            // 读取系统CPU统计信息
            String cpuInfoLine = procStatFile.readLine();
            // 读取进程CPU统计信息
            String pidInfoLine = procPidStatFile.readLine();
            
            // 解析系统CPU时间（/proc/stat第一行）
            String[] cpuInfos = cpuInfoLine.split(" ");
            // 解析进程CPU时间（/proc/{pid}/stat）
            String[] pidInfos = pidInfoLine.split(" ");

            // 计算系统总CPU时间（user + nice + system + idle + iowait + irq + softirq）
            long cpuTime = Long.parseLong(cpuInfos[2]) + Long.parseLong(cpuInfos[3])
                    + Long.parseLong(cpuInfos[4]) + Long.parseLong(cpuInfos[5])
                    + Long.parseLong(cpuInfos[6]) + Long.parseLong(cpuInfos[7])
                    + Long.parseLong(cpuInfos[8]);
            
            // 计算进程CPU时间（user + system）
            long pidTime = Long.parseLong(pidInfos[13]) + Long.parseLong(pidInfos[14]);

            // 第一次调用时初始化基准值
            if (prevTotalCpuTime == 0 && prevProcCpuTime == 0) {
                // cpuTime sums indices 2 to 8 because the /proc/stat line starts with "cpu" and
                // two spaces, so splitting on single spaces leaves index 1 empty: "cpu  100 20 30
                // 400 5 6 7" gives 568. pidTime adds indices 13 and 14, the 14th and 15th fields
                // of the process line. On the first read both values become the baseline.
                prevTotalCpuTime = cpuTime;
                prevProcCpuTime = pidTime;
                return 0.0f;
            }

            // 计算CPU使用率：(进程CPU时间差 / 系统总CPU时间差) * 100
            cpuUsage = (float) (pidTime - prevProcCpuTime) / (float) (cpuTime - prevTotalCpuTime) * 100.0f;
            
            // 更新基准值
            prevTotalCpuTime = cpuTime;
            prevProcCpuTime = pidTime;
        } catch (Throwable e) {
            // 忽略异常，返回0
        }
        // Example: a baseline of 568 system and 50 process ticks, followed by a read of 768 and
        // 70, gives (70 - 50) / (768 - 568) * 100 = 10. The system total covers every CPU, so the
        // result is a share of all cores combined.
        return cpuUsage;
    }

    /**
     * 通过top命令获取CPU使用率（Android 8.0+）
     * 
     * 实现原理：
     * 1. 执行"top -n 1"命令获取一次性CPU使用信息
     * 2. 解析top命令输出，找到当前进程的CPU使用率
     * 3. 根据CPU核心数调整最终结果
     * 
     * @return CPU使用率（百分比）
     */
    public static float getCpuUsageFromTop() {
        float cpuUsage = 0.0f;
        Process process = null;
        BufferedReader reader = null;
        int cpuIndex = -1;

        try {
            // 执行top命令获取CPU使用信息
            process = Runtime.getRuntime().exec("top -n 1");
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            
            // 逐行读取top命令输出
            while ((line = reader.readLine()) != null) {
                // Trimming lets padded rows begin with the pid digits that the startsWith test
                // below checks.
                line = line.trim();
                if (TextUtils.isEmpty(line)) {
                    continue;
                }

                // 查找CPU列的索引位置
                int tempIndex = findCpuColumnIndex(line);
                // The latest header line seen sets the column for the rows that follow, and the
                // header itself is not parsed as a row.
                if (tempIndex != -1) {
                    cpuIndex = tempIndex;
                    continue;
                }

                // 查找当前进程的CPU使用率
                if (line.startsWith(String.valueOf(android.os.Process.myPid())) && cpuIndex != -1) {
                    // Rows are split on runs of whitespace, the same way findCpuColumnIndex splits
                    // the header, so the column indexes line up.
                    String[] param = line.split("\\s+");
                    // A row too short for the column is skipped, and scanning continues.
                    if (param.length <= cpuIndex) {
                        continue;
                    }

                    String cpu = param[cpuIndex];
                    // 处理百分比符号
                    if (cpu.endsWith("%")) {
                        // E.g. "12.5%" becomes "12.5"; a value without the sign is parsed as is.
                        cpu = cpu.substring(0, cpu.lastIndexOf("%"));
                    }
                    // Dividing by the processor count scales the value, e.g. 150 on 8 processors
                    // gives 18.75; only the first matching row counts.
                    cpuUsage = Float.parseFloat(cpu) / Runtime.getRuntime().availableProcessors();
                    break;
                }
            }
        } catch (Throwable e) {
            // 忽略异常，返回0
        } finally {
            // 清理资源
            if (process != null) {
                // Ends top even when the loop broke out before reading all of its output.
                process.destroy();
            }
        }
        return cpuUsage;
    }

    /**
     * 查找CPU列在top命令输出中的索引位置
     * 
     * 实现原理：解析top命令输出的标题行，找到包含"CPU"的列
     * 
     * @param cpuIndexLine top命令输出的标题行
     * @return CPU列的索引，未找到时返回-1
     */
    public static int findCpuColumnIndex(String cpuIndexLine) {
        if (cpuIndexLine.contains("CPU")) {
            String[] titles = cpuIndexLine.split("\\s+");
            for (int i = 0; i < titles.length; i++) {
                // The first title containing "CPU" wins, e.g. "PID USER PR NI VIRT RES SHR S %CPU
                // %MEM" gives 8.
                if (titles[i].contains("CPU")) {
                    return i;
                }
            }
        }
        return -1;
    }

}
