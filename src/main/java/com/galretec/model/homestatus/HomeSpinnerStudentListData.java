package com.galretec.model.homestatus;

/**
 * Student of stu_config: key is the user id sent with feedback, value the name shown (the same
 * key/value pair as a feedback sub-category).
 */
public class HomeSpinnerStudentListData extends CategoryListData {
}
