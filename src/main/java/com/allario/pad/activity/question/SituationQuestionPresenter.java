/*
 * Runs a story-based emotion quiz for a QuestionContract view. getQuestionCount picks one story by
 * topicIndex, fills items with a title entry, narration entries and picture choice questions, and
 * shows the first entry itself. showNextQuestion then steps through items by currentItemIndex,
 * sending narration to addQuestion and questions to addSelectQuestion, and calls showResult once
 * the last entry has been passed. checkAnswer and skipQuestion read the answer of the entry at
 * currentItemIndex, so they only work while that entry is a question. Every question comes from
 * buildQuestion, which fills a JSON template with emotions, role names and a title, resolves
 * picture URLs through NetworkResTable and shuffles the options while keeping the answer indices
 * aligned.
 */
package com.allario.pad.activity.question;

import android.content.Context;
import android.text.TextUtils;

import app.download.net.UrlHelper;
import app.util2.JsonUtils;
import app.course.QuestionGenerator;

import com.allario.pad.bean.NetworkResTable;
import com.allario.pad.bean.Question;
import com.allario.pad.bean.QuestionRes;
import com.allario.pad.bean.RealSelectQuestion;
import com.allario.pad.bean.RealSituationQuestionItem;
import com.allario.pad.util.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;

import static app.question.model.QuestionConstants.CHARACTER_NAMES;
import static app.question.model.QuestionConstants.EMOTION_KEYS;

/**
 * Per-session state is the items list and the read position. Nothing in the class removes entries
 * from items, so one instance is meant to serve one loaded story.
 */
public class SituationQuestionPresenter implements QuestionContract.Presenter{

    Context context;
    /**
     * Receives every display call: the first entry in getQuestionCount, later entries in
     * showNextQuestion, and grading and hint texts in checkAnswer and skipQuestion.
     */
    QuestionContract.View2 view;
    /**
     * Set by getQuestionCount and handed back unchanged to view.showResult when showNextQuestion
     * runs past the last entry.
     */
    int topicIndex;
    /** Pictures are served by the backend's media route. */
    String mediaHost = UrlHelper.getDefaultHost() + "media/";

    /**
     * Entries in display order. Each loader appends its title entry first, so on a fresh presenter
     * index 0 holds a QuestionRes. getQuestionCount depends on that, because it casts item 0
     * without checking its type.
     */
    ArrayList<RealSituationQuestionItem> items = new ArrayList<>();
    /**
     * Index of the entry now on screen. It starts at 0 rather than -1 because getQuestionCount
     * shows item 0 directly. Only showNextQuestion changes it, one step at a time, and never past
     * items.size() - 1.
     */
    private int currentItemIndex = 0;
    /**
     * Three picture options. que_answer [0] marks slot 0 as correct, and buildQuestion always puts
     * answerEmotion1 into emotion1 in that slot. buildQuestion replaces the role1..role3 and
     * emotion1..emotion3 placeholders in res_url, and title_txt, as plain text before the JSON is
     * parsed. The field itself never changes: each call works on its own copy of the String.
     */
    private String threeOptionTemplate = "{\"que_answer\":[0],\"que_code\":\"001\",\"que_name\":\"2D-图像单选-模板\",\"que_res\":[{\"display\":true,\"res_type\":\"pic\",\"res_url\":\"/res/role/situation/role1/pic/emotion1/lv1/\",\"selected\":false},{\"display\":true,\"res_type\":\"pic\",\"res_url\":\"/res/role/situation/role2/pic/emotion2/lv1/\",\"selected\":false},{\"display\":true,\"res_type\":\"pic\",\"res_url\":\"/res/role/situation/role3/pic/emotion3/lv1/\",\"selected\":false}],\"que_title\":\"title_txt? \",\"que_title_res\":[{\"display\":true,\"res_type\":\"NULL\",\"res_url\":\"NULL\",\"selected\":false}],\"que_type\":\"pic_single_choice\"}";
    /**
     * Same layout as the three-option template with a fourth option slot (role4/emotion4). There
     * is still a single correct slot, que_answer [0].
     */
    private String fourOptionTemplate = "{\"que_answer\":[0],\"que_code\":\"001\",\"que_name\":\"2D-图像单选-模板\",\"que_res\":[{\"display\":true,\"res_type\":\"pic\",\"res_url\":\"/res/role/situation/role1/pic/emotion1/lv1/\",\"selected\":false},{\"display\":true,\"res_type\":\"pic\",\"res_url\":\"/res/role/situation/role2/pic/emotion2/lv1/\",\"selected\":false},{\"display\":true,\"res_type\":\"pic\",\"res_url\":\"/res/role/situation/role3/pic/emotion3/lv1/\",\"selected\":false},{\"display\":true,\"res_type\":\"pic\",\"res_url\":\"/res/role/situation/role4/pic/emotion4/lv1/\",\"selected\":false}],\"que_title\":\"title_txt? \",\"que_title_res\":[{\"display\":true,\"res_type\":\"NULL\",\"res_url\":\"NULL\",\"selected\":false}],\"que_type\":\"pic_single_choice\"}";
    /**
     * Four options with que_answer [0,1], so the slots holding emotion1 and emotion2 both count as
     * correct. Every caller passes a non-empty answerEmotion2 with this template. With an empty
     * one, buildQuestion would put a distractor into slot 1 that que_answer still lists as
     * correct.
     */
    private String multiAnswerTemplate = "{\"que_answer\":[0,1],\"que_code\":\"001\",\"que_name\":\"2D-图像单选-模板\",\"que_res\":[{\"display\":true,\"res_type\":\"pic\",\"res_url\":\"/res/role/situation/role1/pic/emotion1/lv1/\",\"selected\":false},{\"display\":true,\"res_type\":\"pic\",\"res_url\":\"/res/role/situation/role2/pic/emotion2/lv1/\",\"selected\":false},{\"display\":true,\"res_type\":\"pic\",\"res_url\":\"/res/role/situation/role3/pic/emotion3/lv1/\",\"selected\":false},{\"display\":true,\"res_type\":\"pic\",\"res_url\":\"/res/role/situation/role4/pic/emotion4/lv1/\",\"selected\":false}],\"que_title\":\"title_txt? \",\"que_title_res\":[{\"display\":true,\"res_type\":\"NULL\",\"res_url\":\"NULL\",\"selected\":false}],\"que_type\":\"pic_single_choice\"}";

    /**
     * Only stores the collaborators. No story is loaded and no view call is made until
     * getQuestionCount.
     */
    public SituationQuestionPresenter(Context context, QuestionContract.View2 view){
        this.context = context;
        this.view = view;
    }

    /**
     * Story for every topicIndex outside 1 to 9. All loaders follow the same pattern: a title
     * entry tagged "situation_title" with 800, narration entries with an empty tag and 0, and
     * question entries with 100. Each QuestionRes pairs an audio asset path with its display text.
     * Most entries in a story share one header picture from mediaHost.
     */
    private void loadGuanBaoStory(){
        // adding head
        QuestionRes situation_title = new QuestionRes("situation_title", "xpc/asset/audio/gbzj/GBZJ_0.mp3","管鲍之交");
        // Title entry. It must be the first add, because getQuestionCount casts items.get(0) to
        // QuestionRes and passes its header URL to the view.
        items.add(new RealSituationQuestionItem(situation_title, 800,false, mediaHost + "situation_header_man1.png"));

        // dialog
        QuestionRes dialog1 = new QuestionRes("", "xpc/asset/audio/gbzj/GBZJ_1.mp3", "管仲和鲍叔牙是好朋友，一起打仗，一起做买卖。");
        items.add(new RealSituationQuestionItem(dialog1, 0,false, mediaHost + "situation_header_man1.png"));

        // dialog
        QuestionRes dialog2 = new QuestionRes("", "xpc/asset/audio/gbzj/GBZJ_2.mp3", "做生意时，鲍叔牙有钱，出的本钱多；管仲穷，所以出的本钱少。当他们 " +
                "赚了钱，鲍叔牙让本钱少的管仲多拿了一份。鲍叔牙的手下人不服气，背后说管仲 “占便宜”。 ");
        items.add(new RealSituationQuestionItem(dialog2,0, false, mediaHost + "situation_header_man1.png"));

        // thinking question
        RealSelectQuestion rg = buildQuestion(threeOptionTemplate, "dis","","此时，鲍叔牙手下人的表情是：", "xpc/asset/audio/gbzj/GBZJ_Q1Q2.mp3", CHARACTER_NAMES[11]);
        // Single-answer question on the three-option template. "dis" goes to the correct slot, two
        // distractors fill the other slots, and CHARACTER_NAMES[11] is used for every role slot,
        // so all three pictures show the same character.
        items.add(new RealSituationQuestionItem(rg, 100, false, mediaHost + "situation_header_man1.png"));

        // dialog
        QuestionRes dialog3 = new QuestionRes("", "xpc/asset/audio/gbzj/GBZJ_3.mp3", "鲍叔牙帮着管仲说：“他家里困难，等着钱用，我乐意多分点儿给他。朋 友嘛，应当互相帮助。");
        items.add(new RealSituationQuestionItem(dialog3,0, false, mediaHost + "situation_header_man1.png"));
        // dialog
        QuestionRes dialog4 = new QuestionRes("", "xpc/asset/audio/gbzj/GBZJ_4.mp3", "出兵打仗的时候，管仲总是排在最后面，退兵的时候，管仲总是跑在前 面，鲍叔牙的手下人说管仲贪生怕死。");
        items.add(new RealSituationQuestionItem(dialog4,0, false, mediaHost + "situation_header_man1.png"));

        // thinking question
        RealSelectQuestion rs = new RealSelectQuestion();
        // Same title, voice, answer emotion and role as the earlier three-option question. Only
        // the template differs, giving four pictures instead of three.
        RealSelectQuestion four =  buildQuestion(fourOptionTemplate, "dis","","此时，鲍叔牙手下人的表情是：", "xpc/asset/audio/gbzj/GBZJ_Q1Q2.mp3", CHARACTER_NAMES[11]) ;
        items.add(new RealSituationQuestionItem(four, 100, false, mediaHost + "situation_header_man1.png"));

        // dialog
        QuestionRes dialog5 = new QuestionRes("", "xpc/asset/audio/gbzj/GBZJ_5.mp3", "鲍叔牙说“谁说管仲贪生怕死！他是为了老母亲，因为他母亲病了，怕自 己不能活下来照顾她！");
        items.add(new RealSituationQuestionItem(dialog5, 0, false, mediaHost + "situation_header_man1.png"));

        // thinking question
        items.add(new RealSituationQuestionItem(buildQuestion(fourOptionTemplate, "sur","","此时，鲍叔牙手下人的表情是：", "xpc/asset/audio/gbzj/GBZJ_Q3.mp3", CHARACTER_NAMES[11]), 100, false, mediaHost + "situation_header_man1.png"));

        // dialog
        QuestionRes dialog6 = new QuestionRes("", "xpc/asset/audio/gbzj/GBZJ_6.mp3", "管仲听见了这些话，就说：“唉，了解我的人，只有鲍叔牙！");
        // Narration entries carry an empty tag and 0. showNextQuestion sends any entry whose
        // getType() is 0 to view.addQuestion with this QuestionRes.
        items.add(new RealSituationQuestionItem(dialog6,0, false, mediaHost + "situation_header_man1.png"));

        // thinking question
        items.add(new RealSituationQuestionItem(buildQuestion(fourOptionTemplate, "sur","","此时，鲍叔牙手下人的表情是：", "xpc/asset/audio/gbzj/GBZJ_Q4.mp3", CHARACTER_NAMES[11]), 100, false, mediaHost + "situation_header_man1.png"));

    }

