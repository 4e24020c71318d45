/*
 * Looks up the six widgets that ViewActivity uses by id and stores them in its fields, then sets
 * them back to null on unbind. The one-argument constructor searches the window's decor view, so
 * the layout must already be set. The base class binding surrounds this class's work on both bind
 * and unbind.
 */
package top.lorrotro.android.repair_order.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;

import top.lorrotro.android.R;
import top.lorrotro.android.activity.BaseActivity_ViewBinding;
import top.lorrotro.android.ui.widget.LorrotroButton;

public class ViewActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ViewActivity target;

    @UiThread
    public ViewActivity_ViewBinding(ViewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ViewActivity_ViewBinding(ViewActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup fails if the id is missing or the view has the wrong class, and the quoted
        // text names the field in that failure.
        target.mTbAppbar = Utils.findRequiredViewAsType(source, R.id.tb_appbar, "field 'mTbAppbar'", Toolbar.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mWvContent = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'mWvContent'", WebView.class);
        // The footer is looked up without a type check because it is only ever shown or hidden as
        // a plain View.
        target.mLayoutFooter = Utils.findRequiredView(source, R.id.layout_footer, "field 'mLayoutFooter'");
        target.mBtnRepair = Utils.findRequiredViewAsType(source, R.id.btn_repair, "field 'mBtnRepair'", LorrotroButton.class);
        target.mBtnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'mBtnCancel'", LorrotroButton.class);
    }

    @Override
    public void unbind() {
        ViewActivity target = this.target;
        // A second unbind throws here, because the target is cleared before the fields are nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTbAppbar = null;
        target.mTvTitle = null;
        target.mWvContent = null;
        target.mLayoutFooter = null;
        target.mBtnRepair = null;
        target.mBtnCancel = null;

        super.unbind();
    }
}
