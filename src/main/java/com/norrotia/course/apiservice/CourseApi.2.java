package com.norrotia.course.apiservice;

import android.content.Context;
import android.graphics.BitmapFactory;
import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.utils.BitmapUtils;
import com.norrotia.base.utils.CacheUtils;
import com.norrotia.base.utils.CryptoUtils;
import com.norrotia.base.utils.SelectedValues;
import com.norrotia.base.mvpbase.RequestHelper;
import com.norrotia.base.mvpbase.RequestParams;
import com.norrotia.base.http.client.ApiClient;
import com.norrotia.course.calendar.bean.response.ResponseCalendarDayBean;
import com.norrotia.course.calendar.bean.response.ResponseCalendarMonthBean;
import com.norrotia.course.db.PellemexDaoAppLib;
import com.norrotia.course.framework.bean.HomeConfigBean;
import com.norrotia.course.homepage.bean.response.ResponseActivityCourseBean;
import com.norrotia.course.homepage.bean.response.ResponseCategoryBean;
import com.norrotia.course.homepage.bean.response.ResponseGetCartCountBean;
import com.norrotia.course.integralCenter.model.CouponExchangeDetail;
import com.norrotia.course.login.CompleteInfoActivity;
import com.norrotia.course.login.bean.CodePhoneBean;
import com.norrotia.course.login.bean.InviteBean;
import com.norrotia.course.mycourse.bean.UnPurchaseLessonNumBean;
import com.norrotia.course.payment.bean.ShopCartListResponse;
import com.norrotia.course.payment.bean.SpecialPublicAccountBean;
import com.norrotia.course.taskcenter.bean.BindWxPublicNumberBean;
import com.norrotia.course.usercenter.bean.MessageStatusBean;
import com.norrotia.course.usercenter.bean.ResponseCoinNum;
import com.norrotia.course.usercenter.bean.ResponseExpressInfo;
import com.norrotia.course.usercenter.bean.ResponseUserAddressDeleteBean;
import com.norrotia.course.usercenter.bean.ResponseUserAddressListBean;
import com.norrotia.course.usercenter.bean.ResponseUserAvatarBean;
import com.norrotia.course.usercenter.bean.WxBindBean;
import com.norrotia.course.usercenter.bean.WxBindStateBean;
import com.norrotia.course.usercenter.bean.WxUnLoginBindStateBean;
import com.norrotia.course.userorder.bean.OrderListBeanResp;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.d_2;
import io.reactivex.schedulers.Schedulers;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import retrofit2.Retrofit;

/**
 * Static entry points for the course, user, cart and WeChat-binding endpoints. Each one builds a
 * parameter map, calls a CourseApiService method and delivers the result to the given observer on
 * the Android main thread. Methods that return a Disposable let the caller cancel the request; the
 * void ones subscribe with subscribe(), so the caller has no handle to cancel with.
 */
public class CourseApi {
    private static Retrofit retrofit;


    public static Disposable updateAvatar(Context context, String avatar, d_2<ResponseUserAvatarBean> resultObserver) {
        Map<String, Object> map = createBaseParams();
        // userId comes from the stored session, not from an argument, so this always updates the
        // user who is currently logged in.
        map.put("userId", PellemexDaoAppLib.instance().getUserId());
        map.put("avatar", avatar);
        Map<String, Object> maps = RequestParams.buildParams(context, map);
        return ApiClient.getInstance().createMobileService(CourseApiService.class).updateUserAvatar( PellemexDaoAppLib.instance().getAccessToken(), maps)
                .subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(resultObserver);
    }

    public static Disposable getSpecialPublicAccount(Context context, d_2<PelleMexBaseResponseBean<SpecialPublicAccountBean>> resultObserver) {
        Map<String, Object> map = RequestParams.buildParams(context, createBaseParams());
        return ApiClient.getInstance().createMobileService(CourseApiService.class).getSpecialPublicAccount( PellemexDaoAppLib.instance().getAccessToken(), map)
                .subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(resultObserver);
    }

    public static Disposable getMessageStatus(Context context, d_2<MessageStatusBean> resultObserver) {
        return RequestHelper.request(createBaseParams(), resultObserver, new Function<Map<String, Object>, Observable<?>>() {
            @Override
            public Observable<?> apply(Map<String, Object> stringObjectMap) {
                // The token comes from the map that RequestHelper supplies, not from
                // PellemexDaoAppLib directly. If that map has no "accessToken" key, null is passed.
                return ApiClient.getInstance().createMobileService(CourseApiService.class).getMessageStatus( (String) stringObjectMap.get("accessToken"), stringObjectMap);
            }
        });
    }

