/*
 * Serves image-loader requests flagged as SVG: it resolves the request URI to a file path, reads
 * the file bytes, and converts them to a bitmap at the width and height given in the URI query. A
 * result is marked as loaded from disk, and null is returned when conversion yields no bitmap.
 */
package unnamed;

import android.graphics.Bitmap;

import com.autonavi.jni.ajx3.platform.ackor.AjxFileInfo;
import com.autonavi.minimap.ajx3.loader.action.AjxResourceLoadAction;
import com.autonavi.minimap.ajx3.loader.picasso.Picasso;
import com.autonavi.minimap.ajx3.loader.picasso.Request;
import com.autonavi.minimap.ajx3.loader.picasso.RequestHandler;
import com.valdevia.svg.jni.SvgConvert;

import java.io.IOException;

public class SvgRequestHandler extends RequestHandler {
    @Override
    public boolean canHandleRequest(Request data) {
        // Requests are chosen only by the isSVG flag, not by file extension or MIME type.
        return data.isSVG;
    }

    @Override
    public Result load(Request data, int networkPolicy) throws IOException {
        // Both width and height query parameters must be present integers; Integer.parseInt throws
        // NumberFormatException on a missing or non-numeric value. Example: "?width=48&height=48"
        // gives a 48 by 48 bitmap.
        int width = Integer.parseInt(data.uri.getQueryParameter("width"));
        int height = Integer.parseInt(data.uri.getQueryParameter("height"));
        // Step 1: get absolute path of data.
        final String realPath = AjxResourceLoadAction.loadRealPathWithUri(data.uri);
        // Step 2: load bytes from file system.
        byte[] fileData = AjxFileInfo.getFileDataByPath(realPath);
        // Step 3: try to decode to bitmap.
        Bitmap bitmap = SvgConvert.convertToBitmap(fileData, width, height);
        // A null bitmap becomes a null Result, not an exception.
        return bitmap != null ? new Result(bitmap, Picasso.LoadedFrom.DISK) : null;
    }
}
