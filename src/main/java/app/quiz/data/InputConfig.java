/*
 * Maps a question type to the input object stored under that type's input key.
 */
package app.quiz.data;

import com.alibaba.fastjson.JSONObject;

public class InputConfig extends JsonFile{
    public InputConfig(String url){
        super(url);
    }
    public JSONObject getInput(String type){
        return json.getJSONObject(type).getJSONObject("input");
    }
}
