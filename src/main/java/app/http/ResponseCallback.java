package app.http;

/**
 * HTTP 请求后台返回对象的回调
 */
public interface ResponseCallback {

    /**
     * 0 means success. ObservableRequest treats any other code as failure and expects data to be a
     * DownloadException.
     */
    int STATE_OK         = 0;

    int ERROR_1001 = 1001;
    int ERROR_1002 = 1002;
    int ERROR_1003 = 1003;
    int ERROR_1004 = 1004;
    int ERROR_1005 = 1005;
    int ERROR_1006 = 1006;
    int ERROR_1007 = 1007;
    int ERROR_1008 = 1008;
    int ERROR_1009 = 1009;
    int ERROR_1010 = 1010;
    int ERROR_1011 = 1011;
    int ERROR_1012 = 1012;
    int ERROR_1013 = 1013;


    int STATE_4          = 4;

    /**
     * 数据回调成功还是失败，通过参数返回
     *
     * @param error    错误代码
     * @param data     返回数据对象
     * @param tag      标识，开发者自由发挥
     * @param response 一个integer值，开发者自由发挥
     */
    void onResponse(int error, Object data, int tag, int response);
}
