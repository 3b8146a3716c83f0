/*
 * Robolectric tests of the profile and settings page, hosted in a plain FragmentActivity. Each
 * test stores the user kim in the database and as the saved login. open() then rebuilds the host
 * and page, reloading the user from the database as a fresh start would, which is how a test
 * checks that saved settings survive a restart. Posting EVENT_PERSONAL_SETTING_CALLBACK shows the
 * settings page, and its sub-pages are chosen by tapping rows of the settings menu. The tests read
 * results back from the database, UserPrefs and the page's views.
 */
package com.allario.pad.activity.main.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.allario.pad.R;
import com.allario.pad.TestAccounts;
import com.allario.pad.XpcApplication;
import com.allario.pad.activity.main.fragment.MainPersonalInfoFragment;
import com.allario.pad.activity.utlis.ClipImageActivity;
import com.allario.pad.bean.Achievement;
import com.allario.pad.bean.UserInfo;
import com.allario.pad.data.EventRecord;
import com.allario.pad.data.UserDatabaseManager;
import com.allario.pad.util.UserPrefs;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

/** Page 4 of the main screen (profile, settings, learning records, avatar) in a plain host activity. */
@RunWith(RobolectricTestRunner.class)
public class PersonalPagesTest {
    /**
     * Also the prefix of the stored avatar file name, checked as kim, a dash, digits and .jpg.
     */
    private static final String ACCOUNT = "kim";

    /**
     * Kept so the next open() can end this host's lifecycle before building another.
     */
    private ActivityController<FragmentActivity> host;
    private MainPersonalInfoFragment fragment;

    @Before
    public void signIn() {
        UserInfo user = new UserInfo();
        user.setUsername(ACCOUNT);
        // The old password the password test must enter before it may change it.
        user.setPassword("secret1");
        user.setCreate_time(System.currentTimeMillis());
        UserInfo.insert(user);
        // The saved login carries the password too; the password test checks it changes along with
        // the database row.
        UserPrefs.setLoginInfo(user);
        // A starting goal of 2, which the settings test changes to 3.
        UserPrefs.setLearnModeQuestion(ACCOUNT, 2);
        XpcApplication.getInstance().setUserInfo(UserInfo.findItemByAccountDB(ACCOUNT));
    }

