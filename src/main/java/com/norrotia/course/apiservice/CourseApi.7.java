package com.norrotia.course.apiservice;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.update.uke.bean.DataBean;
import com.norrotia.base.utils.DeviceUtils;
import com.norrotia.base.utils.EncryptUtils;
import com.norrotia.base.utils.SelectedValues;
import com.norrotia.base.http.client.ApiClient;
import com.norrotia.base.mvpbase.ApiObserver;
import com.norrotia.base.mvpbase.RequestHelper;
import com.norrotia.base.mvpbase.RequestParams;
import com.norrotia.course.calendar.bean.response.ResponseCalendarExamBean;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.homepage.bean.BuyAgreementBean;
import com.norrotia.course.homepage.bean.FreeAppointmentBean;
import com.norrotia.course.homework.preevaluation.bean.ResponseEvaluationHistory;
import com.norrotia.course.marketingcourse.bean.MarketingCourseModuleListBean;
import com.norrotia.course.mycourse.bean.ResponseCourseExam;
import com.norrotia.course.mycourse.bean.response.ResCloudDisBean;
import com.norrotia.course.salesservice.bean.ChangeCourseDetailV2Bean;
import com.norrotia.course.salesservice.bean.ChangeCourseRule;
import com.norrotia.course.salesservice.bean.CheckConflictBean;
import com.norrotia.course.salesservice.bean.CheckValidBean;
import com.norrotia.course.salesservice.bean.CourseBean;
import com.norrotia.course.salesservice.bean.ExchangeCourseBean;
import com.norrotia.course.salesservice.bean.MappingCourseBean;
import com.norrotia.course.salesservice.bean.RefundCommitBean;
import com.norrotia.course.salesservice.bean.RefundDetailProcessBean;
import com.norrotia.course.salesservice.bean.RefundValidBean;
import com.norrotia.course.salesservice.bean.SelectCourse;
import com.norrotia.course.salesservice.bean.SelectCourseBean;
import com.norrotia.course.salesservice.bean.SelectDateTimeBean;
import com.norrotia.course.salesservice.bean.SelectGradeSubjectBean;
import com.norrotia.course.salesservice.bean.WholeCourseBean;
import com.norrotia.course.usercenter.bean.OperationBean;
import com.norrotia.course.userlogistics.bean.LogisticsBean;
import com.norrotia.course.util.CourseViewUtils;

import io.reactivex.android.c.a_2;
import io.reactivex.observers.d_2;
import io.reactivex.q0.c_2;
import io.reactivex.s0.o;
import io.reactivex.x0.b_2;
import io.reactivex.z;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Retrofit;

/**
 * These are static helpers, one per endpoint. Each call builds a new parameter map, so no request
 * state is shared between calls.
 */
public class CourseApi {

	private static Retrofit retrofit = null;

	/**
	 * 查询课程考试信息
	 */
	public static c_2 queryCourseExam(Context context, final int classId, final String prodId, d_2<ResponseCourseExam> resultObserver) {
		Map<String, Object> params = createBaseParams();
		params.put("classId", classId);
		params.put("prodId", prodId);
		return RequestHelper.request(params, resultObserver, new o<Map<String, Object>, z<?>>() {
			@Override
			public z<?> apply(Map<String, Object> params) {
				// The access token is read inside apply, so it is taken when the request function
				// runs, not when queryCourseExam is called. Methods that call getAccessToken
				// directly read it at call time instead.
				return ApiClient.getInstance().createMobileService(CourseApiService.class).getCoursePackageExam(PellemexDaoAppLib.instance().getAccessToken(), params);
			}
		});
	}

	/**
	 * 日历考试信息
	 */
	public static c_2 queryCalendarExam(Context context, final String day, d_2<ResponseCalendarExamBean> resultObserver) {
		Map<String, Object> params = createBaseParams();
		params.put("day", day);
		Map<String, Object> requestParam = RequestParams.buildParams(context, params);
		return ApiClient.getInstance().createMobileService(CourseApiService.class).getCalendarExam(PellemexDaoAppLib.instance().getAccessToken(), requestParam)
				.subscribeOn(b_2.b()).observeOn(a_2.a())
				.subscribeWith(resultObserver);
	}

