/*
 * Wraps a native library as a lazily created, process-wide singleton that decodes and encodes
 * strings and forwards native check results to a listener. getInstance builds the object once,
 * registers it and the context with native code, and then stores the listener. Later calls return
 * the same object and ignore their arguments.
 */
package com.sg;

import android.content.Context;
import android.text.TextUtils;

public class SGImp {

    public static final int RESULT_ON_DEBUG = 3;

    static {
        System.loadLibrary("sg");
    }

    private SGCheckListener m_oListener = null;
    private static SGImp m_oSG = null;

    public static SGImp getInstance(Context context, SGCheckListener oListener) {

        if (null == m_oSG) {

            synchronized (SGImp.class) {

                if (null == m_oSG) {

                    m_oSG = new SGImp();
                    m_oSG.setCallBack(m_oSG,context);
                    m_oSG.m_oListener = oListener;
                }
            }
        }
        return m_oSG;
    }

    /**
     * Passes result and obj to the listener unchanged, and does nothing while the listener is
     * still null, as it is until getInstance assigns it.
     */
    private void checkCallBack(final int result,final Object obj) {
        if (null != this.m_oListener) {
            this.m_oListener.getCheckResult(result,obj);
        }
    }

    private native void setCallBack(Object object,Object context);




    public String deCodeData(String strdata) {

        // A null or empty input returns an empty string without any native call, and an empty
        // decode result falls back to the input text.
        if (TextUtils.isEmpty(strdata))
            return "";

        String de = this.getDe(strdata);
        if (!TextUtils.isEmpty(de))
        {
            return de;
        }else
        {
            return strdata;
        }
    }

    private native String decryptData(String data);
    private native String encryptData(String data,int code,int city);



    public String getDe(String strdata) {
        String de = decryptData(strdata);
        return de;
    }

    public String getEn(String str,int code,int city) {
        return encryptData(str,code,city);
    }
}
