/*
 * Gson-mapped payload of a class diary response, reached through ClassResponse.getResData. It
 * holds sequence and periodic codes, a student id, and lists of StudentList and DiaryList entries,
 * each tied to its snake_case JSON key by @SerializedName.
 */
package com.galretec.model.classdiary;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResData {
    @SerializedName("seq_code")
    @Expose
    private String seqCode;
    @SerializedName("periodic_code")
    @Expose
    private String periodicCode;
    /**
     * Held here as a String, while ClassRequest sends the student id as an int.
     */
    @SerializedName("stu_id")
    @Expose
    private String stuId;
    /**
     * Both lists start as null, so an absent key yields null rather than an empty list; callers
     * must check for null before iterating.
     */
    @SerializedName("student_list")
    @Expose
    private List<StudentList> studentList = null;
    @SerializedName("diary_list")
    @Expose
    private List<DiaryList> diaryList = null;

    public String getSeqCode() {
        return seqCode;
    }

    public void setSeqCode(String seqCode) {
        this.seqCode = seqCode;
    }

    public String getPeriodicCode() {
        return periodicCode;
    }

    public void setPeriodicCode(String periodicCode) {
        this.periodicCode = periodicCode;
    }

    public String getStuId() {
        return stuId;
    }

    public void setStuId(String stuId) {
        this.stuId = stuId;
    }

    public List<StudentList> getStudentList() {
        return studentList;
    }

    public void setStudentList(List<StudentList> studentList) {
        this.studentList = studentList;
    }

    public List<DiaryList> getDiaryList() {
        return diaryList;
    }

    public void setDiaryList(List<DiaryList> diaryList) {
        this.diaryList = diaryList;
    }
}
