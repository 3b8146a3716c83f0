/*
 * Loads a JSON asset through JsonFile and adds no behaviour of its own.
 */
package app.quiz.data;

public class JsonDocument extends JsonFile{
    public JsonDocument(String url){
        super(url);
    }
}
