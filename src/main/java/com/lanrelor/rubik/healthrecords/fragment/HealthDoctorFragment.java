/*
 * A paged list of messages from doctors, loaded by DoctorNewsListTask, where each row's type picks
 * which detail screen opens. Every recognised type also passes class_type and content_id. The
 * screens are started without asking for a result.
 */
package com.lanrelor.rubik.healthrecords.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.lanrelor.rubik.healthrecords.activity.DoctorBedActivity;
import com.lanrelor.rubik.healthrecords.activity.DoctorBillingActivity;
import com.lanrelor.rubik.healthrecords.activity.DoctorReActivity;
import com.lanrelor.rubik.healthrecords.adapter.ListItemDoctorNewsAdapter;
import com.lanrelor.rubik.healthrecords.model.ListItemDoctorNewsModel;
import com.lanrelor.rubik.healthrecords.task.DoctorNewsListTask;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.ui.PagedItemFragment;

/**
 * 医生消息：床位预约、检查开单、预约挂号，点开看详情。
 */
public class HealthDoctorFragment extends PagedItemFragment<ListItemDoctorNewsModel> {

    @Override
    protected List<ListItemDoctorNewsModel> createListData() {
        return new ArrayList<ListItemDoctorNewsModel>();
    }

    @Override
    protected ListPagerRequestListener createLoader() {
        return new DoctorNewsListTask(getActivity(), this);
    }

    @Override
    protected FactoryAdapter<ListItemDoctorNewsModel> createAdapter(List<ListItemDoctorNewsModel> items) {
        return new ListItemDoctorNewsAdapter(getActivity(), items);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // The row is read before the isUsable() check, but nothing is started unless the check
        // passes.
        ListItemDoctorNewsModel model = (ListItemDoctorNewsModel) l.getItemAtPosition(position);
        if (!isUsable()) {
            return;
        }
        Intent intent;
        // Type "1" opens the bed screen with only the shared extras.
        if ("1".equals(model.type)) {
            intent = new Intent(getActivity(), DoctorBedActivity.class);
        } else if ("2".equals(model.type)) {
            // Type "2" adds the row name as class_name.
            intent = new Intent(getActivity(), DoctorBillingActivity.class).putExtra("class_name", model.name);
        } else if ("3".equals(model.type)) {
            // Type "3" adds the row id as news_id, plus accept_id.
            intent = new Intent(getActivity(), DoctorReActivity.class).putExtra("news_id", model.id)
                    .putExtra("accept_id", model.accept_id);
        } else {
            // Any other type, such as "4" or null, returns without opening anything. The shared
            // extras below are therefore added only for the three known types.
            return;
        }
        intent.putExtra("class_type", model.type);
        intent.putExtra("content_id", model.content_id);
        startActivity(intent);
    }
}