    /**
     * Story for topicIndex 9. It mixes single-answer questions with two-answer ones built from
     * multiAnswerTemplate, which always get both emotions. Several questions reuse the voice file
     * bgsy_Q1.mp3, so the same prompt audio plays for different moments of the story.
     */
    private void loadBeiGongSheYingStory(){
        // adding head
        QuestionRes situation_title = new QuestionRes("situation_title", "xpc/asset/audio/bgsy/bgsy_0.mp3","杯弓蛇影");
        // Title entry for this story, with its own header picture. Every later entry that passes a
        // header URL uses the same picture.
        items.add(new RealSituationQuestionItem(situation_title, 800,false, mediaHost + "situation_header_man5.png"));

        // dialog
        QuestionRes dialog1 = new QuestionRes("", "xpc/asset/audio/bgsy/bgsy_1.mp3", "晋朝有一个叫乐广的人，非常喜欢结交朋友，并经常请朋友到家里喝酒聊天。");
        items.add(new RealSituationQuestionItem(dialog1, 0,false, mediaHost + "situation_header_man5.png"));

        // dialog
        QuestionRes dialog2 = new QuestionRes("", "xpc/asset/audio/bgsy/bgsy_2.mp3", "一天，乐广又宴请宾客，大厅中觥筹交错，非常热闹。");
        items.add(new RealSituationQuestionItem(dialog2,0, false, mediaHost + "situation_header_man5.png"));

        // dialog
        QuestionRes dialog3 = new QuestionRes("", "xpc/asset/audio/bgsy/bgsy_3.mp3", "他的一位朋友无意中瞥见杯中似乎有一条游动的小蛇，但碍于在众人面前，邀请他干杯，他便硬着头皮把酒喝了下去，然后就匆匆告辞离开了。");
        items.add(new RealSituationQuestionItem(dialog3,0, false, mediaHost + "situation_header_man5.png"));

        // thinking question
        items.add(new RealSituationQuestionItem(buildQuestion(fourOptionTemplate, "fea","","朋友此时的表情是？", "xpc/asset/audio/bgsy/bgsy_Q1.mp3",  CHARACTER_NAMES[1]), 100, false, mediaHost + "situation_header_man5.png"));

        // dialog
        QuestionRes dialog4 = new QuestionRes("", "xpc/asset/audio/bgsy/bgsy_4.mp3", "过了好几天，乐广一直没有见到这位朋友，于是就亲自登门去看他。");
        items.add(new RealSituationQuestionItem(dialog4,0, false, mediaHost + "situation_header_man5.png"));

        // dialog
        QuestionRes dialog5 = new QuestionRes("", "xpc/asset/audio/bgsy/bgsy_5.mp3", "谁知这位朋友已经病了好几天了，而且病得很厉害。");
        items.add(new RealSituationQuestionItem(dialog5, 0, false, mediaHost + "situation_header_man5.png"));

        // dialog
        QuestionRes dialog6 = new QuestionRes("", "xpc/asset/audio/bgsy/bgsy_6.mp3", "乐广奇怪地问：“前几天喝酒的时候，你不是还好好的，怎么一下子就病得这么厉害了呢？”");
        items.add(new RealSituationQuestionItem(dialog6, 0, false, mediaHost + "situation_header_man5.png"));

        // thinking question
        items.add(new RealSituationQuestionItem(buildQuestion(multiAnswerTemplate, "sad","sur","乐广此时的表情是？", "xpc/asset/audio/bgsy/bgsy_Q2.mp3",  CHARACTER_NAMES[0]), 100, false, mediaHost + "situation_header_man5.png"));

        // dialog
        QuestionRes dialog7 = new QuestionRes("", "xpc/asset/audio/bgsy/bgsy_7.mp3", "他的朋友说：“那天你盛情招待我，我突然发现酒杯里有一条蛇，我当时很害怕，但大家喝得很高兴，我不想扫兴，所以强忍着喝下了那杯酒。回到家里后，我浑身不舒服，总觉得肚子里有一条蛇。就这样，我一病不起了。”");
        items.add(new RealSituationQuestionItem(dialog7, 0, false, mediaHost + "situation_header_man5.png"));

        // thinking question
        items.add(new RealSituationQuestionItem(buildQuestion(multiAnswerTemplate, "fea","sad","朋友此时的表情是？", "xpc/asset/audio/bgsy/bgsy_Q1.mp3",  CHARACTER_NAMES[1]), 100, false, mediaHost + "situation_header_man5.png"));

        // dialog
        QuestionRes dialog8 = new QuestionRes("", "xpc/asset/audio/bgsy/bgsy_8.mp3", "乐广得知他的病情后，思前想后，终于记起他家墙上挂有一把弓箭，他猜测这位朋友所说的蛇一定是倒映在酒杯中的弓箭的影子。");
        items.add(new RealSituationQuestionItem(dialog8, 0, false, mediaHost + "situation_header_man5.png"));

        // dialog
        QuestionRes dialog9 = new QuestionRes("", "xpc/asset/audio/bgsy/bgsy_9.mp3", "于是，乐广再次把客人们请到家中，同时请这个朋友一起来。");
        items.add(new RealSituationQuestionItem(dialog9, 0, false, mediaHost + "situation_header_man5.png"));


        // dialog
        QuestionRes dialog11 = new QuestionRes("", "xpc/asset/audio/bgsy/bgsy_10.mp3","他刚举起杯子，墙上弓箭的影子又映入杯中，仿佛一条游动的小蛇。");
        items.add(new RealSituationQuestionItem(dialog11, 0, false, mediaHost + "situation_header_man5.png"));

        // thinking question
        items.add(new RealSituationQuestionItem(buildQuestion(fourOptionTemplate, "sur","","朋友此时的表情是？", "xpc/asset/audio/bgsy/bgsy_Q1.mp3",  CHARACTER_NAMES[1]), 100, false));


        QuestionRes dialog12 = new QuestionRes("", "xpc/asset/audio/bgsy/bgsy_11.mp3", "乐广指着墙上挂着的弓箭，对他的朋友说：“你看，都是它在作怪，杯中的蛇是这张弓箭的影子！”");
        items.add(new RealSituationQuestionItem(dialog12, 0, false, mediaHost + "situation_header_man5.png"));



        QuestionRes dialog13 = new QuestionRes("", "xpc/asset/audio/bgsy/bgsy_12.mp3", "随后，乐广把弓箭从墙上取下来，杯中小蛇果然消失了。");
        items.add(new RealSituationQuestionItem(dialog13, 0, false, mediaHost + "situation_header_man5.png"));


        QuestionRes dialog14 = new QuestionRes("", "xpc/asset/audio/bgsy/bgsy_13.mp3", "这位朋友恍然大悟，说：“噢，原来是这样啊，杯中的蛇竟然是墙上弓箭的影子！”");
        items.add(new RealSituationQuestionItem(dialog14, 0, false, mediaHost + "situation_header_man5.png"));


        // Two-answer question: "sur" and "joy" fill slots 0 and 1. Because que_answer is shuffled
        // together with the options, checkAnswer compares sorted copies, so the order of the
        // child's picks does not matter.
        items.add(new RealSituationQuestionItem(buildQuestion(multiAnswerTemplate, "sur","joy","朋友此时的表情是？", "xpc/asset/audio/bgsy/bgsy_Q1.mp3",  CHARACTER_NAMES[1]), 100, false, mediaHost + "situation_header_man5.png"));


        QuestionRes dialog15 = new QuestionRes("", "xpc/asset/audio/bgsy/bgsy_14.mp3", "于是，他不再感到浑身难受。没几天，他的病也痊愈了。");
        items.add(new RealSituationQuestionItem(dialog15, 0, false, mediaHost + "situation_header_man5.png"));


    }

