/*
 * Static holder for the library's application context, page-statistics agent and file downloader,
 * set at app startup through init and setDownloader and read through the static getters. Until
 * init runs, app() falls back to XTBaseApp.getContext() and mobclickAgent() returns null. The
 * default downloader streams a url to a file on a new thread and posts progress, success or
 * failure back to the main thread.
 */
package com.seldarel.xtlib_base.engine;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.seldarel.xtlib_base.Base.XTBaseApp;
import com.seldarel.xtlib_base.update.DownloadListener;
import com.seldarel.xtlib_base.update.Downloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;

/**
 * 基础库的配置：应用 context、统计代理、文件下载器（由应用启动时设置）
 */
public class XTBaseEngine {
    private static Context app;
    private static IMobclickAgent mobclickAgent;
    /**
     * A default is set here, so vDownFile returns a working downloader even if setDownloader is
     * never called.
     */
    private static Downloader downloader = new UrlDownloader();

    public static void init(Context context, IMobclickAgent agent) {
        // Keeps the application context rather than the passed one, so the static field does not
        // hold an activity.
        app = context.getApplicationContext();
        mobclickAgent = agent;
    }

    public static void setDownloader(Downloader d) {
        downloader = d;
    }

    public static Context app() {
        return app != null ? app : XTBaseApp.getContext();
    }

    public static IMobclickAgent mobclickAgent() {
        return mobclickAgent;
    }

    public static Downloader vDownFile() {
        return downloader;
    }

    /** 页面统计 */
    public interface IMobclickAgent {
        void onPageStart(String page);
        void onPageEnd(String page);
        void onResume(Activity activity);
        void onPause(Activity activity);
    }

    /** 默认下载器：后台线程读 url 写入 savePath，回调在主线程 */
    static class UrlDownloader implements Downloader {
        @Override
        public void download(final String savePath, final String url, final DownloadListener listener) {
            // Created on the caller's side and bound to the main looper, so every listener call
            // runs on the UI thread.
            final Handler main = new Handler(Looper.getMainLooper());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        URLConnection conn = new java.net.URL(url).openConnection();
                        // Returns -1 when the server sends no length; no progress is posted then.
                        final long total = conn.getContentLengthLong();
                        long current = 0;
                        byte[] buf = new byte[8192];
                        try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(savePath)) {
                            // Stops when read returns -1 at the end of the stream.
                            for (int n; (n = in.read(buf)) > 0; ) {
                                out.write(buf, 0, n);
                                current += n;
                                final long c = current;
                                // One progress post per chunk read, carrying the running byte
                                // count captured in c.
                                if (total > 0) main.post(new Runnable() { public void run() { listener.onProgress(total, c); } });
                            }
                        }
                        // Posted only after try-with-resources has closed both streams, so the
                        // file has been fully written.
                        main.post(new Runnable() { public void run() { listener.onSuccess(new File(savePath)); } });
                    } catch (final Exception e) {
                        // Any exception, from opening the url to writing the file, ends in one
                        // onFailure call with the exception's message, which may be null.
                        main.post(new Runnable() { public void run() { listener.onFailure(e.getMessage()); } });
                    }
                }
            }).start();
        }
    }
}
