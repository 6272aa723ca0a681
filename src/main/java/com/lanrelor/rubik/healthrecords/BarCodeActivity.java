/*
 * Hosts a barcode-scanning fragment that is declared in the `capture` layout, plus a button that
 * switches the torch on and off. The button's listener flips `torchState`, updates the button's
 * label and background to match, and forwards the new state to the fragment's `setTorch`.
 */
package com.lanrelor.rubik.healthrecords;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;

import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.fragment.BarCodeFragment;

import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

public class BarCodeActivity extends BaseFragmentActivity {
    BarCodeFragment mBarCodeFragment;
    Button mToggleButton;
    /**
     * Starts false, so the first press turns the torch on. The state is not saved, so it returns
     * to false when the activity is recreated.
     */
    boolean torchState = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.capture);
        FragmentManager fm = getSupportFragmentManager();
        // The fragment comes from the layout, so it exists right after `setContentView` and needs
        // no transaction.
        mBarCodeFragment = (BarCodeFragment) fm.findFragmentById(R.id.scanner_fragment);
        mToggleButton = (Button) findViewById(R.id.button_flash);

        mToggleButton.setOnClickListener(createToggleFlashListener());

        new HeaderView(this).setTitle(R.string.barcode_title);
    }

    private View.OnClickListener createToggleFlashListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                torchState = !torchState;
                if (torchState) {
                    mToggleButton.setText(getResources().getText(R.string.light_close).toString());
                    // A translucent white background (alpha 0x30) marks the torch as on; solid
                    // white marks it as off.
                    mToggleButton.setBackgroundColor(0x30FFFFFF);
                } else {
                    mToggleButton.setText(getResources().getText(R.string.light_open).toString());
                    mToggleButton.setBackgroundColor(Color.WHITE);

                }
                mBarCodeFragment.setTorch(torchState);
            }
        };
    }


}
