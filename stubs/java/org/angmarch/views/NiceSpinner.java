// Stand-in for org.angmarch.views.NiceSpinner (library not served): shows the selected item and
// offers the items in a drop-down list when clicked.
package org.angmarch.views;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.ListPopupWindow;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import java.util.List;

public class NiceSpinner extends AppCompatTextView {

    private final ListPopupWindow mPopup;
    private List<String> mItems;
    private int mSelectedIndex = -1;

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPopup = new ListPopupWindow(context);
        mPopup.setAnchorView(this);
        mPopup.setModal(true);
        mPopup.setOnItemClickListener((parent, view, position, id) -> {
            select(position);
            mPopup.dismiss();
        });
        setOnClickListener(v -> {
            if (mItems != null && !mItems.isEmpty()) {
                mPopup.show();
            }
        });
    }

    /**
     * Shows the items and selects the first, as the library does.
     */
    public void attachDataSource(List<String> items) {
        mItems = items;
        mPopup.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items));
        select(items.isEmpty() ? -1 : 0);
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    private void select(int index) {
        mSelectedIndex = index;
        setText(index == -1 ? "" : mItems.get(index));
    }
}
