/*
 * Singleton camera preview built on CameraBase with a SurfaceTexture; release frees that texture
 * before the base class cleanup runs.
 */
package unnamed;

import android.content.Context;
import android.graphics.SurfaceTexture;

public class CameraPreview extends CameraBase{

    public SurfaceTexture surfaceTexture;
    public static CameraPreview instance=null;

    public CameraPreview(Context context){
        super(context);
    }

    /**
     * Only the first call's context is used; later calls return the same instance whatever context
     * they pass.
     */
    public static CameraPreview getInstance(Context context)
    {
        if(instance==null)
            instance=new CameraPreview(context);

        return instance;
    }

    @Override
    public synchronized void release(){
        if(surfaceTexture!=null){
            surfaceTexture.release();
            surfaceTexture =null;
        }

        super.release();
    }
}
