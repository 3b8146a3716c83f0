/*
 * Reads a raw question JSON and splits it into two objects. parsed holds the name, code, type,
 * title, title and question resources, and answers. inputs maps input variable names to their
 * default values. Each field is read with JsonUtil.joinColumns or parseJoinedArray on a dotted
 * path. Both constructors parse at once, and calling parse again replaces both objects, so
 * references returned earlier keep their old content.
 */
package app.quiz.data;

import app.util.JsonUtil;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class QuestionParser {
    private JSONObject source,parsed,inputs;
    public QuestionParser(String jsonUrl){
        source=JsonUtil.readJsonAsset(jsonUrl);
        parse();
    }
    public QuestionParser(JSONObject json){
        source=json;
        parse();
    }
    public void parse(){
        
        parsed=new JSONObject();
        inputs=new JSONObject();
        String flag;
        parsed.put("que_name",JsonUtil.joinColumns(source,"que_name.name"));
        parsed.put("que_code",JsonUtil.joinColumns(source,"que_code.code"));
        parsed.put("que_type",JsonUtil.joinColumns(source,"que_type.type_detail"));
        parsed.put("que_title",JsonUtil.joinColumns(source,"que_title.title"));
        flag=JsonUtil.joinColumns(source,"que_input.input_flag");
        // Predefined inputs are read only when input_flag is exactly the string true.
        if(flag.equals("true")){
            JSONArray preDef=JsonUtil.parseJoinedArray(source,"que_input.pre_input_list");
            for(int i=0;i<preDef.size();i++){
                inputs.put(preDef.getJSONObject(i).getString("val"),preDef.getJSONObject(i).getString("val_default"));
            }
        }
        JSONArray inputList=JsonUtil.parseJoinedArray(source,"que_input.input_list");
        for(int i=0;i<inputList.size();i++){
            String key;
            key=inputList.getJSONObject(i).getString("val");
            // Entries after the first NULL val are ignored, and a val that repeats one from the
            // predefined list overwrites its default.
            if(key.equals("NULL"))
                break;
            inputs.put(key,inputList.getJSONObject(i).getString("val_default"));
        }
        
        JSONArray _titleRes=new JSONArray();
        JSONArray tmpTitleRes=JsonUtil.parseJoinedArray(source,"que_title.title_res");
        JSONObject _pair;
        // Only res_type and res_url are kept from each resource, here and for que_res below; any
        // other fields are dropped.
        for(int i=0;i<tmpTitleRes.size();i++){
            _pair=new JSONObject();
            _pair.put("res_type",tmpTitleRes.getJSONObject(i).getString("res_type"));
            _pair.put("res_url",tmpTitleRes.getJSONObject(i).getString("res_url"));
            _titleRes.add(_pair);
        }
        parsed.put("que_title_res", _titleRes);



        JSONArray _resArr=new JSONArray(),_answerArr=new JSONArray();
        JSONArray tmpArr=JsonUtil.parseJoinedArray(source,"que_res.que_data");
                    JSONArray tmpArr2=JsonUtil.parseJoinedArray(source,"que_answer.que_answer");
                flag=JsonUtil.joinColumns(source,"que_res.is_order");
                // The order flag is stored in inputs, not in parsed.
                inputs.put("que_is_order",flag);
        JSONObject __obj;
        for(int i=0;i<tmpArr.size();i++){
            __obj=new JSONObject();
            __obj.put("res_type",tmpArr.getJSONObject(i).getString("res_type"));
            __obj.put("res_url",tmpArr.getJSONObject(i).getString("res_url"));
            _resArr.add(__obj);
        }
        parsed.put("que_res",_resArr);
        // Answers are stored as the array that parseJoinedArray returned, without filtering.
        parsed.put("que_answer",tmpArr2);
    }
    public JSONObject getInputs(){
        return inputs;
    }
    public JSONObject getParsed(){
        return parsed;
    }
    public JSONObject getSource(){
        return source;
    }
}
