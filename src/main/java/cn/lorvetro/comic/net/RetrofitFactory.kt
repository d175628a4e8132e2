/*
 * Lazily builds OkHttp clients and Retrofit instances and hands out service proxies from them.
 * Base URLs are read from system properties, with built-in defaults. Only the ad Retrofit is given
 * okHttpClient, which adds a JSON client-info header and a logging interceptor. The V1 and V5
 * instances set no client, so Retrofit creates its own without these interceptors.
 */
package cn.lorvetro.comic.net

import cn.lorvetro.comic.net.api.Logger
import cn.lorvetro.comic.net.api.LoggingInterceptor
import cn.lorvetro.comic.net.api.HeaderParams
import com.google.gson.Gson
import okhttp3.OkHttpClient
import okhttp3.Request
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object RetrofitFactory {
    /**
     * The lazy delegate is synchronized by default, so the client is built once, on first access,
     * even under concurrent use.
     */
    val okHttpClient: OkHttpClient by lazy {
        val logging = LoggingInterceptor(Logger())
        logging.level = LoggingInterceptor.Level.BODY
        OkHttpClient().newBuilder()
                .addInterceptor { chain ->
                    val request: Request = chain.request()
                    // A new HeaderParams is built and serialized on every request, so the header
                    // carries its values at send time.
                    val build: Request = request.newBuilder().addHeader("X-Client-Info", Gson().toJson(HeaderParams())).build()
                    chain.proceed(build)
                }
                .addInterceptor(logging)
                .connectTimeout(9, TimeUnit.SECONDS)
                .build()
    }

    private val okHttpClientNoInterceptor: OkHttpClient by lazy {
        val logging = LoggingInterceptor(Logger())
        logging.level = LoggingInterceptor.Level.BODY
        OkHttpClient().newBuilder()
            .addInterceptor(logging)
            .connectTimeout(9, TimeUnit.SECONDS)
            .build()
    }

    private val adService: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(System.getProperty("comic.host.ad", "http://203.0.113.10:8080/"))
            .client(okHttpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }



    private val instanceV1: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(System.getProperty("comic.host.rank", "http://rankdata-globalapi.321mh.com/"))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    private val instanceV5: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(System.getProperty("comic.host.api", "https://ios-getcomicinfo.321mh.com/"))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    /**
     * Each call returns a new proxy, while the Retrofit instance behind it is built only once, on
     * first use.
     */
    fun getComicServiceV5(): ComicService {
        return instanceV5.create(ComicService::class.java)
    }

    fun getComicServiceV1(): ComicService {
        return instanceV1.create(ComicService::class.java)
    }

    fun getComicAdService(): AdService {
        return adService.create(AdService::class.java)
    }

}
