/*
 * Edits the signed-in user's profile: name, ID card, treatment card, address and sex. On creation
 * it requests the current profile, binds the views, then attaches text watchers so the submit
 * button is enabled only while the required fields are filled. A submit with a valid ID card sends
 * an update request. The resulting RegisterSuccessEvent arrives over the Otto bus, which delivers
 * it only between onResume and onPause, and it copies the form into AppConfig and closes the
 * screen. Text values are stored encrypted under id_card, real_name, treate_card and addresss,
 * while user_sex is stored as plain "1" or "2".
 */
package com.lanrelor.rubik.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.squareup.otto.Subscribe;
import com.lanrelor.resource.AppConfig;
import com.lanrelor.rubik.user.event.RegisterSuccessEvent;
import com.lanrelor.rubik.user.model.UserInfoModel;
import com.lanrelor.rubik.user.model.UserModel;
import com.lanrelor.rubik.user.task.GetUserInfoTask;
import com.lanrelor.rubik.user.task.UpdateUserInfoTask;
import com.pelvofen.valid.ValidUtils;

import butterknife.ButterKnife;
import zj.health.patient.BusProvider;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadViewActivity;
import zj.health.patient.ui.TextWatcherAdapter;
import zj.health.patient.utils.Toaster;

public class UpdateUserInfoActivity extends BaseLoadViewActivity<Void> {
    /**
     * Returned to the caller on success, but only when the activity was opened with a nonzero
     * "from" extra.
     */
    public static final int RESULT_CODE = 1003;
    EditText name;
    EditText treateCard;
    EditText idcard;
    EditText address;
    RadioButton man;
    RadioButton feman;
    Button submit;

    /**
     * Zero when no "from" extra was passed; a nonzero value makes success set RESULT_CODE before
     * finishing.
     */
    int from;
    private AppConfig config;
    /**
     * One watcher shared by all four text fields; after each edit it recomputes the submit button
     * state through isEnbale.
     */
    private TextWatcherAdapter submitStatus = new TextWatcherAdapter() {
        @Override
        public void afterTextChanged(Editable s) {
            submit.setEnabled(isEnbale());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_user_change_info);

        GetUserInfoTask task = new GetUserInfoTask(this, this);
        task.requestIndex();
        // ui must run before init, because init attaches listeners to the fields that ui looks up.
        ui();

        HeaderView view = new HeaderView(this);
        view.setTitle(R.string.user_change_info_title);

        config = AppConfig.getInstance(this);
        init(savedInstanceState);
    }

    private void ui() {
        // The required marker is only ever made visible here, never hidden, so it follows the
        // flag's value at creation time.
        if (UserCenterActivity.isRreateCardNecessary) {
            findViewById(R.id.treate_sign).setVisibility(View.VISIBLE);
        }
        submit = ButterKnife.findById(this, R.id.submit);
        name = ButterKnife.findById(this, R.id.user_update_name);
        treateCard = ButterKnife.findById(this, R.id.user_update_treate);
        idcard = ButterKnife.findById(this, R.id.user_update_idcard);
        address = ButterKnife.findById(this, R.id.user_update_address);
        man = ButterKnife.findById(this, R.id.user_update_sex);
        feman = ButterKnife.findById(this, R.id.user_update_sex_1);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void init(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            from = getIntent().getIntExtra("from", 0);
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
        name.addTextChangedListener(submitStatus);
        idcard.addTextChangedListener(submitStatus);
        treateCard.addTextChangedListener(submitStatus);
        address.addTextChangedListener(submitStatus);
    }

    /**
     * Fills the form from AppConfig, decrypting each text value; any user_sex other than "1",
     * including a missing one, checks the second radio button.
     */
    private void resetInfo() {
        String idcard_String = config.getDecrypt("id_card");
        String name_String = config.getDecrypt("real_name");
        String treate_String = config.getDecrypt("treate_card");
        address.setText(config.getDecrypt("addresss"));
        if ("1".equals(config.get("user_sex"))) {
            man.setChecked(true);
        } else {
            feman.setChecked(true);
        }
        name.setText(name_String);
        idcard.setText(idcard_String);
        treateCard.setText(treate_String);
    }

    /**
     * True when name, ID card and address are non-empty and, if the treatment card is required,
     * that is non-empty too; e.g. with the flag false and an empty treatment card, three filled
     * fields still give true.
     */
    private boolean isEnbale() {
        return !TextUtils.isEmpty(name.getText()) &&
                !TextUtils.isEmpty(idcard.getText()) &&
                !TextUtils.isEmpty(address.getText()) &&
                !(UserCenterActivity.isRreateCardNecessary && TextUtils.isEmpty(treateCard.getText()));
    }

    public void submit() {
        // Only the ID card is validated here; the other required fields are already guarded by the
        // disabled submit button.
        if (!ValidUtils.isValidIdCard(idcard)) {
            Toaster.show(this, R.string.valid_idcard);
        } else {
            // Sex is sent as "1" when the first radio button is checked and "2" otherwise, the
            // same encoding resetInfo reads back.
            new UpdateUserInfoTask(this, this)
                    .setClass(name.getText().toString(),
                            treateCard.getText().toString(),
                            idcard.getText().toString(),
                            man.isChecked() ? "1" : "2",
                            address.getText().toString())
                    .requestIndex();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        BusProvider.getInstance().register(this);
        // Recomputes the button on each resume, which covers the first showing before any field
        // has changed.
        submit.setEnabled(isEnbale());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // While paused this screen is off the bus, so a success event posted then is not received
        // here.
        BusProvider.getInstance().unregister(this);
    }

    @Subscribe
    public void success(RegisterSuccessEvent event) {
        // Saves the values as submitted so resetInfo and the user center's name display read the
        // new data; the address uses the same addresss key as resetInfo.
        config.storeEncrypt("real_name", name.getText().toString());
        config.storeEncrypt("id_card", idcard.getText().toString());
        config.storeEncrypt("treate_card", treateCard.getText().toString());
        config.storeEncrypt("addresss", address.getText().toString());
        config.set("user_sex", man.isChecked() ? "1" : "2");
        if (from != 0) {
            setResult(RESULT_CODE);
        }
        finish();
    }

    @Override
    public void onLoadFinish(Void t) {

    }

    @Override
    protected int loadResId() {
        return R.id.load_view;
    }

    @Override
    protected int contentResId() {
        return R.id.content_view;
    }

    /**
     * Copies the fetched profile into a UserModel, mapping real_name to name, stores it, then
     * refills the form through resetInfo.
     */
    public void onGetUserInfoFinish(UserInfoModel model) {
        UserModel userModel = new UserModel();
        userModel.id = model.id;
        userModel.address = model.address;
        userModel.login_name = model.login_name;
        userModel.name = model.real_name;
        userModel.id_card = model.id_card;
        userModel.treate_card = model.treate_card;
        userModel.sex = model.sex;
        userModel.store(this);
        resetInfo();
    }
}
