/*
 * Serializable holder that pairs a command code, limited by annotation to 10 or 11, with the comic
 * entity the command applies to, so both travel together as one object.
 */
package cn.lorvetro.comic.download;

import android.support.annotation.IntRange;

import cn.lorvetro.comic.db.ComicEntity;

import java.io.Serializable;

/**
 * 下载服务 控制信息
 * 封装控制信息
 */

public class RequestInfo implements Serializable {

    //重要 类版本标识
    public static final long serialVersionUID = 20181227L;

    //命令情况
    @IntRange(from = 10,to = 11)
    private int dictate;

    //对应漫画实体信息
    private ComicEntity comicEntity;


    public int getDictate() {
        return dictate;
    }

    public void setDictate(int dictate) {
        this.dictate = dictate;
    }

    public ComicEntity getComicEntity() {
        return comicEntity;
    }

    public void setComicEntity(ComicEntity comicEntity) {
        this.comicEntity = comicEntity;
    }
}
