/*
 * Runs the launch screen, which takes each start through a set chain of steps before it hands off
 * to the guide or main screen. initData either opens the privacy agreement through loginLauncher
 * or calls continueStartup directly. continueStartup is also entered again from the launcher's
 * result, from a storage grant of type 209, and from onResume after the Wi-Fi settings trip that
 * pendingRetry flags. Each pass that has storage permission seeds local tables, copies assets and,
 * when a saved account exists and the network is up, sends a login request; onResponse then stores
 * the token and opens the next screen. A looping sound plays through asyncPlayer while the screen
 * is resumed and stops on pause and destroy.
 */
package com.allario.pad.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AsyncPlayer;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import app.api.AccountApi;
import app.course.CourseApi;
import app.download.net.TokenStore;
import app.download.net.UrlHelper;
import app.http.ResponseCallback;
import app.util2.JsonUtils;
import app.util2.NetworkUtil;
import app.util2.StatusBarUtil;
import app.permission.PermissionUtil;

import butterknife.BindView;
import com.allario.frame.app.EryicheApplication;
import com.allario.frame.net.model.BaseResponse;
import com.allario.http.bean.HttpReturnRegisterBean;
import com.allario.pad.R;
import com.allario.pad.XpcApplication;
import com.allario.pad.activity.main.MainActivity;
import com.allario.pad.activity.user.GuideBusinessActivity;
import com.allario.pad.activity.user.LoginActivity;
import com.allario.pad.activity.user.RegisterActivity;
import com.allario.pad.activity.user.UserPrivacyAgreementGuideActivity;
import com.allario.pad.base.BaseAppPresenterActivity;
import com.allario.pad.bean.NetworkResTable;
import com.allario.pad.bean.QuestionJsonList;
import com.allario.pad.bean.TrainingTopic;
import com.allario.pad.bean.UserInfo;
import com.allario.pad.util.AssetCopier;
import com.allario.pad.util.UserPrefs;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Serves as its own PermissionResultListener and ResponseCallback, so permission results arrive at
 * onGranted and onDenied. onResponse treats every reply it receives as a login reply. The only
 * per-instance state is the four fields below.
 */
public class SplashActivity extends BaseAppPresenterActivity implements PermissionUtil.PermissionResultListener, ResponseCallback {
    /**
     * Created in initViews and played looping in onResume. onPause stops it but keeps it for the
     * next resume. onDestroy stops it and drops it, so onResume's null check skips playback from
     * then on.
     */
    AsyncPlayer asyncPlayer;
    /**
     * Registered in initViews for the privacy agreement screen. Its callback ignores the result
     * code and only checks the privacy flag again.
     */
    ActivityResultLauncher<Intent> loginLauncher;
    /**
     * Filled by the ButterKnife binding from the layout. onResume marks it selected each time the
     * screen comes back.
     */
    @BindView(R.id.bt_splash_register)
    ImageView mRegisterBt;
    /**
     * Set only by goWifiSetting and cleared by onResume before that method calls continueStartup
     * again, so each trip to the Wi-Fi settings gives exactly one retry. Starting as false keeps
     * the first onResume after creation from running start-up a second time.
     */
    boolean pendingRetry = false;

