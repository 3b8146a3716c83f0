/*
 * Exception for download failures that carries a numeric error type and an optional payload.
 * Wrapping another exception derives the type from the cause's class, while the message
 * constructors take the type from the caller. getErrorMessage turns a type back into a localized
 * string.
 */
package app.download.error;

import android.content.Context;

import app.config.AppResources;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/***
 *
 * 文件下载异常
 *
 */
public class DownloadException extends Exception {
    /**
     * Stays 0 when the wrapped cause is null or when only a message is given; it is public, so
     * callers can also overwrite it.
     */
    public int errorType;
    /**
     * 错误类型附属的数据
     */
    private Object data;

    public DownloadException(Exception e) {
        super(e);
        classifyCause();
    }

    /**
     * 1001 and 1009 share one message, and 1010 or any unlisted type, such as 1007 or 0, falls
     * back to the default string.
     */
    public static String getErrorMessage(Context context, int type) {
        int stringRes = AppResources.StringRes.error_default;
        if (type == 1001) {
            stringRes = AppResources.StringRes.error_connect;
        } else if (type == 1009) {
            stringRes = AppResources.StringRes.error_connect;
        } else if (type == 1008) {
            stringRes = AppResources.StringRes.error_type_1008;
        } else if (type == 1006) {
            stringRes = AppResources.StringRes.error_io;
        } else if (type == 1004) {
            stringRes = AppResources.StringRes.error_server;
        } else if (type == 1005) {
            stringRes = AppResources.StringRes.error_http_status;
        } else if (type == 1003) {
            stringRes = AppResources.StringRes.error_not_found;
        } else if (type == 1010) {
            stringRes = AppResources.StringRes.error_default;
        } else if (type == 1002) {
            stringRes = AppResources.StringRes.error_no_network;
        } else if (type == 1012) {
            stringRes = AppResources.StringRes.error_type_1012;
        }
        return context.getResources().getString(stringRes);
    }

    /**
     * Order matters: UnknownHostException and SocketTimeoutException are both IOExceptions, so
     * they must be tested first or they would get 1006. Since the constructor only accepts an
     * Exception, the last branch catches whatever is left.
     */
    private void classifyCause() {
        Throwable cause = getCause();
        if (cause == null) {
            return;
        }
        if (cause instanceof UnknownHostException) {
            this.errorType = 1001;
        } else if (cause instanceof SocketTimeoutException) {
            this.errorType = 1009;
        } else if (cause instanceof IOException) {
            this.errorType = 1006;
        } else if (cause instanceof DownloadException) {
            this.errorType = 1010;
        } else if (cause instanceof Exception) {
            this.errorType = 1007;
        }
    }

    public Object getData() {
        return this.data;
    }

    public int getErrorType() {
        return this.errorType;
    }

    public void setData(Object data) {
        this.data = data;
    }

    /**
     * Message-only constructors skip classifyCause, so errorType is whatever the caller passes, or
     * 0.
     */
    public DownloadException(String msg) {
        super(msg);
    }

    public DownloadException(int errorType, String msg) {
        this(msg);
        this.errorType = errorType;
    }

    public DownloadException(int errorType, String msg, Object data) {
        this(msg);
        this.errorType = errorType;
        this.data = data;
    }
}
