/*
 * Downloads one file from a URL to a save path and reports through a DownloadListener.
 */
package com.seldarel.xtlib_base.update;

/**
 * 单文件下载接口类
 */
public interface Downloader {
    void download(String savePath, String url, DownloadListener listener);
}
