package com.galretec.model.contentlibrary;

/**
 * One subject of the subject filter (keys sub_id, subject_name). sub_id is sent back as a String.
 * The same bean as the class diary's.
 */
public class SubjectList extends com.galretec.model.classdiary.SubjectList {
}
