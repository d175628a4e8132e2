/*
 * Lets the user write an answer to a question, with book cards embedded in the text, and then
 * posts it. Each book reference lives in the text itself as a {{...}} marker holding type:book and
 * id:, and an ImageSpan draws a rendered card over it, so the plain text sent to the server still
 * carries every marker. When the intent carries an existing answer, onCreate parses its markers
 * back into spans, and a book item returned as an activity result is handed to insertBook.
 * Publishing goes through publishAnswer, which runs PostAnswerTask; on success the task posts
 * PostAnswerSuccessEvent and closes the page.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark2.pulltorefresh.library.internal.e;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.async.BaseTask;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.PostAnswerSuccessEvent;
import com.sollalix.zhuishushenqi.model.AddBookItem;
import com.sollalix.zhuishushenqi.model.BookDetailRange;
import com.sollalix.zhuishushenqi.model.PostQuestionResult;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.util.ActivityStack;
import com.sollalix.zhuishushenqi.util.DialogUtil;
import com.sollalix.zhuishushenqi.util.KeyboardVisibilityListener;
import com.sollalix.zhuishushenqi.util.UserManager;
import com.sollalix.zhuishushenqi.view.BookAndTextEditText;
import com.sollalix.zhuishushenqi.widget.CoverView;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddAnswerActivity extends BaseActivity {
    BookAndTextEditText answerEditText;
    RelativeLayout bookContainer;
    InputMethodManager inputMethodManager;
    /**
     * questionId and myAnswerId come from the intent, and getStringExtra gives null when an extra
     * is absent; token is set only when a user is logged in, so any of these may be null when
     * posting.
     */
    String questionId, token, myAnswerId;
    /**
     * Text of the answer being edited; when it is empty or absent, onCreate leaves the editor
     * empty.
     */
    private String myAnswerText;
    private ImageButton visibilityButton;
    private TextView addBookView;
    private KeyboardVisibilityListener mentionHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_answer);
        questionId = getIntent().getStringExtra("questionId");
        // 修改回答模式下，接收到被修改的回答内容
        myAnswerText = getIntent().getStringExtra("myAnswer");
        myAnswerId = getIntent().getStringExtra("myAnswerId");
        if (UserManager.isLoggedIn()) {
            token = UserManager.getAccount().getToken();
        }

        initActionBar("回答", "发布", new AddAnswerItemClickListener(this));
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        answerEditText = (BookAndTextEditText) this.findViewById(R.id.et_add_answer);
        bookContainer = (RelativeLayout) this.findViewById(R.id.add_book_container);
        visibilityButton = (ImageButton) this.findViewById(R.id.action_visibility_p);
        addBookView = (TextView) findViewById(R.id.add_book);

        // 如果回答模式为修改则将回答内容解析后显示在页面上
        if (!TextUtils.isEmpty(myAnswerText)) {
            String content = myAnswerText;
            String regex = "\\{\\{.+?\\}\\}"; // 所有包含在{{...}}中的集合元素，...非贪婪匹配，一旦发现闭合}}马上停止。
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(content); // 获得matcher对象
            ArrayList<BookDetailRange> ranges = new ArrayList<BookDetailRange>();
            // Each match is one whole marker, but only markers naming type:book and an id become
            // BookDetailRange entries; other matches stay plain text.
            while (m.find()) {
                String group = content.substring(m.start(0), m.end(0));

                // {{title:我们仨,author:杨绛,type:book,latelyFollower:283668,retentionRatio:19.05,wordCount:432202,id:525daf1d63cb9f9a0b007867}}
                if (group.contains("type:book") && group.contains("id:")) {
                    BookDetailRange range = new BookDetailRange();
                    // from and to are character offsets into content, and the SpannableString
                    // below is built from that same content, so they serve directly as span
                    // bounds.
                    range.setFrom(m.start(0));
                    range.setTo(m.end(0));

                    // Each comma-separated piece gives its value as the text between its first and
                    // second colon; for example, the first piece "{{title:我们仨" splits into
                    // "{{title" and "我们仨", which gives the title.
                    String[] split = group.split(",");
                    for (String s : split) {
                        if (s.contains("id:")) {
                            range.setBookId(s.split(":")[1]);
                        } else if (s.contains("title:")) {
                            range.setBookTitle(s.split(":")[1]);
                        } else if (s.contains("author")) {
                            range.setAuthor(s.split(":")[1]);
                        } else if (s.contains("cover:")) {
                            // Unlike the other fields, cover keeps everything after the first
                            // colon, so a value that itself contains colons stays whole.
                            range.setCover(s.substring(s.indexOf(":") + 1, s.length()));
                        } else if (s.contains("latelyFollower:")) {
                            // latelyFollower and wordCount must be plain integers; any other text
                            // makes parseInt throw NumberFormatException, and nothing here catches
                            // it, so onCreate stops.
                            range.setLatelyFollower(Integer.parseInt(s.split(":")[1]));
                        } else if (s.contains("wordCount:")) {
                            range.setWordCount(Integer.parseInt(s.split(":")[1]));
                        } else if (s.contains("retentionRatio:")) {
                            range.setRetentionRatio(
                                    Double.parseDouble(s.split(":")[1].substring(0, s.split(":")[1].length() - 2)));
                        }
                    }
                    ranges.add(range);
                }

            }
            // Each range's card layout is filled in and turned into the Bitmap returned by e.a,
            // and the ImageSpan then covers the marker's characters, so the card shows while the
            // marker text stays in the Editable.
            SpannableString ss = new SpannableString(content);
            for (BookDetailRange bean : ranges) {
                View view = View.inflate(this, R.layout.answer_detail_bookview, null);
                CoverView cover = (CoverView) view.findViewById(R.id.cover);
                TextView title = (TextView) view.findViewById(R.id.title);
                TextView author = (TextView) view.findViewById(R.id.author);
                TextView followcount = (TextView) view.findViewById(R.id.followcount);
                TextView book_count = (TextView) view.findViewById(R.id.book_count);
                TextView remain = (TextView) view.findViewById(R.id.remain);

                cover.setImageUrl(ApiService.IMAGE_BASE_URL + bean.getCover() + "-coverxxl", R.drawable.cover_default);
                title.setText(bean.getBookTitle());
                author.setText(bean.getAuthor());
                followcount.setText(String.format("%s人气", e.g(bean.getLatelyFollower())));
                book_count.setText(String.format("%s字", e.f(bean.getWordCount())));
                remain.setText(bean.getRetentionRatio() + "%留存");
                Bitmap bitmap = e.a(view,
                        e.h(this)[0] * 9 / 10,
                        e.a(this, 130.0F));
                ss.setSpan(new ImageSpan(this, bitmap), bean.getFrom(), bean.getTo(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // The parsed answer goes in at the cursor, a newline follows it, and the cursor lands
            // after that newline; with the cursor at 0 and a 120-character answer, the newline
            // sits at 120 and the cursor at 121.
            Editable editable = answerEditText.getText();
            int selection = answerEditText.getSelectionStart();
            editable.insert(selection, ss);  // 光标所在位置插入文字
            editable.insert(ss.length() + selection, "\n");
            answerEditText.setText(editable);
            answerEditText.setSelection(selection + ss.length() + 1);
        }

        visibilityButton.setOnClickListener(new HideKeyboardClickListener(this));
        if (answerEditText != null) {
            mentionHelper = new KeyboardVisibilityListener(answerEditText);
            mentionHelper.addListener(new ProgressVisibilityListener(this));
        }

        answerEditText.setOnFocusChangeListener(new AddAnswerFocusListener(this));

        addBookView.setOnClickListener(new AddAnswerBookClickListener(this));

    }

    /**
     * Handles only request 89 with result 88; any other codes, a null intent or a missing bookItem
     * extra leave the editor unchanged. The returned AddBookItem fills the same card layout used
     * in onCreate and is inserted through insertBook.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 89 && resultCode == 88) {
            if (data != null) {
                AddBookItem serializableExtra = (AddBookItem) data.getSerializableExtra("bookItem");
                if (serializableExtra != null) {
                    View view = View.inflate(this, R.layout.answer_detail_bookview, null);
                    CoverView cover = (CoverView) view.findViewById(R.id.cover);
                    TextView title = (TextView) view.findViewById(R.id.title);
                    TextView author = (TextView) view.findViewById(R.id.author);
                    TextView followcount = (TextView) view.findViewById(R.id.followcount);
                    TextView book_count = (TextView) view.findViewById(R.id.book_count);
                    TextView remain = (TextView) view.findViewById(R.id.remain);

                    cover.setImageUrl(ApiService.IMAGE_BASE_URL + serializableExtra.getCover() + "-coverxxl",
                            R.drawable.cover_default);
                    title.setText(serializableExtra.getTitle());
                    author.setText(serializableExtra.getAuthor());
                    followcount.setText(String.format("%s人气", e.g(serializableExtra.getLateFollower())));
                    book_count.setText(String.format("%s字", e.f(serializableExtra.getWordCount())));
                    // DecimalFormat(".00") always prints two decimals and omits a zero integer
                    // digit, so 19.054 shows as 19.05 and 0.5 shows as .50.
                    remain.setText(
                            new DecimalFormat(".00").format(serializableExtra.getRetentionRatio()) + "%留存");
                    Bitmap bitmap = e.a(view,
                            e.h(this)[0] * 10 / 11,
                            e.a(this, 130.0F));
                    answerEditText.insertBook(bitmap, serializableExtra);

                    // Forces the soft keyboard back up so writing can continue once the book is in
                    // place.
                    inputMethodManager.showSoftInput(answerEditText, InputMethodManager.SHOW_FORCED);
                }
            }
        }
    }

    /**
     * When e.r does not accept the text, a dialog asks before leaving and AddAnswerDialogListener
     * handles the choice; otherwise the keyboard is hidden if it is active and the page closes.
     */
    @Override
    public void onBackPressed() {
        String content = answerEditText.getText().toString();
        if (!e.r(content)) {
            DialogUtil.showMessageDialog(this, "提示", "离开将丢失已输入的内容，确定离开？", "离开", "留在此页", new AddAnswerDialogListener(this));
        } else {
            if (inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(answerEditText.getWindowToken(), 0);
            }
            super.onBackPressed();
        }

    }

    // 校验回答内容后发布，回答中必须包含书籍
    static void publishAnswer(AddAnswerActivity activity) {
        // The text is trimmed for these checks and for posting, so input made only of whitespace
        // counts as empty.
        String content = activity.answerEditText.getText().toString().trim();
        if (!TextUtils.isEmpty(content)) {
            // Book markers stay in the raw text under their ImageSpans, so this substring test is
            // how an answer holding at least one book is detected.
            if (content.contains("type:book")) {
                // Arguments go in the order questionId, content, token, myAnswerId, which
                // postAnswer reads as params[0] to params[3].
                activity.new PostAnswerTask(activity, R.string.post_book_answer)
                        .start(new String[]{activity.questionId, content, activity.token, activity.myAnswerId});
                return;
            }
            ActivityStack.showToast(activity, "请添加一本相关书籍");
            return;
        }
        ActivityStack.showToast(activity, "回答内容不能为空");
    }

    /**
     * Sends the answer through the API in doTaskInBackground and acts on the outcome in
     * doStuffWithResult.
     */
    final class PostAnswerTask extends BaseTask {
        /**
         * Set to the enclosing activity rather than to paramActivity; the two are the same object
         * when publishAnswer creates the task.
         */
        private AddAnswerActivity activity;

        @Override
        public final void doStuffWithResult(Object result) {
            PostQuestionResult res = (PostQuestionResult) result;
            // A null result, including one from a failed request, and a result with ok false both
            // show the network toast; only success notifies bus listeners and closes the page.
            if (res != null && res.isOk()) {
                ActivityStack.showToast(activity, "发布成功");
                BusProvider.getInstance().post(new PostAnswerSuccessEvent());
                activity.finish();
            } else {
                ActivityStack.showToast(activity, "网络异常,请检查网络链接");
            }
        }

        public PostAnswerTask(Activity paramActivity, int progressDialogMessage) {
            super(paramActivity, progressDialogMessage);
            activity = AddAnswerActivity.this;
        }

        /**
         * Returns null when the API call throws IOException, which doStuffWithResult treats as
         * failure.
         */
        private PostQuestionResult postAnswer(String... params) {
            try {
                ApiClient.getInstance();
                return ApiClient.getApi().postAnswer(params[0], params[1], params[2], params[3]);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public final Object doTaskInBackground(Object[] params) {
            return postAnswer((String[]) params);
        }
    }
}
