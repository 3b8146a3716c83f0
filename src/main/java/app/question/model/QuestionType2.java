package app.question.model;

/**
 * Names are lower-case, so valueOf needs the exact spelling, such as "pic_pair". Any other name
 * throws IllegalArgumentException.
 */
public enum QuestionType2 {
    /*图片单选*/
    pic_single_choice,
    /*图片配对*/
    pic_pair,
    /*消消乐*/
    xiaoxiaole,
    /*图片多选*/
    mpic_choice,
    /*图片选择*/
    pic_choice,
    /*拼图*/
    puzz,
    /*文字拼图*/
    puzz_txt,
    /*近义替换*/
    near_word,
    /*人脸识别*/
    face_recognition,
    storing
}
