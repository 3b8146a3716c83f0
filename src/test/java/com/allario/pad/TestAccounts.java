package com.allario.pad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.allario.frame.net.model.BaseResponse;
import com.allario.http.bean.HttpReturnRegisterBean;
import com.allario.pad.bean.TrainingTopic;
import com.allario.pad.bean.UserInfo;
import com.allario.pad.util.UserPrefs;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import app.api.AccountApi;
import app.download.net.TokenStore;
import app.download.net.UrlHelper;
import app.http.ResponseCallback;
import app.util2.HashUtils;
import app.util2.JsonUtils;
import backend.BackendServer;

/** Account calls against the backend stand-in, and a signed-in user, for the tests. */
public final class TestAccounts {
    public static final String PASSWORD = HashUtils.stringMd5("secret1");

    private TestAccounts() {
    }

    /** What AccountApi hands its callback. */
    public static class Reply implements ResponseCallback {
        public int code = -1;
        public String body;
        public int urlId;
        public boolean done;

        @Override
        public void onResponse(int error, Object data, int tag, int response) {
            code = error;
            body = data == null ? null : data.toString();
            urlId = tag;
            done = true;
        }

        public BaseResponse response() {
            return JsonUtils.parseObject(body, BaseResponse.class);
        }

        public HttpReturnRegisterBean.UserinfoBean userinfo() {
            return JsonUtils.parseObject(response().getData().toString(), HttpReturnRegisterBean.class).getUserinfo();
        }
    }

    /** Runs the main looper until the condition holds, for up to ten seconds. */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Makes one AccountApi request and waits for its reply. */
    public static Reply call(Consumer<AccountApi> request) {
        Reply reply = new Reply();
        request.accept(new AccountApi(reply));
        await(() -> reply.done);
        return reply;
    }

    /** Registers the account on the stand-in and signs in as user 7, as the login screen does. */
    public static void signIn(BackendServer server, String account) {
        UrlHelper.setDefaultHost(server.getHost());
        assertEquals(0, call(api -> api.register(account, PASSWORD, "", "")).code);
        TokenStore.setToken(call(api -> api.login(account, PASSWORD)).userinfo().getToken());
        UserInfo user = new UserInfo();
        user.setUser_id(7);
        user.setUsername(account);
        XpcApplication.getInstance().setUserInfo(user);
        UserPrefs.setLoginInfo(user);
    }

    /**
     * Stores the training topics as the splash does: grade 1 has firstGradeTopics (11..), grades 2
     * to 8 six each (g1..g6).
     */
    public static void storeTopics(int firstGradeTopics) {
        ArrayList<TrainingTopic> topics = new ArrayList<>();
        for (int grade = 1, index = 0; grade <= 8; grade++) {
            for (int k = 1; k <= (grade == 1 ? firstGradeTopics : 6); k++) {
                TrainingTopic topic = new TrainingTopic();
                topic.setId(grade * 10 + k);
                topic.setGrade(grade);
                topic.setIndex(++index);
                topic.setTopicName("t" + grade + k);
                topics.add(topic);
            }
        }
        TrainingTopic.insertList(topics);
    }
}
