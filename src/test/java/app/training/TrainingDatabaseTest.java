/*
 * Plain JUnit test that TrainingDatabase reads topics and questions from an SQLite training file
 * built in a temp folder. It also checks that Topic loads its unit count and question ids from
 * that file.
 */
package app.training;

import static org.junit.Assert.assertEquals;

import app.course.Topic;
import app.training.model.QuestionEntity;
import app.training.model.TrainingTopicEntity;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TrainingDatabaseTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void readsTopicsAndQuestionsFromTheTrainingFile() throws Exception {
        TrainingDatabase.labDbUrl = "jdbc:sqlite:" + tmp.newFile("xpc_lab.db").getPath();
        try (Connection c = DriverManager.getConnection(TrainingDatabase.labDbUrl);
             Statement s = c.createStatement()) {
            for (String empty : new String[]{"training_course", "que_layout", "que_type"}) {
                s.executeUpdate("CREATE TABLE " + empty + "(_id INTEGER)");
            }
            s.executeUpdate("CREATE TABLE training_topic(_id INTEGER, topic_name TEXT, grade INTEGER, que_list_id INTEGER, unit_num INTEGER)");
            s.executeUpdate("INSERT INTO training_topic VALUES(11, 'nep01', 1, 5, 2)");
            s.executeUpdate("CREATE TABLE question(_id INTEGER, que_name TEXT, que_type_id INTEGER, que_json TEXT)");
            // Question 7 refers to json_data row 3 through que_json, while question 9 has an empty
            // que_json.
            s.executeUpdate("INSERT INTO question VALUES(7, 'pic_pair', 1, '3'), (9, 'near_word', 2, '')");
            s.executeUpdate("CREATE TABLE json_data(_id INTEGER, path TEXT)");
            s.executeUpdate("INSERT INTO json_data VALUES(3, '/pic_pair.json')");
            s.executeUpdate("CREATE TABLE que_list(_id INTEGER, list_id INTEGER, que_id INTEGER, numb INTEGER)");
            // List 5 holds question 7 with numb 2 and question 9 with numb 1. The row for list 6
            // belongs to another list and must not be picked up.
            s.executeUpdate("INSERT INTO que_list VALUES(1, 5, 7, 2), (2, 5, 9, 1), (3, 6, 9, 4)");
        }

        TrainingDatabase db = new TrainingDatabase();
        TrainingTopicEntity topic = db.getTopics().get(0);
        assertEquals(11, topic.getId());
        assertEquals("nep01", topic.getTopicName());
        QuestionEntity first = db.getQuestions().get(0);
        assertEquals(7, first.getId());
        // The json_data path comes back prefixed with the folder 04-que_json, while an empty
        // que_json stays empty.
        assertEquals("04-que_json/pic_pair.json", first.getQueJson());
        assertEquals("", db.getQuestions().get(1).getQueJson());

        Topic nep01 = new Topic(11);
        // Topic 11 takes unit_num 2 and que_list_id 5 from its row.
        assertEquals(2, nep01.loadUnitNum(db));
        int[] ids = nep01.loadQuestionIds(db);
        Arrays.sort(ids);
        // Id 7 comes back twice and 9 once, matching numb 2 and 1 in list 5, so numb works as a
        // repeat count. Sorting removes order from the check.
        assertEquals("[7, 7, 9]", Arrays.toString(ids));
    }
}
