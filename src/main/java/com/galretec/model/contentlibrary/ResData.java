/*
 * Payload under res_data in ContentLibraryResponse. It carries seq_code, stu_id and two lists,
 * student_list and library_list, mapped onto camel-case fields.
 */
package com.galretec.model.contentlibrary;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResData {

    @SerializedName("seq_code")
    @Expose
    private String seqCode;
    /**
     * stuId is a String while the request sends stu_id as an int, so convert one of them before
     * comparing.
     */
    @SerializedName("stu_id")
    @Expose
    private String stuId;
    @SerializedName("student_list")
    @Expose
    private List<StudentList> studentList = null;
    /**
     * Both lists start as null, so a reply missing either key leaves it null rather than empty;
     * check for null before iterating.
     */
    @SerializedName("library_list")
    @Expose
    private List<LibraryList> libraryList = null;

    public String getSeqCode() {
        return seqCode;
    }

    public void setSeqCode(String seqCode) {
        this.seqCode = seqCode;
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

    public List<LibraryList> getLibraryList() {
        return libraryList;
    }

    public void setLibraryList(List<LibraryList> libraryList) {
        this.libraryList = libraryList;
    }

}
