/*
 * Declares only public static final String constants whose values are field names such as "code",
 * "msg", "data" and "userId", so other code can share one spelling instead of repeating literals.
 * The class has no methods and no mutable state, so no setup or call order applies. Values are
 * case-sensitive strings, and several different constants hold the same value, so those constants
 * name one field, not two. Each initializer is a literal, which makes every field a compile-time
 * constant that using classes copy in when they are built, so changing a value means rebuilding
 * all of them.
 */
package com.box.yyej.config;

/**
 * 所有服务的参数类型
 */
public class Keys {

    /**
     * 错误码
     */
    public static final String CODE = "code";
    /**
     * 错误信息
     */
    public static final String MSG = "msg";

    /**
     * DATA through RESULTS are separate strings even where they differ only by a trailing "s": an
     * entry stored under RESULT ("result") is not found under RESULTS ("results"), and the same
     * holds for INVOKE and INVOKES.
     */
    public static final String DATA = "data";
    public static final String ACTION = "action";
    public static final String ARGS = "args";
    public static final String RESULT_MESSAGE = "resultMessage";
    public static final String INFO = "info";
    public static final String INVOKE = "invoke";
    public static final String INVOKES = "invokes";
    public static final String RESULT = "result";
    public static final String RESULTS = "results";

    //-----------------------Request Base data--------------------------------

    public static final String BY = "by";
    /**
     * Each value here is a camel-case word that has to match the other side character for
     * character; "msgId" under MSG_ID and "msg" under MSG are unrelated keys, not one a prefix of
     * the other.
     */
    public static final String COLOR = "color";
    public static final String MSG_ID = "msgId";
    public static final String SHOW_TYPE = "showType";
    public static final String ADDRESS = "address";
    public static final String TITLE = "title";
    public static final String AREA = "area";
    public static final String WIDTH = "width";
    public static final String AGE = "age";
    /**
     * AD_LONGITUDE and AD_LATITUDE ("adLongitude", "adLatitude") are distinct from LONGITUDE and
     * LATITUDE ("longitude", "latitude") further down, so a coordinate stored under one pair is
     * not visible under the other.
     */
    public static final String AD_LONGITUDE = "adLongitude";
    /**
     * AD_LONGCONTENT holds "adLongContent", which differs from LONG_CONTENT ("longContent") later
     * in the class by its prefix.
     */
    public static final String AD_LONGCONTENT = "adLongContent";
    public static final String AD_LATITUDE = "adLatitude";
    public static final String IM = "im";
    public static final String MONEY = "money";
    public static final String JOIN_STATUS = "joinStatus";
    public static final String OPEN = "open";
    public static final String NO_DISTURBING = "noDisturbing";
    public static final String DEFAULT = "default";
    public static final String SEND_TIME = "sendTime";

    /**
     * The four share texts use four different keys ("smsShareContent", "weiboShareContent",
     * "wxShareContent", "wxFriendsShareContent"), none of them equal to SHARE_CONTENT
     * ("shareContent") in the invite group below.
     */
    public static final String SMS_SHARE_CONTENT = "smsShareContent";// 分享给短信好友时的链接介绍
    public static final String WEIBO_SHARE_CONTNT = "weiboShareContent";// 分享的微博的内容
    public static final String WX_SHARE_CONTNT = "wxShareContent";// 分享给微信好友的内容
    public static final String WX_FRIENDS_SHARE_CONTNT = "wxFriendsShareContent";// 分享给微信朋友圈的内容



    public static final String V = "v";
    public static final String TS = "ts";

    //用户信息
    public static final String CLIENT_INFO = "clientInfo";
    /**
     * The constant UUID holds the plain string "uuid" and has nothing to do with java.util.UUID;
     * PUUID ("puuid") is a separate key.
     */
    public static final String USER_ID = "userId";
    public static final String UUID = "uuid";
    public static final String PUUID = "puuid";

    /**
     * FROM and TO ("from", "to") differ from FROM_ID and TO_ID ("fromId", "toId") in the message
     * group, so reading one pair never returns the other's value.
     */
    public static final String SESSION_ID = "sessionId";
    public static final String TO = "to";
    public static final String FROM = "from";
    public static final String MEDIA = "media";

    public static final String FORMAT = "format";
    /**
     * HEAD_PHOTO ("headPhoto"), HEAD_URL ("headUrl") and LOCAL_HEAD_URL ("localHeadUrl") are three
     * separate keys even though their names look alike.
     */
    public static final String HEAD_PHOTO = "headPhoto";

