/*
 * Loads a course's grade list and opens one GradeFile per entry, using the entry's name plus .json
 * in the same directory. Callers pass a grade as its position in that list. gradeNames maps the
 * position to the name, gradeFiles maps the name to the file, and each method then delegates to
 * that GradeFile.
 */
package app.quiz.data;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.ArrayList;
import app.course.QuestionGenerator;

public class GradeIndex extends JsonFile{
    HashMap<String,GradeFile> gradeFiles;
    HashMap<Integer,String> gradeNames;
    public GradeIndex(String url){
        super(url);
        gradeFiles=new HashMap<>();
        gradeNames=new HashMap<>();
        JSONArray jarr=json.getJSONArray("grade");
        int size=jarr.size();
        String name;
        for(int i=0;i<size;i++){
            name=jarr.getJSONObject(i).getString("name");
            String __path=getDirectory()+"/"+name+".json";
            GradeFile gradeFile=new GradeFile(__path);
            // A repeated name overwrites the earlier file, so both positions then reach the last
            // file loaded.
            gradeFiles.put(name,gradeFile);
            gradeNames.put(i,name);
        }
    }
    public ArrayList<QuestionGenerator> getGradeQuestions(int grade,int topic){
        String key=gradeNames.get(grade);
        return gradeFiles.get(key).getTopicQuestions(topic);
    }
    public GradeFile getGradeFile(int grade){
        return gradeFiles.get(gradeNames.get(grade));
    }
    public HashMap<String,GradeFile> getGradeFiles(){
        return gradeFiles;
    }
    public JSONObject getGradesJsonRoot(){
        return getJson();
    }
    public JSONArray getTopicArray(int grade,int topic){
        String key=gradeNames.get(grade);
        return gradeFiles.get(key).buildTopicQuestions(topic);
    }
    public JSONObject getGradeInput(int grade,int topic){
        String key=gradeNames.get(grade);
        return gradeFiles.get(key).getTopicInput(topic);
    }
    public int getTopicCount(int grade){
        String key=gradeNames.get(grade);
        return gradeFiles.get(key).getTopicNum();
    }
    public ArrayList<QuestionGenerator> getUnitQuestions(int grade,int topic,int unit){
        String key=gradeNames.get(grade);
        return gradeFiles.get(key).getUnitQuestions(topic,unit);
    }
    public int getUnitCount(int grade, int topic){
        // Reads the name straight from the grade array, so an out-of-range grade throws
        // IndexOutOfBoundsException here instead of the NullPointerException the other methods
        // hit.
        String key=getJson().getJSONArray("grade").getJSONObject(grade).getString("name");
        return gradeFiles.get(key).getUnitNum(topic);
    }

}
