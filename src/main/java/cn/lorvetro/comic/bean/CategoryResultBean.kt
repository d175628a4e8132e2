/*
 * Holds a configuration object that Gson builds from a JSON response. Each property's own name is
 * the JSON key it is filled from, except the two numeric keys in DataBeanX, which need
 * @SerializedName. Single values sit on the outer class; grouped values arrive as nested objects
 * (interfaceapi, comic_definition_webp, image_size_suffix, image_size_webp) or as lists of small
 * records. Every class here has a no-argument constructor and mutable properties, so Gson creates
 * each one with its declared defaults and overwrites only the keys present in the JSON. Nothing in
 * these classes checks values or links them together.
 */
package cn.lorvetro.comic.bean

import com.google.gson.annotations.SerializedName

/**
* 分类结果数据
*/
class CategoryResultBean {
    /**
     * web页面底部公告
     */
    var contactus: String? = null
    /**
     * 单个漫画产主feed流下发间隔
     */
    var current_send: Int = 0
    /**
     * Kept as a String, so any parsing of the time is left to callers. Gson's String handling also
     * accepts a JSON number here and stores its text.
     */
    var noticetime: String? = null
    /**
     * 强制弹窗最大显示次数
     */
    var current_send_num: Int = 0
    /**
     * The camelCase name must match the JSON key exactly, capitals included, because Gson matches
     * keys case-sensitively; a key spelled contactqq would be ignored and this would stay null.
     */
    var contactQQ: String? = null
    /**
     * 记录用户头部点击栏目的位置
     */
    var tabindex: Int = 0
    /**
     * 跟用户相关的feed流下发间隔
     */
    var is_send_uid: Int = 0

    /**
     * cnzz_siteid, cnzz_siteid_search and cnzz_siteid_ad are read independently, so an absent key
     * leaves only that one null.
     */
    var cnzz_siteid: String? = null
    /**
     * 锁定到客户端对应编号的阅读权限
     */
    var limitlevel: Int = 0
    var cnzz_siteid_search: String? = null

    var cnzz_siteid_ad: String? = null

    /**
     * The extra space before the name is only formatting; the JSON key is image_default_suffix.
     */
    var  image_default_suffix:String?=null
/**
 * 帖子系统获取数据接口地址
 */
 var ossservice:String?=null
    /**
     * If the response omits interfaceapi or sends null, this stays null and none of the
     * InterfaceapiBean values can be reached, so callers need a null check before reading any of
     * them.
     */
    var  interfaceapi: InterfaceapiBean?=null

    var app_share_url:String? = null
    var danmu_appid:String? = null
    /**
     * Int fields such as this keep 0 when the key is missing, so a real 0 cannot be told apart
     * from an absent value. A non-numeric JSON value makes Gson throw instead of falling back to
     * 0.
     */
    var account_threshold:Int = 0
    var product_appkey:String? = null
    var site_domain:String? = null
    /**
     * The type is inferred as Int from the literal 0, so this behaves like the explicit Int
     * fields; a fractional JSON value such as 1.5 fails to parse into it.
     */
    var cache_time = 0
    var ranklist_img:String? = null
    var bookshareurl:String? = null

    var comic_size:String? = null
    var comic_definition_webp: ComicDefinitionWebpBean? = null
    /**
     * List properties stay null when the key is absent but become empty for [], so code that
     * iterates them must handle both cases.
     */
    var influence_types: List<InfluenceTypesBean>? = null
    var h5_shieldcomic:String? = null
    var sysbookcache = 0
    var openwelfare = 0
    var influence_link:String? = null

    var book_cover_comic:String? = null
    var simyou_font:String? = null
    var mkxquser:String? = null
    var commentcache = 0
    var gift_cover:String? = null
    var temp_time:String? = null
    var sort_cover:String? = null
    /**
     * 漫画图片对外访问域名
     */
    var comic_domain:String? = null
    var recommendpubclassimgurl:String? = null
    var front_cover:String? = null
    var front_cover21:String? = null
    var chapter_line:String? = null
    var emoji:String? = null
    /**
     * Parsed into ImageSizeWebpBean, which is separate from image_size_suffix below; the two can
     * hold different strings under the same ratio key, such as m1x1.
     */
    var image_size_webp: ImageSizeWebpBean? = null
    /**
     * Elements are ComicSortNewSexBean, a different shape from comic_sort_new, which uses
     * CategoryBean; Gson fills the two keys independently.
     */
    var comic_sort_new_sex: List<ComicSortNewSexBean>? = null
    /**
     * opencomments, detail_wordscloudturn, commentturn and detail_communityturn are plain Ints
     * with no range check: a missing key gives 0, and any integer the server sends is stored as it
     * is.
     */
    var opencomments = 0
    var detail_wordscloudturn = 0
    /**
     * An Int, unlike givegoldratio, which is a String; a JSON value such as 0.5 would fail to
     * parse here.
     */
    var coinrate = 0

