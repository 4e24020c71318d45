/*
 * Supplies the class timetable's views to the TableView library. Columns are day-of-week headers,
 * rows are lesson headers, and cells are ClassTableClassCourse items. Each of the three kinds has
 * one layout, one holder type and view type 0, so the library's create calls inflate that layout
 * and its bind calls cast the holder and item back to the matching types. Cell text turns red for
 * courses marked as the user's own, and row headers are colored by position.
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
import top.lorrotro.android.class_course.bean.ClassTableClassCourse;

/**
 * Table Adapter For {@link ClassTableClassCourse}
 */
class ClassTableViewAdapter extends AbstractTableAdapter<String, String, ClassTableClassCourse> {

  ClassTableViewAdapter(final Context context) {
    super(context);
  }

  @Override
  public AbstractViewHolder onCreateCellViewHolder(final ViewGroup parent, final int viewType) {
    // With attachToRoot false, the library's RecyclerView adds the view itself, while passing
    // parent still applies the layout params from XML.
    View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_class_course__course, parent, false);

    return new CourseCellViewHolder(layout);
  }

  @Override
  public void onBindCellViewHolder(AbstractViewHolder holder, Object o, int row, int column) {
    final CourseCellViewHolder cellHolder = (CourseCellViewHolder) holder;
    // The cast assumes every cell item is a ClassTableClassCourse; any other type throws
    // ClassCastException.
    final ClassTableClassCourse classCourse = (ClassTableClassCourse) o;
    cellHolder.mTvCell.setText(classCourse.getText());
    if (classCourse.isMine()) {
      cellHolder.mTvCell.setTextColor(Color.parseColor("red"));
    } else {
      // Both branches set a color because holders are reused. Without this branch, a recycled cell
      // could keep the red color from an earlier course.
      cellHolder.mTvCell.setTextColor(mContext.getResources().getColor(R.color.colorSecondaryText));
    }
  }

  @Override
  public AbstractViewHolder onCreateColumnHeaderViewHolder(ViewGroup parent, int viewType) {
    View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_class_course__week, parent, false);
    return new DayOfWeekColumnHeaderViewHolder(layout);
  }

  @Override
  public void onBindColumnHeaderViewHolder(AbstractViewHolder holder, Object o, int column) {
    final DayOfWeekColumnHeaderViewHolder columnHeaderViewHolder = (DayOfWeekColumnHeaderViewHolder) holder;
    // The header shows the item's toString, so any object type works as a column header.
    columnHeaderViewHolder.mTvCell.setText(o.toString());
  }

  @Override
  public AbstractViewHolder onCreateRowHeaderViewHolder(ViewGroup parent, int viewType) {
    View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_class_course__lesson, parent, false);
    return new LessonRowHeaderViewHolder(layout);
  }

  @Override
  public void onBindRowHeaderViewHolder(AbstractViewHolder holder, Object o, int position) {
    final LessonRowHeaderViewHolder rowHeaderViewHolder = (LessonRowHeaderViewHolder) holder;
    // Rows 0 to 4 take the first color and every later row takes the second. For example, position
    // 4 is drawn in the first color and position 5 in the second.
    if(position >= 0 && position < 5) {
      rowHeaderViewHolder.mTvCell.setTextColor(Color.parseColor("#1088fe"));
    } else {
      rowHeaderViewHolder.mTvCell.setTextColor(Color.parseColor("#fd790e"));
    }
    rowHeaderViewHolder.mTvCell.setText(o.toString());
  }

  /**
   * This method is called from onCreateViewHolder's method for creating corner view which is at
   * top-left corner.
   */
  @Override
  public View onCreateCornerView() {
    // The corner view is inflated with no parent, so layout params on its XML root are not applied
    // here.
    return LayoutInflater.from(mContext).inflate(R.layout.layout_class_course__table, null);
  }

  @Override
  public int getCellItemViewType(int position) {
    // Every position of each kind uses view type 0, which lets each create method return a single
    // holder type.
    return 0;
  }

  @Override
  public int getColumnHeaderItemViewType(int position) {
    return 0;
  }

  @Override
  public int getRowHeaderItemViewType(int position) {
    return 0;
  }

  /**
   * Each holder binds tv_cell in its constructor, so mTvCell is set before any bind call reads it.
   */
  class CourseCellViewHolder extends AbstractViewHolder {
    @BindView(R.id.tv_cell)
    TextView mTvCell;

    CourseCellViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

  }

  class DayOfWeekColumnHeaderViewHolder extends AbstractViewHolder {
    @BindView(R.id.tv_cell)
    TextView mTvCell;

    DayOfWeekColumnHeaderViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  class LessonRowHeaderViewHolder extends AbstractViewHolder {
    @BindView(R.id.tv_cell)
    TextView mTvCell;
    LessonRowHeaderViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