    //注册基本信息
    public static final String NAME = "name";

    //重置密码基本信息
    public static final String NEW_PASS = "newpass";
    /**
     * NEW_PASS and OLD_PASS are all lower case ("newpass", "oldpass"), unlike the camel-case
     * values around them, and both differ from PASSWORD ("password").
     */
    public static final String OLD_PASS = "oldpass";

    //控制信息
    public static final String SIZE = "size";
    /**
     * Counters use several spellings that never match one another: CNT is "cnt", COUNT is "count",
     * TOTAL is "total", TOTAL_COUNT is "totalCount", and each "...Cnt" key further down is its own
     * field.
     */
    public static final String CNT = "cnt";
    public static final String LIST_INFO = "listInfo";
    public static final String DATE_SECTION = "dateSection";
    public static final String KEYWORD = "keyword";
    public static final String CATEGORY = "category";
    public static final String COUNT = "count";

    public static final String VERIFY_CODE = "verifyCode";

    //用户个人信息修改.添加常用地址
    public static final String HEIGHT = "height";
    public static final String CITY = "city";
    public static final String PROVINCE = "province";

    public static final String BIRTHDAY = "birthday";
    public static final String GENDER = "gender";
    public static final String HEAD_URL = "headUrl";//用户头像链接

    /**
     * FIRST_NAME holds "surname", not "firstName", and LAST_NAME holds "name", the same string as
     * NAME above. For example, putting one value under NAME and then another under LAST_NAME in
     * the same map leaves a single "name" entry holding the second value.
     */
    public static final String FIRST_NAME = "surname";//姓
    public static final String LAST_NAME = "name";//名
    /**
     * REALNAME ("realname") and REAL_NAME ("realName") differ only in the case of one letter,
     * which is enough for case-sensitive string keys to treat them as two fields.
     */
    public static final String REALNAME = "realname";

    /**
     * EXPIRE_TIME ("expireTime") and EXPIRED_TIME ("expiredTime") are distinct keys, so the exact
     * one the other side uses has to be picked.
     */
    public static final String EXPIRE_TIME = "expireTime";

    public static final String MANAGER = "manager";

    public static final String ADDRESS_LIST = "addressList";

    /**
     * TIMESTAMP, PREPAY_ID ("prepayid"), SIGN, APP_ID ("appid"), PARTNER_ID ("partnerid"),
     * NONCESTR ("noncestr") and PACKAGE ("package") are spelled entirely in lower case; rewriting
     * any of them in camel case would produce a different key.
     */
    public static final String TIMESTAMP = "timestamp";
    public static final String PREPAY_ID = "prepayid";
    public static final String SIGN = "sign";

    public static final String NAME_MIX = "nameMix";
    public static final String REAL_NAME = "realName";
    public static final String PHONE = "phone";
    public static final String CHARACTER = "character";

    public static final String NEW_ADDRESS = "newAddress";

    public static final String TEACHING_POINT = "teachingPoint";
    public static final String TEACHING_POINT_LIST = "teachingPointList";

    //TC类型
    public static final String TC = "TC";
    public static final String ENABLE = "enable";
    public static final String INSTITUTION_NAME = "institutionName";
    public static final String SEQ = "seq";
    public static final String PACKAGE_TYPE = "packageType";
    /**
     * TYPE, FILE_TYPE and DROPOUT_TYPE all hold "type", so within one map they address the same
     * entry whichever name is used.
     */
    public static final String TYPE = "type";
    public static final String IS_AVAILABLE = "isAvailable";

    public static final String CASH = "cash";
    public static final String REASON = "reason";
    public static final String STATUS = "status";

    //AC状态
    public static final String AC = "AC";
    /**
     * C_ID holds "cid" and PID holds "pid"; neither matches ID ("id") or any "...Id" key.
     */
    public static final String C_ID = "cid";
    public static final String PID = "pid";
    //EC状态
    public static final String EC = "EC";
    public static final String DATE = "date";
    public static final String TIME_INTERVAL = "timeInterval";
    /**
     * TEACHING_POINT_UUID ("teachingPointUuid") and TEACHING_POINT_ID ("teachingPointId") are
     * separate keys, just as UUID and ID are.
     */
    public static final String TEACHING_POINT_UUID = "teachingPointUuid";
    /**
     * Three age keys differ: AGE is "age", TEACHINGAGE is "teachingAge" and TEACH_AGE is
     * "teachAge".
     */
    public static final String TEACHINGAGE = "teachingAge";
    public static final String GRADE = "grade";
    public static final String REMARK = "remark";

