/*
 * Handles attributes for a face-scan view. It turns string attribute updates into fields of the
 * shared FaceScanConfig and keeps the hosting window's screen on. It also manages the scan cache
 * directory. When autoScan becomes "false", it clears the scan directory and logs a "facescan"
 * record with the current config. samplingFrequency and unknown attributes are also passed on to
 * BaseProperty.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.util.DimensionUtils;
import com.autonavi.minimap.ajx3.util.ImmersiveStatusBarUtil;
import com.autonavi.minimap.ajx3.widget.property.BaseProperty;
import com.valdevia.ajx3.facescan.Ajx3FaceScanView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FaceScanProperty extends BaseProperty<Ajx3FaceScanView> implements ViewTreeObserver.OnGlobalLayoutListener {

  public Context context;
  public FaceScanConfig scanConfig;
  public int compressQuality = 90;
  /**
   * Both directories sit under the external cache dir; del_scan is only a staging name that
   * clearScanFiles renames the scan directory to before deleting it.
   */
  public String scanDir = "";
  public String delScanDir = "";

  public FaceScanProperty(Ajx3FaceScanView ajx3FaceScanView, FaceScanConfig scanConfig, final IAjxContext ajxContext) {
    super(ajx3FaceScanView, ajxContext);
    this.context = ajxContext.getNativeContext();
    ((Activity)context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    scanDir = this.context.getExternalCacheDir().getPath() + "/scan";
    delScanDir = this.context.getExternalCacheDir().getPath() + "/del_scan";
    this.scanConfig = scanConfig;
  }

  /**
   * Depth-first delete: files go first, then subdirectories through recursion, and the directory
   * itself only if every child went. The first failure stops the loop and returns false, leaving a
   * partly deleted tree. A path that is not an existing directory returns false.
   */
  public boolean deleteRecursively(String fileDirPath) {
    String realPath = fileDirPath;
    if (!fileDirPath.endsWith(File.separator)) {
      realPath = fileDirPath + File.separator;
    }

    File file = new File(realPath);
    boolean flag = true;
    if (file.exists() && file.isDirectory()) {
      File[] files = file.listFiles();

      for(int i = 0; i < files.length; ++i) {
        if (files[i].isFile()) {
          flag = deleteFile(files[i].getAbsolutePath());
          if (!flag) {
            break;
          }
        } else {
          flag = deleteRecursively(files[i].getAbsolutePath());
          if (!flag) {
            break;
          }
        }
      }

      if (!flag) {
        return false;
      } else {
        return file.delete();
      }
    } else {
      return false;
    }
  }

  public void clearScanFiles() {
    // Removes any del_scan left from an earlier run so the rename target is free. Renaming then
    // takes the whole scan directory out of its path in one step before it is deleted. If the
    // rename fails, for example because scan does not exist, nothing under scan is touched.
    deletePath(delScanDir);
    if (moveFile(scanDir, delScanDir)) {
      deletePath(delScanDir);
    }
  }

  public boolean deleteFile(String fileName) {
    File file = new File(fileName);
    // Returns false for missing paths and for directories, and true only when a regular file is
    // actually deleted.
    return !file.isFile() || !file.exists() ? false : file.delete();
  }

  public boolean deletePath(String fileDirPath) {
    File file = new File(fileDirPath);
    if (!file.exists()) {
      return false;
    } else {
      return file.isFile() ? deleteFile(fileDirPath) : deleteRecursively(fileDirPath);
    }
  }

  public final boolean moveFile(String sourceFile, String destFile) {
    // renameTo reports failure by returning false rather than throwing.
    return (new File(sourceFile)).renameTo(new File(destFile));
  }

  @Override
  public void updateAttribute(String attr, Object value) {
    switch (attr) {
      case "id":
        this.scanConfig.id = ((String) value);
        break;
      case "autoScan":
        this.scanConfig.autoScan = ((String) value);
        // Only the exact string "false" triggers clearing and logging; any other value is just
        // stored.
        if ("false".equals(value)) {
          this.clearScanFiles();
          Map<String, String> logData = new HashMap();
          logData.put("action", "didFinishCaptureImg");
          logData.put("orderId", "");
          JSONObject data = new JSONObject();
          try {
            data.put("nodeID", getNodeId());
            data.put("cameraType", this.scanConfig.cameraType);
            data.put("samplingFrequency", this.scanConfig.samplingFrequency);
            data.put("autoScan", this.scanConfig.autoScan);
            data.put("captureType", "");
          } catch (JSONException e) {
          }

          logData.put("data", String.valueOf(data));
          Logger4.record("native", "facescan", logData);
        }
        break;
      case "samplingFrequency":
        if (value != null) {
          String samplingFrequency = (String) value;
          if (!TextUtils.isEmpty(samplingFrequency)) {
            // A non-numeric string makes parseInt throw. A null or empty value keeps the previous
            // frequency but is still passed on to the superclass.
            this.scanConfig.samplingFrequency = Integer.parseInt(samplingFrequency);
          }
        }
        super.updateAttribute(attr, value);
        break;
      case "cameraType":
        this.scanConfig.cameraType = ((String) value);
        // "front" maps to camera id "1" and "back" to "0"; any other type keeps the previous
        // cameraId.
        if ("front".equals(this.scanConfig.cameraType)) {
          this.scanConfig.cameraId= "1";
        } else if ("back".equals(this.scanConfig.cameraType)) {
          this.scanConfig.cameraId= "0";
        }
        break;
      case "clippingRect":
        String clippingRect = (String) value;
        // An empty string resets the clip rectangle to all zeros.
        if ("".equals(clippingRect)) {
          this.scanConfig.clipLeft = 0;
          this.scanConfig.clipTop = 0;
          this.scanConfig.clipRight = 0;
          this.scanConfig.clipBottom = 0;
        } else {
          // Expects four whitespace-separated tokens, each containing "px"; the number before "px"
          // is taken. For "10px 20px 110px 220px", suppose conversion gives 30, 60, 330, 660 and
          // the status bar is 72. The result is then left 30, top 132, right 330, bottom 732,
          // because only top and bottom are shifted down by the status bar height.
          String[] rectPoints = clippingRect.split("\\s+");
          String x1String = rectPoints[0].substring(0, rectPoints[0].indexOf("px"));
          String y1String = rectPoints[1].substring(0, rectPoints[1].indexOf("px"));
          String x2String = rectPoints[2].substring(0, rectPoints[2].indexOf("px"));
          String y2String = rectPoints[3].substring(0, rectPoints[3].indexOf("px"));
          double x1 = Double.parseDouble(x1String);
          double y1 = Double.parseDouble(y1String);
          double x2 = Double.parseDouble(x2String);
          double y2 = Double.parseDouble(y2String);
          x1 = DimensionUtils.standardUnitToPixel((float) x1);
          y1 = DimensionUtils.standardUnitToPixel((float) y1);
          x2 = DimensionUtils.standardUnitToPixel((float) x2);
          y2 = DimensionUtils.standardUnitToPixel((float) y2);
          int statusHeight = ImmersiveStatusBarUtil.getStatusBarHeight(this.context);
          this.scanConfig.clipLeft = (int) x1;
          this.scanConfig.clipTop = (int) y1 + ImmersiveStatusBarUtil.getStatusBarHeight(this.context);
          this.scanConfig.clipRight = (int) x2;
          this.scanConfig.clipBottom = (int) y2 + statusHeight;
        }
        break;
      case "compressRate":
        // Clamped to 20..100: "5" becomes 20, "150" becomes 100 and "80" stays 80.
        this.scanConfig.compressRate = Integer.parseInt((String) value);
        if (this.scanConfig.compressRate < 20) {
          this.scanConfig.compressRate = 20;
        } else if (this.scanConfig.compressRate > 100) {
          this.scanConfig.compressRate = 100;
        }
        break;
      default:
        super.updateAttribute(attr, value);
    }
  }

  @Override
  public void onGlobalLayout() {

  }
}
