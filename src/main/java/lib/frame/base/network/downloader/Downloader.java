/*
 * Downloads files through an OkHttpClient. The Dispatcher builds a GET request from a task's URL
 * and tag, streams the body into the task's temp file and renames it to the file path. Progress,
 * failure, cancellation and completion go to the task's listener through DownloadInitializer.post.
 * DownloadInitializer.init must have run before any callback fires, because post uses the handler
 * that init creates.
 */
package lib.frame.base.network.downloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import lib.core.common.download.task.DownloadListener;
import lib.core.common.download.task.DownloadTask;
import lib.frame.base.network.download.DownloadInitializer;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads files with the app's OkHttpClient: each task is written to its temp path, moved to
 * its file path, and reported to its listener on the main thread.
 */
public class Downloader {
    private final Dispatcher dispatcher;

    public Downloader(OkHttpClient client) {
        this.dispatcher = new Dispatcher(client);
    }

    public Dispatcher getDispatcher() {
        return dispatcher;
    }

    public static class Dispatcher {
        private final OkHttpClient client;

        Dispatcher(OkHttpClient client) {
            this.client = client;
        }

        /**
         * Returns at once, because OkHttp runs the call and its callbacks on its own threads, so
         * every listener call is posted to the main thread rather than made directly.
         */
        public void enqueue(final DownloadTask task) {
            final DownloadListener listener = task.getListener();
            client.newCall(new Request.Builder().url(task.getUrl()).tag(task.getTag()).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    DownloadInitializer.post(() -> {
                        // A canceled call also ends in onFailure, so the cancel flag decides
                        // between onCanceled and onFailed with code -1.
                        if (call.isCanceled()) {
                            listener.onCanceled(task);
                        } else {
                            listener.onFailed(task, -1);
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) {
                    // Answers outside 200 to 299 report their HTTP status as the failure code. The
                    // response is closed here because its body is never read.
                    if (!response.isSuccessful()) {
                        int code = response.code();
                        response.close();
                        DownloadInitializer.post(() -> listener.onFailed(task, code));
                        return;
                    }
                    File temp = new File(task.getTempPath());
                    File file = new File(task.getFilePath());
                    try (ResponseBody body = response.body(); InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
                        // contentLength is -1 when the length is unknown, and then the percent
                        // stays 0. For example, 4096 bytes done of 8192 gives 50.
                        long total = body.contentLength();
                        long done = 0;
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            // The lambda needs a final copy, since done keeps growing while posted
                            // progress calls wait for the main thread.
                            final long offset = done;
                            DownloadInitializer.post(() -> listener.onProgress(task, offset, total, total > 0 ? (int) (offset * 100 / total) : 0));
                        }
                    } catch (IOException e) {
                        // Only a canceled download deletes its partial temp file. Other read or
                        // write errors report -1 and leave the file as it is.
                        if (call.isCanceled()) {
                            temp.delete();
                            DownloadInitializer.post(() -> listener.onCanceled(task));
                        } else {
                            DownloadInitializer.post(() -> listener.onFailed(task, -1));
                        }
                        return;
                    }
                    // renameTo returns false instead of throwing, so a failed move is reported as
                    // failure -1.
                    boolean moved = temp.renameTo(file);
                    if (!moved) {
                        DownloadInitializer.post(() -> listener.onFailed(task, -1));
                        return;
                    }
                    DownloadInitializer.post(() -> listener.onCompleted(task, file));
                }
            });
        }
    }
}
