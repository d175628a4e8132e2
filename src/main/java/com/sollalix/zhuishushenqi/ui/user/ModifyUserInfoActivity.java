/*
 * onCreate fills the form from the stored account, or closes at once if no one is signed in.
 * Gender taps change only the local gender field. Save sends just the changed fields through
 * SaveTask, which runs the change requests and then reads the user info back in the background.
 * onSaved then compares the server's values with the requested ones, stores the account, posts the
 * update events and either closes or resets the form.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.async.BaseTask;
import com.sollalix.zhuishushenqi.event.AccountUpdatedEvent;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.UserGenderChangedEvent;
import com.sollalix.zhuishushenqi.event.UserInfoChangedEvent;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.User;
import com.sollalix.zhuishushenqi.model.UserInfo;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.util.ActivityStack;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Edits the signed-in user's nickname and gender. The changes are sent to the server, then the
 * user info is read back: only what the server now holds is stored and shown, so a change the
 * server refused is reported as failed.
 */
public class ModifyUserInfoActivity extends BaseActivity implements View.OnClickListener {
	private EditText nicknameInput;
	private TextView maleView;
	private TextView femaleView;
	/**
	 * The gender picked on screen, starting from the stored one. It may be null, in which case
	 * neither option is selected.
	 */
	private String gender;

	/**
	 * nicknameUpdatedTime is in epoch milliseconds; a value of 0 or less hides the "last changed"
	 * line.
	 */
	public static Intent createIntent(Context context, long nicknameUpdatedTime) {
		Intent intent = new Intent(context, ModifyUserInfoActivity.class);
		intent.putExtra("nickname_updated", nicknameUpdatedTime);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Account account = UserManager.getAccount();
		// Closes before any layout is set, so no view field is ever used without an account.
		if (account == null || account.getUser() == null) {
			finish();
			return;
		}
		setContentView(R.layout.activity_modify_user_info);
		initActionBar("个人资料");
		User user = account.getUser();
		this.nicknameInput = (EditText) findViewById(R.id.modify_nickname);
		this.maleView = (TextView) findViewById(R.id.modify_gender_male);
		this.femaleView = (TextView) findViewById(R.id.modify_gender_female);
		TextView updatedText = (TextView) findViewById(R.id.modify_nickname_updated);
		this.nicknameInput.setText(user.getNickname());
		long updated = getIntent().getLongExtra("nickname_updated", 0L);
		if (updated > 0L) {
			// Formatted with the device's default time zone, so the same time can show a different
			// day on another device.
			updatedText.setText("昵称上次修改于 " + new SimpleDateFormat("yyyy-MM-dd").format(new Date(updated)));
		} else {
			updatedText.setVisibility(View.GONE);
		}
		this.gender = user.getGender();
		showGender();
		this.maleView.setOnClickListener(this);
		this.femaleView.setOnClickListener(this);
		findViewById(R.id.modify_save).setOnClickListener(this);
	}

	/**
	 * Any value other than "male" or "female" leaves both options unselected.
	 */
	private void showGender() {
		this.maleView.setSelected("male".equals(this.gender));
		this.femaleView.setSelected("female".equals(this.gender));
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.modify_gender_male) {
			this.gender = "male";
			showGender();
		} else if (id == R.id.modify_gender_female) {
			this.gender = "female";
			showGender();
		} else if (id == R.id.modify_save) {
			save();
		}
	}

	private void save() {
		// The account is read again at save time instead of reusing the one from onCreate, since
		// the user may have signed out meanwhile.
		Account account = UserManager.getAccount();
		if (account == null || account.getUser() == null) {
			ActivityStack.showToast(this, "请先登录");
			return;
		}
		User user = account.getUser();
		// Trimmed before checking, so a nickname of only spaces counts as empty.
		String nickname = this.nicknameInput.getText().toString().trim();
		if (TextUtils.isEmpty(nickname)) {
			ActivityStack.showToast(this, "昵称不能为空");
			return;
		}
		// Unchanged fields become null so SaveTask skips their request. For example, the same
		// nickname with gender switched from "male" to "female" sends only changeGender.
		String newNickname = nickname.equals(user.getNickname()) ? null : nickname;
		String newGender = this.gender != null && !this.gender.equals(user.getGender()) ? this.gender : null;
		// With nothing changed, the screen just closes and no request is made.
		if (newNickname == null && newGender == null) {
			finish();
			return;
		}
		new SaveTask(this, account.getToken(), newNickname, newGender).start();
	}

	/** Applies what the server holds after the change and reports what did not take. */
	void onSaved(String newNickname, String newGender, UserInfo info) {
		Account account = UserManager.getAccount();
		// A null info means the background task threw and returned null.
		if (info == null || !info.isOk() || account == null || account.getUser() == null) {
			ActivityStack.showToast(this, "修改失败，请检查网络后重试");
			return;
		}
		User user = account.getUser();
		// The server's nickname is always taken, but its gender only when it sends one, so the
		// stored gender is kept otherwise.
		user.setNickname(info.getNickname());
		if (!TextUtils.isEmpty(info.getGender())) {
			user.setGender(info.getGender());
		}
		// The account is stored and the events posted even when part of the change failed, because
		// the stored data now matches what the server holds.
		ZSReaderSDK.saveAccountToLocal(account);
		BusProvider.getInstance().post(new AccountUpdatedEvent());
		BusProvider.getInstance().post(new UserInfoChangedEvent());
		// A field fails when the server's value differs from the requested one. For example,
		// requesting "Tom" while the server still returns the old nickname. A field that was not
		// requested (null) never fails.
		boolean nicknameFailed = newNickname != null && !newNickname.equals(info.getNickname());
		boolean genderFailed = newGender != null && !newGender.equals(info.getGender());
		if (newGender != null && !genderFailed) {
			BusProvider.getInstance().post(new UserGenderChangedEvent());
		}
		if (nicknameFailed || genderFailed) {
			// If both fields failed, only the nickname failure is named. The form is reset to the
			// stored values and the screen stays open.
			ActivityStack.showToast(this, nicknameFailed ? "昵称修改失败" : "性别修改失败");
			this.nicknameInput.setText(user.getNickname());
			this.gender = user.getGender();
			showGender();
			return;
		}
		ActivityStack.showToast(this, "修改成功");
		finish();
	}

	static final class SaveTask extends BaseTask<Void, UserInfo> {
		private final ModifyUserInfoActivity activity;
		private final String token;
		private final String nickname;
		private final String gender;

		SaveTask(ModifyUserInfoActivity activity, String token, String nickname, String gender) {
			// BaseTask is given the activity and the message it shows while saving.
			super(activity, "正在保存...");
			this.activity = activity;
			this.token = token;
			this.nickname = nickname;
			this.gender = gender;
		}

		@Override
		public UserInfo doTaskInBackground(Void... params) {
			try {
				ApiClient.getInstance();
				ApiService api = ApiClient.getApi();
				// The change calls' return values are ignored. Success is judged only from the
				// getUserInfo answer that follows them.
				if (this.nickname != null) {
					api.changeNickname(this.token, this.nickname);
				}
				if (this.gender != null) {
					api.changeGender(this.token, this.gender);
				}
				return api.getUserInfo(this.token);
			} catch (Exception ex) {
				// Any exception, including one from a change request, returns null. onSaved then
				// shows the network-failure toast and leaves the stored account unchanged.
				ex.printStackTrace();
				return null;
			}
		}

		@Override
		public void doStuffWithResult(UserInfo result) {
			// The requested values are passed along so onSaved can tell which change the server
			// did not apply.
			this.activity.onSaved(this.nickname, this.gender, result);
		}
	}
}
