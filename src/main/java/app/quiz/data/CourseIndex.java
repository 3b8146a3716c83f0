/*
 * Loads a course list whose top-level keys are course names and builds one GradeIndex for each
 * course. Every query method looks the course up by name and passes the call through to that
 * course's GradeIndex, so an unknown course name gives a null lookup and a NullPointerException.
 */
package app.quiz.data;

import app.course.QuestionGenerator;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

public class CourseIndex extends JsonFile{
    HashMap<String, GradeIndex> grades;
    public CourseIndex(String url){
        super(url);
        grades=new HashMap<>();
        // Each key becomes a course whose grade list sits under the list's directory, so a list at
        // json/course.json with key math loads json/math/grade/grades.json.
        for(String courseName:json.keySet()){
            GradeIndex gradeIndex=new GradeIndex(getDirectory()+"/"+courseName+"/grade/grades.json");
            grades.put(courseName,gradeIndex);
        }
    }
    /**
     * Reads the topic's cached shuffled list, so getQuestionList must already have run for this
     * course, grade and topic.
     */
    public ArrayList<QuestionGenerator> getQuestions(String course,int grade,int topic){
        return grades.get(course).getGradeQuestions(grade,topic);
    }
    public JSONObject getCourseJson(){
        return getJson();
    }
    public JSONObject getCourseInfo(String course){
        return json.getJSONObject(course);
    }
    public JSONObject getGradesJson(String course){
        return grades.get(course).getGradesJsonRoot();
    }
    public HashMap<String,GradeIndex> getGrades(){
        return grades;
    }
    /**
     * Each call reshuffles the topic and replaces its list in the grade file's cache.
     */
    public JSONArray getQuestionList(String course,int grade,int topic){
        return grades.get(course).getTopicArray(grade,topic);
    }
    public JSONObject getInputJson(String course, int grade,int topic){
        return grades.get(course).getGradeInput(grade,topic);
    }
    public int getTopicCount(String course, int grade){
        return grades.get(course).getTopicCount(grade);
    }
    public ArrayList<QuestionGenerator> getUnitQuestions(String course,int grade,int topic,int unit){
        return grades.get(course).getUnitQuestions(grade, topic, unit);
    }
    public int getUnitCount(String course,int grade,int topic){
        return grades.get(course).getUnitCount(grade, topic);
    }
}
