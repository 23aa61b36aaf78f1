package com.galretec.model.timetable;

import java.util.ArrayList;

/**
 * Wrapper of the getTTHolidayList reply; here res_data is an array.
 */
public class TTDayAssignData {
    /**
     * An array here, not an object as in other replies; null when absent.
     */
    private ArrayList<TTDayAssignListData> res_data;

    public ArrayList<TTDayAssignListData> getRes_data() {
        return res_data;
    }
}
