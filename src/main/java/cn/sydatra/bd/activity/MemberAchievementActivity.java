/*
 * Shows one member's name and role in a header and hosts an AchievementFragment whose arguments
 * are all of the launching intent's extras. initIntentData must run before initView, because
 * initView reads the name, role and fragment that initIntentData prepares.
 */
package cn.sydatra.bd.activity;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.bd.listener.MemberAchievementBackClickListener;
import app.achievement.AchievementFragment;
import app.util.log.Logger;

import cn.pelrino.spectrum.R;

import com.sydatra.base.view.BaseActivity;

public class MemberAchievementActivity extends BaseActivity {

    public AchievementFragment memberAchievementFragment;//成员绩效
    public TextView memberNameText, memberRoleText;
    public int pageType = 0;

    public final String TAG = MemberAchievementActivity.class.getName();

    public String memberName = "";
    public String memberRole = "";
    public ImageView backIcon;

    @Override
    public int getLayoutId() {
        return R.layout.activity_member_achievement;
    }

    @Override
    public void initIntentData() {
        memberAchievementFragment = new AchievementFragment();
        // The role is read under the key menmerRole as spelled. The whole extras bundle, not only
        // these values, becomes the fragment's arguments.
        memberName = getIntent().getStringExtra("memberName");
        memberRole = getIntent().getStringExtra("menmerRole");
        pageType = getIntent().getIntExtra("mPageType", 0);
        Logger.logDebug(TAG, pageType + "  ********");
        memberAchievementFragment.setArguments(getIntent().getExtras());
    }

    @Override
    public void initListener() {
        backIcon.setOnClickListener(new MemberAchievementBackClickListener(this));
    }

    @Override
    public void initView() {
        backIcon = findViewById(R.id.iv_back);
        memberNameText = findViewById(R.id.tv_member_name);
        memberRoleText = findViewById(R.id.tv_member_role);
        // Concatenation with an empty string turns a missing extra into the text null instead of
        // passing null to setText.
        memberNameText.setText(memberName + "");
        memberRoleText.setText(memberRole + "");
        FragmentManager fragmentManager = getSupportFragmentManager();
        // If the manager already holds an AchievementFragment in the container, that one is kept,
        // and the fragment built in initIntentData is discarded along with its arguments;
        // otherwise the new one is added.
        if (fragmentManager.findFragmentById(R.id.fragment_container) instanceof AchievementFragment) {
            memberAchievementFragment = (AchievementFragment) fragmentManager.findFragmentById(R.id.fragment_container);
        } else {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.fragment_container, memberAchievementFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void loadData() {

    }
}
