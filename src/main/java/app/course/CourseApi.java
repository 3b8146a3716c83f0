/*
 * Serves course, grade, topic and unit data from one shared static QuestionRepository, returning
 * either the raw fastjson objects or their serialized strings. The constructor creates that
 * repository, so a CourseApi must be constructed before any method, including the static
 * getQuestionJson, reads manager. Each method asks the repository's course index for data and, for
 * the Json variants, wraps or serializes it.
 */
package app.course;

import app.quiz.data.GradeIndex;
import app.quiz.data.QuestionRepository;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

public class CourseApi {

	/**
	 * Shared by every instance and by the static getQuestionJson; each successful construction
	 * replaces it with a new repository.
	 */
	public static QuestionRepository manager;

	/**
	 * The repository is built only when verifyToken returns true; otherwise manager keeps its
	 * earlier value, which is null before any construction.
	 */
	public CourseApi(String token) {
		if(true != verifyToken(token)){
			return; 
		}
		//在创建一个APi的时候，也就是在获得授权了之后，才创建一个api对象的时候，所以这个位置是初始化数据的第一个入口。
		manager = new QuestionRepository();
	}

	/**
	 * Finds the course's GradeIndex in the grade map and has the grade file build the question
	 * JSON for the topic. It then runs that JSON through a QuestionGenerator made from name and
	 * returns the generator's result as a string.
	 */
	public static String getQuestionJson(String course, int grade, int topic,
			String name) {
		QuestionGenerator obj = new QuestionGenerator(name);
		GradeIndex gradeItem = (GradeIndex) manager.getCourseIndex().getGrades().get(course);
		// in here, we did not judge if map failed to find, then the gradeItem is null

		JSONObject q = gradeItem.getGradeFile(grade).buildQuestion(topic, name);
		return obj.generate(q).getResult().toJSONString();
	}

	/**
	 * Collects each generator's result into a "questions" array and stores its size under
	 * "que_num"; three generators give {"questions":[...],"que_num":3}, and an empty list gives
	 * que_num 0.
	 */
	public String getQuestionsJson(String course, int grade, int topic) {
		ArrayList<QuestionGenerator> objs = manager.getCourseIndex().getQuestions(course, grade, topic);
		int len = objs.size();
		JSONArray arr = new JSONArray();
		for (int i = 0; i < len; i++) {
			arr.add(objs.get(i).getResult());
		}
		JSONObject jo = new JSONObject();
		jo.put("questions", arr);
		jo.put("que_num", len);
		return jo.toJSONString();
	}

	/**
	 * Prints a trace line and then returns the course JSON object itself; getCourseListJson
	 * returns the same object serialized.
	 */
	public JSONObject getCourseList() {
		System.out.println("++getCourseList+++");
		return this.manager.getCourseIndex().getCourseJson();
	}

	public String getCourseListJson() {
		System.out.println("++getCourseListJson+++");
		return this.manager.getCourseIndex().getCourseJson().toJSONString();
	}

	/**
	 * getInteger yields an Integer that is unboxed here, so a course info without "num" gives null
	 * and a NullPointerException.
	 */
	public int getGradeNum(String course) {
		return manager.getCourseIndex().getCourseInfo(course).getInteger("num");
	}

	/**
	 * Pairs the grade count with the course name, e.g. {"grade_num":3,"course":"math"}.
	 */
	public String getGradeSummaryJson(String course) {
		JSONObject jo = new JSONObject();
		jo.put("grade_num", getGradeNum(course));
		jo.put("course", course);
		return jo.toJSONString();
	}

	public JSONObject getGradeInfo(String course) {
		return manager.getCourseIndex().getCourseInfo(course);
	}

	public String getGradeInfoJson(String course) {
		return manager.getCourseIndex().getCourseInfo(course).toJSONString();
	}

	public JSONArray getQuestionArray(String course, int grade, int topic) {
		return manager.getCourseIndex().getQuestionList(course, grade, topic);
	}

	public String getQuestionArrayJson(String course, int grade, int topic) {
		return manager.getCourseIndex().getQuestionList(course, grade, topic)
				.toJSONString();
	}

	public int getTopicNum(String course, int grade) {
		return this.manager.getCourseIndex().getTopicCount(course, grade);
	}

	public String getTopicNumJson(String course, int grade) {
		JSONObject jo = new JSONObject();
		jo.put("topic_num", getTopicNum(course, grade));
		jo.put("course", course);
		return jo.toJSONString();
	}

	public ArrayList<QuestionGenerator> getUnitQuestions(String course,
			int grade, int topic, int unit) {
		return this.manager.getCourseIndex().getUnitQuestions(course, grade,
				topic, unit);
	}

	/**
	 * Uses the same "questions"/"que_num" envelope as getQuestionsJson, limited to the generators
	 * of one unit.
	 */
	public String getUnitQuestionsJson(String course, int grade, int topic,
			int unit) {
		ArrayList<QuestionGenerator> objs = this.manager.getCourseIndex().getUnitQuestions(course, grade,
				topic, unit);
		int len = objs.size();
		JSONArray arr = new JSONArray();
		for (int i = 0; i < len; i++) {
			arr.add(objs.get(i).getResult());
		}
		JSONObject jo = new JSONObject();
		jo.put("questions", arr);
		jo.put("que_num", len);
		return jo.toJSONString();
	}

	public int getUnitNum(String course, int grade, int topic) {
		return manager.getCourseIndex().getUnitCount(course, grade, topic);
	}

	public String getUnitNumJson(String course, int grade, int topic) {
		JSONObject jo = new JSONObject();
		jo.put("unit_num", manager.getCourseIndex().getUnitCount(course, grade, topic));
		return jo.toJSONString();
	}

	private boolean verifyToken(String token) {
		return true;
	}

}