    /** Starts the app again as the splash does: the signed-in user is read back from the database. */
    private void open() {
        if (host != null) {
            // Pauses, stops and destroys the earlier host so its page does not live on next to the
            // new one.
            host.pause().stop().destroy();
        }
        // Reads the user back from the database, so the new page sees only what was saved and no
        // state held in memory from before.
        XpcApplication.getInstance().setUserInfo(UserInfo.findItemByAccountDB(ACCOUNT));
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        fragment = new MainPersonalInfoFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends View> T view(int id) {
        // Searches the host's whole view tree and returns null when no view has the id; the
        // generic return lets callers assign to any view type without a cast.
        return host.get().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * Sets the text directly, without focus or key events.
     */
    private void type(int id, String value) {
        ((TextView) view(id)).setText(value);
    }

    private void click(int id) {
        view(id).performClick();
        idle();
    }

    private void settingsMenu(int row) {
        RecyclerView menu = view(R.id.rv_personal_file_setting_menu);
        // Exact 400 by 1000 layout so the menu binds its rows; row numbers as the tests use them:
        // 0 account, 1 personal info, 2 password, 3 training time, 4 learning records.
        menu.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 400, 1000);
        menu.findViewHolderForAdapterPosition(row).itemView.performClick();
        idle();
    }

    private static UserInfo stored() {
        // A fresh read on every call, so asserts see what was persisted.
        return UserInfo.findItemByAccountDB(ACCOUNT);
    }

    @Test
    public void profileShowsTheNameAndStoredAchievementsAndIsReachedFromSettings() {
        // Two achievements in the table; the profile is expected to list both.
        Achievement.insert(new Achievement(1, "Wildfire", "7 days in a row", 3, 7, 2));
        Achievement.insert(new Achievement(2, "Sage", "10 units", 10, 10, 1));
        open();

        assertEquals(ACCOUNT, text(R.id.tv_personal_file_name));
        RecyclerView achievements = view(R.id.rv_personal_file_achievement);
        assertEquals(2, achievements.getAdapter().getItemCount());

        // The settings page opens on its account section.
        EventBus.getDefault().post(MainPersonalInfoFragment.EVENT_PERSONAL_SETTING_CALLBACK);
        assertEquals(View.VISIBLE, view(R.id.cl_account_layout).getVisibility());
        // Tapping the name in settings goes back to the profile, which still lists both
        // achievements and one training type.
        click(R.id.tv_personal_file_setting_name);

        assertTrue(view(R.id.rv_personal_file_achievement).isShown());
        assertEquals(2, achievements.getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) view(R.id.rv_personal_file_train_type)).getAdapter().getItemCount());
    }

    @Test
    public void eachSettingsSaveIsStoredUnderTheSameAccountAndSurvivesARestart() {
        open();
        EventBus.getDefault().post(MainPersonalInfoFragment.EVENT_PERSONAL_SETTING_CALLBACK);
        type(R.id.et_personal_file_setting_account_email, "kim@mail.example");
        click(R.id.bt_personal_file_setting_save);
        settingsMenu(1);
        type(R.id.et_personal_file_setting_personal_info_name, "Kim Lee");
        type(R.id.et_personal_file_setting_personal_info_location, "Busan");
        type(R.id.et_personal_file_setting_personal_info_profile, "Likes puzzles");
        click(R.id.bt_personal_file_setting_save);
        settingsMenu(3);
        click(R.id.ll_guide_setting_train_time_studious_mode);
        click(R.id.bt_personal_file_setting_save);

        // Still one user row: the three saves updated kim rather than adding rows.
        assertEquals(1, UserInfo.getAllTableToList().size());
        assertEquals("kim@mail.example", stored().getEmail());
        assertEquals("Kim Lee", stored().getNickname());
        assertEquals("Busan", stored().getLocation());
        // Choosing studious mode stores learn mode 3.
        assertEquals(3, UserPrefs.getLearnModeQuestion(ACCOUNT));

        // Everything shown after this restart comes from the database and prefs.
        open();
        assertEquals("Kim Lee", text(R.id.tv_personal_file_name));
        EventBus.getDefault().post(MainPersonalInfoFragment.EVENT_PERSONAL_SETTING_CALLBACK);
        assertEquals("kim@mail.example", text(R.id.et_personal_file_setting_account_email));
        // The account field shows the username, not the nickname saved above.
        assertEquals(ACCOUNT, text(R.id.et_personal_file_setting_account_name));
        assertEquals("Likes puzzles", text(R.id.et_personal_file_setting_personal_info_profile));
        assertTrue(view(R.id.ll_guide_setting_train_time_studious_mode).isSelected());

        // Showing the settings page again keeps the stored goal.
        EventBus.getDefault().post(MainPersonalInfoFragment.EVENT_PERSONAL_CALLBACK);
        EventBus.getDefault().post(MainPersonalInfoFragment.EVENT_PERSONAL_SETTING_CALLBACK);
        settingsMenu(3);
        click(R.id.bt_personal_file_setting_save);
        assertEquals(3, UserPrefs.getLearnModeQuestion(ACCOUNT));
    }

    @Test
    public void passwordChangeNeedsTheOldPasswordAndKeepsTheSavedLoginInStep() {
        open();
        EventBus.getDefault().post(MainPersonalInfoFragment.EVENT_PERSONAL_SETTING_CALLBACK);
        settingsMenu(2);
        type(R.id.et_personal_file_setting_password_old, "wrong12");
        type(R.id.et_personal_file_setting_password_new, "newpass1");
        click(R.id.bt_personal_file_setting_save);
        // A wrong old password leaves the stored one unchanged.
        assertEquals("secret1", stored().getPassword());

        type(R.id.et_personal_file_setting_password_old, "secret1");
        // Only the old field is retyped; the new field still holds newpass1 from the failed try.
        click(R.id.bt_personal_file_setting_save);
        assertEquals("newpass1", stored().getPassword());
        // The saved login gets the new password as well as the database row.
        assertEquals("newpass1", UserPrefs.getLoginInfo().getPassword());

        // A later save of another page does not bring the old password back.
        settingsMenu(0);
        click(R.id.bt_personal_file_setting_save);
        assertEquals("newpass1", stored().getPassword());
    }

    /**
     * The time fills both the second and the fourth constructor argument; the chart test offsets
     * same-day calls by 1 and 2 ms so no two calls share a value.
     */
    private static void answer(int type, long time) {
        new UserDatabaseManager(XpcApplication.getInstance(), ACCOUNT)
                .saveModel(new EventRecord(ACCOUNT, time, type, time, "question"));
    }

    @Test
    public void learningRecordsChartCountsRightAndWrongAnswersPerDayAndPerMonth() {
        Calendar day = Calendar.getInstance();
        // Two right answers (13003) and one wrong (13004) on day 2 of the current month, then one
        // right answer on day 5.
        day.set(Calendar.DAY_OF_MONTH, 2);
        day.set(Calendar.HOUR_OF_DAY, 10);
        answer(13003, day.getTimeInMillis());
        answer(13003, day.getTimeInMillis() + 1);
        answer(13004, day.getTimeInMillis() + 2);
        day.set(Calendar.DAY_OF_MONTH, 5);
        answer(13003, day.getTimeInMillis());
        open();
        EventBus.getDefault().post(MainPersonalInfoFragment.EVENT_PERSONAL_SETTING_CALLBACK);
        settingsMenu(4);

        LineData month = ((LineChart) view(R.id.lc_learn_record_trend)).getData();
        // One point per day of the month.
        assertEquals(day.getActualMaximum(Calendar.DAY_OF_MONTH), month.getDataSetByIndex(0).getValues().size());
        // Index 1 is day 2: set 0 counts right answers (2), set 1 wrong ones (1) and set 2 all
        // answers (3); index 4 is day 5 with one right answer, and day 3 has none.
        assertEquals(2f, month.getDataSetByIndex(0).getValues().get(1).getY(), 0);
        assertEquals(1f, month.getDataSetByIndex(1).getValues().get(1).getY(), 0);
        assertEquals(3f, month.getDataSetByIndex(2).getValues().get(1).getY(), 0);
        assertEquals(1f, month.getDataSetByIndex(0).getValues().get(4).getY(), 0);
        assertEquals(0f, month.getDataSetByIndex(2).getValues().get(2).getY(), 0);

        // The year view has 12 points; this month holds 3 right answers and 4 answers in all.
        click(R.id.bt_personal_file_setting_learn_record_year);
        LineData year = ((LineChart) view(R.id.lc_learn_record_trend)).getData();
        assertEquals(12, year.getDataSetByIndex(0).getValues().size());
        int thisMonth = day.get(Calendar.MONTH);
        assertEquals(3f, year.getDataSetByIndex(0).getValues().get(thisMonth).getY(), 0);
        assertEquals(4f, year.getDataSetByIndex(2).getValues().get(thisMonth).getY(), 0);
    }

    /**
     * Taps the settings page's avatar and the picture menu's entry, answers the request that
     * follows with a 60x40 picture (from the gallery, or the camera writing to its output), crops
     * it and checks that the square crop is stored and shown as the user's avatar.
     */
    private void changeAvatar(int menuEntry) throws Exception {
        // The storage state and permissions are set before open() so they are in place when the
        // page starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(XpcApplication.getInstance()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open();
        EventBus.getDefault().post(MainPersonalInfoFragment.EVENT_PERSONAL_SETTING_CALLBACK);
        click(R.id.iv_personal_file_setting_avatar);
        // The picture menu is a popup window, so its entry is found in the latest popup's content.
        shadowOf(XpcApplication.getInstance()).getLatestPopupWindow().getContentView().findViewById(menuEntry).performClick();
        idle();
        // The request the page started for a result: a camera capture or a gallery pick.
        Intent request = shadowOf(host.get()).getNextStartedActivityForResult().intent;
        Bitmap picture = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        Intent data = null;
        // For the camera, the 60x40 picture is written as JPEG to the URI the request passed in
        // EXTRA_OUTPUT, and no data intent comes back.
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(request.getAction())) {
            Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            try (OutputStream out = host.get().getContentResolver().openOutputStream(output)) {
                picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        } else {
            // For the gallery, the picture is saved as PNG in the cache directory and returned as
            // the result's data URI.
            File picked = new File(host.get().getCacheDir(), "picked.png");
            try (FileOutputStream out = new FileOutputStream(picked)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            data = new Intent().setData(Uri.fromFile(picked));
        }
        shadowOf(host.get()).receiveResult(request, Activity.RESULT_OK, data);
        idle();

        // The page then asks for ClipImageActivity; the test runs it with that intent and presses
        // done.
        Intent crop = shadowOf(host.get()).getNextStartedActivityForResult().intent;
        ActivityController<ClipImageActivity> clip = Robolectric.buildActivity(ClipImageActivity.class, crop).setup();
        clip.get().findViewById(R.id.bt_clip_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(clip.get()).getResultCode());
        // MainActivity hands the crop result (requested by the activity) on to this page.
        fragment.onActivityResult(2002, Activity.RESULT_OK, null);

        String avatar = stored().getAvatarUrl();
        // The path also serves as the assertion message.
        assertTrue(avatar, new File(avatar).getName().matches("kim-\\d+\\.jpg"));
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(avatar, bounds);
        // A 60x40 picture cropped square comes out 40x40, the shorter side.
        assertEquals(40, bounds.outWidth);
        assertEquals(40, bounds.outHeight);
        // The in-memory user gets the new path as well as the database row.
        assertEquals(avatar, XpcApplication.getInstance().getUserInfo().getAvatarUrl());
        ImageView shown = view(R.id.iv_personal_file_setting_avatar);
        // Polls until the settings avatar view holds a bitmap drawable.
        TestAccounts.await(() -> shown.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void galleryPictureIsCroppedSquareAndShownAsTheUsersAvatar() throws Exception {
        changeAvatar(R.id.tv_select_photo);
    }

    @Test
    public void cameraShotIsCroppedSquareAndShownAsTheUsersAvatar() throws Exception {
        changeAvatar(R.id.tv_photograph);
    }
}
