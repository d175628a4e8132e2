/*
 * Declares the comic catalogue endpoints for Retrofit. Each method maps its arguments onto
 * query-string values and returns an RxJava Observable of the decoded bean. RetrofitFactory builds
 * this interface against two different base URLs, so the caller chooses which host a path goes to.
 */
package cn.lorvetro.comic.net

import cn.lorvetro.comic.bean.BookStoreResultBean
import cn.lorvetro.comic.bean.CategoryOptionBean
import cn.lorvetro.comic.bean.CategoryResultBean
import cn.lorvetro.comic.bean.DetailResultBean
import cn.lorvetro.comic.bean.RankResultBean
import cn.lorvetro.comic.bean.SearchResultBean
import cn.lorvetro.comic.bean.UpdateResultBean
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface ComicService {

    @GET("/app_api/v5/getconfig/")
    fun getCategoryHostBean(@Query("platformname") platformname: String, @Query("productname") productname: String): Observable<CategoryResultBean>

    @GET("/app_api/v5/getbookbytype/")
    fun getCategory(
            @Query("platformname") platformname: String,
            @Query("productname") productname: String,
            @Query("booktype") data_id: String,
            @Query("page") page: String,
            @Query("pagesize") pagesize: String,
            @Query("platform") platform: String,
            @Query("pytype") data_urlId: String
    ): Observable<CategoryOptionBean>

    /**
     * Callers may pass only comic_id, and the Kotlin defaults fill the other three query values.
     */
    @GET("/app_api/v5/getcomicinfo_body/")
    fun getDetail(
        @Query("comic_id") comic_id: Long,
        @Query("appversion") appversion: String = "1.4.1",
        @Query("platformname") platformname: String = "iphone",
        @Query("productname") productname: String = "mht"
    ): Observable<DetailResultBean>

    /**
     * Every query value is fixed in the path, so this call takes no arguments and always asks for
     * the same page.
     */
    @GET("/app_api/v5/getbookbytype/?platformname=iphone&productname=mht&booktype=132&page=1&pagesize=20&platform=9&pytype=tuijian")
    fun getRecommendComic(): Observable<BookStoreResultBean>

    @GET("/app_api/v1/comic/getIndexRankData/")
    fun getRank(@Query("platformname") platformname: String, @Query("productname") productname: String): Observable<RankResultBean>

    @GET("/app_api/v5/getsortlist/")
    fun getSearch(@Query("comic_sort") comic_sort: String?, @Query("page") page: Int, @Query("orderby") orderby: String?,
                  @Query("search_key") search_key: String, @Query("platformname") platformname: String, @Query("productname") productname: String):
            Observable<SearchResultBean>

    @GET("/app_api/v5/updatelist/")
    fun getUpdate(@Query("refreshTime") refreshTime: String,
                  @Query("platformname") platformname: String, @Query("productname") productname: String,
                  @Query("client-type") type: String, @Query("client-version") version: String): Observable<UpdateResultBean>

}
