/*
 * Walks the doctor screens: the department list, a department's doctors, a doctor's detail and the
 * search. Each test checks row counts, the extras that each tap puts on the next intent, and the
 * texts shown. Each screen is opened with the intent the previous tap produced, so a test follows
 * the same path a user would. setUp calls Hospital.start before each test.
 */
package com.lanrelor.rubik.doctor;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.doctor_zhejiangshenrenmin.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import testsupport.Hospital;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.list;
import static testsupport.Screens.open;
import static testsupport.Screens.rows;
import static testsupport.Screens.search;
import static testsupport.Screens.tap;
import static testsupport.Screens.text;

/** Departments, a department's doctors, a doctor's detail and the doctor search. */
@RunWith(RobolectricTestRunner.class)
public class DoctorTest {

    @Before
    public void setUp() throws Exception {
        Hospital.start();
    }

    @Test
    public void departmentOpensItsDoctorsAndADoctorOpensTheDetail() throws Exception {
        DepartmentListActivity departs = open(DepartmentListActivity.class, new Intent());
        assertEquals(5, rows(departs));
        Intent doctors = tap(departs, 0);
        assertEquals(DoctorListActivity.class.getName(), doctors.getComponent().getClassName());
        // Row 0 is the department with id 11; the doctor list receives its id and name as class_id
        // and class_name.
        assertEquals(11L, doctors.getLongExtra("class_id", 0));
        assertEquals("心血管内科", doctors.getStringExtra("class_name"));

        DoctorListActivity list = open(DoctorListActivity.class, doctors);
        assertEquals(2, rows(list));
        Intent detail = tap(list, 1);
        assertEquals(DoctorDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail is also opened with class_id, here the second doctor's id, 1102.
        assertEquals(1102L, detail.getLongExtra("class_id", 0));

        DoctorDetailActivity d = open(DoctorDetailActivity.class, detail);
        View root = d.getWindow().getDecorView();
        assertEquals("周晓燕", text(root, R.id.doctor_detail_name));
        assertEquals("专家门诊：周四上午", text(root, R.id.tv_expert_time));
        assertEquals("挂号费：20元", text(root, R.id.tv_expert_fee));
        assertEquals("普通门诊：周二全天", text(root, R.id.tv_common_time));
    }

    @Test
    public void blankClinicValuesShowNoData() throws Exception {
        // Opened directly with id 1301, whose clinic values are blank, so each blank value shows
        // the no-data text after its label, while a fee that is set still shows.
        DoctorDetailActivity d = open(DoctorDetailActivity.class,
                new Intent().putExtra("class_id", 1301L).putExtra("class_name", "刘芳"));
        View root = d.getWindow().getDecorView();
        assertEquals("特需门诊：暂无", text(root, R.id.tv_special_time));
        assertEquals("挂号费：暂无", text(root, R.id.tv_special_fee));
        assertEquals("专家门诊：暂无", text(root, R.id.tv_expert_time));
        assertEquals("挂号费：8元", text(root, R.id.tv_common_fee));
    }

    @Test
    public void searchFromTheDepartmentsAndANewWordSearchesAgain() throws Exception {
        DepartmentListActivity departs = open(DepartmentListActivity.class, new Intent());
        search(departs, "心律");
        // Searching from the departments starts the search screen with the typed word as its
        // keyword extra.
        Intent intent = shadowOf(departs).getNextStartedActivity();
        assertEquals("心律", intent.getStringExtra("keyword"));

        DoctorSearchActivity s = open(DoctorSearchActivity.class, intent);
        assertEquals(1, rows(s));
        // The single match is the doctor with id 1102, the same one reached through the department
        // list.
        assertEquals(1102L, tap(s, 0).getLongExtra("class_id", 0));

        search(s, "主任");
        assertEquals(4, rows(s));
        search(s, "没有这个医生");
        assertEquals(0, rows(s));
        // With no match, the list shows its empty view, which holds the no-result tip.
        assertEquals(s.getString(R.string.tip_no_searh_result), ((TextView) list(s).getEmptyView()).getText().toString());
    }

    @Test
    public void aRecreatedSearchKeepsItsWordAndSearchesAnother() throws Exception {
        ActivityController<DoctorSearchActivity> c = Robolectric.buildActivity(DoctorSearchActivity.class,
                new Intent().putExtra("keyword", "心律")).setup();
        Hospital.await();
        // recreate rebuilds the activity; the waits around it let each instance finish loading
        // before its rows are counted.
        c.recreate();
        Hospital.await();
        assertEquals(1, rows(c.get()));
        search(c.get(), "糖尿病");
        // The first row after the second search shows that word's doctor, so the recreated screen
        // does search again.
        assertEquals("孙立华", text(list(c.get()).getChildAt(0), R.id.doctor_name));
    }
}
