/*
 * Payload of the assignment list reply, filled by Gson from the res_data object. Most fields here
 * carry no annotations, so each JSON key must match the Java field name exactly, such as
 * student_list or assignment_list.
 */
package com.galretec.model.Assigement;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AssignmentResponseData {

    private String seq_code;

    public String getSfile_cnt() {
        return sfile_cnt;
    }

    public void setSfile_cnt(String sfile_cnt) {
        this.sfile_cnt = sfile_cnt;
    }

    /**
     * It is kept as a String, so the count arrives as text and any arithmetic on it needs parsing
     * by the caller.
     */
    private String sfile_cnt;

    public List<Student> getStudentList() {
        return student_list;
    }

    public void setStudentList(List<Student> student_list) {
        this.student_list = student_list;
    }

    private List<Student> student_list;

    public int getStudentID() {
        return stu_id;
    }

    public void setStudentID(int student_id) {this.stu_id =student_id; }

    /**
     * It is a primitive int, so it reads as 0 when the reply has no stu_id key.
     */
    private int stu_id;

    public String getPeriodicCode() {
        return periodic_code;
    }

    public void setPeriodicCode(String periodic_code) {this.periodic_code = periodic_code; }

    private String periodic_code;


    public String getSeq_code() {
        return seq_code;
    }

    public void setSeq_code(String seq_code) {
        this.seq_code = seq_code;
    }

    /**
     * The accessor names say live class, but they read and write assignment_list, the key that
     * Gson fills.
     */
    public ArrayList<AssignmentList> getLiveClassList() {
        return assignment_list;
    }

    public void setLiveClassList(ArrayList<AssignmentList> assignment_list) {
        this.assignment_list = assignment_list;
    }

    private ArrayList<AssignmentList> assignment_list;

    public class Student {

        @SerializedName("id")
        @Expose
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @SerializedName("name")
        @Expose
        private String name;

        @SerializedName("class_sec")
        @Expose
        private String classSec;

        public String getClassSec() {
            return classSec;
        }

        public void setClassSec(String classSec) {
            this.classSec = classSec;
        }


    }

}
