/*
 * Static helpers that open the app's screens from any Context. Each builds an explicit Intent for
 * the target activity and puts its arguments in extras under fixed string keys, which the
 * receiving activity has to read back with the same keys and types. Parcelable and Serializable
 * data go into a Bundle that is merged into the Intent. Most helpers start the activity at once,
 * but the main-screen helper first checks a global flag and may show the reader SDK's bookshelf
 * instead, falling back to the main activity when that call throws.
 */
package cn.lorvetro.comic.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.lorvetro.comic.base.Constants;
import cn.lorvetro.comic.bean.ComicInfoBean;
import cn.lorvetro.comic.db.ComicEntity;
import cn.lorvetro.comic.ui.activity.AboutUsActivity;
import cn.lorvetro.comic.ui.activity.AppInfoActivity;
import cn.lorvetro.comic.ui.activity.BookShelfActivity;
import cn.lorvetro.comic.ui.activity.CategoryActivity;
import cn.lorvetro.comic.ui.activity.CategoryOptionActivity;
import cn.lorvetro.comic.ui.activity.ComicDetailActivity;
import cn.lorvetro.comic.ui.activity.MainActivity;
import cn.lorvetro.comic.ui.activity.MoreActivity;
import cn.lorvetro.comic.ui.activity.RankActivity;
import cn.lorvetro.comic.ui.activity.ReadActivity;
import cn.lorvetro.comic.ui.activity.SearchActivity;
import cn.lorvetro.comic.ui.activity.SplashActivityAD;
import cn.lorvetro.comic.ui.activity.UpdateActivity;

import com.sollalix.zhuishushenqi.ZSReaderSDK;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class IntentUtil {

    /**
     * The id is stored as a long extra, so the detail screen has to read it with a long getter;
     * the image URL and score travel as strings.
     */
    public static void ToComicDetail(Context context, long id, String image_url,String score) {
        Intent intent = new Intent(context, ComicDetailActivity.class);
        intent.putExtra("comic_id", id);
        intent.putExtra("comic_image_url", image_url);
        intent.putExtra("comic_score", score);
        context.startActivity(intent);
    }

    public static void ToSearch(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }

    public static void ToUpdate(Context context) {
        Intent intent = new Intent(context, UpdateActivity.class);
        context.startActivity(intent);
    }

    public static void ToRank(Context context) {
        Intent intent = new Intent(context, RankActivity.class);
        context.startActivity(intent);
    }

    public static void ToCategory(Context context) {
        Intent intent = new Intent(context, CategoryActivity.class);
        context.startActivity(intent);
    }

    /**
     * All three category values travel as strings under keys with the category_option_ prefix.
     */
    public static void ToCategoryOption(Context context, String id, String name, String urlid) {
        Intent intent = new Intent(context, CategoryOptionActivity.class);
        intent.putExtra("category_option_id", id);
        intent.putExtra("category_option_name", name);
        intent.putExtra("category_option_urlid", urlid);
        context.startActivity(intent);
    }

    /**
     * The entity goes in as a Serializable, so the reader screen receives its own deserialized
     * copy. The chapter travels as an int under reader_chapter.
     */
    public static void ToReadActivity(Context context, ComicEntity comicEntity, int chapter) {
        Intent intent = new Intent(context, ReadActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("comic_entity", comicEntity);
        bundle.putInt("reader_chapter", chapter);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void ToAboutUs(Context context) {
        Intent intent = new Intent(context, AboutUsActivity.class);
        context.startActivity(intent);
    }
    public static void ToAppInfo(Context context) {
        Intent intent = new Intent(context, AppInfoActivity.class);
        context.startActivity(intent);
    }

    public static void ToMainActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // With the flag off this starts the main activity as usual. With it on, the SDK bookshelf
        // opens in grid layout instead.
        if(!Constants.INSTANCE.isJumpZS()) {
            context.startActivity(intent);
        }else{
            ZSReaderSDK.UIConfiguration uiConfiguration = new ZSReaderSDK.UIConfiguration();
            uiConfiguration.setBookshelfUIGridview(true);
            // The cast requires an Activity context. Any exception from the cast or from readBook
            // is logged and the main activity is started instead, so the user still reaches a
            // screen.
            try {
                ZSReaderSDK.get().readBook((Activity)context,uiConfiguration);
            }catch (Exception e){
                Log.i(IntentUtil.class.getSimpleName(),"跳到追书神器失败");
                context.startActivity(intent);
            }
        }
    }

    public static void ToMoreActivity(Context context, String word, @NotNull ArrayList<ComicInfoBean> comicInfoBeans){
        Intent intent = new Intent(context, MoreActivity.class);
        Bundle bundle = new Bundle();
        // The bean list is stored under the key comic_id and the search word as a separate extra;
        // putExtras merges both into the same Intent.
        bundle.putParcelableArrayList("comic_id", comicInfoBeans);
        intent.putExtra("comic_hot_word", word);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void ToSplashADActivity(@NotNull Context context){
        Intent intent = new Intent(context, SplashActivityAD.class);
        context.startActivity(intent);
    }

    public static void ToBookShelfActivity(Context context){
        Intent intent = new Intent(context, BookShelfActivity.class);
        context.startActivity(intent);
    }

}
