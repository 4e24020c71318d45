/*
 * Bottom-navigation view pager whose single-argument setCurrentItem always jumps straight to the
 * page without smooth scrolling.
 */
package top.lorrotro.android.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigationViewPager;

public class PoorAHBottomNavigationViewPager extends AHBottomNavigationViewPager {

    public PoorAHBottomNavigationViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }
}
