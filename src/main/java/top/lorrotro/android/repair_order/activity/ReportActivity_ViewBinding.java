/*
 * Looks up the ten widgets of the report screen by id in a root view and stores them in the
 * matching ReportActivity fields, then sets those fields back to null on unbind. The one-argument
 * constructor uses the window's decor view as that root, so the activity's content view must
 * already be set. The base binding is set up before these fields and torn down after them.
 */
package top.lorrotro.android.repair_order.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.lwkandroid.widget.ninegridview.NineGridView;

import org.angmarch.views.NiceSpinner;

import top.lorrotro.android.R;
import top.lorrotro.android.activity.BaseActivity_ViewBinding;

public class ReportActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null from construction until unbind. Null marks the binding as cleared, which is how a
     * second unbind is detected.
     */
    private ReportActivity target;

    @UiThread
    public ReportActivity_ViewBinding(ReportActivity target) {
        // The decor view holds the whole window, so any id in the inflated layout can be found
        // from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReportActivity_ViewBinding(ReportActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup fails if the id is absent from the root or the view is not of the given
        // class. The quoted text names the field in that failure message.
        target.mTbAppbar = Utils.findRequiredViewAsType(source, R.id.tb_appbar, "field 'mTbAppbar'", Toolbar.class);
        target.mTvMyReportedList = Utils.findRequiredViewAsType(source, R.id.tv_myReportedList, "field 'mTvMyReportedList'", TextView.class);
        target.mSpCategory = Utils.findRequiredViewAsType(source, R.id.sp_category, "field 'mSpCategory'", NiceSpinner.class);
        target.mEtTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'mEtTitle'", TextView.class);
        target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", TextView.class);
        target.mRadiobtnImage = Utils.findRequiredViewAsType(source, R.id.radiobtn_image, "field 'mRadiobtnImage'", RadioButton.class);
        target.mRadiobtnVideo = Utils.findRequiredViewAsType(source, R.id.radiobtn_video, "field 'mRadiobtnVideo'", RadioButton.class);
        target.mNgvImage = Utils.findRequiredViewAsType(source, R.id.ngv_image, "field 'mNgvImage'", NineGridView.class);
        target.mNgvVideo = Utils.findRequiredViewAsType(source, R.id.ngv_video, "field 'mNgvVideo'", NineGridView.class);
        target.mBtnSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'mBtnSend'", Button.class);
    }

    @Override
    public void unbind() {
        ReportActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields means any later unbind throws above instead of nulling
        // the fields a second time.
        this.target = null;

        target.mTbAppbar = null;
        target.mTvMyReportedList = null;
        target.mSpCategory = null;
        target.mEtTitle = null;
        target.mEtContent = null;
        target.mRadiobtnImage = null;
        target.mRadiobtnVideo = null;
        target.mNgvImage = null;
        target.mNgvVideo = null;
        target.mBtnSend = null;

        // The base class is unbound only after this class's own fields, the reverse of the order
        // used in the constructor.
        super.unbind();
    }
}
