/*
 * Adds nothing to HealthDoctorPageAdapter. It gives the same two pages, cache and titles under a
 * separate type.
 */
package com.lanrelor.rubik.healthrecords.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;

/**
 * MyDoctorActivity（邀请码添加医生之后）的两页，与 HealthDoctorPageAdapter 相同。
 */
public class MyDoctorPageAdapter extends HealthDoctorPageAdapter {

    public MyDoctorPageAdapter(FragmentManager fm, Context context) {
        super(fm, context);
    }
}
