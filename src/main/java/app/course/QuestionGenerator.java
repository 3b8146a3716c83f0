/*
 * Builds one randomized quiz question from a stored JSON template. generate loads the template by
 * queName and merges the template's inputs with caller inputs. fillRandomInputs gives every schema
 * key a value, and applyQuestionType extends and shuffles resources and assigns roles, emotions
 * and levels before a type-specific builder rewrites que_res and que_answer. All of this edits the
 * template object and the inputs map in place. The template is then serialized, its "$name"
 * placeholders are replaced textually with input values, numeric prefixes are stripped, and the
 * parsed object is kept in result. Call a constructor, then generate or generateFromString, then
 * getResult.
 */
package app.course;


import app.quiz.data.QuestionParser;
import app.quiz.data.QuestionRepository;
import app.quiz.data.RoleConfig;
import app.question.model.QuestionConstants;
import app.question.model.QuestionType2;
import app.training.model.QuestionEntity;
import app.util.JsonUtil;
import app.util.Shuffler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

public class QuestionGenerator {

    /**
     * Set only by the int constructor; stays 0 when the question is built from a name.
     */
    int queId;
    /**
     * Null until generate has run; each generate call replaces it.
     */
    JSONObject result;
    /**
     * Template code passed to QuestionRepository.getQuestionJson on every generate call, so
     * repeated calls reparse the template and reroll the randomness.
     */
    String queName;
    Random random;

    // 各输入项的可选值(JSON)
    public static String resourceSchema = "{\"res_type\":[\"01-2d\",\"02-3d\",\"03-ai\"],"+
                                            "\"role\":[\"boy212\",\"gir1\",\"guy1\",\"gal1\",\"man1\",\"wmn1\",\"oman1\",\"owmn1\"],"+
                                            "\"rol_res\":[\"01-pic\",\"02-mpic\",\"03-sound\"],"+
                                            "\"emotion\":[\"01-joy\",\"02-sad\",\"03-fea\",\"04-dis\",\"05-ang\",\"06-sur\"],"+
                                            "\"level\":[\"01-lv1\",\"02-lv2\",\"03-lv3\",\"04-puzz\"],"+
                                            "\"is_same_role\":[\"true\",\"false\"],"+
                                            "\"item_num\":[\"2\",\"3\",\"4\",\"5\",\"6\",\"7\",\"8\"]"+
                                            "}";

    // Constructor 1: 用问题名称构造
    public QuestionGenerator(String new_queName) {
        queName = new_queName;
    }

    // Constructor 2: 用问题ID构造
    public QuestionGenerator(int new_queID) {
        queId = new_queID;
        // generate looks the template up by code, which the training database's question row holds
        queName = new QuestionEntity(new_queID).getQueCode();
    }

    // 用输入值构造问题（生成随机数）
    public QuestionGenerator generate(JSONObject extInputs) {
        // The template is fetched and parsed anew here, so edits made by the builders never leak
        // into the next call.
        QuestionParser parser = new QuestionParser(QuestionRepository.getQuestionJson(queName));
        // 获取parser解析出的json（模板格式）
        JSONObject pge = parser.getParsed();
        // 获取问题输入值
        JSONObject inputs = parser.getInputs();
        // 将输入值数据结构inputs和扩展数据结构extInputs拼在一起，用于参与生成随机算法
        inputs.putAll(extInputs);
        // 填充随机生成的输入值
        inputs = fillRandomInputs(inputs);
        // 根据问题类型填充问题
        applyQuestionType(pge, inputs);

        // 传入输入数据，产生实际生成题目的过程
        String fillProcedure = pge.toJSONString();
        // Each key is used as a regex and each value as a replaceAll replacement string, so a "$"
        // or "\" inside a value is read as a group reference or escape, not as plain text.
        for (Map.Entry<String,Object> entry : inputs.entrySet()) {
            fillProcedure = fillProcedure.replaceAll("\\$"+entry.getKey(), entry.getValue().toString());
        }
        // 清除取值中的编号前缀
        String tmp = Pattern.compile("(?<![0-9A-Za-z])\\d+-").matcher(fillProcedure).replaceAll("");
        result = JSON.parseObject(tmp);
        
        // 将题干中的情绪键替换为对应名称
        String title = result.getString("que_title");
        // que_title must be present in the template; a missing title gives null here and the first
        // replace throws. Replacement is literal and covers every occurrence.
        for (Map.Entry<String, String> entry : QuestionConstants.EMOTION_NAMES.entrySet()) {
            title = title.replace(entry.getKey(), entry.getValue());
        }
        result.put("que_title" , title);
        return this;
    }

