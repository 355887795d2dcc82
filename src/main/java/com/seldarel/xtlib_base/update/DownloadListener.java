/*
 * Callback for one download: progress as total and current, then a result or a failure message.
 */
package com.seldarel.xtlib_base.update;

/**
 * 下载监听接口类
 */
public interface DownloadListener<T> {
    void onSuccess(T t);

    void onProgress(long total, long current);

    void onFailure(String msg);
}
