/*
 * Picks the server base URLs once, when the class is initialised, and builds every endpoint string
 * from them. The static block chooses the debug or release set according to
 * DevOption.isDebugHost(), then passes each base through onServer. Java runs static initialisers
 * in the order they appear, so this block assigns the bases before the final endpoint fields
 * further down are concatenated. If the block were moved below those fields, they would be built
 * from null.
 */
package com.jalvovel.net;

import com.jalvovel.util.DevOption;

public class HttpRequestConstant {

	/**
	 * These bases are not final. They are set only in the static block, and the endpoint constants
	 * capture their values at that moment.
	 */
	public static String TEACHER_BASE;

	public static String BASE_URL;
	public static String MY_URL_BASE;
	public static String MY_URL;
	public static String BASE_URL_NEWSTU;
	public static String BASE_URL_COUPON;

	public static String UPLOAD_HEADPHOTO_API;
	public static String ZK0_UPLOAD_HOST;

	static {

		// The debug set mixes the 8082 and 8080 ports on one IP address.
		if (DevOption.isDebugHost()) {
			TEACHER_BASE = "http://203.0.113.10:8082/";
			BASE_URL = "http://203.0.113.10:8082/sixtstrest/rest/";
			MY_URL_BASE = "http://203.0.113.10:8082/";
			// Derived before onServer runs; since MY_URL_BASE is its prefix, rewriting both
			// separately gives them the same new host.
			MY_URL = MY_URL_BASE + "jiazhangduan_ht/";
			BASE_URL_NEWSTU = "http://203.0.113.10:8080/zk_usercenter/rest/";
			BASE_URL_COUPON = "http://enroll.service-two.example/zkApp/index.php";

			//上传头像接口
			UPLOAD_HEADPHOTO_API = "http://203.0.113.10:8080/zk_usercenter/restUpload!updateFamilyPicture.action?";
			// Same value as in the release branch.
			ZK0_UPLOAD_HOST= "http://Accounts.service-three.example/zk_usercenter/";
		} else {
			TEACHER_BASE = "http://teachers.service-one.example/";
			BASE_URL = "https://parents.service-two.example/sixtstrest/rest/";
			MY_URL_BASE = "https://app.service-one.example/";
			MY_URL = MY_URL_BASE + "jiazhangduan_ht/";

			//上传头像接口
			UPLOAD_HEADPHOTO_API = "http://Accounts.service-three.example/zk_usercenter/zk_usercenter/restUpload!updateFamilyPicture.action?";
			// Same value as in the debug branch.
			ZK0_UPLOAD_HOST= "http://Accounts.service-three.example/zk_usercenter/";
			BASE_URL_NEWSTU = "http://accounts.service-three.example/zk_usercenter/rest/";

			BASE_URL_COUPON = "http://enroll.service-two.example/zkApp/index.php";
		}
		// the system property jalvovel.server (scheme://host:port) takes the place of every base URL's host
		TEACHER_BASE = onServer(TEACHER_BASE); BASE_URL = onServer(BASE_URL); MY_URL_BASE = onServer(MY_URL_BASE); MY_URL = onServer(MY_URL);
		BASE_URL_NEWSTU = onServer(BASE_URL_NEWSTU); BASE_URL_COUPON = onServer(BASE_URL_COUPON);
		UPLOAD_HEADPHOTO_API = onServer(UPLOAD_HEADPHOTO_API); ZK0_UPLOAD_HOST = onServer(ZK0_UPLOAD_HOST);
	}

	private static String onServer(String url) {
		String server = System.getProperty("jalvovel.server");
		return server == null ? url : url.replaceFirst("^[a-zA-Z]+://[^/]+", server);
	}

