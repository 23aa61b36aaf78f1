package com.galretec.model.transhistory;

/**
 * Wrapper of the getTransportStudentList reply; res_data holds the stu_list array.
 */
public class TransportStudentListData {
    /**
     * Null when the reply has no res_data; check it before calling getStu_list.
     */
    private TransportStudentListDataBean res_data;

    public TransportStudentListDataBean getRes_data() {
        return res_data;
    }
}
