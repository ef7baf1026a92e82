/*
 * Binds the attributes of an Ajx3Facescan view to a FaceScanner, and each attribute change that
 * matters rebuilds the scanner through startScanner using the current fields. The first scanner
 * starts only after the view's first global layout. The constructor keeps the screen on and
 * derives two folders under the external cache, scan and del_scan. rotateCache empties scan by
 * renaming it to del_scan and deleting that. When autoScan becomes "false", the cache is rotated
 * and a didFinishCaptureImg event is sent through Logger4 before the scanner restarts.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.autonavi.minimap.ajx3.context.IAjxContext;
import com.autonavi.minimap.ajx3.util.DimensionUtils;
import com.autonavi.minimap.ajx3.widget.property.BaseProperty;
import com.valdevia.ajx3.views.Ajx3Facescan;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FacescanProperty extends BaseProperty<Ajx3Facescan> implements ViewTreeObserver.OnGlobalLayoutListener {

    public FaceScanner scanner;
    public Context context;

    public String autoScan = "false";
    public int samplingFrequency = 3;
    public int compressRate = 90;
    /**
     * Static, so every instance shares it; updateAttribute sets "1" for front and "0" for back.
     */
    public static String cameraTypeCode = "1";
    public String cameraType = "front";
    public String clippingRect  = "";
    public int cropLeft = 0;
    public int cropTop = 0;
    public int cropRight = 0;
    public int cropBottom = 0;

    public String cacheDir  = "";
    public String deleteDir  = "";


    public FacescanProperty(@NonNull Ajx3Facescan view, @NonNull IAjxContext context) {
        super(view, context);
        this.context = context.getNativeContext();
        // The native context must be an Activity, otherwise this cast throws ClassCastException.
        Activity activity = (Activity) this.context;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        cacheDir = this.context.getExternalCacheDir().getPath() + "/scan";
        deleteDir = this.context.getExternalCacheDir().getPath() + "/del_scan";

    }

    /**
     * Deletes the tree depth first and removes the folder itself last, because File.delete fails
     * on a folder that still has contents. The first failed child stops the walk and returns
     * false, leaving the rest in place. It also returns false when the path is missing or is not a
     * folder.
     */
    public boolean deleteDirectory(String sPath) {
        //如果sPath不以文件分隔符结尾，自动添加文件分隔符
        if (!sPath.endsWith(File.separator)) {
            sPath = sPath + File.separator;
        }
        File dirFile = new File(sPath);
        //如果dir对应的文件不存在，或者不是一个目录，则退出
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        boolean flag = true;
        //删除文件夹下的所有文件(包括子目录)
        File[] files = dirFile.listFiles();
        for (int i = 0; i < files.length; i++) {
            //删除子文件
            if (files[i].isFile()) {
                flag = deleteFile(files[i].getAbsolutePath());
                if (!flag) break;
            }
            //删除子目录
            else {
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag) break;
            }
        }
        if (!flag) return false;
        //删除当前目录
        if (dirFile.delete()) {
            return true;
        } else {
            return false;
        }
    }

    public void rotateCache() {
        // Clearing an old del_scan first leaves the rename target absent; the renamed tree is
        // deleted only if the rename succeeded, and otherwise scan is left as it was.
        deletePath(deleteDir);
        boolean isRenamed = renameDir(cacheDir, deleteDir);
        if(isRenamed) {
            deletePath(deleteDir);
        }
    }

    /**
     * Returns false for a missing path or a folder; only a regular file is deleted.
     */
    public boolean deleteFile(String sPath) {
        boolean flag = false;
        File file = new File(sPath);
        // 路径为文件且不为空则进行删除
        if (file.isFile() && file.exists()) {
            flag = file.delete();
        }
        return flag;
    }

    /**
     * Removes a file or a whole folder tree and reports the result; a missing path returns false.
     */
    public boolean deletePath(String sPath) {
        File file = new File(sPath);
        // 判断目录或文件是否存在
        if (!file.exists()) {  // 不存在返回 false
            return false;
        } else {
            // 判断是否为文件
            if (file.isFile()) {  // 为文件时调用删除文件方法
                return deleteFile(sPath);
            } else {  // 为目录时调用删除目录方法
                return deleteDirectory(sPath);
            }
        }
    }


    /**
     * Any running scanner is stopped first, so only the newest one runs. The crop values and
     * compressRate are set on the built scanner before start, so they apply to this start.
     */
    public void startScanner() {
        if (scanner != null) {
            scanner.stop();
        }
        FaceScanner.Builder builder = new FaceScanner.Builder();
        builder.setContext(context);
        builder.setAjxContext(mAjxContext);
        builder.setNodeId(this.getNodeId());
        builder.setView(mView);
        builder.setCameraTypeCode(cameraTypeCode);
        builder.setAutoScan(autoScan);
        builder.setCameraType(cameraType);
        builder.setSamplingFrequency(samplingFrequency);
        scanner = builder.build();
        scanner.cropLeft = cropLeft;
        scanner.cropTop = cropTop;
        scanner.cropRight = cropRight;
        scanner.cropBottom = cropBottom;
        scanner.compressRate = compressRate;
        scanner.start();
    }

    public void stopScanner() {
        if (scanner != null) {
          scanner.stop();
        }
    }

    /**
     * File.renameTo reports failure by returning false and does not throw.
     */
    public final boolean renameDir(String oldPath, String newPath) {
        File oldFile = new File(oldPath);
        File newFile = new File(newPath);
        return oldFile.renameTo(newFile);
    }

    /**
     * Does nothing until a scanner has been built.
     */
    public void takeSingleShot() {
        if (scanner != null) {
            scanner.capture("single");
        }
    }

    @Override
    public void onGlobalLayout() {
        // Removing the listener first makes only the first layout pass start the scanner; later
        // layouts would otherwise restart it every time.
        mView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        startScanner();
    }


    @Override
    public void updateAttribute(String k, Object v) {
        switch (k) {
            // The keys authorizing, id and sampling are accepted but change nothing.
            case "authorizing":
                break;
            case "autoScan":{
                autoScan = (String) v;
                // Only the exact string "false" rotates the cache and sends the event; any value
                // still restarts the scanner.
                if ("false".equals(autoScan)) {
                    rotateCache();
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("action", "didFinishCaptureImg");
                    map.put("orderId", "");
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("nodeID", this.getNodeId());
                        jsonObject.put("cameraType", cameraType);
                        jsonObject.put("samplingFrequency", samplingFrequency);
                        jsonObject.put("autoScan", autoScan);
                        jsonObject.put("captureType", "");
                    } catch (JSONException e) {
                        // ignore
                    }
                    map.put("data", String.valueOf(jsonObject));
                    Logger4.send("native", "facescan", map);
                }
                startScanner();
                break;
            }
            case "compressRate":{
                // The value is clamped to 20..100, so "10" becomes 20 and "150" becomes 100; a
                // non-numeric string throws NumberFormatException out of this method.
                this.compressRate = Integer.parseInt((String) v);
                if (this.compressRate < 20) {
                    this.compressRate = 20;
                } else {
                    if (this.compressRate > 100) {
                        this.compressRate = 100;
                    }
                }
                startScanner();
                break;
            }
            case "cameraType": {
                cameraType = (String) v;
                // A value other than front or back is stored, but the previous cameraTypeCode is
                // kept.
                if ("front".equals(cameraType)) {
                    cameraTypeCode = "1";
                } else if ("back".equals(cameraType)) {
                    cameraTypeCode = "0";
                }
                startScanner();
                break;
            }
            case "samplingFrequency": {
                // A null or empty value changes nothing and does not restart the scanner.
                if (v != null) {
                    String str = (String) v;
                    if (!TextUtils.isEmpty(str)) {
                        samplingFrequency = Integer.parseInt(str);
                        startScanner();
                    }
                }
                break;
            }
            case "clippingRect": {
                clippingRect = (String) v;
                // An empty rect resets all four crop edges to zero, which is also their starting
                // value.
                if ("".equals(clippingRect)) {
                    cropLeft = 0;
                    cropTop = 0;
                    cropRight = 0;
                    cropBottom = 0;
                } else {
                    // Expects four whitespace-separated tokens in the order left, top, right,
                    // bottom, each ending in px; "10px 20px 30px 40px" gives 10, 20, 30 and 40
                    // standard units, each converted to pixels by DimensionUtils. Fewer tokens, or
                    // a token without px, throw an index exception.
                    String[] arr = clippingRect.split("\\s+");
                    String left = arr[0].substring(0, arr[0].indexOf("px"));
                    cropLeft = DimensionUtils.standardUnitToPixel((float) Double.parseDouble(left));
                    String top = arr[1].substring(0, arr[1].indexOf("px"));
                    cropTop = DimensionUtils.standardUnitToPixel((float) Double.parseDouble(top));
                    String right = arr[2].substring(0, arr[2].indexOf("px"));
                    cropRight = DimensionUtils.standardUnitToPixel((float) Double.parseDouble(right));
                    String bottom = arr[3].substring(0, arr[3].indexOf("px"));
                    cropBottom = DimensionUtils.standardUnitToPixel((float) Double.parseDouble(bottom));
                }
                startScanner();
                break;
            }
            case "id":
                String id = (String) v;
                break;
            case "sampling":
                break;
            default:
                // Any other key is handled by BaseProperty.
                super.updateAttribute(k, v);
                break;
        }
    }

}
