/*
 * Second step of asking a question: takes the title from the intent, lets the user add optional
 * detail, and passes both to ChooseQuestionTagsActivity. The activity is registered on the bus
 * from onCreate to onDestroy, so a PostQuestionSuccessEvent closes it once the question is posted.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.handmark2.pulltorefresh.library.internal.e;
import com.squareup.otto.Subscribe;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.PostQuestionSuccessEvent;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.util.ActivityStack;
import com.sollalix.zhuishushenqi.util.DialogUtil;

public class AddQuestionSupplementActivity extends BaseActivity {
    EditText supplementEditText;
    InputMethodManager inputMethodManager;

    /**
     * Title received from the intent and forwarded unchanged to the tag page.
     */
    String questionTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_question_supplement);
        BusProvider.getInstance().register(this);
        questionTitle = getIntent().getStringExtra("questionTitle");

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        initActionBar("补充问题", "下一步", new AddQuestionSupplementItemClickListener(this));
        supplementEditText = (EditText) this.findViewById(R.id.et_supplement);
    }

    @Subscribe
    public void onPostQuestionSuccess(PostQuestionSuccessEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // When e.r does not accept the text, a dialog asks before leaving; otherwise the keyboard
        // is hidden if it is active and the page closes.
        String content = supplementEditText.getText().toString();
        if (!e.r(content)) {
            DialogUtil.showMessageDialog(this, "提示", "离开将丢失已输入的内容，确定离开？", "离开", "留在此页", new AddQuestionSupplementDialogListener(this));
        } else {
            if (inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(supplementEditText.getWindowToken(), 0);
            }
            super.onBackPressed();
        }
    }

    // 校验补充内容长度后进入选择标签页面
    static void goNextStep(AddQuestionSupplementActivity activity) {
        // The supplement is trimmed and passed through e.s, and it may be empty; only a length
        // above 500 blocks the step, so exactly 500 characters pass.
        String supplement = e.s(activity.supplementEditText.getText().toString().trim());
        if (supplement.length() > 500) {
            ActivityStack.showToast(activity, "内容必须在500字以内");
            return;
        }
        Intent intent = new Intent(activity, ChooseQuestionTagsActivity.class);
        intent.putExtra("questionTitle", activity.questionTitle);
        intent.putExtra("supplement", supplement);
        activity.startActivity(intent);
    }
}
