/*
 * Holds shared constant tables for question data: prefixed key arrays for style, role, question
 * type, emotion and level, plus lookup maps that turn those keys into display names or image-name
 * lists. Every member is static and final, but final fixes only the reference, so the two HashMap
 * tables stay mutable and any put by a caller changes them for every user.
 */
package app.question.model;

import java.util.HashMap;

public class QuestionConstants {

    /**
     * Absolute Windows-style path; the doubled backslashes are Java escapes for single ones.
     */
    public static final String DB_PATH = "d:\\sss\\db.db";
    public static final String QUESTION_JSON_PATH = "json/que_const.json";

    //试题风格
    public static final String[] STYLE_KEYS = {"01-2d", "02-3d", "03-ai", "04-true"};
    //人物
    public static final String[] ROLE_KEYS_WITH_PREFIX = {"01-boy1", "02-boy2", "03-boy3", "04-gal1", "05-gal2",
            "06-gal3", "07-gir1", "08-gir2", "09-gir3", "10-guy1", "11-guy2", "12-guy3", "13-man1", "14-man2",
            "15-man3", "16-oman1", "17-oman2", "18-owmn1", "19-owmn2", "20-wmn1"};
    /**
     * Twenty entries, the same count as the prefixed role keys, but a name is not always the key
     * minus its prefix: "07-gir1" sits beside "girl1".
     */
    public static final String[] ROLE_NAMES = {"boy1", "boy2", "boy3", "gal1", "gal2", "gal3", "girl1", "girl2", "girl3", "guy1",
            "guy2", "guy3", "man1", "man2", "man3", "omn1", "omn2", "owmn1", "owmn2", "wmn1"};
    //试题类型
    public static final String[] QUE_TYPE_KEYS = {"01-pic", "02-mpic", "03-sound", "04-puzz"};
    /*
     * 图片位置,
     * top表示顶图,half表示半图*/
    public static final String[] PART_POSITIONS = {"top", "half"};
    //试题情绪
    public static final String[] EMOTION_KEYS = {"01-joy", "02-sad", "03-fea", "04-dis", "05-ang", "06-sur"};
    //试题难度
    public static final String[] LEVEL_KEYS = {"01-lv1", "02-lv2", "03-lv3"};

    public static final String[] BOOLEAN_STRINGS = {"true", "false"};

    public static final String[] NUMBER_STRINGS = {"1", "2", "3", "4", "5"};

    //情绪名称

    public static final HashMap<String, String> EMOTION_NAMES = new HashMap<String, String>() {
        {
            // Each emotion is put under both its prefixed key and its bare code, so get("01-joy")
            // and get("joy") return the same name; twelve entries in all.
            put("01-joy", "快乐");
            put("02-sad", "悲伤");
            put("03-fea", "恐惧");
            put("04-dis", "厌恶");
            put("05-ang", "愤怒");
            put("06-sur", "惊讶");
            put("joy", "快乐");
            put("sad", "悲伤");
            put("fea", "恐惧");
            put("dis", "厌恶");
            put("ang", "愤怒");
            put("sur", "惊讶");
        }
    };

    /*人物图片*/
    public static final HashMap<String, String[]> ROLE_IMAGES=new HashMap<String, String[]>(){
        {
            // Each style's array has eight names and differs from the others only in its first
            // entry.
            String[] pic2d={"boy22","gir1","guy1","gal1","man1","wmn1","oman1","owmn1"};
            String[] pic3d={"boy33","gir1","guy1","gal1","man1","wmn1","oman1","owmn1"};
            String[] picAi={"boy44","gir1","guy1","gal1","man1","wmn1","oman1","owmn1"};
            String[] picTrue={"boy55","gir1","guy1","gal1","man1","wmn1","oman1","owmn1"};
            // These keys match STYLE_KEYS exactly, so a style key taken from that array finds its
            // image list here.
            put("01-2d",pic2d);
            put("02-3d",pic3d);
            put("03-ai",picAi);
            put("04-true",picTrue);
        }
    };

    public static final String[] CHARACTER_NAMES ={"man1","man2","man3","man4","man5","man6","man7","man8"
            ,"olman1","olman2","olman3","soldier1","soldier2","soldier3"};

}