	/**
	 * 查询营销模块 课程信息
	 */
	public static z<PelleMexBaseResponseBean<MarketingCourseModuleListBean>> queryMarketingModules(String sellModuleType, String gradeId, long moduleId, int pageNum) {
		// sellModuleType goes to the service call as its own argument, not into the map, and no
		// access token is passed.
		Map<String, Object> params = createBaseParams();
		params.put("gradeId", gradeId);
		params.put("moduleId", moduleId);
		params.put("pageNum", pageNum);
		// The page size is fixed at 20 here, and callers control only pageNum.
		params.put("pageSize", 20);
		Map<String, Object> requestParam = RequestParams.buildParams(null, params);

		return ApiClient.getInstance().createMobileService(CourseApiService.class).pageSellModuleDetail(sellModuleType, requestParam)
				.subscribeOn(b_2.b())
				.observeOn(a_2.a());
	}

	/**
	 * 免费预约
	 */
	public static c_2 submitFreeAppointment(Context context, int stuGradeCode, String stuGrade, int weakSubjectCode, String weakSubject, d_2<PelleMexBaseResponseBean<FreeAppointmentBean>> resultObserver) {
		Map<String, Object> params = createBaseParams();
		// The user id travels in the parameter map, and no access token is passed to
		// registerAppointment.
		params.put("userId", PellemexDaoAppLib.instance().getUserId());
		params.put("vcode", "c4ca4238a0b923820dcc509a6f75849b");
		params.put("appointmentType", "trialCourse");
		params.put("eventType", "Register");
		params.put("asyn", false);
		params.put("bu", "5");
		params.put("ukeSource", SelectedValues.getCurrentValue());
		params.put("stuGrade", stuGrade);
		params.put("stuGradeCode", stuGradeCode);
		params.put("weakSubject", weakSubject);
		params.put("weakSubjectCode", weakSubjectCode);
		return RequestHelper.request(params, resultObserver, new o<Map<String, Object>, z<?>>() {
			@Override
			public z<?> apply(Map<String, Object> params) {
				return ApiClient.getInstance().createMobileService(CourseApiService.class).registerAppointment(params);
			}
		});
	}

