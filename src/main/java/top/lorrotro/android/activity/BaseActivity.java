/*
 * Base screen that the app's activities extend: onCreate reports app start to the Umeng push
 * agent, onResume records the activity as the app's top activity and resumes analytics, and
 * onPause and onDestroy pause analytics and clear that shared top-activity slot. loading and
 * loaded swap two optional views between visible and gone, so a subclass must bind layout_loading
 * and layout_content before calling them.
 */
package top.lorrotro.android.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import javax.annotation.Nullable;

import top.lorrotro.android.R;
import top.lorrotro.android.app.LorrotroApp;

@SuppressLint("Registered")
public class BaseActivity
        extends AppCompatActivity {


    @Nullable
    @BindView(R.id.layout_loading)
    View mLayoutLoading;

    @Nullable
    @BindView(R.id.layout_content)
    View mLayoutContent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set the use of push service.

        PushAgent.getInstance(this)
                .onAppStart();
    }


    @Override
    protected void onResume() {
        super.onResume();

        LorrotroApp.setTopActivity(this);

        MobclickAgent.onResume(this);
    }


    public void loading () {
        mLayoutLoading.setVisibility(View.VISIBLE);
        mLayoutContent.setVisibility(View.GONE);
    }


    public void loaded () {
        mLayoutLoading.setVisibility(View.GONE);
        mLayoutContent.setVisibility(View.VISIBLE);
    }


    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);

        unsetTopActivity();

        super.onPause();
    }


    @Override
    protected void onDestroy() {

        unsetTopActivity();

        super.onDestroy();
    }


    /**
     * Clears the shared slot only while it still points at this activity, so a newer activity that
     * has already resumed and registered itself is not wiped out.
     */
    private void unsetTopActivity () {
        if (LorrotroApp.getTopActivity() == this) {
            LorrotroApp.setTopActivity(null);
        }
    }


}
