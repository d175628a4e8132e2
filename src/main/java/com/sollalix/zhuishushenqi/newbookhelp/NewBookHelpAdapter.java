/*
 * Binds each question row of the book-help lists: the title with optional highlight, a tag strip,
 * and either the best-answer preview with its upvote box or an add-answer block, plus follow, view
 * and answer counts. Each tappable part gets one of the package's listener classes, which read
 * context, tabType and activity from this adapter. The inner FollowTask, CancelFollowTask and
 * PriseAnswerTask run the follow, unfollow and upvote requests off the UI thread and report the
 * outcome with a toast. CancelFollowTask also posts a CancelAttentionEvent on success.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark2.pulltorefresh.library.internal.e;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.CancelAttentionEvent;
import com.sollalix.zhuishushenqi.model.AttentionResult;
import com.sollalix.zhuishushenqi.model.NewBookHelpQuestonBean;
import com.sollalix.zhuishushenqi.model.NewBookHelpQuestonBean.QuestionsBean;
import com.sollalix.zhuishushenqi.model.PriseAnswerResult;
import com.sollalix.zhuishushenqi.model.QuestionDetailBean.QuestionBean.TagListBean;
import com.sollalix.zhuishushenqi.util.LayoutItemAdapter;
import com.sollalix.zhuishushenqi.util.SharedPreferencesUtil;
import com.sollalix.zhuishushenqi.util.UserManager;
import com.sollalix.zhuishushenqi.widget.LinkifyTextView;
import com.sollalix.zhuishushenqi.widget.TagsLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class NewBookHelpAdapter extends LayoutItemAdapter {

	/**
	 * These fields are package-visible because the listener classes read them directly. context
	 * comes from the inflater; activity is used only by QuestionItemClickListener, for
	 * startActivityForResult.
	 */
	Context context;
	/**
	 * tabType selects the analytics label the listeners log, with values 0 to 3 matching the tabs
	 * named in their comments.
	 */
	int tabType;
	Activity activity;

	public NewBookHelpAdapter(LayoutInflater inflater, int tabType, Activity activity) {
		super(inflater, R.layout.newbookhelp_item);
		this.context = inflater.getContext();
		this.tabType = tabType;
		this.activity = activity;
	}

	@Override
	protected final void update(int pos, Object data) {
		NewBookHelpQuestonBean.QuestionsBean questionBean = (NewBookHelpQuestonBean.QuestionsBean) data;
		setText(ViewId.title, questionBean.getTitle());
		
		
		List<TagListBean> tagList = questionBean.getTagList();
		// A null or empty tag list hides the tag container. Otherwise the tag layout is cleared
		// and filled again from scratch.
		if (tagList == null || tagList.size() == 0) {
			setGone(ViewId.ll_tags_container_empty, true);
		} else {

			setGone(ViewId.ll_tags_container_empty, false);
			LayoutInflater li = LayoutInflater.from(this.context);
			setGone(ViewId.book_info_tags_root_empty, false);
			int tagsSize = tagList.size();
			// param is used below as both the width and the height of each tag's layout params.
			int param = e.a(this.context, 5.0f);
			TagsLayout layout = (TagsLayout) this.getView(ViewId.book_info_tags_root_empty, View.class).findViewById(R.id.tags_layout_empty);
			// The night-theme preference, read with a default of false, chooses between the dark
			// and light sets of tag backgrounds.
			boolean isDark = SharedPreferencesUtil.get(this.context, "customer_night_theme", false);
			// Both arrays hold seven drawables, the seventh repeating tag1, and count indexes into
			// them.
			int[] bgResIds = isDark
					? new int[] {R.drawable.bg_book_info_tag1_dark, R.drawable.bg_book_info_tag2_dark,
					R.drawable.bg_book_info_tag3_dark, R.drawable.bg_book_info_tag4_dark,
					R.drawable.bg_book_info_tag5_dark, R.drawable.bg_book_info_tag6_dark,
					R.drawable.bg_book_info_tag1_dark}
					: new int[] {R.drawable.bg_book_info_tag1, R.drawable.bg_book_info_tag2,
					R.drawable.bg_book_info_tag3, R.drawable.bg_book_info_tag4, R.drawable.bg_book_info_tag5,
					R.drawable.bg_book_info_tag6, R.drawable.bg_book_info_tag1};
			// Without this clear, each update would add its tags after whatever the layout already
			// held.
			layout.removeAllViews();
			int count = 0;
			
			for (int i = 0; i < tagsSize; i++, count ++) {
				View rootView = li.inflate(R.layout.book_info_tags_item, layout, false);
				TextView textView = (TextView) rootView.findViewById(R.id.tag_text);
				textView.setTextColor(Color.parseColor("#ffffff"));
				TagListBean tagListBean = tagList.get(i);
				textView.setText(tagListBean.getName());
				// count cycles through 0 to 6. With nine tags the indices run 0,1,2,3,4,5,6,0,1,
				// so the backgrounds go tag1 to tag6, tag1, then tag1 and tag2 again.
				count = count >= 7 ? 0 : count;
				int resId = bgResIds[count];
				textView.setBackgroundResource(resId);
				textView.setOnClickListener(new TagClickListener(this, tagListBean));
				// Each tag is added with the same 5-unit spacing from e.a.
				layout.addView(textView, new ViewGroup.LayoutParams(param, param));
			}
			
		}
		
		QuestionsBean.BestAnswerBean bestAnswerBean = questionBean.getBestAnswer();
		TextView answerCount = this.getView(ViewId.other_answers, TextView.class);
		// Any exception here, such as a NullPointerException when getHighlight() returns null, is
		// caught and printed, and the plain title set above stays.
		try {
			String[] title = questionBean.getHighlight().getTitle();
			// When highlight words exist, the title is set again through UserManager.highlight,
			// replacing the plain text.
			if (title != null && title.length > 0) {
				// 题目含高亮内容词
				setText(ViewId.title, UserManager.highlight(questionBean.getTitle(), title));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		TextView readCount = this.getView(ViewId.look_answers, TextView.class);

		// The setGone flags swap between the best-answer block (author, content and upvote) and
		// the add-answer block; exactly one of the two is given false.
		if (bestAnswerBean != null) {
			setGone(ViewId.author, false);
			setGone(ViewId.content, false);
			setGone(ViewId.prise_view, false);
			setGone(ViewId.answer_view, true);
			// Content, upvote count and the upvote listener are bound only when the best answer
			// has an author.
			if (bestAnswerBean.getAuthor() != null) {
				setText(ViewId.author, bestAnswerBean.getAuthor().getNickname() + " 回答了问题");
				String content = e.s(bestAnswerBean.getContent());
				LinkifyTextView mContent = this.getView(ViewId.content, LinkifyTextView.class);
				if (questionBean.getAuthor() != null) {
					// The question author's id is passed only when that author exists; the answer
					// author is non-null here because of the check above.
					mContent.setQuestionUserAndAnswerUser(questionBean.getAuthor().get_id(), bestAnswerBean.getAuthor().get_id());
				}
				mContent.setLinkifyText(content, false, false);
				mContent.setOnClickListener(new AnswerDetailClickListener(this, bestAnswerBean, questionBean));
				LinkifyTextView mContent2 = this.getView(ViewId.content2, LinkifyTextView.class);
				mContent2.setLinkifyText(content, false, true);
				
				TextView upCount = this.getView(ViewId.prise_count, TextView.class);
				// A zero upvote count hides the number rather than showing 0.
				if (bestAnswerBean.getUpvoteCount() == 0) {
					upCount.setVisibility(View.GONE);
				} else {
					upCount.setVisibility(View.VISIBLE);
					upCount.setText(String.format("%s ", e.g((bestAnswerBean.getUpvoteCount()))));
				}
				
				CheckBox mPrise = this.getView(ViewId.prise, CheckBox.class);
				this.getView(ViewId.prise_view, LinearLayout.class);
				// An answer the user has already upvoted gets a checked, disabled box, so
				// UpvoteClickListener2 only receives clicks for answers not yet upvoted.
				if (bestAnswerBean.isIsUpvote()) {
					mPrise.setChecked(true);
					mPrise.setEnabled(false);
					mPrise.setClickable(false);
				} else {
					mPrise.setChecked(false);
					mPrise.setEnabled(true);
					mPrise.setClickable(true);
				}
				
				mPrise.setOnClickListener(new UpvoteClickListener2(this, mPrise, upCount, bestAnswerBean));
			}
		} else {
			// With no best answer, the add-answer block is shown, and tapping it runs
			// AddAnswerClickListener.
			setGone(ViewId.author, true);
			setGone(ViewId.content, true);
			setGone(ViewId.prise_view, true);
			setGone(ViewId.answer_view, false);
			LinearLayout itemLayout = this.getView(ViewId.answer_view, LinearLayout.class);
			itemLayout.setOnClickListener(new AddAnswerClickListener(this, questionBean));
			answerCount.setVisibility(View.GONE);
		}
		TextView followCount = this.getView(ViewId.attention_count, TextView.class);
		// The follow text and checkbox come straight from the bean, and FollowClickListener later
		// computes its own text from the same bean values.
		followCount.setText(String.format("%s 人关注问题", e.g((questionBean.getFollowCount()))));
		CheckBox attentionView = this.getView(ViewId.attention, CheckBox.class);
		attentionView.setChecked(questionBean.isIsFollow());
		attentionView.setOnClickListener(new FollowClickListener(this, attentionView, followCount, questionBean));
		

		readCount.setText(String.format("%s 人查看",e.g((questionBean.getReadCount()))));
		
		// This runs after both branches, so it decides answerCount's final visibility. With 3
		// answers it shows the total even when there is no best answer; with 0 it stays hidden.
		if (questionBean.getAnswerCount() > 0) {
			answerCount.setVisibility(View.VISIBLE);
			answerCount.setText(String.format("共 %s 人回答", e.g((questionBean.getAnswerCount()))));
		} else {
			answerCount.setVisibility(View.GONE);
		}

		answerCount.setOnClickListener(new QuestionDetailClickListener(this, questionBean));
		LinearLayout item = this.getView(ViewId.item, LinearLayout.class);
		// pos is the row's position, which the listener passes on as the "pos" extra.
		item.setOnClickListener(new QuestionItemClickListener(this, questionBean, pos));
	}

	@Override
	protected final int[] getChildViewIds() {
		// Order matters here: each id's index must equal the matching ViewId constant, so a new id
		// belongs at the end, with a new constant 18.
		return new int[] {
				R.id.title,
				R.id.author,
				R.id.content,
				R.id.prise,
				R.id.prise_count,
				R.id.prise_view,
				R.id.answer,
				R.id.answer_count,
				R.id.answer_view,
				R.id.attention,
				R.id.attention_count,
				R.id.other_answers,
				R.id.attention_view,
				R.id.item,
				R.id.content2,
				R.id.ll_tags_container_empty,
				R.id.book_info_tags_root_empty,
				R.id.look_answers
		};
	}
	
	// Positions of the child views in the array returned by getChildViewIds()
	private static class ViewId {
		public static final int title = 0;
		public static final int author = 1;
		public static final int content = 2;
		public static final int prise = 3;
		public static final int prise_count = 4;
		public static final int prise_view = 5;
		public static final int answer = 6;
		public static final int answer_count = 7;
		public static final int answer_view = 8;
		public static final int attention = 9;
		public static final int attention_count = 10;
		public static final int other_answers = 11;
		public static final int attention_view = 12;
		public static final int item = 13;
		public static final int content2 = 14;
		public static final int ll_tags_container_empty = 15;
		public static final int book_info_tags_root_empty = 16;
		public static final int look_answers = 17;
	}
	
	/**
	 * Copies the items, removes the entry at position and installs the copy with setItems. An
	 * empty list, a negative position, or a position at or past the size leaves the items
	 * untouched. With three items, position 2 removes the last one and position 3 does nothing.
	 */
	public final void removeItem(int position) {
		List<QuestionsBean> items = this.getItems();
		ArrayList proposal = new ArrayList(items);
		if (proposal.isEmpty() || position < 0) return;
		if (position >= proposal.size()) return;
		proposal.remove(position);
		this.setItems(proposal);
	}
	
	/**
	 * Upvotes an answer off the UI thread; start() expects the answer id and the token, in that
	 * order.
	 */
	final class PriseAnswerTask extends BaseAsyncTask {
		
		private Context context;
		
		public PriseAnswerTask(QuestionsBean.BestAnswerBean answerBean, Context context) {
			this.context = context;
		}
		
		@Override
		protected final Object doInBackground(Object[] params) {
			String[] strings = (String[]) params;
			return requestPriseAnswer(strings);
		}
		
		@Override
		protected final void onPostExecute(Object result) {
			PriseAnswerResult presult = (PriseAnswerResult) result;
			super.onPostExecute(presult);
			if (presult == null || !presult.isOk()) {
				Toast.makeText(this.context, "点赞失败", Toast.LENGTH_SHORT).show();
				return;
			}
			
			Toast.makeText(this.context, "点赞成功", Toast.LENGTH_SHORT).show();
		}


		private PriseAnswerResult requestPriseAnswer(String... params) {
			try {
				ApiClient.getInstance();
				return ApiClient.getApi().upvoteAnswer(params[0], params[1]);
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
		}
		
	}
	
	/**
	 * Follows a question; the params are the question id and the token, in the order
	 * FollowClickListener passes them.
	 */
	final class FollowTask extends BaseAsyncTask {
		
		private Context context;
		
		public FollowTask(QuestionsBean answerBean, Context context) {
			this.context = context;
		}
		
		@Override
		protected final Object doInBackground(Object[] params) {
			String[] strings = (String[]) params;
			return requestFollow(strings);
		}
		
		@Override
		protected final void onPostExecute(Object result) {
			AttentionResult presult = (AttentionResult) result;
			super.onPostExecute(presult);
			if (presult == null || !presult.isOk()) {
				Toast.makeText(this.context, "关注问题失败", Toast.LENGTH_SHORT).show();
				return;
			}
			
			Toast.makeText(this.context, "关注成功，请在'我-书荒互助'中查看", Toast.LENGTH_SHORT).show();
		}


		private AttentionResult requestFollow(String... params) {
			try {
				ApiClient.getInstance();
				return ApiClient.getApi().followQuestion(params[0], params[1]);
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
		}
		
	}
	
	/**
	 * Unfollows a question, taking the same question id and token params as FollowTask.
	 */
	final class CancelFollowTask extends BaseAsyncTask {
		
		private Context context;
		
		public CancelFollowTask(QuestionsBean answerBean, Context context) {
			this.context = context;
		}
		
		@Override
		protected final Object doInBackground(Object[] params) {
			String[] strings = (String[]) params;
			return requestCancelFollow(strings);
		}
		
		@Override
		protected final void onPostExecute(Object result) {
			AttentionResult presult = (AttentionResult) result;
			super.onPostExecute(presult);
			if (presult == null || !presult.isOk()) {
				Toast.makeText(this.context, "取消关注失败", Toast.LENGTH_SHORT).show();
				return;
			}
			
			// The CancelAttentionEvent is posted only after a successful reply, and before the
			// toast.
			BusProvider.getInstance().post(new CancelAttentionEvent());
			Toast.makeText(this.context, "已取消关注", Toast.LENGTH_SHORT).show();
		}


		private AttentionResult requestCancelFollow(String... params) {
			try {
				ApiClient.getInstance();
				// Sends the question id and token through ApiClient's getQuestionFollowStatus; an
				// IOException is printed and turned into a null result.
				return ApiClient.getApi().getQuestionFollowStatus(params[0], params[1]);
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
		}
		
	}

}
