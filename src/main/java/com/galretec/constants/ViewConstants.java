/*
 * Gathers shared fixed values as public static fields with no methods: integer screen positions
 * and timing numbers, field keys (ARG_*), one- and two-letter status, type and module codes,
 * String.format patterns, month labels and layout ratios. Codes are compared as exact strings, and
 * the same letter often means different things in different groups, so a code only has meaning
 * against the field it came from. HIGH_LEVEL, X_HIGH_LEVEL and defaultSecCode are not final, so
 * any class can reassign them and the new value is seen process-wide.
 */
package com.galretec.constants;

public class ViewConstants {
    /**
     * Integer positions, not bit flags; CALENDAR (2) is declared after LOUNGE (3), and values
     * repeat, since ADMIN_CONTACT_DIRECTORY and RESOURCES are both 4 and CONTACT_DIRECTORY and
     * ADMIN_SCHOOL both 5, so a switch over these ints cannot list both names of a pair as cases.
     */
    public static final int DAILY_NOTICE = 0;
    public static final int CLASSROOM = 1;
    public static final int LOUNGE  =3;
    public static final int CALENDAR =2 ;
    public static final int CONTACT_DIRECTORY =5;
    public static final int ADMIN_CONTACT_DIRECTORY = 4;
    public static final int RESOURCES = 4;
    public static final int SCHOOL_WEBSITE = 6;
    public static final int ADMIN_SCHOOL = 5;
    /**
     * 60000, which read as milliseconds is one minute; CONNECTION_TIME_OUT below holds the same
     * number but is a separate constant, so the two can drift apart.
     */
    public static final int TIME_OUT=60000;
    public static final int IMAGE_SLIDE_UP_TIME = 600;

    /**
     * The ARG_* strings are key names, not values; many are abbreviated, such as loung_id and
     * user_typ, and are used exactly as spelled.
     */
    public static final String ARG_APP_KEY = "app_key";
    public static final String ARG_VERSION_ID = "version_id";
    public static final String ARG_API_NAME = "api_name";
    /**
     * user_typ here and usr_typ in ARG_USERTYPE are two different keys, so swapping the constants
     * changes which field name is used.
     */
    public static final String ARG_USER_TYPE = "user_typ";
    public static final String ARG_SCHOOL_ID = "sch_id";
    public static final String ARG_LOUNGE_ID = "loung_id";
    public static final String ARG_USERTYPE = "usr_typ";
    public static final String ARG_USERID = "user_id";
    public static final String ARG_UID = "uid";
    public static final String ARG_DEVICE_REF = "dev_ref";
    public static final String ARG_ACTIVITY_CODE = "act_code";
    public static final String ARG_REF_ID = "tab_id";
    public static final String ARG_STUD_ID= "stu_id";
    public static final String ARG_PAY_AMOUNT= "pay_amt";
    public static final String ARG_PAY_TYPE= "pay_type";
    public static final String ARG_APPFLAG ="app_flag" ;
    public static final String ARG_INSTALLATION_KEY = "inst_key";
    public static final String ARG_SEQ_CODE = "seq_code";
    public static final String ARG_INTERNAL_CMNT = "internal_cmnt";
    /**
     * H, D and M mark content kinds, while the *_COUNT group below reuses D and M for counters, so
     * a letter is only read through its own group.
     */
    public static final String HOMEWORK = "H";
    public static final String DOC = "D";
    public static final String MEDIA = "M";
    public static final String CLASSROOM_COUNT = "C";
    public static final String DOC_COUNT = "D";
    public static final String RES_COUNT = "R";
    public static final String TODAY_COUNT = "T";
    public static final String SOON_COUNT = "S";
    public static final String MEDIA_COUNT = "M";
    public static final String NEW_COUNT = "N";
    /**
     * YES and NONE are the Y/N pair; N is also NEW_COUNT, RESPONSE_SUCESS_WITH_NO_DATA and
     * MSG_LIKE_NO, so finding N says nothing until you know which of these the field holds.
     */
    public static final String YES = "Y";
    public static final String NONE = "N";
    public static final String URGENT = "URGENT";
    public static final String URGENT_COUNT = "U";
    public static final String NEW = "NEW";
    public static final String DATA = "data";
    /**
     * A String.format pattern with one argument: String.format(AMOUNT_FORMAT, "500") gives "Rs
     * 500/-".
     */
    public static final String AMOUNT_FORMAT = "Rs %s/-";

