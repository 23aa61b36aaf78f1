package com.galretec.model.contentlibrary;

/**
 * One student of the reply's student_list (keys id, name); the switcher shows name and sends id.
 * The same bean as the class diary's.
 */
public class StudentList extends com.galretec.model.classdiary.StudentList {
}