    var book_cover:String? = null
    var task_cover:String? = null
    var gobal_cover:String? = null
    var comic_webp:String? = null
    /**
     * Each element is a from/to/type triple of strings; nothing in this class applies the rewrite.
     */
    var urlRewrite: List<UrlRewriteBean>? = null
    /**
     * CategoryBean is used without qualification or import, so it resolves from this same package.
     */
    var comic_sort_new: List<CategoryBean>? = null
    var ip_addr:String? = null
    var newcomment:String? = null
    var image_size_suffix: ImageSizeSuffixBean? = null
    /**
     * 会员介绍协议
     */
    var rechargeprotocol:String? = null

    var wakeup_time = 0
    var user_agreement:String? = null

    var commentturn = 0

    var comment_appid:String? = null

    var danmu_addr:String? = null

    var detail_communityturn = 0

    var head_cover:String? = null

    var news_cover:String? = null

    /**
     * Stored as a String rather than a number, so any arithmetic first needs a conversion by the
     * caller.
     */
    var givegoldratio:String? = null

    var siteid:String? = null

    /**
     * Flat holder of string values, one per key of the interfaceapi JSON object. The properties
     * are independent and all nullable, so any key the server leaves out reads as null. Supporting
     * a new key only needs a new property spelled exactly like it.
     */
    class InterfaceapiBean {
        var getgiftrank: String? = null
        var gift_effectslist: String? = null
        var gift_giftslist: String? = null
        var gift_givegifts: String? = null
        var gift_givegiftslist: String? = null
        var giveappreciate: String? = null
        var gettopsearch: String? = null
        var gettuijiannum: String? = null
        var getyuepiaonum: String? = null
        var horn_tenlistbycomic: String? = null
        var addyuepiao: String? = null
        var getvipdetail: String? = null
        var serachcomic: String? = null
        var getopensystem: String? = null
        var yuepiaodetial: String? = null
        var tuijiandetial: String? = null
        var givegift: String? = null
        var getgifts: String? = null
        var addtuijian: String? = null
        var getappreciates: String? = null
        var getappreciaterank: String? = null
        var addpingfen_game: String? = null
        var addshare_game: String? = null
        var getsearchauthor_comic: String? = null
        var getgame_detail: String? = null
        var getgamenews_detail: String? = null
        var getgamenews: String? = null
        var updateview: String? = null
        var adddownload_game: String? = null
        var sendsms: String? = null
        var getsearchauthor: String? = null
        var closeorder: String? = null
        var adduserfans: String? = null
        var deluserfans: String? = null
        var isuserfans: String? = null
        var userdynamic: String? = null
        var dynamicimageup: String? = null
        var getuserattentions: String? = null
        var purchase_chapters: String? = null
        var sensitivegets: String? = null
        var updatelist: String? = null
        var getsortlist: String? = null
        var getcomic: String? = null
        var getconfig: String? = null
        var verify_order: String? = null
        var user_charge: String? = null
        /**
         * verify_order and verify_order1 to verify_order9 are ten separate keys. Gson does not
         * collect them into a list, so each must be read by name.
         */
        var verify_order1: String? = null
        var verify_order2: String? = null
        var verify_order3: String? = null
        var verify_order4: String? = null
        var verify_order5: String? = null
        var verify_order6: String? = null
        var verify_order7: String? = null
        var verify_order8: String? = null
        var verify_order9: String? = null
        var setusercollect: String? = null
        var getcollectbycomic: String? = null
        var setuserinfo: String? = null
        var getuser: String? = null
        var getcomicinfo: String? = null
        var alluserlog: String? = null
        var getusermsg: String? = null
        var commentuser: String? = null
        var coin_details: String? = null
        var satelliteadd: String? = null
        var satellitedel: String? = null
        var satellitegets: String? = null
        var satellitesupport: String? = null
        var starjoin: String? = null
        var starusercenter: String? = null
        var starstarnum: String? = null
        var starhotsearchs: String? = null
        var stargetcontent: String? = null
        var stargets: String? = null
        var satelliteusercenter: String? = null
        var satellitesatellitenum: String? = null
        var closeorder_vip: String? = null
        var gethelplist: String? = null
        var newcommenthots: String? = null
        var newcommentnewgets: String? = null
        var newcommenthotlist: String? = null
        var newcommentdel: String? = null
        var commentdel: String? = null
        var newcommentcount: String? = null
        var commentcount: String? = null
        var newcommentgetcontent: String? = null
        var commentgetbody: String? = null
        var newcommentgets: String? = null
        var commentgets: String? = null
        var commentsensitiveapp: String? = null
        var newcommentsupport: String? = null
        var commentpraise: String? = null
        var newcommentadd: String? = null
        var newcommentossauth: String? = null
        var commentossauth: String? = null
        var commentadd: String? = null
        var sign_signinfo: String? = null
        var sign_signaction: String? = null
        var apple_pay_return: String? = null
        var apple_pay_app_return: String? = null
        var vip_charge: String? = null
        var getshareusers: String? = null
        var getscoreusers: String? = null
        var getsiteid: String? = null
        var rankinglist: String? = null
        var get_vip_products: String? = null
        var get_charge_products: String? = null
        var get_vip_result: String? = null
        var get_charge_result: String? = null
        var get_purchase_records: String? = null
        var coin_buylogs: String? = null
        var getbuycomicinfo: String? = null
        var getbuycomicinfo_chaptere: String? = null
        var getIsUpgrade: String? = null
        var getRankDataDetials: String? = null
        var getchapterinfobychapterid: String? = null
        var getRankTypes: String? = null
        var getRankDataCharts: String? = null
        var getRankDataSummary: String? = null
        var getIndexRankData: String? = null
        var getRecommendComicList: String? = null
        var sharebook: String? = null
        var getcomicinfo_support: String? = null
        var getcomicinfo_influence: String? = null
        var getcomicinfo_newinfluence: String? = null
        var getbookbycomicid: String? = null
        var getcomicinfo_charge_status: String? = null
        var purchase_chapters_coin: String? = null
        var punch_getPunchComicLists: String? = null
        var punch_doPunchSign: String? = null
        var punch_getPunchByUserId: String? = null
        var purchase_chapters_diamonds_coin: String? = null
        var get_purchased_chapters: String? = null
        var getuserbindinfo: String? = null
        var unbinduser: String? = null
        var binduser: String? = null
        var gettasklist: String? = null
        var gettaskbytid: String? = null
        var gettaskbytype: String? = null
        var gettasktype: String? = null
        var gettasksflag: String? = null
        var finishtask: String? = null
        var taskprize: String? = null
        var getcomicinfo_simple: String? = null
        var newgettasksflag: String? = null
        var newfinishtask: String? = null
        var addpingfen: String? = null
        var addread: String? = null
        var newadvertise: String? = null
        var advertise_free: String? = null
        var getadvertise_times: String? = null
        var getbookinfo_user_center_body: String? = null
        var getcomicinfo_body: String? = null
        var getbookinfo: String? = null
        var coin_goldandcoin: String? = null
        var getcomicinfo_role: String? = null
        var getchapterlike: String? = null
        var getchapterlikelistbycomic: String? = null
        var getchapterlikeycomic: String? = null
        var addchapterlike: String? = null
        var getuserbook_detail: String? = null
        var getcomicinfo_role_detail: String? = null
        var getunreadnoticecount: String? = null
        var getcollectmsg: String? = null
        var getrankmsg: String? = null
        var clearcache: String? = null
        var getranklistmenu: String? = null
        var getranklistdetail: String? = null
        var getuserguanzhu: String? = null
        var getbookbytype: String? = null
        var getservertime: String? = null
        var getheadtoken: String? = null
        var getuserrecord: String? = null
        var setbookinfo: String? = null
        var setbookheadinfo: String? = null
        var share: String? = null
        var free_read_history: String? = null
        var free_read_history_detail: String? = null
        var share_free: String? = null
        var share_free_read: String? = null
        var satelliteupdate: String? = null
        var sys_getbookinfo: String? = null
        var addtags: String? = null
        var getuserattentionuserdynamic: String? = null
        var bookmark_create: String? = null
        var bookmark_remove: String? = null
        var bookmark_listbycomic: String? = null
        var bookmark_maxnum: String? = null
        var bookmark_exsits: String? = null
        var getuserinfo_gold: String? = null
        var getuserinfo_ticket: String? = null
        var getuserinfo_id: String? = null
        var getuserinfo_fans_focus: String? = null
        var getuserinfo_book: String? = null
        var getuserinfo: String? = null
        var gettoken_danmu: String? = null
        var adduserread: String? = null
        var addsource_err: String? = null
        var receive_danmu: String? = null
        var commentlogin: String? = null
        var allauthorlog: String? = null
        var book_create: String? = null
        var coin_account: String? = null
        var coin_mkcb: String? = null
        var deluserread: String? = null
        var finish: String? = null
        var getUserlog: String? = null
        var getdiamondsinfo: String? = null
        var getlevelinfo: String? = null
        var getrecommendpubclasslist: String? = null
        var getrelationcomic: String? = null
        var getstatus_mfmr: String? = null
        var gettaglist: String? = null
        var getuserfans: String? = null
        var newcommentuser: String? = null
        var newsensitive: String? = null
        var osscommunityimage: String? = null
        var send_danmu: String? = null
        var tagsInfo: String? = null
        var universegetuniversenames: String? = null
        var verificationget: String? = null
        var verificationverify: String? = null
        var welfare_allActivity: String? = null
        var welfare_banner: String? = null
        var welfare_recommend: String? = null

    }