    /**
     * Story for topicIndex 1. Single-answer questions only: one on the three-option template, the
     * others on the four-option template. Two questions with the same title share the voice file
     * ygzq_Q2.mp3.
     */
    private void loadYiGuZuoQiStory(){
        // adding head
        QuestionRes situation_title = new QuestionRes("situation_title", "xpc/asset/audio/ygzq/ygzq_0.mp3","一鼓作气");
        items.add(new RealSituationQuestionItem(situation_title, 800,false, mediaHost + "situation_header_man8.png"));

        // dialog
        QuestionRes dialog1 = new QuestionRes("", "xpc/asset/audio/ygzq/ygzq_1.mp3", "春秋时期，齐国出兵攻打鲁国。鲁庄公率兵前去长勺，决定与齐军决一死战。");
        items.add(new RealSituationQuestionItem(dialog1, 0,false, mediaHost + "situation_header_man8.png"));

        // The question placed right after the first narration line. A question can appear at any
        // point after the title entry, because showNextQuestion picks the view method per entry.
        items.add(new RealSituationQuestionItem(buildQuestion(fourOptionTemplate, "ang","","鲁庄公此时的表情是：", "xpc/asset/audio/ygzq/ygzq_Q1.mp3",  CHARACTER_NAMES[10]), 100, false, mediaHost + "situation_header_man8.png"));

        // dialog
        QuestionRes dialog2 = new QuestionRes("", "xpc/asset/audio/ygzq/ygzq_2.mp3", "到了长勺，双方摆开阵势，两军之间隔着一片很大的平地，齐军擂起战鼓准备进攻。 ");
        items.add(new RealSituationQuestionItem(dialog2, 0,false, mediaHost + "situation_header_man8.png"));

        // dialog
        QuestionRes dialog3 = new QuestionRes("", "xpc/asset/audio/ygzq/ygzq_3.mp3", "鲁庄公刚要率兵应战，却被曹刿(guì)拦住了。他说：“等一等，先别跟他们交战。");
        items.add(new RealSituationQuestionItem(dialog3, 0,false, mediaHost + "situation_header_man8.png"));

        // dialog
        QuestionRes dialog4 = new QuestionRes("", "xpc/asset/audio/ygzq/ygzq_4.mp3", "齐兵随着战鼓冲到了中间，发现鲁庄公没有发兵，于是就退回去了。");
        items.add(new RealSituationQuestionItem(dialog4, 0,false, mediaHost + "situation_header_man8.png"));

        // dialog
        QuestionRes dialog5 = new QuestionRes("","xpc/asset/audio/ygzq/ygzq_5.mp3", "过了一会儿，齐军第二次擂响战鼓，可曹刿又说：“时机不到，再等等。”");
        items.add(new RealSituationQuestionItem(dialog5, 0,false, mediaHost + "situation_header_man8.png"));

        // dialog
        QuestionRes dialog6 = new QuestionRes("", "xpc/asset/audio/ygzq/ygzq_6.mp3", "齐军见鲁军还是按兵不动，又第三次敲响鼓。");
        items.add(new RealSituationQuestionItem(dialog6, 0,false, mediaHost + "situation_header_man8.png"));

        // dialog
        QuestionRes dialog7 = new QuestionRes("", "xpc/asset/audio/ygzq/ygzq_7.mp3", "齐兵已经白冲了两次开始有些疲惫不堪，他们以为鲁军不敢交战，有的齐兵甚至已经坐下休息。");
        items.add(new RealSituationQuestionItem(dialog7, 0,false, mediaHost + "situation_header_man8.png"));

        // thinking question
        items.add(new RealSituationQuestionItem(buildQuestion(threeOptionTemplate, "dis","","此时，齐军面对鲁军的表情是？", "xpc/asset/audio/ygzq/ygzq_Q2.mp3",  CHARACTER_NAMES[12]), 100, false, mediaHost + "situation_header_man8.png"));

        // dialog
        QuestionRes dialog8 = new QuestionRes("", "xpc/asset/audio/ygzq/ygzq_8.mp3", "这时曹刿忽然说：“进攻的时机到了！” 鲁军这边鼓声震天，鲁军奋勇而上。");
        items.add(new RealSituationQuestionItem(dialog8, 0,false, mediaHost + "situation_header_man8.png"));



        // dialog
        QuestionRes dialog9 = new QuestionRes("", "xpc/asset/audio/ygzq/ygzq_9.mp3", "鲁军的突然出击，顿时使得对面的齐军慌乱起来，拼命逃跑。");
        items.add(new RealSituationQuestionItem(dialog9, 0,false, mediaHost + "situation_header_man8.png"));

        // thinking question
        items.add(new RealSituationQuestionItem(buildQuestion(fourOptionTemplate, "fea","","此时，齐军面对鲁军的表情是？", "xpc/asset/audio/ygzq/ygzq_Q2.mp3",  CHARACTER_NAMES[12]), 100, false, mediaHost + "situation_header_man8.png"));


        // dialog
        QuestionRes dialog12 = new QuestionRes("", "xpc/asset/audio/ygzq/ygzq_10.mp3", "鲁国打了个大胜仗，鲁庄公问曹刿说：“为什么要等齐军擂三次鼓后，才能出击呢？”");
        items.add(new RealSituationQuestionItem(dialog12, 0,false, mediaHost + "situation_header_man8.png"));

        // dialog
        QuestionRes dialog13 = new QuestionRes("", "xpc/asset/audio/ygzq/ygzq_11.mp3", "曹刿说：“打仗，主要靠军队的士气。敲第一遍鼓时，士气最旺；第二遍鼓时，士兵的勇气就已经减退了；第三遍敲鼓，士气已经耗尽。这时我军趁机擂鼓而上，一鼓作气打过去，以士气旺盛的军队攻打松懈疲乏的军队，怎么能不胜呐？”");
        items.add(new RealSituationQuestionItem(dialog13, 0,false, mediaHost + "situation_header_man8.png"));

        // dialog
        QuestionRes dialog14 = new QuestionRes("", "xpc/asset/audio/ygzq/ygzq_12.mp3", "鲁庄公不禁称赞道：“将军，你真是精通兵法的奇才啊！”");
        items.add(new RealSituationQuestionItem(dialog14, 0,false, mediaHost + "situation_header_man8.png"));

        // thinking question
        items.add(new RealSituationQuestionItem(buildQuestion(fourOptionTemplate, "joy","","此时，鲁庄公对曹刿的表情是？", "xpc/asset/audio/ygzq/ygzq_Q4.mp3",  CHARACTER_NAMES[10]), 100, false, mediaHost + "situation_header_man8.png"));

    }

    /**
     * Story for topicIndex 2. It has one two-answer question ("ang" and "sur") and two
     * single-answer questions that share a title and the voice file lmst_Q2.mp3 but use different
     * templates and answers.
     */
    private void loadLaoMaShiTuStory(){
        // adding head
        QuestionRes situation_title = new QuestionRes("situation_title", "xpc/asset/audio/lmst/lmst_0.mp3","老马识途");
        items.add(new RealSituationQuestionItem(situation_title, 800,false, mediaHost + "situation_header_man5.png"));

        // dialog
        QuestionRes dialog1 = new QuestionRes("", "xpc/asset/audio/lmst/lmst_1.mp3", "春秋时期，北方有个山戎(róng)的少数民族侵犯燕国，劫夺粮食、牲畜和财物。");
        items.add(new RealSituationQuestionItem(dialog1, 0,false, mediaHost + "situation_header_man5.png"));

        // dialog
        QuestionRes dialog2 = new QuestionRes("", "xpc/asset/audio/lmst/lmst_2.mp3", "燕国派人向齐国求救，齐恒公亲率大军救援燕国。");
        items.add(new RealSituationQuestionItem(dialog2, 0,false, mediaHost + "situation_header_man5.png"));

        // dialog
        QuestionRes dialog3 = new QuestionRes("","xpc/asset/audio/lmst/lmst_3.mp3", "山戎的首领被打败后跑到孤竹国借兵，孤竹国国王派大将黄花率兵迎战齐军，一出阵就被齐军打得大败。");
        items.add(new RealSituationQuestionItem(dialog3, 0,false, mediaHost + "situation_header_man5.png"));

        // dialog
        QuestionRes dialog4 = new QuestionRes("", "xpc/asset/audio/lmst/lmst_4.mp3","黄花假装投降齐恒公说：“ 我们的大王不听我良言相劝，非要帮助山戎，我情愿投降齐军，为齐军引路，追赶孤竹国国王。”");
        items.add(new RealSituationQuestionItem(dialog4, 0,false, mediaHost + "situation_header_man5.png"));

        // dialog
        QuestionRes dialog5 = new QuestionRes("","xpc/asset/audio/lmst/lmst_5.mp3", "齐恒公信相信了黄花的话，率领全部士兵跟着黄花向北去追。");
        items.add(new RealSituationQuestionItem(dialog5, 0,false, mediaHost + "situation_header_man5.png"));

        // dialog
        QuestionRes dialog6 = new QuestionRes("","xpc/asset/audio/lmst/lmst_6.mp3", "黄花在前面带路，齐军在后头跟着。");
        items.add(new RealSituationQuestionItem(dialog6, 0,false, mediaHost + "situation_header_man5.png"));

        // dialog
        QuestionRes dialog7 = new QuestionRes("","xpc/asset/audio/lmst/lmst_7.mp3", "到了傍晚，他们来到一个地方，当地人叫“迷谷”。 只见茫茫无边的黄沙，就跟大海一样。既分不清东西南北，也辨不出前后左右。");
        items.add(new RealSituationQuestionItem(dialog7, 0,false, mediaHost + "situation_header_man5.png"));

        // dialog
        QuestionRes dialog8 = new QuestionRes("","xpc/asset/audio/lmst/lmst_8.mp3", "齐桓公急着让人赶紧找黄花，但哪里还有他的影子？才知道他们中了黄花的诡计。");
        items.add(new RealSituationQuestionItem(dialog8, 0,false, mediaHost + "situation_header_man5.png"));

        // thinking question
        items.add(new RealSituationQuestionItem(buildQuestion(multiAnswerTemplate, "ang","sur","齐恒公此时的表情是？", "xpc/asset/audio/lmst/lmst_Q1.mp3",  CHARACTER_NAMES[9]), 100, false, mediaHost + "situation_header_man5.png"));

        // dialog
        QuestionRes dialog9 = new QuestionRes("","xpc/asset/audio/lmst/lmst_9.mp3", "太阳已经下山，夜幕笼罩着大地，四周漆黑一片，西北风一个劲地刮，冻得士兵直发抖。");
        items.add(new RealSituationQuestionItem(dialog9, 0,false, mediaHost + "situation_header_man5.png"));

        // dialog
        QuestionRes dialog10 = new QuestionRes("","xpc/asset/audio/lmst/lmst_10.mp3", "有的士兵说：“路在哪儿？即使到天亮又有什么用，眼前还是一片走不出去的黄沙。这鬼地方一点水都没有，别说饿死，渴也得把人渴死。”");
        items.add(new RealSituationQuestionItem(dialog10, 0,false, mediaHost + "situation_header_man5.png"));


        // thinking question
        items.add(new RealSituationQuestionItem(buildQuestion(fourOptionTemplate, "dis","","此时， 这些士兵的表情是？", "xpc/asset/audio/lmst/lmst_Q2.mp3",  CHARACTER_NAMES[13]), 100, false, mediaHost + "situation_header_man5.png"));

        // dialog
        QuestionRes dialog11 = new QuestionRes("","xpc/asset/audio/lmst/lmst_11.mp3", "好容易盼到天亮，齐国大夫管仲猛然想起，狗，鸽子，蜜蜂不管离家多远，从来都不会迷路的。");
        items.add(new RealSituationQuestionItem(dialog11, 0,false, mediaHost + "situation_header_man5.png"));

        // dialog
        QuestionRes dialog12 = new QuestionRes("","xpc/asset/audio/lmst/lmst_12.mp3", "便对齐桓公说：“马也许认得路。不如挑选几匹当地的老马，让它们在前头走，咱们在后头跟着，也许能找到出去的路。”");
        items.add(new RealSituationQuestionItem(dialog12, 0,false, mediaHost + "situation_header_man5.png"));

        // dialog
        QuestionRes dialog13 = new QuestionRes("","xpc/asset/audio/lmst/lmst_13.mp3", "果不其然，当地老马走在前面，很快就将齐军都带出了迷谷");
        items.add(new RealSituationQuestionItem(dialog13, 0,false, mediaHost + "situation_header_man5.png"));


        // thinking question
        items.add(new RealSituationQuestionItem(buildQuestion(threeOptionTemplate, "joy","","此时， 这些士兵的表情是？", "xpc/asset/audio/lmst/lmst_Q2.mp3",  CHARACTER_NAMES[13]), 100, false, mediaHost + "situation_header_man5.png"));

    }