	/**
	 * Literal compile-time constants, which Java inlines into callers, unlike the URL constants
	 * below.
	 */
	public static final String MY_MSG = "message";
	public static final String MY_RESULT = "status";
	public static final String XES_MSG = "msg";
	public static final String XES_RESULT = "rlt";
	//登录
	public final static String LOGIN_API = BASE_URL
			+ "familyInfos/familyLogin.json?";
	public final static String REGIST_SEND_CODE = BASE_URL
			+ "familyInfos/sendRegPhoneCode.json?";
	public final static String SUBJECT_API = BASE_URL
			+ "familyInfos/queryStudentSubjectCurr.json?";
	public final static String BILL_API = BASE_URL
			+ "familyInfos/queryStudentFinanceCurr.json?";
	public final static String BILL_MONTH_OF_LESSON = BASE_URL
			+ "familyInfos/queryStudentCurr.json?";
	/**
	 * Same string as SUBJECT_API.
	 */
	public final static String BILL_LESSONS_OF_MONTH = BASE_URL
			+ "familyInfos/queryStudentSubjectCurr.json?";

	public final static String REGIST_API = BASE_URL
			+ "familyInfos/addFamilyMessage.json?";
	/**
	 * Built on MY_URL rather than BASE_URL, so it goes to the other server family.
	 */
	public final static String REGIST_MY_API = MY_URL + "register?";
	public final static String MODIFY_INFO_API = BASE_URL
			+ "familyInfos/modfiyFamilyMessage.json?";
	/**
	 * Same string as BIND_STUDENT_API below.
	 */
	public final static String BINDSTUDENT_API = BASE_URL
			+ "familyInfos/boundFamily.json?";
	public final static String BINDSTUDENT_SENDCODE_API = BASE_URL
			+ "familyInfos/sendRegStuCode.json?";
	public final static String MODIFY_PWD_API = BASE_URL
			+ "familyInfos/modifyFamilyByIdPassWord.json?";
	public final static String FORGET_PWD_API = BASE_URL
			+ "familyInfos/modifyFamilyPassWord.json?";

	public final static String MODIFY_PWD_MY_API = MY_URL + "restpassword?";
	public final static String FORGET_PWD_MY_API = MY_URL + "updatepassword?";

	/**
	 * Unlike its neighbours, the string ends at the path, without ".json?".
	 */
	public final static String QUERY_CURRENR_API = BASE_URL
			+ "familyInfos/queryStudentCurr";

	/**
	 * 绑定学生
	 */
	public final static String BIND_STUDENT_API = BASE_URL
			+ "familyInfos/boundFamily.json?";
	/**
	 * 获取用户信息
	 */
	public final static String GET_STUDETAIL_API = BASE_URL
			+ "familyInfos/queryStudentMessage.json?";
	/**
	 * 获取水平等级
	 */
	public final static String STUDENT_LEVEL_API = BASE_URL
			+ "familyInfos/queryStudentLevel.json?";

	public final static String GET_BINDSTULIST_API = BASE_URL
			+ "familyInfos/queryStudentList.json?";
	/**
	 * 获取话题列表
	 */
	public final static String GET_TOPICLIST_API = MY_URL + "rest/archiveList?";
	/**
	 * 登录
	 */
	public final static String MY_LOGIN_API = MY_URL + "mblogin?";
	/**
	 * 个人参与列表,个人发布列表，关注标签，关注人列表
	 */
	//个人参与的话题
	public final static String GET_MYINTOPIC_API = MY_URL + "userPartake?";
	public final static String GET_MYRELEASETOPIC_API = MY_URL
			+ "userMessList?";
	public final static String GET_FOCUSPEOPLE_LIST = MY_URL
			+ "relationlist?";
	/**
	 * 移除话题
	 */
	public final static String DELETE_TOPICCOLLECT_API = MY_URL
			+ "delCollections?";

