/*
 * Holds the server settings: the remote router endpoint (read from a system property with a
 * built-in fallback), web page addresses for in-app pages, and integer method flags paired with
 * METHOD_TABLE. The row at each flag's index in METHOD_TABLE holds the remote method name and its
 * version. A caller passes a flag to getMehtodName or getMehtodVersion to build a call, so a
 * flag's value must equal its row's position; inserting a row anywhere but the end moves every
 * later flag onto the wrong method. For example, METHOD_GET_ORDER_LIST is 29, row 29 is
 * getOrderList with version 2.0, and getMehtodName(29) gives "student.getOrderList". The page
 * getters append the session ID that ClientManager holds at the moment they are called.
 */
package com.box.yyej.student.config;

import com.box.yyej.student.system.ClientManager;

/**
 *	服务器端配置
 */
public class ServerConfig {
	
	/** 是否为浏览服务器*/
	private static final int IS_PROGRAM_SERVER = -1;
	
	/** 是否为开发服务器*/
	private static final int IS_DEVELOP_SERVER = 0;
	
	/** 是否为测试服务器*/
	private static final int IS_TEST_SERVER = 1;
	
	/** 是否为正式服务器*/
	public static final int IS_OFFICIAL_SERVER = 1;
	
	/** 是否为商用服务器*/
	public static final int IS_BUSINESS_SERVER = 2;
	
	public static final String FORMAT = "json";
	
	/** The router sits on the same host as StudentService (setting yyej.host). */
	public static String SERVER_HOST = System.getProperty("yyej.host", "http://app.example:28081/") + "v2-app-service/router/rest";

	/**
	 * These page addresses are public and non-final, so any code can replace them at runtime; each
	 * getter below reads its field when called, so a replacement takes effect on the next call.
	 */
	public static String BILL_HISTORY_URL = "http://app.example:48080/v2-app-wap/bill/student";

	/**
	 * Read by getRewardHistoryUrl, which adds ?sessionId= because this address has no query string
	 * of its own.
	 */
	public static String REWARD_HISTORY_URL = "http://app.example:48080/v2-app-wap/student/reward/list";

	/**
	 * Read by getCouponsUrl, with the session ID as the only query parameter.
	 */
	public static String COUPONS_URL = "http://app.example:48080/v2-app-wap/student/coupons";

	/**
	 * Read by getRewardHelpUrl in the same way, with the session ID as its only parameter.
	 */
	public static String REWARD_HELP_URL = "http://app.example:48080/v2-app-wap/student/reward/help";

	/**
	 * RULE_DETAIL_URL, FAQ_URL and USE_AGREEMENT_URL already carry clientType=0 as a query
	 * parameter and have no getter in this class.
	 */
	public static String RULE_DETAIL_URL = "http://app.example:48080/v2-app-wap/help/rule?clientType=0";

	public static String FAQ_URL = "http://app.example:48080/v2-app-wap/help/faq?clientType=0";

	public static String USE_AGREEMENT_URL = "http://app.example:48080/v2-app-wap/help/agreement?clientType=0";

	/**
	 * Already carries a query string, which is why getCheckVersionUrl extends it with & rather
	 * than ?.
	 */
	public static String CHECK_VERSION_URL = "http://app.example:48080/v2-app-wap/version/android?clientType=0";

	/**
	 * Read by getTeacherJudgementUrl, which adds both sessionId and teacherUuid parameters.
	 */
	public static String GET_TEACHER_JUDGEMENT_URL ="http://app.example:48080/v2-app-wap/teacherevaluation/list";

	/**
	 * Returned unchanged by getShareInviteCodeUrl; unlike the pages above, it gets no session ID.
	 */
	public static String SHARE_INVITE_CODE_URL = "http://www.app.example:48080/v2-app-wap/activity/index?from=groupmessage&isappinstalled=0";

	public static String SMS_SHARE_INVITE_CODE_URL = "http://t.cn/R2DNDDh";

	/**
	 * Read by getLearnWhatUrl, which appends the session ID as the only parameter.
	 */
	public static String HOME_LEARN_WHAT = "http://www.app.example:48080/v2-app-wap/app/xsm";