    public static void queryWxBindInfo(Context mContext, d_2<PelleMexBaseResponseBean<WxBindBean>> resultObserver) {
        Map<String, Object> map = RequestParams.buildParams(mContext, CourseApi.createBaseParams());
        // Goes through createMainService, unlike most calls here, which use createMobileService.
        // There is no return value, so this request cannot be disposed.
        ApiClient.getInstance().createMainService(CourseApiService.class).queryWxBindInfo( PellemexDaoAppLib.instance().getAccessToken(), map)
                .subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultObserver);
    }

    public static Disposable getBindWxPublicNumber(Context context, d_2<PelleMexBaseResponseBean<BindWxPublicNumberBean>> resultObserver) {
        Map<String, Object> map = RequestParams.buildParams(context, CourseApi.createBaseParams());
        return ApiClient.getInstance().createMobileService(CourseApiService.class).getBindWxPublicNumber(PellemexDaoAppLib.instance().getAccessToken(), map)
                .subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(resultObserver);
    }
    public static Disposable getCoinNum(Context context, d_2<ResponseCoinNum> resultObserver) {
        // The context argument is not used by this method; the map comes only from
        // createBaseParams.
        return RequestHelper.request(createBaseParams(),resultObserver, new Function<Map<String, Object>, Observable<?>>() {

            @Override
            public Observable<?> apply(Map<String, Object> map) {
                return ApiClient.getInstance().createMobileService(CourseApiService.class).getCoinNum( PellemexDaoAppLib.instance().getAccessToken(), map);
            }
        });

    }


    public static Disposable getOrderList(Context context, d_2<OrderListBeanResp> resultObserver) {
        Map<String, Object> map = RequestParams.buildParams(context, CourseApi.createBaseParams());
        return ApiClient.getInstance().createMobileService(CourseApiService.class).getOrderList( PellemexDaoAppLib.instance().getAccessToken(), map)
                .subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(resultObserver);
    }

    /**
     * Returns nothing, so the request cannot be cancelled from the call site.
     */
    public static void queryWxBindStates(Context context, String uniqueId, String appId, String lastUserId, String openId, String secret, d_2<PelleMexBaseResponseBean<List<WxBindStateBean>>> resultObserver) {
        Map<String, Object> map = CourseApi.createBaseParams();
        map.put("appId", CryptoUtils.encrypt(appId));
        // Integer.parseInt throws NumberFormatException for a null or non-numeric lastUserId,
        // before any request is sent.
        map.put("lastUserId", Integer.parseInt(lastUserId));
        // appId and openId are encrypted, but secret is sent as passed.
        map.put("openId", CryptoUtils.encrypt(openId));
        map.put("secret", secret);
        Map<String, Object> maps = RequestParams.buildParams(context, map);
        ApiClient.getInstance().createMainService(CourseApiService.class).queryWxBindStates( PellemexDaoAppLib.instance().getAccessToken(), maps)
                .subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultObserver);

    }

    /**
     * Null values from the caller are skipped, so they never remove a base parameter. Non-null
     * values with the same key replace the base value.
     */
    public static Disposable submitParams(Context context, Map<String,Object> stringObjectMap, d_2<Object> resultObserver) {
        Map<String, Object> map = createBaseParams();
        for(String key : stringObjectMap.keySet()){
            Object o = stringObjectMap.get(key);
            if(o == null)continue;
            map.put(key,o);
        }
        map = RequestParams.buildParams(context, map);
        // No access token argument is passed here, unlike most calls in this class.
        return ApiClient.getInstance().createMobileService(CourseApiService.class).submitParams(map)
                .subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(resultObserver);
    }
    /**
     * Decoding and compressing the image happen inside the chain, so they run on the scheduler
     * passed to subscribeOn, not on the calling thread. An exception thrown in any step reaches
     * the observer's onError and is not thrown to the caller.
     */
    public static Disposable uploadAvatarFile(final Context context, final String accessToken, final String filePath, d_2<ResponseUserAvatarBean> resultObserver) {
        return Observable.just(filePath).map(new Function<String, String>() {
            @Override
            public String apply(String s) throws Exception {
                // BitmapFactory.decodeFile returns null when the path cannot be decoded as an
                // image.
                return BitmapUtils.bitmapToString(BitmapUtils.compressBitmap(BitmapFactory.decodeFile(s)));
            }
        }).map(new Function<String, Map<String, Object>>() {
            @Override
            public Map<String, Object> apply(String fileRealStr) {
                Map<String, Object> map = createBaseParams();
                // "file" is put only after buildParams, so whatever buildParams derives from the
                // map is computed without the file content.
                map = RequestParams.buildParams(context, map);
                map.put("file", fileRealStr);
                return map;
            }
        }).flatMap(new Function<Map<String, Object>, Observable<ResponseUserAvatarBean>>() {
            @Override
            public Observable<ResponseUserAvatarBean> apply(Map<String, Object> stringObjectMap) {
                return ApiClient.getInstance().createMobileService(CourseApiService.class).uploadAvatar(accessToken, stringObjectMap);
            }
        })
                .subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(resultObserver);
    }

    public static Disposable getUnPurchaseLessonNum(Context context, String prodId, d_2<PelleMexBaseResponseBean<UnPurchaseLessonNumBean>> resultObserver) {
        Map<String, Object> map = createBaseParams();
        map.put("prodId", prodId);
        // prodId is sent as passed. A null prodId is put into the map as a null value.
        return RequestHelper.request(map, resultObserver, new Function<Map<String, Object>, Observable<?>>() {
            @Override
            public Observable<?> apply(Map<String, Object> stringObjectMap) {
                return ApiClient.getInstance().createMobileService(CourseApiService.class).getUnPurchaseLessonNum( PellemexDaoAppLib.instance().getAccessToken(), stringObjectMap);
            }
        });
    }

    /**
     * Uses the accessToken argument, not the stored one, so the caller decides which token is
     * sent.
     */
    public static Disposable getCalendarMonth(Context context, String month, String accessToken, d_2<ResponseCalendarMonthBean> resultObserver) {
        Map<String, Object> map = CourseApi.createBaseParams();
        map.put("month", month);
        Map<String, Object> maps = RequestParams.buildParams(context, map);
        return ApiClient.getInstance().createMobileService(CourseApiService.class).getCalendarMonth(accessToken, maps)
                .subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(resultObserver);
    }

    public static void getShopCartList(Context context, d_2<ShopCartListResponse> resultObserver) {
        Map<String, Object> map = RequestParams.buildParams(context, createBaseParams());
        ApiClient.getInstance().createMobileService(CourseApiService.class).getShopCartList( PellemexDaoAppLib.instance().getAccessToken(), map)
                .subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultObserver);
    }

    public static Disposable getCategory(Context context, d_2<PelleMexBaseResponseBean<ResponseCategoryBean.DataBean>> resultObserver) {
        Map<String, Object> map = createBaseParams();
        // termCode is fixed at -1 for this request.
        map.put("termCode", -1);
        return RequestHelper.request(map, resultObserver, new Function<Map<String, Object>, Observable<?>>() {
            @Override
            public Observable<?> apply(Map<String, Object> stringObjectMap) {
                return ApiClient.getInstance().createMobileService(CourseApiService.class).getCategory( PellemexDaoAppLib.instance().getAccessToken(), stringObjectMap);
            }
        });
    }

    public static Disposable getExpressInfo(Context context, d_2<PelleMexBaseResponseBean<ResponseExpressInfo>> resultObserver) {
        Map<String, Object> map = RequestParams.buildParams(context, createBaseParams());
        return ApiClient.getInstance().createMobileService(CourseApiService.class).getExpressInfo( PellemexDaoAppLib.instance().getAccessToken(), map)
                .subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(resultObserver);
    }

    public static Disposable getActivityCourse(Context context, int gradeId, d_2<ResponseActivityCourseBean> resultObserver) {
        // This map does not start from createBaseParams, so only the three fields below go in.
        Map<String, Object> map = new WeakHashMap<>();
        map.put("gradeId", gradeId);
        // One Integer instance is shared by both keys, so this asks for page 1 with a page size of
        // 1.
        Integer one = 1;
        map.put("curPageNum", one);
        map.put("pageSize", one);
        return RequestHelper.request(map, resultObserver, new Function<Map<String, Object>, Observable<?>>() {
            @Override
            public Observable<?> apply(Map<String, Object> stringObjectMap) {
                // No access token is passed to this endpoint.
                return ApiClient.getInstance().createMobileService(CourseApiService.class).getActivityCourse(stringObjectMap);
            }
        });
    }

    public static Disposable getUserAddressList(Context context, int size, d_2<ResponseUserAddressListBean> resultObserver) {
        Map<String, Object> map = createBaseParams();
        // size is passed through unchanged. No range check is made here.
        map.put("size", size);
        Map<String, Object> maps = RequestParams.buildParams(context, map);
        return ApiClient.getInstance().createMobileService(CourseApiService.class).getUserAddressList( PellemexDaoAppLib.instance().getAccessToken(), maps)
                .subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(resultObserver);
    }

    /**
     * Uses the token passed in, not the stored access token.
     */
    public static Disposable checkFlag(Context context, final String token, d_2<PelleMexBaseResponseBean<Boolean>> resultObserver) {
        return RequestHelper.request(createBaseParams(), resultObserver, new Function<Map<String, Object>, Observable<?>>() {
            @Override
            public Observable<?> apply(Map<String, Object> stringObjectMap) {
                return ApiClient.getInstance().createMobileService(CourseApiService.class).checkFlag(token, stringObjectMap);
            }
        });
    }

    public static Disposable getCartCount(Context context, d_2<ResponseGetCartCountBean> resultObserver) {
        return RequestHelper.request(createBaseParams(), resultObserver, new Function<Map<String, Object>, Observable<?>>() {
            @Override
            public Observable<?> apply(Map<String, Object> stringObjectMap) {
                return ApiClient.getInstance().createMobileService(CourseApiService.class).getCartCount( PellemexDaoAppLib.instance().getAccessToken(), stringObjectMap);
            }
        });
    }

    public static Disposable deleteUserAddress(Context context, int id, d_2<ResponseUserAddressDeleteBean> resultObserver) {
        Map<String, Object> map = createBaseParams();
        // The address id goes through buildParams together with the base parameters.
        map.put("id", id);
        Map<String, Object> maps = RequestParams.buildParams(context, map);
        return ApiClient.getInstance().createMobileService(CourseApiService.class).deleteUserAddress( PellemexDaoAppLib.instance().getAccessToken(), maps)
                .subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(resultObserver);
    }

    public static Disposable reportAdItem(Context context, String adItemId, d_2<PelleMexBaseResponseBean<Object>> resultObserver) {
        Map<String, Object> map = createBaseParams();
        map.put("adItemId", adItemId);
        Map<String, Object> maps = RequestParams.buildParams(context, map);
        // This call uses createMainService and still returns its Disposable.
        return ApiClient.getInstance().createMainService(CourseApiService.class).reportAdItem( PellemexDaoAppLib.instance().getAccessToken(), maps)
                .subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(resultObserver);
    }

    /**
     * Unlike most RequestHelper calls in this class, getHomeConfig receives no access token
     * argument.
     */
    public static Disposable getHomeConfig(Context context, d_2<PelleMexBaseResponseBean<HomeConfigBean>> resultObserver) {
        return RequestHelper.request(createBaseParams(), resultObserver, new Function<Map<String, Object>, Observable<?>>() {
            @Override
            public Observable<?> apply(Map<String, Object> stringObjectMap) {
                return ApiClient.getInstance().createMobileService(CourseApiService.class).getHomeConfig(stringObjectMap);
            }
        });
    }

    public static Disposable checkState(Context context, final String key, final String value, d_2<PelleMexBaseResponseBean<Boolean>> resultObserver) {
        return RequestHelper.request(createBaseParams(), resultObserver, new Function<Map<String, Object>, Observable<?>>() {
            @Override
            public Observable<?> apply(Map<String, Object> stringObjectMap) {
                return ApiClient.getInstance().createMainService(CourseApiService.class)
                        .checkState( PellemexDaoAppLib.instance().getAccessToken(), CourseApi.addParams(null, key, value, stringObjectMap));
            }
        });
    }

    /**
     * 修改密码
     */
    public static void changePassword(Context context, String userPassword, String smsCode, d_2<CodePhoneBean> resultObserver){
        // The password is encrypted before sending. The SMS code goes under "secret" as passed.
        Map<String, Object> map = createBaseParams();
        map.put("password", CryptoUtils.encrypt(userPassword));
        map.put("secret",smsCode);
        Map<String, Object> maps = RequestParams.buildParams(context,map);
        ApiClient.getInstance().createMobileService(CourseApiService.class).changePassword(PellemexDaoAppLib.instance().getAccessToken(),maps)
                .subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultObserver);
    }

    /**
     * @param commodityId 商品ID
     */
    public static void getCouponExchangeDetail(Context context, String commodityId, d_2<PelleMexBaseResponseBean<CouponExchangeDetail>> resultObserver){
        Map<String, Object> map = createBaseParams();
        map.put("commodityId", commodityId);
        Map<String, Object> maps = RequestParams.buildParams(context,map);
        // Returns nothing, so the request cannot be disposed from here.
        ApiClient.getInstance().createMobileService(CourseApiService.class).getCouponExchangeDetail(PellemexDaoAppLib.instance().getAccessToken(), maps)
                .subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultObserver);
    }

    /**
     * 上报积分奖励
     */
    public static void reportPoints(Context context, int points, d_2<PelleMexBaseResponseBean> resultObserver){
        Map<String, Object> map = createBaseParams();
        map.put("pointsCount", points);
        Map<String, Object> maps = RequestParams.buildParams(context,map);
        // Uses createMainService and returns nothing, so the caller cannot cancel it.
        ApiClient.getInstance().createMainService(CourseApiService.class).reportPoints(PellemexDaoAppLib.instance().getAccessToken(),maps)
                .subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultObserver);
    }

    /**
     * 获取未登录状态绑定后的登录信息
     */
    public static Disposable getWxUnLoginBindState(String prodId, String appId, d_2<PelleMexBaseResponseBean<WxUnLoginBindStateBean>> resultObserver){
        // The prodId argument is sent under the key "code". appId is encrypted, and this call
        // sends no access token.
        Map<String, Object> map = createBaseParams();
        map.put("code", prodId);
        map.put("appId", CryptoUtils.encrypt(appId));
        return RequestHelper.request(map, resultObserver, new Function<Map<String, Object>, Observable<?>>() {
            @Override
            public Observable<?> apply(Map<String, Object> map) {
                return ApiClient.getInstance().createMainService(CourseApiService.class).getWxUnLoginBindState(map);
            }
        });
    }

    /**
     * Same pattern as getCalendarMonth: the "day" value is sent as given, and the token comes from
     * the caller.
     */
    public static Disposable getCalendarDay(Context context, String dateStr, String accessToken, d_2<ResponseCalendarDayBean> resultObserver) {
        Map<String, Object> map = CourseApi.createBaseParams();
        map.put("day", dateStr);
        map = RequestParams.buildParams(context, map);
        return ApiClient.getInstance().createMobileService(CourseApiService.class).getCalendarDay(accessToken, map)
                .subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(resultObserver);
    }

    public static Disposable getStringValue(Context context, d_2<PelleMexBaseResponseBean<String>> resultObserver) {
        return RequestHelper.request(createBaseParams(), resultObserver, new Function<Map<String, Object>, Observable<?>>() {
            @Override
            public Observable<?> apply(Map<String, Object> map) {
                return ApiClient.getInstance().createMobileService(CourseApiService.class).getStringValue( PellemexDaoAppLib.instance().getAccessToken(), map);
            }
        });
    }

    /**
     * 获取邀请信息
     */
    public static Disposable getInviteInfo(Context context, d_2<PelleMexBaseResponseBean<InviteBean>> resultObserver) {
        // Both arguments are null, so no base parameters and no context go in; only what
        // buildParams adds on its own is sent.
        Map<String, Object> map = RequestParams.buildParams((Context)null, (Map)null);
        return ApiClient.getInstance().createMainService(CourseApiService.class).getInviteInfo( map)
                .subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(resultObserver);
    }

    /**
     * No Context and no buildParams. The stored access token goes in the body as "ukeToken" rather
     * than as a separate token argument.
     */
    public static Disposable getUkeSourceToken(d_2<PelleMexBaseResponseBean<String>> resultObserver) {
        Map<String,Object> stringObjectMap = createBaseParams();
        stringObjectMap.put("ukeToken",PellemexDaoAppLib.instance().getAccessToken());
        stringObjectMap.put("ukeSource", SelectedValues.getSource());
        return ApiClient.getInstance().createMainService(CourseApiService.class).getUkeSourceToken( stringObjectMap)
                .subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(resultObserver);
    }

    /**
     * 提交年级和薄弱科目，学生信息
     */
    public static Disposable submitStudentInfo(d_2<PelleMexBaseResponseBean<Object>> resultObserver) {
        HashMap<String,Object> stringObjectMap = new HashMap<>();
        stringObjectMap.put("stuGrade", CacheUtils.getString(CompleteInfoActivity.KEY_STU_GRADE));
        stringObjectMap.put("weakSubjects", CacheUtils.getString(CompleteInfoActivity.KEY_WEAK_SUBJECTS));
        stringObjectMap.put("userName", PellemexDaoAppLib.instance().getUserName());
        return ApiClient.getInstance().createMainService(CourseApiService.class).submitStudentInfo( stringObjectMap)
                .subscribeOn(Schedulers.b())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(resultObserver);
    }
}