    // 用Json文本生成题
    public QuestionGenerator generateFromString(String text) {
        // The text must be a JSON object; a JSON array parses but fails this cast.
        JSONObject textJson = (JSONObject) JSON.parse(text);
        return generate(textJson);
    }

    // 获取生成的题
    public JSONObject getResult() {
        return result;
    }

    // 获取题号
    public int getQueId() {
        return queId;
    }

    // --- 【核心方法】 ----------------------------------------------------------------

    // 根据问题模板填充问题
    public void applyQuestionType(JSONObject pge, JSONObject inputs) {
        // que_type must spell an enum constant exactly, otherwise valueOf throws
        // IllegalArgumentException.
        QuestionType2 queType = QuestionType2.valueOf(pge.getString("que_type"));
        // Runs before every builder, so each builder sees the extended, possibly shuffled resource
        // list and the numbered inputs.
        fillResources(pge, inputs);
        // 根据问题类型来区分生成题
        switch (queType) {

            case pic_pair:
                buildPicPair(pge, inputs);
                break;

            case near_word:
                buildNearWord(pge, inputs);
                break;

            case xiaoxiaole:
                buildXiaoxiaole(pge, inputs);
                break;

            case puzz:
                buildPuzzle(pge, inputs);
                break;
            case puzz_txt:
                buildPuzzleTxt(pge, inputs);
                break;

            case mpic_choice:
                buildMpicChoice(pge, inputs);
                break;
            case pic_choice:
                buildPicChoice(pge, inputs);
                break;

            case face_recognition:
                buildFaceRecognition(pge, inputs);
                break;
            case storing:
                buildStoring(pge, inputs);
                break;
            // Types without a builder keep only what fillResources produced.
            default:
                break; // no operation
        }

    }

    /*
        按照json文件中的题型调用不同函数生成题目
     */

    // 随机选定目标项，设为二级并沿用主情绪
    public void buildPicPair(JSONObject pge, JSONObject inputs) {
        JSONArray queRes = pge.getJSONArray("que_res");
        JSONArray queAns = pge.getJSONArray("que_answer");

        int num = queRes.size();

        // 选择目标
        int target = new Random().nextInt(num-1)+1;
        // Overwrites the level and emotion fillResources chose for that numbered item, so the
        // target alone is level two and shares the main emotion.
        inputs.put(Integer.toString(target)+"level","02-lv2");
        inputs.put(Integer.toString(target)+"emotion", inputs.getString("emotion"));
        // Overwrites any answer index remapped by a shuffle in fillResources; que_answer needs at
        // least one slot.
        queAns.set(0,target);
    }

    // 从各组近形字词中各取两个，打乱后生成答案位置
    public void buildNearWord(JSONObject pge, JSONObject inputs) {
        int num = Integer.valueOf(inputs.getString("item_num"));

        JSONArray queRes = pge.getJSONArray("que_res");
        JSONArray queAns = pge.getJSONArray("que_answer");
        JSONArray queRes_n = new JSONArray();
        JSONArray queAns_n = new JSONArray();

        int select_res = queRes.size();
        // Equal arguments make this a full random ordering of the groups; only the first item_num
        // are used, so item_num may not exceed the group count.
        int[] resIndex0 = sampleIndices(select_res, select_res);
        int spNum = 2*num;
        String[] spString = new String[spNum];
        // Each group's res_url holds whitespace-separated words and needs at least two; the words
        // at the first two positions of the random permutation become a pair stored at slots 2i
        // and 2i+1.
        for (int i = 0; i < num; i++) {
            String tmp = queRes.getJSONObject(resIndex0[i]).getString("res_url");
            String[] sp = tmp.split("\\s+");
            int[] tmpi = Shuffler.randomPermutation(sp.length);
            spString[2*i] = sp[tmpi[0]];
            spString[2*i+1] = sp[tmpi[1]];
        }
        // Output position i shows spString[resIndex[i]], which scatters the pairs.
        int[] resIndex = Shuffler.randomPermutation(spNum);
        for (int i = 0; i < spNum; i++) {
            JSONObject res = new JSONObject();
            res.put("res_type","text");
            res.put("res_url",spString[resIndex[i]]);
            queRes_n.add(i,res);
        }

        // Builds the inverse permutation: answer slot i is the position holding word i. Example:
        // resIndex [2,0,3,1] gives answers [1,3,0,2], so pair one sits at positions 1 and 3.
        for (int i = 0; i < spNum; i++) {
            for (int j = 0; j < spNum; j++) {
                if (resIndex[j] == i) {
                    queAns_n.add(i,j);
                    break;
                }
            }
        }

        // Replaces the template's resources and answers outright.
        pge.put("que_answer",queAns_n);
        pge.put("que_res",queRes_n);
    }

