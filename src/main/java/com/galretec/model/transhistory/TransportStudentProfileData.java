package com.galretec.model.transhistory;

import com.galretec.model.livetrack.TransLiveViewStudentList;

/**
 * One entry of the transport student list: stud_id, stud_name, stud_img. It is the same stu_list
 * record that getLiveData_v1 sends with the vehicle fields added, so it reuses that bean.
 */
public class TransportStudentProfileData extends TransLiveViewStudentList {
}