    public static final String PACKAGE = "package";
    public static final String EXPERIENCES = "experiences";
    /**
     * INVITEE_CODE ("inviteeCode") is a different key from INVITE_CODE ("inviteCode").
     */
    public static final String INVITEE_CODE = "inviteeCode"; // 被邀请人注册或登录时的邀请码
    public static final String WXPAY_RESULT = "wxPayResult";
    public static final String SUCCESS_CASES = "successCases";
    public static final String CONFIG = "config";
    /**
     * APP_ID holds lower-case "appid", while TEANTENT_APP_ID holds "appId"; the two read alike but
     * are different keys.
     */
    public static final String APP_ID = "appid";
    public static final String NOTIFY_WAY = "notifyWay";
    public static final String PARTNER_ID = "partnerid";

    /**
     * CURRENT_ID, NEXT_ID and PRE_ID ("currentId", "nextId", "preId") are three separate keys, as
     * are NEXT_DATE and PRE_DATE.
     */
    public static final String CURRENT_ID = "currentId";
    public static final String COMP_COST = "compCost";
    public static final String SUBJECT_NAME = "subjectName";
    public static final String NEXT_ID = "nextId";
    /**
     * DROP_CNT ("dropCnt") and DROPOUT_CNT ("dropoutCnt") are different keys.
     */
    public static final String DROP_CNT = "dropCnt";
    public static final String VALID_COUNT = "validCount";

    public static final String STUDENT_ID = "studentId";
    public static final String TEACHER_ID = "teacherId";

    public static final String SUBJECT_ID = "subjectId";
    public static final String COUPON_ID = "couponId";

    public static final String REWARD = "reward";

    public static final String NEW_FLAG = "newFlag";

    public static final String TEXT = "text";
    public static final String TEACHING_POINT_ID = "teachingPointId";
    public static final String EXPIRED_TIME = "expiredTime";
    /**
     * The version keys are independent: LAST_VERSION_CODE and LAST_VERSION are separate fields,
     * and each has its own "Force" twin, giving four entries.
     */
    public static final String LAST_VERSION_CODE = "lastVersionCode";
    public static final String LAST_FORCE_VERSION_CODE = "lastForceVersionCode";
    public static final String LAST_VERSION = "lastVersion";
    public static final String LAST_FORCE_VERSION = "lastForceVersion";
    public static final String LAST_IMAGE_URL = "lastImageUrl";
    public static final String LAST_VIDEO_IMAGE_URL = "lastVideoImageUrl";
    public static final String ACCESS_COUNT = "accessCount";
    public static final String TYPE_NAME = "typeName";


    /**
     * INTRO ("intro") and INTRODUCTION ("introduction") are distinct keys, and BRIEF ("brief") is
     * a third.
     */
    public static final String INTRO = "intro";
    public static final String BRIEF = "brief";
    public static final String ACCOMPANY = "accompany";//家长陪同

    public static final String FEATURE = "feature";
    /**
     * Values ending in "List" carry that suffix inside the string, so SUBJECT_LIST ("subjectList")
     * and SUBJECT ("subject") never match each other.
     */
    public static final String SUBJECT_LIST = "subjectList";
    public static final String ORDER_LIST = "orderList";
    public static final String CITY_LIST = "cityList";
    public static final String SUBJECT_AVG_LIST = "subjectAvgList";
    public static final String SUBJECT_LEVEL_LIST = "subjectLevelList";
    public static final String SUBJECT_PRICE = "subjectPrice";
    public static final String TEACHING_DATE_LIST = "teachingDateList";
    public static final String TEACHING_BOOK_LIST = "teachingBookList";
    public static final String TIME_INTERVAL_LIST = "timeIntervalList";
    public static final String CLASSICS_SONG_LIST = "classicsSongList";
    public static final String COUPON_LIST = "couponList";
    /**
     * ID is the bare "id" and is not shared with any of the longer "...Id" keys.
     */
    public static final String ID = "id";
    public static final String OPERATE_TYPE = "operateType";




    //---------------Service AC Params---------------------------------------

    public static final String ACS = "ACs";
    /**
     * ACS, ACS_STATUS and the matching PCS, ECS and TCS values start with capital letters ("ACs",
     * "ACsStatus"), so they must be matched with exactly that casing.
     */
    public static final String ACS_STATUS = "ACsStatus";
    public static final String STATUS_NAME = "statusName";
    /**
     * COUNT_LEFT is "countLeft", while COST_LEFT near the end is "leftCost", with the words in the
     * other order.
     */
    public static final String COUNT_LEFT = "countLeft";

