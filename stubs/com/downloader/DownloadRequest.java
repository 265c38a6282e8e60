// Stands in for PRDownloader (not served by the registry here): one HTTP download on its own thread into
// <dir>/<file>.temp, renamed to <file> when complete; every callback is posted on the main thread.
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicBoolean;

public class DownloadRequest {
    private final String url, dirPath, fileName;
    private OnStartOrResumeListener onStartOrResume;
    private OnPauseListener onPause;
    private OnProgressListener onProgress;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final AtomicBoolean progressPosted = new AtomicBoolean();
    private volatile boolean paused;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest build() {
        return this;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        onStartOrResume = listener;
        return this;
    }

    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        onPause = listener;
        return this;
    }

    // Nothing cancels a download here, so the listener is never called.
    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        onProgress = listener;
        return this;
    }

    public int start(OnDownloadListener listener) {
        // Ids count up with each start here, unlike PRDownloader, which derives the id from url,
        // directory and file name, so a repeated request gets the same id.
        int id = PRDownloader.lastId.incrementAndGet();
        PRDownloader.running.put(id, this);
        if (onStartOrResume != null) main.post(onStartOrResume::onStartOrResume);
        new Thread(() -> run(id, listener), "PRDownloader-" + id).start();
        return id;
    }

    // The worker stops at its next read; what was written stays in the .temp file, which the pause listener may rename.
    void pause() {
        paused = true;
        if (onPause != null) main.post(onPause::onPause);
    }

    private void run(int id, OnDownloadListener listener) {
        File temp = new File(dirPath, fileName + ".temp");
        HttpURLConnection conn = null;
        try {
            new File(dirPath).mkdirs();
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(PRDownloader.config.connectTimeout);
            conn.setReadTimeout(PRDownloader.config.readTimeout);
            if (conn.getResponseCode() / 100 != 2) throw new IOException("HTTP " + conn.getResponseCode());
            long total = conn.getContentLengthLong(), done = 0;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buf = new byte[8192];
                for (int n; !paused && (n = in.read(buf)) != -1; ) {
                    out.write(buf, 0, n);
                    done += n;
                    Progress progress = new Progress(done, total);
                    if (onProgress != null && !paused && progressPosted.compareAndSet(false, true))
                        main.post(() -> { progressPosted.set(false); onProgress.onProgress(progress); });
                }
            }
            if (paused) return;
            PRDownloader.running.remove(id);
            temp.renameTo(new File(dirPath, fileName));
            if (listener != null) main.post(listener::onDownloadComplete);
        } catch (IOException e) {
            if (paused) return;
            PRDownloader.running.remove(id);
            if (listener != null) main.post(() -> listener.onError(new Error()));
        } finally {
            if (conn != null) conn.disconnect();
        }
    }
}
