/*
 * Shows a two-button confirmation screen about network data use and reports the choice to its
 * caller through its own result codes, 1000 for OK and 2000 for cancel, where the Back key also
 * counts as cancel.
 */
package com.privenex.service.login.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.privenex.office.link.R;
import com.privenex.util.DeviceUtil;

public class ActNDataComNetwork extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_act_ndata_com_network);

        // On tablets the window is sized to a fixed 400 by 615 dp so it appears as a dialog-sized
        // panel.
        if( DeviceUtil.isTablet(this)){
            getWindow().getAttributes().width = (int)DeviceUtil.convertDpToPixel(400);
            getWindow().getAttributes().height = (int)DeviceUtil.convertDpToPixel(615);
        }

        setButtonListener();
        screenLock();
    }

    private void setButtonListener(){
        Button btnOK = (Button)findViewById(R.id.btnOK);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });

        Button btnCancel = (Button)findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCEL);
                finish();
            }
        });
    }

    private void screenLock(){
        // Only phones are locked to portrait; tablets keep free rotation.
        if(DeviceUtil.isPhone(this))
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
    }

    /**
     * This constant hides Activity.RESULT_OK inside this class, so callers must compare result
     * codes against these values and not the framework ones.
     */
    public static final int RESULT_OK = 1000;
    public static final int RESULT_CANCEL = 2000;

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCEL);
        super.onBackPressed();
    }
}