    //---------------Service PC Params---------------------------------------
    public static final String PC = "PC";
    /**
     * The values are "PCs" and "PCsStatus", following the same pattern as ACS, ECS and TCS.
     */
    public static final String PCS = "PCs";//pcsId
    public static final String PCS_STATUS = "PCsStatus";//pcsStatus
    public static final String COUNSEL_TIME_LIST = "counselTimeList";


    //---------------Service EC Params---------------------------------------
    public static final String ECS = "ECs";

    public static final String ECS_STATUS = "ECsStatus";
    public static final String ARRANGE_STATUS = "arrangeStatus";
    public static final String TIME_ARRANGED_LIST = "timeArrangedList";

    //---------------Service TC Params---------------------------------------
    public static final String TCS = "TCs";
    public static final String TCS_STATUS = "TCsStatus";

    //---------------SessionId Params---------------------------------------

    public static final String MEMO = "memo";
    /**
     * ID_STATUS and VD_STATUS begin with capital pairs ("IDStatus", "VDStatus"), and ID_PICTURE
     * ("IDPicture") does the same.
     */
    public static final String ID_STATUS = "IDStatus";
    public static final String VD_STATUS = "VDStatus";
    public static final String CONTENT = "content";
    public static final String TIME = "time";
    public static final String DURATION = "duration";
    public static final String LEVEL = "level";
    public static final String SCORE = "score";
    public static final String URL = "url";
    public static final String INFO_STATUS = "infoStatus";
    public static final String PLAY_COUNT = "playCount";
    /**
     * CLIENT_ID ("clientId"), CLIENT_INFO ("clientInfo") and CLIENT_VERSION ("clientVersion") are
     * three separate keys.
     */
    public static final String CLIENT_ID = "clientId";

    public static final String INVITE_CODE = "inviteCode";

    public static final String FLAG = "flag";
    public static final String TEACHER = "teacher";

    public static final String EVENING = "evening";
    /**
     * DEL_FLAG is "delFlag"; IS_DELETE_COURSE below holds "isDelete", which is a different key.
     */
    public static final String DEL_FLAG = "delFlag";
    /**
     * FILE_TYPE is "type", the same string as TYPE and DROPOUT_TYPE.
     */
    public static final String FILE_TYPE = "type";

    /**
     * ALIPAY_NAME and ALIPAY_ACCOUNT write "alipay" in lower case, whereas ALIPAY_CONFIG holds
     * "aliPayConfig" with a capital P.
     */
    public static final String ALIPAY_NAME = "alipayName";

    public static final String ALIPAY_ACCOUNT = "alipayAccount";

    public static final String TIME_INTERVALS = "timeIntervals";//绑定的上课时间段

    //---------------Activity Class Params---------------------------------------

    public static final String IS_DELETE_COURSE = "isDelete";

    //---------------Invite Params---------------------------------------

    public static final String INVITE_CODE_REMARK = "inviteCodeRemark";
    /**
     * SHARE_CONTENT, SHARE_TITLE and SHARE_URL have no prefix, so they are distinct from the four
     * "...ShareContent" keys near the top and from SHARE ("share").
     */
    public static final String INVITE_INTORDUCTION = "inviteIntroduction";
    public static final String SHARE_CONTENT = "shareContent";
    public static final String SHARE_TITLE = "shareTitle";
    public static final String SHARE_URL = "shareUrl";

    //---------------Status Params---------------------------------------
    // 老师数量
    public static final String TEACHER_COUNT = "teacherCount";
    // 学生数量
    public static final String STUDENT_COUNT = "studentCount";
    // 试听
    public static final String AUDITION = "audition";

    // 资格
    public static final String TUITION_COST = "tuitionCost";
    /**
     * Most cost keys come in pairs, a base key and the same key plus "Remark" (for example
     * "instCost" and "instCostRemark"); COST_REMARK ("costRemark") and COMP_COST_REMARK
     * ("compCostRemark") are further keys of their own.
     */
    public static final String TUITION_COST_REMARK = "tuitionCostRemark";
    public static final String INST_COST = "instCost";
    public static final String INST_COST_REMARK = "instCostRemark";
    public static final String TIME_COST = "timeCost";
    public static final String TIME_COST_REMARK = "timeCostRemark";
    public static final String FIRST_DIFFICULTY = "firstDifficulty";
    public static final String FIRST_DIFFICULTY_REMARK = "firstDifficultyRemark";
    public static final String COST_REMARK = "costRemark";
    public static final String INST_CHARACTER = "instCharacter";
    public static final String TEACHER_TYPE = "teacherType";
    public static final String LESSON = "lesson";
    /**
     * TEACHER_GEDNER holds "teacherGender", the same string as TEACHER_GENDER below, so both names
     * refer to one entry.
     */
    public static final String TEACHER_GEDNER = "teacherGender";

