package com.lanrelor.rubik.online.model;

/**
 * A question as asked: its text, time and up to three pictures.
 */
public class OnlineQuestionModel {

    public String question;
    public String create_time;
    public String pic1;
    public String pic2;
    public String pic3;
}
