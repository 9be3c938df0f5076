// Stand-in for MaterialRefreshLayout's listener (com.cjj, not served). Callers override either the plain names
// (onRefresh/onRefreshLoadMore) or the obfuscated ones (a = onRefresh, b = onRefreshLoadMore); both are served.
package com.cjj;

public abstract class MaterialRefreshListener {
    public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
        a(materialRefreshLayout);
    }

    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
        b(materialRefreshLayout);
    }

    public void a(MaterialRefreshLayout materialRefreshLayout) {
    }

    public void b(MaterialRefreshLayout materialRefreshLayout) {
    }
}
