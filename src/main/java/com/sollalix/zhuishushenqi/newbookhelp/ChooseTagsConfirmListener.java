/*
 * Confirms the chosen question tags: logged-in users have their token stored, the selected tag
 * positions mapped to tag ids, and the question submitted; users not logged in are sent to the
 * login screen instead.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import com.sollalix.zhuishushenqi.model.QuestionTag;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.sollalix.zhuishushenqi.util.ActivityStack;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.Iterator;
import java.util.Set;

final class ChooseTagsConfirmListener implements BaseActivity.ActionClickListener
{
	private ChooseQuestionTagsActivity activity;
	
	ChooseTagsConfirmListener(ChooseQuestionTagsActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick()
    {
        if(UserManager.isLoggedIn())
        {
            activity.userToken = UserManager.getAccount().getToken();
            Set<Integer> set = activity.tagLayout.getSelectedPositions();
            // An empty selection only shows a toast and submits nothing.
            if(set.size() <= 0)
                ActivityStack.showToast(activity, "\u8BF7\u81F3\u5C11\u9009\u62E9\u4E00\u4E2A\u6807\u7B7E");
            else
            {
                // selectedTags is cleared first so ids from an earlier confirm do not pile up;
                // e.g. positions {0, 2} become the ids of tags[0] and tags[2].
                activity.selectedTags.clear();
                for(Iterator iterator = set.iterator(); iterator.hasNext();)
                {
                    Integer integer = (Integer)iterator.next();
                    activity.selectedTags.add(((QuestionTag.Tag)activity.tags.get(integer.intValue())).getId());
                }

                ChooseQuestionTagsActivity.submitQuestion(activity);
            }
        } else
        {
            activity.startActivity(AuthLoginActivity.b(activity));
        }
    }
}
