/*
 * Second half of the pull reload started by AnswerListPullListener: it cancels a still-running
 * answer load and then reloads the question.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import com.sollalix.zhuishushenqi.util.UserManager;

final class DelayedReloadRunnable implements Runnable {

    private AnswerListPullListener owner;

    DelayedReloadRunnable(AnswerListPullListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (!UserManager.isTaskFinished(owner.activity.loadAnswersTask)) {
            owner.activity.loadAnswersTask.cancel(true);
        }
        owner.activity.loadQuestion();
    }
}
