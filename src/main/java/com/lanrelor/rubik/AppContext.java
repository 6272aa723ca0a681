/*
 * Application subclass that configures the app once at process start: it sets the project id,
 * initialises Baidu Map, and turns on static feature flags for the user centre, hospital detail
 * and registration-note screens. Application.onCreate runs before any activity, so those flags are
 * already set when the screens start. onTerminate releases the map receiver registration, and
 * home() returns HomeActivity as the home screen class.
 */
package com.lanrelor.rubik;

import android.app.Activity;

import com.lanrelor.resource.AppConfig;
import com.lanrelor.rubik.location.HospitalWebDetailActivity;
import com.lanrelor.rubik.location.utils.BaiduMapInit;
import com.lanrelor.rubik.registration.RegisterNoteActivity;
import com.lanrelor.rubik.user.UserCenterActivity;
import com.lanrelor.zjry.R;
import com.pelvofen.httpclient.RequestFail;

import zj.health.patient.activitys.HomeActivity;

public class AppContext extends com.lanrelor.resource.AppContext {

    @Override
    public void onCreate() {
        super.onCreate();

        // 项目号
        AppConfig.id(626L);

        // 百度地图
        baidu();

        // 是否显示我的健康病历
        UserCenterActivity.isHealthRecordsVisiable = true;

        // 是否需要建卡
        UserCenterActivity.isRreateCardNecessary = true;

        // 是否启用楼层查询
        HospitalWebDetailActivity.isFloorSearchEnable = true;

        // 挂号注意事项是否显示排队序号
        RegisterNoteActivity.isSequenceChekShow = true;

        // 诊疗卡号为空的时候是否弹出提示
        RegisterNoteActivity.isAlertWhenTreatCardEmpty = true;

        // 挂号注意事项是否显示挂号时间提示
        RegisterNoteActivity.isRegisterTimeTipShow = true;
    }

    private void baidu() {

        // All four values come from string resources, so pointing the map at another hospital
        // needs only resource changes.
        BaiduMapInit.init(
                appContext(),
                getString(R.string.hospital_location_latitude),
                getString(R.string.hospital_location_longitude),
                getString(R.string.hospital_location_city),
                getString(R.string.hospital_name));
    }

    @Override
    public RequestFail getRequestFail() {
        return null;
    }

    @Override
    public void onTerminate() {
        BaiduMapInit.unregisterReceiver(appContext());

        super.onTerminate();
    }

    @Override
    public Class<? extends Activity> home() {
        return HomeActivity.class;
    }
}
