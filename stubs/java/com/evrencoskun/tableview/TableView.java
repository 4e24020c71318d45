// Stand-in for com.evrencoskun.tableview.TableView (library not served): a scrollable grid of
// the corner, column headers, row headers and cells that its adapter builds.
package com.evrencoskun.tableview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TableLayout;

import com.evrencoskun.tableview.adapter.AbstractTableAdapter;
import com.evrencoskun.tableview.listener.ITableViewListener;

/**
 * Unlike the library, which builds the grid from RecyclerViews with fixed headers, this stub
 * places every view in one TableLayout inside nested scroll views, so the headers scroll with the
 * cells.
 */
public class TableView extends ScrollView {

    private final TableLayout mGrid;
    private ITableViewListener mTableViewListener;

    public TableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGrid = new TableLayout(context);
        HorizontalScrollView horizontal = new HorizontalScrollView(context);
        horizontal.addView(mGrid);
        addView(horizontal);
    }

    public void setAdapter(AbstractTableAdapter adapter) {
        adapter.setTableView(this);
    }

    public void setTableViewListener(ITableViewListener listener) {
        mTableViewListener = listener;
    }

    public TableLayout getGrid() {
        return mGrid;
    }

    public ITableViewListener getTableViewListener() {
        return mTableViewListener;
    }
}
