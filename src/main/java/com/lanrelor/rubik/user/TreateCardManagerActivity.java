/*
 * Shows the user's bound treatment cards, reloading them with a TreateCardListTask each time the
 * activity starts. When launched with ACTION_SELECT_TREATECARD, tapping a card returns it as
 * "data" with RESULT_OK. A long press asks for confirmation and sends a TreateCardUnbindTask,
 * remembering the row in index_remove so that the Integer onLoadFinish can remove it. The add
 * button opens TreateCardCheckActivity unless four cards are already shown. The list's height is
 * set to the sum of its rows after every load or removal.
 */
package com.lanrelor.rubik.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrelor.rubik.user.adapter.ListItemTreatCardAdapter;
import com.lanrelor.rubik.user.task.TreateCardListTask;
import com.lanrelor.rubik.user.task.TreateCardUnbindTask;

import java.util.List;

import butterknife.ButterKnife;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadViewActivity;
import zj.health.patient.model.TreateCardModel;
import zj.health.patient.utils.Toaster;

public class TreateCardManagerActivity extends
        BaseLoadViewActivity<List<TreateCardModel>> implements
        View.OnClickListener {

    /**
     * Intent action that switches the screen into selection mode, where a tap returns the card
     * instead of doing nothing.
     */
    public static final String ACTION_SELECT_TREATECARD = "select_treate_card";
    /**
     * Read from the launching intent in onCreate; it is null when no action was set, which leaves
     * the screen in plain manage mode.
     */
    private String action = null;

    private ListView cardsList;

    private Button addBtn;

    private TextView treateTip;

    private ListItemTreatCardAdapter adapter;
    /**
     * Set on long press before the confirm dialog opens and read when the unbind result arrives; a
     * later long press overwrites it.
     */
    private int index_remove;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_treate_card_manager);
        action = getIntent().getAction();
        new HeaderView(this).setTitle(R.string.treate_card_manager);
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Running in onStart rather than onCreate reloads the list whenever this screen becomes
        // visible again, for example after binding a card elsewhere.
        TreateCardListTask task = new TreateCardListTask(this, this);
        task.request();
    }

    private void initView() {
        treateTip = ButterKnife.findById(this, R.id.treate_tip);
        cardsList = ButterKnife.findById(this, R.id.treat_card_list);
        addBtn = ButterKnife.findById(this, R.id.add_btn);
        addBtn.setOnClickListener(this);
        cardsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int pos,
                                    long id) {
                // 选择模式下返回所选诊疗卡
                if (ACTION_SELECT_TREATECARD.equals(action)) {
                    // Outside selection mode the tap does nothing; the card is returned through
                    // the "data" extra.
                    Intent intent = new Intent();
                    intent.putExtra("data", adapter.getItem(pos));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        cardsList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {


            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View view,
                                           int pos, long id) {
                index_remove = pos;
                unBindCard(adapter.getItem(pos));
                // Returning true consumes the long press, so the ordinary item click is not
                // delivered for the same gesture.
                return true;
            }
        });

    }

    @Override
    protected int loadResId() {
        return R.id.loading_view;
    }

    @Override
    protected int contentResId() {
        return R.id.content_view;
    }

    @Override
    public void onLoadFinish(List<TreateCardModel> t) {
        // A null or empty list shows the tip and hides the list; the adapter from an earlier load
        // is kept as it was.
        if (t == null || t.size() == 0) {
            treateTip.setVisibility(View.VISIBLE);
            cardsList.setVisibility(View.GONE);
        } else {
            treateTip.setVisibility(View.GONE);
            cardsList.setVisibility(View.VISIBLE);
            // A new adapter is built on every load, and adapter is first assigned here once a
            // non-empty list arrives.
            adapter = new ListItemTreatCardAdapter(this, t);
            cardsList.setAdapter(adapter);
            setTotalHeightofListView(cardsList);
        }
    }

    /**
     * Overload for the unbind task's Integer result: the remembered row is removed and the list is
     * resized to its new height.
     */
    public void onLoadFinish(Integer t) {
        Toaster.showLong(this, R.string.tip_unbind_success);
        adapter.remove(index_remove);
        setTotalHeightofListView(cardsList);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.add_btn) {
            if (isTreateCardNumReachMax()) {
                Toaster.show(this, R.string.tip_max_4_cards);
            } else {
                Intent intent = new Intent(this,
                        TreateCardCheckActivity.class);
                startActivity(intent);
            }
        }
    }

    // 判断诊疗卡数量是否达到上限
    private boolean isTreateCardNumReachMax() {
        // Counts the list's child views; for example, with four cards shown, adding another is
        // refused with a toast.
        return cardsList.getChildCount() >= 4;
    }

    // 解绑诊疗卡
    private void unBindCard(final TreateCardModel data) {
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setTitle(R.string.tip);
        b.setMessage(R.string.tip_unbind);
        b.setPositiveButton(R.string.tip_ok,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        TreateCardUnbindTask task = new TreateCardUnbindTask(
                                TreateCardManagerActivity.this,
                                TreateCardManagerActivity.this);
                        // The card's id is turned into a string by concatenation before it is sent
                        // as the single parameter.
                        task.setParameter("" + data.id);
                        task.request();
                        dialog.dismiss();
                    }
                });
        b.setNegativeButton(R.string.tip_cancel,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        b.create().show();
    }

    // 按所有条目的高度撑开列表
    private void setTotalHeightofListView(ListView listView) {
        ListAdapter mAdapter = listView.getAdapter();
        int totalHeight = 0;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // A fresh row is inflated for each item (convertView is null) and measured with
            // UNSPECIFIED specs, giving its natural height.
            View mView = mAdapter.getView(i, null, listView);

            mView.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            totalHeight += mView.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // The height is the row heights plus one divider between each pair of rows; for example,
        // three 120 px rows with a 2 px divider give 360 + 2 × 2 = 364 px.
        params.height = totalHeight
                + (listView.getDividerHeight() * (mAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

}
