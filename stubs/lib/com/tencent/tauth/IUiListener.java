// Stand-in for QQ Connect's IUiListener (QQ sign-in is a service that cannot be had here).
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