    public static final String NOTICES = "notices";
    public static final String SERVICE_TYPE_LIST = "serviceTypeList";
    public static final String DIRECTION_LIST = "directionList";

    public static final String CLASS_HAVE = "classHave";
    public static final String MUD = "mud";
    public static final String CLASS_WAY = "classWay";
    public static final String ORDER_ID = "orderId";
    public static final String SERVER_AREAS = "serverAreas";
    public static final String COURSE_TYPE = "courseType";
    public static final String AFTERNOON = "afternoon";
    public static final String MORNING = "morning";
    public static final String ID_PICTURE = "IDPicture";
    public static final String TEACHER_SET_LIST = "teacherSetList";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";

    public static final String SOLUTION = "solution"; // 我的解答
    public static final String UNIT = "unit";// 单位
    public static final String HW_STATUS = "hwStatus"; // 教师作业状态
    public static final String SUBJECT_DIFFICULT_LIST = "subjectDifficultList"; // 科目难易程度列表
    /**
     * The value is "subjectDifficultRemark", spelled like "subjectDifficultList" in
     * SUBJECT_DIFFICULT_LIST rather than like the constant name.
     */
    public static final String SUBJECT_DIFFICULTY_REMARK = "subjectDifficultRemark"; // 科目难易程度评价

    public static final String LESSON_TYPE_LIST = "lessonTypeList"; // 课时类型列表
    public static final String STUDENT_SET_LIST = "studentSetList"; // 学生数目设置列表

    public static final String PACKAGE_NAME = "packageName";


    //---------------Query Params---------------------------------------
    public static final String SUBJECT_CATEGORY_ID = "subjectCategoryId";
    public static final String DISTANCE = "distance";

    public static final String LESSON_CNT = "lessonCnt";  // 课时数

    public static final String UPLOAD_TIME = "uploadTime";
    public static final String FROM_CLIENT_TYPE = "fromClientType";
    public static final String TO_CLIENT_TYPE = "toClientType";


    //---------------Msg Params---------------------------------------
    public static final String FROM_ID = "fromId";
    public static final String TO_ID = "toId";
    public static final String MSG_TYPE = "msgType";
    public static final String FROM_TYPE = "fromType";

    //服务

    public static final String SERVICE_TYPE = "serviceType";
    public static final String IS_VALID = "isValid";
    public static final String UNIT_PRICE = "unitPrice";
    /**
     * VIDEOS holds "videoList", not "videos"; the key is always the value, not the constant name.
     */
    public static final String VIDEOS = "videoList";
    public static final String UNIT_TIME = "unitTime";


    //版本信息
    public static final String OS_TYPE = "osType";
    public static final String OS_VERSION = "osVersion";


    public static final String NOTIFY_URL = "notifyUrl";

    /**
     * The update keys come as a plain form and a "Force" form, so "updateInfo" and
     * "updateInfoForce", like "downloadUrl" and "downloadUrlForce", have to be read separately.
     */
    public static final String UPDATE_INFO = "updateInfo";
    public static final String UPDATE_INFO_FORCE = "updateInfoForce";
    public static final String DOWNLOAD_URL = "downloadUrl";
    public static final String DOWNLOAD_URL_FORCE = "downloadUrlForce";


    /**
     * COURSECOUNT is "courseCount", while COURSE_COUNT further down is "courseCnt"; the names look
     * alike but the keys differ.
     */
    public static final String COURSECOUNT = "courseCount";

    /**
     * LESSON_PACK_LIST holds "lessonPackageList", with the full word "Package".
     */
    public static final String LESSON_PACK_LIST = "lessonPackageList";

    /**
     * TOTAL_FEE and ACTUAL_FEE ("totalFee", "actualFee") differ from FEE, PRICE, ACTUAL_PRICE and
     * NEW_PRICE, each of which is its own key.
     */
    public static final String ORDER_TYPE = "orderType";
    public static final String TOTAL_FEE = "totalFee";
    public static final String ACTUAL_FEE = "actualFee";

    public static final String STUDENT_NAME = "studentName";
    public static final String STUDENT_HEAD_PIC = "studentHeadPic";

