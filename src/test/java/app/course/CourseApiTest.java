/*
 * Robolectric tests of CourseApi's generated question lists for course "asd". One test checks that
 * every grade and topic yields a well-formed quiz JSON. The other checks that topic lists can be
 * built in any order without disturbing each other.
 */
package app.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.util2.JsonUtils;
import com.alibaba.fastjson.JSON;
import com.allario.pad.bean.NewUnitAllQuestion;
import com.allario.pad.bean.Question;
import com.allario.pad.bean.QuestionRes;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CourseApiTest {

    /**
     * Resource URLs containing a slash must match this picture path pattern, while text options
     * contain no slash at all.
     */
    private static final String PICTURE = "/res/role/(2d|3d|ai|fix)/[a-z]+\\d/m?pic/(joy|sad|fea|dis|ang|sur)/(lv[123]|puzz)/";

    // SplashActivity.cacheQuestionList: every grade and topic of "asd" gets a questions JSON that
    // QuestionPresenter reads as NewUnitAllQuestion.
    @Test
    public void splashCacheGivesEveryTopicAQuiz() throws Exception {
        CourseApi api = new CourseApi("xxjiaguoele");
        assertEquals(8, api.getGradeNum("asd"));
        Set<String> types = new HashSet<>();
        // The grade and topic counts come from the API and are asserted before the loops rely on
        // them, giving 8 times 6, or 48, topics.
        for (int g = 0; g < 8; g++) {
            assertEquals(6, api.getTopicNum("asd", g));
            for (int t = 0; t < 6; t++) {
                api.getQuestionArrayJson("asd", g, t);
                NewUnitAllQuestion info = JsonUtils.parseObject(api.getQuestionsJson("asd", g, t), NewUnitAllQuestion.class);
                ArrayList<Question> questions = JsonUtils.parseArray(info.getQuestions(), Question.class);
                assertEquals(info.getQue_num(), questions.size());
                assertTrue(questions.size() >= 50);
                assertEquals(5, api.getUnitNum("asd", g, t));
                for (Question q : questions) {
                    types.add(q.getQue_type());
                    for (int a : q.getQue_answer()) {
                        // Every answer index must point into the options list, and the question
                        // code is the failure message.
                        assertTrue(q.getQue_code(), a >= 0 && a < q.getQue_res().size());
                    }
                    for (QuestionRes res : q.getQue_res()) {
                        assertTrue(res.getRes_url(), !res.getRes_url().contains("/") || res.getRes_url().matches(PICTURE));
                    }
                }
            }
        }
        // Exactly eight distinct question types must appear across all 48 topics.
        assertEquals(8, types.size());
    }

    // A topic's list may be built before the topics in front of it, and rebuilding one keeps the others.
    @Test
    public void topicListsBuildInAnyOrder() {
        CourseApi api = new CourseApi("xxjiaguoele");
        // Builds topic 4, then topic 1, then topic 4 again. Both must still report 52 questions
        // afterwards, so rebuilding one neither dropped nor changed the other.
        api.getQuestionArray("asd", 2, 4);
        api.getQuestionArray("asd", 2, 1);
        api.getQuestionArray("asd", 2, 4);
        assertEquals(52, JSON.parseObject(api.getQuestionsJson("asd", 2, 1)).getIntValue("que_num"));
        assertEquals(52, JSON.parseObject(api.getQuestionsJson("asd", 2, 4)).getIntValue("que_num"));
    }
}