    // Parses the built-in training topic definitions and stores them; failures are only logged.
    private void insertDefaultTrainingTopics() {
        // A parse failure means no default topics are stored, yet the exception stays inside this
        // method and continueStartup still goes on to its next step.
        try {
            // Holds 48 topics, six for each grade from 1 to 8. Each id is the grade times ten plus
            // the topic's place within its grade (grade 3, third topic gives 33), and index counts
            // from 1 to 48 across all grades. cacheQuestionList builds its ids the same way, so
            // topic 33 and the question list for grade index 2, topic index 2 share id 33.
            String json = "[\n" +
                    "    {\n" +
                    "        \"input\":{\n" +
                    "            \"emotion\":\"01-joy\",\n" +
                    "            \"res_type\":\"01-2d\"\n" +
                    "        },\n" +
                    "        \"trainingTypeId\":1,\n" +
                    "        \"grade\":1,\n" +
                    "        \"xp\":0,\n" +
                    "        \"index\":1,\n" +
                    "        \"topicName\":\"nep01\",\n" +
                    "        \"unitNum\":5,\n" +
                    "        \"iconUrl\":\"NULL\",\n" +
                    "        \"id\":11,\n" +
                    "        \"queListId\":0,\n" +
                    "        \"isOrder\":1,\n" +
                    "        \"desc\":\"NULL\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"input\":{\n" +
                    "            \"emotion\":\"02-sad\",\n" +
                    "            \"res_type\":\"01-2d\"\n" +
                    "        },\n" +
                    "        \"trainingTypeId\":1,\n" +
                    "        \"grade\":1,\n" +
                    "        \"xp\":0,\n" +
                    "        \"index\":2,\n" +
                    "        \"topicName\":\"nep02\",\n" +
                    "        \"unitNum\":5,\n" +
                    "        \"iconUrl\":\"NULL\",\n" +
                    "        \"id\":12,\n" +
                    "        \"queListId\":0,\n" +
                    "        \"isOrder\":1,\n" +
                    "        \"desc\":\"NULL\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"input\":{\n" +
                    "            \"emotion\":\"03-fea\",\n" +
                    "            \"res_type\":\"01-2d\"\n" +
                    "        },\n" +
                    "        \"trainingTypeId\":1,\n" +
                    "        \"grade\":1,\n" +
                    "        \"xp\":0,\n" +
                    "        \"index\":3,\n" +
                    "        \"topicName\":\"nep03\",\n" +
                    "        \"unitNum\":5,\n" +
                    "        \"iconUrl\":\"NULL\",\n" +
                    "        \"id\":13,\n" +
                    "        \"queListId\":0,\n" +
                    "        \"isOrder\":1,\n" +
                    "        \"desc\":\"NULL\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"input\":{\n" +
                    "            \"emotion\":\"04-dis\",\n" +
                    "            \"res_type\":\"01-2d\"\n" +
                    "        },\n" +
                    "        \"trainingTypeId\":1,\n" +
                    "        \"grade\":1,\n" +
                    "        \"xp\":0,\n" +
                    "        \"index\":4,\n" +
                    "        \"topicName\":\"nep04\",\n" +
                    "        \"unitNum\":5,\n" +
                    "        \"iconUrl\":\"NULL\",\n" +
                    "        \"id\":14,\n" +
                    "        \"queListId\":0,\n" +
                    "        \"isOrder\":1,\n" +
                    "        \"desc\":\"NULL\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"input\":{\n" +
                    "            \"emotion\":\"05-ang\",\n" +
                    "            \"res_type\":\"01-2d\"\n" +
                    "        },\n" +
                    "        \"trainingTypeId\":1,\n" +
                    "        \"grade\":1,\n" +
                    "        \"xp\":0,\n" +
                    "        \"index\":5,\n" +
                    "        \"topicName\":\"nep05\",\n" +
                    "        \"unitNum\":5,\n" +
                    "        \"iconUrl\":\"NULL\",\n" +
                    "        \"id\":15,\n" +
                    "        \"queListId\":0,\n" +
                    "        \"isOrder\":1,\n" +
                    "        \"desc\":\"NULL\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"input\":{\n" +
                    "            \"emotion\":\"06-sur\",\n" +
                    "            \"res_type\":\"01-2d\"\n" +
                    "        },\n" +
                    "        \"trainingTypeId\":1,\n" +
                    "        \"grade\":1,\n" +
                    "        \"xp\":0,\n" +
                    "        \"index\":6,\n" +
                    "        \"topicName\":\"nep06\",\n" +
                    "        \"unitNum\":5,\n" +
                    "        \"iconUrl\":\"NULL\",\n" +
                    "        \"id\":16,\n" +
                    "        \"queListId\":0,\n" +
                    "        \"isOrder\":1,\n" +
                    "        \"desc\":\"NULL\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"input\":{\n" +
                    "            \"emotion\":\"NULL\",\n" +
                    "            \"res_type\":\"01-2d\"\n" +
                    "        },\n" +
                    "        \"trainingTypeId\":1,\n" +
                    "        \"grade\":2,\n" +
                    "        \"xp\":0,\n" +
                    "        \"index\":7,\n" +
                    "        \"topicName\":\"ura01\",\n" +
                    "        \"unitNum\":5,\n" +
                    "        \"iconUrl\":\"NULL\",\n" +
                    "        \"id\":21,\n" +
                    "        \"queListId\":0,\n" +
                    "        \"isOrder\":1,\n" +
                    "        \"desc\":\"NULL\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"input\":{\n" +
                    "            \"emotion\":\"NULL\",\n" +
                    "            \"res_type\":\"01-2d\"\n" +
                    "        },\n" +
                    "        \"trainingTypeId\":1,\n" +
                    "        \"grade\":2,\n" +
                    "        \"xp\":0,\n" +
                    "        \"index\":8,\n" +
                    "        \"topicName\":\"ura02\",\n" +
                    "        \"unitNum\":5,\n" +
                    "        \"iconUrl\":\"NULL\",\n" +
                    "        \"id\":22,\n" +
                    "        \"queListId\":0,\n" +
                    "        \"isOrder\":1,\n" +
                    "        \"desc\":\"NULL\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"input\":{\n" +
                    "            \"emotion\":\"NULL\",\n" +
                    "            \"res_type\":\"01-2d\"\n" +
                    "        },\n" +
                    "        \"trainingTypeId\":1,\n" +
                    "        \"grade\":2,\n" +
                    "        \"xp\":0,\n" +
                    "        \"index\":9,\n" +
                    "        \"topicName\":\"ura03\",\n" +
                    "        \"unitNum\":5,\n" +
                    "        \"iconUrl\":\"NULL\",\n" +
                    "        \"id\":23,\n" +
                    "        \"queListId\":0,\n" +
                    "        \"isOrder\":1,\n" +
                    "        \"desc\":\"NULL\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"input\":{\n" +
                    "            \"emotion\":\"NULL\",\n" +
                    "            \"res_type\":\"01-2d\"\n" +
                    "        },\n" +
                    "        \"trainingTypeId\":1,\n" +
                    "        \"grade\":2,\n" +
                    "        \"xp\":0,\n" +
                    "        \"index\":10,\n" +
                    "        \"topicName\":\"ura04\",\n" +
                    "        \"unitNum\":5,\n" +
                    "        \"iconUrl\":\"NULL\",\n" +
                    "        \"id\":24,\n" +
                    "        \"queListId\":0,\n" +
                    "        \"isOrder\":1,\n" +
                    "        \"desc\":\"NULL\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"input\":{\n" +
                    "            \"emotion\":\"NULL\",\n" +
                    "            \"res_type\":\"01-2d\"\n" +
                    "        },\n" +
                    "        \"trainingTypeId\":1,\n" +
                    "        \"grade\":2,\n" +
                    "        \"xp\":0,\n" +
                    "        \"index\":11,\n" +
                    "        \"topicName\":\"ura05\",\n" +
                    "        \"unitNum\":5,\n" +
                    "        \"iconUrl\":\"NULL\",\n" +
                    "        \"id\":25,\n" +
                    "        \"queListId\":0,\n" +
                    "        \"isOrder\":1,\n" +
                    "        \"desc\":\"NULL\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"input\":{\n" +
                    "            \"emotion\":\"NULL\",\n" +
                    "            \"res_type\":\"01-2d\"\n" +
                    "        },\n" +
                    "        \"trainingTypeId\":1,\n" +
                    "        \"grade\":2,\n" +
                    "        \"xp\":0,\n" +
                    "        \"index\":12,\n" +
                    "        \"topicName\":\"ura06\",\n" +
                    "        \"unitNum\":5,\n" +
                    "        \"iconUrl\":\"NULL\",\n" +
                    "        \"id\":26,\n" +
                    "        \"queListId\":0,\n" +
                    "        \"isOrder\":1,\n" +
                    "        \"desc\":\"NULL\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"input\":{\n" +
                    "            \"emotion\":\"01-joy\",\n" +
                    "            \"res_type\":\"02-3d\"\n" +
                    "        },\n" +
                    "        \"trainingTypeId\":1,\n" +
                    "        \"grade\":3,\n" +
                    "        \"xp\":0,\n" +
                    "        \"index\":13,\n" +
                    "        \"topicName\":\"sat1\",\n" +
                    "        \"unitNum\":5,\n" +
                    "        \"iconUrl\":\"NULL\",\n" +
                    "        \"id\":31,\n" +
                    "        \"queListId\":0,\n" +
                    "        \"isOrder\":1,\n" +
                    "        \"desc\":\"NULL\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"input\":{\n" +
                    "            \"emotion\":\"02-sad\",\n" +
                    "            \"res_type\":\"02-3d\"\n" +
                    "        },\n" +
                    "        \"trainingTypeId\":1,\n" +
                    "        \"grade\":3,\n" +
                    "        \"xp\":0,\n" +
                    "        \"index\":14,\n" +
                    "        \"topicName\":\"sat2\",\n" +
                    "        \"unitNum\":5,\n" +
                    "        \"iconUrl\":\"NULL\",\n" +
                    "        \"id\":32,\n" +
                    "        \"queListId\":0,\n" +
                    "        \"isOrder\":1,\n" +
                    "        \"desc\":\"NULL\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"input\":{\n" +
                    "            \"emotion\":\"03-fea\",\n" +
                    "            \"res_type\":\"02-3d\"\n" +
                    "        },\n" +
                    "        \"trainingTypeId\":1,\n" +
                    "        \"grade\":3,\n" +
                    "        \"xp\":0,\n" +
                    "        \"index\":15,\n" +
                    "        \"topicName\":\"sat3\",\n" +
                    "        \"unitNum\":5,\n" +
                    "        \"iconUrl\":\"NULL\",\n" +
                    "        \"id\":33,\n" +
                    "        \"queListId\":0,\n" +
                    "        \"isOrder\":1,\n" +
                    "        \"desc\":\"NULL\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"input\":{\n" +
                    "            \"emotion\":\"04-dis\",\n" +
                    "            \"res_type\":\"02-3d\"\n" +
                    "        },\n" +
                    "        \"trainingTypeId\":1,\n" +
                    "        \"grade\":3,\n" +
                    "        \"xp\":0,\n" +
                    "        \"index\":16,\n" +
                    "        \"topicName\":\"sat4\",\n" +
                    "        \"unitNum\":5,\n" +
                    "        \"iconUrl\":\"NULL\",\n" +
                    "        \"id\":34,\n" +
                    "        \"queListId\":0,\n" +
                    "        \"isOrder\":1,\n" +
                    "        \"desc\":\"NULL\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"input\":{\n" +
                    "            \"emotion\":\"05-ang\",\n" +
                    "            \"res_type\":\"02-3d\"\n" +
                    "        },\n" +
                    "        \"trainingTypeId\":1,\n" +
                    "        \"grade\":3,\n" +
                    "        \"xp\":0,\n" +
                    "        \"index\":17,\n" +
                    "        \"topicName\":\"sat5\",\n" +
                    "        \"unitNum\":5,\n" +
                    "        \"iconUrl\":\"NULL\",\n" +
                    "        \"id\":35,\n" +
                    "        \"queListId\":0,\n" +
                    "        \"isOrder\":1,\n" +
                    "        \"desc\":\"NULL\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"input\":{\n" +
                    "            \"emotion\":\"06-sur\",\n" +
                    "            \"res_type\":\"02-3d\"\n" +
                    "        },\n" +
                    "        \"trainingTypeId\":1,\n" +
                    "        \"grade\":3,\n" +
                    "        \"xp\":0,\n" +
                    "        \"index\":18,\n" +
                    "        \"topicName\":\"sat6\",\n" +
                    "        \"unitNum\":5,\n" +
                    "        \"iconUrl\":\"NULL\",\n" +
                    "        \"id\":36,\n" +
                    "        \"queListId\":0,\n" +
                    "        \"isOrder\":1,\n" +
                    "        \"desc\":\"NULL\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"input\":{\n" +
                    "            \"emotion\":\"NULL\",\n" +
                    "            \"res_type\":\"02-3d\"\n" +
                    "        },\n" +
                    "        \"trainingTypeId\":1,\n" +
                    "        \"grade\":4,\n" +
                    "        \"xp\":0,\n" +
                    "        \"index\":19,\n" +
                    "        \"topicName\":\"jup1\",\n" +
                    "        \"unitNum\":5,\n" +
                    "        \"iconUrl\":\"NULL\",\n" +
                    "        \"id\":41,\n" +
                    "        \"queListId\":0,\n" +
                    "        \"isOrder\":1,\n" +
                    "        \"desc\":\"NULL\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"input\":{\n" +
                    "            \"emotion\":\"NULL\",\n" +
                    "            \"res_type\":\"02-3d\"\n" +
                    "        },\n" +
                    "        \"trainingTypeId\":1,\n" +
                    "        \"grade\":4,\n" +
                    "        \"xp\":0,\n" +
                    "        \"index\":20,\n" +
                    "        \"topicName\":\"jup2\",\n" +
                    "        \"unitNum\":5,\n" +
                    "        \"iconUrl\":\"NULL\",\n" +
                    "        \"id\":42,\n" +
                    "        \"queListId\":0,\n" +
                    "        \"isOrder\":1,\n" +
                    "        \"desc\":\"NULL\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"input\":{\n" +
                    "            \"emotion\":\"NULL\",\n" +
                    "            \"res_type\":\"02-3d\"\n" +
                    "        },\n" +
                    "        \"trainingTypeId\":1,\n" +
                    "        \"grade\":4,\n" +
                    "        \"xp\":0,\n" +
                    "        \"index\":21,\n" +
                    "        \"topicName\":\"jup3\",\n" +
                    "        \"unitNum\":5,\n" +
                    "        \"iconUrl\":\"NULL\",\n" +
                    "        \"id\":43,\n" +
                    "        \"queListId\":0,\n" +
                    "        \"isOrder\":1,\n" +
                    "        \"desc\":\"NULL\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"input\":{\n" +
                    "            \"emotion\":\"NULL\",\n" +
                    "            \"res_type\":\"02-3d\"\n" +
                    "        },\n" +
                    "        \"trainingTypeId\":1,\n" +
                    "        \"grade\":4,\n" +
                    "        \"xp\":0,\n" +
                    "        \"index\":22,\n" +
                    "        \"topicName\":\"jup1\",\n" +
                    "        \"unitNum\":5,\n" +
                    "        \"iconUrl\":\"NULL\",\n" +
                    "        \"id\":44,\n" +
                    "        \"queListId\":0,\n" +
                    "        \"isOrder\":1,\n" +
                    "        \"desc\":\"NULL\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"input\":{\n" +
                    "            \"emotion\":\"NULL\",\n" +
                    "            \"res_type\":\"02-3d\"\n" +
                    "        },\n" +
                    "        \"trainingTypeId\":1,\n" +
                    "        \"grade\":4,\n" +
                    "        \"xp\":0,\n" +
                    "        \"index\":23,\n" +
                    "        \"topicName\":\"jup2\",\n" +
                    "        \"unitNum\":5,\n" +
                    "        \"iconUrl\":\"NULL\",\n" +
                    "        \"id\":45,\n" +
                    "        \"queListId\":0,\n" +
                    "        \"isOrder\":1,\n" +
                    "        \"desc\":\"NULL\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"input\":{\n" +
                    "            \"emotion\":\"NULL\",\n" +
                    "            \"res_type\":\"02-3d\"\n" +
                    "        },\n" +
                    "        \"trainingTypeId\":1,\n" +
                    "        \"grade\":4,\n" +
                    "        \"xp\":0,\n" +
                    "        \"index\":24,\n" +
                    "        \"topicName\":\"jup3\",\n" +
                    "        \"unitNum\":5,\n" +
                    "        \"iconUrl\":\"NULL\",\n" +
                    "        \"id\":46,\n" +
                    "        \"queListId\":0,\n" +
                    "        \"isOrder\":1,\n" +
                    "        \"desc\":\"NULL\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"input\":{\n" +
                    "            \"emotion\":\"01-joy\",\n" +
                    "            \"res_type\":\"03-ai\"\n" +
                    "        },\n" +
                    "        \"trainingTypeId\":1,\n" +
                    "        \"grade\":5,\n" +
                    "        \"xp\":0,\n" +
                    "        \"index\":25,\n" +
                    "        \"topicName\":\"mars1\",\n" +
                    "        \"unitNum\":5,\n" +
                    "        \"iconUrl\":\"NULL\",\n" +
                    "        \"id\":51,\n" +
                    "        \"queListId\":0,\n" +
                    "        \"isOrder\":1,\n" +
                    "        \"desc\":\"NULL\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"input\":{\n" +
                    "            \"emotion\":\"02-sad\",\n" +
                    "            \"res_type\":\"03-ai\"\n" +
                    "        },\n" +
                    "        \"trainingTypeId\":1,\n" +
                    "        \"grade\":5,\n" +
                    "        \"xp\":0,\n" +
                    "        \"index\":26,\n" +
                    "        \"topicName\":\"mars2\",\n" +
                    "        \"unitNum\":5,\n" +
                    "        \"iconUrl\":\"NULL\",\n" +
                    "        \"id\":52,\n" +
                    "        \"queListId\":0,\n" +
                    "        \"isOrder\":1,\n" +
                    "        \"desc\":\"NULL\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"input\":{\n" +
                    "            \"emotion\":\"03-fea\",\n" +
                    "            \"res_type\":\"03-ai\"\n" +
                    "        },\n" +
                    "        \"trainingTypeId\":1,\n" +
                    "        \"grade\":5,\n" +
                    "        \"xp\":0,\n" +
                    "        \"index\":27,\n" +
                    "        \"topicName\":\"mars3\",\n" +
                    "        \"unitNum\":5,\n" +
                    "        \"iconUrl\":\"NULL\",\n" +
                    "        \"id\":53,\n" +
                    "        \"queListId\":0,\n" +
                    "        \"isOrder\":1,\n" +
                    "        \"desc\":\"NULL\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"input\":{\n" +
                    "            \"emotion\":\"04-dis\",\n" +
                    "            \"res_type\":\"03-ai\"\n" +
                    "        },\n" +
                    "        \"trainingTypeId\":1,\n" +
                    "        \"grade\":5,\n" +
                    "        \"xp\":0,\n" +
                    "        \"index\":28,\n" +
                    "        \"topicName\":\"mars4\",\n" +
                    "        \"unitNum\":5,\n" +
                    "        \"iconUrl\":\"NULL\",\n" +
                    "        \"id\":54,\n" +
                    "        \"queListId\":0,\n" +
                    "        \"isOrder\":1,\n" +
                    "        \"desc\":\"NULL\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"input\":{\n" +
                    "            \"emotion\":\"05-ang\",\n" +
                    "            \"res_type\":\"03-ai\"\n" +
                    "        },\n" +
                    "        \"trainingTypeId\":1,\n" +
                    "        \"grade\":5,\n" +
                    "        \"xp\":0,\n" +
                    "        \"index\":29,\n" +
                    "        \"topicName\":\"mars5\",\n" +
                    "        \"unitNum\":5,\n" +
                    "        \"iconUrl\":\"NULL\",\n" +
                    "        \"id\":55,\n" +
                    "        \"queListId\":0,\n" +
                    "        \"isOrder\":1,\n" +
                    "        \"desc\":\"NULL\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"input\":{\n" +
                    "            \"emotion\":\"06-sur\",\n" +
                    "            \"res_type\":\"03-ai\"\n" +
                    "        },\n" +
                    "        \"trainingTypeId\":1,\n" +
                    "        \"grade\":5,\n" +
                    "        \"xp\":0,\n" +
                    "        \"index\":30,\n" +
                    "        \"topicName\":\"mars6\",\n" +
                    "        \"unitNum\":5,\n" +
                    "        \"iconUrl\":\"NULL\",\n" +
                    "        \"id\":56,\n" +
                    "        \"queListId\":0,\n" +
                    "        \"isOrder\":1,\n" +
                    "        \"desc\":\"NULL\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"input\":{\n" +
                    "            \"emotion\":\"NULL\",\n" +
                    "            \"res_type\":\"03-ai\"\n" +
                    "        },\n" +
                    "        \"trainingTypeId\":1,\n" +
                    "        \"grade\":6,\n" +
                    "        \"xp\":0,\n" +
                    "        \"index\":31,\n" +
                    "        \"topicName\":\"ear1\",\n" +
                    "        \"unitNum\":5,\n" +
                    "        \"iconUrl\":\"NULL\",\n" +
                    "        \"id\":61,\n" +
                    "        \"queListId\":0,\n" +
                    "        \"isOrder\":1,\n" +
                    "        \"desc\":\"NULL\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"input\":{\n" +
                    "            \"emotion\":\"NULL\",\n" +
                    "            \"res_type\":\"03-ai\"\n" +
                    "        },\n" +
                    "        \"trainingTypeId\":1,\n" +
                    "        \"grade\":6,\n" +
                    "        \"xp\":0,\n" +
                    "        \"index\":32,\n" +
                    "        \"topicName\":\"ear2\",\n" +
                    "        \"unitNum\":5,\n" +
                    "        \"iconUrl\":\"NULL\",\n" +
                    "        \"id\":62,\n" +
                    "        \"queListId\":0,\n" +
                    "        \"isOrder\":1,\n" +
                    "        \"desc\":\"NULL\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"input\":{\n" +
                    "            \"emotion\":\"NULL\",\n" +
                    "            \"res_type\":\"03-ai\"\n" +
                    "        },\n" +
                    "        \"trainingTypeId\":1,\n" +
                    "        \"grade\":6,\n" +
                    "        \"xp\":0,\n" +
                    "        \"index\":33,\n" +
                    "        \"topicName\":\"ear1\",\n" +
                    "        \"unitNum\":5,\n" +
                    "        \"iconUrl\":\"NULL\",\n" +
                    "        \"id\":63,\n" +
                    "        \"queListId\":0,\n" +
                    "        \"isOrder\":1,\n" +
                    "        \"desc\":\"NULL\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"input\":{\n" +
                    "            \"emotion\":\"NULL\",\n" +
                    "            \"res_type\":\"03-ai\"\n" +
                    "        },\n" +
                    "        \"trainingTypeId\":1,\n" +
                    "        \"grade\":6,\n" +
                    "        \"xp\":0,\n" +
                    "        \"index\":34,\n" +
                    "        \"topicName\":\"ear2\",\n" +
                    "        \"unitNum\":5,\n" +
                    "        \"iconUrl\":\"NULL\",\n" +
                    "        \"id\":64,\n" +
                    "        \"queListId\":0,\n" +
                    "        \"isOrder\":1,\n" +
                    "        \"desc\":\"NULL\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"input\":{\n" +
                    "            \"emotion\":\"NULL\",\n" +
                    "            \"res_type\":\"03-ai\"\n" +
                    "        },\n" +
                    "        \"trainingTypeId\":1,\n" +
                    "        \"grade\":6,\n" +
                    "        \"xp\":0,\n" +
                    "        \"index\":35,\n" +
                    "        \"topicName\":\"ear1\",\n" +
                    "        \"unitNum\":5,\n" +
                    "        \"iconUrl\":\"NULL\",\n" +
                    "        \"id\":65,\n" +
                    "        \"queListId\":0,\n" +
                    "        \"isOrder\":1,\n" +
                    "        \"desc\":\"NULL\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"input\":{\n" +
                    "            \"emotion\":\"NULL\",\n" +
                    "            \"res_type\":\"03-ai\"\n" +
                    "        },\n" +
                    "        \"trainingTypeId\":1,\n" +
                    "        \"grade\":6,\n" +
                    "        \"xp\":0,\n" +
                    "        \"index\":36,\n" +
                    "        \"topicName\":\"ear2\",\n" +
                    "        \"unitNum\":5,\n" +
                    "        \"iconUrl\":\"NULL\",\n" +
                    "        \"id\":66,\n" +
                    "        \"queListId\":0,\n" +
                    "        \"isOrder\":1,\n" +
                    "        \"desc\":\"NULL\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"input\":{\n" +
                    "            \"emotion\":\"01-joy\",\n" +
                    "            \"res_type\":\"fix\"\n" +
                    "        },\n" +
                    "        \"trainingTypeId\":1,\n" +
                    "        \"grade\":7,\n" +
                    "        \"xp\":0,\n" +
                    "        \"index\":37,\n" +
                    "        \"topicName\":\"sco1\",\n" +
                    "        \"unitNum\":5,\n" +
                    "        \"iconUrl\":\"NULL\",\n" +
                    "        \"id\":71,\n" +
                    "        \"queListId\":0,\n" +
                    "        \"isOrder\":1,\n" +
                    "        \"desc\":\"NULL\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"input\":{\n" +
                    "            \"emotion\":\"02-sad\",\n" +
                    "            \"res_type\":\"fix\"\n" +
                    "        },\n" +
                    "        \"trainingTypeId\":1,\n" +
                    "        \"grade\":7,\n" +
                    "        \"xp\":0,\n" +
                    "        \"index\":38,\n" +
                    "        \"topicName\":\"sco2\",\n" +
                    "        \"unitNum\":5,\n" +
                    "        \"iconUrl\":\"NULL\",\n" +
                    "        \"id\":72,\n" +
                    "        \"queListId\":0,\n" +
                    "        \"isOrder\":1,\n" +
                    "        \"desc\":\"NULL\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"input\":{\n" +
                    "            \"emotion\":\"03-fea\",\n" +
                    "            \"res_type\":\"fix\"\n" +
                    "        },\n" +
                    "        \"trainingTypeId\":1,\n" +
                    "        \"grade\":7,\n" +
                    "        \"xp\":0,\n" +
                    "        \"index\":39,\n" +
                    "        \"topicName\":\"sco3\",\n" +
                    "        \"unitNum\":5,\n" +
                    "        \"iconUrl\":\"NULL\",\n" +
                    "        \"id\":73,\n" +
                    "        \"queListId\":0,\n" +
                    "        \"isOrder\":1,\n" +
                    "        \"desc\":\"NULL\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"input\":{\n" +
                    "            \"emotion\":\"04-dis\",\n" +
                    "            \"res_type\":\"fix\"\n" +
                    "        },\n" +
                    "        \"trainingTypeId\":1,\n" +
                    "        \"grade\":7,\n" +
                    "        \"xp\":0,\n" +
                    "        \"index\":40,\n" +
                    "        \"topicName\":\"sco4\",\n" +
                    "        \"unitNum\":5,\n" +
                    "        \"iconUrl\":\"NULL\",\n" +
                    "        \"id\":74,\n" +
                    "        \"queListId\":0,\n" +
                    "        \"isOrder\":1,\n" +
                    "        \"desc\":\"NULL\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"input\":{\n" +
                    "            \"emotion\":\"05-ang\",\n" +
                    "            \"res_type\":\"fix\"\n" +
                    "        },\n" +
                    "        \"trainingTypeId\":1,\n" +
                    "        \"grade\":7,\n" +
                    "        \"xp\":0,\n" +
                    "        \"index\":41,\n" +
                    "        \"topicName\":\"sco5\",\n" +
                    "        \"unitNum\":5,\n" +
                    "        \"iconUrl\":\"NULL\",\n" +
                    "        \"id\":75,\n" +
                    "        \"queListId\":0,\n" +
                    "        \"isOrder\":1,\n" +
                    "        \"desc\":\"NULL\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"input\":{\n" +
                    "            \"emotion\":\"06-sur\",\n" +
                    "            \"res_type\":\"fix\"\n" +
                    "        },\n" +
                    "        \"trainingTypeId\":1,\n" +
                    "        \"grade\":7,\n" +
                    "        \"xp\":0,\n" +
                    "        \"index\":42,\n" +
                    "        \"topicName\":\"sco6\",\n" +
                    "        \"unitNum\":5,\n" +
                    "        \"iconUrl\":\"NULL\",\n" +
                    "        \"id\":76,\n" +
                    "        \"queListId\":0,\n" +
                    "        \"isOrder\":1,\n" +
                    "        \"desc\":\"NULL\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"input\":{\n" +
                    "\n" +
                    "        },\n" +
                    "        \"trainingTypeId\":1,\n" +
                    "        \"grade\":8,\n" +
                    "        \"xp\":0,\n" +
                    "        \"index\":43,\n" +
                    "        \"topicName\":\"mast1\",\n" +
                    "        \"unitNum\":5,\n" +
                    "        \"iconUrl\":\"NULL\",\n" +
                    "        \"id\":81,\n" +
                    "        \"queListId\":0,\n" +
                    "        \"isOrder\":1,\n" +
                    "        \"desc\":\"NULL\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"input\":{\n" +
                    "\n" +
                    "        },\n" +
                    "        \"trainingTypeId\":1,\n" +
                    "        \"grade\":8,\n" +
                    "        \"xp\":0,\n" +
                    "        \"index\":44,\n" +
                    "        \"topicName\":\"mast2\",\n" +
                    "        \"unitNum\":5,\n" +
                    "        \"iconUrl\":\"NULL\",\n" +
                    "        \"id\":82,\n" +
                    "        \"queListId\":0,\n" +
                    "        \"isOrder\":1,\n" +
                    "        \"desc\":\"NULL\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"input\":{\n" +
                    "\n" +
                    "        },\n" +
                    "        \"trainingTypeId\":1,\n" +
                    "        \"grade\":8,\n" +
                    "        \"xp\":0,\n" +
                    "        \"index\":45,\n" +
                    "        \"topicName\":\"mast1\",\n" +
                    "        \"unitNum\":5,\n" +
                    "        \"iconUrl\":\"NULL\",\n" +
                    "        \"id\":83,\n" +
                    "        \"queListId\":0,\n" +
                    "        \"isOrder\":1,\n" +
                    "        \"desc\":\"NULL\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"input\":{\n" +
                    "\n" +
                    "        },\n" +
                    "        \"trainingTypeId\":1,\n" +
                    "        \"grade\":8,\n" +
                    "        \"xp\":0,\n" +
                    "        \"index\":46,\n" +
                    "        \"topicName\":\"mast2\",\n" +
                    "        \"unitNum\":5,\n" +
                    "        \"iconUrl\":\"NULL\",\n" +
                    "        \"id\":84,\n" +
                    "        \"queListId\":0,\n" +
                    "        \"isOrder\":1,\n" +
                    "        \"desc\":\"NULL\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"input\":{\n" +
                    "\n" +
                    "        },\n" +
                    "        \"trainingTypeId\":1,\n" +
                    "        \"grade\":8,\n" +
                    "        \"xp\":0,\n" +
                    "        \"index\":47,\n" +
                    "        \"topicName\":\"mast1\",\n" +
                    "        \"unitNum\":5,\n" +
                    "        \"iconUrl\":\"NULL\",\n" +
                    "        \"id\":85,\n" +
                    "        \"queListId\":0,\n" +
                    "        \"isOrder\":1,\n" +
                    "        \"desc\":\"NULL\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "        \"input\":{\n" +
                    "\n" +
                    "        },\n" +
                    "        \"trainingTypeId\":1,\n" +
                    "        \"grade\":8,\n" +
                    "        \"xp\":0,\n" +
                    "        \"index\":48,\n" +
                    "        \"topicName\":\"mast2\",\n" +
                    "        \"unitNum\":5,\n" +
                    "        \"iconUrl\":\"NULL\",\n" +
                    "        \"id\":86,\n" +
                    "        \"queListId\":0,\n" +
                    "        \"isOrder\":1,\n" +
                    "        \"desc\":\"NULL\"\n" +
                    "    }\n" +
                    "]";


            // Maps each JSON object onto a TrainingTopic. Values written as NULL are the
            // four-letter text, not JSON null, and the grade 8 entries have an empty input object.
            // Some topicName values repeat, such as jup1 for ids 41 and 44, so only id and index
            // tell the entries apart.
            ArrayList<TrainingTopic> list = JsonUtils.parseArray(json, TrainingTopic.class);
            // Stores the whole parsed list in one call. This runs on every pass through
            // continueStartup, so how rows stored by an earlier pass are treated is up to
            // insertList.
            TrainingTopic.insertList(list);
        } catch (Exception e) {
            // The error is only printed, and the caller cannot tell that seeding failed.
            e.printStackTrace();
        }
    }

