// Stand-in for the search SDK's com.amap.api.services.poisearch.PoiSearch: a place search by keyword; there is no place data here, so a search finds nothing.
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.AMapException;

public class PoiSearch {
    private final Query query;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    /** A blocking search; rejects an empty keyword as the SDK does. */
    public PoiResult searchPOI() throws AMapException {
        if (query == null || query.keyword == null || query.keyword.isEmpty()) {
            throw new AMapException("empty keyword", AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
        }
        return new PoiResult();
    }

    public static class Query {
        final String keyword;
        final String type;
        final String city;
        private String extensions = "base";
        private int pageSize = 20;
        private int pageNum = 1;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.type = type;
            this.city = city;
        }

        public void setExtensions(String extensions) {
            this.extensions = extensions;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }
}
