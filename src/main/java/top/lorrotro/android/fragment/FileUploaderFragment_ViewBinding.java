/*
 * Assigns the fragment's list and add-button views, found by id in its inflated layout, to the
 * matching fields, and clears them on unbind. Unbind drops the fragment reference first, so a
 * second call throws instead of clearing twice.
 */
package top.lorrotro.android.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import top.lorrotro.android.R;

public class FileUploaderFragment_ViewBinding implements Unbinder
{
    private FileUploaderFragment target;

    @UiThread
    public FileUploaderFragment_ViewBinding(FileUploaderFragment target, View source)
    {
        this.target = target;

        // A view that is missing or of another type makes this lookup throw, with the field name
        // in the message.
        target.mRvFile = Utils.findRequiredViewAsType(source, R.id.rv_file, "field 'mRvFile'", RecyclerView.class);
        target.mTvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'mTvAdd'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        FileUploaderFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvFile = null;
        target.mTvAdd = null;
    }
}
