// Stand-in for com.evrencoskun.tableview.adapter.AbstractTableAdapter (library not served): builds
// the TableView's grid from its items and reports clicks to the table's listener.
package com.evrencoskun.tableview.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.evrencoskun.tableview.TableView;
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;
import com.evrencoskun.tableview.listener.ITableViewListener;

import java.util.Collections;
import java.util.List;

public abstract class AbstractTableAdapter<CH, RH, C> {

    protected Context mContext;
    private TableView mTableView;
    private List<CH> mColumnHeaderItems = Collections.emptyList();
    private List<RH> mRowHeaderItems = Collections.emptyList();
    private List<List<C>> mCellItems = Collections.emptyList();

    public AbstractTableAdapter(Context context) {
        mContext = context;
    }

    public void setTableView(TableView tableView) {
        mTableView = tableView;
        build();
    }

    public void setAllItems(List<CH> columnHeaderItems, List<RH> rowHeaderItems, List<List<C>> cellItems) {
        mColumnHeaderItems = columnHeaderItems;
        mRowHeaderItems = rowHeaderItems;
        mCellItems = cellItems;
        build();
    }

    public void setCellItems(List<List<C>> cellItems) {
        mCellItems = cellItems;
        build();
    }

    public abstract AbstractViewHolder onCreateCellViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindCellViewHolder(AbstractViewHolder holder, Object cellItemModel, int columnPosition, int rowPosition);

    public abstract AbstractViewHolder onCreateColumnHeaderViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindColumnHeaderViewHolder(AbstractViewHolder holder, Object columnHeaderItemModel, int columnPosition);

    public abstract AbstractViewHolder onCreateRowHeaderViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindRowHeaderViewHolder(AbstractViewHolder holder, Object rowHeaderItemModel, int rowPosition);

    public abstract View onCreateCornerView();

    public abstract int getColumnHeaderItemViewType(int position);

    public abstract int getRowHeaderItemViewType(int position);

    public abstract int getCellItemViewType(int position);

    /**
     * One row of the corner and the column headers, then per row its header and its cells.
     */
    private void build() {
        if (mTableView == null) {
            return;
        }
        TableLayout grid = mTableView.getGrid();
        grid.removeAllViews();
        if (mColumnHeaderItems.isEmpty()) {
            return;
        }
        TableRow headerRow = new TableRow(mContext);
        headerRow.addView(onCreateCornerView());
        for (int column = 0; column < mColumnHeaderItems.size(); column++) {
            AbstractViewHolder holder = onCreateColumnHeaderViewHolder(headerRow, getColumnHeaderItemViewType(column));
            onBindColumnHeaderViewHolder(holder, mColumnHeaderItems.get(column), column);
            final int c = column;
            report(holder, l -> l.onColumnHeaderClicked(holder, c), l -> l.onColumnHeaderLongPressed(holder, c));
            headerRow.addView(holder.itemView);
        }
        grid.addView(headerRow);
        // Every header and cell holder is created and bound here in one pass and rebuilt on each
        // items change, whereas the library's RecyclerViews create holders only for visible
        // positions and reuse them while scrolling.
        for (int row = 0; row < mRowHeaderItems.size(); row++) {
            TableRow tableRow = new TableRow(mContext);
            AbstractViewHolder rowHeader = onCreateRowHeaderViewHolder(tableRow, getRowHeaderItemViewType(row));
            onBindRowHeaderViewHolder(rowHeader, mRowHeaderItems.get(row), row);
            final int r = row;
            report(rowHeader, l -> l.onRowHeaderClicked(rowHeader, r), l -> l.onRowHeaderLongPressed(rowHeader, r));
            tableRow.addView(rowHeader.itemView);
            List<C> cells = row < mCellItems.size() ? mCellItems.get(row) : Collections.emptyList();
            for (int column = 0; column < cells.size(); column++) {
                AbstractViewHolder cell = onCreateCellViewHolder(tableRow, getCellItemViewType(column));
                onBindCellViewHolder(cell, cells.get(column), column, row);
                final int c = column;
                report(cell, l -> l.onCellClicked(cell, c, r), l -> l.onCellLongPressed(cell, c, r));
                tableRow.addView(cell.itemView);
            }
            grid.addView(tableRow);
        }
    }

    private interface Call {
        void on(ITableViewListener listener);
    }

    /**
     * Every click goes to the table's listener, like the library's touch handling; the click
     * listener is set again afterwards, because a listener may replace it on the item view.
     */
    private void report(AbstractViewHolder holder, Call click, Call longPress) {
        // The library detects clicks with touch listeners on its RecyclerViews; this stub sets the
        // item view's own click and long-click listeners instead, and a long press always returns
        // true, consuming the event.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTableView.getTableViewListener() != null) {
                    click.on(mTableView.getTableViewListener());
                }
                v.setOnClickListener(this);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (mTableView.getTableViewListener() != null) {
                longPress.on(mTableView.getTableViewListener());
            }
            return true;
        });
    }
}
