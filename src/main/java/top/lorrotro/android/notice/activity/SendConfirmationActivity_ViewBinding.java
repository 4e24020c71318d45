/*
 * Binds the seven views of the send confirmation screen into the activity's fields and clears them
 * again. The single-argument constructor roots the lookups at the window decor view. The
 * two-argument one lets the base binding go first, then resolves each view by id and expected
 * type. unbind succeeds once per binding: it nulls this class's fields, then those of the base.
 */
package top.lorrotro.android.notice.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cunoraz.tagview.TagView;

import top.lorrotro.android.R;
import top.lorrotro.android.activity.BaseActivity_ViewBinding;

public class SendConfirmationActivity_ViewBinding extends BaseActivity_ViewBinding {

    private SendConfirmationActivity target;

    @UiThread
    public SendConfirmationActivity_ViewBinding(SendConfirmationActivity target) {
        // setContentView must already have run, or the required lookups find nothing under the
        // decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SendConfirmationActivity_ViewBinding(SendConfirmationActivity target, View source) {
        super(target, source);
        
        this.target = target;
        
        // Each lookup throws with the field's name if its id is missing or the view's class
        // differs. For example, rv_receivedGroups must be a RecyclerView.
        target.mTbAppbar = Utils.findRequiredViewAsType(source, R.id.tb_appbar, "field 'mTbAppbar'", Toolbar.class);
        target.mCbPublic = Utils.findRequiredViewAsType(source, R.id.cb_public, "field 'mCbPublic'", CheckBox.class);
        target.mTotalOfReceivers = Utils.findRequiredViewAsType(source, R.id.tv_totalOfReceivers, "field 'mTotalOfReceivers'", TextView.class);
        target.mTvNumOfCcReceivers = Utils.findRequiredViewAsType(source, R.id.tv_numOfCcReceivers, "field 'mTvNumOfCcReceivers'", TextView.class);
        target.mTagviewCcReceivers = Utils.findRequiredViewAsType(source, R.id.tagview_ccReceivers, "field 'mTagviewCcReceivers'", TagView.class);
        target.mRvReceivedGroups = Utils.findRequiredViewAsType(source, R.id.rv_receivedGroups, "field 'mRvReceivedGroups'", RecyclerView.class);
        target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    }

    @Override
    public void unbind() {
        final SendConfirmationActivity target = this.target;
        // A repeated unbind throws rather than nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTbAppbar = null;
        target.mCbPublic = null;
        target.mTotalOfReceivers = null;
        target.mTvNumOfCcReceivers = null;
        target.mTagviewCcReceivers = null;
        target.mRvReceivedGroups = null;
        target.mBtnConfirm = null;

        // The base class's fields are cleared last, after this class's own.
        super.unbind();
    }
}
