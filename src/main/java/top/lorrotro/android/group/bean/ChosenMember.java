package top.lorrotro.android.group.bean;

import java.io.Serializable;

/**
 * A member ticked in the staff chooser. It travels in Serializable extras and is rebuilt on every
 * bind, so two instances are equal when their member tokens are.
 */
public class ChosenMember implements Serializable {
    private String mToken;
    private String mAlias;

    public ChosenMember(String token, String alias) {
        mToken = token;
        mAlias = alias;
    }

    public String getToken() {
        return mToken;
    }

    public String getAlias() {
        return mAlias;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ChosenMember && ((ChosenMember) o).mToken.equals(mToken);
    }

    @Override
    public int hashCode() {
        return mToken.hashCode();
    }
}
