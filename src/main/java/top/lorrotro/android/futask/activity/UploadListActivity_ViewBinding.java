/*
 * Connects the upload list screen's fields to views in its inflated layout through ButterKnife,
 * and releases them later. Construction finds the app bar, its title, the help text, the upload
 * list and the upload button by id and stores them on the activity. unbind clears them again, and
 * it can run only once per binding.
 */
package top.lorrotro.android.futask.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionButton;

import top.lorrotro.android.R;
import top.lorrotro.android.activity.BaseActivity_ViewBinding;

public class UploadListActivity_ViewBinding extends BaseActivity_ViewBinding {
    private UploadListActivity target;

    @UiThread
    public UploadListActivity_ViewBinding(UploadListActivity target) {
        // Uses the window's decor view as the root to search, so the activity's content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UploadListActivity_ViewBinding(UploadListActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is absent or the view has another type, and the quoted
        // field name goes into that error message.
        target.mTbAppbar = Utils.findRequiredViewAsType(source, R.id.tb_appbar, "field 'mTbAppbar'", Toolbar.class);
        target.mTvAppbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_appbarTitle, "field 'mTvAppbarTitle'", TextView.class);
        target.mTvUploadHelp = Utils.findRequiredViewAsType(source, R.id.tv_uploadHelp, "field 'mTvUploadHelp'", TextView.class);
        target.mRvUploadList = Utils.findRequiredViewAsType(source, R.id.rv_uploadList, "field 'mRvUploadList'", RecyclerView.class);
        target.mFabUpload = Utils.findRequiredViewAsType(source, R.id.fab_upload, "field 'mFabUpload'", FloatingActionButton.class);
    }

    @Override
    public void unbind() {
        UploadListActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTbAppbar = null;
        target.mTvAppbarTitle = null;
        target.mTvUploadHelp = null;
        target.mRvUploadList = null;
        target.mFabUpload = null;

        super.unbind();
    }
}
