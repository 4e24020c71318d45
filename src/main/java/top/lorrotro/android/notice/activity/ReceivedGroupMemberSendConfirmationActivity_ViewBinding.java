/*
 * Binds the four views of the group member confirmation screen and clears them again. Building
 * from the activity alone uses its decor view as the root. The two-argument form runs the base
 * binding first, then resolves each field by id and type, throwing if any view is absent. unbind
 * works once per binding: it nulls these fields, then defers to the base class.
 */
package top.lorrotro.android.notice.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cunoraz.tagview.TagView;

import top.lorrotro.android.R;
import top.lorrotro.android.activity.BaseActivity_ViewBinding;

public class ReceivedGroupMemberSendConfirmationActivity_ViewBinding extends BaseActivity_ViewBinding {

    private ReceivedGroupMemberSendConfirmationActivity target;

    @UiThread
    public ReceivedGroupMemberSendConfirmationActivity_ViewBinding(ReceivedGroupMemberSendConfirmationActivity target) {
        // The decor view only holds the screen's views after setContentView has run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReceivedGroupMemberSendConfirmationActivity_ViewBinding(ReceivedGroupMemberSendConfirmationActivity target, View source) {
        super(target, source);
        
        this.target = target;
        
        // If a lookup fails, its error message quotes the field name.
        target.mTbAppbar = Utils.findRequiredViewAsType(source, R.id.tb_appbar, "field 'mTbAppbar'", Toolbar.class);
        target.mTagviewCcReceivingGroup = Utils.findRequiredViewAsType(source, R.id.tagview_ccReceivingGroup, "field 'mTagviewCcReceivingGroup'", TagView.class);
        target.mTvNumOfCcReceivers = Utils.findRequiredViewAsType(source, R.id.tv_numOfCcReceivers, "field 'mTvNumOfCcReceivers'", TextView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        final ReceivedGroupMemberSendConfirmationActivity target = this.target;
        // Guards against a second unbind on the same binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTbAppbar = null;
        target.mTagviewCcReceivingGroup = null;
        target.mTvNumOfCcReceivers = null;
        target.mTvTitle = null;

        // The base class's fields are cleared after this class's own.
        super.unbind();
    }
}
