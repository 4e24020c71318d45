/*
 * Assigns a file row's icon and filename views, found by id in the row layout, to the holder's
 * fields, and clears them again on unbind. The constructor binds and keeps the holder as its
 * target, and unbind releases it, so a binding can be cleared only once.
 */
package top.lorrotro.android.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import top.lorrotro.android.R;

public class FileUploaderFragment$ItemRecyclerViewHolder_ViewBinding implements Unbinder
{
    private FileUploaderFragment.ItemRecyclerViewHolder target;

    @UiThread
    public FileUploaderFragment$ItemRecyclerViewHolder_ViewBinding(FileUploaderFragment.ItemRecyclerViewHolder target, View source)
    {
        this.target = target;

        target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
        target.mTvFilename = Utils.findRequiredViewAsType(source, R.id.tv_filename, "field 'mTvFilename'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        FileUploaderFragment.ItemRecyclerViewHolder target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvIcon = null;
        target.mTvFilename = null;
    }
}
