/*
 * Holds the fixed strings the client uses to reach its server: two base addresses and a long list
 * of operation names, plus a few flag and key strings. The key under which an operation name
 * travels, api_name, is ViewConstants.ARG_API_NAME. Only the two addresses are computed, from
 * system properties, and because they are static final they are read once when the class is first
 * initialised, so setting galretec.base_url or galretec.node_url after that has no effect.
 */
package com.galretec.constants;

public class ApiConstants {

    /**
     * Every API name below is sent to this one endpoint and picked out by the request's api_name
     * field, so a constant here is the value of that field, not a path. The system property
     * galretec.base_url points it at another server (the school-server stand-in).
     */
    public static final String BASE_URL = System.getProperty("galretec.base_url", "https://parentapp.school.example/api/mapp4.php");
    /**
     * Kept apart from BASE_URL; it is plain http with a fixed address and port, so it only works
     * where cleartext traffic to that host is allowed. The system property galretec.node_url
     * points it at another server.
     */
    public static final String NODE_URL = System.getProperty("galretec.node_url", "http://203.0.113.10:31331");
    /**
     * Same value as ViewConstants.SAVE_DEVICE; changing one without the other makes the two
     * classes name the operation differently.
     */
    public static final String SAVE_DEVICE = "save_device";
    public static final String GET_SCHOOl_LIST_API = "getSchoolList";
    public static final String GET_CONTACT_DIRECTORY_API = "getContactData";
    public static final String GET_CALENDAR_LIST_API = "getCalendarData";
    public static final String GET_EXAM_DATA_API = "getMarkReportData";
    public static final String GET_LOUNGE_LIST_API = "getLoungeData";
    /**
     * The value, not the constant's suffix, is what goes out: GET_LOUNGE_V1 sends
     * getLoungeData_v2, and GET_HOME_STATUS_V5 below sends getHomeStatus_v11.
     */
    public static final String GET_LOUNGE_V1 = "getLoungeData_v2";
    public static final String REGISTRATION_API = "appRegistration";
    public static final String ACTIVATION_API_V1 = "appActivation_v1";
    public static final String RESENT_ACTIVATION_API = "resendActivation";
    public static final String GET_LOUNGE_DETAIL_API = "getLoungeDataById";
    public static final String GET_HOME_STATUS_V5 = "getHomeStatus_v11";
    public static final String GET_STUDENT_PROFILE_API = "getStudentProfile";
    public static final String GET_STUDENT_TIME_TABLE_API = "getStudentTTById";
    public static final String GET_MESSAGE_LIST_API = "getDailyNotice";
    public static final String GET_SPECIFICMSG_API = "getRecentMessages";
    public static final String GET_TRANS_LIVE_API_V1 = "getLiveData_v1";
    public static final String GET_TRANS_TRIP_DATA_V1 = "getTripData_v1";
    public static final String GET_SUBJECT_LIST_API = "getLibrarySubjects";
    public static final String Get_StudentLib = "getStudentLib_v2";
    public static final String GET_REPORT_DOWN_API = "getReportDownload";
    public static final String Get_getClassDiary = "getClassDiary_v2";
    public static final String GET_getDiarySubjects = "getDiarySubjects";
    public static final String GET_ONINETEST = "getOnlineTestUrl";
    public static final String GET_LIVETEACHING = "getLiveTeachingVideo";
    public static final String GET_LIVETEACHINGVIDEO = "getLiveTeachingVideoById";
    public static final String GET_LIVETEACHINGSEARCH = "getLiveTeachingSearch";
    public static final String GET_LIVE_VEHICALE_LIST = "getLiveVehicleList";
    public static final String NOTIFICATION_LIST = "notificationList";
    public static final String GET_LIVECLASS = "getLiveClass_v2";
    public static final String GET_TRANS_STUD_LIST = "getTransportStudentList";
    public static final String GET_ABSENT_LATE_API="getAttendanceData";
    public static final String GET_FEE_DATA= "getFeeData";
    /**
     * Unlike its neighbours this is a whole https address rather than an operation name, so it
     * cannot be sent as an api_name value and names an endpoint of its own.
     */
    public static final String PAYU_HASH = "https://app.school.example/api/get_hash_payu.php";
    public static final String GET_SPECIFIC_NOTICEBOARD = "getSpecificNB";
    /**
     * The capital V in getFeeActivity_V2 differs from the lower-case _v2 of the other names, and
     * the string is sent exactly as written.
     */
    public static final String GET_FEE_ACTIVITY_API_V1 ="getFeeActivity_V2" ;
    public static final String GET_ASSIGNMENTS = "getAssignments";
    public static final String ADD_UNATTACHED = "submitAssignment_v2";
    public static final String UPDATE_DELIVERY = "updateDeliveryStatus_v2";
    /**
     * Y/N flag values rather than operation names; they equal ViewConstants.MSG_LIKE_YES and
     * MSG_LIKE_NO.
     */
    public static final String MSG_LIKE_YES = "Y";
    public static final String MSG_LIKE_NO = "N";
    public static final String LIKED_USR_BASE_URL = "likeduserbaseurl";
    public static final String preAuthInstKey = "preAuth";
    public static final String ADD_NEWPOSTAPI_V1 = "addNewPostApi_v1";
    public static final String GET_NOTICEBOARD = "getNoticeBoard_v3";

    /**
     * STORAGE_PERMISSION and APP_NAME hold the same values as the ViewConstants fields of the same
     * names, so the two copies must be kept equal by hand.
     */
    public static final String STORAGE_PERMISSION = "storagePermission";
    public static final String TEMP_GALLERY = "parent_app_temp";
    public static final String APP_NAME = "parent_app";
    public static final String GET_TIMETABLE_HOLIDAYLIST ="getTTHolidayList";
    public static final String GET_NB_LIKE = "loadNblikeList";
    public static final String LOAD_COMMENT = "loadNbComments";
    public static final String POST_NB_LIKE = "postNblike";
    public static final String POST_LOAD_COMMENT = "postNbComments";

    public static final String GET_LIVEDATAALL = "getLiveDataAll";

    public static final String GET_VIEWPOSTLISTAPI_V1 = "viewPostListApi_v1";
    public static final String GET_REPLYPOSTAPI_V1 = "replyPostApi_v1";
    public static final String GET_FBLISTAPI_V1 = "getFBListApi_v1";
}
