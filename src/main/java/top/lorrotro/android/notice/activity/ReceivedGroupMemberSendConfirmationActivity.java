/*
 * Shows the members of one received group before a notice is sent: a title with the group name, a
 * count line and one colored tag per member. Callers build the launch intent with newIntent, which
 * packs the group name and a serializable list of member maps. onCreate reads both extras back, so
 * both must be present or the screen throws. Each map needs "identity" and "alias" entries, which
 * become a localized role label followed by the alias.
 */
package top.lorrotro.android.notice.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cunoraz.tagview.Tag;
import com.cunoraz.tagview.TagView;

import java.util.ArrayList;
import java.util.HashMap;

import top.lorrotro.android.R;
import top.lorrotro.android.activity.BaseActivity;
import top.lorrotro.android.app.LorrotroApp;

/**
 * 接受组成员发送确认
 */
public class ReceivedGroupMemberSendConfirmationActivity extends BaseActivity {

    /**
     * These extra keys are shared by newIntent and onCreate. Renaming one side without the other
     * breaks the lookup.
     */
    public static final String EXTRA__RECEIVED_GROUP_NAME = "receivedGroupName";

    public static final String EXTRA__RECEIVED_GROUPS = "receivedGroups";

    @BindView(R.id.tb_appbar)
    Toolbar mTbAppbar;

    @BindView(R.id.tagview_ccReceivingGroup)
    TagView mTagviewCcReceivingGroup;

    @BindView(R.id.tv_numOfCcReceivers)
    TextView mTvNumOfCcReceivers;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    /**
     * The list goes in as a Serializable extra. It only serializes if every value stored in the
     * maps is itself serializable.
     */
    public static Intent newIntent(Context context, String receivedGroupName, ArrayList<HashMap<String, Object>> receivedGroups) {
        return new Intent(context, ReceivedGroupMemberSendConfirmationActivity.class)
                .putExtra(EXTRA__RECEIVED_GROUP_NAME, receivedGroupName)
                .putExtra(EXTRA__RECEIVED_GROUPS, receivedGroups);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife binds, or the required views cannot be found.
        setContentView(R.layout.activity_notice__received_group_member_send_confirmation);

        // bind
        ButterKnife.bind(this);

        // inject
        LorrotroApp.getAppComponent().inject(this);

        // 设置操作栏
        setSupportActionBar(mTbAppbar);
        // getSupportActionBar returns the toolbar just installed by setSupportActionBar, which is
        // why it is dereferenced without a null check.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTbAppbar.setNavigationOnClickListener(v -> finish());

        // 受领组名
        mTvTitle.setText(getIntent().getSerializableExtra(EXTRA__RECEIVED_GROUP_NAME).toString());

        // This is an unchecked cast that assumes the extra is exactly what newIntent put in. A
        // missing extra yields null, and the size call below then throws.
        ArrayList<HashMap<String, Object>> receivedGroups = (ArrayList<HashMap<String, Object>>) getIntent()
                .getSerializableExtra(EXTRA__RECEIVED_GROUPS);

        // The member count fills the format string's placeholder. For example, three members pass
        // 3.
        mTvNumOfCcReceivers.setText(String.format(getString(R.string.msg__total_of_cc_receivers), receivedGroups.size()));

        for (HashMap<String, Object> receiver : receivedGroups) {

            // The role label stays empty for any identity other than the three handled. The tag
            // then shows the role format with a blank role.
            String staffType = "";

            // If the "identity" key is missing, toString throws a NullPointerException.
            switch (receiver.get("identity").toString()) {
                case "STAFF":
                    staffType = getString(R.string.txt__staff);
                    break;

                case "STUDENT":
                    staffType = getString(R.string.txt__student);
                    break;

                case "GUARDIAN":
                    staffType = getString(R.string.txt__guardian);
                    break;
            }

            // For example, identity "STUDENT" with alias "x" gives the formatted student label, a
            // space, then "x".
            Tag tag = new Tag(String.format(getString(R.string.msg__staff_type), staffType)
                    + " " + receiver.get("alias").toString());

            // Tags use the app's primary color with white text, the same styling as the cc
            // receiver tags on the send confirmation screen.
            tag.layoutColor = getResources().getColor(R.color.primary);
            tag.tagTextColor = Color.WHITE;

            mTagviewCcReceivingGroup.addTag(tag);
        }
    }
}
