/*
 * Background job that picks a DCIM destination for a video, copies the file there, and posts the
 * outcome to UiExecutor as a SaveResultNotifier.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.autonavi.utils.os.UiExecutor;
import com.valdevia.jsaction.JavaScriptMethods;

import java.io.File;

public class VideoSaveTask implements Runnable {
    public final SaveVideoToAlbumAction owner;
    public final PageHost pageHost;
    public final File file;
    public final LabeledUrl labeledUrl;
    public final JavaScriptMethods methods;

    public VideoSaveTask(SaveVideoToAlbumAction owner, PageHost pageHost, File file, LabeledUrl labeledUrl, JavaScriptMethods methods) {
        this.owner = owner;
        this.pageHost = pageHost;
        this.file = file;
        this.labeledUrl = labeledUrl;
        this.methods = methods;
    }

    @Override
    public void run() {
        Context context = pageHost.getContext();
        Uri uri;
        // On Android Q and later the target is a MediaStore entry named Video_ plus the current
        // milliseconds; earlier versions write a Video_<millis>.mp4 file straight into the public
        // DCIM directory.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            uri = owner.insertVideoUri(context,"Video_" + System.currentTimeMillis());
        }else
        {
            File tempFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            uri = Uri.fromFile(new File(tempFile.getAbsoluteFile(), "Video_" + System.currentTimeMillis() + ".mp4"));
        }
        boolean isSuc = SaveVideoToAlbumAction.copyToUri(context, file.getAbsolutePath(), uri);

        // 回传保存结果
        UiExecutor.post(new SaveResultNotifier(this,isSuc));
    }
}