    // 为各资源补充情绪名称
    public void buildPuzzle(JSONObject pge, JSONObject inputs) {
        int num = Integer.valueOf(inputs.getString("item_num"));
        int kc = QuestionConstants.EMOTION_KEYS.length;

        int[] emotionDes = Shuffler.randomPermutation(num-1);
        JSONArray queRes0 = new JSONArray();
        JSONArray queRes = pge.getJSONArray("que_res");
        queRes0.add(0,queRes.getJSONObject(0));
        JSONArray queAns = pge.getJSONArray("que_answer");
        // The answer is fixed at resource 1 and que_res keeps its template order here; the
        // template needs at least item_num resources.
        queAns.set(0,1);

        for (int i = 1; i < num; i++) {
            String temp = (String) queRes.getJSONObject(i).get("res_url");
            // 按路径分段
            String[] sp = temp.split("/");
            for (String spp : sp) {
                // 找到情感关键字,并将对应情绪名称写入资源
                if(spp.contains("emotion")){
                    // Placeholders are still unreplaced at this stage, so a segment like
                    // "$2emotion" minus its first character is the input key. Its emotion key is
                    // mapped to a display name in res_other_info, which is null when the key has
                    // no name.
                    queRes.getJSONObject(i).put("res_other_info", QuestionConstants.EMOTION_NAMES.get(inputs.get(spp.substring(1,spp.length()))));
                }
            }
        }
        return ;
    }

    // 前两项沿用模板，其后为正确情绪名称和干扰情绪名称
    public void buildPuzzleTxt(JSONObject pge, JSONObject inputs) {
        int num = Integer.valueOf(inputs.getString("item_num"));
        int kc = QuestionConstants.EMOTION_KEYS.length;

        int[] emotionDes = Shuffler.randomPermutation(num-1);
        JSONArray queRes0 = new JSONArray();
        JSONArray queRes = pge.getJSONArray("que_res");
        // Two template entries are kept, then the correct name and item_num - 2 distractors, so
        // the list ends with item_num + 1 entries; with item_num 4 that is five.
        queRes0.add(0,queRes.getJSONObject(0));
        queRes0.add(1,queRes.getJSONObject(1));

        String emotion = inputs.getString("emotion");

        // 情绪名称
        String emotionZh = QuestionConstants.EMOTION_NAMES.get(emotion);

        // 干扰情绪
        List<String> emotionList = new ArrayList();
        // The match ignores case, so the main emotion never appears as a distractor while it is
        // one of EMOTION_KEYS.
        for (int i = 0; i < QuestionConstants.EMOTION_KEYS.length; i++) {
            if(!QuestionConstants.EMOTION_KEYS[i].equalsIgnoreCase(emotion))
                emotionList.add(QuestionConstants.EMOTION_KEYS[i]);
        }

        JSONObject res = new JSONObject();
        res.put("res_type","text");
        res.put("res_url",emotionZh);
        queRes0.add(res);
        // Distractors are all different while item_num - 2 is at most EMOTION_KEYS.length - 1;
        // beyond that, sampleIndices repeats indices.
        int[] resIndex1 = sampleIndices(num-2,kc - 1);
        for (int j = 2; j < num; j++) {
            res = new JSONObject();
            res.put("res_type","text");
            String emotionEn = new String();
            emotionEn = emotionList.get(resIndex1[j - 2]);

            emotionZh = QuestionConstants.EMOTION_NAMES.get(emotionEn);
            res.put("res_url",emotionZh);
            queRes0.add(res);
        }
        pge.put("que_res",queRes0);
        queRes = pge.getJSONArray("que_answer");
        // Points the answer at the correct emotion name, which was added third.
        queRes.set(0,2);
        return ;
    }