    /**
     * Three independent strings under the keys middle, low and high. Nothing requires any of them
     * to be present, so a caller choosing one by resolution must handle null.
     */
    class ComicDefinitionWebpBean {
        /**
         *当为中分辨率时显示的图片
         */
        var middle:String? = null
        /**
         *当为低分辨率时显示的图片
         */
        var low:String? = null
        /**
         * 当为高分辨率时显示的图片
         */
        var high:String? = null
    }

    /**
     * Each of from, to and type is set only if its key appears; the order of keys in the JSON does
     * not matter to Gson.
     */
    class UrlRewriteBean {
        var from:String? = null
         var to:String? = null
         var type:String? = null
    }

    class InfluenceTypesBean {
        var type:String? = null
        var name:String? = null
    }

    /**
     * Each property is filled from the JSON key spelled the same way; for example, the key "m16x9"
     * goes to m16x9. A key that differs in case or in the order of its parts is dropped without
     * error, because Gson ignores unknown keys.
     */
    class ImageSizeSuffixBean {
        var l1x1: String? = null

        var l2x1: String? = null

        var l16x9: String? = null

        var h2x1:String? = null

        var h1x1: String? = null

        var m1x1: String? = null

        var m2x1: String? = null

        var m16x9: String? = null

        var h16x9:String? = null

