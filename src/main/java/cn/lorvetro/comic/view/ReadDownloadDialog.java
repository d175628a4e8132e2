/*
 * Builds and shows the chapter download dialog: a three-column grid of chapter titles from the
 * presenter, with the adapter keeping the chosen entries in its set. Download copies that set onto
 * the comic entity, flags the entity for download, points its file path at the comic's download
 * folder, saves it with insertOrReplace and submits a download task. A neutral button toggles
 * between selecting all and none.
 */
package cn.lorvetro.comic.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;

import cn.lorvetro.comic.ComicApplication;
import cn.lorvetro.comic.R;
import cn.lorvetro.comic.adapter.DownloadChapterAdapter;
import cn.lorvetro.comic.db.ComicEntity;
import cn.lorvetro.comic.download.DownloadHelper;
import cn.lorvetro.comic.presenter.ReadPresenter;
import cn.lorvetro.comic.ui.activity.ReadActivity;
import cn.lorvetro.comic.utils.ExtendKt;
import cn.lorvetro.comic.utils.FileUtils;

/**
 * 选择章节下载：勾选章节（可全选）后交给下载服务
 */
public class ReadDownloadDialog {

    private final Activity activity;
    private final ComicEntity comicEntity;
    private final ReadPresenter readPresenter;

    public ReadDownloadDialog(Activity activity, ReadActivity readActivity, ComicEntity comicEntity, ReadPresenter readPresenter) {
        this.activity = activity;
        this.comicEntity = comicEntity;
        this.readPresenter = readPresenter;
    }

    public void show() {
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_read_download, null);
        RecyclerView recyclerView = view.findViewById(R.id.download_chapter_recycler);
        recyclerView.setLayoutManager(new NoScrollGridLayoutManager(activity, 3));
        final DownloadChapterAdapter adapter = new DownloadChapterAdapter(activity);
        recyclerView.setAdapter(adapter);
        // The grid is filled once, when the dialog is built.
        adapter.update(readPresenter.getChapterTitles());
        new AlertDialog.Builder(activity)
                .setTitle("下载章节")
                .setView(view)
                .setNeutralButton("全选", null)
                .setNegativeButton("取消", null)
                .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog still closes after this return, because a positive button set
                        // through the builder dismisses it after onClick; the user is left with
                        // only the toast.
                        if (adapter.getSet().isEmpty()) {
                            ExtendKt.toast(activity, "请选择要下载的章节");
                            return;
                        }
                        comicEntity.setNeedDownload(true);
                        // The set is copied into a new list, so later toggles in the adapter do
                        // not change what the entity holds.
                        comicEntity.setDownloadChapterList(new ArrayList<>(adapter.getSet()));
                        comicEntity.setFilePath(FileUtils.getDownloadFolder(String.valueOf(comicEntity.getComic_id())).getPath());
                        // the download list of the bookshelf lists the comics flagged here
                        ComicApplication.getInstance().getDaoSession().getComicEntityDao().insertOrReplace(comicEntity);
                        // The entity is stored before the task is submitted, so the saved record
                        // already carries the chapter list and path the task is given.
                        DownloadHelper.getInstance().startTask(comicEntity).submit(activity);
                        ExtendKt.toast(activity, "已加入下载");
                    }
                })
                .show()
                .getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Selects all while anything is unchecked and clears all once everything
                        // is checked: 3 of 10 chosen gives setCheckAll(true), 10 of 10 gives
                        // false. This listener is attached to the button after show(), which keeps
                        // the dialog open, unlike a listener set through the builder.
                        adapter.setCheckAll(adapter.getSet().size() < adapter.getItemCount());
                    }
                });
    }
}
