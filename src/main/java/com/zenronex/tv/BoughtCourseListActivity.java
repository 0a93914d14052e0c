/*
 * Shows a paged list of bought courses in a ViewPager with previous, next and logout buttons,
 * built for D-pad navigation. onCreate builds the views, creates four CourseListLayout pages and
 * starts BoughtCourseLoadTask. Each onResume schedules message 0 on BoughtCourseListHandler after
 * 800 ms and reloads when needsRefresh is set. Paging tracks currentPage against pageCount, and
 * left/right key presses on the page buttons reuse the click logic. Logout asks for confirmation
 * in a dialog whose listeners receive this activity.
 */
package com.zenronex.tv;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zenronex.tv.util.ActivityStack;
import com.zenronex.tv.widget.CourseListLayout;
import com.zenronex.tv.widget.PageScroller;
import com.zenronex.tv.widget.ToastHelper;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.List;

public class BoughtCourseListActivity extends TrackedActivity implements
        View.OnClickListener, View.OnFocusChangeListener, View.OnKeyListener {
    ViewPager viewPager;
    BoughtCoursePagerAdapter courseAdapter;
    LinkedList<CourseListLayout> pages;
    Handler handler = new BoughtCourseListHandler(this);

    // current page
    int currentPage;
    boolean needsRefresh;
    int pageCount;
    int pageSize;
    int timeout = 55 * 1000;
    int startPage = 1;

    // view
    View listPanel;
    View emptyView;
    private ImageButton backButton;
    private Button logoutButton;
    TextView pageInfoView;
    TextView hintView;
    List buttons;

    // page数据
    private String sortId;
    boolean focused = false;

    private ToastHelper toast;

    private void initViews() {
        // viewPager
        this.viewPager = (ViewPager) this.findViewById(R.id.pager);
        this.viewPager.setVisibility(View.VISIBLE);
        // setupPager needs viewPager assigned first, since it reads the pager's context and sets
        // the pager's field.
        setupPager();

        this.listPanel = findViewById(R.id.list_panel);
        this.listPanel.setVisibility(View.VISIBLE);

        this.emptyView = findViewById(R.id.empty_view);
        this.emptyView.setVisibility(View.GONE);

        this.backButton = (ImageButton) findViewById(R.id.action_back);
        hintView = (TextView) findViewById(R.id.hint);
        pageInfoView = (TextView) findViewById(R.id.page_info);

        Button nextButton = (Button) findViewById(R.id.page_next);
        Button prevButton = (Button) findViewById(R.id.page_prev);
        logoutButton = (Button) findViewById(R.id.action_logout);

        nextButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);
        logoutButton.setOnClickListener(this);

        nextButton.setOnFocusChangeListener(this);
        prevButton.setOnFocusChangeListener(this);
        nextButton.setOnKeyListener(this);
        prevButton.setOnKeyListener(this);
        logoutButton.setOnFocusChangeListener(this);
    }

    final void loadCourses() {
        // A new task is built on each call, so every load from onCreate or onResume gets its own
        // instance.
        new BoughtCourseLoadTask(this, getApplicationContext()).executeIfOnline(new Void[0]);
    }

    /**
     * Replaces the pager's field "mScroller" with a PageScroller. If the lookup or set throws, the trace
     * is printed and the field keeps its old value.
     */
    private void setupPager() {
        // swap the pager's internal scroller via reflection
        try {
            Field mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            PageScroller mScroller = new PageScroller(viewPager.getContext());
            mField.set(viewPager, mScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showLogoutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("系统提醒");
        builder.setMessage("您是否确认退出当前用户？");
        builder.setIcon(R.drawable.info_icon);
        builder.setPositiveButton("确定", new BoughtCourseLogoutListener(this));
        builder.setNeutralButton("取消", new BoughtCourseDismissListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
        // The neutral button exists only after show(), so focus is requested afterwards; this puts
        // D-pad focus on cancel rather than confirm.
        Button neutral = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
        neutral.requestFocus();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.page_next:
                // Bounds keep currentPage in 0..pageCount-1: with pageCount 3, next moves 0→1→2
                // and at 2 shows the last-page toast; with pageCount 0 it always shows the toast.
                if (currentPage < pageCount - 1) {
                    // Pre-increment updates currentPage before the pager moves, so the two stay in
                    // step.
                    viewPager.setCurrentItem(++currentPage);
                } else {
                    toast.show("已是最后一页");
                }
                break;
            case R.id.page_prev:
                if (currentPage > 0) {
                    viewPager.setCurrentItem(--currentPage);
                } else {
                    toast.show("已是第一页");
                }
                break;
            case R.id.action_logout:
                showLogoutDialog();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bough_course_list);
        // Pushed here and removed in onDestroy, so ActivityStack holds the activity for its whole
        // life.
        ActivityStack.getInstance().push(this);

        toast = new ToastHelper(this);
        this.initViews();
        // Four page views are made before loadCourses, so they exist when the load task starts.
        this.pages = new LinkedList();
        this.pages.add(new CourseListLayout(this));
        this.pages.add(new CourseListLayout(this));
        this.pages.add(new CourseListLayout(this));
        this.pages.add(new CourseListLayout(this));

        // Null if the intent carries no sortID extra.
        this.sortId = getIntent().getStringExtra("sortID");
        this.loadCourses();
    }

    @Override
    protected void onDestroy() {
        ActivityStack.getInstance().remove(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Scheduled on every resume, including the first, before the refresh check.
        handler.sendEmptyMessageDelayed(0, 800);

        // The flag is cleared before loading, so one resume triggers only one reload.
        if (this.needsRefresh) {
            this.needsRefresh = false;
            this.loadCourses();
        }
        super.onResume();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Set by all three buttons, so it reflects whichever button changed focus most recently.
        this.focused = hasFocus;

        // The cast holds because only Buttons register this listener; gaining focus adds a
        // 10-pixel shadow, and losing it sets the radius to 0.
        if (!hasFocus) {
            ((Button) v).setShadowLayer(0, 0, 0, getResources().getColor(R.color.no_shadow));
        } else {
            ((Button) v).setShadowLayer(10.F, 0, 0, getResources().getColor(R.color.shadow_color));
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only ACTION_DOWN counts, so each press pages once, and the key must point the same way
        // as the button.
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (v.getId() == R.id.page_next) {
                onClick(v);
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (v.getId() == R.id.page_prev) {
                onClick(v);
            }
        }

        // Returning false passes the key on to default handling, such as focus movement.
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
