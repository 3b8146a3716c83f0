/*
 * Loads a question index keyed by question code and opens each code's question file from the
 * index's directory, using the file name given in that code's entry.
 */
package app.quiz.data;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

public class QuestionIndex extends JsonFile{
    private HashMap<String,QuestionFile> questionFiles;
    public QuestionIndex(String url){
        super(url);
        questionFiles = new HashMap<>();
        JSONObject idx=json;
        for(String question:idx.keySet()){
            String fileName=idx.getJSONObject(question).getString("name");

            QuestionFile file = new QuestionFile(getDirectory()+"/"+fileName+".json");
            questionFiles.put(question,file);
        }
    }
    /**
     * The type comes from the index entry, not from the loaded question file.
     */
    public String getQuestionType(String code){
        return json.getJSONObject(code).getString("que_type");
    }

    public JSONObject getQuestionJson(String questionCode){
        return questionFiles.get(questionCode).getJson();
    }
}
