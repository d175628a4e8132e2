/*
 * Retrofit endpoint returning the ad configuration as an RxJava Observable.
 */
package cn.lorvetro.comic.net

import cn.lorvetro.comic.bean.AdsConfig
import io.reactivex.Observable
import retrofit2.http.GET

interface AdService {

    @GET("/ytkapplicaton/anComicConfig")
    fun getADConfig(): Observable<AdsConfig>

}
