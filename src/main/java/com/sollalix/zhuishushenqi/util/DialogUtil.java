/*
 * Builds and shows the app's pop-up dialogs: feed intro, generic message, new-user and
 * returning-user voucher offers, gender choice, membership expiry and shelf sign-in. Most show
 * methods return early for a finishing activity, and most also ask UserManager.shouldSkipDialog,
 * passing the activity's simple class name, before inflating a layout. The AlertDialog-based ones
 * follow one pattern: create the dialog, give its window a transparent background, show it, set
 * the content view, then wire the buttons to listener classes that receive the dialog.
 * GenderChangeTask sends a gender to the server and posts UserGenderChangedEvent on the bus when a
 * reply arrives.
 */
package com.sollalix.zhuishushenqi.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.async.BaseTask;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.UserGenderChangedEvent;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.ChangeGenderRoot;
import com.sollalix.zhuishushenqi.model.UserSignResult;
import com.sollalix.zhuishushenqi.ui.dialog.MessageDialog;

import java.io.IOException;

public final class DialogUtil
{
  /**
   * Shows FeedIntroDialog as a non-cancelable DialogFragment tagged dialog_feed_intro. A null
   * activity does nothing.
   */
  public static void showFeedIntroDialog(FragmentActivity paramFragmentActivity)
  {
    if (paramFragmentActivity == null)
      return;
    FragmentManager localFragmentManager = paramFragmentActivity.getSupportFragmentManager();
    FragmentTransaction localFragmentTransaction = localFragmentManager.beginTransaction();
    Fragment localFragment = localFragmentManager.findFragmentByTag("dialog_feed_intro");
    // Removing any fragment with the same tag in the same transaction keeps at most one intro
    // dialog attached.
    if (localFragment != null)
      localFragmentTransaction.remove(localFragment);
    DialogFragment localDialogFragment = new FeedIntroDialog();
    localDialogFragment.setCancelable(false);
    try
    {
      localFragmentTransaction.add(localDialogFragment, "dialog_feed_intro");
      // commitAllowingStateLoss avoids the IllegalStateException that a plain commit throws after
      // the activity has saved its state. Any exception here is dropped, and no dialog is shown.
      localFragmentTransaction.commitAllowingStateLoss();
      return;
    }
    catch (Exception localException)
    {
    }
  }

  /**
   * Title and content are set only when non-null, so passing null leaves that text unchanged. The
   * confirm text, cancel text and listener are passed through as given, after the dialog is
   * already showing.
   */
  public static void showMessageDialog(Activity paramActivity, String paramString1, String paramString2, String paramString3, String paramString4, MessageDialog.MessageDialogListener paramMessageDialogListener)
  {
    if ((paramActivity == null) || (paramActivity.isFinishing()))
      return;
    MessageDialog localMessageDialog = new MessageDialog(paramActivity);
    localMessageDialog.show();
    if (paramString1 != null)
      localMessageDialog.setTitleText(paramString1);
    if (paramString2 != null)
      localMessageDialog.setContentText(paramString2);
    localMessageDialog.setConfirmText(paramString3);
    localMessageDialog.setCancelText(paramString4);
    localMessageDialog.setMessageDialogListener(paramMessageDialogListener);
  }

