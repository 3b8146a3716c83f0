/*
 * Shows a live camera preview on a SurfaceView under an image-recognition title. initData asks for
 * permissions and sets up the shared CameraHelper. onResume either starts the preview at once or
 * waits for surfaceCreated, and onPause closes the camera, so each return to the screen reopens
 * it. The surfaceReady flag is set when the surface is created and cleared when it is destroyed,
 * and it decides which of the two paths onResume takes.
 */
package com.allario.pad.activity.question;

import android.content.Intent;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.allario.pad.R;
import com.allario.pad.base.BaseTitleActivity;
import com.allario.pad.camera.CameraHelper;

import app.permission.PermissionUtil;

import java.io.IOException;

public class AICaptureActivity extends BaseTitleActivity implements View.OnClickListener,
        SurfaceHolder.Callback, PermissionUtil.PermissionResultListener{

    /**
     * True only between surfaceCreated and surfaceDestroyed; initData resets it to false for each
     * new instance.
     */
    private boolean surfaceReady;

    static final String TAG = AICaptureActivity.class.getSimpleName();

    private static final int cameraRequestCode = 0x65;


    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.layout_scan_image);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 在Activity暂停时调用，关闭摄像头
     */
    @Override
    protected void onPause() {
        super.onPause();
        CameraHelper.getInstance().closeCamera();
    }

    /**
     * 在Activity获得焦点时调用，此时，Activity处于运行状态
     */
    @Override
    protected void onResume() {
        super.onResume();
        // findViewById here relies on the layout set in initViews already being in place.
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.camera_surfaceview);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (surfaceReady) {
            // Call this method to display the camera image after the SurfaceView is created or
            // when the Activity is returned to.
            startPreview(surfaceHolder);
        } else {
            // Without a ready surface the camera cannot be opened yet, so this callback defers
            // startPreview to surfaceCreated.
            surfaceHolder.addCallback(this);
            // The push-buffer type is what older Android versions need for a camera preview
            // surface; newer versions ignore it.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard means that if surfaceCreated arrives more than once while the surface stays
        // up, the camera is opened only once.
        if (!surfaceReady) {
            surfaceReady = true;
            startPreview(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag makes the next onResume wait for surfaceCreated rather than open the
        // camera on a surface that no longer exists.
        surfaceReady = false;
    }

    @Override
    public void onGranted(int permissionType) {

    }

    @Override
    public void onDenied(int permissionType) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setTitleText("AI图片识别");

        // Permission results come back through onGranted and onDenied, which take no action, so
        // starting the preview does not wait on the result.
        requestPermission();

        // Sets up the shared helper that startPreview and onPause reach through getInstance.
        CameraHelper.init(getApplication());
        surfaceReady = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands the result on, so the permission request's return from the settings page arrives.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 申请所需权限
     */
    private void requestPermission() {
        PermissionUtil.requestPermission(this, 211, this);
    }

    private void startPreview(SurfaceHolder surfaceHolder) {
        // The camera is opened on the holder first, then rotated with angle 0, then started.
        // Checked IO failures and runtime failures are printed and swallowed, which leaves the
        // screen without a preview instead of crashing.
        try {
            CameraHelper.getInstance().openCamera(surfaceHolder);
            //预览角度
            CameraHelper.getInstance().setDisplayOrientation(this, 0);
            CameraHelper.getInstance().startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