    // 每两项共用一种随机情绪
    public void buildXiaoxiaole(JSONObject pge, JSONObject inputs) {
        JSONArray queRes = pge.getJSONArray("que_res");
        JSONArray queAns = pge.getJSONArray("que_answer");
        // Resources come in pairs; an odd count leaves the last one without a pair emotion here.
        int num = queRes.size();

        // 打乱情绪顺序
        int[] resIndex = new int[QuestionConstants.EMOTION_KEYS.length];

        for (int i = 0; i< resIndex.length; i++) {
            resIndex[i] = i;
        }
        resIndex = Shuffler.shuffleInPlace(resIndex);
        // Pair k gets the k-th shuffled emotion, so pairs differ while the pair count is at most
        // EMOTION_KEYS.length. Pair 0 uses the main "emotion" key plus "1emotion". Example for six
        // resources: emotion and 1emotion, then 2emotion and 3emotion, then 4emotion and 5emotion.
        for (int i = 0; i < num/2; i++) {
            if (0 == i) {
                inputs.put("emotion", QuestionConstants.EMOTION_KEYS[resIndex[i]]);
                inputs.put(Integer.toString(1) + "emotion",QuestionConstants.EMOTION_KEYS[resIndex[i]]);
            }
            else {
                inputs.put(Integer.toString(2 * i) + "emotion", QuestionConstants.EMOTION_KEYS[resIndex[i]]);
                inputs.put(Integer.toString(2 * i + 1) + "emotion", QuestionConstants.EMOTION_KEYS[resIndex[i]]);
            }

        }
    }

    public void buildStoring(JSONObject pge, JSONObject param) {
        // 暂时没有
    }

    public void buildFaceRecognition(JSONObject pge, JSONObject param) {
        // 暂时没有
    }

    public void buildReserved(JSONObject pge, JSONObject param) {
        // 暂时没有
    }

    // 首项沿用模板，其后为正确情绪名称和干扰情绪名称
    public void buildPicChoice(JSONObject pge, JSONObject inputs) {
        // Built like buildPuzzleTxt but keeps one template entry, so the list has item_num entries
        // and the correct name sits at index 1.
        int num = Integer.valueOf(inputs.getString("item_num"));
        int kc = QuestionConstants.EMOTION_KEYS.length;
        int emotionDes = new Random().nextInt(num - 1);
        // 复制que_res中情绪图片0的格式
        JSONArray queRes0 = new JSONArray();
        JSONArray queRes = pge.getJSONArray("que_res");
        queRes0.add(0,queRes.getJSONObject(0));

        String emotion = inputs.getString("emotion");

        // 情绪名称
        String emotionZh = QuestionConstants.EMOTION_NAMES.get(emotion);


        List<String> emotionList = new ArrayList();
        for (int i = 0; i < QuestionConstants.EMOTION_KEYS.length; i++) {
            if(!QuestionConstants.EMOTION_KEYS[i].equalsIgnoreCase(emotion))
                emotionList.add(QuestionConstants.EMOTION_KEYS[i]);
        }

        JSONObject res = new JSONObject();
        res.put("res_type","text");
        res.put("res_url",emotionZh);
        // The correct emotion's display name always goes at index 1, right after the copied
        // template entry.
        queRes0.add(res);
        // Distractors are distinct emotions other than the main one while item_num - 2 stays below
        // the number of emotion keys.
        int[] resIndex1 = sampleIndices(num-2,kc - 1);
        for (int j = 2; j < num; j++) {
            res = new JSONObject();
            res.put("res_type","text");
            String emotionEn = new String();
            emotionEn = emotionList.get(resIndex1[j - 2]);

            emotionZh = QuestionConstants.EMOTION_NAMES.get(emotionEn);
            res.put("res_url",emotionZh);
            queRes0.add(res);
        }
        pge.put("que_res",queRes0);
        queRes = pge.getJSONArray("que_answer");
        // que_answer needs at least one slot; its first slot now names the correct text option.
        queRes.set(0,1);

        if( 5 == num) {
            if(emotion.equalsIgnoreCase("06-sur")) {
            } else if (emotion.equalsIgnoreCase("05-ang")) {
            }
        }
    }