	/**
	 * 话题点赞
	 */
	public final static String ADD_PRAISENUM = MY_URL + "addAgree?";
	/**
	 *  话题转发
	 */
	public final static String ADD_FORWARDNUM_API = MY_URL + "addTranspond?";
	/**
	 * 话题评论
	 */
	public final static String GET_COMMENTLIST_API = MY_URL + "commentslist?";
	/**
	 * 添加关注人
	 */
	public final static String ADD_FOCUSPEOPLE_API = MY_URL + "addRelation?";
	/**
	 * 移除关注人
	 */
	public final static String DELETE_FOCUSPEOPLE_API = MY_URL
			+ "delRelation?";

	/**
	 * 用户关注标签列表
	 */
	public final static String GET_FOCUSLABEL_LIST = MY_URL
			+ "userlablelist?";
	/**
	 * 热门标签列表
	 */
	public final static String GET_HOTLABEL_LIST = MY_URL + "lablelist?";
	/**
	 * 加入收藏列表
	 */
	public final static String ADD_COLLECTTOPIC_API = MY_URL + "addCollection?";
	/**
	 * 评论原话题
	 */
	public final static String COMMENT_YUANTOPIC_API = MY_URL + "addComments?";
	/**
	 * 获取消息中心列表
	 */
	public final static String MSGCENTER_LIST_API = MY_URL + "mbmsgmessagelist?";
	/**
	 * 是否是好友
	 */
	public final static String IS_FRIEND_API = MY_URL + "isFriend?";
	/**
	 * 搜索
	 */
	public final static String SEARCHER_API = MY_URL + "globalSearch?";
	/**
	 * 更新消息 为已读
	 */
	public final static String UPDATE_MSGREAD_API = MY_URL + "updatemnreaded?";
	/**
	 * 发布动态话题列表
	 */
	public final static String GET_FOCUSTOPICLIST_API = MY_URL + "relationtabmesslist?";
	/**
	 * 获取老师Id
	 */
	public final static String GET_TEACHER_API = BASE_URL + "stuTeaInfo/queryTeacher.json?";
	/**
	 * The only constant here built on BASE_URL_NEWSTU, which uses port 8080 in the debug set.
	 */
	public final static String GET_NEWSTU_ID_API = BASE_URL_NEWSTU + "userInfo/queryStudentId.json?";
	/**
	 * 获取学生测评反馈
	 */
	public final static String GET_STUDENT_FEEDBACK = BASE_URL + "queryStudentFeedback/queryStudentFeedback.json?";

	/**
	 * 获取课程表
	 */
	public final static String GET_COURSE_LIST_API = BASE_URL + "stuTeaInfo/queryStudentCurriculums.json?";

	/**
	 * 查询课程（课程测试）
	 */
	public final static String GET_COURSE_API = BASE_URL + "stuTeaInfo/queryCourseById.json?";


	/**
	 * 评论
	 */
	public final static String GET_PINGLUN_LIST = MY_URL + "rest/commentList?";

	/**
	 * 评论提醒    推荐话题列表 （热门标签）
	 */
	public final static String GET_PINGLUN_TIXING = MY_URL + "commendremindmess?";

	/**
	 * 我的收藏
	 */
	public final static String MY_COLLECTION = MY_URL + "collectionList?";

	/**
	 * 点击搜索标签  直接搜索
	 */
	public final static String MY_SEARCH_TAG = MY_URL + "search_tab";

	public final static String IMAGE_URL = MY_URL + "rest/rollPicture?";

	public final static String MY_APPLY = MY_URL + "rest/applyList?";

	/**
	 * This and the entries from studentList on have no trailing '?', while the others on MY_URL +
	 * "rest/" keep one.
	 */
	public final static String CHECK_VERSION = MY_URL + "rest/checkVersion";

	public final static String SET_DEFAULT_STUDENT = MY_URL + "rest/setDefaultStudent?";

	public final static String studentList = MY_URL + "rest/studentList";

	public final static String receiveComments = MY_URL + "rest/receiveComments";
	public final static String ADD_STUDENT = MY_URL + "rest/addStudent";

}
