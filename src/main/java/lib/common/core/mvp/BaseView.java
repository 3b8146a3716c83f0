package lib.common.core.mvp;

/**
 * What a presenter may ask of its screen: state pages, the loading dialog and toasts.
 */
public interface BaseView {
    void showEmpty();

    void showError();

    void showLoading();

    void showContent();

    void createDialog(boolean cancelable);

    void showDialog(String msg);

    void showDialog(String msg, boolean cancel);

    void dismissDialog();

    void showToast(String message);

    void showToast(int resId);

    void showErrorToast(String message);

    void showErrorToastRes(int resId);
}
