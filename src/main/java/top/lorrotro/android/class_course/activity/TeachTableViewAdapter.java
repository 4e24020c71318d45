/*
 * Supplies the timetable grid to a TableView, with weekday names as column headers, lesson labels
 * as row headers and course strings as cells, all plain strings. Each area has a create method
 * that inflates its own layout and wraps it in a holder whose tv_cell is bound by ButterKnife.
 * Each area also has a bind method that shows the item's toString. Every view-type method returns
 * 0, so each area uses a single holder kind, which lets the bind methods cast without checks.
 */
package top.lorrotro.android.class_course.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evrencoskun.tableview.adapter.AbstractTableAdapter;
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder;

import top.lorrotro.android.R;

class TeachTableViewAdapter extends AbstractTableAdapter<String, String, String> {

    TeachTableViewAdapter(Context context) {
        super(context);
    }

    @Override
    public AbstractViewHolder onCreateCellViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The layout is inflated against the parent without attaching, so the parent's layout
        // params apply while the table view adds the view itself.
        View layout = inflater.inflate(R.layout.layout_class_course__course, parent, false);

        return new CourseCellViewHolder(layout);
    }

    @Override
    public void onBindCellViewHolder(AbstractViewHolder holder, Object cellItemModel, int columnPosition, int rowPosition) {
        CourseCellViewHolder vh = (CourseCellViewHolder) holder;
        // Empty strings from a blank grid show as empty cells.
        vh.mTvCell.setText(cellItemModel.toString());
    }

    @Override
    public AbstractViewHolder onCreateColumnHeaderViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View layout = inflater.inflate(R.layout.layout_class_course__week, parent, false);

        return new DayOfWeekColumnHeaderViewHolder(layout);
    }

    @Override
    public void onBindColumnHeaderViewHolder(AbstractViewHolder holder, Object columnHeaderItemModel, int columnPosition) {
        DayOfWeekColumnHeaderViewHolder vh = (DayOfWeekColumnHeaderViewHolder) holder;
        vh.mTvCell.setText(columnHeaderItemModel.toString());
    }

    @Override
    public AbstractViewHolder onCreateRowHeaderViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View layout = inflater.inflate(R.layout.layout_class_course__lesson, parent, false);

        return new LessonRowHeaderViewHolder(layout);
    }

    @Override
    public void onBindRowHeaderViewHolder(AbstractViewHolder holder, Object rowHeaderItemModel, int rowPosition) {
        // Rows 0–4 get one text color and rows 5–8 another. With the activity's mapping, these are
        // AM lessons 1–5 and PM lessons 1–4.
        LessonRowHeaderViewHolder vh = (LessonRowHeaderViewHolder) holder;
        // Morning lessons and afternoon lessons use different colors
        if (0 <= rowPosition && rowPosition < 5) {
            vh.mTvCell.setTextColor(Color.parseColor("#1088fe"));
        } else {
            vh.mTvCell.setTextColor(Color.parseColor("#fd790e"));
        }
        vh.mTvCell.setText(rowHeaderItemModel.toString());
    }

    @Override
    public View onCreateCornerView() {
        // The corner view is inflated without a parent, using the adapter's context from
        // construction.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        return inflater.inflate(R.layout.layout_class_course__table, null);
    }

    @Override
    public int getColumnHeaderItemViewType(int position) {
        return 0;
    }

    @Override
    public int getRowHeaderItemViewType(int position) {
        return 0;
    }

    @Override
    public int getCellItemViewType(int position) {
        return 0;
    }

    /**
     * The three holder classes differ only in type. Each binds tv_cell on construction, so every
     * layout inflated above must contain a TextView with that id.
     */
    class LessonRowHeaderViewHolder extends AbstractViewHolder {
        @BindView(R.id.tv_cell)
        TextView mTvCell;

        LessonRowHeaderViewHolder(View layout) {
            super(layout);
            ButterKnife.bind(this, layout);
        }
    }

    class DayOfWeekColumnHeaderViewHolder extends AbstractViewHolder {
        @BindView(R.id.tv_cell)
        TextView mTvCell;

        DayOfWeekColumnHeaderViewHolder(View layout) {
            super(layout);
            ButterKnife.bind(this, layout);
        }
    }

    class CourseCellViewHolder extends AbstractViewHolder {
        @BindView(R.id.tv_cell)
        TextView mTvCell;

        CourseCellViewHolder(View layout) {
            super(layout);
            ButterKnife.bind(this, layout);
        }
    }
}