    public static final String STUDENT_ADDRESS = "studentAddress";
    public static final String STUDENT_PHONE = "studentPhone";

    public static final String LESSON_ID = "lessonId";

    public static final String PAY_AMOUNT = "payAmount";

    public static final String PAY_TYPE = "payType";

    public static final String COUPON_AMOUNT = "couponAmount";
    public static final String REFUND_REQUEST = "refundRequest";
    public static final String VANTAGES = "vantages";

    public static final String SCREENSHOT = "screenshot";
    /**
     * JUDGEMENT holds "orderReview", the same string as ORDER_REVIEW, so the two names address one
     * entry.
     */
    public static final String JUDGEMENT = "orderReview";
    public static final String ADVICE = "advice";


    public static final String FEE = "fee";
    public static final String LOWEST_PRICE = "lowestPrice";

    public static final String MEDIA_LIST = "mediaList";

    public static final String FIRST_REVIEW = "firstReview";

    /**
     * SERVER_AREA_LIST ("serverAreaList") and SERVER_AREAS ("serverAreas") are two different keys.
     */
    public static final String SERVER_AREA_LIST = "serverAreaList";

    public static final String ATTITUDE_SCORE = "attitudeScore";
    public static final String SKILL_SCORE = "skillScore";


    public static final String CLASS_CNT = "classCnt";
    public static final String LOWEST_AGE = "lowestAge";
    public static final String SUBJECT_CNT = "subjectCnt";//科目数量

    public static final String PICTURE = "picture";
    public static final String EXPERIENCE = "experience";
    public static final String BALANCE_CNT = "balanceCnt";//课时包课时数量
    public static final String RECEIVE_TIME = "receiveTime";//消息接受时间

    public static final String HX_USERNAME = "hxUsername";
    public static final String HX_PASSWORD = "hxPassword";
    public static final String APP_KEY = "appKey";

    public static final String CONFIG_TYPE = "configType";
    /**
     * RSA_PRIVATE and RSA_PUBLIC hold only the field names "rsaPrivate" and "rsaPublic"; no key
     * material is kept in this class.
     */
    public static final String RSA_PRIVATE = "rsaPrivate";
    public static final String RSA_PUBLIC = "rsaPublic";
    public static final String TOTAL = "total";

    public static final String RELEASE = "release";

    public static final String PIC_URL = "picUrl";
    public static final String M_NAME = "mName";//名称
    public static final String X_NAME = "xName";//描述

    public static final String DIFFICULTY = "difficulty";

    public static final String LOCAL_HEAD_URL = "localHeadUrl";
    public static final String LOCAL_NAME = "localName";

    public static final String RESUME = "resume";

    public static final String TEACH_AGE = "teachAge";//教龄

    public static final String NEXT_DATE = "nextDate";
    public static final String START_DATE = "startDate";
    public static final String DAY_OF_WEEK = "dayOfWeek";
    public static final String END_TIME = "endTime";
    public static final String STUDENT_LIST = "studentList";

    public static final String TEACHER_LIST = "teacherList";//检索老师

    public static final String START_TIME = "startTime";

    public static final String REAL_NAME_OPEN = "realNameOpen";
    public static final String PHOTO_COUNT = "photoCount";
    public static final String PIC_OPEN = "picOpen";

    public static final String END_DATE = "endDate";
    public static final String COURSE_ID = "courseId";
    public static final String COURSE_LIST = "courseList";//课程列表

    public static final String COURSE = "course";

    public static final String PRE_ID = "preId";
    public static final String PRE_DATE = "preDate";
    public static final String VIDEO_COUNT = "videoCount";

    /**
     * INFO_TIME is "infotime" with a lower-case t, unlike camel-case time keys such as SEND_TIME
     * ("sendTime").
     */
    public static final String INFO_TIME = "infotime";//资料提交时间
    public static final String PASSWORD = "password";//老师登陆密码

    public static final String BELONG_TYPE = "belongType";//是否是收藏的老师

    public static final String CLASS_LENGTH = "classLength";//班级人数
    public static final String LESSON_REVIEW_ID = "lessonReviewId";
    public static final String LESSON_DURATION = "lessonDuration";


    public static final String TEACHER_HIS_LIST = "teacherHisList";
    public static final String STUDY_INFO = "studyInfo";
    public static final String STUDY_INFO_ID = "studyInfoId";
    /**
     * HOMEWORK_OTHER through HOMEWORK_SONG hold "homework0" to "homework3", the same four strings
     * as HOMEWORK0 to HOMEWORK3 below, so each pair names one entry and only the digit tells them
     * apart.
     */
    public static final String HOMEWORK_OTHER = "homework0";
    public static final String HOMEWORK_BASE = "homework1";
    public static final String HOMEWORK_PRACTICE = "homework2";
    public static final String HOMEWORK_SONG = "homework3";
    public static final String IMAGE = "image";


