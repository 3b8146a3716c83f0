/*
 * Gives callers one dialog API over two Android implementations: the static factories check the
 * running SDK level and return a builder backed by the platform AlertDialog on API 21 and up, or
 * by the AndroidX AppCompat AlertDialog below that. Callers configure the returned DialogBuilder
 * through chained setters, each of which forwards to the wrapped builder and returns the same
 * builder object. create() turns the configured builder into the matching AlertDialogWrapper
 * subclass holding the new dialog, and build() does the same and then shows it. The wrapper
 * forwards each dialog call to the held dialog, except that cancel and dismiss do nothing while
 * the dialog is not showing.
 */
package app.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;

/**
 * 对话框代理类：API 21 及以上使用原生 AlertDialog，更低版本使用 AppCompat 的 AlertDialog，
 * 两者对外提供一致的 API。
 */
public abstract class AlertDialogWrapper {

    /**
     * Gives the same result as createBuilder by delegating to it, so any change to version
     * selection belongs in createBuilder.
     */
    @Deprecated
    public static DialogBuilder createBuilderAlias(Context context) {
        return createBuilder(context);
    }

    /**
     * Delegates unchanged to createBuilderWithTheme; the theme value reaches the chosen builder's
     * constructor as given.
     */
    public static DialogBuilder createBuilderWithThemeAlias(Context context, int theme) {
        return createBuilderWithTheme(context, theme);
    }

