/*
 * Four yes/no rules decide what an image loader may write to and read from its disk cache: whether
 * to store the raw source data, whether to store the decoded and transformed resource, and whether
 * to read each of those back. NONE turns all four off. DATA stores and reads only source data.
 * AUTOMATIC stores network data as source, stores some local or alternately keyed results as
 * transformed resources, and reads both kinds.
 */
package unnamed;

import com.bumptech.glide.load.EncodeStrategy;

public abstract class DiskCachePolicy {
    /**
     * 不缓存
     */
    public static final DiskCachePolicy NONE =
            new DiskCachePolicy() {
                @Override
                public boolean isDataCacheable(DataSource dataSource) {
                    return false;
                }

                @Override
                public boolean isResourceCacheable(boolean isFromAlternateCacheKey, DataSource dataSource, EncodeStrategy encodeStrategy) {
                    return false;
                }

                @Override
                public boolean decodeCachedData() {
                    return false;
                }

                @Override
                public boolean decodeCachedResource() {
                    return false;
                }
            };

    /**
     * 只缓存源数据
     */
    public static final DiskCachePolicy DATA =
            new DiskCachePolicy() {
                @Override
                public boolean isDataCacheable(DataSource dataSource) {
                    // Data that came from the data disk cache or from memory is not written again,
                    // so only freshly fetched data (such as REMOTE or LOCAL) is stored.
                    return dataSource != DataSource.DATA_DISK_CACHE && dataSource != DataSource.MEMORY_CACHE;
                }

                @Override
                public boolean isResourceCacheable(boolean isFromAlternateCacheKey, DataSource dataSource, EncodeStrategy encodeStrategy) {
                    // This policy never keeps transformed results, so each load must decode and
                    // transform the cached source again.
                    return false;
                }

                @Override
                public boolean decodeCachedData() {
                    return true;
                }

                @Override
                public boolean decodeCachedResource() {
                    return false;
                }
            };

    /**
     * A balance between the other two: remote bytes are kept as source, and transformed output is
     * kept only where the source was not cached itself.
     */
    public static final DiskCachePolicy AUTOMATIC =
            new DiskCachePolicy() {
                @Override
                public boolean isDataCacheable(DataSource dataSource) {
                    // 网络数据缓存
                    return dataSource == DataSource.REMOTE;
                }

                // 转换后的缓存
                @Override
                public boolean isResourceCacheable(boolean isFromAlternateCacheKey, DataSource dataSource, EncodeStrategy encodeStrategy) {
                    // 来自备用缓存键且数据来自源数据磁盘缓存，或数据来自本地，并且编码策略是TRANSFORMED
                    return ((isFromAlternateCacheKey && dataSource == DataSource.DATA_DISK_CACHE)
                            || dataSource == DataSource.LOCAL)
                            && encodeStrategy == EncodeStrategy.TRANSFORMED;
                }

                @Override
                public boolean decodeCachedData() {
                    return true;
                }

                @Override
                public boolean decodeCachedResource() {
                    return true;
                }
            };

    /**
     * 是否缓存源数据
     * @param dataSource 当前资源的获取方式
     */
    public abstract boolean isDataCacheable(DataSource dataSource);

    /**
     * 是否缓存转换后的数据(如Bitmap resize后的结果)
     * @param isFromAlternateCacheKey 是否来自备用缓存键
     * @param dataSource 资源获取方
     * @param encodeStrategy 编码策略
     */
    public abstract boolean isResourceCacheable(
            boolean isFromAlternateCacheKey,
            DataSource dataSource,
            EncodeStrategy encodeStrategy);

    /**
     * 是否解码磁盘缓存中的源数据
     */
    public abstract boolean decodeCachedData();

    /**
     * 是否解码磁盘缓存中转换后的资源
     */
    public abstract boolean decodeCachedResource();
}
