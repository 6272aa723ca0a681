/*
 * Shows one notebook as pages in a ViewPager. The menu list is page 0, one content page follows
 * per book page, and a feedback page comes last when the book has one. onCreate restores the id
 * and the count of pages already read, then starts MyEducationMenuListTask. Its onLoadFinish
 * builds the views, attaches the adapter and jumps to the saved page. onPause stores the current
 * page and the read count per notebook, keyed by the id as a string.
 */
package com.lanrelor.rubik.manual;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cumed.rubik.manual.zhejiangshengrenmin.R;
import com.lanrelor.rubik.manual.adapter.EducationContextAdapter;
import com.lanrelor.rubik.manual.model.MyBookDetail;
import com.lanrelor.rubik.manual.task.MyEducationMenuListTask;
import com.lanrelor.rubik.manual.util.ManualUtils;
import com.pelvofen.widget.HackyViewPager;

import java.util.ArrayList;

import com.github.frankiesardo.icepick.bundle.Bundles;
import butterknife.ButterKnife;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;

public class EducationContextActivity extends BaseLoadingActivity<MyBookDetail> {

    ArrayList<View> viewList;

    /**
     * Falls back to 0 when the starting intent has no notebook_id extra.
     */
    long notebook_id;

    HeaderView headerView;

    String name;
    long number;
    String feedback_url, is_feedback;

    HackyViewPager pager;

    /**
     * Highest content page reached so far; it is loaded in init, can only grow in onPageSelected,
     * and is saved in onPause.
     */
    private int readNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_education_content);
        pager = ButterKnife.findById(this, R.id.pager);

        ButterKnife.findById(this, R.id.header_right_small).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menu();
            }
        });

        init(savedInstanceState);
        // The header must exist before initUI starts the load, because initView sets its title
        // once data arrives.
        headerView = new HeaderView(this).setRightBackgroud(R.drawable.btn_education_menu);

        initUI();
    }

    private void menu() {
        // The menu button returns to page 0, the menu list.
        pager.setCurrentItem(0);
    }

    private void initView() {
        headerView.setTitle(name);

        LayoutInflater lf = LayoutInflater.from(EducationContextActivity.this);
        viewList = new ArrayList<>();
        // Index 0 is the menu, content pages sit at 1..number, and the feedback view, if added,
        // sits at number+1; number 5 with feedback gives 7 views.
        viewList.add(lf.inflate(R.layout.layout_education_menu_main, null));

        // 每一页内容对应一个视图
        for (int i = 0; i < number; i++) {
            viewList.add(lf.inflate(R.layout.layout_education_content_main, null));
        }

        // Only the exact string "1" adds the feedback page; null or any other value leaves it out.
        if ("1".equals(is_feedback)) {
            viewList.add(lf.inflate(R.layout.layout_education_reback_main, null));
        }
    }

    private void initUI() {
        // 初始化数据
        new MyEducationMenuListTask(this, this).setParams(notebook_id)
                .requestIndex();
    }

    private void init(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            notebook_id = getIntent().getLongExtra("notebook_id", 0);
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
        // Runs after both branches so the read count is always looked up under the current
        // notebook_id.
        readNum = ManualUtils.getReadPageNumByBookId(this, Long.toString(notebook_id));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    @Override
    public void onLoadFinish(MyBookDetail t) {
        // 获取书名，书页数等
        name = t.book.name;
        number = t.book.number;
        feedback_url = t.book.feedback_url;
        is_feedback = t.book.is_feedback;

        initView();
        // 显示上次阅读的第几页
        pager.setAdapter(new EducationContextAdapter(this, t.menus, viewList,
                is_feedback, feedback_url));
        // Reopens the page that onPause saved for this notebook.
        pager.setCurrentItem(ManualUtils.getLastPositionByBookId(this,
                Long.toString(notebook_id)));

        // The menu view itself: the pager holds page 0 only once laid out and near it.
        View view = viewList.get(0);
        ListView listView = (ListView) view.findViewById(R.id.list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Menu row i opens view i+1 because the menu itself occupies index 0; tapping the
                // third row (position 2) shows page 3.
                pager.setCurrentItem(position + 1);
            }
        });
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only content pages 1..number count as read, so neither the menu nor the feedback
                // page changes readNum; with number 5, selecting page 6 leaves it as is.
                if (readNum < position && position <= number) {
                    readNum = position;
                }

                // Re-attaches the menu's row listener every time the menu page is selected again.
                if (position == 0) {
                    View view = pager.findViewById(0);
                    ListView listView = (ListView) view.findViewById(R.id.list);
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            pager.setCurrentItem(position + 1);
                        }
                    });
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onPause() {
        // Saved here and read back by init and onLoadFinish the next time this notebook opens.
        ManualUtils.setLastPositionByBookId(this, Long.toString(notebook_id), pager.getCurrentItem());
        ManualUtils.setReadPageNumByBookId(this, Long.toString(notebook_id), readNum);
        super.onPause();
    }
}
