package lib.common.core.mvp;

/**
 * A screen's presenter; released when its view is destroyed.
 */
public interface BasePresenter {
    void onDestroy();
}