	/**
	 * Read by getMostHotUrl in the same way as HOME_LEARN_WHAT.
	 */
	public static String HOME_MOST_HOT = "http://www.app.example:48080/v2-app-wap/app/zrm";
	
	public static String HOW_PAY_ORDER = "http://www.app.example:48080/v2-app-wap/jsp/help/getorder.jsp";

	/**
	 * Ends with an empty activityId parameter; getActivityInfo appends the ID straight after the
	 * equals sign.
	 */
	public static String ACTIVITY_INFO_URL = "http://app.example:48080/v2-app-wap/activity/news/detail?activityId=";

	/**
	 * Ends with subjectId= for getShareSubjectUrl to complete, and points at a different host and
	 * port from the other pages.
	 */
	public static String SHARE_SUBJECT_URL = "http://203.0.113.10:54245//v2-app-wap/subject/detail?subjectId=";


	/** 日志请求TAG */
	public static final String REQUEST_LOG_TAG = "REQUEST_LOG";
	
	/** 公共前缀 */
	public static final String METHOD_PREFIX = "student.";
	
	/** 获取广告列表接口方法 */
	public static final int METHOD_GET_BANNER_LIST = 0;
	/** 获取分类列表接口方法 */
	public static final int METHOD_GET_SUBJECT_CATEGORY_LIST = 1;	
	/** 获取首页分类课程列表接口方法 */
	public static final int METHOD_GET_SUBJECT_LIST = 2;
	/** 获取通知列表接口方法*/
	public static final int METHOD_GET_NOTICE_LIST = 3;
	/** 版本检查接口方法*/
	public static final int METHOD_CHECK_VERSION = 4;
	/** 提交短信消息接口方法*/
	public static final int METHOD_SUBMIT_CHAT_MESSAGE = 5;
	/** 提交反馈意见接口方法*/
	public static final int METHOD_SUBMIT_OPINION = 6;
	/** 注册接口方法*/
	public static final int METHOD_REGISTER = 7;
	/** 获取验证码接口方法*/
	public static final int METHOD_GET_VERIFY_CODE = 8;
	/** 登录接口方法*/
	public static final int METHOD_LOGIN = 9;
	/** 修改密码接口方法*/
	public static final int METHOD_CHANGE_PASSWORD = 10;
	/** 注销接口方法*/
	public static final int METHOD_LOGOUT = 11;
	/** 获取全部课件接口方法*/
	public static final int METHOD_GET_ALL_LESSON_TABLES = 12; 
	/** 获取指定课程ID的课件接口方法*/
	public static final int METHOD_GET_LESSON_TABLE = 13;
	/** 添加课后评价接口方法*/
	public static final int METHOD_ADD_LESSON_REVIEW = 14;
	/** 完成课程接口方法*/
	public static final int METHOD_COMPLETE_LESSON = 15;
	/** 课时详情接口方法*/
	public static final int METHOD_GET_LESSON_DETAIL = 16;
	/** 获取我的教师列表接口方法*/
	public static final int METHOD_GET_MY_TEACHER_LIST = 17;
	/** 查找附近教师接口方法*/
	public static final int METHOD_GET_LOCATION_TEACHER_LIST = 18;
	/** 获取教师详情接口方法*/
	public static final int METHOD_GET_TEACHER_DETAIL= 19;
	/** 获取老师评价列表接口方法*/
	public static final int METHOD_GET_TEACHER_JUDGEMENT_LIST = 20;
	/** 获取老师课程列表接口方法*/
	public static final int METHOD_GET_TEACHER_COURSE_LIST = 21;
	/** 添加课程订单接口方法*/
	public static final int METHOD_ADD_COURSE_ORDER = 22;
	/** 修改我的信息接口方法*/
	public static final int METHOD_MODIFY_MY_INFO = 23;
	/** 设置空闲接口方法*/
	public static final int METHOD_SET_MY_STATUS = 24;
	/** 获取账户余额接口方法*/
	public static final int METHOD_GET_MY_BALANCE = 25;
	/** 申请提现接口方法*/
	public static final int METHOD_WITHDRAW_CASH = 26;
	/** 发布学习心得接口方法*/
	public static final int METHOD_PUBLISH_STUDY_INFO = 27;
	/** 设置头像接口方法*/
	public static final int METHOD_SET_HEAD = 28;
	/** 获取订单列表接口方法*/
	public static final int METHOD_GET_ORDER_LIST = 29;
	/** 获取订单详情接口方法*/
	public static final int METHOD_GET_ORDER_DETAIL = 30;
	/** 取消订单接口方法*/
	public static final int METHOD_CANCEL_ORDER = 31;
	/** 删除订单接口方法*/
	public static final int METHOD_DELETE_ORDER = 32;
	/** 支付订单接口方法*/
	public static final int METHOD_PAY_ORDER = 33;
	/** 订单评价接口方法*/
	public static final int METHOD_REVIEW_ORDER = 34;
	/** 提交试听信接口方法*/
	public static final int METHOD_PREQUIT_COURSE = 35;
	/** 提交退课信接口方法*/
	public static final int METHOD_QUIT_COURSE = 36;
	/** 继续学习接口方法*/
	public static final int METHOD_CONTINUE_COURSE = 37;
	/** 关闭学习情况接口方法*/
	public static final int METHOD_CLOSING_STUDY_INFO = 38;
	/** 获取老师上课日期接口方法*/
	public static final int METHOD_GET_TEACHING_DATE_LIST = 39;
	/** 获取课时评价列表口方法*/
	public static final int METHOD_GET_LESSON_REVIEW_LIST = 40;
	/** 拒绝上课接口方法*/
	public static final int METHOD_REJECT_LESSON_SIGN = 41;
	/** 获取优惠信息接口方法*/
	@Deprecated
	public static final int METHOD_GET_PROMOTION = 42;
	/** 待支付订单接口方法*/
	public static final int METHOD_PREPAY_ORDER = 43;
	/** 验证身份证接口方法*/
	public static final int METHOD_MODIFY_REALNAME = 44;
	/** 获取老师课表接口方法*/
	public static final int METHOD_GET_TEACHER_LESSONTABLE = 45;
	/** 上传ClientId接口方法*/
	public static final int METHOD_UPLOAD_CLIENT_ID = 46;
	/** 更新消息读取状态，接口方法*/
	public static final int METHOD_UPDATE_MSG_READ_STATUS = 47;
	/** 获取优惠信息，如果没有优惠信息返回null，接口方法*/
	public static final int METHOD_GET_PROMOTIONS = 48;
	/** 提现方法，接口方法*/
	public static final int METHOD_TO_BALANCE = 49;
	/** 验证ios用户版本，接口方法*/
	public static final int METHOD_GET_APP_VERIFY = 50;
	/** 推荐老师接口方法*/
	public static final int METHOD_GET_RECOMMEND_TEACHER_LIST = 51;
	/** 搜索老师接口方法*/
	public static final int METHOD_GET_SEARCH_TEACHER_LIST = 52;
	/** 关注/取消关注老师，接口方法*/
	public static final int METHOD_COLLECT_TAECHER = 53;
	/** 获取关注老师列表，接口方法*/
	public static final int METHOD_GET_COLLECTION_TEACHER_LIST = 54;
	/** 获取所有城市列表,接口方法*/
	public static final int METHOD_GET_CITY_LIST = 55;
	/** 获取媒体文件列表,接口方法*/
	public static final int METHOD_GET_MEDIA_LIST = 56;
	/** 获取我的课表列表,接口方法*/
	public static final int METHOD_GET_MY_LESSONTABLE_LIST = 57;
	/** 获取优惠券列表,接口方法*/
	public static final int METHOD_GET_COUPONS = 58;
	/** 订单统计接口方法*/
	public static final int METHOD_STAT_ORDER = 59;
	/** 获取所有app相关配置,接口方法*/
	public static final int METHOD_GET_CONFIG = 60;
	/** 获取指定城市每周老师人数Top10,接口方法*/
	public static final int METHOD_GET_ROUND_TEACHER_COUNT = 61;
	/** 获取老师列表(分页),接口方法*/
	public static final int METHOD_GET_TEACHER_LIST_PAGE = 62;
	/** 获取上课点详情,接口方法*/
	public static final int METHOD_GET_TEACHING_POINT_DETAIL = 63;
	/** 获取最近三个月在老师在上课点的上课次数和教师评分,接口方法*/
	public static final int METHOD_GET_TEACHERS_OF_TEACHINGPOINT = 64;
	/** 获取老师选择某一个上课点的课程可用开始时间，接口方法*/
	public static final int METHOD_GET_TEACHER_COUNSELTIME = 65;
	/** IM事件触发，接口方法*/
	public static final int METHOD_IM_EVENT_TRIGGER = 66;
	/** 设置我的常驻老师(有备选老师原课程转移至备选老师上), 接口方法*/
	public static final int METHOD_SET_HIS_TEACHER = 67;
	/** 备选老师加入备注信息, 接口方法*/
	public static final int METHOD_CALL_TEACHER = 68;
	/** 获取学科详情, 接口方法*/
	public static final int METHOD_GET_SUBJECT_DETAIL = 69;
	/** 获取上课点的教材, 接口方法*/
	public static final int METHOD_QUERY_TEACHING_BOOKS = 70;
	/** 查询古诗词列表, 接口方法*/
	public static final int METHOD_QUERY_CLASSICS_SONG_LIST = 71;
	/** 获取活动列表，接口方法*/
	public static final int METHOD_GET_ACTIVITY_INFOLIST = 72;
	/** 用户融云号变化后接口通知，接口方法*/
	public static final int METHOD_INFORM_PERSON = 73;
	/** 更新古诗词播放次数,接口方法*/
	public static final int METHOD_UPDATE_SONG_PLAY_COUNT = 74;
	/** 获取学科和班级列表(新学生端使用,接受url参数[teachtingPointId:必须]),接口方法*/
	public static final int METHOD_GET_SUBJECT_LIST_EX = 75;
	/** 获取学生登录后面广告列表接口方法*/
	public static final int METHOD_GET_STARTON_BANNER_LIST = 76;


