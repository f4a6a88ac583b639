/*
 * Switches the question list between the first tab and the current user's own questions, resetting
 * paging and reloading for the chosen tab.
 */
package com.obvatix.kszs.activities.ptgk;

import android.widget.RadioGroup;

import com.obvatix.kszs.MainApp;
import com.obvatix.kszs.R;

class YuanXiaoDaYiTabListener implements RadioGroup.OnCheckedChangeListener {
    final YuanXiaoDaYiActivity activity;

    YuanXiaoDaYiTabListener(YuanXiaoDaYiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if(checkedId == R.id.rb_tab_first) {
            // Clearing userId drops any user set by the second tab before the reload.
            activity.userId = "";
            activity.resetPaging();
            activity.loadQuestions();
            return;
        }
        if(checkedId == R.id.rb_tab_second) {
            // Own questions need a logged-in user
            activity.userId = MainApp.getInstance().preferences.getString("UserEmail", "");
            // Without a stored email, as before registering or logging in, the login screen
            // replaces this one instead of loading.
            if(activity.userId.isEmpty()) {
                activity.openActivityNoTransition(UserLoginActivity.class);
                activity.finish();
                return;
            }
            activity.resetPaging();
            activity.loadQuestions();
        }
    }
}
