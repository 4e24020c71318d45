/*
 * Handles taps on the timetable. A cell tap opens a dialog whose content joins the day name for
 * the column and the period name for the row, and whose first item opens the school course
 * chooser. Every other callback does nothing.
 */
package top.lorrotro.android.class_course.activity;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evrencoskun.tableview.listener.ITableViewListener;

import top.lorrotro.android.R;
import top.lorrotro.android.school_course.SchoolCourseChooserActivity;

/**
 * Listener For ClassTableView.
 */
class ClassTableViewListener implements ITableViewListener {

  ClassTableViewListener(Context mContext) {
    this.mContext = mContext;
  }

  /**
   * This context is used only to read resources; the dialog and the started activity use the
   * cell's own context.
   */
  private Context mContext;

  @Override
  public void onCellClicked(@NonNull RecyclerView.ViewHolder cellView, int columnPosition, int rowPosition) {
    // Both array lookups require the string arrays to have at least as many entries as the table
    // has columns and rows. For example, column position 6 needs seven day names.
    new MaterialDialog.Builder(cellView.itemView.getContext())
        .title(R.string.txt__operation)
        .content(mContext.getResources().getStringArray(R.array.week_day)[columnPosition] + mContext.getResources().getStringArray(R.array.class_course__class_table_meridiem_and_course)[rowPosition])
        .items("选择排课", "取消")
        .itemsColorRes(R.color.accent)
        .itemsCallback((materialDialog, view, i, charSequence) -> {
          // Items are matched by their text, so this check must use the same string as the first
          // entry passed to items. The second item only closes the dialog.
          if (charSequence.equals("选择排课")) {
            cellView.itemView.getContext().startActivity(SchoolCourseChooserActivity.newIntent(cellView.itemView.getContext()));
          }
        })
        .show();
  }

  @Override
  public void onCellLongPressed(@NonNull RecyclerView.ViewHolder cellView, int columnPosition, int rowPosition) {
    //do nothing
  }

  @Override
  public void onColumnHeaderClicked(@NonNull RecyclerView.ViewHolder columnHeaderView, int columnPosition) {
    //do nothing
  }

  @Override
  public void onColumnHeaderLongPressed(@NonNull RecyclerView.ViewHolder columnHeaderView, int columnPosition) {
    //do nothing
  }

  @Override
  public void onRowHeaderClicked(@NonNull RecyclerView.ViewHolder rowHeaderView, int rowPosition) {
    //do nothing
  }

  @Override
  public void onRowHeaderLongPressed(@NonNull RecyclerView.ViewHolder rowHeaderView, int rowPosition) {
    //do nothing
  }
}