	/** 接口方法名及版本号*/
	public static final String[][] METHOD_TABLE ={ 
		{"getBannerList", "2.1"},//获取广告列表接口方法
		{"getSubjectCategoryList", "2.0"},//获取分类列表接口方法
		{"getSubjectList", "2.0"},//获取课程列表接口方法
		{"getNoticeList", "2.0"},//获取通知列表接口方法
		{"getVersion", "2.0"},//版本检查接口方法
		{"addMsg", "2.0"},//提交短信消息接口方法
		{"addOpinion", "2.0"},//提交反馈意见接口方法
		{"register", "2.0"},//注册接口方法
		{"getVerifyCode", "2.0"},//获取验证码接口方法
		{"login", "2.0"},//登录接口方法
		{"pwdSetting", "2.0"},//修改密码接口方法
		{"logout", "2.0"},//注销接口方法
		{"getHomeLessonTableList", "2.0"},//获取全部课件接口方法
		{"getLessonTableById", "2.0"},//获取详情的课件接口方法
		{"addLessonReview", "2.0"},//添加课后评价接口方法
		{"completeLesson", "2.0"},//完成课程接口方法
		{"getLessonDetail", "2.0"},//课时详情接口方法
		{"getMyTeacherList", "2.0"},//获取我的教师列表接口方法
		{"getTeacherList", "2.0"},//查找附近教师接口方法
		{"getTeacherDetail", "2.0"},//获取教师详情接口方法
		{"getTeacherReviewList", "2.0"},//获取老师评价列表接口方法
		{"getCourseList", "2.0"},//获取老师课程列表接口方法
		{"addCourseOrder", "2.0"},//添加课程订单接口方法
		{"infoSetting", "2.0"},//修改我的信息接口方法
		{"stateSetting", "2.0"},//设置空闲接口方法
		{"getBalance", "2.0"},//获取账户余额接口方法
		{"getMoney", "2.1"},//申请提现接口方法
		{"studyRelease", "2.0"},//发布学习心得接口方法
		{"headPhotoSetting", "2.0"},//设置头像接口方法
		{"getOrderList", "2.0"},//获取订单列表接口方法
		{"getOrderDetail", "2.0"},//获取订单详情接口方法
		{"cancelOrder", "2.0"},//取消订单接口方法
		{"deleteOrder", "2.0"},//删除订单接口方法 
		{"payOrder", "2.0"},//支付订单接口方法
		{"addOrderReview", "2.0"},//订单评价接口方法
		{"courseTryDropout", "2.0"},//提交试听信接口方法
		{"courseDropout", "2.0"},//提交退课信接口方法
		{"courseContinue", "2.0"},//继续学习接口方法
		{"studyClose", "2.0"},//关闭学习情况接口方法
		{"getReserveListByDate", "2.0"},//获取老师上课日期接口方法
		{"getLessonReviewList", "2.0"},//获取课时评价列表口方法
		{"rejectLesson", "2.0"},//拒绝上课接口方法
		{"getPromotion", "2.0"},//获取优惠信息接口方法
		{"prePay", "2.0"},//待支付订单接口方法
		{"modifyRealname", "2.0"},//验证身份证接口方法
		{"getTeacherLessonTableList", "2.0"},//获取老师课表接口方法
		{"updateClientId", "2.0"},//上传ClientId接口方法
		{"updateMsgReadStatus", "2.0"},//更新消息读取状态，接口方法
		{"getPromotionList", "2.0"},//获取优惠信息，如果没有优惠信息返回null，接口方法
		{"toBalance", "2.0"},//提现方法，接口方法
		{"getVersionInfo", "2.0"},//验证ios用户版本，接口方法
		{"getRecommendTeacherList", "2.1"},//推荐老师接口方法
		{"searchTeacherList", "2.0"},//搜索老师接口方法
		{"collectTeacher", "2.0"},//关注/取消关注老师，接口方法
		{"getCollectionTeacherList", "2.0"},//获取关注老师列表，接口方法
		{"getCityList", "2.0"},//获取所有城市列表,接口方法
		{"getTeacherMediaList", "2.0"},//获取媒体文件列表,接口方法
		{"getMyLessonTableList", "2.0"},//获取我的课表列表,接口方法
		{"getCouponList", "2.0"},//获取优惠券列表,接口方法
		{"statOrder", "2.1"},//订单统计,接口方法
		{"getConfig", "2.0"},//获取所有app相关配置,接口方法
		{"getRoundTeacherCount", "2.0"},//获取指定城市每周老师人数TOP10,接口方法
		{"getTeacherListPage", "2.0"},//获取老上课点老师列表(等同getTeacherList方法，使用于分页),接口方法
		{"getTeachingPointDetail", "2.0"},//获取上课点详情,接口方法
		{"getTeachersOfTeachingPoint", "2.0"},//获取最近三个月在老师在上课点的上课次数和教师评分,接口方法
		{"getTeachCounselTime", "2.0"},//老师选择某一个上课点的课程可用开始时间，接口方法
		{"imEventTrigger", "2.0"},//IM事件触发，接口方法
		{"setHisTeacher", "2.0"},//设置我的常驻老师(有备选老师原课程转移至备选老师上), 接口方法
		{"callTeacher", "2.0"},//备选老师加入备注信息, 接口方法
		{"getSubjectDetail", "2.0"},//获取学科详情, 接口方法
		{"queryTeachingBooks", "2.0"},//获取上课点的教材, 接口方法
		{"queryClassicsSongList", "2.0"},//查询古诗词列表, 接口方法
		{"getActivityInfoList", "2.0"},//获取活动列表，接口方法
		{"reportMedias", "2.0"},
		{"updateSongPlayCount", "2.0"},//更新古诗词播放次数,接口方法
		{"getSubjectListEx", "2.0"},//获取学科和班级列表,接口方法
		{"getStartOnBannerList", "2.0"},//获取学生登录后面广告列表接口方法
	};	

