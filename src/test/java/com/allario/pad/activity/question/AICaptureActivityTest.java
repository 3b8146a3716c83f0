/*
 * Checks that the AI capture screen runs a camera preview once its surface exists. A back camera
 * with orientation 90 is registered in ShadowCamera, and the camera permission is granted, before
 * the activity is built so both are in place when it starts. Robolectric does not create a surface
 * by itself, so the test calls surfaceCreated on each callback the screen registered on its
 * holder. It then reads CameraHelper's camera field by reflection and checks that the preview is
 * running on that holder with display orientation 90.
 */
package com.allario.pad.activity.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.allario.pad.R;
import com.allario.pad.XpcApplication;
import com.allario.pad.camera.CameraHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

/** AI capture: with the camera permission granted, the preview runs on the screen's surface. */
@RunWith(RobolectricTestRunner.class)
public class AICaptureActivityTest {

    @Test
    public void opensCameraPreviewOncePermissionIsGranted() {
        // Robolectric's shadow camera stands in for the device's back camera
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // The display orientation asserted at the end equals this value.
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(XpcApplication.getInstance()).grantPermissions(Manifest.permission.CAMERA);

        AICaptureActivity screen = Robolectric.buildActivity(AICaptureActivity.class).setup().get();
        SurfaceView surface = screen.findViewById(R.id.camera_surfaceview);
        SurfaceHolder holder = surface.getHolder();
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }

        // Read through the singleton helper by reflection, as it is not reached through a getter
        // here.
        Camera camera = ReflectionHelpers.getField(CameraHelper.getInstance(), "camera");
        assertTrue(shadowOf(camera).isPreviewing());
        assertSame(holder, shadowOf(camera).getPreviewDisplay());
        assertEquals(90, shadowOf(camera).getDisplayOrientation());
    }
}
