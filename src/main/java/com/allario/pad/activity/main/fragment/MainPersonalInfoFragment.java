/*
 * Runs the avatar-change flow for the personal area and switches which panel is shown in its
 * content container. A string passed to onEvent either picks a panel or opens a bottom photo
 * popup. The popup's two choices request permission under code 201 (camera) or 202 (gallery), and
 * onGranted starts the capture or the gallery pick. onActivityResult puts the image at a
 * per-username path in cropPath and sends it to a square crop under code 2002; when the crop
 * returns, the result is copied to a timestamped file that becomes the stored avatar. The popup
 * must exist before a grant arrives, and cropPath must be set before the crop result is saved.
 */
package com.allario.pad.activity.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import app.util2.AppLog;
import app.util2.FileUtils;
import app.permission.PermissionUtil;

import butterknife.BindView;

import com.kingja.loadsir.core.LoadSir;
import com.allario.frame.ui.edit.state.EmptyCallback;
import com.allario.frame.ui.edit.state.ErrorCallback;
import com.allario.frame.ui.edit.state.LoadingCallback;
import com.allario.pad.R;
import com.allario.pad.XpcApplication;
import com.allario.pad.activity.main.personal.PersonalFileCallback;
import com.allario.pad.activity.main.personal.PersonalFileSettingFragment;
import com.allario.pad.activity.utlis.ClipImageActivity;
import com.allario.pad.base.BasePresenterFragment;
import com.allario.pad.bean.UserInfo;
import com.allario.pad.util.CameraCaptureHelper;
import com.allario.pad.util.UriUtils;
import com.allario.pad.views.PhotoSelectPopup;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * 主页-个人中心-info
 */

public class MainPersonalInfoFragment extends BasePresenterFragment implements PermissionUtil.PermissionResultListener{

    /**
     * Path of the latest saved avatar copy; only saveAvatar assigns it.
     */
    private String avatarPath;
    /**
     * The first two strings make onEvent switch the loadService panel, the third opens the photo
     * popup, and the last is posted by saveAvatar after a new avatar is stored.
     */
    public final static String EVENT_PERSONAL_CALLBACK = "SHOW_MAIN_PERSONAL_CALLBACK";
    public final static String EVENT_PERSONAL_SETTING_CALLBACK = "SHOW_MAIN_PERSONAL_SETTING_CALLBACK";
    public final static String EVENT_MODIFY_AVATAR = "SHOW_MAIN_PERSONAL_SETTING_MODIFY_AVATAR";
    public final static String EVENT_UPDATE_AVATAR = "SHOW_MAIN_PERSONAL_SETTING_UPDATE_AVATAR";
    private final static String  TAG = MainPersonalInfoFragment.class.getSimpleName();
    @BindView(R.id.fl_main_personal_info)
    FrameLayout mContentContainer;

    /**
     * Per-user working image, set by results 2000 and 2001. It is both the crop input and the crop
     * output, so the crop overwrites it in place; saveAvatar reads it.
     */
    private String cropPath;
    /**
     * Created by showPhotoPopup; takePhoto and pickFromGallery dismiss it, so they rely on the
     * popup having been shown first.
     */
    private PhotoSelectPopup photoPopup;

    /**
     * Copies the cropped file to "<username>-<millis>.jpg" in the photo cache directory, so each
     * save gets its own name while cropPath keeps being reused.
     */
    private void saveAvatar() {
        String photoPath = FileUtils.getExternalCacheSubDirPath(getString(R.string.save_user_photo_path))
                + XpcApplication.getInstance().getUserInfo().getUsername() +
                "-" + System.currentTimeMillis() + ".jpg";
        FileUtils.copyFile(cropPath, photoPath);
        avatarPath = photoPath;
        XpcApplication.getInstance().getUserInfo().setAvatarUrl(avatarPath);
        UserInfo userInfo = XpcApplication.getInstance().getUserInfo();
        if(userInfo !=null){
            userInfo.setAvatarUrl(avatarPath);
            // Stores the updated user info through UserInfo.insert, then posts EVENT_UPDATE_AVATAR
            // on the default EventBus so subscribers can show the new picture.
            UserInfo.insert(userInfo);
            EventBus.getDefault().post(EVENT_UPDATE_AVATAR);
        }
        Log.i("devlog","photoPath =" + avatarPath);
    }

