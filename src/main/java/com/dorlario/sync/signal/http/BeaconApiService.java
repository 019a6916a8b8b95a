/*
 * Declares the Retrofit HTTP calls to the gateway: getting an authorization code, exchanging it
 * for an open access token, getting a company (application) access token, and asking the
 * load-balancing router for connection hosts. RetrofitManager resolves every relative path here
 * against its base URL. Nothing is sent until the caller executes or enqueues the returned Call.
 * The cid and accessToken values travel as HTTP headers, and the rest go on the query string.
 */
package com.dorlario.sync.signal.http;

import com.dorlario.sync.signal.http.resp.AccessTokenRespBean;
import com.dorlario.sync.signal.http.resp.AuthorizeRespBean;
import com.dorlario.sync.signal.http.resp.LoadBalanceRespBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface BeaconApiService {
    /************************************** 协议交换 start ********************************************/
    /**
     * 协议交换, 通行证授权
     *
     **/
    @GET("gateway/zmc-whb-authcenter/api/openauth/authorize")
    Call<AuthorizeRespBean> getAuthCode(@Header("cid") String cid, @Query("scope") String scope);

    /**
     * 协议交换, 通行证授权 - 获取令牌及连接地址
     *
     */
    @GET("gateway/zmc-whb-authcenter/api/openauth/access_token")
    Call<AccessTokenRespBean> getOpenAccessToken(@Header("cid") String cid, @Query("scope") String scope, @Query("grant_type") String grantType, @Query("code") String code);

    /**
     * 协议交换, 授权--应用授权
     *
     */
    @GET("gateway/zmc-whb-authcenter/api/companyauth/access_token")
    Call<AccessTokenRespBean> getCompanyAccessToken(@Header("cid") String cid, @Header("accessToken") String accessToken, @Query("channel") String channel, @Query("bizId") String bizId);

    /************************************** 协议交换 end ********************************************/

    /************************************** 连接 start ********************************************/
    /**
     * 连接, 负载均衡
     *
     */
    @GET("gateway/zmc-whb-loadbalance/api/router/load-balancing")
    Call<LoadBalanceRespBean> loadBalance(@Header("accessToken") String accessToken, @Header("type") String type, @Query("protocol") String protocol);

    /************************************** 连接 end ********************************************/
}
