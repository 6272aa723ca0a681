/*
 * Shows one doctor's profile as a header above a list of that doctor's comments. newInstance puts
 * the doctor id in the arguments, and onCreate copies it into docId on first creation.
 * onActivityCreated and fresh both call setRequest, which shows the progress bar and starts a
 * DoctorDetailInfoTask that is given docId and this fragment. onLoadFinish takes the loaded model,
 * fills the header views, sets the comment adapter and swaps the progress bar back for the
 * content.
 */
package com.lanrelor.rubik.online.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.expertonline.R;
import com.lanrelor.rubik.online.adapter.ListItemCommentAdapter;
import com.lanrelor.rubik.online.model.OnlineDoctorDetailModel;
import com.lanrelor.rubik.online.task.DoctorDetailInfoTask;

import uk.co.senab.bitmapcache.PicassoBitmapOptions;
import uk.co.senab.bitmapcache.widget.NetworkedCacheableImageView;

import zj.health.patient.activitys.base.BaseFragment;

public class DoctorDetailInfoFragment extends BaseFragment {
    /**
     * Header views are looked up in the separately inflated header layout, not the fragment's own
     * layout, and are only valid after onCreateView has run.
     */
    private TextView doctor_name, position, doctot_introduction;
    private NetworkedCacheableImageView doctor_photo;
    private LinearLayout content;
    private ProgressBar progress;
    private ListView list;
    private RatingBar ratingBar1;
    int docId;
    int cp = 0;

    /**
     * Stores the id under "id", the same key onCreate reads back.
     */
    public static DoctorDetailInfoFragment newInstance(int id) {
        DoctorDetailInfoFragment df = new DoctorDetailInfoFragment();
        Bundle b = new Bundle();
        b.putInt("id", id);
        df.setArguments(b);
        return df;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read only on first creation; on recreation the fields come from the saved
        // bundle through Bundles.
        if (savedInstanceState == null) {
            docId = getArguments().getInt("id");
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The request starts here rather than in onCreate because onActivityCreated runs after
        // onCreateView, so the views setRequest changes already exist.
        setRequest();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.list_item_common_note, container, false);
        content = (LinearLayout) view.findViewById(R.id.content);
        progress = (ProgressBar) view.findViewById(R.id.progress);
        list = (ListView) view.findViewById(android.R.id.list);
        // The header is inflated with no parent because ListView attaches it through
        // addHeaderView. It is added before any adapter is set, since the adapter is only assigned
        // in onLoadFinish.
        View head = inflater.inflate(R.layout.online_doctor_desc, null);
        doctor_name = (TextView) head.findViewById(R.id.doctor_name);
        position = (TextView) head.findViewById(R.id.position);
        doctor_photo = (NetworkedCacheableImageView) head.findViewById(R.id.doctor_photo);
        doctot_introduction = (TextView) head.findViewById(R.id.doctot_introduction);
        ratingBar1 = (RatingBar) head.findViewById(R.id.ratingBar1);
        list.addHeaderView(head);
        return view;
    }

    public void onLoadFinish(OnlineDoctorDetailModel data) {
        // A result that arrives after the fragment has left its activity changes nothing, which
        // also keeps getActivity() from being passed into the adapter as null.
        if (getActivity() !=null ){
            content.setVisibility(View.VISIBLE);
            progress.setVisibility(View.GONE);
            // With null data the loading state still ends, but the header keeps whatever text it
            // showed before.
            if (data != null) {
                doctor_name.setText(data.doctor.name);
                position.setText(data.doctor.position);
                doctot_introduction.setText(data.doctor.introduction);
                // The model's score is cast to float because RatingBar takes a float rating.
                ratingBar1.setRating((float) data.doctor.score);
                // Each load builds a new adapter, replacing the comments from any earlier load.
                list.setAdapter(new ListItemCommentAdapter(getActivity(), data.comments));

                // The photo is requested at a 70 by 80 target size, with the default doctor logo
                // shown until the image arrives.
                doctor_photo.loadImage(data.doctor.photo
                        , new PicassoBitmapOptions(doctor_photo).setTargetHeight(80).setTargetWidth(70).placeholder(R.drawable.common_doctor_logo)
                        , null);

            }
        }

    }

    /**
     * Public way to reload the same doctor; it repeats the full loading cycle.
     */
    public void fresh() {
        setRequest();
    }

    private void setRequest() {
        // The visibility switch only happens when attached, but the task is still created and sent
        // either way.
        if (getActivity() != null) {
            content.setVisibility(View.GONE);
            progress.setVisibility(View.VISIBLE);
        }

        DoctorDetailInfoTask task = new DoctorDetailInfoTask(getActivity(), this);
        task.setParams(docId);
        task.request();
    }
}
