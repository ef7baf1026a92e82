/*
 * Maps page callback kinds to integer result codes and back: CANCEL is -1 and OK is 1, with
 * anything else becoming 0 or NONE.
 */
package unnamed;

public class ResultCodeConverter {
    /**
     * 回调类型转换为结果码
     */
    public static int toResultCode(PageTypes.Callback2 callback) {
        int resultId = 0;
        if (callback == PageTypes.Callback2.CANCEL) {
            resultId = -1;
        } else if (callback == PageTypes.Callback2.OK) {
            resultId = 1;
        }
        return resultId;
    }

    /**
     * 结果码转换为回调类型
     */
    public PageTypes.Callback2 fromResultCode(int id) {
        // Any code other than 1 or -1, including 0, becomes NONE, so a round trip keeps only OK
        // and CANCEL.
        PageTypes.Callback2 result = PageTypes.Callback2.NONE;
        if (id == 1) {
            result = PageTypes.Callback2.OK;
        } else if (id == -1) {
            result = PageTypes.Callback2.CANCEL;
        }
        return result;
    }

    public void setEnabled(boolean enabled) {
    }
}