    /**
     * 从相册获取
     */
    private void pickFromGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 2000);
        // Dismissing fires the listener set in showPhotoPopup, which puts the window alpha back to
        // 1.
        photoPopup.dismiss();
    }

    private void showPhotoPopup() {
        // Each call builds a new popup. A tap on either choice only asks for permission, and the
        // matching action runs later from onGranted.
        photoPopup = new PhotoSelectPopup(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (R.id.tv_photograph == v.getId()) {
                    PermissionUtil.requestPermission(getActivity(), 201, MainPersonalInfoFragment.this);
                } else if (R.id.tv_select_photo == v.getId()) {
                    PermissionUtil.requestPermission(getActivity(), 202, MainPersonalInfoFragment.this);
                }
            }
        });

        photoPopup.showAtLocation(mContentContainer, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        photoPopup.setOutsideTouchable(true);
        //  PopupWindow消失的时候恢复成原来的透明度
        WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
        // While the popup is open the activity window drops to 0.7 alpha with FLAG_DIM_BEHIND; the
        // dismiss listener below sets alpha back to 1.
        attributes.alpha = .7f; //设置透明度
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(attributes);
        photoPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
                params.alpha = 1f;
                getActivity().getWindow().setAttributes(params);
            }
        });
    }

    /**
     * Makes sure the cache directory exists, then names the capture "<username>.jpg". Case 2001 in
     * onActivityResult rebuilds this same path and crops it, so the capture is expected at
     * photoPath.
     */
    private void takePhoto() {
        String photoFileDirPath = FileUtils.getExternalCacheSubDirPath(getResources().getString(R.string.save_user_photo_path));
        File file = new File(photoFileDirPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        final String photoPath = photoFileDirPath + XpcApplication.getInstance().getUserInfo().getUsername() + ".jpg";
        CameraCaptureHelper uriHelper = new CameraCaptureHelper(photoPath);
        Intent captureIntent = uriHelper.createCaptureIntent(getActivity());
        startActivityForResult(captureIntent, 2001);
        photoPopup.dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick, capture or crop changes nothing.
        if (resultCode != Activity.RESULT_CANCELED) {
            // Creates the photo directory before any case below, because both the gallery copy and
            // the crop write into it.
            String photoFileDirPath = FileUtils.getExternalCacheSubDirPath(
                    getResources().getString(R.string.save_user_photo_path));
            File file = new File(photoFileDirPath);
            if (!file.exists()) {
                file.mkdirs();
            }
            // 2000: gallery, 2001: camera, 2002: cropped image
            switch (requestCode) {
                case 2000:
                    // The picked content Uri is resolved to a file path and copied to
                    // "<username>.jpg". If no file is there after the copy, the crop is skipped.
                    cropPath = photoFileDirPath + XpcApplication.getInstance().getUserInfo().getUsername() + ".jpg";
                    FileUtils.copyFile(UriUtils.getRealPath(getActivity(), data.getData()), cropPath);
                    file = new File(cropPath);
                    if (!file.exists()) {
                        break;
                    }
                    // Requests a 1:1 crop that reads and writes the same cropPath; its result
                    // returns under 2002.
                    ClipImageActivity.prepare().aspectX(1)
                            .aspectY(1)
                            .inputPath(cropPath)
                            .outputPath(cropPath)
                            .startForResult(getActivity(), 2002);
                    break;
                case 2001:
                    // Same path takePhoto handed to the camera, so the captured file becomes the
                    // crop input.
                    cropPath = photoFileDirPath + XpcApplication.getInstance().getUserInfo().getUsername() + ".jpg";
                    ClipImageActivity.prepare().aspectX(1)
                            .aspectY(1)
                            .inputPath(cropPath)
                            .outputPath(cropPath)
                            .startForResult(getActivity(), 2002);
                    break;
                case 2002:
                    AppLog.info(TAG, "显示图片");
                    // Relies on cropPath having been set by an earlier 2000 or 2001 result in this
                    // fragment instance.
                    saveAvatar();
                    break;
            }
        }
        // The superclass sees every result, whatever the code or outcome.
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_persional_info;
    }

    @Override
    protected void initArgs(Bundle savedInstanceState) {
        super.initArgs(savedInstanceState);

    }

    @Override
    public void lazyLoadData() {
        super.lazyLoadData();

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        //初始化LoadService管理类
        loadService = new LoadSir.Builder()
                .addCallback(new LoadingCallback())
                .addCallback(new ErrorCallback())
                .addCallback(new EmptyCallback())
                .addCallback(new PersonalFileCallback())
                .addCallback(new PersonalFileSettingFragment())
                .setDefaultCallback(PersonalFileCallback.class)
                .build()
                .register(mContentContainer);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onEvent(String type) {
        // Types not listed here are ignored.
        switch (type) {
            case EVENT_PERSONAL_SETTING_CALLBACK:
                loadService.showCallback(PersonalFileSettingFragment.class);
                break;
            case EVENT_PERSONAL_CALLBACK:
                loadService.showCallback(PersonalFileCallback.class);
                break;
            case EVENT_MODIFY_AVATAR:
                showPhotoPopup();
                break;


        }
    }

    @Override
    public void onGranted(int type) {
        // Maps the request codes used in showPhotoPopup back to their actions: 201 opens the
        // camera and 202 opens the gallery.
        switch (type) {
            case 201:
                takePhoto();
                break;
            case 202:
                pickFromGallery();
                break;
        }
    }

    /**
     * Denial does nothing, so the popup stays open.
     */
    @Override
    public void onDenied(int type) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
