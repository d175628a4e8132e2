/*
 * Contract for a view that receives failures as a Throwable.
 */
package cn.lorvetro.comic.presenter.iveiw;

public interface IBaseView {
    public void showError(Throwable e);
}
