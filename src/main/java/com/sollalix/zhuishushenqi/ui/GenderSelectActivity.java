/*
 * Shows a two-option gender picker that the back key cannot dismiss. A tap on either option
 * returns result code 1 with an int "gender_select" extra (2 female, 1 male), logs a click event
 * through MobclickAgent and finishes. The static isShowing flag is true from onCreate until
 * onDestroy.
 */
package com.sollalix.zhuishushenqi.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.sollalix.zhuishushenqi.R;

public class GenderSelectActivity extends Activity implements View.OnClickListener
{
    private TextView femaleView;
    private TextView maleView;

    public static boolean isShowing = false;

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gender_select);
        com.githang.statusbar.e.a(this, getResources().getColor(R.color.bg_white_FF), true);
        this.femaleView = ((TextView)findViewById(R.id.gender_female));
        this.maleView = ((TextView)findViewById(R.id.gender_male));
        this.femaleView.setOnClickListener(this);
        this.maleView.setOnClickListener(this);
        isShowing = true;
    }

    /**
     * Left empty without calling super, so the back key does nothing and the user must pick an
     * option to leave.
     */
    public void onBackPressed()
    {
    }

    public void onClick(View paramView)
    {
        Intent localIntent = new Intent();
        int viewId = paramView.getId();
        if (viewId == R.id.gender_female)
        {
            localIntent.putExtra("gender_select", 2);
            setResult(1, localIntent);
            MobclickAgent.onEvent(paramView.getContext(), "book_recommend_gender_click", "female");
        }
        else if (viewId == R.id.gender_male)
        {
            localIntent.putExtra("gender_select", 1);
            setResult(1, localIntent);
            MobclickAgent.onEvent(paramView.getContext(), "book_recommend_gender_click", "male");
        }
        // Runs for any click; if the id matched neither option no result was set, so the caller
        // gets the default cancelled result.
        finish();
    }

    protected void onDestroy()
    {
        super.onDestroy();
        isShowing = false;
    }
}