    /**
     * Story for topicIndex 3. Single-answer questions only. The last one repeats an earlier
     * question's title, voice file, answer emotion and role, after later narration.
     */
    private void loadChunWangChiHanStory(){
        // adding head
        QuestionRes situation_title = new QuestionRes("situation_title", "xpc/asset/audio/cwch/cwch_0.mp3","唇亡齿寒");
        items.add(new RealSituationQuestionItem(situation_title, 800,false, mediaHost + "situation_header_man1.png"));

        // dialog
        QuestionRes dialog1 = new QuestionRes("", "xpc/asset/audio/cwch/cwch_1.mp3", "公元前655年，晋国发动了大规模的军事扩张，吞灭了很多弱小的诸侯国。");
        items.add(new RealSituationQuestionItem(dialog1, 0,false, mediaHost + "situation_header_man1.png"));

        // dialog
        QuestionRes dialog2 = new QuestionRes("","xpc/asset/audio/cwch/cwch_2.mp3", "随后，晋国把目光盯在了虞（yú）国和虢（guó）国上。");
        items.add(new RealSituationQuestionItem(dialog2, 0,false, mediaHost + "situation_header_man1.png"));

        // dialog
        QuestionRes dialog3 = new QuestionRes("","xpc/asset/audio/cwch/cwch_3.mp3", "晋献公的大臣荀 (xún) 息拟定了一条计策，他建议用良马璧玉向虞国送重礼，行贿借道，先去讨伐虢国，破坏两个国家的联盟，然后再打败虞国。");
        items.add(new RealSituationQuestionItem(dialog3, 0,false, mediaHost + "situation_header_man1.png"));

        // dialog
        QuestionRes dialog4 = new QuestionRes("","xpc/asset/audio/cwch/cwch_4.mp3", "荀息说：“虞国国公是个目光短浅、贪图小利的人，只要我们送给他价值连城的美玉和宝马，他不会不答应借道的。”");
        items.add(new RealSituationQuestionItem(dialog4, 0,false, mediaHost + "situation_header_man1.png"));

        // thinking question
        items.add(new RealSituationQuestionItem(buildQuestion(threeOptionTemplate, "joy","","此时， 晋献公对荀息的表情是？", "xpc/asset/audio/cwch/cwch_Q1.mp3",  CHARACTER_NAMES[9]), 100, false, mediaHost + "situation_header_man1.png"));


        // dialog
        QuestionRes dialog5 = new QuestionRes("","xpc/asset/audio/cwch/cwch_5.mp3", "于是，晋献公找借口说邻近的虢（guó）国经常侵犯晋国的边境，要派兵灭了虢国。");
        items.add(new RealSituationQuestionItem(dialog5, 0,false, mediaHost + "situation_header_man1.png"));

        // dialog
        QuestionRes dialog6 = new QuestionRes("","xpc/asset/audio/cwch/cwch_6.mp3", "可是在晋国和虢国之间隔着一个虞国，讨伐虢国必须经过虞地。就赠送良马、玉璧等稀世之宝，向虞国借道。");
        items.add(new RealSituationQuestionItem(dialog6, 0,false, mediaHost + "situation_header_man1.png"));

        // dialog
        QuestionRes dialog7 = new QuestionRes("","xpc/asset/audio/cwch/cwch_7.mp3", "虞公一见到这些件珍贵的礼物，顿时心花怒放，当时就满口答应了。");
        items.add(new RealSituationQuestionItem(dialog7, 0,false, mediaHost + "situation_header_man1.png"));

        // thinking question
        items.add(new RealSituationQuestionItem(buildQuestion(fourOptionTemplate, "dis","","此时， 虞公的表情是？", "xpc/asset/audio/cwch/cwch_Q2.mp3",  CHARACTER_NAMES[2]), 100, false, mediaHost + "situation_header_man1.png"));

        // dialog
        QuestionRes dialog9 = new QuestionRes("","xpc/asset/audio/cwch/cwch_9.mp3", "虞公说：“人家晋国是大国，现在特意送来美玉宝马和咱们交朋友，难道咱们借条道路让他们走都不行吗？”");
        items.add(new RealSituationQuestionItem(dialog9, 0,false, mediaHost + "situation_header_man1.png"));

        // thinking question
        items.add(new RealSituationQuestionItem(buildQuestion(fourOptionTemplate, "dis","","此时， 宫之奇的表情是？", "xpc/asset/audio/cwch/cwch_Q3.mp3",  CHARACTER_NAMES[7]), 100, false, mediaHost + "situation_header_man1.png"));

        // dialog
        QuestionRes dialog10 = new QuestionRes("","xpc/asset/audio/cwch/cwch_10.mp3", "宫之奇觉得身为重臣，眼看国家将亡，却无能为力，于是就带着一家老小离开了虞国。");
        items.add(new RealSituationQuestionItem(dialog10, 0,false, mediaHost + "situation_header_man1.png"));


        // dialog
        QuestionRes dialog11 = new QuestionRes("","xpc/asset/audio/cwch/cwch_11.mp3", "果然，晋国率领大军经过虞国消灭了虢国，随后又把虞国也灭了，取回美玉和宝马，虞国国公做了俘虏。");
        items.add(new RealSituationQuestionItem(dialog11, 0,false, mediaHost + "situation_header_man1.png"));


        // thinking question
        items.add(new RealSituationQuestionItem(buildQuestion(fourOptionTemplate, "dis","","此时， 虞公的表情是？", "xpc/asset/audio/cwch/cwch_Q2.mp3",  CHARACTER_NAMES[2]), 100, false, mediaHost + "situation_header_man1.png"));


    }

    /**
     * Story for topicIndex 4. It ends on a narration entry, so the last showNextQuestion before
     * showResult displays text rather than a question.
     */
    private void loadBaoBuWangJiStory(){
        // adding head
        QuestionRes situation_title = new QuestionRes("situation_title", "xpc/asset/audio/bbwj/bbwj_0.mp3","饱不忘饥");
        items.add(new RealSituationQuestionItem(situation_title, 800,false, mediaHost + "situation_header_man2.png"));

        // dialog
        QuestionRes dialog1 = new QuestionRes("","xpc/asset/audio/bbwj/bbwj_1.mp3", "春秋战国时期，晋国的晋献公到年老的时候，非常糊涂，听从了妃子的话，杀死了原来的太子，还派人追杀自己的另一个儿子重耳。");
        items.add(new RealSituationQuestionItem(dialog1, 0,false, mediaHost + "situation_header_man2.png"));

        // dialog
        QuestionRes dialog2 = new QuestionRes("","xpc/asset/audio/bbwj/bbwj_2.mp3", "重耳在逃难途中几次险些遇害，他的仆人头须也拿着他们的行李盘缠逃跑了。");
        items.add(new RealSituationQuestionItem(dialog2, 0,false, mediaHost + "situation_header_man2.png"));

        // dialog
        QuestionRes dialog3 = new QuestionRes("","xpc/asset/audio/bbwj/bbwj_3.mp3", "重耳这一帮“难民”一路上缺粮短草，经常是有一顿没一顿的。");
        items.add(new RealSituationQuestionItem(dialog3, 0,false, mediaHost + "situation_header_man2.png"));

        // dialog
        QuestionRes dialog4 = new QuestionRes("","xpc/asset/audio/bbwj/bbwj_4.mp3", "到了秦国之后，重耳做了秦王的女婿，而且秦王也决定出动大军护送重耳回晋国。");
        items.add(new RealSituationQuestionItem(dialog4, 0,false, mediaHost + "situation_header_man2.png"));

        // dialog
        QuestionRes dialog5 = new QuestionRes("","xpc/asset/audio/bbwj/bbwj_5.mp3", "秦王分了一半兵马护送公子重耳过河，自己留下一半在黄河西岸作为 接应。");
        items.add(new RealSituationQuestionItem(dialog5, 0,false, mediaHost + "situation_header_man2.png"));

        // dialog
        QuestionRes dialog6 = new QuestionRes("","xpc/asset/audio/bbwj/bbwj_6.mp3", "他对公子重耳说：“公子回到晋国，可别忘了我们夫妇俩啊！”说着眼泪夺眶而出。 重耳对他更是依依不舍。");
        items.add(new RealSituationQuestionItem(dialog6, 0,false, mediaHost + "situation_header_man2.png"));

        // thinking question
        items.add(new RealSituationQuestionItem(buildQuestion(fourOptionTemplate, "sad","","此时，重耳的表情是？", "xpc/asset/audio/bbwj/bbwj_Q1.mp3",  CHARACTER_NAMES[4]), 100, false, mediaHost + "situation_header_man2.png"));


        // dialog
        QuestionRes dialog7 = new QuestionRes("","xpc/asset/audio/bbwj/bbwj_7.mp3", "临上船的时候，那个负责管理行李的壶叔，小心翼翼地把一切东西全搬到船上。");
        items.add(new RealSituationQuestionItem(dialog7, 0,false, mediaHost + "situation_header_man2.png"));

        // dialog
        QuestionRes dialog8 = new QuestionRes("","xpc/asset/audio/bbwj/bbwj_8.mp3", "他还忘不了从前饿肚子、煮野菜的情景，连吃剩的冷饭、咸菜，穿过的旧衣破鞋，都舍不得扔弃。");
        items.add(new RealSituationQuestionItem(dialog8, 0,false, mediaHost + "situation_header_man2.png"));

        // dialog
        QuestionRes dialog9 = new QuestionRes("","xpc/asset/audio/bbwj/bbwj_9.mp3", "重耳瞧在眼里，对他说：“你也太小家子气啦！我马上就是国君，要什么有什么，这些破破烂烂的东西留着干嘛？ ”说着就叫手下的人把那些东西全丢到 岸上去。");
        items.add(new RealSituationQuestionItem(dialog9, 0,false, mediaHost + "situation_header_man2.png"));

        // thinking question
        items.add(new RealSituationQuestionItem(buildQuestion(threeOptionTemplate, "dis","","此时，重耳的表情是？", "xpc/asset/audio/bbwj/bbwj_Q1.mp3",  CHARACTER_NAMES[4]), 100, false));

        // dialog
        QuestionRes dialog10 = new QuestionRes("","xpc/asset/audio/bbwj/bbwj_10.mp3", "狐偃目睹这一幕，就拿着秦王送给他的一块白玉，跪在重耳面前，说：“如 今公子过河，对岸就是晋国。");
        items.add(new RealSituationQuestionItem(dialog10, 0,false, mediaHost + "situation_header_man2.png"));


        // dialog
        QuestionRes dialog11 = new QuestionRes("","xpc/asset/audio/bbwj/bbwj_11.mp3", "内有大臣，外有秦国，我非常放心，所以想留在这儿，做您的外臣,奉上这块白玉，聊表我一点心意。”");
        items.add(new RealSituationQuestionItem(dialog11, 0,false, mediaHost + "situation_header_man2.png"));


        // dialog
        QuestionRes dialog12 = new QuestionRes("","xpc/asset/audio/bbwj/bbwj_12.mp3", "公子重耳愣了一下，说：“我全靠你帮助， 才有今天。咱们一起吃了这么多的苦，现在回去，有福同享，你怎么倒不去了呢？ ”");
        items.add(new RealSituationQuestionItem(dialog12, 0,false, mediaHost + "situation_header_man2.png"));

        // thinking question
        items.add(new RealSituationQuestionItem(buildQuestion(fourOptionTemplate, "sur","","此时，重耳的表情是？", "xpc/asset/audio/bbwj/bbwj_Q1.mp3",  CHARACTER_NAMES[4]), 100, false));

        // dialog
        QuestionRes dialog13 = new QuestionRes("","xpc/asset/audio/bbwj/bbwj_13.mp3", " 狐偃说：“从前公子患难的时候，我多少还有点儿用处。现在您回去做国君，自然另有一批新人让您使唤。我就好比旧衣、破鞋，还带去做什么呢？ ”");
        items.add(new RealSituationQuestionItem(dialog13, 0,false, mediaHost + "situation_header_man2.png"));

        // dialog
        QuestionRes dialog14 = new QuestionRes("","xpc/asset/audio/bbwj/bbwj_14.mp3", "重耳毕竟是聪明人，听了这话, 满脸涨得通红，马上说：“这都是我的不对！我可不是忘恩负义的人。我绝不会忘了你 的功劳。我可以对天发誓！ ”");
        items.add(new RealSituationQuestionItem(dialog14, 0,false, mediaHost + "situation_header_man2.png"));

        // dialog
        QuestionRes dialog15 = new QuestionRes("","xpc/asset/audio/bbwj/bbwj_15.mp3", "说完，吩咐壶叔重新把破烂东西装上船，表明自己是个暖 不忘寒，饱不忘饥的人。");
        items.add(new RealSituationQuestionItem(dialog15, 0,false, mediaHost + "situation_header_man2.png"));

        // dialog
        QuestionRes dialog16 = new QuestionRes("","xpc/asset/audio/bbwj/bbwj_16.mp3", "他们渡过了黄河，接连攻取了几座城。 晋国的大臣们迎接了公子重耳，立他为国君，就是晋文公。后人用“饱不忘饥”比喻富贵时不忘贫困之交。");
        items.add(new RealSituationQuestionItem(dialog16, 0,false, mediaHost + "situation_header_man2.png"));

    }

