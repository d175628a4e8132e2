/*
 * Lets the user choose a payment method and a charge plan, then start the payment. onCreate
 * registers on the event bus, reads the PaySheetItem list from the "items" extra, shows the first
 * item's plans, and turns the first two items into the two method buttons. Clicking a method
 * button swaps the plan list and resets the buy button's text and tag. pay starts either the
 * payment manager or a web page, depending on payType. Bus events store the pay id when payment
 * starts; a failed result with a stored id starts a request that uses it, and success closes the
 * screen.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark2.pulltorefresh.library.internal.e;
import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.adapter.ChargePlanAdapter;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.PayResultEvent;
import com.sollalix.zhuishushenqi.event.PayStartEvent;
import com.sollalix.zhuishushenqi.model.ChargePlan;
import com.sollalix.zhuishushenqi.model.ChargeType;
import com.sollalix.zhuishushenqi.model.DeleteResult;
import com.sollalix.zhuishushenqi.model.PaySheetItem;
import com.sollalix.zhuishushenqi.pay.AliPayChargeManager;
import com.sollalix.zhuishushenqi.util.ActivityStack;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.Iterator;
import java.util.List;

public class ChargeActivity
  extends BaseActivity
  implements View.OnClickListener
{
  /**
   * Charge type string of the method now shown; pay and updateHint branch on it.
   */
  private String payType;
  /**
   * Set from PayStartEvent; PayStatusTask sends it with the account token.
   */
  private String payId;
  /**
   * Created in showChargeType when the first sheet item is handled; onClick reuses it afterwards.
   */
  ChargePlanAdapter planAdapter;
  private ListView planList;
  private TextView payButton1;
  private TextView payButton2;
  private TextView smsHint;
  private TextView weixinHint;
  private List<PaySheetItem> paySheetItems;
  private AliPayChargeManager alipayPayer;
 
  /**
   * Its tag holds the ChargePlan now chosen and is reset whenever the method or the default plan
   * changes.
   */
  Button buyButton;

  public ChargeActivity()
  {
    Float.valueOf(-1.0F);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_charge);
    com.githang.statusbar.e.a(this, getResources().getColor(R.color.bg_white_FF), true);
    BusProvider.getInstance().register(this);
    initActionBar("");
    this.paySheetItems = ((List)getIntent().getSerializableExtra("items"));
    View footview = LayoutInflater.from(this).inflate(R.layout.charge_explain_layout, null);
    this.planList = ((ListView)findViewById(R.id.monthly_buy_list_view));
    this.planList.addFooterView(footview, null, false);
    this.payButton1 = ((TextView)findViewById(R.id.open_pay1));
    this.payButton2 = ((TextView)findViewById(R.id.open_pay2));
    this.weixinHint = ((TextView)findViewById(R.id.tv_weixin_show));
    this.smsHint = ((TextView)findViewById(R.id.tv_sms_show));
    this.buyButton = ((Button)findViewById(R.id.bt_open_chager_buy));
    this.payButton1.setOnClickListener(this);
    this.payButton2.setOnClickListener(this);
    this.planList.setVerticalScrollBarEnabled(false);
    this.planList.setFastScrollEnabled(false);
    this.planList.setOnItemClickListener(new ChargePlanItemClick(this));
    this.buyButton.setOnClickListener(new ChargePlanTagClick(this));
    this.alipayPayer = new AliPayChargeManager(this);

    // i is the 1-based position of the item; only positions 1 and 2 set up a button, so later
    // items are iterated but shown nowhere.
    int i = 1;
    Iterator<PaySheetItem> iterator = this.paySheetItems.iterator();
    while (iterator.hasNext())
    {
      PaySheetItem item = iterator.next();
      // Only the first item's plans fill the list at start.
      if (i == 1) {
        showChargeType(item.getChargeType());
      }
      // Item id 0 gets the alipay drawables and id 1 the wechat ones; position 1 uses the selected
      // style and position 2 the unselected one. The tag stores the id, and items with other ids
      // set up no button.
      switch (item.getId())
      {
      case 0:
        if (i == 1)
        {
          this.payButton1.setTag(Integer.valueOf(0));
          this.payButton1.setBackgroundResource(R.drawable.user_selected_alipay);
          this.payButton1.setVisibility(View.VISIBLE);
        }
        if (i == 2)
        {
          this.payButton2.setTag(Integer.valueOf(0));
          this.payButton2.setBackgroundResource(R.drawable.user_unselected_alipay);
          this.payButton2.setVisibility(View.VISIBLE);
        }
        break;
      case 1:
        switch (i)
        {
        case 1:
          this.payButton1.setTag(Integer.valueOf(1));
          this.payButton1.setBackgroundResource(R.drawable.user_selected_wechat);
          this.payButton1.setVisibility(View.VISIBLE);
          break;
        case 2:
          this.payButton2.setTag(Integer.valueOf(1));
          this.payButton2.setBackgroundResource(R.drawable.user_unselected_wechat);
          this.payButton2.setVisibility(View.VISIBLE);
        }
      }
      i++;
    }
  }

  @Override
  public void onClick(View view)
  {
    // Exceptions are caught and ignored, so a tap on the second button when only one item exists
    // stops at get(1) and changes nothing further.
    try
    {
      if (view.getId() == R.id.open_pay1)
      {
        this.payButton1.setBackgroundResource(R.drawable.user_selected_alipay);
        this.payButton2.setBackgroundResource(R.drawable.user_unselected_wechat);
        int i = e.o(this.paySheetItems.get(0).getChargeType().getType());
        ChargePlan[] plans = this.paySheetItems.get(0).getChargeType().getPlan();
        // Selects the first plan only when none is flagged; because the flags live on the item's
        // own plan array, switching back to a method keeps its earlier choice.
        if (!hasSelected(plans)) {
          plans[0].setSelect(true);
        }
        this.planAdapter.setPlans(plans);
        this.planAdapter.setSelectedId(typeLabel(i));
        // Shows the price of the selected plan, or of plan 0 when none is flagged.
        this.buyButton.setText(typeLabel(e.o(this.paySheetItems.get(0).getChargeType().getType())) + "" + "(" + UserManager.formatPrice(plans[(hasSelected(plans) ? selectedIndex(plans) : 0)].getPrice()) + "");
        this.payType = this.paySheetItems.get(0).getChargeType().getType();
        this.buyButton.setTag(plans[(hasSelected(plans) ? selectedIndex(plans) : 0)]);
      }
      else if (view.getId() == R.id.open_pay2)
      {
        this.payButton1.setBackgroundResource(R.drawable.user_unselected_alipay);
        this.payButton2.setBackgroundResource(R.drawable.user_selected_wechat);
        int i = e.o(this.paySheetItems.get(1).getChargeType().getType());
        ChargePlan[] plans = this.paySheetItems.get(1).getChargeType().getPlan();
        if (!hasSelected(plans)) {
          plans[0].setSelect(true);
        }
        this.planAdapter.setPlans(plans);
        this.planAdapter.setSelectedId(typeLabel(i));
        this.buyButton.setText(typeLabel(e.o(this.paySheetItems.get(1).getChargeType().getType())) + "" + "(" + UserManager.formatPrice(plans[(hasSelected(plans) ? selectedIndex(plans) : 0)].getPrice()) + "");
        this.payType = this.paySheetItems.get(1).getChargeType().getType();
        this.buyButton.setTag(plans[(hasSelected(plans) ? selectedIndex(plans) : 0)]);
      }
      this.planAdapter.notifyDataSetChanged();
      updateHint();
    }
    catch (Exception ex)
    {
    }
  }

  /**
   * True if any plan is flagged; an empty array gives false.
   */
  private static boolean hasSelected(ChargePlan[] chargePlans)
  {
    boolean bool = false;
    for (int i = 0; i < chargePlans.length; i++) {
      if (chargePlans[i].isSelect()) {
        bool = true;
      }
    }
    return bool;
  }

  /**
   * Returns the last flagged index, or 0 when none is flagged: flags false, true, true give 2.
   */
  private static int selectedIndex(ChargePlan[] chargePlans)
  {
    int i = 0;
    for (int j = 0; j < chargePlans.length; j++) {
      if (chargePlans[j].isSelect()) {
        i = j;
      }
    }
    return i;
  }

  /**
   * Stores the price in ZSReaderSDK.mchargeFee first, then branches on payType. Any exception ends
   * the method silently.
   */
  public final void pay(ChargePlan plan)
  {
    try
    {
      ZSReaderSDK.mchargeFee = plan.getPrice();
      plan.getPrice();
      if ("alipay".equals(this.payType))
      {
        // Creates the payment manager again if it is missing, so it is never null at startPay.
        if (this.alipayPayer == null) {
          this.alipayPayer = new AliPayChargeManager(this);
        }
        this.alipayPayer.startPay(plan);
      }
      else if ("weixinpay".equals(this.payType))
      {
        // If this check on the named package fails, a toast shows and the method returns before
        // the analytics event.
        if (!e.f(this, "com.tencent.mm"))
        {
          ActivityStack.showToast(this, "");
          return;
        }
        // The page URL carries the account token, the plan id, the promoter id and the channel
        // name as query values.
        startActivity(AdWebViewActivity.createIntent(this, "", "https://m.bookstore.example/publicPay/forAndroidApp?token=" + UserManager.getAccount().getToken() + "&productId=" + plan.get_id() + "&productType=normal&platform=android" + "&promoterId=" + ZSReaderSDK.get().getPromoterId() + "&payChannel=" + ZSReaderSDK.get().getChannelName()));
        // Zero resources turn off the transition animation when the page opens.
        overridePendingTransition(0, 0);
      }
      // Logs an analytics event with the plan's price description; a payType that matches neither
      // branch only logs this event.
      MobclickAgent.onEvent(this, "charge_money_click", plan.getPriceDsc());

    }
    catch (Exception ex)
    {
    }
  }

  @Override
  protected void onDestroy()
  {
    // Undoes the register call in onCreate; without it the bus would keep sending events to a
    // destroyed activity.
    BusProvider.getInstance().unregister(this);
    ZSReaderSDK.fromChargeActivity = true;
    super.onDestroy();
  }

  @Subscribe
  public void onPayStart(PayStartEvent event)
  {
    this.payId = event.getPayId();
  }

  /**
   * Success closes the screen. A failure starts PayStatusTask only when a pay id was stored;
   * otherwise it returns without doing anything.
   */
  @Subscribe
  public void onPayFinish(PayResultEvent event)
  {
    try
    {
      if (!event.isSuccess())
      {
        if (this.payId != null)
          new PayStatusTask(this).start(new Void[0]);
        return;
      }
      finish();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  /**
   * Always flags plan 0 and builds a new adapter; an empty plan array throws at plans[0] and the
   * exception is swallowed, so the adapter is never created.
   */
  private void showChargeType(ChargeType chargeType)
  {
    try
    {
      this.payType = chargeType.getType();
      ChargePlan[] plans = chargeType.getPlan();
      plans[0].setSelect(true);
      this.planAdapter = new ChargePlanAdapter(this);
      this.planAdapter.setPlans(plans);
      this.planAdapter.setSelectedId(typeLabel(e.o(chargeType.getType())));
      this.planList.setAdapter(this.planAdapter);
      this.planAdapter.notifyDataSetChanged();
      this.buyButton.setText(typeLabel(e.o(chargeType.getType())) + "" + "(" + UserManager.formatPrice(plans[0].getPrice()) + "");
      this.buyButton.setTag(plans[0]);
      updateHint();
    }
    catch (Exception ex)
    {
    }
  }

  private void updateHint()
  {
    // Only these two types show the SMS hint; every other type, null included, shows the other
    // hint.
    if (("youyifupay".equals(this.payType)) || ("rdopay".equals(this.payType)))
    {
      this.smsHint.setVisibility(View.VISIBLE);
      this.weixinHint.setVisibility(View.GONE);
    }
    else
    {
      this.smsHint.setVisibility(View.GONE);
      this.weixinHint.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Type codes other than 0 and 1 keep the label it starts with.
   */
  private static String typeLabel(int type)
  {
    String label = "";
    switch (type)
    {
    case 0:
      label = "";
      break;
    case 1:
      label = "";
    }
    return label;
  }

  /**
   * Sends the stored pay id with the account token in the background and hands the DeleteResult,
   * or null after any exception, to the base class.
   */
  final class PayStatusTask
    extends BaseAsyncTask
  {
      public PayStatusTask(Context context)
      {
          super(context);
      }

      @Override
      protected final Object doInBackground(Object[] params)
      {
          return requestDelete();
      }

      @Override
      protected final void onPostExecute(Object result)
      {
          super.onPostExecute((DeleteResult) result);
      }

      private DeleteResult requestDelete()
      {
          try
          {
              ApiClient.getInstance();
              DeleteResult deleteResult = ApiClient.getApi().deleteChargeOrder(payId, UserManager.getAccount().getToken());
              return deleteResult;
          }
          catch (Exception ex)
          {
              ex.printStackTrace();
          }
          return null;
      }
  }
}
