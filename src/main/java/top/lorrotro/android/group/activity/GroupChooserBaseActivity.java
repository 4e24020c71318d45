/*
 * Keeps the group selection shared by the chooser screens and keeps the activity result in step
 * with it. The incoming set is copied on creation, each add or remove rebuilds the result intent,
 * and confirm flags that intent and closes the screen. When a nested chooser returns, its set
 * replaces this one, and a confirmed return confirms here too.
 */
package top.lorrotro.android.group.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import java.util.LinkedHashSet;

import top.lorrotro.android.R;
import top.lorrotro.android.activity.BaseActivity;
import top.lorrotro.android.group.bean.ChosenGroup;

/**
 * 组选择器基 Activity。
 * <p>
 * 统一处理选中组的添加、移除以及返回结果。
 * <p>
 * 输入参数：
 * <ul>
 * <li>{@code chosenGroups}：已选中的组</li>
 * </ul>
 * 返回参数：
 * <ul>
 * <li>{@code chosenGroups}：被选中的组</li>
 * <li>{@code confirm}：是否点击了确定按钮</li>
 * </ul>
 *
 * @see ChosenGroup
 */
@SuppressLint("Registered")
public class GroupChooserBaseActivity extends BaseActivity {
    public static final int REQUEST_CODE__CHOOSE = 50002;
    public static final String EXTRA__CHOSEN_GROUPS = "chosenGroups";
    public static final String RES_EXTRA__CHOSEN_GROUPS = "chosenGroups";
    public static final String RES_EXTRA__CONFIRM = "confirm";

    protected LinkedHashSet<ChosenGroup> mChosenGroups;
    private Intent resultData = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The launching intent must carry chosenGroups; without it the copy constructor throws
        // NullPointerException.
        mChosenGroups = new LinkedHashSet<>(
                (LinkedHashSet<ChosenGroup>) getIntent().getSerializableExtra(EXTRA__CHOSEN_GROUPS));

        // Sets RESULT_OK at once, so leaving by back still returns the set, and resultData exists
        // before confirm runs.
        setChosenGroupsResult();
    }

    /**
     * 添加组到已选择对象组
     *
     * @param chosenGroup 已选组
     */
    protected void addChosenGroup(ChosenGroup chosenGroup) {
        mChosenGroups.add(chosenGroup);
        setChosenGroupsResult();
    }

    /**
     * 从已选择对象组中移除组
     *
     * @param chosenGroup 已选组
     */
    protected void removeChosenGroup(ChosenGroup chosenGroup) {
        mChosenGroups.remove(chosenGroup);
        setChosenGroupsResult();
    }

    /**
     * 确定已选择组
     */
    protected void confirm() {
        // Adds the flag to the intent last built by setChosenGroupsResult, so the result holds
        // both the set and confirm=true.
        setResult(RESULT_OK, resultData
                .putExtra(RES_EXTRA__CONFIRM, true));
        finish();
    }

    /**
     * 将当前已选组设置为返回结果
     */
    private void setChosenGroupsResult() {
        setResult(RESULT_OK, resultData = new Intent()
                .putExtra(RES_EXTRA__CHOSEN_GROUPS, mChosenGroups));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE__CHOOSE && resultCode == RESULT_OK) {
            mChosenGroups = (LinkedHashSet<ChosenGroup>) data.getSerializableExtra(EXTRA__CHOSEN_GROUPS);
            setChosenGroupsResult();
            // Both choosers list their groups in rv_groups; its ticks follow the new selection.
            ((RecyclerView) findViewById(R.id.rv_groups)).getAdapter().notifyDataSetChanged();
            // Example: confirming three levels deep makes each parent confirm and finish in turn,
            // up to the first chooser. Backing out returns no flag, so this screen only adopts the
            // set.
            if (data.hasExtra(RES_EXTRA__CONFIRM))
                confirm();
        }
    }
}