    /**
     * Story for topicIndex 5: one title, six narration entries and two questions, so
     * getQuestionCount returns 9. The two questions are identical in template, emotion, title,
     * voice file and role. Their pictures can still differ, because distractors, option order and
     * picture lookup are drawn again on each buildQuestion call.
     */
    private void loadJingGongZhiNiaoStory(){
        // adding head
        QuestionRes situation_title = new QuestionRes("situation_title", "xpc/asset/audio/jgzn/jgzn_0.mp3","惊弓之鸟");
        items.add(new RealSituationQuestionItem(situation_title, 800,false, mediaHost + "situation_header_man7.png"));

        // dialog
        QuestionRes dialog1 = new QuestionRes("", "xpc/asset/audio/jgzn/jgzn_1.mp3","更羸是魏国有名的射箭能手。一天，更羸跟魏王到郊外去玩，看见天上有大雁飞过。");
        items.add(new RealSituationQuestionItem(dialog1, 0,false, mediaHost + "situation_header_man7.png"));

        // dialog
        QuestionRes dialog2 = new QuestionRes("", "xpc/asset/audio/jgzn/jgzn_2.mp3","更羸对魏王说：“大王，我不用箭，只要拉一下弓，就能把大雁射下来。”");
        items.add(new RealSituationQuestionItem(dialog2, 0,false, mediaHost + "situation_header_man7.png"));

        // dialog
        QuestionRes dialog3 = new QuestionRes("", "xpc/asset/audio/jgzn/jgzn_3.mp3","魏王有点信不过自己的耳朵，“你有这样的本事？”更羸左手托弓，右手拉弦，只听得“当”地一声响，一只大雁就从半空中掉下来了。");
        items.add(new RealSituationQuestionItem(dialog3, 0,false, mediaHost + "situation_header_man7.png"));

        // dialog
        QuestionRes dialog4 = new QuestionRes("", "xpc/asset/audio/jgzn/jgzn_4.mp3","“呀！”魏王看了大吃一惊，“真有这样的本事！”");
        items.add(new RealSituationQuestionItem(dialog4, 0,false, mediaHost + "situation_header_man7.png"));

        // thinking question
        items.add(new RealSituationQuestionItem(buildQuestion(fourOptionTemplate, "sur","","魏王此时的表情是？", "xpc/asset/audio/jgzn/jgzn_Q1.mp3",  CHARACTER_NAMES[8]), 100, false, mediaHost + "situation_header_man7.png"));


        // dialog
        QuestionRes dialog5 = new QuestionRes("", "xpc/asset/audio/jgzn/jgzn_5.mp3","更羸笑着说：“这是一只受过箭伤的大雁。”魏王更加奇怪了，问：“您怎么知道的？”");
        items.add(new RealSituationQuestionItem(dialog5, 0,false, mediaHost + "situation_header_man7.png"));

        // thinking question
        items.add(new RealSituationQuestionItem(buildQuestion(fourOptionTemplate, "sur","","魏王此时的表情是？", "xpc/asset/audio/jgzn/jgzn_Q1.mp3",  CHARACTER_NAMES[8]), 100, false, mediaHost + "situation_header_man7.png"));


        // dialog
        QuestionRes dialog6 = new QuestionRes("", "xpc/asset/audio/jgzn/jgzn_6.mp3","更羸说：“他飞得很慢，叫的声音很悲惨。这是因为他受过箭伤，老是害怕再被箭射中。所以一听到弦响就吓得拼命飞，这样一使劲，旧的伤口又裂开了，就掉下来了。”");
        items.add(new RealSituationQuestionItem(dialog6, 0,false, mediaHost + "situation_header_man7.png"));
    }

    /**
     * Story for topicIndex 6. Two-answer questions come first, followed by single-answer ones. One
     * question uses a different title and role from the rest, with its own voice file hjjy_Q4.mp3.
     */
    private void loadHuiJiJiYiStory(){
        // adding head
        QuestionRes situation_title = new QuestionRes("situation_title", "xpc/asset/audio/hjjy/hjjy_0.mp3","讳疾忌医");
        items.add(new RealSituationQuestionItem(situation_title, 800,false, mediaHost + "situation_header_man8.png"));

        // dialog
        QuestionRes dialog1 = new QuestionRes("", "xpc/asset/audio/hjjy/hjjy_1.mp3","春秋时期，有一位名医叫扁鹊。");
        items.add(new RealSituationQuestionItem(dialog1, 0,false, mediaHost + "situation_header_man8.png"));

        // dialog
        QuestionRes dialog2 = new QuestionRes("", "xpc/asset/audio/hjjy/hjjy_2.mp3","一天扁鹊去见蔡国的国君蔡桓公。他仔细端详了一会蔡桓公，说：“大王，您生病了，还好现在病只是在皮肤表层，要赶快医治，不然病情将会加重。”");
        items.add(new RealSituationQuestionItem(dialog2, 0,false, mediaHost + "situation_header_man8.png"));

        // dialog
        QuestionRes dialog3 = new QuestionRes("", "xpc/asset/audio/hjjy/hjjy_3.mp3","蔡桓公听了，很不高兴：“我没觉得哪里不舒服，怎么可能有病？你们这些医生，成天想给没病的人看病，然后用这种办法来证明自己医术高明。”");
        items.add(new RealSituationQuestionItem(dialog3, 0,false, mediaHost + "situation_header_man8.png"));

        // thinking question
        items.add(new RealSituationQuestionItem(buildQuestion(multiAnswerTemplate, "sur","ang","蔡桓公此时的表情是？", "xpc/asset/audio/hjjy/hjjy_Q1.mp3",  CHARACTER_NAMES[4]), 100, false, mediaHost + "situation_header_man8.png"));


        // dialog
        QuestionRes dialog4 = new QuestionRes("", "xpc/asset/audio/hjjy/hjjy_4.mp3","十天以后，扁鹊又去找蔡桓公，接着说：“，大王，您的病情已经发展到肌肉里，如果不治，还会加重的！”");
        items.add(new RealSituationQuestionItem(dialog4, 0,false, mediaHost + "situation_header_man8.png"));

        // dialog
        QuestionRes dialog5 = new QuestionRes("", "xpc/asset/audio/hjjy/hjjy_5.mp3","蔡桓公听了掉头就走，没有理扁鹊。");
        items.add(new RealSituationQuestionItem(dialog5, 0,false, mediaHost + "situation_header_man8.png"));

        // thinking question
        items.add(new RealSituationQuestionItem(buildQuestion(multiAnswerTemplate, "dis","ang","蔡桓公此时的表情是？", "xpc/asset/audio/hjjy/hjjy_Q1.mp3",  CHARACTER_NAMES[4]), 100, false, mediaHost + "situation_header_man8.png"));


        // dialog
        QuestionRes dialog6 = new QuestionRes("", "xpc/asset/audio/hjjy/hjjy_6.mp3","又过了十天，扁鹊再次见到蔡桓公，还是坚持说：“大王啊，您的病已经转到肠胃里去了，此时再不医治，就会更加严重了！”");
        items.add(new RealSituationQuestionItem(dialog6, 0,false, mediaHost + "situation_header_man8.png"));

        // dialog
        QuestionRes dialog7 = new QuestionRes("", "xpc/asset/audio/hjjy/hjjy_7.mp3","蔡桓公最近开始有些感觉到不舒服，但他仍然没有接受扁鹊的医治。");
        items.add(new RealSituationQuestionItem(dialog7, 0,false, mediaHost + "situation_header_man8.png"));

        // dialog
        QuestionRes dialog8 = new QuestionRes("", "xpc/asset/audio/hjjy/hjjy_8.mp3","又过了十天，扁鹊见到蔡桓公立马调头就走。");
        items.add(new RealSituationQuestionItem(dialog8, 0,false, mediaHost + "situation_header_man8.png"));

        // thinking question
        items.add(new RealSituationQuestionItem(buildQuestion(fourOptionTemplate, "sur","","蔡桓公此时的表情是？", "xpc/asset/audio/hjjy/hjjy_Q1.mp3",  CHARACTER_NAMES[4]), 100, false, mediaHost + "situation_header_man8.png"));


        QuestionRes dialog9 = new QuestionRes("", "xpc/asset/audio/hjjy/hjjy_9.mp3","蔡桓公感到很奇怪，于是派人去找扁鹊问缘由,扁鹊对来者说：“有病不怕，但一定要及时治疗。病在皮肤表里，可以热敷治疗；病在肌肉深处，可以针灸治疗；当病到了肠胃时，吃药也是可以治愈的；可是，现在大王的病已经到了骨髓里，唉，我也没有能力再去医治他了！”");
        items.add(new RealSituationQuestionItem(dialog9, 0,false, mediaHost + "situation_header_man8.png"));

        // thinking question
        items.add(new RealSituationQuestionItem(buildQuestion(fourOptionTemplate, "sad","","扁鹊此时的表情？", "xpc/asset/audio/hjjy/hjjy_Q4.mp3",  CHARACTER_NAMES[1]), 100, false, mediaHost + "situation_header_man8.png"));

        // dialog
        QuestionRes dialog10 = new QuestionRes("", "xpc/asset/audio/hjjy/hjjy_10.mp3","五天以后，蔡桓公浑身疼痛难忍，赶忙派人去请扁鹊，扁鹊却早已经离开了蔡国。");
        items.add(new RealSituationQuestionItem(dialog10, 0,false, mediaHost + "situation_header_man8.png"));

        // thinking question
        items.add(new RealSituationQuestionItem(buildQuestion(fourOptionTemplate, "sur","","蔡桓公此时的表情是？", "xpc/asset/audio/hjjy/hjjy_Q1.mp3",  CHARACTER_NAMES[4]), 100, false, mediaHost + "situation_header_man8.png"));


        QuestionRes dialog11 = new QuestionRes("", "xpc/asset/audio/hjjy/hjjy_11.mp3","没过几天，蔡桓公就病死了。");
        items.add(new RealSituationQuestionItem(dialog11, 0,false, mediaHost + "situation_header_man8.png"));



    }

