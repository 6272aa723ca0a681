/*
 * Lists the user's past registrations page by page and opens a registration's detail on tap. The
 * loader and adapter factories feed the paged base class, and onLoadFinish warns when a load
 * brings nothing before passing the result on. The detail screen is started for a result, and only
 * the cancel-success code triggers forceRefresh, so the list reloads after a cancellation.
 */
package com.lanrelor.rubik.registration;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lanrelor.rubik.registration.adapter.ListItemBookHistoryAdapter;
import com.lanrelor.rubik.registration.model.ListItemRegisterBookHistoryModel;
import com.lanrelor.rubik.registration.task.CancelRegisterTask;
import com.lanrelor.rubik.registration.task.ListUserBookHistoryTask;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.ui.PagedItemFragment;
import zj.health.patient.utils.Toaster;

public class UserBookHistoryFragment extends PagedItemFragment<ListItemRegisterBookHistoryModel> {

	private final int REQUEST_CANCLE_REGISTER = 111;
	
    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The reply is compared with CancelRegisterTask's success code, not Activity.RESULT_OK;
		// any other result leaves the loaded list as it is.
		if (requestCode == REQUEST_CANCLE_REGISTER && resultCode == CancelRegisterTask.CANCEL_REGISTER_SUCESS) {
			forceRefresh();
		}
	}

	public static UserBookHistoryFragment newInstance() {
        return new UserBookHistoryFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected List<ListItemRegisterBookHistoryModel> createListData() {
        return new ArrayList<ListItemRegisterBookHistoryModel>();
    }

    @Override
    protected ListPagerRequestListener createLoader() {
        return new ListUserBookHistoryTask(getActivity(), this);
    }

    @Override
    protected FactoryAdapter<ListItemRegisterBookHistoryModel> createAdapter(List<ListItemRegisterBookHistoryModel> items) {
        return new ListItemBookHistoryAdapter(getActivity(), items);
    }

	@Override
    public void onLoadFinish(List<ListItemRegisterBookHistoryModel> t) {
	    // A null or empty result shows the no-data toast but is still handed to
	    // super.onLoadFinish.
	    if(t == null || t.size() == 0){
	    	Toaster.showLong(getActivity(), R.string.tip_no_data);
	    }
        super.onLoadFinish(t);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // The tap is ignored unless isUsable is true. The model is read from the ListView itself,
        // and its id is the only extra the detail screen gets.
        if (isUsable()) {
            ListItemRegisterBookHistoryModel model = (ListItemRegisterBookHistoryModel) l.getItemAtPosition(position);
            Intent intent = new Intent(getActivity(), UserRegisterDetailActivity.class);
            intent.putExtra("id", model.id);

            startActivityForResult(intent, REQUEST_CANCLE_REGISTER);
        }
    }
}
