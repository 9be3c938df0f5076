// Stand-in for MaterialRefreshLayout's listener (com.cjj, not served): onRefresh when pulled down,
// onRefreshLoadMore when pulled up at the end.
package com.cjj;

public abstract class MaterialRefreshListener {
    public abstract void onRefresh(MaterialRefreshLayout materialRefreshLayout);

    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
    }
}