    /**
     * SUCCESS and RESPONSE_SUCCESS are both S, and SOON_COUNT is S too; ERROR is E.
     */
    public static final String SUCCESS = "S";
    public static final String ERROR = "E";
    public static final String RESPONSE_SUCCESS = "S";
    /**
     * N is a third outcome beside S and E, so branching on S or E alone leaves it unhandled.
     */
    public static final String RESPONSE_SUCESS_WITH_NO_DATA = "N";
    public static final String MSG_TYPE_TEXT = "T";
    public static final String MSG_TYPE_IMAGE = "I";
    /**
     * Message type letters do not follow the media names: video is M and audio is V here, while
     * VIDEO_TYPE further down is V and AUDIO_TYPE is A, so letters from one group must not be
     * checked against the other.
     */
    public static final String MSG_TYPE_VIDEO = "M";
    public static final String MSG_TYPE_DOCUMENT = "P";
    public static final String MSG_TYPE_LINK = "L";
    /**
     * MSG_TYPE_AUDIO (V) and MSG_TYPE_AUDIOs (A) are two distinct audio codes, and a test for one
     * does not match the other.
     */
    public static final String MSG_TYPE_AUDIO = "V";
    public static final String MSG_TYPE_AUDIOs = "A";

    public static final String IS_FROM_DB = "db";
    public static final String IS_FROM_SERVER = "server";
    public static final String IS_FROM_CLASSROOM = "class_room";
    public static final String IS_FROM_LOUNGE = "lounge";
    public static final String IS_FROM_ACTIVITY = "activity";
    public static final String IS_FROM_DAILY_NOTICES_ACTIVITY = "is_from_daily_notices";
    public static final String IS_FROM_SCHOOL_WEBSITE= "school_website";

    public static final String IS_ACTIVATION = "is_activation";
    public static final String ARG_SEARCH_STRING = "ser_str";
    public static final String ARG_SEARCH_KEY = "search_key";
    public static final String ARG_KEY ="feb_key" ;
    public static final String ARG_SUBJ = "subject";
    public static final String ARG_REP_ID = "rep_id";

    public static final String ERR_ACTION_RELOAD ="R" ;
    public static final String ERR_ACTION_ALERT = "A";
    public static final String ERR_NO_RESPONSE ="No response data" ;
    public static final String ACC_TOKEN = "accessToken";
    public static final String ARG_DATE ="dat" ;
    public static final String FEE = "FEE";
    public static final String EXAM = "EXAM";