    /**
     * TO_SIGN_COUNTA holds "toSignCnt"; UN_SIGNIN_CNT near the end is "unSignInCnt", a different
     * key.
     */
    public static final String TO_SIGN_COUNTA = "toSignCnt";//待签到数目

    public static final String WAIT_REVIEW_COUNT = "waitReviewCount";//待评价订单数目
    public static final String WAIT_CONFIRM_COUNT = "waitConfirmCount";//待确认订单数目

    public static final String ACTUAL_PRICE = "actualPrice";
    public static final String DELTA_PRICE = "deltaPrice";

    public static final String COVER_IMAGE_URL = "coverImageUrl";
    public static final String SONG_URL = "songUrl";
    public static final String SONG_COVER_URL = "songCoverUrl";
    public static final String SONG_NAME = "songName";
    public static final String SINGER = "singer";
    /**
     * BALACNE holds "balance", and NODISTURBING_ID ("noDisturbingId") is separate from
     * NO_DISTURBING ("noDisturbing").
     */
    public static final String BALACNE = "balance";
    public static final String NODISTURBING_ID = "noDisturbingId";
    public static final String CREATE_TIME = "createTime";

    /**
     * LESSON_COUNT ("lessonCount") and LESSON_CNT ("lessonCnt") are different keys.
     */
    public static final String LESSON_COUNT = "lessonCount";

    public static final String TEACHER_GENDER = "teacherGender";

    /**
     * Both values begin with a capital letter ("BInfoIsPerfect", "CInfoIsPerfect") and must be
     * matched with that exact casing.
     */
    public static final String BINFO_IS_PERFECT = "BInfoIsPerfect";
    public static final String CINFO_IS_PERFECT = "CInfoIsPerfect";

    public static final String INTRODUCTION = "introduction";
    public static final String LESSON_LENGTH = "lessonLength";
    public static final String IMAGES = "images";

    /**
     * DELETE_LIST, INSERT_LIST and UPDATE_LIST are three separate keys.
     */
    public static final String DELETE_LIST = "deleteList";
    public static final String INSERT_LIST = "insertList";
    public static final String UPDATE_LIST = "updateList";
    public static final String ORDER_ADDRESS = "orderAddress";
    public static final String LESSON_PACKAGE = "lessonPackage";

    public static final String NUMBER = "number";
    public static final String PRICE = "price";
    public static final String LESSON_TABLE = "lessonTable";

    public static final String LESSON_SCHEDULED_LIST = "lessonScheduledList";
    public static final String LESSON_LIST = "lessonList";
    public static final String LESSON_TABLE_ID = "lessonTableId";
    public static final String DIR_BY = "dirBy";

    /**
     * PAGE_SIZE, PAGE_DIRECTION and SORT_BY are distinct from SIZE ("size") and DIR_BY ("dirBy")
     * above.
     */
    public static final String PAGE_SIZE = "pageSize";
    public static final String PAGE_DIRECTION = "pageDirection";
    public static final String SORT_BY = "sortBy";

    public static final String LESSON_TABLE_LIST = "lessonTableList";

    public static final String ALIPAY_CONFIG = "aliPayConfig";

    public static final String TEACHER_ADDRESS_LIST = "teacherAddressList";
    public static final String SUB_MESSAGE = "subMessage";

    public static final String NONCESTR = "noncestr";

    public static final String HOMEWORK0 = "homework0";
    public static final String HOMEWORK1 = "homework1";
    public static final String HOMEWORK2 = "homework2";
    public static final String HOMEWORK3 = "homework3";

