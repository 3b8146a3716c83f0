/*
 * Holds one question's JSON, which QuestionIndex loads and reads through getJson.
 */
package app.quiz.data;

public class QuestionFile extends JsonFile {

    public QuestionFile(String url){
        super(url);
    }
}