    // 首项沿用模板，其后为正确情绪名称和干扰情绪名称
    public void buildMpicChoice(JSONObject pge, JSONObject inputs) {
        // Same layout as buildPicChoice: template entry 0, the correct name at index 1, then
        // item_num - 2 distractor names.
        int num = Integer.valueOf(inputs.getString("item_num"));
        int kc = QuestionConstants.EMOTION_KEYS.length;
        int emotionDes = new Random().nextInt(num - 1);
        // 复制que_res中情绪图片0的格式
        JSONArray queRes0 = new JSONArray();
        JSONArray queRes = pge.getJSONArray("que_res");
        queRes0.add(0,queRes.getJSONObject(0));

        String emotion = inputs.getString("emotion");

        // 情绪名称
        String emotionZh = QuestionConstants.EMOTION_NAMES.get(emotion);

        // 干扰情绪
        List<String> emotionList = new ArrayList();
        for (int i = 0; i < QuestionConstants.EMOTION_KEYS.length; i++) {
            if(!QuestionConstants.EMOTION_KEYS[i].equalsIgnoreCase(emotion))
                 emotionList.add(QuestionConstants.EMOTION_KEYS[i]);
        }

        JSONObject res = new JSONObject();
        res.put("res_type","text");
        res.put("res_url",emotionZh);
        queRes0.add(res);
        int[] resIndex1 = sampleIndices(num-2,kc - 1);
        for (int j = 2; j < num; j++) {
            res = new JSONObject();
            res.put("res_type","text");
            String emotionEn = new String();
            emotionEn = emotionList.get(resIndex1[j - 2]);

            emotionZh = QuestionConstants.EMOTION_NAMES.get(emotionEn);
            res.put("res_url",emotionZh);
            queRes0.add(res);
        }
        pge.put("que_res",queRes0);
        queRes = pge.getJSONArray("que_answer");
        queRes.set(0,1);
    }

    // --- 私有方法 ----------------------------------------------------------------

    // 填充缺省的输入内容
    public JSONObject fillRandomInputs(JSONObject inputs) {
        JSONObject resInputs = new JSONObject(inputs);
        // resourceSchema is parsed on every call; keys outside it pass through unchanged.
        for (Map.Entry<String,Object> entry : JSON.parseObject(resourceSchema).entrySet()) {
            // 资源数据库的列名
            String colName = entry.getKey();
            // 资源可选值
            String colValue = entry.getValue().toString();
            // 预设值:可能从前端带来
            String preValue = JsonUtil.joinColumns(inputs, colName);
            // 没有说明,则取第一个可选值
            if (null == preValue) {
                JSONArray array = JSON.parseArray(colValue);
                int bias = new Random().nextInt(array.size());
                // Defaults come from the first listed value, so item_num becomes "2" and level
                // "01-lv1" when joinColumns finds nothing.
                resInputs.put(colName, array.getString(0));
            }
            // 有说明,则拷贝
            else {
                resInputs.put(colName, preValue);
            }
        }
        return resInputs;
    }