    /**
     * Chooses the implementation once, when the builder is created: on API 21 (LOLLIPOP) or later
     * the platform builder is used, so a device on API 23 gets a FrameworkBuilder while one on API
     * 19 gets an AppCompatBuilder. The dialog created later matches the builder, because each
     * builder's create wraps its own dialog type.
     */
    public static DialogBuilder createBuilder(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return new FrameworkBuilder(context);
        }
        return new AppCompatBuilder(context);
    }

    /**
     * Same version split as createBuilder, but passes a style resource to the builder; a theme of
     * 0 behaves like createBuilder, since the no-theme constructors pass 0 themselves.
     */
    public static DialogBuilder createBuilderWithTheme(Context context, int theme) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return new FrameworkBuilder(context, theme);
        }
        return new AppCompatBuilder(context, theme);
    }

    /**
     * Both implementations check isShowing first, so cancelling a dialog that was never shown or
     * has already closed makes no call into the dialog.
     */
    public abstract void cancel();

    /**
     * Guarded by isShowing like cancel; unlike cancel it does not go through the cancel path, so
     * an OnCancelListener set on the builder is not triggered by this call.
     */
    public abstract void dismiss();

    /**
     * whichButton takes DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE or BUTTON_NEUTRAL; the
     * result can be null, for instance when no button of that kind was configured on the builder.
     */
    public abstract Button getButton(int whichButton);

    @NonNull
    public abstract Context getContext();

    @Nullable
    public abstract View getCurrentFocus();

    @NonNull
    public abstract LayoutInflater getLayoutInflater();

    /**
     * Only holds a list when the builder was given items, an adapter or a cursor; otherwise expect
     * null.
     */
    @Nullable
    public abstract ListView getListView();

    /**
     * Can be null when the dialog's context is not an Activity.
     */
    @Nullable
    public abstract Activity getOwnerActivity();

    /**
     * Returns the audio stream constant the dialog routes volume keys to, read from the wrapped
     * dialog rather than stored here.
     */
    public abstract int getVolumeControlStream();

    /**
     * Check for null before changing window attributes such as size or gravity.
     */
    @Nullable
    public abstract Window getWindow();

    public abstract boolean isShowing();

    /**
     * Shows the one dialog the wrapper was built around; the builders' build() calls this right
     * after create().
     */
    public abstract void show();

    /**
     * Platform-dialog variant, produced only by FrameworkBuilder.create.
     */
    private static class FrameworkDialogWrapper extends AlertDialogWrapper {
        /**
         * Set once in the private constructor and never replaced, so every forwarded call reaches
         * the same dialog instance.
         */
        private AlertDialog dialog;

        @Override
        public void cancel() {
            // The guard makes repeated cancels harmless: a second cancel after the dialog closed
            // skips the call entirely.
            if (dialog.isShowing()) {
                dialog.cancel();
            }
        }

        @Override
        public void dismiss() {
            // Same guard as cancel, so dismissing from a click handler after the dialog has
            // already closed does nothing.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        @Override
        public Button getButton(int whichButton) {
            return dialog.getButton(whichButton);
        }

        @Override
        @NonNull
        public Context getContext() {
            return dialog.getContext();
        }

        @Override
        @Nullable
        public View getCurrentFocus() {
            return dialog.getCurrentFocus();
        }

        @Override
        @NonNull
        public LayoutInflater getLayoutInflater() {
            return dialog.getLayoutInflater();
        }

        @Override
        @Nullable
        public ListView getListView() {
            return dialog.getListView();
        }

        @Override
        @Nullable
        public Activity getOwnerActivity() {
            return dialog.getOwnerActivity();
        }

        @Override
        public int getVolumeControlStream() {
            return dialog.getVolumeControlStream();
        }

        @Override
        @Nullable
        public Window getWindow() {
            return dialog.getWindow();
        }

        @Override
        public boolean isShowing() {
            return dialog.isShowing();
        }

        @Override
        public void show() {
            dialog.show();
        }

        /**
         * Private, so only the enclosing code can wrap dialogs; the dialog passed in comes
         * straight from the platform builder's create.
         */
        private FrameworkDialogWrapper(AlertDialog dialog) {
            this.dialog = dialog;
        }
    }

    /**
     * AndroidX variant, produced only by AppCompatBuilder.create; its methods mirror
     * FrameworkDialogWrapper one for one against the AppCompat dialog type.
     */
    private static class AppCompatDialogWrapper extends AlertDialogWrapper {
        private androidx.appcompat.app.AlertDialog compatDialog;

        @Override
        public void cancel() {
            // Same isShowing guard as the framework variant, so both variants behave alike for a
            // dialog that is not on screen.
            if (compatDialog.isShowing()) {
                compatDialog.cancel();
            }
        }

        @Override
        public void dismiss() {
            if (compatDialog.isShowing()) {
                compatDialog.dismiss();
            }
        }

        @Override
        public Button getButton(int whichButton) {
            return compatDialog.getButton(whichButton);
        }

        @Override
        @NonNull
        public Context getContext() {
            return compatDialog.getContext();
        }

        @Override
        @Nullable
        public View getCurrentFocus() {
            return compatDialog.getCurrentFocus();
        }

        @Override
        @NonNull
        public LayoutInflater getLayoutInflater() {
            return compatDialog.getLayoutInflater();
        }

        @Override
        @Nullable
        public ListView getListView() {
            return compatDialog.getListView();
        }

        @Override
        @Nullable
        public Activity getOwnerActivity() {
            return compatDialog.getOwnerActivity();
        }

        @Override
        public int getVolumeControlStream() {
            return compatDialog.getVolumeControlStream();
        }

        @Override
        @Nullable
        public Window getWindow() {
            return compatDialog.getWindow();
        }

        @Override
        public boolean isShowing() {
            return compatDialog.isShowing();
        }

        @Override
        public void show() {
            compatDialog.show();
        }

        /**
         * Receives the dialog from the AppCompat builder's create; the wrapper keeps no other
         * state.
         */
        private AppCompatDialogWrapper(androidx.appcompat.app.AlertDialog dialog) {
            this.compatDialog = dialog;
        }
    }

    /**
     * Shared contract for the two builders: each setter returns the builder so calls can be
     * chained, and setters only pass configuration along, so nothing appears until build(), or
     * show() on a created wrapper.
     */
    public interface DialogBuilder {

        DialogBuilder setNegativeButton(CharSequence text, final DialogInterface.OnClickListener listener);

        DialogBuilder setCustomTitle(View view);

        DialogBuilder setView(View view);

        /**
         * The listener receives the clicked row's position as its which argument.
         */
        DialogBuilder setAdapter(final ListAdapter adapter, final DialogInterface.OnClickListener listener);

        @NonNull
        Context getContext();

        /** 创建对话框并立即显示。 */
        AlertDialogWrapper build();

        /**
         * checkedItem is the index of the preselected row; -1 leaves no row selected, as the
         * underlying AlertDialog builders define it.
         */
        DialogBuilder setSingleChoiceItems(@androidx.annotation.ArrayRes int itemsId, int checkedItem, final DialogInterface.OnClickListener listener);

        /**
         * Each call asks the wrapped builder for a new dialog, so calling create twice yields two
         * separate dialogs that share the same configuration.
         */
        AlertDialogWrapper create();

        DialogBuilder setSingleChoiceItems(ListAdapter adapter, int checkedItem, final DialogInterface.OnClickListener listener);

        DialogBuilder setNeutralButton(@StringRes int textId, final DialogInterface.OnClickListener listener);

        DialogBuilder setOnKeyListener(DialogInterface.OnKeyListener onKeyListener);

        /**
         * Cursor-backed variant: labelColumn names the column whose value is shown as each row's
         * text.
         */
        DialogBuilder setSingleChoiceItems(Cursor cursor, int checkedItem, String labelColumn, final DialogInterface.OnClickListener listener);

        DialogBuilder setPositiveButton(@StringRes int textId, final DialogInterface.OnClickListener listener);

        /**
         * checkedItems holds the initial checked state per item, aligned by index with items; null
         * starts with nothing checked.
         */
        DialogBuilder setMultiChoiceItems(CharSequence[] items, boolean[] checkedItems, final DialogInterface.OnMultiChoiceClickListener listener);

        DialogBuilder setNeutralButton(CharSequence text, final DialogInterface.OnClickListener listener);

        DialogBuilder setPositiveButton(CharSequence text, final DialogInterface.OnClickListener listener);

        DialogBuilder setMessage(@StringRes int message);

        DialogBuilder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener);

        DialogBuilder setMessage(CharSequence message);

        /**
         * When false, the back key does not close the dialog, so a button handler has to dismiss
         * it.
         */
        DialogBuilder setCancelable(boolean cancelable);

        /**
         * Takes a theme attribute rather than a drawable id; the icon is resolved from the
         * dialog's theme.
         */
        DialogBuilder setIconAttribute(@androidx.annotation.AttrRes int attrId);

        DialogBuilder setItems(CharSequence[] items, final DialogInterface.OnClickListener listener);

        /**
         * The argument order differs from the other list setters: the listener comes before
         * labelColumn, matching the underlying builder signatures.
         */
        DialogBuilder setCursor(final Cursor cursor, final DialogInterface.OnClickListener listener, String labelColumn);

        DialogBuilder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener);

        DialogBuilder setIcon(@DrawableRes int iconId);

        DialogBuilder setIcon(Drawable iconDrawable);

        DialogBuilder setTitle(@StringRes int titleId);

        DialogBuilder setTitle(CharSequence title);

        DialogBuilder setMultiChoiceItems(@androidx.annotation.ArrayRes int itemsId, boolean[] checkedItems, final DialogInterface.OnMultiChoiceClickListener listener);

        /**
         * Selection listener for the dialog's list view, separate from the click listeners passed
         * with items.
         */
        DialogBuilder setOnItemSelectedListener(final AdapterView.OnItemSelectedListener listener);

        DialogBuilder setItems(@androidx.annotation.ArrayRes int itemsId, final DialogInterface.OnClickListener listener);

        DialogBuilder setSingleChoiceItems(CharSequence[] items, int checkedItem, final DialogInterface.OnClickListener listener);

        /**
         * isCheckedColumn names the cursor column whose value gives each row's checked state.
         */
        DialogBuilder setMultiChoiceItems(Cursor cursor, String isCheckedColumn, String labelColumn, final DialogInterface.OnMultiChoiceClickListener listener);

        DialogBuilder setNegativeButton(@StringRes int textId, final DialogInterface.OnClickListener listener);

        /**
         * Layout-resource form of setView; on the framework path it is applied only where the
         * platform builder supports it.
         */
        DialogBuilder setView(int layoutResId);
    }


    /**
     * Forwards each DialogBuilder call to a platform AlertDialog.Builder; its constructors are
     * private and called only from the factories, after the API 21 check.
     */
    private static class FrameworkBuilder implements DialogBuilder {
        /**
         * Created once in the constructor; all setters write into it and create reads from it.
         */
        private AlertDialog.Builder builder;

        private FrameworkBuilder(@NonNull Context context) {
            // Theme 0 lets the platform builder resolve the alert dialog theme from the given
            // context.
            this(context, 0);
        }

        private FrameworkBuilder(@NonNull Context context, @StyleRes int themeResId) {
            this.builder = new AlertDialog.Builder(context, themeResId);
        }

        @Override
        public DialogBuilder setNegativeButton(CharSequence text, final DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
            return this;
        }

        @Override
        public DialogBuilder setCustomTitle(View view) {
            builder.setCustomTitle(view);
            return this;
        }

        @Override
        public DialogBuilder setView(View view) {
            builder.setView(view);
            return this;
        }

        @Override
        public DialogBuilder setAdapter(final ListAdapter adapter, final DialogInterface.OnClickListener listener) {
            builder.setAdapter(adapter, listener);
            return this;
        }

        @Override
        @NonNull
        public Context getContext() {
            // Returns the builder's context, which carries the dialog theme, so views inflated
            // with it get the dialog's styling before the dialog exists.
            return builder.getContext();
        }

        @Override
        public AlertDialogWrapper build() {
            // create runs before show so the returned wrapper refers to the same dialog that is
            // now on screen.
            AlertDialogWrapper dialog = create();
            dialog.show();
            return dialog;
        }

        @Override
        public DialogBuilder setSingleChoiceItems(@androidx.annotation.ArrayRes int itemsId, int checkedItem, final DialogInterface.OnClickListener listener) {
            builder.setSingleChoiceItems(itemsId, checkedItem, listener);
            return this;
        }

        @Override
        public AlertDialogWrapper create() {
            // Each call builds a new platform dialog from the current configuration and wraps it;
            // earlier wrappers keep their own dialogs.
            return new AlertDialogWrapper.FrameworkDialogWrapper(builder.create());
        }

        @Override
        public DialogBuilder setSingleChoiceItems(ListAdapter adapter, int checkedItem, final DialogInterface.OnClickListener listener) {
            builder.setSingleChoiceItems(adapter, checkedItem, listener);
            return this;
        }

        @Override
        public DialogBuilder setNeutralButton(@StringRes int textId, final DialogInterface.OnClickListener listener) {
            builder.setNeutralButton(textId, listener);
            return this;
        }

        @Override
        public DialogBuilder setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
            builder.setOnKeyListener(onKeyListener);
            return this;
        }

        @Override
        public DialogBuilder setSingleChoiceItems(Cursor cursor, int checkedItem, String labelColumn, final DialogInterface.OnClickListener listener) {
            builder.setSingleChoiceItems(cursor, checkedItem, labelColumn, listener);
            return this;
        }

        @Override
        public DialogBuilder setPositiveButton(@StringRes int textId, final DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(textId, listener);
            return this;
        }

        @Override
        public DialogBuilder setMultiChoiceItems(CharSequence[] items, boolean[] checkedItems, final DialogInterface.OnMultiChoiceClickListener listener) {
            builder.setMultiChoiceItems(items, checkedItems, listener);
            return this;
        }

        @Override
        public DialogBuilder setNeutralButton(CharSequence text, final DialogInterface.OnClickListener listener) {
            builder.setNeutralButton(text, listener);
            return this;
        }

        @Override
        public DialogBuilder setPositiveButton(CharSequence text, final DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        @Override
        public DialogBuilder setMessage(@StringRes int message) {
            builder.setMessage(message);
            return this;
        }

        @Override
        public DialogBuilder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
            builder.setOnCancelListener(onCancelListener);
            return this;
        }

        @Override
        public DialogBuilder setMessage(CharSequence message) {
            builder.setMessage(message);
            return this;
        }

        @Override
        public DialogBuilder setCancelable(boolean cancelable) {
            builder.setCancelable(cancelable);
            return this;
        }

        @Override
        public DialogBuilder setIconAttribute(@androidx.annotation.AttrRes int attrId) {
            builder.setIconAttribute(attrId);
            return this;
        }

        @Override
        public DialogBuilder setItems(CharSequence[] items, final DialogInterface.OnClickListener listener) {
            builder.setItems(items, listener);
            return this;
        }

        @Override
        public DialogBuilder setCursor(final Cursor cursor, final DialogInterface.OnClickListener listener, String labelColumn) {
            builder.setCursor(cursor, listener, labelColumn);
            return this;
        }

        @Override
        public DialogBuilder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
            // The platform builder's setOnDismissListener exists from API 17; below that the call
            // is skipped and no dismiss listener is set, while the builder is still returned for
            // chaining.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                builder.setOnDismissListener(onDismissListener);
            }
            return this;
        }

        @Override
        public DialogBuilder setIcon(@DrawableRes int iconId) {
            builder.setIcon(iconId);
            return this;
        }

        @Override
        public DialogBuilder setIcon(Drawable iconDrawable) {
            builder.setIcon(iconDrawable);
            return this;
        }

        @Override
        public DialogBuilder setTitle(@StringRes int titleId) {
            builder.setTitle(titleId);
            return this;
        }

        @Override
        public DialogBuilder setTitle(CharSequence title) {
            builder.setTitle(title);
            return this;
        }

        @Override
        public DialogBuilder setMultiChoiceItems(@androidx.annotation.ArrayRes int itemsId, boolean[] checkedItems, final DialogInterface.OnMultiChoiceClickListener listener) {
            builder.setMultiChoiceItems(itemsId, checkedItems, listener);
            return this;
        }

        @Override
        public DialogBuilder setOnItemSelectedListener(final AdapterView.OnItemSelectedListener listener) {
            builder.setOnItemSelectedListener(listener);
            return this;
        }

        @Override
        public DialogBuilder setItems(@androidx.annotation.ArrayRes int itemsId, final DialogInterface.OnClickListener listener) {
            builder.setItems(itemsId, listener);
            return this;
        }

        @Override
        public DialogBuilder setSingleChoiceItems(CharSequence[] items, int checkedItem, final DialogInterface.OnClickListener listener) {
            builder.setSingleChoiceItems(items, checkedItem, listener);
            return this;
        }

        @Override
        public DialogBuilder setMultiChoiceItems(Cursor cursor, String isCheckedColumn, String labelColumn, final DialogInterface.OnMultiChoiceClickListener listener) {
            builder.setMultiChoiceItems(cursor, isCheckedColumn, labelColumn, listener);
            return this;
        }

        @Override
        public DialogBuilder setNegativeButton(@StringRes int textId, final DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(textId, listener);
            return this;
        }

        @Override
        public DialogBuilder setView(int layoutResId) {
            // The platform setView(int) exists from API 21; on older levels the layout id is
            // ignored and this call adds no custom view.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.setView(layoutResId);
            }
            return this;
        }
    }

    /**
     * Same forwarding scheme as FrameworkBuilder, but against the AndroidX AlertDialog.Builder,
     * which the factories choose below API 21.
     */
    private static class AppCompatBuilder implements DialogBuilder {
        private androidx.appcompat.app.AlertDialog.Builder compatBuilder;

        private AppCompatBuilder(@NonNull Context context) {
            // As in FrameworkBuilder, theme 0 leaves the theme choice to the AppCompat builder and
            // the context.
            this(context, 0);
        }

        private AppCompatBuilder(@NonNull Context context, @StyleRes int themeResId) {
            this.compatBuilder = new androidx.appcompat.app.AlertDialog.Builder(context, themeResId);
        }

        @Override
        public DialogBuilder setNegativeButton(CharSequence text, final DialogInterface.OnClickListener listener) {
            compatBuilder.setNegativeButton(text, listener);
            return this;
        }

        @Override
        public DialogBuilder setCustomTitle(View view) {
            compatBuilder.setCustomTitle(view);
            return this;
        }

        @Override
        public DialogBuilder setView(View view) {
            compatBuilder.setView(view);
            return this;
        }

        @Override
        public DialogBuilder setAdapter(final ListAdapter adapter, final DialogInterface.OnClickListener listener) {
            compatBuilder.setAdapter(adapter, listener);
            return this;
        }

        @Override
        @NonNull
        public Context getContext() {
            return compatBuilder.getContext();
        }

        @Override
        public AlertDialogWrapper build() {
            // Shows the dialog before returning it, so callers that only need a visible dialog can
            // ignore the result.
            AlertDialogWrapper dialog = create();
            dialog.show();
            return dialog;
        }

        @Override
        public DialogBuilder setSingleChoiceItems(@androidx.annotation.ArrayRes int itemsId, int checkedItem, final DialogInterface.OnClickListener listener) {
            compatBuilder.setSingleChoiceItems(itemsId, checkedItem, listener);
            return this;
        }

        @Override
        public AlertDialogWrapper create() {
            // Wraps a new AppCompat dialog on each call, so every call on the returned wrapper
            // goes to the AndroidX dialog type.
            return new AlertDialogWrapper.AppCompatDialogWrapper(compatBuilder.create());
        }

        @Override
        public DialogBuilder setSingleChoiceItems(ListAdapter adapter, int checkedItem, final DialogInterface.OnClickListener listener) {
            compatBuilder.setSingleChoiceItems(adapter, checkedItem, listener);
            return this;
        }

        @Override
        public DialogBuilder setNeutralButton(@StringRes int textId, final DialogInterface.OnClickListener listener) {
            compatBuilder.setNeutralButton(textId, listener);
            return this;
        }

        @Override
        public DialogBuilder setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
            compatBuilder.setOnKeyListener(onKeyListener);
            return this;
        }

        @Override
        public DialogBuilder setSingleChoiceItems(Cursor cursor, int checkedItem, String labelColumn, final DialogInterface.OnClickListener listener) {
            compatBuilder.setSingleChoiceItems(cursor, checkedItem, labelColumn, listener);
            return this;
        }

        @Override
        public DialogBuilder setPositiveButton(@StringRes int textId, final DialogInterface.OnClickListener listener) {
            compatBuilder.setPositiveButton(textId, listener);
            return this;
        }

        @Override
        public DialogBuilder setMultiChoiceItems(CharSequence[] items, boolean[] checkedItems, final DialogInterface.OnMultiChoiceClickListener listener) {
            compatBuilder.setMultiChoiceItems(items, checkedItems, listener);
            return this;
        }

        @Override
        public DialogBuilder setNeutralButton(CharSequence text, final DialogInterface.OnClickListener listener) {
            compatBuilder.setNeutralButton(text, listener);
            return this;
        }

        @Override
        public DialogBuilder setPositiveButton(CharSequence text, final DialogInterface.OnClickListener listener) {
            compatBuilder.setPositiveButton(text, listener);
            return this;
        }

        @Override
        public DialogBuilder setMessage(@StringRes int message) {
            compatBuilder.setMessage(message);
            return this;
        }

        @Override
        public DialogBuilder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
            compatBuilder.setOnCancelListener(onCancelListener);
            return this;
        }

        @Override
        public DialogBuilder setMessage(CharSequence message) {
            compatBuilder.setMessage(message);
            return this;
        }

        @Override
        public DialogBuilder setCancelable(boolean cancelable) {
            compatBuilder.setCancelable(cancelable);
            return this;
        }

        @Override
        public DialogBuilder setIconAttribute(@androidx.annotation.AttrRes int attrId) {
            compatBuilder.setIconAttribute(attrId);
            return this;
        }

        @Override
        public DialogBuilder setItems(CharSequence[] items, final DialogInterface.OnClickListener listener) {
            compatBuilder.setItems(items, listener);
            return this;
        }

        @Override
        public DialogBuilder setCursor(final Cursor cursor, final DialogInterface.OnClickListener listener, String labelColumn) {
            compatBuilder.setCursor(cursor, listener, labelColumn);
            return this;
        }

        @Override
        public DialogBuilder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
            // Forwarded without a version check, unlike FrameworkBuilder, so the listener is
            // always handed to the AppCompat builder.
            compatBuilder.setOnDismissListener(onDismissListener);
            return this;
        }

        @Override
        public DialogBuilder setIcon(Drawable iconDrawable) {
            compatBuilder.setIcon(iconDrawable);
            return this;
        }

        @Override
        public DialogBuilder setIcon(@DrawableRes int iconId) {
            compatBuilder.setIcon(iconId);
            return this;
        }

        @Override
        public DialogBuilder setTitle(@StringRes int titleId) {
            compatBuilder.setTitle(titleId);
            return this;
        }

        @Override
        public DialogBuilder setTitle(CharSequence title) {
            compatBuilder.setTitle(title);
            return this;
        }

        @Override
        public DialogBuilder setMultiChoiceItems(@androidx.annotation.ArrayRes int itemsId, boolean[] checkedItems, final DialogInterface.OnMultiChoiceClickListener listener) {
            compatBuilder.setMultiChoiceItems(itemsId, checkedItems, listener);
            return this;
        }

        @Override
        public DialogBuilder setOnItemSelectedListener(final AdapterView.OnItemSelectedListener listener) {
            compatBuilder.setOnItemSelectedListener(listener);
            return this;
        }

        @Override
        public DialogBuilder setItems(@androidx.annotation.ArrayRes int itemsId, final DialogInterface.OnClickListener listener) {
            compatBuilder.setItems(itemsId, listener);
            return this;
        }

        @Override
        public DialogBuilder setSingleChoiceItems(CharSequence[] items, int checkedItem, final DialogInterface.OnClickListener listener) {
            compatBuilder.setSingleChoiceItems(items, checkedItem, listener);
            return this;
        }

        @Override
        public DialogBuilder setMultiChoiceItems(Cursor cursor, String isCheckedColumn, String labelColumn, final DialogInterface.OnMultiChoiceClickListener listener) {
            compatBuilder.setMultiChoiceItems(cursor, isCheckedColumn, labelColumn, listener);
            return this;
        }

        @Override
        public DialogBuilder setNegativeButton(@StringRes int textId, final DialogInterface.OnClickListener listener) {
            compatBuilder.setNegativeButton(textId, listener);
            return this;
        }

        @Override
        public DialogBuilder setView(int layoutResId) {
            // Passed through with no version check, unlike the framework path, so the layout id is
            // always handed to the AppCompat builder.
            compatBuilder.setView(layoutResId);
            return this;
        }
    }
}
