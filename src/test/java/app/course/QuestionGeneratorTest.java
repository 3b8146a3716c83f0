/*
 * Robolectric tests of question building from templates. One question is built per code and
 * checked against its type's answer rule. A question id stored in a temporary SQLite training file
 * must resolve to its template, and index sampling must reach every index.
 */
package app.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import app.question.model.QuestionConstants;
import app.quiz.data.QuestionRepository;
import app.training.TrainingDatabase;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.HashSet;
import java.util.Set;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuestionGeneratorTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static String emotion(JSONArray res, int i) {
        // Splitting a picture URL on slashes leaves an empty field 0. For a path like
        // /res/role/2d/abc1/pic/joy/lv2/, field 4 is the role folder abc1, field 6 the emotion joy
        // and field 7 the level lv2.
        return res.getJSONObject(i).getString("res_url").split("/")[6];
    }

    private static String text(JSONArray res, int i) {
        return res.getJSONObject(i).getString("res_url");
    }

    // One question of each type the quiz screen handles, built from the bank's templates; the
    // answer points at the option the type's rule makes right.
    @Test
    public void buildsOneQuestionOfEachType() {
        // The instance is discarded, so only what the constructor does before the static calls
        // matters here.
        new CourseApi("xxjiaguoele");
        String[] codes = {"001", "002", "003", "004", "005", "006", "007", "008"};
        for (String code : codes) {
            JSONObject q = JSON.parseObject(CourseApi.getQuestionJson("asd", 1, 0, code));
            JSONArray res = q.getJSONArray("que_res");
            int[] ans = q.getJSONArray("que_answer").toJavaObject(int[].class);
            String m = q.toJSONString();
            switch (q.getString("que_type")) {
                case "pic_single_choice":
                    assertEquals(m, 4, res.size());
                    assertEquals(m, "选择出" + QuestionConstants.EMOTION_NAMES.get(emotion(res, ans[0])) + "的面孔", q.getString("que_title"));
                    break;
                case "pic_pair":
                    // For pic_pair the answer must show option 0's emotion at level lv2, taken
                    // from a different role folder.
                    assertEquals(m, emotion(res, 0), emotion(res, ans[0]));
                    assertEquals(m, "lv2", text(res, ans[0]).split("/")[7]);
                    assertNotEquals(m, text(res, 0).split("/")[4], text(res, ans[0]).split("/")[4]);
                    break;
                case "near_word":
                    assertEquals(m, 6, res.size());
                    assertEquals(m, 6, new HashSet<>(q.getJSONArray("que_answer")).size());
                    break;
                case "xiaoxiaole":
                    Set<String> pairs = new HashSet<>();
                    // Answers come as pairs of option indices. Each pair must share one emotion,
                    // and the pairs must cover three distinct emotions.
                    for (int i = 0; i < ans.length; i += 2) {
                        assertEquals(m, emotion(res, ans[i]), emotion(res, ans[i + 1]));
                        pairs.add(emotion(res, ans[i]));
                    }
                    assertEquals(m, 3, pairs.size());
                    break;
                case "mpic_choice":
                case "pic_choice":
                    // The correct text names the emotion of picture option 0, through
                    // EMOTION_NAMES. puzz keeps that name in res_other_info, and puzz_txt takes
                    // the emotion from option 1.
                    assertEquals(m, QuestionConstants.EMOTION_NAMES.get(emotion(res, 0)), text(res, ans[0]));
                    break;
                case "puzz":
                    assertEquals(m, QuestionConstants.EMOTION_NAMES.get(emotion(res, 0)), res.getJSONObject(ans[0]).getString("res_other_info"));
                    break;
                case "puzz_txt":
                    assertEquals(m, QuestionConstants.EMOTION_NAMES.get(emotion(res, 1)), text(res, ans[0]));
                    break;
                default:
                    throw new AssertionError(m);
            }
        }
    }

    @Test
    public void aQuestionIdFromTheTrainingDatabaseBuildsItsQuestion() throws Exception {
        // Points the training database at a fresh SQLite file whose only table maps question id 7
        // to code 001.
        TrainingDatabase.labDbUrl = "jdbc:sqlite:" + tmp.newFile("xpc_lab.db").getPath();
        // Loading the SQLite JDBC driver lets DriverManager open the jdbc:sqlite URL.
        Class.forName("org.sqlite.JDBC");
        try (Connection c = DriverManager.getConnection(TrainingDatabase.labDbUrl);
             Statement s = c.createStatement()) {
            s.executeUpdate("CREATE TABLE question(_id INTEGER, que_code TEXT)");
            s.executeUpdate("INSERT INTO question VALUES(7, '001')");
        }
        new CourseApi("xxjiaguoele");
        JSONObject q = new QuestionGenerator(7).generate(QuestionRepository.buildQuestion("asd", 1, 0, "001")).getResult();
        assertEquals("pic_single_choice", q.getString("que_type"));
    }

    @Test
    public void sampleIndicesDrawsEveryIndex() {
        Set<Integer> drawn = new HashSet<>();
        // 200 draws of one index out of 3 make a miss very unlikely: a given index stays undrawn
        // with chance (2/3)^200.
        for (int i = 0; i < 200; i++) {
            drawn.add(QuestionGenerator.sampleIndices(1, 3)[0]);
        }
        assertEquals(3, drawn.size());
    }
}
