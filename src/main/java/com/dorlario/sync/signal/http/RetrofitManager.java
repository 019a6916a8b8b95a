/*
 * Holds one lazily created Retrofit instance for the process and exposes the BeaconApiService
 * proxy built from it. The base URL and the OkHttp client are read from DorlarioProvider's
 * environment only once, when the instance is first created. Later changes to the environment do
 * not reach the cached service.
 */
package com.dorlario.sync.signal.http;

import com.dorlario.engine.core.DorlarioConstants;
import com.dorlario.engine.open.DorlarioProvider;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {

    private static final String ZM_SERVER_UAT = "https://beacon.uat.example/";
    private static final String ZM_SERVER_PRD = "https://beacon.example/";
    private static final String ZM_SERVER_FAT = "https://beacon.fat.example/";

    /**
     * Declared volatile so that the double-checked locking in getInstance publishes a fully
     * constructed instance, with mBeaconApiService set, to other threads.
     */
    private static volatile RetrofitManager sInstance;

    private BeaconApiService mBeaconApiService;

    private RetrofitManager() {
        init();
    }

    public static RetrofitManager getInstance() {
        if (sInstance == null) {
            synchronized (RetrofitManager.class) {
                if (sInstance == null) {
                    sInstance = new RetrofitManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Runs once from the constructor. It uses the shared client from the environment, so this
     * service shares that client's interceptors, timeouts and connection pool, and Gson maps the
     * JSON bodies onto the response beans.
     */
    private void init() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getServerUrl(DorlarioProvider.getEnv().bizHostType()))
                .client(DorlarioProvider.getEnv().okHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        mBeaconApiService = retrofit.create(BeaconApiService.class);
    }

    public BeaconApiService getBeaconApiService() {
        return mBeaconApiService;
    }

    /**
     * Returns the UAT host for the UAT constant and the production host for the PRO constant. Any
     * other value, including an unknown one, falls back to the FAT host. Each URL ends in '/',
     * which Retrofit requires of a base URL.
     */
    private String getServerUrl(int hostType) {
        switch (hostType) {
            case DorlarioConstants.DORLARIO_UAT:
                return ZM_SERVER_UAT;
            case DorlarioConstants.DORLARIO_PRO:
                return ZM_SERVER_PRD;
            default:
                return ZM_SERVER_FAT;
        }
    }

}
