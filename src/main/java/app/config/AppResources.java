/*
 * Gathers the frame module's resource ids into nested holder classes by kind, so callers reach
 * resources through names like AppResources.LayoutRes.dialogLoading instead of R directly. Every
 * field is initialised straight from the matching R field, so renaming or deleting a resource
 * means changing the line here as well.
 */
package app.config;

import com.allario.pad.R;

/**
 * The frame module's resource ids, each one the matching com.allario.pad.R id.
 */
public final class AppResources {

    /**
     * Colours for the refresh header.
     */
    public static final class ColorRes {
        public static final int refreshHeaderPrimary = R.color.refresh_header_primary;
        public static final int refreshHeaderSecondary = R.color.refresh_header_secondary;
    }

    /**
     * Drawable ids sit in two holders, DrawableRes and drawable, so a caller must pick the one
     * that declares the id it wants.
     */
    public static final class DrawableRes {
        public static final int dialogIcon = R.drawable.dialog_icon_frame;
    }

    public static final class drawable {
        public static final int clearIcon = R.drawable.clear_icon_frame;
    }

    /**
     * Animation ids.
     */
    public static final class anim {
        public static final int loadingRotate = R.anim.loading_rotate_frame;
    }

    /**
     * Layouts for the loading dialog, the four callback states (empty, error, loading, timeout),
     * the date wheel with its year, month and day rows, and the date-time dialog.
     */
    public static final class LayoutRes {
        public static final int dialogLoading = R.layout.dialog_loading_frame;
        public static final int callbackEmpty = R.layout.callback_empty_frame;
        public static final int callbackError = R.layout.callback_error_frame;
        public static final int callbackLoading = R.layout.callback_loading_frame;
        public static final int callbackTimeout = R.layout.callback_timeout_frame;
        public static final int dateWheelLayout = R.layout.date_wheel_frame;
        public static final int yearItemLayout = R.layout.item_year_frame;
        public static final int monthItemLayout = R.layout.item_month_frame;
        public static final int dayItemLayout = R.layout.item_day_frame;
        public static final int dateTimeDialogLayout = R.layout.date_time_dialog_frame;
    }

    /**
     * View ids, such as the loading image and message, the year, month and day wheels with their
     * labels, and the hour and minute fields.
     */
    public static final class IdRes {
        public static final int loadingImage = R.id.loading_image;
        public static final int loadingMessage = R.id.loading_message;
        public static final int yearWheel = R.id.year_wheel;
        public static final int monthWheel = R.id.month_wheel;
        public static final int dayWheel = R.id.day_wheel;
        public static final int itemTextId = R.id.item_text;
        public static final int yearLabel = R.id.year_label;
        public static final int monthLabel = R.id.month_label;
        public static final int dayLabel = R.id.day_label;
        public static final int hourLabel = R.id.hour_label;
        public static final int hour = R.id.hour;
        public static final int mins = R.id.mins;
    }

    /**
     * String ids, some named in camelCase and some in snake_case; both styles are used as they
     * stand.
     */
    public static final class StringRes {
        public static final int permissionsAllowApp = R.string.permissions_allow_app;
        public static final int cancelTextNext = R.string.cancel_text_next;
        public static final int base_dir_name = R.string.base_dir_name;
        public static final int data_dir_name = R.string.data_dir_name;
        public static final int cache_dir_name = R.string.cache_dir_name;
        public static final int error_default = R.string.error_default;
        public static final int error_connect = R.string.error_connect;
        public static final int error_type_1008 = R.string.error_type_1008;
        public static final int error_io = R.string.error_io;
        public static final int error_server = R.string.error_server;
        public static final int error_http_status = R.string.error_http_status;
        public static final int error_not_found = R.string.error_not_found;
        public static final int error_no_network = R.string.error_no_network;
        public static final int error_type_1012 = R.string.error_type_1012;
    }
}