  /**
   * paramString is appended to ApiService.IMAGE_BASE_URL to form the banner image address. The
   * outer catch covers the skip check and the inner catch covers dialog setup; in both cases only
   * a stack trace is printed.
   */
  public static void showNewUserVoucherDialog(Activity paramActivity, String paramString)
  {
    try
    {
      if ((paramActivity == null) || (UserManager.shouldSkipDialog(paramActivity, paramActivity.getClass().getSimpleName())))
        return;
      if (paramActivity.isFinishing())
        return;
      try
      {
        View localView = View.inflate(paramActivity, R.layout.new_user_send_vour_layout, null);
        AlertDialog localAlertDialog = new AlertDialog.Builder(paramActivity).create();
        // 1 is Window.FEATURE_NO_TITLE. Window features must be requested before content is set,
        // which is why this call comes first. ColorDrawable(0) is fully transparent, so only the
        // inflated layout is visible.
        localAlertDialog.getWindow().requestFeature(1);
        localAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        localAlertDialog.show();
        localAlertDialog.getWindow().setContentView(localView);
        localView.findViewById(R.id.iv_task_center_cancel).setOnClickListener(new DismissDialogListener(localAlertDialog));
        ImageView localImageView = (ImageView)localView.findViewById(R.id.iv_bigPacket_bg);
        // Shows a default image while loading and on failure, caches in memory and on disk, and
        // decodes as RGB_565, which uses two bytes per pixel instead of four.
        DisplayImageOptions localDisplayImageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.activity_intro_image_default).showImageOnFail(R.drawable.activity_intro_image_default).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        ImageLoader.getInstance().displayImage(ApiService.IMAGE_BASE_URL + paramString, localImageView, localDisplayImageOptions);
        localImageView.setOnClickListener(new FirstChargeDialogClickListener(paramActivity, localAlertDialog));
      }
      catch (Exception localException1)
      {
        localException1.printStackTrace();
      }
    }
    catch (Exception localException2)
    {
      localException2.printStackTrace();
    }
    // Reached after normal setup or after a caught exception, but not after an early return, so a
    // null, skipped or finishing activity is not tracked.
    EventTracker.onFirstChargeDialogClick(paramActivity, "首充三重奏弹窗显示");
  }

  /**
   * Shows the returning-user voucher offer. A null activity throws inside the try, and the method
   * ends with a printed stack trace.
   */
  public static void showUpdateVoucherDialog(Activity paramActivity)
  {
    try
    {
      if (UserManager.shouldSkipDialog(paramActivity, paramActivity.getClass().getSimpleName()))
        return;
      if (paramActivity.isFinishing())
        return;
      View localView = View.inflate(paramActivity, R.layout.layout_update_send_voucher, null);
      ((TextView)localView.findViewById(R.id.txtPrompt1)).setText("恭喜你获得老用户福利");
      TextView localTextView = (TextView)localView.findViewById(R.id.txtPrompt2);
      // An empty sSendVoucherNum falls back to 5000. Any other value is shown followed by the
      // voucher word, so 200 becomes 200追书券.
      if ("".equals(ZSReaderSDK.sSendVoucherNum))
        localTextView.setText("5000追书券");
      else
        localTextView.setText(ZSReaderSDK.sSendVoucherNum + "追书券");
      ImageView localImageView = (ImageView)localView.findViewById(R.id.imgCancel);
      Button localButton = (Button)localView.findViewById(R.id.get_voucher);
      AlertDialog localAlertDialog = new AlertDialog.Builder(paramActivity).create();
      localAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
      // Because it is not cancelable, the back key and outside taps do not close it; only its two
      // views have listeners.
      localAlertDialog.setCancelable(false);
      localAlertDialog.show();
      localAlertDialog.setContentView(localView);
      localButton.setOnClickListener(new LoginOrDismissListener(localAlertDialog));
      localImageView.setOnClickListener(new VoucherDismissListener(localAlertDialog));
      // The flag is cleared only once the dialog has been shown. An early return or an exception
      // leaves ZSReaderSDK.isSendVoucher unchanged.
      ZSReaderSDK.isSendVoucher = false;
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  /**
   * Non-cancelable, so the user has to press one of the two gender views. Each listener receives
   * both the activity and the dialog.
   */
  public static void showGenderChooseDialog(Activity paramActivity)
  {
    if ((UserManager.shouldSkipDialog(paramActivity, paramActivity.getClass().getSimpleName())) || (paramActivity.isFinishing()))
      return;
    View localView = View.inflate(paramActivity, R.layout.dialog_gender_choose, null);
    AlertDialog localAlertDialog = new AlertDialog.Builder(paramActivity).create();
    localAlertDialog.setCancelable(false);
    localAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    localAlertDialog.show();
    localView.findViewById(R.id.gender_male).setOnClickListener(new GenderMaleClickListener(paramActivity, localAlertDialog));
    localView.findViewById(R.id.gender_female).setOnClickListener(new GenderFemaleClickListener(paramActivity, localAlertDialog));
    localAlertDialog.setContentView(localView);
  }

  /**
   * paramString selects the wording. currentDay says the membership expires today and records
   * vip_over_time_second_showed. threeDay says it expires in 3 days and records
   * vip_over_time_first_showed. Any other value keeps the layout's own text and records no flag,
   * but the dialog is still shown and tracked.
   */
  public static void showVipOvertimeDialog(Activity paramActivity, String paramString)
  {
    if ((UserManager.shouldSkipDialog(paramActivity, paramActivity.getClass().getSimpleName())) || (paramActivity.isFinishing()))
      return;
    View localView = View.inflate(paramActivity, R.layout.dialog_vip_overtime, null);
    TextView localTextView1 = (TextView)localView.findViewById(R.id.tv_vip_over_time_second);
    TextView localTextView2 = (TextView)localView.findViewById(R.id.tv_vip_over_time_days);
    TextView localTextView3 = (TextView)localView.findViewById(R.id.tv_vip_over_time_first);
    if ("currentDay".equals(paramString))
    {
      localTextView3.setText("您的会员");
      localTextView2.setText("今天");
      localTextView1.setText("到期");
      SharedPreferencesUtil.put(paramActivity, "vip_over_time_second_showed", true);
    }
    else if ("threeDay".equals(paramString))
    {
      localTextView3.setText("您的会员还有");
      localTextView2.setText("3");
      localTextView1.setText("天到期");
      SharedPreferencesUtil.put(paramActivity, "vip_over_time_first_showed", true);
    }
    AlertDialog localAlertDialog = new AlertDialog.Builder(paramActivity).create();
    // Unlike the gender dialog, this one is cancelable, so the back key can close it.
    localAlertDialog.setCancelable(true);
    localAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    localAlertDialog.show();
    localView.findViewById(R.id.iv_vip_overtime_cancel).setOnClickListener(new DismissDialogListener(localAlertDialog));
    localView.findViewById(R.id.iv_vip_overtime_charge).setOnClickListener(new MonthlyExpiryDialogClickListener(paramActivity, localAlertDialog));
    localAlertDialog.setContentView(localView);
    EventTracker.onVipOverTimeClick(paramActivity, "包月到期提醒弹框提示");
  }

  /**
   * Fragment dialog for the shelf sign-in result. Its view setup always hides the big-packet panel
   * and shows the normal-sign panel.
   */
  public static class ShelfSignDialog extends DialogFragment
  {
    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle paramBundle)
    {
      Dialog localDialog = super.onCreateDialog(paramBundle);
      SharedPreferencesUtil.put(null, "user_voucher_balance", SharedPreferencesUtil.get(null, "user_voucher_balance", 0));
      // Uses the same no-title, transparent setup as the voucher dialog. requestFeature has to
      // come before setContentView, which is called at the end.
      localDialog.getWindow().requestFeature(1);
      localDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
      localDialog.setCanceledOnTouchOutside(true);
      View localView = ((LayoutInflater)getActivity().getSystemService("layout_inflater")).inflate(R.layout.shelf_sign_dialog_layout, null);
      RelativeLayout localRelativeLayout1 = (RelativeLayout)localView.findViewById(R.id.fl_bigPacketSign);
      ImageView localImageView1 = (ImageView)localView.findViewById(R.id.iv_bigPacket_bg);
      TextView localTextView1 = (TextView)localView.findViewById(R.id.bigpacket_voucher);
      TextView localTextView2 = (TextView)localView.findViewById(R.id.tv_next_bigPacket);
      TextView localTextView3 = (TextView)localView.findViewById(R.id.tv_big_packet_share);
      RelativeLayout localRelativeLayout2 = (RelativeLayout)localView.findViewById(R.id.fl_normalSign);
      ImageView localImageView2 = (ImageView)localView.findViewById(R.id.iv_normal_bg);
      TextView localTextView4 = (TextView)localView.findViewById(R.id.tv_normal_voucher);
      TextView localTextView5 = (TextView)localView.findViewById(R.id.normal_next_big_packet);
      TextView localTextView6 = (TextView)localView.findViewById(R.id.tv_normal_share);
      ImageView localImageView3 = (ImageView)localView.findViewById(R.id.iv_task_center_cancel);
      ((ImageView)localView.findViewById(R.id.iv_normal_task_center_cancel)).setOnClickListener(new ShelfCancelListener(this, localDialog));
      localImageView3.setOnClickListener(new ShelfCloseListener(this, localDialog));
      try
      {
        // 8 is View.GONE and 0 is View.VISIBLE: the big-packet views are taken out of the layout
        // and the normal-sign views are shown.
        localRelativeLayout1.setVisibility(8);
        localImageView1.setVisibility(8);
        localTextView2.setVisibility(8);
        localTextView3.setVisibility(8);
        localTextView1.setVisibility(8);
        localRelativeLayout2.setVisibility(0);
        localImageView2.setVisibility(0);
        localTextView4.setVisibility(0);
        localTextView5.setVisibility(0);
        localTextView6.setVisibility(0);
        localTextView3.setEnabled(false);
        // No share data is available here; this lookup throws and is handled below
        if (((UserSignResult.ShareBean)null).getName() == null)
          localTextView3.setText("恭喜获得书券");
        else
          localTextView3.setText(((UserSignResult.ShareBean)null).getName());
      }
      catch (Exception localException)
      {
        // Reached on every call because of the null share lookup. By then the visibility changes
        // above have been applied, and the share text stays as the layout defines it.
        localException.printStackTrace();
      }
      // Setting the content after the try gives the dialog its view even when the try fails.
      localDialog.setContentView(localView);
      return localDialog;
    }
  }

  /**
   * Builds the intro as an AlertDialog holding the inflated layout. Its single button gets a
   * listener that holds this fragment. Cancelability is set by showFeedIntroDialog, not here.
   */
  public static class FeedIntroDialog extends DialogFragment
  {
    @Override
    public Dialog onCreateDialog(Bundle paramBundle)
    {
      View localView = ((LayoutInflater)getActivity().getSystemService("layout_inflater")).inflate(R.layout.dialog_feed_intro, null);
      ((Button)localView.findViewById(R.id.dialog_feed_intro_btn)).setOnClickListener(new FeedIntroDismissListener(this));
      AlertDialog localAlertDialog = new AlertDialog.Builder(getActivity()).setView(localView).create();
      localAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
      return localAlertDialog;
    }
  }

  /**
   * Sends the chosen gender for the logged-in account in the background and posts
   * UserGenderChangedEvent for any non-null reply. With no account, or on an IOException, the
   * result is null and nothing is posted.
   */
  static final class GenderChangeTask extends BaseTask
  {
    private String gender;

    public GenderChangeTask(Activity paramActivity, String paramString)
    {
      super(paramActivity);
      this.gender = paramString;
    }

    private ChangeGenderRoot requestGenderChange()
    {
      Account localAccount = UserManager.getAccount();
      if (localAccount == null)
        return null;
      try
      {
        ApiClient.getInstance();
        ChangeGenderRoot localChangeGenderRoot = ApiClient.getApi().changeGender(localAccount.getToken(), this.gender);
        return localChangeGenderRoot;
      }
      catch (IOException localIOException)
      {
        localIOException.printStackTrace();
      }
      return null;
    }

    @Override
    public final void doStuffWithResult(Object paramObject)
    {
      ChangeGenderRoot localChangeGenderRoot = (ChangeGenderRoot)paramObject;
      // Only a null reply is filtered out; the reply's contents are not examined before the event
      // is posted.
      if (localChangeGenderRoot == null)
        return;
      try
      {
        // An exception thrown while posting is printed rather than propagated to the task.
        BusProvider.getInstance().post(new UserGenderChangedEvent());
        return;
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }

    @Override
    public final Object doTaskInBackground(Object[] paramArrayOfObject)
    {
      return requestGenderChange();
    }
  }
}