    /**
     * Two-letter module codes; most have a twin made by prefixing FD_, e.g. Classdiary CH pairs
     * with ClassdiaryFD_ FD_CH. Some values sit under two names (Content_library and
     * Contentlibrary are both LB, Notice_board and NOTICEBOARD both NB), while Lounge LG and
     * LOUNGE_CODE LN differ, so choose the constant by its value.
     */
    public static final String Classdiary ="CH";
    public static final String Live_Class = "LC";
    public static final String Notice_board = "NB";
    public static final String Exam = "EX";
    public static final String LIVE_TEACHING = "LT";
    public static final String Online_Test = "OT";
    public static final String Content_library = "LB";
    public static final String Contentlibrary = "LB";
    public static final String FeedbackFD_ = "FD_FB";
    public static final String MESSAGE_AUDIO = "V";
    public static final String ContentlibraryFD_ = "FD_LB";
    public static final String MESSAGE_FORWARD_AUDIO ="FV" ;
    public static final String LoungeFD_ = "FD_LG";
    public static final String Feedback = "FB";
    public static final String LIVE_TEACHINGFD_ = "FD_LT";
    public static final String SCHOOL_LIST = "SL";
    public static final String SCHOOL_LISTFD_ = "FD_SL";
    public static final String TIMETABLE = "TT";
    public static final String TIMETABLEFD_ = "FD_TT";
    public static final String NOTICEBOARD = "NB";
    public static final String NOTICEBOARDFD_ = "FD_NB";
    public static final String LOUNGE_CODE = "LN";
    public static final String LOUNGE_CODEFD_ = "FD_LN";
    public static final String NOTIFICATION = "NT";
    public static final String NOTIFICATIONFD_ = "FD_NT";
    public static final String CALENDAR_CODE = "CL";
    public static final String CALENDAR_CODEFD_ = "FD_CL";
    public static final String ARG_MSG="msg";
    public static final String ARG_FEED_TITLE="fed_til";
    public static final String ARG_FEED_MSG="com_mag";
    public static final String ARG_FEED_CAT="fed_cat";
    public static final String ARG_CATID="cat_id";
    public static final String MSG_LIKE_YES = "Y";
    public static final String MSG_LIKE_NO = "N";
    public static final String CAMERA_PERMISSION = "cameraPermission";
    public static final String STORAGE_PERMISSION = "storagePermission";
    public static final String AUDIO_TYPE ="A" ;
    public static final String ARG_MASTER_ID ="master_id" ;
    public static final String ARG_POSTSRC = "post_src";
    public static final String ARG_TAB_FLAG = "tab_flag";
    public static final String Announcement ="AN" ;
    public static final String IMAGE_TYPE ="I" ;
    public static final String AnnouncementFD_ = "FD_AN";
    public static final String ABSENT_LATE = "ABSENT";
    public static final String CONTACT_DIRECTORY_CODE = "CD";
    public static final String Lounge = "LG";
    public static final String CONTACT_DIRECTORY_CODEFD_ = "FD_CD";
    public static final String VIDEO_TYPE = "V";
    public static final String DOCUMENT_ID = "document_id";
    public static final String RESOURCE_ID = "resource_id";
    public static final String FEE_ACTIVITY = "FA";
    public static final String FEEDBACK = "FB";
    public static final String SET_AS_READ = "set_as_read";
    /**
     * dev_id here and device_id in ARG_DEVICE_ID_NEW are separate keys, whereas ARG_MOBILE_NO and
     * RMN_NO both hold rmn_no.
     */
    public static final String ARG_DEVICE_ID = "dev_id";
    public static final String ARG_DEVICE_ID_NEW = "device_id";
    /**
     * Takes two arguments: String.format(FY_FORMAT, "x", "y") gives "( x - y )", spaces included.
     */
    public static final String FY_FORMAT = "( %s - %s )";
    public static final String FEE_ACTIVITYFD_ = "FD_FA";
    public static final String FEEDBACKFD_ = "FD_FB";
    public static final String JAN = "Jan";;
    public static final String FEB ="Feb" ;
    public static final String MAR = "Mar";
    public static final String APR ="Apr" ;
    public static final String MAY = "May";
    public static final String JUN ="Jun" ;
    public static final String JUL ="Jul" ;
    public static final String AUG ="Aug" ;
    public static final String SEP ="Sep" ;
    public static final String OCT ="Oct" ;
    public static final String NOV ="Nov" ;
    public static final String DEC ="Dec" ;
    public static final String CHANNEL_ID = "my_channel_01";
    public static final String CHANNEL_NAME = "Simplified Coding Notification";
    public static final String CHANNEL_DESCRIPTION = "www.notifications.example";
    public static final String VIDEO = "video";
    public static final String CLASSROOM_CODE = "CR";
    public static final String CONTENT_TYPE = "content_type";
    public static final String CLASSROOM_CODEFD_ = "FD_CR";
    public static final String IMAGE = "image";
    /**
     * Wraps one value in brackets, so "x" becomes "(x)"; FEE_LAST_PAYMENT_FORMAT below turns the
     * same "x" into "(On x)".
     */
    public static final String FEE_DUE_DATE_FORMAT ="(%s)" ;
    public static final String AUDIO = "audio";
    public static final String FEE_LAST_PAYMENT_FORMAT ="(On %s)" ;
    public static final String IMAGE_URL = "image_url";
    public static final String RESOURCES_CODE = "RS";
    public static final String RESOURCES_CODEFD_ = "FD_RS";
    public static final String VIDEO_URL = "video_url";
    public static final String AUDIO_URL = "audio_url";
    public static final String SCHOOL_WEBSITE_CODE= "WS";
    public static final String SCHOOL_WEBSITE_CODEFD_= "FD_WS";
    public static final String ARG_MSG_TYPE = "msg_type";
    public static final String Assignment = "AS";
    public static final String AssignmentFD_ = "FD_AS";
    public static final String Attendance = "AT";
    public static final String AttendanceFD_ = "FD_AT";
    public static final int SPLASH_TIMEOUT = 500;
    public static final String DAILY_NOTICE_CODE = "DN";
    public static final String DAILY_NOTICE_CODE_FD_ = "FD_DN";
    /**
     * Not final, unlike most fields here, so any class may overwrite HIGH_LEVEL and every later
     * reader sees the new value.
     */
    public static float HIGH_LEVEL = (float) 1.5;
    public static final String NETWORK_ERROR = "Please check your network connectivity and try again.";
    /**
     * A regular expression, not literal text: each pipe is escaped, so split(SEPERATOR) cuts on a
     * double pipe, turning "a||b" into "a" and "b", while a single pipe stays in place.
     */
    public static final String SEPERATOR ="\\|\\|" ;
    public static final String DEEP_LINK ="deep_link" ;
    public static final String APP_KEY = "YOUR_APP_KEY";
    public static final String TRANSPORT_CODE = "TP";
    public static final String TRANSPORT_CODEFD_ = "FD_TP";
    public static final String Transport = "TR";
    public static final String TransportFD_ = "FD_TR";
    public static final String MESSAGE = "MESSAGES";
    public static final String MESSAGE_CLASSROOM = "MESSAGE";
    public static final String MESSAGE_TYPE = "messagetype";
    public static final String MESSAGE_TEXT_REGIONAL = "R";
    public static final String MESSAGE_TEXT = "T";
    public static final String APP_NAME = "parent_app";
    public static final String TRANSPORTALL_CODE = "TA";
    public static final String TRANSPORTALL_CODEFD_ = "FD_TA";
    public static final String PREVIOUS_THREE_ABSENT_LATE_DATA = "previous_three" ;
    public static final String CURRENT_MONTH_ABSENT_LATE_DATA ="current_month" ;
    public static final String OTHER_ABSENT_LATE_DATA ="other_data" ;;
    public static final float IMAGE_MAX_HEIGHT = 1000;
    public static final float IMAGE_MAX_WIDTH = 1000;
    public static final String METHOD_POST = "POST";
    /**
     * Ends in url= so a document address is appended straight after it; an address containing & or
     * # must be URL-encoded first, or the query ends at that character.
     */
    public static final String GOOGLE_DOCS_URL = "http://docs.google.com/gview?embedded=true&url=";
    public static final String INTENT_LOGOUT_ACTION = "logout_action";
    /**
     * Not final, like HIGH_LEVEL, so its value of 3 can be replaced at run time for every reader.
     */
    public static float X_HIGH_LEVEL = 3;
    public static final String ARG_NOTIFICATION_ID = "notification_id";
    public static final String ARG_DEVICE_MODEL_REF = "mob_model";;
    public static final String ARG_MOBILE_NO = "rmn_no";
    public static final String ARG_CONTACT_QUERY ="cont_qry" ;
    /**
     * Same operation name as ApiConstants.SAVE_DEVICE, kept as a separate copy.
     */
    public static final String SAVE_DEVICE = "save_device";
    public static final String Fee = "FE";
    public static final String ADMIN_HOMEWORK = "Home Work";
    public static final String ClassdiaryFD_ = "FD_CH";
    public static final String Live_ClassFD_ = "FD_LC";
    public static final String Notice_boardFD_ = "FD_NB";
    public static final String ExamFD_ = "FD_EX";
    public static final String FeeFD_ = "FD_FE";
    public static final String Online_TestFD_ = "FD_OT";
    public static final String Content_libraryFD_ = "FD_LB";

