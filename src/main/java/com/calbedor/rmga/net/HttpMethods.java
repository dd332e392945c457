/*
 * Lazily builds one Retrofit service for each base URL. Each service decodes JSON with Gson and
 * returns RxJava 2 Observables. Callers take an instance from getInstance or getInstanceCenter and
 * use its public info field. Both instances share the Info interface, so either one offers all
 * four calls.
 */
package com.calbedor.rmga.net;

import com.calbedor.rmga.app.AppConstant;
import com.calbedor.rmga.bean.ChannelBean;
import com.calbedor.rmga.bean.DocumentsBean;
import com.calbedor.rmga.bean.GetNewIdBean;
import com.calbedor.rmga.bean.NewsDetailsBean;

import io.reactivex.Observable;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Retrofit clients: getInstance for the news feeds, getInstanceCenter for the personal centre.
 * The feed calls take the full URL of the JSON file.
 */
public class HttpMethods {
    /**
     * Made on first use. The synchronized getters keep two threads from building two of them.
     */
    private static HttpMethods instance;
    private static HttpMethods centerInstance;

    public final Info info;

    private HttpMethods(String baseUrl) {
        // Retrofit needs a base URL even for calls that pass a full @Url, which then replaces it.
        info = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(Info.class);
    }

    public static synchronized HttpMethods getInstance() {
        if (instance == null) {
            instance = new HttpMethods(AppConstant.NEWS_BASE_URL);
        }
        return instance;
    }

    public static synchronized HttpMethods getInstanceCenter() {
        if (centerInstance == null) {
            centerInstance = new HttpMethods(AppConstant.PERSON_CENTER_BASE_URL);
        }
        return centerInstance;
    }

    public interface Info {
        /**
         * The address is given on each call, so this one method serves every channel feed.
         */
        @GET
        Observable<ChannelBean> getChannels(@Url String url);

        @GET
        Observable<DocumentsBean> getDocuments(@Url String url);

        @GET
        Observable<NewsDetailsBean> getDetails(@Url String url);

        /**
         * A relative path, resolved against the base URL of the instance it is called through.
         * docid and token go in the query string.
         */
        @GET("web/news/getNewId")
        Observable<GetNewIdBean> getNews(@Query("docid") String docid, @Query("token") String token);
    }
}
