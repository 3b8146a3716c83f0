/*
 * An immutable description of one download, made only through its Builder. The private constructor
 * copies the builder's five values into final fields, and getters are the only way to read them.
 * build() checks nothing, so any value left unset stays null.
 */
package lib.core.common.download.task;

/**
 * One file to download: from url to tempPath, then moved to filePath.
 */
public class DownloadTask {
    private final String url;
    private final String tempPath;
    private final String filePath;
    /**
     * This class does not read the tag; getTag returns it unchanged.
     */
    private final Object tag;
    /**
     * Receives this task's callbacks, and each callback is passed this task.
     */
    private final DownloadListener listener;

    /**
     * The values are copied at build time, so later builder calls do not change a task that has
     * already been built.
     */
    private DownloadTask(Builder builder) {
        url = builder.url;
        tempPath = builder.tempPath;
        filePath = builder.filePath;
        tag = builder.tag;
        listener = builder.listener;
    }

    public String getUrl() {
        return url;
    }

    public String getTempPath() {
        return tempPath;
    }

    public String getFilePath() {
        return filePath;
    }

    public Object getTag() {
        return tag;
    }

    public DownloadListener getListener() {
        return listener;
    }

    public static class Builder {
        private String url;
        private String tempPath;
        private String filePath;
        private Object tag;
        private DownloadListener listener;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder tempPath(String tempPath) {
            this.tempPath = tempPath;
            return this;
        }

        public Builder filePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public Builder tag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Builder listener(DownloadListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Each call makes a new task from the builder's current values, so one builder can make
         * several tasks that share settings.
         */
        public DownloadTask build() {
            return new DownloadTask(this);
        }
    }
}