	/**
	 * 作业评测记录
	 */
	public static c_2 queryEvaluationHistory(Context context, final int pageNo, final int pageSize, d_2<PelleMexBaseResponseBean<ResponseEvaluationHistory>> resultObserver) {
		Map<String, Object> params = createBaseParams();
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);
		Map<String, Object> requestParam = RequestParams.buildParams(context, params);
		return ApiClient.getInstance().createMainService(CourseApiService.class).getEpExamRecord(PellemexDaoAppLib.instance().getAccessToken(), requestParam)
				.subscribeOn(b_2.b()).observeOn(a_2.a())
				.subscribeWith(resultObserver);
	}

	/**
	 * 请求app更新信息
	 */
	public static z<PelleMexBaseResponseBean<DataBean>> fetchSectionUpdate(Context context, boolean sourceModule) {
		Map<String, Object> params = createBaseParams();
		// The device info is encrypted on the client before it goes into the map.
		params.put("sectionUpdate", EncryptUtils.encrypt(DeviceUtils.getDeviceInfo(context)));
		// The boolean is sent as 1 or 0; for example, true becomes 1.
		params.put("sourceModule", sourceModule ? 1 : 0);
		Map<String, Object> requestParam = RequestParams.buildParams(context, params);
		// This returns without subscribing or applying a scheduler, so the caller decides where it
		// runs and subscribes to it.
		return ApiClient.getInstance().createMainService(CourseApiService.class).checkAppUpdate(requestParam);
	}


	public static c_2 updateStatus(Context context, final boolean status, d_2<PelleMexBaseResponseBean<Boolean>> resultObserver) {
		Map<String, Object> params = createBaseParams();
		// Unlike sourceModule in fetchSectionUpdate, status is sent as a boolean value, not as
		// 1/0.
		params.put("status", status);
		return RequestHelper.request(params, resultObserver, new o<Map<String, Object>, z<?>>() {
			@Override
			public z<?> apply(Map<String, Object> params) {
				// The token is read inside apply, at the time the request function runs.
				return ApiClient.getInstance().createMainService(CourseApiService.class).upsertDebugStatus(PellemexDaoAppLib.instance().getAccessToken(), params);
			}
		});
	}

	/**
	 * 获取物流信息
	 * @param expressStatus 物流状态
	 * @param pageNo 应到哪一页
	 * @param pageSize 一页容纳数据的大小
	 */
	public static c_2 queryLogistics(Context context, final int expressStatus, final int pageNo, final int pageSize, final d_2<PelleMexBaseResponseBean<LogisticsBean>> resultObserver) {
		Map<String, Object> params = createBaseParams();
		params.put("expressStatus", expressStatus);
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);
		Map<String, Object> requestParam = RequestParams.buildParams(context, params);
		return ApiClient.getInstance().createMobileService(CourseApiService.class).getExpressList(PellemexDaoAppLib.instance().getAccessToken(), requestParam)
				.subscribeOn(b_2.b()).observeOn(a_2.a())
				.subscribeWith(resultObserver);
	}

	/**
	 * 检查换课申请课程状态
	 * @param originalPaymentId 订单id
	 * @param originalProdId 产品id
	 * @param originalProdIdState 产品状态id
	 * @param originalProdVersion 产品版本id
	 */
	public static z<PelleMexBaseResponseBean<CheckValidBean>> checkValidCourse(String originalPaymentId , String originalProdId , int originalProdIdState , int originalProdVersion) {
		Map<String, Object> params = createBaseParams();
		params.put("originalPaymentId", originalPaymentId);
		params.put("originalProdId", originalProdId);
		params.put("originalProdIdState", originalProdIdState);
		params.put("originalProdVersion", originalProdVersion);
		Map<String, Object> requestParam = RequestParams.buildParams(null, params);

		// This returns without subscribing, so the caller subscribes and handles the result on its
		// own threads.
		return ApiClient.getInstance().createMobileService(CourseApiService.class).validateChangeCourse(
				PellemexDaoAppLib.instance().getAccessToken(), requestParam);

	}

	/**
	 * 检查退课申请课程状态
	 * @param prodId 产品id
	 */
	public static z<PelleMexBaseResponseBean<RefundValidBean>> queryRefundValid(Context context, String prodId) {
		Map<String, Object> params = createBaseParams();
		params.put("prodId", prodId);
		params.put("ukeSource", SelectedValues.getCurrentValue());
		Map<String, Object> requestParam = RequestParams.buildParams(null, params);

		return ApiClient.getInstance().createMobileService(CourseApiService.class).validateRefund(
				PellemexDaoAppLib.instance().getAccessToken(), requestParam);
	}

	/**
	 * 请求退课进度接口
	 * @param applyRefundId 退课订单id
	 */
	public static c_2 queryRefundDetail(final int applyRefundId, d_2<PelleMexBaseResponseBean<RefundDetailProcessBean>> resultObserver){
		Map<String, Object> params = createBaseParams();
		params.put("applyRefundId", applyRefundId);
		Map<String, Object> requestParam = RequestParams.buildParams(null, params);

		return ApiClient.getInstance().createMobileService(CourseApiService.class).getRefundProgress(
						PellemexDaoAppLib.instance().getAccessToken(), requestParam
				).subscribeOn(b_2.b())
				.subscribeWith(resultObserver);
	}

	/**
	 * 退课申请提交请求
	 * @param refundReason 退课原因
	 * @param refundRemark 退课原因补充备注
	 * @param prodId 产品id
	 */
	public static c_2 commitRefund(Context context, String refundReason, String refundRemark, boolean  withoutMoney, String prodId, d_2<PelleMexBaseResponseBean<RefundCommitBean>> resultObserver) {
		Map<String, Object> params = createBaseParams();
		params.put("refundReason", refundReason);
		// TextUtils.isEmpty covers both null and "", so in either case the refundRemark key is
		// absent rather than sent empty.
		if(!TextUtils.isEmpty(refundRemark)){
			params.put("refundRemark", refundRemark);
		}
		params.put("prodId", prodId);
		params.put("ukeSource", SelectedValues.getCurrentValue());
		Map<String, Object> requestParam = RequestParams.buildParams(null, params);

		// Both branches send the same requestParam; only the endpoint differs, refundWithoutMoney
		// versus refundWithMoney.
		if(withoutMoney){
			return ApiClient.getInstance().createMobileService(CourseApiService.class).refundWithoutMoney(PellemexDaoAppLib.instance().getAccessToken(), requestParam)
					.subscribeOn(b_2.b())
					.observeOn(a_2.a())
					.subscribeWith(resultObserver);

		}else{
			return ApiClient.getInstance().createMobileService(CourseApiService.class).refundWithMoney(PellemexDaoAppLib.instance().getAccessToken(), requestParam)
					.subscribeOn(b_2.b())
					.observeOn(a_2.a())
					.subscribeWith(resultObserver);
		}
	}

	/**
	 * 查询换课规则
	 */
	public static c_2 queryChangeCourseRule(Context context, d_2<PelleMexBaseResponseBean<ChangeCourseRule>> resultObserver) {
		Map<String, Object> params = createBaseParams();
		Map<String, Object> requestParam = RequestParams.buildParams(context, params);

		return ApiClient.getInstance().createMobileService(CourseApiService.class).getChangeCourseRuleV1(PellemexDaoAppLib.instance().getAccessToken(), requestParam)
				.subscribeOn(b_2.b())
				.observeOn(a_2.a())
				.subscribeWith(resultObserver);
	}

	/**
	 * 查询换课详情V2
	 * @param originalPaymentId 订单ID
	 * @param originalProdId 旧产品ID
	 * @param originalProdVersion 旧产品版本号
	 */
	public static c_2 queryChangeCourseDetail(Context context, String originalPaymentId, String originalProdId, int originalProdVersion, d_2<PelleMexBaseResponseBean<ChangeCourseDetailV2Bean>> resultObserver) {
		Map<String, Object> params = createBaseParams();
		params.put("originalPaymentId", originalPaymentId);
		params.put("originalProdId", originalProdId);
		params.put("originalProdVersion", originalProdVersion);
		Map<String, Object> requestParam = RequestParams.buildParams(context, params);

		return ApiClient.getInstance().createMobileService(CourseApiService.class).getChangeCourseDetailV2(PellemexDaoAppLib.instance().getAccessToken(), requestParam)
				.subscribeOn(b_2.b())
				.subscribeWith(resultObserver);
	}

	/**
	 * 查询换课科目年级列表
	 * @param subjectId 科目ID，为-1时不传
	 * @param gradeId 年级ID，为-1时不传
	 */
	public static c_2 querySelectGradeSubjects(Context context, int subjectId, int gradeId, boolean termRuleSwitch, d_2<PelleMexBaseResponseBean<List<SelectGradeSubjectBean>>> resultObserver) {
		Map<String, Object> params = createBaseParams();
		// A value of -1 means "not set" and the key is left out entirely; 0 and any other value
		// are sent.
		if (subjectId != -1){
			params.put("subjectId", subjectId);
		}
		if (gradeId != -1){
			params.put("gradeId", gradeId);
		}
		params.put("termRuleSwitch", termRuleSwitch);
		Map<String, Object> requestParam = RequestParams.buildParams(context, params);

		return ApiClient.getInstance().createMobileService(CourseApiService.class).queryChangeGradeSubjects(PellemexDaoAppLib.instance().getAccessToken(), requestParam)
				.subscribeOn(b_2.b())
				.observeOn(a_2.a())
				.subscribeWith(resultObserver);
	}

	/**
	 * 查询换课时间
	 * @param gradeId 年级ID
	 * @param subjectId 科目ID
	 * @param fieldKeys 筛选类别字典Key值列表
	 * @param courseBean 课程信息
	 */
	public static c_2 querySelectDateTimes(Context context, int gradeId, int subjectId, List<String> fieldKeys, CourseBean courseBean, boolean termRuleSwitch, int allowExchangeCount, boolean relateCourseFlag, int masterCoursePeriod,d_2<PelleMexBaseResponseBean<List<SelectDateTimeBean>>> resultObserver) {
		// courseBean must not be null, because it is dereferenced below for the product id,
		// version and rule tag without a check.
		Map<String, Object> courseFieldMap = CourseViewUtils.toFieldMap(courseBean);
		Map<String, Object> params = createBaseParams();

		params.put("gradeId", gradeId);
		params.put("subjectId", subjectId);
		// currentProdId and selectProdId are both filled from courseBean.getProdId(), so they
		// always carry the same value.
		params.put("currentProdId", courseBean.getProdId());
		params.put("currentProdVersion", courseBean.getProdVerson());
		params.put("allowExchangeCount", allowExchangeCount);
		params.put("courseRuleTag", courseBean.getCourseRuleTag());
		params.put("selectProdId", courseBean.getProdId());
		params.put("unlimited", false);
		params.put("relateCourseFlag", relateCourseFlag);
		// A value of -1 omits masterCoursePeriod; every other value, including 0, is sent.
		if (masterCoursePeriod != -1){
			params.put("masterCoursePeriod", masterCoursePeriod);
		}
		params.put("judgeCourseIsPeriod", courseBean.getCoursePeriod());
		// This is 1 only when courseRuleTag is exactly 1, otherwise 0; for example, a tag of 2 or
		// 0 sends allOrGroup = 0.
		params.put("allOrGroup", courseBean.getCourseRuleTag() == 1 ? 1 : 0);
		params.put("termRuleSwitch", termRuleSwitch);
		//根据fieldKeys填充请求参数
		if (fieldKeys != null && fieldKeys.size() > 0){
			// These keys are written after the fixed parameters. A field key equal to a fixed name
			// such as "gradeId" or "termRuleSwitch" replaces the value set above with the one from
			// courseFieldMap.
			for (String key : fieldKeys) {
				params.put(key, courseFieldMap.get(key));
			}
		}
		Map<String, Object> requestParam = RequestParams.buildParams(context, params);

		return ApiClient.getInstance().createMobileService(CourseApiService.class).getChangeCourseDatetimes(PellemexDaoAppLib.instance().getAccessToken(), requestParam)
				.subscribeOn(b_2.b())
				.observeOn(a_2.a())
				.subscribeWith(resultObserver);
	}

	/**
	 * 查询选择课程列表
	 * @param curPageNum 页码
	 * @param courseDate 日期
	 * @param courseTime 时间
	 * @param fieldKeys 筛选类别字典Key值列表
	 * @param courseBean 课程信息
	 * @param gradeId 年级id
	 * @param subjectId 科目id
	 * @param allowExchangeCount 可以换课的次数
	 * @param prodIdsJson 所有课程id
	 * @param timeTagCoursePeriod 课程规则标记不为1时传递的课节数
	 */
	public static c_2 querySelectCourses(int curPageNum, String courseDate, String courseTime, boolean termRuleSwitch,List<String> fieldKeys, CourseBean courseBean, int gradeId, int subjectId, int allowExchangeCount, String prodIdsJson, int timeTagCoursePeriod,d_2<PelleMexBaseResponseBean<SelectCourseBean>> resultObserver) {
		// courseBean must not be null, because it is dereferenced below for the rule tag, product
		// id and version without a check.
		Map<String, Object> courseFieldMap = CourseViewUtils.toFieldMap(courseBean);
		Map<String, Object> params = createBaseParams();
		params.put("curPageNum", curPageNum);
		// The page size is fixed at 20, and callers control only curPageNum.
		params.put("pageSize", 20);
		params.put("courseDate", courseDate);
		params.put("courseTime", courseTime);
		// This is 1 only when courseRuleTag is exactly 1, otherwise 0; for example, a tag of 2 or
		// 0 sends allOrGroup = 0.
		params.put("allOrGroup", courseBean.getCourseRuleTag() == 1 ? 1 : 0);
		params.put("unlimited", false);
		// A value of -1 leaves gradeId and subjectId out; any other value, including 0, is sent.
		if (gradeId != -1) {
			params.put("gradeId", gradeId);
		}
		if (subjectId != -1) {
			params.put("subjectId", subjectId);
		}
		params.put("currentProdId", courseBean.getProdId());
		params.put("currentProdVersion", courseBean.getProdVerson());
		params.put("allowExchangeCount", allowExchangeCount);
		params.put("courseRuleTag", courseBean.getCourseRuleTag());
		params.put("selectProdId", courseBean.getProdId());
		//根据fieldKeys填充请求参数
		if (fieldKeys != null && fieldKeys.size() > 0){
			// Field keys still overwrite the fixed parameters set above. "prodIds",
			// "termRuleSwitch" and "timeTagCoursePeriod" are put after this loop, so those three
			// keys always win over a matching field key.
			for (String key : fieldKeys) {
				params.put(key, courseFieldMap.get(key));
			}
		}

		//把字符串转化为JsonArray
		params.put("prodIds", (new Gson()).fromJson(prodIdsJson, JsonArray.class));
		params.put("termRuleSwitch", termRuleSwitch);
		// This complements allOrGroup: timeTagCoursePeriod is sent only when allOrGroup is 0, that
		// is, when the rule tag is anything but 1.
		if (courseBean.getCourseRuleTag() != 1){
			params.put("timeTagCoursePeriod", timeTagCoursePeriod);
		}
		Map<String, Object> requestParam = RequestParams.buildParams(null, params);

		return ApiClient.getInstance().createMobileService(CourseApiService.class).getChangeCoursePage(PellemexDaoAppLib.instance().getAccessToken(), requestParam)
				.subscribeOn(b_2.b())
				.observeOn(a_2.a())
				.subscribeWith(resultObserver);
	}

	/**
	 * 查询映射课程
	 */
	public static z<PelleMexBaseResponseBean<MappingCourseBean>> queryMappingCourse(Context context, int courseRuleTag, ArrayList<WholeCourseBean> wholeCourseBeans) {
		Map<String, Object> params = createBaseParams();
		params.put("unlimited", false);
		params.put("courseRuleTag", courseRuleTag);

		// Only the first two entries are used. Index 0 becomes "fromProdIds" and index 1 becomes
		// "toProdIds". The loop stops at index 2, so any later entries are ignored. With one entry
		// "toProdIds" is never set, and with an empty list neither key is sent.
		for (int i = 0; i < wholeCourseBeans.size(); i++) {
			// Each entry contributes its hidden selected courses as objects holding prodId and the
			// version under the key "prodVerson".
			JsonArray jsonArray = new JsonArray();
			for (SelectCourse selectCourse : wholeCourseBeans.get(i).getHideSelectCourseList()){
				JsonObject itemObject = new JsonObject();
				itemObject.addProperty("prodId", selectCourse.getProdId());
				itemObject.addProperty("prodVerson", selectCourse.getProdVersion());
				jsonArray.add(itemObject);
			}

			// The item array is built before this check, so for index 2 an array is built and then
			// dropped by the break.
			if (i == 0){
				params.put("fromProdIds", jsonArray);
			}else if (i == 1){
				params.put("toProdIds", jsonArray);
			}else {
				break;
			}
		}

		Map<String, Object> requestParam = RequestParams.buildParams(context, params);
		// This returns without subscribing, so the caller subscribes and handles the result on its
		// own threads.
		return ApiClient.getInstance().createMobileService(CourseApiService.class).mapChangeCourse(
				PellemexDaoAppLib.instance().getAccessToken(), requestParam);
	}

	/**
	 * 查询必修课/选修课换取必修课/选修课列表
	 * @param exchangeCourseIds 关联课程idjson
	 * @param currentProdId	用户想要关联的课程id
	 * @param courseRuleTag	用户想关联课程的课程规则
	 */
	public static z<PelleMexBaseResponseBean<List<ExchangeCourseBean>>> queryExchangeCourses(Context context, JsonArray exchangeCourseIds, String currentProdId, int courseRuleTag) {
		Map<String, Object> params = createBaseParams();
		params.put("unlimited", false);
		params.put("currentProdId", currentProdId);
		// exchangeCourseIds is put into the map as the JsonArray given; it is not copied or
		// checked here.
		params.put("exchangeCourseIds", exchangeCourseIds);
		params.put("courseRuleTag", courseRuleTag);

		Map<String, Object> requestParam = RequestParams.buildParams(context, params);
		return ApiClient.getInstance().createMobileService(CourseApiService.class).exchangeCourse(
				PellemexDaoAppLib.instance().getAccessToken(), requestParam);
	}

	/**
	 * 与当前课程做冲突检验
	 */
	public static c_2 checkConflictCourses(WholeCourseBean wholeCourseBean, JsonArray currProdIds, d_2<PelleMexBaseResponseBean<CheckConflictBean>> resultObserver) {
		Map<String, Object> params = createBaseParams();
		JsonArray jsonArray = new JsonArray();
		// Only product ids are sent here, without versions, unlike queryMappingCourse. An empty
		// hidden list sends an empty "prodIds" array.
		for (SelectCourse selectCourse : wholeCourseBean.getHideSelectCourseList()){
			jsonArray.add(selectCourse.getProdId());
		}
		params.put("prodIds", jsonArray);
		params.put("currProdIds", currProdIds);
		Map<String, Object> requestParam = RequestParams.buildParams(null, params);
		return ApiClient.getInstance().createMobileService(CourseApiService.class).checkConflictLesson(PellemexDaoAppLib.instance().getAccessToken(), requestParam)
				.subscribeOn(b_2.b())
				.observeOn(a_2.a())
				.subscribeWith(resultObserver);
	}

	/**
	 * 请求网盘信息
	 */
	public static c_2 queryCloudDiscs(final String prodId, final String currDirId, final int classId,
	                                                 d_2<ResCloudDisBean> resultObserver) {
		Map<String, Object> params = createBaseParams();
		params.put("currDirId", currDirId);
		params.put("classId", classId);
		params.put("positiveSort", true);
		params.put("prodId", prodId);
		return RequestHelper.request(params, resultObserver, new o<Map<String, Object>, z<?>>() {
			@Override
			public z<?> apply(Map<String, Object> params) {
				// The token is read inside apply, at the time the request function runs.
				return ApiClient.getInstance().createMobileService(CourseApiService.class)
						.getCloudArchivesList(PellemexDaoAppLib.instance().getAccessToken(), params);
			}
		});
	}

	/**
	 * 请求运营位
	 */
	public static c_2 queryOperation(int locationId, int pageId, d_2<PelleMexBaseResponseBean<OperationBean>> paramObserver) {
		Map<String, Object> paramsMap = createBaseParams();
		paramsMap.put("locationId", locationId);
		// A pageId of -1 leaves the key out. fetchOperation repeats the same rule, so the two must
		// be changed together.
		if (pageId != -1) {
			paramsMap.put("pageId", pageId);
		}
		Map<String, Object> requestParam = RequestParams.buildParams(null, paramsMap);
		return ApiClient.getInstance().createMobileService(CourseApiService.class).getOperationInfo(
				PellemexDaoAppLib.instance().getAccessToken(),
				requestParam).subscribeOn(b_2.b())
				.observeOn(a_2.a())
				.subscribeWith(paramObserver);
	}

	/**
	 * 请求运营位
	 */
	public static z<PelleMexBaseResponseBean<OperationBean>> fetchOperation(int locationId, int pageId) {
		Map<String, Object> paramsMap = createBaseParams();
		paramsMap.put("locationId", locationId);
		if (pageId != -1) {
			paramsMap.put("pageId", pageId);
		}
		Map<String, Object> requestParam = RequestParams.buildParams(null, paramsMap);
		return ApiClient.getInstance().createMobileService(CourseApiService.class).getOperationInfo(
				PellemexDaoAppLib.instance().getAccessToken(),
				requestParam).subscribeOn(b_2.b());
	}

	/**
	 * 请求字符串列表接口
	 */
	public static c_2 queryStringList(Context context, ApiObserver<PelleMexBaseResponseBean<List<String>>> resultObserver) {
		// This starts from an empty HashMap instead of createBaseParams(), so the request carries
		// only what buildParams adds.
		Map<String, Object> paramsMap = new HashMap<>();
		Map<String, Object> requestParam = RequestParams.buildParams(context, paramsMap);
		return ApiClient.getInstance().createMobileService(CourseApiService.class).getAppealTypes(
				PellemexDaoAppLib.instance().getAccessToken(), requestParam)
				.subscribeOn(b_2.b())
				.observeOn(a_2.a())
				.subscribeWith(resultObserver);
	}

	/**
	 * 查询下单协议
	 */
	public static z<PelleMexBaseResponseBean<List<BuyAgreementBean>>> fetchBuyAgreements() {
		Map<String, Object> paramsMap = createBaseParams();
		Map<String, Object> requestParam = RequestParams.buildParams(null, paramsMap);
		return ApiClient.getInstance().createMobileService(CourseApiService.class).isNeedClickAgreement(
				PellemexDaoAppLib.instance().getAccessToken(), requestParam).subscribeOn(b_2.b());
	}

	/**
	 * 提交已确认的下单协议
	 */
	public static z<PelleMexBaseResponseBean<Boolean>> checkBuyAgreements(List<BuyAgreementBean> agreemenBeans) {
		Map<String, Object> paramsMap = createBaseParams();
		JsonArray jsonArray = new JsonArray();
		// Sequence numbers are added in list order. An empty list sends "seqs" as an empty array,
		// and a null list throws.
		for (BuyAgreementBean agreementBean : agreemenBeans){
			jsonArray.add(agreementBean.getSeq());
		}
		paramsMap.put("seqs", jsonArray);
		Map<String, Object> requestParam = RequestParams.buildParams(null, paramsMap);
		return ApiClient.getInstance().createMobileService(CourseApiService.class).clickBuyAgreement(
				PellemexDaoAppLib.instance().getAccessToken(), requestParam).subscribeOn(b_2.b());
	}


}
