/*
 * Receives either a success payload string or a failure error code and message.
 */
package unnamed;

public interface ResultCallback2
{
    void onSuccess(String resData);

    void onFailed(String resErrCode, String resErrMsg);
}
