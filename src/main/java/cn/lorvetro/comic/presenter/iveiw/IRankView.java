/*
 * View contract for a ranking screen that receives a non-null list of tags and a map from string
 * keys to lists of rank entries.
 */
package cn.lorvetro.comic.presenter.iveiw;

import cn.lorvetro.comic.bean.BaseBean;
import cn.lorvetro.comic.bean.RankBean;

import java.util.ArrayList;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public interface IRankView<T extends BaseBean> extends IBaseView {
    void showTags(@NotNull ArrayList<String> tags);

    void showRankBean(HashMap<String, ArrayList<RankBean>> dataMap);
}
