package com.seldarel.xtlib_materialrefreshlayout.View;

public interface MaterialRefreshListener {

    /** The user pulled down at the top (or autoRefresh was called). */
    void onRefresh(MaterialRefreshLayout layout);

    /** The content reached its bottom with load-more on. */
    void onRefreshLoadMore(MaterialRefreshLayout layout);

    /** A refresh or load-more was finished. */
    void onFinish();
}
