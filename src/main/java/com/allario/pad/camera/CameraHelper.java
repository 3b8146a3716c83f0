package com.allario.pad.camera;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Opens the device camera (android.hardware.Camera) once, shows its preview on a SurfaceHolder and
 * releases it again. init must run before getInstance.
 */
public class CameraHelper {

    private static CameraHelper instance;

    private final Context context;
    private Camera camera;

    private CameraHelper(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new CameraHelper(context.getApplicationContext());
        }
    }

    public static CameraHelper getInstance() {
        return instance;
    }

    /**
     * Opens the first back-facing camera, unless one is already open, and shows its frames on the
     * holder's surface.
     */
    public synchronized void openCamera(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no camera on " + context.getPackageName());
            }
        }
        camera.setPreviewDisplay(holder);
    }

    /**
     * Turns the preview to match the screen's rotation for the given camera.
     */
    public synchronized void setDisplayOrientation(Activity activity, int cameraId) {
        if (camera == null) {
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = 0;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (360 - (info.orientation + degrees) % 360) % 360;
        } else {
            result = (info.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(result);
    }

    public synchronized void startPreview() {
        if (camera != null) {
            camera.startPreview();
        }
    }

    public synchronized void closeCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
