/*
 * Holds the data part of a live class response: sequence, student id and periodic code fields
 * named like those in LiveClassRequest, a list of AnnouncementList entries and a list of Student
 * id and name pairs, all null or zero until set.
 */
package com.galretec.model.liveclass;

import com.galretec.model.homestatus.AnnouncementList;

import java.util.ArrayList;
import java.util.List;

public class LiveClassResponseData {
    private String seq_code;
    private int stu_id;
    private String periodic_code;
    /**
     * Declared as ArrayList, not List, so setLiveClassList accepts only an ArrayList; the element
     * type comes from the homestatus package.
     */
    private ArrayList<AnnouncementList> live_class_list;
    private List<LiveClassResponseData.Student> student_list;

    public String getSeq_code() {
        return seq_code;
    }

    public void setSeq_code(String seq_code) {
        this.seq_code = seq_code;
    }

    public ArrayList<AnnouncementList> getLiveClassList() {
        return live_class_list;
    }

    public void setLiveClassList(ArrayList<AnnouncementList> live_class_list) {
        this.live_class_list = live_class_list;
    }

    public List<LiveClassResponseData.Student> getStudentList() {
        return student_list;
    }

    public void setStudentList(List<LiveClassResponseData.Student> student_list) {
        this.student_list = student_list;
    }

    public int getStudentID() {
        return stu_id;
    }

    public void setStudentID(int id) {
        this.stu_id = id;
    }

    public String getPeriodicCode() {
        return periodic_code;
    }

    public void setPeriodicCode(String periodic_code) {
        this.periodic_code = periodic_code;
    }

    /**
     * Non-static inner class, so each Student needs an enclosing LiveClassResponseData instance,
     * as in data.new Student(), to be created.
     */
    public class Student {
        private int id;
        private String name;

        public void setName(String name) {
            this.name = name;
        }

        public void setID(int id) {
            this.id = id;
        }

        public int getID() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