    /**
     * From ACCOUNT to WAIT_PAY_COUNT the constants are in ASCII order of their names
     * (PROMOTIONLIST comes before PROMOTION_ID because 'L' sorts before '_'), so a new name in
     * this block can be placed by the same rule.
     */
    public static final String ACCOUNT = "account";
    public static final String ACTIVITY_FLAGS = "activityFlags";
    public static final String ACTIVITY_INFO_LIST = "activityInfoList";
    public static final String ARITHMETIC_TYPE = "arithmeticType";
    public static final String BANNER_LIST = "bannerList";
    public static final String BE_REPORTED_ID = "beReportedId";
    public static final String BE_REPORTED_TYPE = "beReportedType";
    public static final String CLICK_COUNT = "clickCount";
    public static final String CLIENT_VERSION = "clientVersion";
    public static final String COLLECTION_COUNT = "collectionCount";
    public static final String COLLECTION_FLAG = "collectionFlag";
    public static final String COMP_COST_REMARK = "compCostRemark";
    /**
     * COST_LEFT holds "leftCost", so in this block the key cannot always be read off the constant
     * name.
     */
    public static final String COST_LEFT = "leftCost";
    public static final String COUPON_NAME = "couponName";
    public static final String COURSE_COUNT = "courseCnt";
    public static final String DEFAUT = "defaut";
    public static final String DISCOUNT = "discount";
    public static final String DROPOUT_CNT = "dropoutCnt";
    public static final String DROPOUT_TYPE = "type";
    public static final String ERROR = "error";
    public static final String FEEDBACK = "feedback";
    public static final String HAS_FORETASTE = "hasForetaste";
    /**
     * HAVE_REWARD holds "totalReward", not "haveReward", and REWARD ("reward") is another key.
     */
    public static final String HAVE_REWARD = "totalReward";
    public static final String ICON = "icon";
    public static final String LESSON_PACKAGE_ID = "lessonPackageId";
    public static final String LESSON_PACKAGE_NAME = "lessonPackageName";
    public static final String LESSON_REVIEW_LIST = "lessonReviewList";
    public static final String LESSON_TYPE = "lessonType";
    public static final String LONG_CONTENT = "longContent";
    public static final String MESSAGE = "message";
    public static final String METHOD = "method";
    public static final String NEW_PRICE = "newPrice";
    public static final String ORDER = "order";
    public static final String ORDER_LESSON_DURATION = "orderLessonDuration";
    public static final String ORDER_REVIEW = "orderReview";
    public static final String OS = "os";
    public static final String OTHER = "other";
    public static final String PAID_COUNT = "paidCount";
    public static final String PAID_ORDER_CNT = "paidOrderCnt";
    public static final String PERSON = "person";
    public static final String PICTURE_ID = "pictureId";
    public static final String PLAY_SKILL = "playSkill";
    public static final String PROMOTION = "promotion";
    public static final String PROMOTIONLIST = "promotionList";
    public static final String PROMOTION_ID = "promotionId";
    public static final String PROMOTION_NAME = "promotionName";
    public static final String RESUME_TEMPLATE_LIST = "resumeTemplateList";
    public static final String REVIEWER_COUNT = "reviewerCount";
    public static final String SHARE = "share";
    public static final String SHORT_CONTENT = "shortContent";
    public static final String SIGNATURE = "signature";
    public static final String STAR_SCORE = "starScore";
    public static final String STUDENT = "student";
    public static final String STUDY_INFO_LIST = "studyInfoList";
    public static final String SUBJECT = "subject";
    public static final String SUBJECT_LEVEL = "subjectLevel";
    public static final String TEACHER_REVIEW_LIST = "teacherReviewList";
    public static final String TEANTENT_APP_ID = "appId";
    public static final String TEMPLATE = "template";
    public static final String TOTAL_COUNT = "totalCount";
    public static final String TO_ARRANGE_CNT = "toArrangeCnt";
    /**
     * TO_CONFIRM_ORDER_COUNT holds "toConfirmOrderCnt", ending in "Cnt" like its neighbours;
     * WAIT_CONFIRM_COUNT ("waitConfirmCount") is a separate key.
     */
    public static final String TO_CONFIRM_ORDER_COUNT = "toConfirmOrderCnt";
    public static final String TO_PAY_ORDER_CNT = "toPayOrderCnt";
    public static final String TO_REVIEW_ORDER_CNT = "toReviewOrderCnt";
    /**
     * TO_TODAY_LESSON_COUNT holds "todayLessonCnt", without the "to" prefix that the other TO_
     * constants carry in their values.
     */
    public static final String TO_TODAY_LESSON_COUNT = "todayLessonCnt";
    public static final String UN_SIGNIN_CNT = "unSignInCnt";
    public static final String VERSION = "version";
    public static final String VIDEO_URL = "videoUrl";
    /**
     * WAIT_PAY_COUNT ("waitPayCount") and TO_PAY_ORDER_CNT ("toPayOrderCnt") are different keys,
     * as are WAIT_REVIEW_COUNT and TO_REVIEW_ORDER_CNT.
     */
    public static final String WAIT_PAY_COUNT = "waitPayCount";
}