    /**
     * Story for topicIndex 7. It ends on a two-answer question, so the final showNextQuestion
     * after that question goes straight to showResult.
     */
    private void loadBaMiaoZhuZhangStory(){
        // adding head
        QuestionRes situation_title = new QuestionRes("situation_title", "xpc/asset/audio/bmzc/bmzc_0.mp3","拔苗助长");
        items.add(new RealSituationQuestionItem(situation_title, 800,false, mediaHost + "situation_header_man2.png"));

        // dialog
        QuestionRes dialog1 = new QuestionRes("", "xpc/asset/audio/bmzc/bmzc_1.mp3","春秋时期的宋国，有一个农夫。他总是希望自己田里的禾苗长的快点，天天到田边去看。");
        items.add(new RealSituationQuestionItem(dialog1, 0,false, mediaHost + "situation_header_man2.png"));

        // dialog
        QuestionRes dialog2 = new QuestionRes("", "xpc/asset/audio/bmzc/bmzc_2.mp3","可是，一天、两天、三天，禾苗好像一点也没有长高。");
        items.add(new RealSituationQuestionItem(dialog2, 0,false, mediaHost + "situation_header_man2.png"));

        // dialog
        QuestionRes dialog3 = new QuestionRes("", "xpc/asset/audio/bmzc/bmzc_3.mp3","农夫很着急，在田边转来转去，自言自语地说：“唉，为什么我的禾苗还没长大长高，我必须要想个办法帮它们长高。”");
        items.add(new RealSituationQuestionItem(dialog3, 0,false, mediaHost + "situation_header_man2.png"));

        // thinking question
        items.add(new RealSituationQuestionItem(buildQuestion(fourOptionTemplate, "sad","","农夫此时的表情是？", "xpc/asset/audio/bmzc/bmzc_Q1.mp3",  CHARACTER_NAMES[1]), 100, false, mediaHost + "situation_header_man2.png"));



        // dialog
        QuestionRes dialog4 = new QuestionRes("", "xpc/asset/audio/bmzc/bmzc_4.mp3","想啊想啊，他终于想到了办法，就急忙跑到田里。");
        items.add(new RealSituationQuestionItem(dialog4, 0,false, mediaHost + "situation_header_man2.png"));

        // dialog
        QuestionRes dialog5 = new QuestionRes("","xpc/asset/audio/bmzc/bmzc_5.mp3", "农夫把田里所有的禾苗都一棵一棵往高里拔，从中午一直忙到太阳落山。");
        items.add(new RealSituationQuestionItem(dialog5, 0,false, mediaHost + "situation_header_man2.png"));

        // dialog
        QuestionRes dialog6 = new QuestionRes("","xpc/asset/audio/bmzc/bmzc_6.mp3", "回到家里，他一边喘气一边对儿子说：“今天可把我累坏了，力气没白费，咱家的禾苗都长了一大截。”");
        items.add(new RealSituationQuestionItem(dialog6, 0,false, mediaHost + "situation_header_man2.png"));

        // thinking question
        items.add(new RealSituationQuestionItem(buildQuestion(fourOptionTemplate, "joy","","农夫此时的表情是？", "xpc/asset/audio/bmzc/bmzc_Q1.mp3",  CHARACTER_NAMES[1]), 100, false, mediaHost + "situation_header_man2.png"));


        // dialog
        QuestionRes dialog7 = new QuestionRes("", "xpc/asset/audio/bmzc/bmzc_7.mp3","他的儿子不明白到底发生了什么事，跑到田里一看，发现禾苗已经全都枯死了。");
        items.add(new RealSituationQuestionItem(dialog7, 0,false, mediaHost + "situation_header_man2.png"));

        // thinking question
        items.add(new RealSituationQuestionItem(buildQuestion(multiAnswerTemplate, "ang","sur","他儿子此时的表情是？", "xpc/asset/audio/bmzc/bmzc_Q3.mp3",  CHARACTER_NAMES[0]), 100, false, mediaHost + "situation_header_man2.png"));



    }

