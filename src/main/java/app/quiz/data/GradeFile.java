/*
 * Turns one grade's weighted question codes for a topic into a shuffled list, caches it per topic
 * in topicQuestions, and then turns it into generated questions. buildTopicQuestions fills a
 * topic's slot. getTopicQuestions and getUnitQuestions read that slot, so it must be built first.
 * They generate each question with inputs from buildQuestion, which relies on QuestionRepository's
 * static configuration already being loaded.
 */
package app.quiz.data;

import app.course.QuestionGenerator;
import app.util.Shuffler;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

public class GradeFile extends JsonFile{
    /**
     * Indexed by topic number; each slot holds the last shuffled list of codes built for that
     * topic.
     */
    JSONArray topicQuestions;
    public GradeFile(String url){
        super(url);
        topicQuestions=new JSONArray();
    }
    public ArrayList<QuestionGenerator> getTopicQuestions(int topic){
        JSONArray list=topicQuestions.getJSONArray(topic);
        int cnt=0,unitCnt=list.size();
        getUnitNum(topic);
        ArrayList<QuestionGenerator> questions=new ArrayList<QuestionGenerator>();
        while(cnt<unitCnt){
            questions.add(new QuestionGenerator(list.getString(cnt)).generate(buildQuestion(topic, list.getString(cnt))));
            cnt++;
        }
        return questions;
    }
    public JSONArray buildTopicQuestions(int topic){
        JSONArray queList=json.getJSONArray("topics").getJSONObject(topic).getJSONArray("que_list");
        JSONArray all=new JSONArray(),random=new JSONArray();
        int size=queList.size();
        for(int i=0;i<size;i++){
            String que=queList.getJSONObject(i).getString("que");
            int cnt=queList.getJSONObject(i).getInteger("num");
            // Each code is repeated num times, so {que:A,num:2} and {que:B,num:1} give A, A, B
            // before they are reordered by the permutation indexes.
            for(int j=0;j<cnt;j++){
                all.add(que);
            }
        }
        size=all.size();
        int p[]=Shuffler.randomPermutation(size);
        for(int i=0;i<size;i++){
            random.add(all.getString(p[i]));
        }
        topicQuestions.set(topic,random);
        return random;
    }
    public JSONObject getTopicInput(int topic){
        JSONObject input=json.getJSONArray("input_list").getJSONObject(topic);
        return input;
    }
    public int getTopicNum(){
        return json.getInteger("topic_num");
    }
    public ArrayList<QuestionGenerator> getUnitQuestions(int topic,int unit){
        JSONArray list=topicQuestions.getJSONArray(topic);
        int size=list.size();
        int unitNum=Integer.valueOf(getUnitNum(topic));
        // Each unit gets size/unitNum questions and the last unit also takes the remainder: 10
        // questions in 3 units give 0-2, 3-5 and 6-9. A unit_num of 0 throws ArithmeticException.
        int len=size/unitNum;
        int end=0,index=0;
        // A unit at or past unit_num yields null rather than a list. With fewer questions than
        // units, len is 0: 2 questions in 3 units leave units 0 and 1 empty and give unit 2 both
        // questions.
        if(unit>=unitNum)
            return null;
        else{
            index=unit*len;
            end=(unit==unitNum-1)?size:index+len;
        }
        ArrayList<QuestionGenerator> questions=new ArrayList<QuestionGenerator>();
        while(index<end){
            questions.add(new QuestionGenerator(list.getString(index)).generate(buildQuestion(topic, list.getString(index))));
            index++;
        }
        return questions;
    }
    public int getUnitNum(int topic){
        return json.getJSONArray("input_list").getJSONObject(topic).getInteger("unit_num");
    }
    public JSONObject buildQuestion(int topic,String qCode){
        JSONObject given=new JSONObject();
        given.put("role","NULL");
        given.putAll(QuestionRepository.getInputConfig().getInput(QuestionRepository.getQuestionIndex().getQuestionType(qCode)));
        // Later putAll calls overwrite earlier keys, so topic inputs beat type inputs, which in
        // turn beat the default role.
        given.putAll(getTopicInput(topic));
        return given;
    }
}