    /**
     * Makes the given user the application's current user. It opens the guide screen if that
     * username still needs it, or the main screen otherwise, then closes the dialog and finishes
     * the splash so Back does not return to it. onResponse repeats the same routing inline for the
     * account it finds locally.
     */
    private void saveUserAndEnter(UserInfo userInfoEntity) {
        // Sets the application-wide current user before the next screen is started.
        XpcApplication.getInstance().setUserInfo(userInfoEntity);
        if (UserPrefs.isUserNeedGuide(userInfoEntity.getUsername())) {
            startActivity(new Intent(this, GuideBusinessActivity.class));
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        dismissDialog();
        finish();
    }

    /**
     * Turns a JSON array of media file names into NetworkResTable rows by splitting each name on
     * underscores. The leading segments become separate columns, and the part of the name after
     * them becomes the second column. Names that contain neither puzz nor pic, or that have too
     * few segments for their kind, are dropped without notice. The rows are stored in one
     * insertList call at the end, so a failure before that call stores nothing.
     */
    private void cacheNetworkResources(String str) {
        try {
            // The argument is the raw response body passed in by cacheMediaIndex and must be a
            // JSON array of strings.
            ArrayList<String> resArr = JsonUtils.parseArray(str, String.class);
            ArrayList<NetworkResTable> mList = new ArrayList<>();
            for (String s : resArr) {
                // String.split drops trailing empty strings, so a name that ends in an underscore
                // yields fewer parts than its underscores suggest.
                String[] sArr = s.split("_");
                // Must stay ahead of the pic test, because every name containing mpic also
                // contains pic. Swapping the order would send mpic names down the five-segment
                // path.
                if (s.contains("mpic")) {
                    // Needs at least five segments: four become columns and the rest of the name
                    // is the tail.
                    if (sArr.length > 4) {
                        // The offset is the four segment lengths plus one for each underscore.
                        // Example: x_y_z_w_mpic_b.png splits into six parts, the offset is
                        // 1+1+1+1+4 = 8, and the tail is mpic_b.png, keeping its inner underscore.
                        // The last column is empty for this kind.
                        mList.add(new NetworkResTable(s, s.substring(sArr[0].length() + sArr[1].length() + sArr[2].length() + sArr[3].length() + 4, s.length()), sArr[0], sArr[1], sArr[2], sArr[3], ""));
                    }
                } else if (s.contains("puzz") || s.contains("pic")) {
                    // Only names that contain both 3d and puzz take this branch; a 3d pic name
                    // falls through to the general branch below.
                    if (s.contains("3d") && s.contains("puzz")) {
                        // Needs at least six segments: five become columns and the rest is the
                        // tail.
                        if (sArr.length > 5) {
                            // Uses the same tail rule with five segments and five underscores, but
                            // passes segments 2 and 3 in swapped order compared with the branch
                            // below. Example: a_3d_puzz_c_d_e.png gives offset 1+2+4+1+1+5 = 14,
                            // tail e.png, and columns a, 3d, c, puzz, d.
                            mList.add(new NetworkResTable(s, s.substring(sArr[0].length() + sArr[1].length() + sArr[2].length() + sArr[3].length() + sArr[4].length() + 5, s.length()), sArr[0], sArr[1], sArr[3], sArr[2], sArr[4]));
                        }
                    } else if (sArr.length > 5) {
                        // General puzz and pic rows keep the five leading segments in their own
                        // order. Example: p_q_r_s_t_pic9.png gives offset 1+1+1+1+1+5 = 10 and
                        // tail pic9.png.
                        mList.add(new NetworkResTable(s, s.substring(sArr[0].length() + sArr[1].length() + sArr[2].length() + sArr[3].length() + sArr[4].length() + 5, s.length()), sArr[0], sArr[1], sArr[2], sArr[3], sArr[4]));
                    }
                }
            }
            // Writes all collected rows at once. An empty list reaches this call when no name
            // matched.
            NetworkResTable.insertList(mList);
        } catch (Exception e2) {
            // Parse and insert errors are only printed. continueStartup calls cacheMediaIndex only
            // while NetworkResTable has no rows, so a table still empty after a failure is fetched
            // again on the next start-up pass.
            e2.printStackTrace();
        }
    }

    /**
     * Start-up after the privacy consent: with storage permission (asked for as type 209, whose
     * grant comes back here) it seeds the built-in topics, the question cache and the media index,
     * copies the story audio to the external cache, then logs in with the saved account.
     */
    private void continueStartup() {
        // Checked on every pass, so entries from onResume, the launcher or onGranted stop here
        // again while the permission is missing.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Returns at once, so none of the seeding below runs without storage access. A denial
            // lands in the empty onDenied, which leaves start-up halted until some other entry
            // point, such as the Wi-Fi retry, calls this method again.
            PermissionUtil.requestPermission(this, PermissionUtil.TYPE_STORAGE_209, this);
            return;
        }
        // Runs on every pass through here, not only the first launch, because this method does not
        // check whether the topics are already stored.
        insertDefaultTrainingTopics();
        cacheQuestionList();
        // The media index is fetched only while NetworkResTable is empty. The fetch is
        // asynchronous, so autoLogin below can run, and its reply can arrive, before those rows
        // are stored.
        if (NetworkResTable.getCount() == 0) {
            cacheMediaIndex();
        }
        // A failed copy is printed, and start-up goes on to autoLogin anyway.
        try {
            new AssetCopier(this).copyMissingAssets();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Called last, so the login request goes out only after the synchronous seeding above has
        // run.
        autoLogin();
    }

    // Fetches the server's list of media file names off the UI thread; the UI thread stores it as
    // the index, like the rest of start-up's seeding.
    private void cacheMediaIndex() {
        // Runs the request on a plain thread because OkHttp's execute blocks, and blocking network
        // calls on the UI thread throw NetworkOnMainThreadException.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The address is the default host joined with a path held in the string resources.
                Request request = new Request.Builder().url(UrlHelper.getDefaultHost() + getString(R.string.url_media_list)).build();
                // try-with-resources closes the Response, and with it the body, on every path out
                // of the block.
                try (Response response = EryicheApplication.getInstance().getAppComponent().getOkHttpClient().newCall(request).execute()) {
                    // A non-success status is ignored without notice, which leaves the table empty
                    // so the next pass tries again.
                    if (response.isSuccessful()) {
                        // The body is read in full on this worker thread, and only the finished
                        // string is handed to the UI thread; an OkHttp body can be read this way
                        // only once.
                        final String names = response.body().string();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                cacheNetworkResources(names);
                            }
                        });
                    }
                } catch (Exception e) {
                    // Network and read errors are only printed and have the same
                    // retry-on-next-pass effect as a bad status.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Uses the login saved by UserPrefs. With none, it leaves the user on the splash to choose
     * login or register. With a saved login but no network, it shows the network error and also
     * stays, which is where the Wi-Fi button and pendingRetry come in. Otherwise it shows a
     * progress dialog and sends the saved username and password through an AccountApi built with
     * this activity, the class's ResponseCallback.
     */
    private void autoLogin() {
        UserInfo info = UserPrefs.getLoginInfo();
        // Prints the UserInfo's string form, which is null when nothing is saved.
        System.out.println("startLogin  LoginInfo tmpUserInfoEntity=" + info);
        if (info != null) {
            if (NetworkUtil.isNetworkAvailable()) {
                // runOnUiThread runs the block at once when already on the UI thread and posts it
                // otherwise, so the dialog is shown from the UI thread whichever entry point
                // reached here.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SplashActivity.this.showDialog("登录中..");
                        new AccountApi(SplashActivity.this).login(info.getUsername(), info.getPassword());
                    }
                });
            } else {
                // No dialog was shown on this path, and the splash stays up with its buttons.
                showErrorToastRes(R.string.net_error);
            }
        } else {
            // With no saved account, start-up ends here, and the user moves on through goLogin or
            // goRegister.
            dismissDialog();
        }
    }

    /**
     * Walks every grade and topic that CourseApi reports and stores each topic's questions JSON as
     * a QuestionJsonList row. The method is static, touches no activity state and runs
     * synchronously on the caller's thread, so start-up waits for every topic before autoLogin.
     */
    public static void cacheQuestionList() {
        // CourseApi is built with a constant string, and each query below passes another constant
        // string together with the zero-based grade and topic indexes.
        CourseApi courseApi = new CourseApi("xxjiaguoele");
        int gradeNum = courseApi.getGradeNum("asd");
        // A grade count of zero stores nothing, and the same holds for a topic count of zero
        // within a grade.
        for (int i2 = 0; i2 < gradeNum; i2++) {
            int topicNum = courseApi.getTopicNum("asd", i2);
            for (int i3 = 0; i3 < topicNum; i3++) {
                courseApi.getQuestionArrayJson("asd", i2, i3);
                String questionsJson = courseApi.getQuestionsJson("asd", i2, i3);
                // Question ids are (grade + 1) * 10 + topic, with topics counted from 1
                QuestionJsonList questionJsonList = new QuestionJsonList((i2 + 1) * 10 + i3 + 1, 0, questionsJson);
                // One insert for each topic on every start-up pass; how an id that already exists
                // is treated is left to QuestionJsonList.insert.
                QuestionJsonList.insert(questionJsonList);
            }
        }
    }

    /**
     * Checks the login reply in layers: first the transport code and a non-empty body, then a
     * BaseResponse with non-empty data, then a HttpReturnRegisterBean that carries userinfo. If
     * any layer fails, or any exception is thrown along the way, it shows the login-failure
     * message and keeps the splash open. On success it stores the token, loads the matching local
     * user and routes as saveUserAndEnter does. requestId and requestId2 are not read.
     */
    @Override
    public void onResponse(int code, Object json, int requestId, int requestId2) {
        try {
            // Dismissed first, so every exit below, whether success or failure, leaves no progress
            // dialog.
            dismissDialog();
            // A non-zero code counts as failure, and so does a null or empty body.
            if (code != 0 || json == null || TextUtils.isEmpty(json.toString())) {
                showErrorToastRes(R.string.user_login_fail_because_of);
                return;
            }
            // The data field is turned back into text with toString and parsed again as the second
            // layer below.
            BaseResponse baseResponse = JsonUtils.parseObject(json.toString(), BaseResponse.class);
            // A reply without usable data is a failure. Its msg, when present, is shown in place
            // of the generic failure text.
            if (baseResponse == null || baseResponse.getData() == null || TextUtils.isEmpty(baseResponse.getData().toString())) {
                if (!TextUtils.isEmpty(baseResponse.getMsg())) {
                    showErrorToast(baseResponse.getMsg());
                    return;
                }
                showErrorToastRes(R.string.user_login_fail_because_of);
                return;
            }
            HttpReturnRegisterBean loginReturnData = JsonUtils.parseObject(baseResponse.getData().toString(), HttpReturnRegisterBean.class);
            // Without userinfo there is no token or username to continue with, so the reply is
            // treated as failed.
            if (loginReturnData == null || loginReturnData.getUserinfo() == null) {
                showErrorToastRes(R.string.user_login_fail_because_of);
                return;
            }
            // The token is stored before the local lookup, so it stays set even when no local user
            // matches and the failure message is shown.
            TokenStore.setToken(loginReturnData.getUserinfo().getToken());
            // Looks the user up in the local database by the username the server returned. The
            // server's userinfo itself is not turned into a UserInfo here.
            UserInfo userInfo = UserInfo.findItemByAccountDB(loginReturnData.getUserinfo().getUsername());
            if (userInfo != null) {
                XpcApplication.getInstance().setUserInfo(userInfo);
                // Same guide-or-main choice as saveUserAndEnter, keyed on the local user's
                // username.
                if (UserPrefs.isUserNeedGuide(userInfo.getUsername())) {
                    startActivity(new Intent(this, GuideBusinessActivity.class));
                } else {
                    startActivity(new Intent(this, MainActivity.class));
                }
                // Finishing takes the splash off the back stack. No dialog needs closing because
                // it was dismissed on entry.
                finish();
                return;
            }
            // Reached when the server reply passed every check but no local row has that username.
            showErrorToastRes(R.string.user_login_fail_because_of);
        } catch (Exception e2) {
            // Covers parse failures and any other runtime error in the chain, and all of them are
            // reported with the same generic message.
            e2.printStackTrace();
            showErrorToastRes(R.string.user_login_fail_because_of);
        }
    }

    /**
     * Takes a View so it can be wired as a click handler. The splash finishes so that Back from
     * the login screen does not return here.
     */
    public void goLogin(View v) {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    /**
     * Same pattern as goLogin, for the register screen.
     */
    public void goRegister(View v) {
        startActivity(new Intent(this, RegisterActivity.class));
        finish();
    }

    public void goWifiSetting(View v) {
        // The splash is not finished, so the user comes back here after turning on Wi-Fi, and
        // onResume then continues start-up once more.
        pendingRetry = true;
        // The action string is the value of Settings.ACTION_WIFI_SETTINGS. No result is expected;
        // the return is noticed through onResume.
        startActivity(new Intent("android.settings.WIFI_SETTINGS"));
    }

    /**
     * Only forwards to the base class. The privacy result is handled by the loginLauncher
     * callback, not here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls stop even if onPause has already stopped playback, then clears the field.
        AsyncPlayer player = this.asyncPlayer;
        if (player != null) {
            player.stop();
            this.asyncPlayer = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        AsyncPlayer player = this.asyncPlayer;
        if (player != null) {
            // The player is kept here, unlike in onDestroy, so the next onResume starts the sound
            // again from the beginning.
            player.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mRegisterBt.setSelected(true);
        if (asyncPlayer != null) {
            // Builds an android.resource URI for the looping sound from the package name and a
            // constant numeric string.
            String resPrefix = "android.resource://" + getPackageName() + "/";
            Uri uri = Uri.parse(resPrefix + "2131689526");
            int sdkInt = Build.VERSION.SDK_INT;
            // Sound plays only on API 23 and above, the level where AsyncPlayer.play takes
            // AudioAttributes. On API 21 and 22 the attributes are built but nothing plays.
            if (sdkInt >= 21) {
                // Default attributes, with no usage or content type set.
                AudioAttributes attributes = new AudioAttributes.Builder().build();
                if (sdkInt >= 23) {
                    asyncPlayer.play(this, uri, true, attributes);
                }
            }
        }
        // Checked after the sound starts, so the retry runs on the resume that follows a return
        // from the Wi-Fi settings. Clearing the flag before the call keeps a later resume from
        // repeating it.
        if (pendingRetry) {
            pendingRetry = false;
            continueStartup();
        }
    }

    @Override
    public void onGranted(int type) {
        // Only the storage request made in continueStartup resumes start-up, so the literal 209
        // must stay equal to the type passed there.
        if (type == 209) {
            continueStartup();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        StatusBarUtil.setTransparent(this);
        // The tag is used for the player's log messages.
        asyncPlayer = new AsyncPlayer(SplashActivity.class.getSimpleName());
        // initData launches this right away, so it relies on the launcher already being set here.
        // androidx also requires registration before the activity reaches STARTED.
        loginLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // The result code is ignored: start-up continues only if the agreement screen
                // cleared the privacy flag, and otherwise the splash stays as it is.
                if (!UserPrefs.isNeedPrivacy()) {
                    SplashActivity.this.continueStartup();
                }
            }
        });
    }

    /**
     * Picks the first step. If privacy consent is still needed, it opens the agreement screen,
     * whose return reaches continueStartup through loginLauncher; otherwise it starts start-up
     * straight away.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The launcher callback reads this flag again, so the agreement screen must change it for
        // start-up to continue.
        if (UserPrefs.isNeedPrivacy()) {
            Intent intent = new Intent(this, UserPrivacyAgreementGuideActivity.class);
            loginLauncher.launch(intent);
        } else {
            continueStartup();
        }
    }

    /**
     * Supplies the layout id to the base class.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_homepage;
    }

    /**
     * Empty, so a denied storage request leaves start-up halted at the permission check in
     * continueStartup.
     */
    @Override
    public void onDenied(int type) {}
}