    /**
     * Story for topicIndex 8, the longest loader. It mixes single-answer and two-answer questions,
     * and the same title and voice file are reused several times with different answer emotions.
     */
    private void loadBaiBuChuanYangStory(){
        // adding head
        QuestionRes situation_title = new QuestionRes("situation_title", "xpc/asset/audio/bbcy/bbcy_0.mp3","百步穿杨");
        items.add(new RealSituationQuestionItem(situation_title, 800,false, mediaHost + "situation_header_man2.png"));

        // dialog
        QuestionRes dialog1 = new QuestionRes("", "xpc/asset/audio/bbcy/bbcy_1.mp3","楚国有个著名的射箭能手，名叫养由基。");
        items.add(new RealSituationQuestionItem(dialog1, 0,false, mediaHost + "situation_header_man2.png"));

        // dialog
        QuestionRes dialog2 = new QuestionRes("", "xpc/asset/audio/bbcy/bbcy_2.mp3","还有一个叫潘虎的勇士，也很擅长射箭。由于两人的都精通箭术，互相瞧不起对方，都说只有自己的箭术才是最准的。");
        items.add(new RealSituationQuestionItem(dialog2, 0,false, mediaHost + "situation_header_man2.png"));

        // dialog
        QuestionRes dialog3 = new QuestionRes("", "xpc/asset/audio/bbcy/bbcy_3.mp3","有一天，两个人约在一起比箭，许多人都来围观。");
        items.add(new RealSituationQuestionItem(dialog3, 0,false, mediaHost + "situation_header_man2.png"));

        // dialog
        QuestionRes dialog4 = new QuestionRes("", "xpc/asset/audio/bbcy/bbcy_4.mp3","靶子是一块木板，放在三十米之外，上面画着一个红心。潘虎先拉开弓，一连三箭都正中红心，围观的人一片喝彩声。");
        items.add(new RealSituationQuestionItem(dialog4, 0,false, mediaHost + "situation_header_man2.png"));

        // dialog
        QuestionRes dialog5 = new QuestionRes("", "xpc/asset/audio/bbcy/bbcy_5.mp3","潘虎也洋洋得意地向养由基说：“请多多指教！”");
        items.add(new RealSituationQuestionItem(dialog5, 0,false, mediaHost + "situation_header_man2.png"));

        // thinking question
        items.add(new RealSituationQuestionItem(buildQuestion(fourOptionTemplate, "joy","","潘虎此时的表情是？", "xpc/asset/audio/bbcy/bbcy_Q1.mp3",  CHARACTER_NAMES[1]), 100, false, mediaHost + "situation_header_man2.png"));


        // dialog
        QuestionRes dialog6 = new QuestionRes("", "xpc/asset/audio/bbcy/bbcy_6.mp3","养由基说：“射三十米的红心，目标太近、太大了，我还是来射七十米以外的柳叶吧！”");
        items.add(new RealSituationQuestionItem(dialog6, 0,false, mediaHost + "situation_header_man2.png"));

        // dialog
        QuestionRes dialog7 = new QuestionRes("", "xpc/asset/audio/bbcy/bbcy_7.mp3","潘虎一听，养由基要射一百步外的柳叶，觉得他是在说大话。");
        items.add(new RealSituationQuestionItem(dialog7, 0,false, mediaHost + "situation_header_man2.png"));

        // thinking question
        items.add(new RealSituationQuestionItem(buildQuestion(fourOptionTemplate, "dis","","潘虎此时的表情是？", "xpc/asset/audio/bbcy/bbcy_Q1.mp3",  CHARACTER_NAMES[1]), 100, false, mediaHost + "situation_header_man2.png"));

        // dialog
        QuestionRes dialog8 = new QuestionRes("", "xpc/asset/audio/bbcy/bbcy_8.mp3","养由基指着百步外的一棵柳树，叫人在树上选一片叶子，涂上红色作为靶子。");
        items.add(new RealSituationQuestionItem(dialog8, 0,false, mediaHost + "situation_header_man2.png"));

        // dialog
        QuestionRes dialog9 = new QuestionRes("", "xpc/asset/audio/bbcy/bbcy_9.mp3","接着，他拉开弓，“唆”的一声射去，箭正好贯穿在这片柳叶的中心。");
        items.add(new RealSituationQuestionItem(dialog9, 0,false, mediaHost + "situation_header_man2.png"));

        // dialog
        QuestionRes dialog10 = new QuestionRes("", "xpc/asset/audio/bbcy/bbcy_10.mp3","在场围观的所有人都觉得不可思议。");
        items.add(new RealSituationQuestionItem(dialog10, 0,false, mediaHost + "situation_header_man2.png"));

        // thinking question
        items.add(new RealSituationQuestionItem(buildQuestion(fourOptionTemplate, "sur","","此时，围观的所有人表情的表情是？", "xpc/asset/audio/bbcy/bbcy_Q3.mp3", CHARACTER_NAMES[0]), 100, false, mediaHost + "situation_header_man2.png"));

        // dialog
        QuestionRes dialog11 = new QuestionRes("", "xpc/asset/audio/bbcy/bbcy_11.mp3","潘虎心想：这怎么可能呢？世上根本没有这么高明的箭术。");
        items.add(new RealSituationQuestionItem(dialog11, 0,false, mediaHost + "situation_header_man2.png"));

        // dialog
        QuestionRes dialog12 = new QuestionRes("", "xpc/asset/audio/bbcy/bbcy_12.mp3","于是，他便走到那棵柳树下；选择了三片柳叶，在上面用颜色编上号，请养由基按编号次序再射。");
        items.add(new RealSituationQuestionItem(dialog12, 0,false, mediaHost + "situation_header_man2.png"));

        // dialog
        QuestionRes dialog13 = new QuestionRes("", "xpc/asset/audio/bbcy/bbcy_13.mp3","他想：这次看你怎么射？上次只是你的运气罢了！");
        items.add(new RealSituationQuestionItem(dialog13, 0,false, mediaHost + "situation_header_man2.png"));

        // thinking question
        items.add(new RealSituationQuestionItem(buildQuestion(fourOptionTemplate, "dis","","潘虎此时的表情是？", "xpc/asset/audio/bbcy/bbcy_Q1.mp3",  CHARACTER_NAMES[1]), 100, false, mediaHost + "situation_header_man2.png"));


        // dialog
        QuestionRes dialog14 = new QuestionRes("", "xpc/asset/audio/bbcy/bbcy_14.mp3","养由基向前走几步，看清了编号，然后退到百步之外，拉开弓，“嗖”、“嗖”、“嗖”三箭，射中了这三片柳叶。");
        items.add(new RealSituationQuestionItem(dialog14, 0,false, mediaHost + "situation_header_man2.png"));

        // dialog
        QuestionRes dialog15 = new QuestionRes("", "xpc/asset/audio/bbcy/bbcy_15.mp3","潘虎看到这种情况，大声惊呼：真是好箭法啊！在场的人也全都惊呆了。");
        items.add(new RealSituationQuestionItem(dialog15, 0,false, mediaHost + "situation_header_man2.png"));

        // dialog
        QuestionRes dialog16 = new QuestionRes("", "xpc/asset/audio/bbcy/bbcy_16.mp3","大家都发出了喝彩声，称赞养由基是百发百中的神箭手。");
        items.add(new RealSituationQuestionItem(dialog16, 0,false, mediaHost + "situation_header_man2.png"));

        // thinking question
        items.add(new RealSituationQuestionItem(buildQuestion(multiAnswerTemplate, "joy","sur","此时，围观的所有人的表情是？", "xpc/asset/audio/bbcy/bbcy_Q3.mp3",  CHARACTER_NAMES[0]), 100, false, mediaHost + "situation_header_man2.png"));

        // dialog
        QuestionRes dialog17 = new QuestionRes("", "xpc/asset/audio/bbcy/bbcy_17.mp3","有一个陌生人在一旁冷冷地说：“既然你有了百步穿杨的本领，那我才可以真正地教你怎样射箭了！”");
        items.add(new RealSituationQuestionItem(dialog17, 0,false, mediaHost + "situation_header_man2.png"));

        // dialog
        QuestionRes dialog18 = new QuestionRes("", "xpc/asset/audio/bbcy/bbcy_18.mp3","养由基一听，心想：此人口气好大啊，于是，问道：“哼，那你准备怎样教我射箭？”");
        items.add(new RealSituationQuestionItem(dialog18, 0,false, mediaHost + "situation_header_man2.png"));

        // thinking question
        items.add(new RealSituationQuestionItem(buildQuestion(multiAnswerTemplate, "ang","dis","养由基此时的表情是？", "xpc/asset/audio/bbcy/bbcy_Q6.mp3",  CHARACTER_NAMES[1]), 100, false, mediaHost + "situation_header_man2.png"));

        // dialog
        QuestionRes dialog19 = new QuestionRes("", "xpc/asset/audio/bbcy/bbcy_19.mp3","陌生人平静地说：“我并不是来教你怎样射箭，而是来提醒你该怎样保持射箭名声的。你是否想过，一旦你力气用尽，只要有一箭射不中，你的百发百中的神箭手名声就会受到影响。一个真正善于射箭的人，更应当注意保持名声！”");
        items.add(new RealSituationQuestionItem(dialog19, 0,false, mediaHost + "situation_header_man2.png"));

        // dialog
        QuestionRes dialog20 = new QuestionRes("", "xpc/asset/audio/bbcy/bbcy_20.mp3","养由基听了这番话，觉得很有道理，再三向他道谢。");
        items.add(new RealSituationQuestionItem(dialog20, 0,false, mediaHost + "situation_header_man2.png"));

        // thinking question
        items.add(new RealSituationQuestionItem(buildQuestion(fourOptionTemplate, "joy","","养由基此时的表情是？", "xpc/asset/audio/bbcy/bbcy_Q6.mp3",  CHARACTER_NAMES[1]), 100, false, mediaHost + "situation_header_man2.png"));



    }

    /**
     * Nothing is prepared here. All content is loaded in getQuestionCount.
     */
    @Override
    public void start() {

    }

