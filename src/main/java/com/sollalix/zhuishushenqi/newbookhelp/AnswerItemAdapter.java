/*
 * Binds answer records to rows of the newbookhelp_answer_detail_item layout and connects each
 * row's controls to listeners. update looks up child views by their index in getChildViewIds. It
 * fills in the author's avatar, name and level, the time and the content, and it sets the upvote
 * checkbox from the answer. The listeners read context, sortOrder and answerCount from this
 * adapter. UpvoteClickListener runs the inner PraiseAnswerTask to send the upvote to the API in
 * the background.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask;
import com.sollalix.zhuishushenqi.model.NewBookHelpAnswers;
import com.sollalix.zhuishushenqi.model.PriseAnswerResult;
import com.sollalix.zhuishushenqi.ui.CircularSmartImageView;
import com.sollalix.zhuishushenqi.util.DateUtil;
import com.sollalix.zhuishushenqi.util.LayoutItemAdapter;
import com.sollalix.zhuishushenqi.widget.LinkifyTextView;

import java.io.IOException;

public final class AnswerItemAdapter extends LayoutItemAdapter {

	/**
	 * Taken from the inflater's context; the row listeners use it to start activities and show
	 * toasts.
	 */
	Context context;

	/**
	 * Read by OpenAnswerClickListener, which records a tracking event only when it equals "trend"
	 * or "newest".
	 */
	String sortOrder;

	/**
	 * Handed to the answer detail screen as the answerCount extra.
	 */
	int answerCount;

	@Override
	protected final void update(int position, Object obj) {
		NewBookHelpAnswers.AnswersBean answer = (NewBookHelpAnswers.AnswersBean) obj;
		String avatorUrl = answer.getAuthor().getAvatar();
		avatorUrl = ApiService.IMAGE_BASE_URL + avatorUrl + "-avatars";
		// Index 0 maps to R.id.answer_author_avator in getChildViewIds; every index used below
		// follows that array's order.
		CircularSmartImageView authorAvator = getView(0,
				com.sollalix.zhuishushenqi.ui.CircularSmartImageView.class);
		authorAvator.setImageUrl(avatorUrl, R.drawable.avatar_default);
		authorAvator.setOnClickListener(new AnswerAvatarClickListener(this));
		setText(1, answer.getAuthor().getNickname());
		setText(2, answer.getAuthor().getLv() + "");
		setText(3, DateUtil.formatTime(DateUtil.parseTime(answer.getCreated())));
		String desc = com.handmark2.pulltorefresh.library.internal.e.s(answer.getContent());
		// The question author's id and this answer's author id are given to the content view
		// before its text is set.
		getView(4, LinkifyTextView.class).setQuestionUserAndAnswerUser(questionAuthorId,
				answer.getAuthor().get_id());
		getView(4, LinkifyTextView.class).setLinkifyText(desc, false, false);
		// The same content goes to answer_desc (index 4) and answer_desc_2 (index 10); only the
		// last flag differs.
		getView(10, LinkifyTextView.class).setLinkifyText(desc, false, true);
		CheckBox checkBox = getView(6, CheckBox.class);
		TextView count = getView(7, TextView.class);
		count.setText(String.format("", com.handmark2.pulltorefresh.library.internal.e.g(answer.getUpvoteCount())));
		// An answer the user already upvoted shows a checked, disabled box so it cannot be upvoted
		// again. Both branches set all three flags, so the box's state depends only on this
		// answer.
		if (answer.isIsUpvote()) {
			checkBox.setChecked(true);
			checkBox.setEnabled(false);
			checkBox.setClickable(false);
		} else {
			checkBox.setChecked(false);
			checkBox.setEnabled(true);
			checkBox.setClickable(true);
		}
		// The listener receives the checkbox and count view so it can update them as soon as the
		// box is tapped.
		checkBox.setOnClickListener(new UpvoteClickListener(this, checkBox, count, answer));
		TextView countView = getView(8, TextView.class);
		countView.setText(answer.getCommentCount() + "");
		// Tapping the comment count opens the answer detail screen for this answer.
		countView.setOnClickListener(new OpenAnswerClickListener(this, answer));
		getView(9, LinearLayout.class).setOnClickListener(new AnswerItemClickListener(this, answer));
	}

	public AnswerItemAdapter(
			LayoutInflater inflater,
			String sortOrder,
			int count,
			Activity activity,
			String questionAuthorId) {
		super(inflater, R.layout.newbookhelp_answer_detail_item);
		context = inflater.getContext();
		this.sortOrder = sortOrder;
		this.answerCount = count;
		this.activity = activity;
		this.questionAuthorId = questionAuthorId;
	}

	/**
	 * Id of the question's author, passed to the content view together with each answer's author
	 * id.
	 */
	private String questionAuthorId;
	Activity activity;

	@Override
	protected final int[] getChildViewIds() {
		// Order matters: update addresses views by their position in this array, so index 0 is the
		// avatar and index 10 is answer_desc_2.
		return new int[] {
				R.id.answer_author_avator,
				R.id.answer_author_name,
				R.id.answer_author_level,
				R.id.update_time,
				R.id.answer_desc,
				R.id.prise_view,
				R.id.prise,
				R.id.prise_count,
				R.id.comment,
				R.id.newbookhelp_answer_item,
				R.id.answer_desc_2
		};
	}

	/**
	 * Sends an upvote in the background and shows a short toast for success or failure; start
	 * expects the answer id, then the user token.
	 */
	final class PraiseAnswerTask extends BaseAsyncTask {
		private Context context;

		public PraiseAnswerTask(NewBookHelpAnswers.AnswersBean answer, Context context) {
			this.context = context;
		}

		@Override
		protected Object doInBackground(Object[] params) {
			return praiseAnswer((String[]) params);
		}

		@Override
		protected void onPostExecute(Object obj) {
			PriseAnswerResult result = (PriseAnswerResult) obj;
			super.onPostExecute(result);
			// A null result, from an IOException during the request, and a not-ok response both
			// take the failure branch.
			if (result != null && result.isOk()) {
				Toast.makeText(context, "", Toast.LENGTH_SHORT)
						.show();
			} else {
				Toast.makeText(context, "", Toast.LENGTH_SHORT)
						.show();
			}
		}

		/**
		 * params[0] is the answer id and params[1] the token, matching the call in
		 * UpvoteClickListener; an IOException is printed and returns null.
		 */
		private PriseAnswerResult praiseAnswer(String... params) {
			try {
				ApiClient.init();
				return ApiClient.getApi().upvoteAnswer(params[0],
						params[1]);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

	}
}
