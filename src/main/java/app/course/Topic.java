package app.course;

import app.training.TrainingDatabase;
import app.training.model.TrainingTopicEntity;

import java.util.ArrayList;

/*
 *  表示一个主题（topic）的基本属性与状态：它的问题id，以及这些问题按单元(unit)的划分。
 */
public class Topic {
	
	private TrainingTopicEntity topic;
	
	private int[] questionIds;
	
	private int unitNum;
	private int unitId;
	
	//是经过分配到每一个单元(unit)的问题class model。
	private ArrayList<QuestionGenerator> questions;  
	
	private int	 unitSize;
		
	
	
	public int[] getQuestionIds() {
		return questionIds;
	}

	public TrainingTopicEntity getTopic() {
		return topic;
	}

	public int getUnitId() {
		return unitId;
	}

	public int getUnitNum() {
		return unitNum;
	}

	/**
	 * unitSize uses integer division. With 10 ids and 3 units, each unit holds 3 ids, and the last
	 * unit also takes id index 9. A unitNum of 0 throws ArithmeticException. loadQuestionIds and
	 * loadUnitNum must run first.
	 */
	public ArrayList<QuestionGenerator> getUnitQuestions(int unitId){
		int allQuesLen = this.questionIds.length;
		this.unitSize = allQuesLen / this.unitNum;
	
		if(unitId >= this.unitNum) {
			return null;   //unitIds start from 0, end with unitNum - 1
		}
		
		// For example, unitId 2 with unitSize 3 covers indices [6, 9), or [6, 10) if it is the last of 10 ids.
		int startPos = unitSize*unitId;
		int endPos = (unitId == this.unitNum - 1) ? allQuesLen : startPos + this.unitSize;  //cover [startPos, endPos)
	
		ArrayList<QuestionGenerator> questions = new ArrayList<>(); 
		
		
		for(int i = startPos; i < endPos; i++) {
			questions.add(new QuestionGenerator(this.questionIds[i]));
		}
		
		return questions;
	}
	
	//read unit num with given topic id 
	public int loadUnitNum(TrainingDatabase db){
		this.setUnitNum(db.getUnitNum(topic.getId()));
		return this.getUnitNum();
	}
	
	public int[] loadQuestionIds(TrainingDatabase db) {
		this.setQuestionIds(db.getQuestionIds(topic.getQueListId()));
		return this.getQuestionIds();
	}
	
	public void setQuestionIds(int[] questionIds) {
		this.questionIds = questionIds;
	}	
	
	
	
	public void setTopic(TrainingTopicEntity topic) {
		this.topic = topic;
	}
	/**
	 * Only the topic is set here. questionIds stays null and unitNum stays 0 until loaded.
	 */
	public Topic(int topicId) {
		this.topic = new TrainingTopicEntity(topicId);
	}

	public void setUnitId(int unit) {
		this.unitId = unit;
	}

	public void setUnitNum(int unitNum) {
		this.unitNum = unitNum;
	}

	
}