    public static final int CONNECTION_TIME_OUT = 60000;
    public static final int ASYNC_REQUEST_POOL_SIZE = 4;
    public static final String APP_VER = "app_ver";
    public static final String RMN_NO = "rmn_no";
    /**
     * Fractions of available space, one pair per density step; each _FOR_SYNC value is larger than
     * its plain twin, and for 1000 pixels 0.58 gives 580 while 0.7 gives 700.
     */
    public static final double PERCENTAGE_SPACE_FOR_FOUR_INCH_DENSITY_DEVICE = 0.58;
    public static final double PERCENTAGE_SPACE_FOR_FOUR_INCH_DENSITY_DEVICE_FOR_SYNC = 0.7;

    public static final double PERCENTAGE_SPACE_FOR_THREE_INCH_DENSITY_DEVICE = 0.45;
    public static final double PERCENTAGE_SPACE_FOR_THREE_INCH_DENSITY_DEVICE_FOR_SYNC = 0.65;

    public static final double PERCENTAGE_SPACE_FOR_TWO_INCH_DENSITY_DEVICE = 0.45;
    public static final double PERCENTAGE_SPACE_FOR_TWO_INCH_DENSITY_DEVICE_FOR_SYNC = 0.6;

    public static final double PERCENTAGE_SPACE_FOR_ONE_AND_HALF_INCH_DENSITY_DEVICE= 0.47;
    public static final double PERCENTAGE_SPACE_FOR_ONE_AND_HALF_INCH_DENSITY_DEVICE_FOR_SYNC= 0.55;

    public static final double PERCENTAGE_SPACE_FOR_ONE_INCH_DENSITY_DEVICE = 0.45;
    public static final double PERCENTAGE_SPACE_FOR_ONE_INCH_DENSITY_DEVICE_FOR_SYNC = 0.55;
    /**
     * Not final and held as the string "0", not a number; reassigning it changes the value for
     * every reader in the process.
     */
    public static String defaultSecCode = "0";

    /**
     * Twenty minutes in milliseconds: 20*60*1000 is 1,200,000, computed in int and widened to
     * long, well inside int range.
     */
    public static final long SYNC_TIME_LIMIT = 20*60*1000;
}
