package unnamed;

/**
 * A plain holder whose fields are public, mutable and start out null.
 */
public class ResourceInfo {

    /**
     * 资源所属页面的 URL（查询的 key）
     */
    public String key;

    /**
     * 资源 绝对路径
     */
    public String path;
    /**
     * 资源关联的 子页面描述
     */
    public String title;
    /**
     * 资源的 路由字符串
     */
    public String url;
}
