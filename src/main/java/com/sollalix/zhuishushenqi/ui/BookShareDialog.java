/*
 * Builds the share sheet for a book. It inflates dialog_share_book and gives each target row its
 * own click listener, which reports a fixed target code to the ShareCallback and then dismisses
 * the dialog. When the sheet is shown from ReaderActivity, it is restyled to match the reader's
 * night mode or day theme. The view fields are filled only inside createDialog, and calling it
 * again re-inflates the layout and overwrites them. The listener field is package-visible so the
 * per-target listeners can read it when a row is clicked.
 */
package com.sollalix.zhuishushenqi.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.a.a.a_2;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.reader.ReaderActivity;
import com.sollalix.zhuishushenqi.reader.ReaderThemeRes;

public final class BookShareDialog
{
  private Activity activity;
  private LinearLayout container;
  private LinearLayout wechatMomentLayout;
  private LinearLayout wechatLayout;
  private LinearLayout qqLayout;
  private LinearLayout sinaLayout;
  private LinearLayout qqZoneLayout;
  private LinearLayout copyLayout;
  /**
   * Read by the per-target listeners at click time. If it is null, a click only dismisses the
   * dialog.
   */
  ShareCallback listener;
  /**
   * The cancel button and its separator line are recoloured for night mode and for the four day
   * themes that have their own styling.
   */
  private TextView cancelButton;
  private View cancelLine;
  /**
   * Icon and label pairs for each target. Night mode swaps both to night resources, and every day
   * theme resets them to the day icons and the day text colour.
   */
  private ImageView wechatMomentIcon;
  private TextView wechatMomentText;
  private ImageView wechatIcon;
  private TextView wechatText;
  private ImageView qqIcon;
  private TextView qqText;
  private ImageView sinaIcon;
  private TextView sinaText;
  private ImageView qqZoneIcon;
  private TextView qqZoneText;
  private ImageView copyIcon;
  private TextView copyText;

  public BookShareDialog(Activity paramActivity, ShareCallback paramShareCallback)
  {
    this.activity = paramActivity;
    this.listener = paramShareCallback;
  }

