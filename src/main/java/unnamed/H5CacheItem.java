package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * One H5 offline package: the files of the page {@code data.getUrl()} unpacked under the web cache
 * directory. Running it applies the record: action 0 removes the package, 1 and 2 download it from
 * its source url, check it against its check code (MD5) and unpack it.
 */
public class H5CacheItem implements Runnable {
    /**
     * volatile, so a record swapped in by update() from another thread is seen by the next run.
     */
    private volatile H5SourceData data;

    public H5CacheItem(H5SourceData data) {
        this.data = data;
    }

    public void update(H5SourceData data) {
        this.data = data;
    }

    private File dir() {
        return new File(H5OfflineCache.getCacheDir(), H5OfflineCache.urlToKey(data.getUrl()));
    }

    @Override
    public void run() {
        // The steps using item see one record even if update() replaces data meanwhile; dir() and
        // storeResources() read the field anew.
        H5SourceData item = data;
        String key = H5OfflineCache.urlToKey(item.getUrl());
        // Action 0 removes the files, the stored record and both map entries, and downloads
        // nothing.
        if (item.getActionCode() == 0) {
            StorageUtils.delete(dir().getAbsolutePath());
            H5SourceStore.getInstance().remove(item.getUrl());
            H5OfflineCache.getItemMap().remove(key);
            H5OfflineCache.getRouterMap().remove(key);
            return;
        }
        // The tar is named by the key next to the package directories; the finally block deletes
        // it on every path, including a failed check.
        File tar = new File(H5OfflineCache.getCacheDir(), key + ".tar");
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(item.getSourceUrl()).openConnection();
            // getInputStream throws for HTTP error statuses. That and any other failure ends in
            // the catch before the old package is touched.
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(tar)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } finally {
                conn.disconnect();
            }
            String checkCode = item.getCheckCode();
            // A missing or empty check code skips the check. A mismatch returns before the old
            // files are deleted, so the installed package stays.
            if (checkCode != null && !checkCode.isEmpty()
                    && !checkCode.equalsIgnoreCase(com.valdevia.utils.MD5Util.getFileMD5(tar))) {
                return;
            }
            // From here the old files are gone. The record and both maps change only when
            // extraction succeeds.
            StorageUtils.delete(dir().getAbsolutePath());
            if (TarUtils.extract(tar)) {
                H5SourceStore.getInstance().save(item.toJson());
                H5OfflineCache.getItemMap().put(key, this);
                H5OfflineCache.loadRouter(key);
                storeResources();
            }
        } catch (Exception ignored) {
        } finally {
            tar.delete();
        }
    }

    /**
     * Web storage (h5WebStorage): the package's files under the page's url, each by the url the
     * page requests it by, with its absolute path and the package's name.
     */
    private void storeResources() throws Exception {
        List<ResourceInfo> infos = new ArrayList<>();
        String base = data.getUrl().substring(0, data.getUrl().split("[?#]")[0].lastIndexOf('/') + 1);
        collect(dir(), base, infos);
        H5WebStorageManager.getInstance(null).saveAll(data.getUrl(), infos);
    }

    /**
     * Directory names become url path segments. listFiles returns null for a non-directory or an
     * I/O error, which adds nothing.
     */
    private void collect(File dir, String url, List<ResourceInfo> infos) {
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i].isDirectory()) {
                collect(files[i], url + files[i].getName() + "/", infos);
                continue;
            }
            ResourceInfo info = new ResourceInfo();
            info.url = url + files[i].getName();
            info.path = files[i].getAbsolutePath();
            info.title = data.getH5Name();
            infos.add(info);
        }
    }

    /**
     * The unpacked file for a resource the page requests: its path relative to the page's
     * directory, or null when the package has no such file.
     */
    public InputStream openStream(String requestUrl) throws Exception {
        String pagePath = new URL(data.getUrl()).getPath();
        String base = pagePath.substring(0, pagePath.lastIndexOf('/') + 1);
        // Only paths are compared; host and query of the request are ignored. Page
        // "/app/index.html" and request "/app/js/a.js" give file js/a.js.
        String path = new URL(requestUrl).getPath();
        if (!path.startsWith(base)) {
            return null;
        }
        File file = new File(dir(), path.substring(base.length()));
        // The canonical check rejects paths that resolve outside the package directory, such as
        // through "..".
        if (!file.isFile() || !file.getCanonicalPath().startsWith(dir().getCanonicalPath() + File.separator)) {
            return null;
        }
        return new FileInputStream(file);
    }
}