    /**
     * An Integer is treated as acknowledging the current entry and advances to the next one. An
     * int[] is graded against the current question and leaves currentItemIndex unchanged. Null and
     * any other type do nothing.
     */
    @Override
    public void checkAnswer(Object obj) {
        if (obj != null && obj instanceof Integer) {
            showNextQuestion();
        } else if (obj != null && obj instanceof int[]) {
                // The view lists the picks in click order, so both sides are compared sorted:
                // [2,0] matches [0,2], and one pick against two answers never matches. The current
                // item must be a select question, or the cast throws ClassCastException.
                int[] selectedOptions = ((int[]) obj).clone();
                // Cloned before sorting so that the question's stored que_answer keeps its
                // shuffled order. The hint text below reads it in that order.
                int[] rightOptions = ((RealSelectQuestion)items.get(currentItemIndex).getContent()).getQue_answer().clone();
                Arrays.sort(selectedOptions);
                Arrays.sort(rightOptions);
                // Arrays.equals also compares lengths, so picking fewer or more pictures than
                // there are answers is always wrong, even when every pick is correct.
                if (Arrays.equals(selectedOptions, rightOptions)) {
                    view.showCorrectResult();
                } else {
                    // Hint text: the prefix, then each answer written as "0" followed by its
                    // one-based slot number, comma separated, in stored order. Example: que_answer
                    // [2,0] gives the prefix followed by "03,01".
                    StringBuffer sb = new StringBuffer();
                    sb.append("正确答案应该是：");
                    for(int str : ((RealSelectQuestion)items.get(currentItemIndex).getContent()).getQue_answer()) {
                        // The buffer equals the bare prefix only before the first number is added.
                        // That is how the first entry avoids a leading comma.
                        if (sb.toString().equalsIgnoreCase("正确答案应该是：")) {
                            sb.append("0" + (str + 1));
                        } else {
                            sb.append(",0" + (str + 1));
                        }
                    }
                    view.showErrorResult(sb.toString());
                }
        }
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onExit() {

    }

    /**
     * Loads the story for topicIndex, shows its first entry and returns the entry count, title
     * entry included. Example: topicIndex 5 builds 1 title, 6 narration entries and 2 questions,
     * and returns 9.
     */
    @Override
    public int getQuestionCount(int topicIndex, int storyIndex) {
        // Kept so that showNextQuestion can pass it to showResult after the last entry.
        this.topicIndex = topicIndex;
        // Values 1 to 9 each select one story. Every other value, including 0 and negatives, falls
        // through to the default story. items is not cleared first, so the chosen story is
        // appended after whatever the list already holds.
        if (topicIndex == 1) {
            loadYiGuZuoQiStory();
        } else if (topicIndex == 2) {
            loadLaoMaShiTuStory();
        } else if (topicIndex == 3) {
            loadChunWangChiHanStory();
        } else if (topicIndex == 4) {
            loadBaoBuWangJiStory();
        } else if (topicIndex == 5) {
            loadJingGongZhiNiaoStory();
        } else if (topicIndex == 6) {
            loadHuiJiJiYiStory();
        } else if (topicIndex == 7) {
            loadBaMiaoZhuZhangStory();
        } else if (topicIndex == 8) {
            loadBaiBuChuanYangStory();
        } else if (topicIndex == 9) {
            loadBeiGongSheYingStory();
        } else {
            loadGuanBaoStory();
        }
        // Shown directly rather than through showNextQuestion, which is why currentItemIndex
        // starts at 0. The cast assumes item 0 is a title QuestionRes.
        view.addQuestion(0, (QuestionRes)items.get(0).getContent(), items.get(0).getHeaderUrl());
        // The count includes narration and title entries, not only questions.
        return items.size();
    }

    /**
     * Shows the correct answer of the current question without grading it or advancing. The text
     * has the same format as the wrong-answer hint in checkAnswer. If the current entry is not a
     * RealSelectQuestion, the cast throws ClassCastException.
     */
    @Override
    public void skipQuestion() {
        StringBuffer sb = new StringBuffer();
        sb.append("正确答案应该是：");
        for(int str : ((RealSelectQuestion)items.get(currentItemIndex).getContent()).getQue_answer()) {
            if (sb.toString().equalsIgnoreCase("正确答案应该是：")) {
                sb.append("0" + (str + 1));
            } else {
                sb.append(",0" + (str + 1));
            }
        }
        view.showErrorResult(sb.toString());
    }

    @Override
    public void showNextQuestion() {
        // Advances only while another entry exists. At the last entry it calls showResult and
        // leaves the index in place, so any further call repeats showResult. Example: with 9
        // entries and the index at 8, this call reports showResult(topicIndex, 9).
        if (currentItemIndex + 1 < items.size()) {
            currentItemIndex++;
            RealSituationQuestionItem rsitem = items.get(currentItemIndex);
            // Type 0 means a narration or title entry shown with its header picture. Any other
            // type is treated as a RealSelectQuestion and shown without a header URL.
            if (rsitem.getType() == 0) {
                view.addQuestion(currentItemIndex, (QuestionRes) items.get(currentItemIndex).getContent(), rsitem.getHeaderUrl());
            } else {
                view.addSelectQuestion(currentItemIndex, (RealSelectQuestion) items.get(currentItemIndex).getContent());
            }
        } else {
            view.showResult(topicIndex, items.size());
        }

    }

    /**
     * construct the question.
     * @param answerEmotion1
     * just emotion
     * @param answerEmotion2
     * if this param is empty. just one emotion in question.
     * @param roleStr
     * role name.
     */
    public RealSelectQuestion buildQuestion(String template, String answerEmotion1, String answerEmotion2, String title, String voiceRes, String roleStr){
        // Stays null until the template has been parsed and its pictures resolved. It is then
        // filled from the parsed Question.
        RealSelectQuestion question = null;
        // Holds the distractor emotions. With one answer, all EMOTION_KEYS.length - 1 slots fill.
        // With two distinct answers, only length - 2 slots fill and the last one stays null.
        String[] incorrectEmotions = new String[EMOTION_KEYS.length - 1];

        int i = 0;
        int j = 0;
        for (i = 0; i < EMOTION_KEYS.length; i ++) {
            // Keys are compared by their part after the first '-', so every key needs a '-'
            // followed by text. answerEmotion1 must match one key exactly; if it matches none, j
            // reaches EMOTION_KEYS.length and the write below throws
            // ArrayIndexOutOfBoundsException.
            if (answerEmotion1.equals(EMOTION_KEYS[i].split("-")[1])) {
                continue;
            } else {
                // The second answer is left out only when it is non-empty. If it equals
                // answerEmotion1, the first test has already skipped that key, so only one key is
                // removed.
                if (!TextUtils.isEmpty(answerEmotion2) && answerEmotion2.equals(EMOTION_KEYS[i].split("-")[1])
                        && !TextUtils.isEmpty(answerEmotion2)) {
                    continue;
                }
            }
            // Distractors keep the order of EMOTION_KEYS. Randomness comes only from the sampled
            // indices below.
            incorrectEmotions[j] = EMOTION_KEYS[i].split("-")[1];
            j++;
        }

        // replaceAll treats the first argument as a regular expression and gives '$' and '\' a
        // special meaning in the replacement. None of the placeholders, emotion codes, titles or
        // role entries passed here contain those characters. emotion1 always lands in option slot
        // 0, the slot que_answer starts with.
        template = template.replaceAll("emotion" + "1", answerEmotion1);
        if (!TextUtils.isEmpty(answerEmotion2)) {
            // Two answers: slots 2 and 3 (emotion3 and emotion4) get distractors chosen by two
            // sampled indices. The bound EMOTION_KEYS.length - 2 equals the number of filled
            // distractor slots, which keeps it clear of the null tail.
            int[] indices = QuestionGenerator.sampleIndices(2, EMOTION_KEYS.length - 2);
            for (i = 3; i <= 4; i++) {
                template = template.replaceAll("emotion" + i, incorrectEmotions[indices[i - 3]]);
            }
            // Replaced after the distractors. Slot 1 gets the second answer, which
            // multiAnswerTemplate lists as correct.
            template = template.replaceAll("emotion" + "2", answerEmotion2);
        } else {
            // One answer: emotion2 to emotion4 get distractors from three sampled indices bounded
            // by EMOTION_KEYS.length - 1. The three-option template has no emotion4, so the i = 4
            // replacement changes nothing and its sampled distractor goes unused.
            int[] indices = QuestionGenerator.sampleIndices(3, EMOTION_KEYS.length - 1);
            for (i = 2; i <= 4; i++) {
                template = template.replaceAll("emotion" + i, incorrectEmotions[indices[i - 2]]);
            }
        }

        // The template reads "title_txt? ", so the stored title is the given text followed by "?
        // ". For example, "农夫此时的表情是？" becomes "农夫此时的表情是？? ".
        template = template.replaceAll("title_txt", title);

        // Sampled on every call but used only when roleStr is empty. Every caller in this class
        // passes a CHARACTER_NAMES entry, so the roleStr branch puts the same character into all
        // option URLs.
        int[] indices = QuestionGenerator.sampleIndices(4, CHARACTER_NAMES.length);
        // role4 does not occur in the three-option template, so its replacement is a no-op there,
        // just like emotion4.
        if (!TextUtils.isEmpty(roleStr)) {
            for (i = 1; i <= 4; i++) {
                template = template.replaceAll("role" + i, roleStr);
            }
        } else {
            for (i = 1; i <= 4; i++) {
                template = template.replaceAll("role" + i, CHARACTER_NAMES[indices[i - 1]]);
            }
        }
        // Parsed only after all text replacements. A placeholder with no match stays as literal
        // text inside res_url.
        Question question1 = JsonUtils.parseObject(template, Question.class);

            // Reassigned for each option by the lookup below. No result is carried from one option
            // to the next.
            ArrayList<NetworkResTable> resTables = new ArrayList<>();
            for (i = 0; i < question1.getQue_res().size(); i ++) {
                // Example with role R and emotion E: "/res/role/situation/R/pic/E/lv1/" splits
                // into "", "res", "role", "situation", "R", "pic", "E", "lv1". String.split drops
                // the trailing empty string, so strs[3] to strs[7] are situation, R, pic, E and
                // lv1.
                String[] strs = ((QuestionRes) question1.getQue_res().get(i)).getRes_url().split("/");
                try {
                    // A res_url with no '/' gives a single part and keeps its value. Paths with
                    // fewer than 8 parts make the indexing below throw, which the catch absorbs.
                    if (strs.length > 1) {
                        // The multi-picture type joins every matching file, each prefixed with
                        // mediaHost and separated by ';', and passes "" as the last lookup
                        // condition. All three templates here declare pic_single_choice, so they
                        // take the other branch.
                        if ("mpic_choice".equalsIgnoreCase(question1.getQue_type())) {
                            resTables = (ArrayList<NetworkResTable>) NetworkResTable.findItemsByCondition(strs[3], strs[4], strs[5], strs[6], "");
                            StringBuilder stringBuilder = new StringBuilder();
                            for (NetworkResTable table : resTables) {

                                // Adds a separator before every entry except the first, so one
                                // match gives a plain URL and no matches give an empty res_url.
                                if (!TextUtils.isEmpty(stringBuilder.toString())) {
                                    stringBuilder.append(";");
                                }
                                stringBuilder.append(mediaHost + table.getFullName());
                            }
                            ((QuestionRes) question1.getQue_res().get(i)).setRes_url(stringBuilder.toString());
                        } else {
                            // Only the first match is used. If the lookup returns no rows, get(0)
                            // throws, the catch prints the trace and the option keeps its
                            // unresolved template path as res_url.
                            resTables = (ArrayList<NetworkResTable>) NetworkResTable.findItemsByCondition(strs[3], strs[4], strs[5], strs[6], strs[7]);
                            ((QuestionRes) question1.getQue_res().get(i)).setRes_url(mediaHost + resTables.get(0).getFullName());
                        }
                    }

                } catch (Exception e) {
                    // Errors are logged per option, and the loop continues with the next option,
                    // so one unresolved picture does not stop the question from being built.
                    e.printStackTrace();
                }
            }
        // Only title, options and answers are carried over from the parsed Question. The
        // template's que_title_res is replaced by a single "voice" entry for voiceRes.
        question = new RealSelectQuestion();
        ArrayList<QuestionRes> queTitles = new ArrayList<>();
        queTitles.add(new QuestionRes("voice", voiceRes));
        question.setQue_title_res(queTitles);
        question.setQue_title(question1.getQue_title());
        // shuffle the options and keep the answer indices in step
        int size = question1.getQue_res().size();
        // Performs size/2 + 1 swaps, each pairing slot i with a random slot. For 4 options, i runs
        // from 0 to 2; for 3 options, from 0 to 1. Later slots can still move, because index may
        // be any slot. Example: size 4, i=0 draws 2, so slots 0 and 2 swap and [0] becomes [2];
        // then i=1 draws 2, and [2] becomes [1].
        for (i = 0; i < size / 2 + 1; i ++){
            // Gives a slot in 0..size-1. A template with no options would make nextInt throw
            // IllegalArgumentException. None of the three templates has zero options.
            int index = CommonUtils.random.nextInt(size);
            // Drawing i itself means no swap and no answer change for that round.
            if (index != i) {
                QuestionRes temp = (QuestionRes) question1.getQue_res().get(index);
                question1.getQue_res().set(index, question1.getQue_res().get(i));
                question1.getQue_res().set(i, temp);
                // Every que_answer entry equal to i or to index follows its option. Example:
                // que_answer [0] and a swap of slots 0 and 3 gives [3]; [0,1] and a swap of slots
                // 0 and 1 gives [1,0].
                for (int index2 = 0; index2 < question1.getQue_answer().length; index2 ++) {
                    // else-if moves each answer entry at most once per swap. Otherwise an entry
                    // moved from i to index would be moved straight back.
                    if (question1.getQue_answer()[index2] == i) {
                        question1.getQue_answer()[index2] = index;
                    } else if (question1.getQue_answer()[index2] == index) {
                        question1.getQue_answer()[index2] = i;
                    }
                }

            }
        }
        // Options and answers come from the same swaps, so every que_answer value still points at
        // a correct picture after shuffling.
        question.setQue_res(question1.getQue_res());
        question.setQue_answer(question1.getQue_answer());

        // A new Question is parsed on every call, so repeated calls with the same arguments never
        // share option lists or answer arrays.
        return question;
    }
}