	/**
	 * 获取接口方法名<br>
	 * 格式为METHOD_PREFIX + method.<br>
	 * 
	 * @param methodFlag 方法标志 : 如METHOD_GET_SUBJECT_CATEGORY_LIST
	 */
	public static final String getMehtodName(int methodFlag){
		// Column 0 of the flag's row is the method name. METHOD_TABLE has 77 rows, so a flag
		// outside 0 to 76, negative ones included, throws ArrayIndexOutOfBoundsException. Example:
		// METHOD_LOGIN is 9, so the result is "student.login".
		return METHOD_PREFIX + METHOD_TABLE[methodFlag][0];
	}
	
	/**
	 * 获取接口方法名<br>
	 * 格式为prefix + method.<br>
	 * 
	 * @param methodFlag 方法标志 : 如METHOD_GET_SUBJECT_CATEGORY_LIST
	 * @param prefix 前缀
	 */
	public static final String getMehtodNameAndPrefix(int methodFlag, String prefix){
		// Does the same lookup with a caller-chosen prefix in place of METHOD_PREFIX; by Java
		// string concatenation a null prefix becomes the text "null".
		return prefix + METHOD_TABLE[methodFlag][0];
	}
	
	/**
	 * 获取接口方法版本<br>
	 * 
	 * @param methodFlag 方法标志
	 */
	public static final String getMehtodVersion(int methodFlag){
		// Column 1 is the version string for the call, for example "2.1" for
		// METHOD_GET_BANNER_LIST (0) and "2.0" for most others; the bounds rule is the same as for
		// the name.
		return METHOD_TABLE[methodFlag][1];
	}

