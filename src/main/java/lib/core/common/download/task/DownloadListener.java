/*
 * Callbacks for one DownloadTask's changes of state, each passed the task it reports on.
 * onCompleted delivers the resulting file, and onFailed delivers an integer code.
 */
package lib.core.common.download.task;

import java.io.File;

public interface DownloadListener {
    void onPaused(DownloadTask downloadTask, long currentOffset, long totalLength, int progress);

    void onProgress(DownloadTask downloadTask, long currentOffset, long totalLength, int percent);

    void onCompleted(DownloadTask downloadTask, File file);

    void onFailed(DownloadTask downloadTask, int code);

    void onCanceled(DownloadTask downloadTask);
}
