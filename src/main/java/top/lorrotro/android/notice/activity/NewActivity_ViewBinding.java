/*
 * Wires the views of the new-notice screen into the activity's fields and clears them again. The
 * one-argument constructor uses the activity's window decor view as the root and passes it to the
 * two-argument constructor. That constructor lets the base binding bind its own views first, then
 * finds each required view by id and casts it to the field's type. unbind reverses this: it can
 * run only once per binding, nulls every field it set, and then lets the base class clear its
 * part.
 */
package top.lorrotro.android.notice.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cunoraz.tagview.TagView;
import com.lwkandroid.widget.ninegridview.NineGridView;

import top.lorrotro.android.R;
import top.lorrotro.android.activity.BaseActivity_ViewBinding;

public class NewActivity_ViewBinding extends BaseActivity_ViewBinding {

    /**
     * Holds the bound activity until unbind. After unbind it is null, which is how a second unbind
     * is detected.
     */
    private NewActivity target;

    @UiThread
    public NewActivity_ViewBinding(NewActivity target) {
        // The lookups search the whole decor view, so setContentView must already have run or
        // every required lookup below throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewActivity_ViewBinding(NewActivity target, View source) {
        // The base binding resolves its own fields first, against the same root view.
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the given class. The
        // quoted string names the field in that error message.
        target.mTbAppbar = Utils.findRequiredViewAsType(source, R.id.tb_appbar, "field 'mTbAppbar'", Toolbar.class);
        // The title and content fields are typed as TextView, so any TextView subclass in the
        // layout, EditText included, satisfies the lookup.
        target.mEtTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'mEtTitle'", TextView.class);
        target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", TextView.class);
        target.mRadiobtnImage = Utils.findRequiredViewAsType(source, R.id.radiobtn_image, "field 'mRadiobtnImage'", RadioButton.class);
        target.mRadiobtnVideo = Utils.findRequiredViewAsType(source, R.id.radiobtn_video, "field 'mRadiobtnVideo'", RadioButton.class);
        target.mNgvImage = Utils.findRequiredViewAsType(source, R.id.ngv_image, "field 'mNgvImage'", NineGridView.class);
        target.mNgvVideo = Utils.findRequiredViewAsType(source, R.id.ngv_video, "field 'mNgvVideo'", NineGridView.class);
        target.mCbPublic = Utils.findRequiredViewAsType(source, R.id.cb_public, "field 'mCbPublic'", CheckBox.class);
        target.mEtCcReceiver = Utils.findRequiredViewAsType(source, R.id.et_ccReceiver, "field 'mEtCcReceiver'", EditText.class);
        target.mTagviewCcReceiver = Utils.findRequiredViewAsType(source, R.id.tagview_ccReceiver, "field 'mTagviewCcReceiver'", TagView.class);
        target.mEtReceivedGroup = Utils.findRequiredViewAsType(source, R.id.et_receivedGroup, "field 'mEtReceivedGroup'", EditText.class);
        target.mTagviewReceivedGroup = Utils.findRequiredViewAsType(source, R.id.tagview_receivedGroup, "field 'mTagviewReceivedGroup'", TagView.class);
        target.mBtnSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'mBtnSend'", Button.class);
    }

    @Override
    public void unbind() {
        final NewActivity target = this.target;
        // A second call fails fast instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTbAppbar = null;
        target.mEtTitle = null;
        target.mEtContent = null;
        target.mRadiobtnImage = null;
        target.mRadiobtnVideo = null;
        target.mNgvImage = null;
        target.mNgvVideo = null;
        target.mCbPublic = null;
        target.mEtCcReceiver = null;
        target.mTagviewCcReceiver = null;
        target.mEtReceivedGroup = null;
        target.mTagviewReceivedGroup = null;
        target.mBtnSend = null;

        // The base class's fields are cleared last, the reverse of the constructor's order.
        super.unbind();
    }
}
