/*
 * Implements the skin view contract around a presenter and an RxJava CompositeDisposable, and
 * supplies a skin list by parsing a fixed JSON response into a response bean. onDestroy releases
 * both: it drops the presenter reference and disposes the disposable set.
 */
package com.cyvozo.pellemex.mini.skin;

import com.google.gson.reflect.TypeToken;
import com.cyvozo.pellemex.mini.bean.SkinBean;
import com.cyvozo.pellemex.mini.classroom.SkinContract;
import com.norrotia.base.basecomponents.PelleMexBaseResponseBean;
import com.norrotia.base.utils.JsonUtils;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

public class SkinRepository implements SkinContract.SkinView {
    private SkinContract.SkinPresenter service;
    private CompositeDisposable disposables;


    public SkinRepository(SkinContract.SkinPresenter service) {
        this.service = service;
        disposables = new CompositeDisposable();
    }

    public PelleMexBaseResponseBean<List<SkinBean>> fetchSkinList() {
        String json = "{\n" +
                "  \"code\": \"0\",\n" +
                "  \"message\": \"\",\n" +
                "  \"data\": [\n" +
                "    {\n" +
                "      \"goodsId\": 70,\n" +
                "      \"goodsKey\": \"sadfsadfasd\",\n" +
                "      \"goodsName\": \"皮肤测试\",\n" +
                "      \"goodsUpdateTime\": 1622882248000,\n" +
                "      \"itemId\": 343,\n" +
                "      \"skinUrl\": \"https://skin-assets.example/virtualGoods/theme/pctheme-70.zip\",\n" +
                "      \"skinMd5\": \"56727d9deaa792a5eefa1384b78bda07\",\n" +
                "      \"color1\": \"#e2534d\",\n" +
                "      \"userId\": \"828\"\n" +
                "    }\n" +
                "  ],\n" +
                "  \"success\": true\n" +
                "}";
        // The anonymous TypeToken subclass captures the full generic type
        // PelleMexBaseResponseBean<List<SkinBean>>, which a plain Class object cannot express.
        return JsonUtils.fromJsonWithType(json, new TypeToken<PelleMexBaseResponseBean<List<SkinBean>>>() {
        });
    }


    @Override
    public void onDestroy() {
        service = null;
        // Once disposed, a CompositeDisposable disposes anything added to it later instead of
        // keeping it.
        if (disposables != null) {
            disposables.dispose();
        }
    }

    @Override
    public void showToast(String content) {

    }
}
