package top.lorrotro.android.group.bean;

import java.io.Serializable;

/**
 * A group ticked in a group chooser. It travels in Serializable extras and is rebuilt on every
 * bind, so two instances are equal when their group ids are.
 */
public class ChosenGroup implements Serializable {
    private long mGroupId;
    private String mGroupName;

    public ChosenGroup(long groupId, String groupName) {
        mGroupId = groupId;
        mGroupName = groupName;
    }

    public long getGroupId() {
        return mGroupId;
    }

    public String getGroupName() {
        return mGroupName;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ChosenGroup && ((ChosenGroup) o).mGroupId == mGroupId;
    }

    @Override
    public int hashCode() {
        return Long.valueOf(mGroupId).hashCode();
    }
}
