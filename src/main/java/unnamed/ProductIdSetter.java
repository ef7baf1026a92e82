package unnamed;

import com.amap.sctx.SCTXConfig;

public class ProductIdSetter {

    /**
     * 把 ProductId 传给 SCTXConfig
     *
     * @param productId 产品 ProductId
     */
    public static void setProductId(String productId) {
        // Passes the value straight through with no checks.
        SCTXConfig.setProductId(productId);
    }
}
