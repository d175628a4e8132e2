/*
 * Carries what a download needs: the source URL, the target directory and the file name. These are
 * set either through setters or through the three-argument constructor.
 */
package com.sollalix.zhuishushenqi.model.downmodel;

public class RequestDownLoadModel {
    private String fileName;                //文件名称
    private String downUrl;                 //下载路径
    private String dirPath;                //下载存储路径

    public RequestDownLoadModel() {
    }

    /**
     * The parameter order is dirPath, fileName, downUrl, which differs from the field order. All
     * three are Strings, so a misordered call compiles and stores the wrong values.
     */
    public RequestDownLoadModel(String dirPath, String fileName , String downUrl) {
        super();
        this.fileName = fileName;
        this.downUrl = downUrl;
        this.dirPath = dirPath;
    }

    public String getDirPath() {
        return dirPath;
    }

    public void setDirPath(String dirPath) {
        this.dirPath = dirPath;
    }

    public String getFileName() {
        return fileName;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }
}
