/*
 * Loads all quiz configuration and exposes it through static fields. The path config is read first
 * because every other file's path is resolved through it; input types, roles, the question index
 * and the course index follow. Each construction reloads everything and replaces the shared
 * statics. The static methods and GradeFile depend on a constructor having run, since the fields
 * are null before that.
 */
package app.quiz.data;

import app.course.QuestionGenerator;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

public class QuestionRepository {
    static QuestionIndex questionIndex;
    static InputConfig inputConfig ;
    static PathConfig config;
    static RoleConfig roleConfig;
    static CourseIndex courseIndex;
    public QuestionRepository(){
        config=new PathConfig("json/que_const.json");
        inputConfig=new InputConfig(config.resolvePath("que_type"));
        roleConfig=new RoleConfig(config.resolvePath("que_res"));
        questionIndex = new QuestionIndex(config.resolvePath("questions"));
        courseIndex=new CourseIndex((config.resolvePath("course")));
    }
    /**
     * Type-level inputs are merged first, so the topic's inputs overwrite any key the two share.
     */
    public static JSONObject buildQuestion(String courseName,int grade,int topic,String qCode){
        JSONObject inputs = new JSONObject();
        String qType = questionIndex.getQuestionType(qCode);
        inputs.putAll(inputConfig.getInput(qType));
        inputs.putAll(courseIndex.getInputJson(courseName,grade,topic));
        return inputs;
    }
    public static JSONObject getQuestionJson(String code){
        return  questionIndex.getQuestionJson(code);
    }
    public static PathConfig getConfig() {
        return config;
    }
    public static RoleConfig getRoleConfig() {
        return roleConfig;
    }

    public static InputConfig getInputConfig() {
        return inputConfig;
    }

    public static QuestionIndex getQuestionIndex() {
        return questionIndex;
    }

    public String buildQuestionsJson(String courseName,int grade,int topic,int unit){
        // Reads the cached topic list, so that list must already have been built with
        // getQuestionList. The result has the form {questions:[...], que_num:n}.
        ArrayList<QuestionGenerator> qList=getCourseIndex().getQuestions(courseName, grade,topic);
        JSONArray qJarr=new JSONArray();
        int size=qList.size();
        for(int i=0;i<size;i++){
            qJarr.add(qList.get(i).getResult());
        }
        JSONObject res=new JSONObject();
        res.put("questions",qJarr);
        res.put("que_num",size);
        return res.toJSONString();
    }
    public CourseIndex getCourseIndex(){
        return courseIndex;
    }
}
