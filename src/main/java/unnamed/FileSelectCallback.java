package unnamed;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * 文件选择回调
 */
public interface FileSelectCallback {

  /**
   * 选择图片回调
   *
   * @param originalFileUris 原图uri
   * @param realPaths        图片真实路径
   */
  void onFilesSelected(@NonNull List<Uri> originalFileUris, @NonNull List<String> realPaths);
}
