/*
 * Binds the activity's toolbar, confirm button, search view and staff list from its layout, on top
 * of the base class bindings, and clears them again. Binding runs the base class first. Unbinding
 * clears this class's fields and then calls the base unbind.
 */
package top.lorrotro.android.group.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.internal.Utils;

import com.arlib.floatingsearchview.FloatingSearchView;

import top.lorrotro.android.R;
import top.lorrotro.android.activity.BaseActivity_ViewBinding;

public class StaffChooserActivity_ViewBinding extends BaseActivity_ViewBinding {
    private StaffChooserActivity target;

    @UiThread
    public StaffChooserActivity_ViewBinding(StaffChooserActivity target) {
        // Without an explicit root view, lookups use the window's decor view, which holds the
        // whole content layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StaffChooserActivity_ViewBinding(StaffChooserActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is missing or the view has another type.
        target.mTbAppbar = Utils.findRequiredViewAsType(source, R.id.tb_appbar, "field 'mTbAppbar'", Toolbar.class);
        target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
        target.mSvKeyword = Utils.findRequiredViewAsType(source, R.id.sv_keyword, "field 'mSvKeyword'", FloatingSearchView.class);
        target.mRvStaff = Utils.findRequiredViewAsType(source, R.id.rv_staff, "field 'mRvStaff'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        StaffChooserActivity target = this.target;
        // A second unbind throws here, before the base unbind runs.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTbAppbar = null;
        target.mBtnConfirm = null;
        target.mSvKeyword = null;
        target.mRvStaff = null;

        super.unbind();
    }
}