    public void fillResources(JSONObject pge, JSONObject inputs) {
        JSONArray queRes = pge.getJSONArray("que_res");
        // The template needs at least one resource, because the last one is cloned when item_num
        // asks for more.
        int base = queRes.size();
        String num = inputs.getString("item_num");
        String[] roles = RoleConfig.getRoleNames(inputs.getString("res_type"));
        int req = Integer.valueOf(num);
        int more = 0;
        if (req > base) {
            more = req - base;
        }
        if (more > 0) {
            JSONObject tmpJson = queRes.getJSONObject(base-1);
            for (int j = 0; j < more; j++) {
                // The backslash keeps replaceAll from reading "$1" as a group reference, so the
                // clone's res_url ends up holding the literal text "$1role". Example: two
                // resources and item_num 4 give clones numbered 1 and 2.
                String role = "\\$" + Integer.toString(j+1) + "role";
                String emotion = "\\$" + Integer.toString(j+1) + "emotion";
                String level = "\\$" + Integer.toString(j+1) + "level";
                String tmpjson = tmpJson.getString("res_url");
                tmpjson = tmpjson.replaceAll("\\$role", role);
                tmpjson = tmpjson.replaceAll("\\$emotion", emotion);
                tmpjson = tmpjson.replaceAll("\\$level", level);
                JSONObject tmpJson2 = new JSONObject();
                tmpJson2.put("res_type",tmpJson.getString("res_type"));
                tmpJson2.put("res_url",tmpjson);
                queRes.add(tmpJson2);
                // Numbered inputs start as copies of the main values; later steps replace roles,
                // emotions and levels for these numbered items.
                inputs.put(Integer.toString(j+1) + "role", inputs.getString("role"));
                inputs.put(Integer.toString(j+1) + "emotion", inputs.getString("emotion"));
                inputs.put(Integer.toString(j+1) + "level", inputs.getString("level"));
            }
        }

        // que_is_order must be present or equals throws; only the exact string "false" shuffles.
        String iso = inputs.getString("que_is_order");
        if (iso.equals("false")) {
            int size = queRes.size();
            int[] resIndex = new int[size];
            for (int i = 0; i< resIndex.length; i++) {
                resIndex[i] = i;
            }
            resIndex = Shuffler.shuffleInPlace(resIndex);
            JSONArray queRes_f = new JSONArray();
            JSONArray queAns_f = new JSONArray();
            for (int i = 0; i < size; i++) {
                queRes_f.add(new JSONObject(queRes.getJSONObject(resIndex[i])));
            }
            JSONArray queAns = pge.getJSONArray("que_answer");
            size = queAns.size();
            // Remaps each answer to the new position of its resource. Example: resIndex [2,0,1]
            // turns answer 0 into 1; answers at or beyond the resource count are dropped.
            for (int i = 0; i < size; i++) {
                int tmp = queAns.getInteger(i);
                if (tmp >= resIndex.length)
                    continue;
                for (int j = 0; j < resIndex.length; j++) {
                    if (resIndex[j] == tmp) {
                        queAns_f.add(j);
                        break;
                    }
                }
            }
            pge.put("que_res", queRes_f);
            pge.put("que_answer",queAns_f);
        }

        // The literal string "NULL" means the role was not chosen; it is drawn from the roles
        // RoleConfig lists for res_type.
        if(inputs.getString("role").equals("NULL")) {
            // 根据问题的资源类型，选择人物
            int randomPos = new Random().nextInt(roles.length);
            inputs.put("role",roles[randomPos]);
        }
         for (int j = 0; j < more; j++) {
             inputs.put(Integer.toString(j+1) + "role", inputs.getString("role"));
         }

        QuestionType2 queType = QuestionType2.valueOf(pge.getString("que_type"));
        // With several roles, rr holds every role except the main one (ignoring case). The added
        // items then get distinct other roles until that pool runs out.
        if (inputs.getString("is_same_role").equals("false")) {
            if(roles.length > 1) {
                // 剩下的角色名称
                String[] rr = new String[roles.length-1];
                String role = inputs.getString("role");
                boolean isSkip = false;
                for (int j = 0; j < roles.length; j++) {
                    if(role.equalsIgnoreCase(roles[j])) {
                        isSkip = true;
                    }
                    else
                        rr[j-(isSkip?1:0)] = roles[j];
                }
                int[] resIndex = sampleIndices(more,roles.length-1);
                for (int i = 0; i < more; i++) {
                    inputs.put(Integer.toString(i+1)+"role",rr[resIndex[i]]);
                }
            }
            else
                System.out.println("11111s");
        } else if (queType == QuestionType2.pic_pair){
            // 剩下的角色名称
            String[] rr = new String[roles.length-1];
            String role = inputs.getString("role");
            boolean isSkip = false;
            for (int j = 0; j < roles.length; j++) {
                if(role.equalsIgnoreCase(roles[j])) {
                    isSkip = true;
                }
                else
                    rr[j-(isSkip?1:0)] = roles[j];
            }
            // For pic_pair with shared roles, every added item uses the same randomly chosen other
            // role.
            int randomPos = new Random().nextInt(roles.length-1);
            for (int i = 0; i < more; i++) {
                inputs.put(Integer.toString(i+1)+"role",rr[randomPos]);
            }
        }

        if (inputs.getString("emotion").equals("NULL")) {
            // 随机选择情绪
            int randomPos = new Random().nextInt(QuestionConstants.EMOTION_KEYS.length);
            inputs.put("emotion", QuestionConstants.EMOTION_KEYS[randomPos]);
            for (int i = 0; i < more; i++) {
                inputs.put(Integer.toString(i+1)+"emotion", inputs.getString("emotion"));
            }
        }

        // ee holds every emotion key except the main one, compared exactly.
        int size = QuestionConstants.EMOTION_KEYS.length - 1;
        String []ee = new String[size];
        int p = 0;
        for (int j = 0; j < QuestionConstants.EMOTION_KEYS.length; j++) {
            if(inputs.getString("emotion").equals(QuestionConstants.EMOTION_KEYS[j])) {
            }
            else
                ee[p ++] = QuestionConstants.EMOTION_KEYS[j];
        }

        // When ee has more entries than the added items, draws repeat until unused, giving each
        // item a different emotion. Otherwise repeats are allowed; either way no added item shares
        // the main emotion.
        if (size > more) {
            List<Integer> mask = new ArrayList<Integer>();
            for (int i = 0; i < more; i++) {
                mask.add(-1);
            }
            for (int i = 0; i < more; i++) {
                String key = Integer.toString(i+1)+"emotion";
                Random rs = new Random();
                int rp = rs.nextInt(size);
                while(mask.contains(rp)) {
                    rp = rs.nextInt(size);
                }

                mask.set(i,rp);
                inputs.put(key,ee[rp]);
            }
        }
        else {
            for (int i = 0; i < more; i++) {
                int ped = new Random().nextInt(size);
                inputs.put(Integer.toString(i+1)+"emotion",ee[ped]);
            }
        }

        if (inputs.getString("level").equals("NULL")) {
            // 随机选择等级
            int randomPos = new Random().nextInt(QuestionConstants.LEVEL_KEYS.length);
            inputs.put("level", QuestionConstants.LEVEL_KEYS[randomPos]);
        }
        // Each added item gets an independent random level, even when the main level came from the
        // caller.
        for (int i = 0; i < more; i++) {
            String key = Integer.toString(i+1)+"level";
            int randomPos = new Random().nextInt(QuestionConstants.LEVEL_KEYS.length);
            inputs.put(key, QuestionConstants.LEVEL_KEYS[randomPos]);
        }
    }

