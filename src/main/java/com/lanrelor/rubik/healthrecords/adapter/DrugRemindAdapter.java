/*
 * Binds each Alarm to a medication-reminder row showing drug name, start day, rate, reminder times
 * and an on/off check box. setTargetId stores a static id shared by every instance and rebinds.
 * The row whose Alarm id equals that id posts its position on the BusProvider bus. Toggling the
 * check box rewrites that Alarm's isOpen and posts the Alarm on the same bus, so subscribers
 * receive both kinds of event.
 */
package com.lanrelor.rubik.healthrecords.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.db.Alarm;
import com.pelvofen.utils.ViewUtils;
import com.pelvofen.widget.LinearListView;

import java.util.Arrays;
import java.util.List;

import butterknife.ButterKnife;
import zj.health.patient.BusProvider;
import zj.health.patient.adapter.FactoryAdapter;

public class DrugRemindAdapter extends FactoryAdapter<Alarm>{

    /**
     * Static, so the most recent constructor call sets it for all instances; the time-list
     * sub-adapters are built with it.
     */
    private static Context mContext;
    /**
     * Holds 0 until setTargetId runs; -1 makes no row match.
     */
    private static int targetId;

    public DrugRemindAdapter(Context context) {
        super(context);
        mContext = context;
    }

    public DrugRemindAdapter(Context context, List<Alarm> datas) {
        super(context, datas);
        mContext = context;
    }

    @Override
    protected ViewHolderFactory<Alarm> createFactory(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_drug_remind_new;
    }
    /**
     * notifyDataSetChanged rebinds visible rows against the new id; e.g. setTargetId(7) makes the
     * row with id 7 post its position while binding.
     */
    public void setTargetId(int id){
        targetId = id;
        notifyDataSetChanged();
    }

    static class ViewHolder implements ViewHolderFactory<Alarm>{

        ImageView ico;
        TextView tv_drug_name;
        TextView tv_start_time;
        TextView tv_drug_period;
        LinearListView ll_time_list;
        CheckBox box;

        public ViewHolder(View view){
            ico = ButterKnife.findById(view, R.id.ico_alarm);
            tv_drug_name = ButterKnife.findById(view, R.id.tv_drug_name);
            tv_start_time = ButterKnife.findById(view, R.id.tv_start_time);
            tv_drug_period = ButterKnife.findById(view, R.id.tv_drug_period);

            ll_time_list = ButterKnife.findById(view, R.id.ll_time_list);

            box = ButterKnife.findById(view,R.id.check_box);

        }
        @Override
        public void init(final Alarm item, int position,final FactoryAdapter<Alarm> adapter) {
            // Checked on every bind, so the matching row posts its position again each time init
            // runs for it. The icon's setInvisible flag is false only for that row.
            if(targetId!=-1 && targetId==item.id) {
                ViewUtils.setInvisible(ico, false);
                BusProvider.getInstance().post(position);
            }
            else
                ViewUtils.setInvisible(ico, true);
            tv_drug_name.setText(item.drugName);
            tv_start_time.setText(item.startDay);
            tv_drug_period.setText(item.rate);
            // timeString is comma-separated, e.g. "08:00,20:00" gives two time rows. When it is
            // empty, the row shows no times.
            if(item.timeString.length() > 0){
                String[] s=item.timeString.split(",");
                ll_time_list.setAdapter(new DrugRemindTimeItemAdapter(mContext, Arrays.asList(s)));
            }
            else
                ll_time_list.setAdapter(null);
            // Detaches the old listener first: setChecked fires the current listener, and in a
            // reused row that listener still holds the earlier Alarm, which would be rewritten and
            // posted.
            box.setOnCheckedChangeListener(null);
            // Only "0" unchecks; any other value, null included, shows as checked.
            if("0".equals(item.isOpen)){
                box.setChecked(false);
            }
            else
                box.setChecked(true);
            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked){
                        item.isOpen = "1";
                    }
                    else
                        item.isOpen = "0";
                    BusProvider.getInstance().post(item);
                }
            });
        }
    }

}