	/**
	 * The session is read on every call rather than stored, so the address follows the current
	 * login; a null session becomes the literal text null in the query.
	 */
	public static String getBillHistoryUrl() {
		return BILL_HISTORY_URL+"?sessionId="+ ClientManager.getInstance().getSession();
	}
	public static String getRewardHistoryUrl() {
		return REWARD_HISTORY_URL+"?sessionId="+ ClientManager.getInstance().getSession();
	}
	public static String getCouponsUrl() {
		return COUPONS_URL+"?sessionId="+ ClientManager.getInstance().getSession();
	}
	public static String getRewardHelpUrl() {
		return REWARD_HELP_URL+"?sessionId="+ ClientManager.getInstance().getSession();
	}

	/**
	 * Adds both the version name and the version code from ClientManager, each joined with & onto
	 * the existing clientType query.
	 */
	public static String getCheckVersionUrl() {
		return CHECK_VERSION_URL+"&version="+ ClientManager.getInstance().getClientVersion() + "&versionCode=" + ClientManager.getInstance().getClientVersionCode();
	}

	public static String getTeacherJudgementUrl(String teacher) {
		// A null teacher ID gives null instead of an address, so callers must check the result
		// before loading it.
		if (teacher == null) {
			return null;
		}
		// Example: teacher "t1" with session "s1" produces GET_TEACHER_JUDGEMENT_URL followed by
		// ?sessionId=s1&teacherUuid=t1.
		return GET_TEACHER_JUDGEMENT_URL + "?sessionId="+ ClientManager
				.getInstance().getSession() + "&teacherUuid="+teacher;
	}

	/**
	 * No session ID is added, so the same address comes back whether or not anyone is logged in.
	 */
	public static String getShareInviteCodeUrl() {
		return SHARE_INVITE_CODE_URL;
	}

	/**
	 * Uses the same session-suffix pattern as the bill and coupon getters.
	 */
	public static String getLearnWhatUrl() {
		return HOME_LEARN_WHAT + "?sessionId="+ ClientManager.getInstance().getSession();
	}

	public static String getMostHotUrl() {
		return HOME_MOST_HOT+ "?sessionId="+ ClientManager.getInstance().getSession();
	}

	public static String getStatOrder() {
		return METHOD_STAT_ORDER+ "?sessionId="+ ClientManager.getInstance().getSession();
	}

	/**
	 * The ID is appended without URL encoding; an ID of "12" ends the address in activityId=12,
	 * and a null ID ends it in activityId=null.
	 */
	public static String getActivityInfo(String id) {
		return ACTIVITY_INFO_URL + id;
	}

	/**
	 * Follows the same pattern for subjects: the ID comes after subjectId= without encoding.
	 */
	public static String getShareSubjectUrl(String subjectId) {
		return SHARE_SUBJECT_URL + subjectId;
	}
}
