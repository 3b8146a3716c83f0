/*
 * Encrypts and decrypts UTF-8 strings with Triple DES, passing the ciphertext around as hex text.
 * The key is a per-device key from DeviceUtil, loaded lazily into a static field by ensureKey
 * before each operation. Empty input returns null, and any failure is logged and returns null.
 */
package com.allario.pad.util;

import android.text.TextUtils;
import android.util.Log;

import app.util2.AppLog;
import app.util2.DeviceUtil;
import app.crypto.HexUtil;
import app.crypto.TripleDesUtil;

import com.allario.frame.app.EryicheApplication;

import java.io.UnsupportedEncodingException;

public abstract class EncryptUtils {
    static final String TAG = "k";

    public final static String SIGNATURE_KEY = "YOUR_SIGNATURE_KEY";

    /**
     * Filled on first use by ensureKey; its getBytes() result, in the platform default charset, is
     * the cipher key.
     */
    static String cachedKey;

    static {
        DeviceUtil.getDeviceKey(EryicheApplication.getInstance());
    }

    public static String decrypt(String s) {
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        // The key must be loaded before cachedKey.getBytes() is called below.
        ensureKey();
        try {
            return new String(TripleDesUtil.decrypt(HexUtil.fromHexString(s), cachedKey.getBytes()), "utf-8");
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return null;
    }

    public static String encrypt(String s) {
        // The key is fetched before the empty check here, so even empty input triggers a key
        // fetch.
        ensureKey();
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        String rt = null;
        try {
            rt = HexUtil.toHexString(TripleDesUtil.encrypt(s.getBytes("utf-8"), cachedKey.getBytes()));
        } catch (UnsupportedEncodingException e) {
            AppLog.error(TAG, e.getMessage());
        } catch (Exception e) {
            AppLog.error(TAG, e.getMessage());
        }
        return rt;
    }

    private static void ensureKey() {
        // The fetch is repeated while the cached value is still null or empty.
        if (TextUtils.isEmpty(cachedKey)) {
            cachedKey = DeviceUtil.getDeviceKey(EryicheApplication.getInstance());
        }
    }
}
