/*
 * Exercises UserPrefs under Robolectric. Login info must be stored without the plain password yet
 * read back with it, and saving it with a null password makes getLoginInfo return null. Per-user
 * values stay apart by user name, with 0 for a user who has none, and the privacy flag starts true
 * and can be switched off.
 */
package com.allario.pad.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.allario.pad.XpcApplication;
import com.allario.pad.bean.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Settings kept in the app's MMKV (and the privacy flag in PreferenceStore). */
@RunWith(RobolectricTestRunner.class)
public class UserPrefsTest {

    @Test
    public void loginInfoIsStoredEncryptedAndClearedWithoutPassword() {
        UserInfo user = new UserInfo();
        user.setUsername("kim");
        user.setPassword("secret");
        UserPrefs.setLoginInfo(user);

        // Reads the raw stored string straight from the application's store, past UserPrefs, to
        // see what is actually written.
        String stored = XpcApplication.getInstance().getMmkv().decodeString(UserPrefs.PrefKeys.KEY_LOGIN_INFO);
        assertFalse(stored.contains("secret"));
        assertEquals("secret", UserPrefs.getLoginInfo().getPassword());

        user.setPassword(null);
        UserPrefs.setLoginInfo(user);
        assertNull(UserPrefs.getLoginInfo());
    }

    @Test
    public void settingsAreKeptPerUser() {
        UserPrefs.setCustomUserAnswered("kim", 2);
        UserPrefs.setLearnModeQuestion("kim", 3);

        assertTrue(UserPrefs.isCustomUserAnswered("kim", 2));
        assertFalse(UserPrefs.isCustomUserAnswered("kim", 1));
        assertFalse(UserPrefs.isCustomUserAnswered("lee", 2));
        assertEquals(3, UserPrefs.getLearnModeQuestion("kim"));
        assertEquals(0, UserPrefs.getLearnModeQuestion("lee"));

        assertTrue(UserPrefs.isNeedPrivacy());
        UserPrefs.setNeedPrivacy(false);
        assertFalse(UserPrefs.isNeedPrivacy());
    }
}
