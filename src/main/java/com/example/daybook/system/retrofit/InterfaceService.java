/*
 * Declares the GET endpoints the app uses; each method returns a Retrofit Call, which must be
 * executed or enqueued to fetch and convert the response.
 */
package com.example.daybook.system.retrofit;

import com.example.daybook.system.entity.BannerEntity;
import com.example.daybook.system.entity.GoodsEntity;
import com.example.daybook.system.entity.SplashEntity;
import com.example.daybook.system.entity.VersionEntity;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface InterfaceService {
    @GET("version")
    Call<VersionEntity> getVersion();
    @GET("StartPages")
    Call<SplashEntity> getSplash();
    @GET("bookInfo/app/bookInfobytypeid")
    Call<BannerEntity> getBanner(@QueryMap Map<String, String> params);

    /**
     * Retrofit percent-encodes the id and puts it in place of {id}.
     */
    @GET("activitys/app/newactivity/{id}")
    Call<GoodsEntity> getGoodsData(@Path("id") String id);
}