  public final Dialog createDialog()
  {
    // Because the layout is inflated without a parent, the root view's layout_ attributes are not
    // applied at this point.
    View localView = LayoutInflater.from(this.activity).inflate(R.layout.dialog_share_book, null, false);
    this.container = ((LinearLayout)localView.findViewById(R.id.container));
    this.wechatMomentLayout = ((LinearLayout)localView.findViewById(R.id.share_book_wechat_moment));
    this.wechatLayout = ((LinearLayout)localView.findViewById(R.id.share_book_wechat));
    this.qqLayout = ((LinearLayout)localView.findViewById(R.id.share_book_qq));
    this.sinaLayout = ((LinearLayout)localView.findViewById(R.id.share_book_sina));
    this.qqZoneLayout = ((LinearLayout)localView.findViewById(R.id.share_book_qq_zone));
    this.copyLayout = ((LinearLayout)localView.findViewById(R.id.share_book_copy));
    this.cancelButton = ((TextView)localView.findViewById(R.id.cancel));
    this.cancelLine = localView.findViewById(R.id.cancel_line);
    this.wechatMomentIcon = ((ImageView)localView.findViewById(R.id.iv_share_book_wechat_moment));
    this.wechatMomentText = ((TextView)localView.findViewById(R.id.tv_share_book_wechat_moment));
    this.wechatIcon = ((ImageView)localView.findViewById(R.id.iv_share_book_wechat));
    this.wechatText = ((TextView)localView.findViewById(R.id.tv_share_book_wechat));
    this.qqIcon = ((ImageView)localView.findViewById(R.id.iv_share_book_qq));
    this.qqText = ((TextView)localView.findViewById(R.id.tv_share_book_qq));
    this.sinaIcon = ((ImageView)localView.findViewById(R.id.iv_share_book_sina));
    this.sinaText = ((TextView)localView.findViewById(R.id.tv_share_book_sina));
    this.qqZoneIcon = ((ImageView)localView.findViewById(R.id.iv_share_book_qq_zone));
    this.qqZoneText = ((TextView)localView.findViewById(R.id.tv_share_book_qq_zone));
    this.copyIcon = ((ImageView)localView.findViewById(R.id.iv_share_book_copy));
    this.copyText = ((TextView)localView.findViewById(R.id.tv_share_book_copy));
    // The built dialog is handed to every click listener so each one can dismiss it, and it is
    // returned to the caller as a Dialog.
    a_2 localDialog = new a_2.a_3(this.activity).a().a(localView).c();
    // Each of the six target rows reports its own code. The cancel button never calls the
    // callback.
    this.wechatMomentLayout.setOnClickListener(new WechatMomentClickListener(this, localDialog));
    this.wechatLayout.setOnClickListener(new WechatClickListener(this, localDialog));
    this.qqLayout.setOnClickListener(new QqClickListener(this, localDialog));
    this.sinaLayout.setOnClickListener(new SinaClickListener(this, localDialog));
    this.qqZoneLayout.setOnClickListener(new QzoneClickListener(this, localDialog));
    this.copyLayout.setOnClickListener(new CopyClickListener(this, localDialog));
    this.cancelButton.setOnClickListener(new CancelClickListener(this, localDialog));
    // Restyling happens only inside ReaderActivity. Anywhere else, the sheet keeps the layout's
    // own resources.
    if ((this.activity != null) && (this.activity instanceof ReaderActivity))
    {
      // Night mode overrides the chosen theme, so a reader in night mode always gets the night
      // background, night icons and night colours, whatever getReaderTheme returns.
      if (((ReaderActivity)this.activity).readerSettings.isNightMode())
      {
        this.container.setBackgroundResource(ReaderThemeRes.shareDialogBgNight);
        this.cancelButton.setTextColor(this.activity.getResources().getColor(ReaderThemeRes.shareTextColorNight));
        this.cancelLine.setBackgroundColor(this.activity.getResources().getColor(ReaderThemeRes.shareLineColorNight));
        this.wechatMomentIcon.setImageResource(R.drawable.night_reader_share_moments_50_50);
        this.wechatMomentText.setTextColor(this.activity.getResources().getColor(ReaderThemeRes.shareTextColorNight));
        this.wechatIcon.setImageResource(R.drawable.night_reader_share_wechat_50_50);
        this.wechatText.setTextColor(this.activity.getResources().getColor(ReaderThemeRes.shareTextColorNight));
        this.qqIcon.setImageResource(R.drawable.night_reader_share_qq_50_50);
        this.qqText.setTextColor(this.activity.getResources().getColor(ReaderThemeRes.shareTextColorNight));
        this.sinaIcon.setImageResource(R.drawable.night_reader_share_weibo_50_50);
        this.sinaText.setTextColor(this.activity.getResources().getColor(ReaderThemeRes.shareTextColorNight));
        this.qqZoneIcon.setImageResource(R.drawable.night_reader_share_qqzone_50_50);
        this.qqZoneText.setTextColor(this.activity.getResources().getColor(ReaderThemeRes.shareTextColorNight));
        this.copyIcon.setImageResource(R.drawable.night_reader_share_copy_50_50);
        this.copyText.setTextColor(this.activity.getResources().getColor(ReaderThemeRes.shareTextColorNight));
      }
      else
      {
        // In day mode, the theme number selects the container background, the cancel text colour
        // and the separator colour.
        ReaderActivity localReaderActivity = (ReaderActivity)this.activity;
        int i = localReaderActivity.readerSettings.getReaderTheme();
        switch (i)
        {
        // Any theme other than 10, 6, 2 and 3 keeps the layout's background and cancel colours,
        // but it still gets the day icons and labels set below.
        default:
          break;
        case 10:
          this.container.setBackgroundResource(ReaderThemeRes.shareDialogBgTheme10);
          this.cancelButton.setTextColor(this.activity.getResources().getColor(ReaderThemeRes.shareTextColorTheme10));
          this.cancelLine.setBackgroundColor(this.activity.getResources().getColor(ReaderThemeRes.shareLineColorTheme10));
          break;
        case 6:
          this.container.setBackgroundResource(ReaderThemeRes.shareDialogBgTheme6);
          this.cancelButton.setTextColor(this.activity.getResources().getColor(ReaderThemeRes.shareTextColorTheme6));
          this.cancelLine.setBackgroundColor(this.activity.getResources().getColor(ReaderThemeRes.shareLineColorTheme6));
          break;
        case 2:
          this.container.setBackgroundResource(ReaderThemeRes.shareDialogBgTheme2);
          this.cancelButton.setTextColor(this.activity.getResources().getColor(ReaderThemeRes.shareTextColorTheme2));
          this.cancelLine.setBackgroundColor(this.activity.getResources().getColor(ReaderThemeRes.shareLineColorTheme2));
          break;
        case 3:
          this.container.setBackgroundResource(ReaderThemeRes.shareDialogBgTheme3);
          this.cancelButton.setTextColor(this.activity.getResources().getColor(ReaderThemeRes.shareTextColorTheme3));
          this.cancelLine.setBackgroundColor(this.activity.getResources().getColor(ReaderThemeRes.shareLineColorTheme3));
        }
        // The icons and labels use the same day resources for every day theme. Only the container
        // and the cancel row differ from theme to theme.
        this.wechatMomentIcon.setImageResource(R.drawable.share_wechat_moment);
        this.wechatMomentText.setTextColor(this.activity.getResources().getColor(ReaderThemeRes.shareTextColorDay));
        this.wechatIcon.setImageResource(R.drawable.ic_share_weixin);
        this.wechatText.setTextColor(this.activity.getResources().getColor(ReaderThemeRes.shareTextColorDay));
        this.qqIcon.setImageResource(R.drawable.ic_share_qq);
        this.qqText.setTextColor(this.activity.getResources().getColor(ReaderThemeRes.shareTextColorDay));
        this.sinaIcon.setImageResource(R.drawable.ic_share_sina);
        this.sinaText.setTextColor(this.activity.getResources().getColor(ReaderThemeRes.shareTextColorDay));
        this.qqZoneIcon.setImageResource(R.drawable.ic_share_qq_zone);
        this.qqZoneText.setTextColor(this.activity.getResources().getColor(ReaderThemeRes.shareTextColorDay));
        this.copyIcon.setImageResource(R.drawable.ic_share_copy);
        this.copyText.setTextColor(this.activity.getResources().getColor(ReaderThemeRes.shareTextColorDay));
      }
    }
    return localDialog;
  }

  // Target codes: 0 Sina Weibo, 1 WeChat, 2 WeChat Moments, 3 QQ, 4 QZone, 5 copy, 99 report.
  public static abstract interface ShareCallback
  {
    /**
     * Implemented by the screen that carries out the share. BookShareDialog, ShareHelpDialog and
     * ShareMenuDialog all send the user's choice through this one method.
     */
    public abstract void onShare(int paramInt);
  }
}
