/*
 * Requests Android runtime permission groups through PermissionX and probes whether the
 * microphone, camera and Bluetooth actually work. A caller passes one of the TYPE_ codes to
 * requestPermission, which turns it into a permission list via getPermissions. PermissionX then
 * shows rationale and settings dialogs, and the outcome reaches the listener tagged with the same
 * code. The probes open real hardware: isAudioUsable records a few short rounds using the shared
 * static audio settings, and isCameraUsable opens and releases the default camera.
 * isBluetoothUsable may launch the system discoverable prompt through startBluetoothDiscoverable,
 * and small checks on manufacturer and API level round out the class.
 */
package app.permission;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallbackWithBeforeParam;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {

    /**
     * Request-type codes run from 201 to 215; each is handed back unchanged to the listener, and
     * getPermissions decides what it asks for. Several codes share one permission set, and
     * TYPE_BLUETOOTH_LEGACY has no case there, so it maps to an empty array.
     */
    public static final int TYPE_BASE = 200;
    public static final int TYPE_CAMERA_STORAGE = TYPE_BASE + 1;
    public static final int TYPE_STORAGE = TYPE_BASE + 2;
    public static final int TYPE_AUDIO_STORAGE = TYPE_BASE + 3;
    public static final int TYPE_AUDIO_CAMERA = TYPE_BASE + 4;
    public static final int TYPE_LOCATION = TYPE_BASE + 5;
    public static final int TYPE_LOCATION_ALT = TYPE_BASE + 6;
    public static final int TYPE_STORAGE_207 = TYPE_BASE + 7;
    public static final int TYPE_STORAGE_208 = TYPE_BASE + 8;
    public static final int TYPE_STORAGE_209 = TYPE_BASE + 9;
    public static final int TYPE_BLUETOOTH_LEGACY = TYPE_BASE + 10;
    public static final int TYPE_CAMERA = TYPE_BASE + 11;
    public static final int TYPE_BLUETOOTH = TYPE_BASE + 12;
    public static final int TYPE_BLUETOOTH_ALT = TYPE_BASE + 13;
    public static final int TYPE_STORAGE_214 = TYPE_BASE + 14;
    public static final int TYPE_NETWORK = TYPE_BASE + 15;

    /**
     * Used by startBluetoothDiscoverable when the context is an Activity, so the prompt's result
     * returns to that activity's onActivityResult under this value.
     */
    public static final int REQUEST_CODE_BLUETOOTH = 1333;

    /**
     * 权限申请结果回调
     */
    public interface PermissionResultListener {

        /**
         * @param requestCode 对应请求权限时传递的 requestCode
         */
        void onGranted(int requestCode);

        /**
         * @param requestCode 对应请求权限时传递的 requestCode
         */
        void onDenied(int requestCode);

    }

    /**
     * Runs asynchronously: the method returns at once, and the listener, which must not be null,
     * is called later from the PermissionX result with the original requestCode, so one listener
     * can serve several request types.
     */
    public static void requestPermission(FragmentActivity activity,
                                         final int requestCode, final PermissionResultListener listener) {
        String[] permissions = getPermissions(requestCode);

        PermissionX.init(activity)
                .permissions(permissions)
                .onExplainRequestReason(new ExplainReasonCallbackWithBeforeParam() {
                    @Override
                    public void onExplainReason(ExplainScope scope, List<String> rationale, boolean beforeRequest) {
                        // The same rationale dialog is shown whether the callback fires before or
                        // after the request; PermissionX supplies the permissions that need
                        // explaining.
                        scope.showRequestReasonDialog(rationale,
                                "即将申请的权限是程序必须依赖的权限",
                                "我已明白");
                    }
                })
                .onForwardToSettings(new ForwardToSettingsCallback() {
                    @Override
                    public void onForwardToSettings(ForwardScope scope, List<String> denied) {
                        // Receives the permissions the user can now only grant from the app
                        // settings page, and the dialog leads there.
                        scope.showForwardToSettingsDialog(denied,
                                "您需要去应用程序设置当中手动开启权限",
                                "我已明白");
                    }
                })
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                        // A partial grant counts as denied: onGranted fires only when every
                        // requested permission was granted.
                        if (allGranted) {
                            listener.onGranted(requestCode);
                        } else {
                            listener.onDenied(requestCode);
                        }
                    }
                });
    }

    /**
     * Builds the permission array for a request type; the Bluetooth types also ask for location,
     * and a code without a case leaves the list empty.
     */
    private static String[] getPermissions(int requestCode) {
        List<String> list = new ArrayList<>();
        switch (requestCode) {
            case TYPE_CAMERA_STORAGE:
                list.add(Manifest.permission.CAMERA);
                list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
            case TYPE_STORAGE:
            case TYPE_STORAGE_207:
            case TYPE_STORAGE_208:
            case TYPE_STORAGE_209:
            case TYPE_STORAGE_214:
                list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
            case TYPE_AUDIO_STORAGE:
                list.add(Manifest.permission.RECORD_AUDIO);
                list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
            case TYPE_AUDIO_CAMERA:
                list.add(Manifest.permission.RECORD_AUDIO);
                list.add(Manifest.permission.CAMERA);
                break;
            case TYPE_LOCATION:
            case TYPE_LOCATION_ALT:
                list.add(Manifest.permission.ACCESS_FINE_LOCATION);
                list.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                break;
            case TYPE_CAMERA:
                list.add(Manifest.permission.CAMERA);
                break;
            case TYPE_BLUETOOTH:
            case TYPE_BLUETOOTH_ALT:
                list.add(Manifest.permission.BLUETOOTH);
                list.add(Manifest.permission.BLUETOOTH_ADMIN);
                list.add(Manifest.permission.ACCESS_FINE_LOCATION);
                list.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                break;
            case TYPE_NETWORK:
                list.add(Manifest.permission.INTERNET);
                list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                list.add(Manifest.permission.ACCESS_WIFI_STATE);
                list.add(Manifest.permission.ACCESS_NETWORK_STATE);
                list.add(Manifest.permission.READ_PHONE_STATE);
                break;
        }

        return list.toArray(new String[list.size()]);
    }

    // 检查录音功能是否正常
    public static int audioSource = MediaRecorder.AudioSource.MIC;// 音频输入-麦克风
    /**
     * These settings are public and mutable, and isAudioUsable reads them on every call, so
     * changing them changes what the probe records.
     */
    public static int sampleRate = 44100;// 采样频率
    public static int channelConfig = AudioFormat.CHANNEL_IN_STEREO; // 立体声
    public static int audioFormat = AudioFormat.ENCODING_PCM_16BIT;

    // 缓冲区字节大小
    public static int bufferSize = 0;

    /**
     * 检查录音权限
     *
     * @return true: 可以录音 false: 录音禁止
     */
    public static boolean isAudioUsable() {
        // A single-element array serves as a mutable flag that ends the read loop; the lock is
        // local, so waiting on it only pauses.
        final Boolean[] isUsable = {true};
        Object lock = new Object();
        AudioRecord audioRecord = null;
        try {
            Log.d("PermissionUtil", "isAudioUseable 1");
            // 获取缓冲区字节大小
            bufferSize = 0;
            // Overwrites the shared static bufferSize on every call; for unsupported settings
            // getMinBufferSize returns a negative error code, the AudioRecord constructor then
            // throws, and the catch turns that into false.
            bufferSize = AudioRecord.getMinBufferSize(sampleRate,
                    channelConfig, audioFormat);
            // 创建AudioRecord对象
            audioRecord = new AudioRecord(audioSource, sampleRate,
                    channelConfig, audioFormat, bufferSize);
            audioRecord.startRecording();
            Log.d("PermissionUtil", "isAudioUseable 2");
            // If startRecording did not enter the recording state, as when access is blocked, the
            // probe fails at once and frees the recorder.
            if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                Log.d("PermissionUtil", "isAudioUseable 3");
                audioRecord.release();
                return false;
            }
            short[] buffers = new short[bufferSize];
            int audioRecordCount = 0;
            // The double increment means the check sees 1, 3, 5 and then 7, so the flag clears in
            // the fourth round; that round still reads, and the loop ends after four reads.
            while (isUsable[0]) {
                // 计数每轮加 2
                audioRecordCount++;
                if (audioRecordCount++ > 5) {
                    isUsable[0] = false;
                }
                int readSize = audioRecord.read(buffers, 0, bufferSize);
                long v = 0;
                // 将 buffer 内容取出，进行平方和运算
                for (short buffer : buffers) {
                    // Each product is at most 32768 squared, which fits in an int, and is summed
                    // into a long; the sum covers the whole buffer, not just the first readSize
                    // values.
                    v += buffer * buffer;
                }
                // 平方和除以数据总长度，得到音量大小
                final double mean = v / (double) readSize;
                // The decibel value is only logged and never decides the result; only readSize
                // and, on some devices, the sum v do.
                final double y = 10 * Math.log10(mean);
                Log.d("PermissionUtil",
                        "-------分贝值:" + y + "----v" + v + "------r" + readSize);
                // A zero or negative read, which includes AudioRecord error codes, marks recording
                // as unusable.
                if (readSize <= 0) {
                    audioRecord.release();
                    return false;
                }
                // 小米 SDK_INT<=18 的设备上读到的全是静音数据时视为无法录音
                if (Build.MANUFACTURER.toLowerCase().contains("xiaomi")
                        && Build.VERSION.SDK_INT <= 18 && v <= 0) {
                    audioRecord.release();
                    return false;
                }
                synchronized (lock) {
                    try {
                        // A timed pause of about 5 ms between reads; nothing notifies the local
                        // lock, and an interrupt is only printed, so the loop carries on.
                        lock.wait(5);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Reached only after every round read data, so the recorder is stopped and released
            // before reporting success.
            audioRecord.stop();
            audioRecord.release();
            return true;
        } catch (Exception e) {
            Log.d("PermissionUtil", "isAudioUseable e ");
            e.printStackTrace();
            if (audioRecord != null) {
                audioRecord.release();
            }
            return false;
        } catch (Throwable e) {
            if (audioRecord != null) {
                audioRecord.release();
            }
            throw e;
        }
    }

    /**
     * 判断蓝牙功能是否正常
     *
     * @return true: 成功 false: 失败
     */
    public static boolean isBluetoothUsable(Context thisContext) {
        // Starts false, so any exception, including a null manager or adapter on a device without
        // Bluetooth, yields false.
        boolean isUsable = false;
        try {
            BluetoothManager bluetoothManager = (BluetoothManager) thisContext
                    .getSystemService(Context.BLUETOOTH_SERVICE);
            BluetoothAdapter mBluetoothAdapter = bluetoothManager
                    .getAdapter();
            // A disabled adapter launches the discoverable prompt, which also asks to turn
            // Bluetooth on, and the method returns false; the user's answer arrives later and does
            // not change this result.
            if (!mBluetoothAdapter.isEnabled()) {
                startBluetoothDiscoverable(thisContext);
            } else {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    isUsable = true;
                } else {
                    // From Lollipop on, the adapter also needs a non-null LE scanner, which
                    // getBluetoothLeScanner returns only while Bluetooth is on.
                    if (mBluetoothAdapter.isEnabled()
                            && mBluetoothAdapter.getBluetoothLeScanner() != null) {
                        isUsable = true;
                    } else {
                        startBluetoothDiscoverable(thisContext);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isUsable;
    }

    /**
     * 检查相机功能是否正常
     *
     * @return true: 可以打开 false: 不可以打开
     */
    public static boolean isCameraUsable() {
        boolean canUse = true;
        Camera mCamera = null;
        try {
            // Opens the first back-facing camera; without one it returns null, the next line
            // throws, and that also counts as unusable. Writing the parameters back checks that
            // the driver accepts them.
            mCamera = Camera.open();
            Camera.Parameters params = mCamera.getParameters();
            mCamera.setParameters(params);
        } catch (Exception e) {
            canUse = false;
        } finally {
            // Released on every path so the probe never leaves the camera held.
            if (mCamera != null) {
                mCamera.release();
            }
        }

        return canUse;
    }

    /**
     * Manufacturer checks are case-insensitive substring matches on Build.MANUFACTURER; the legacy
     * variant also requires API 19 or lower.
     */
    public static boolean isHuaweiLegacy() {
        return Build.MANUFACTURER.toLowerCase().contains("huawei") && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT;
    }

    public static boolean isHuawei() {
        return Build.MANUFACTURER.toLowerCase().contains("huawei");
    }

    /**
     * Below API 23 permissions are granted at install time, so runtime requests do not apply
     * there.
     */
    public static boolean isPreMarshmallow() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }

    /**
     * 启动蓝牙可检测事件
     */
    public static void startBluetoothDiscoverable(Context ct) {
        // Asks the system for 120 seconds of visibility; the user may accept or refuse.
        final int DISCOVERABLE_DURATION = 120;
        Intent discoverableIntent = new Intent(
                BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
        discoverableIntent.putExtra(
                BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION,
                DISCOVERABLE_DURATION);
        // Only an Activity can receive a result, so any other context starts the prompt in a new
        // task and gets none back.
        if (ct instanceof Activity) {
            ((Activity) ct).startActivityForResult(discoverableIntent,
                    REQUEST_CODE_BLUETOOTH);
        } else {
            discoverableIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ct.startActivity(discoverableIntent);
        }
    }
}