        var h16x7: String? = null

        var l16x7: String? = null

        var m16x7: String? = null

        /**
         * 1080比例 3:4
         */
        var m3x4: String? = null

        /**
         * 1080比例 3:4
         */
        var h3x4: String? = null

        var m4x3: String? = null

        var h4x3: String? = null

        /**
         * 1080比例 3:4
         */
        var l3x4: String? = null

        /**
         * 1080比例 4:3
         */
        var l4x3: String? = null
    }

/**
 * Indented like a top-level class but still nested inside CategoryResultBean, so its Java name is
 * CategoryResultBean.ImageSizeWebpBean. It repeats all 18 ImageSizeSuffixBean keys and adds
 * default_webp and head_webp. The two classes share no code, so a key added to one must also be
 * added to the other by hand.
 */
class ImageSizeWebpBean {
    var m16x7: String? = null

    var l16x7: String? = null

    var m1x1: String? = null

    var l1x1: String? = null

    var m16x9: String? = null

    var l16x9: String? = null

    var default_webp: String? = null

    var h1x1: String? = null

    var h2x1: String? = null

    var l2x1: String? = null

    var h16x9: String? = null

    var l3x4: String? = null

    var l4x3: String? = null

    var h3x4: String? = null

    var h4x3: String? = null

    var m3x4: String? = null

    var m4x3: String? = null

    var h16x7: String? = null

    var head_webp: String? = null

    var m2x1: String? = null
}

    /**
     * Pairs a sort_group string with a single DataBeanX object rather than a list, so each entry
     * of comic_sort_new_sex carries at most the two keyed values below.
     */
    class ComicSortNewSexBean {
        var sort_group:String? = null
        var data:DataBeanX? = null

        /**
         * Declared with no constructor parameters, so Gson can build it through the no-argument
         * constructor; properties whose keys are missing stay null.
         */
        class  DataBeanX{
            @SerializedName("132")
            var `_$132`:String? = null
            /**
             * Same mapping for the key "133". Any other key inside the data object has no property
             * and is ignored.
             */
            @SerializedName("133")
            var `_$133`:String? = null
        }
    }

}