    /**
     * Returns num indices in [0, indexTop). They are all distinct when num <= indexTop; otherwise
     * the first indexTop form a random permutation and the rest repeat at random. Example: (5,3)
     * could give [2,0,1,1,2].
     */
    public static int[] sampleIndices(int num, int indexTop) {
        int[] res = null;

        // 基数大于索引最值
        if(num > indexTop) {
            // 超出部分的个数
            int q = num - indexTop;

            res = new int[num];
            // 先取一组不重复的索引
            int[] one = sampleIndices(indexTop,indexTop);
            for (int i = 0; i < indexTop; i++) {
                res[i] = one[i];
            }

            Random rnd = new Random();
            int randomPos;
            double nu = Math.random();
            // 其余部分随机填充
            for (int i = 0; i < q; i++) {
                // Extra slots may repeat any index; indexTop 0 with num above 0 makes nextInt(0)
                // throw.
                randomPos = rnd.nextInt(indexTop);
                res[indexTop+i] = randomPos;
            }
        }
        else {
            // Draws without replacement by removing each picked index from the pool; num 0 or less
            // gives an empty array.
            List<Integer> list = new ArrayList<Integer>();
            // 索引列表
            for (int i = 0; i < indexTop; i++) {
                list.add(i);
            }
            List<Integer> list1 = new ArrayList<Integer>();
            int top = num;
            Random rnd;
            //循环将随机获取到的添加到新集合保证元素不重复
            while (top >= 1) {
                rnd = new Random();
                double nu = Math.random();
                // A one-element pool means this is the last pick, so its value is taken directly.
                if (list.size() <= 1) {
                    list1.add(list.get(0));
                } else {
                    int randomPos = rnd.nextInt(list.size());
                    list1.add(list.get(randomPos));
                    list.remove(randomPos);
                }
                top -= 1;
            }
            //输出结果
            res = new int[list1.size()];
            for (int i = 0; i < list1.size(); i++) {
                res[i] = list1.get(i);
            }
        }

        return res;
    }
}
