/*
 * Plain mutable record of one network request's APM measurements, filled field by field and
 * printed by toString.
 */
package unnamed;

public class ApmNetworkData {
    public String method;//请求方法 POST  GET

    /**
     * Starts as "", so toString prints netType='' while an unset method or url prints as null.
     */
    public String netType = "";//网络类型

    public int result;//请求结果

    public int statusCode = 0;//网络返回值

    public String url;//网络请求url

    public long requestStartTime = 0;//请求开始时间

    public long sendDataSize = 0;//发送数据大小

    public long recDataSize = 0;//接受数据大小

    public long requestEndTime = 0;//请求结束时间

    @Override
    public String toString() {
        return "ApmNetworkData{" +
                "method='" + method + '\'' +
                ", netType='" + netType + '\'' +
                ", result=" + result +
                ", statusCode=" + statusCode +
                ", url='" + url + '\'' +
                ", requestStartTime=" + requestStartTime +
                ", sendDataSize=" + sendDataSize +
                ", recDataSize=" + recDataSize +
                ", requestEndTime=" + requestEndTime +
                '}';
    }
}
