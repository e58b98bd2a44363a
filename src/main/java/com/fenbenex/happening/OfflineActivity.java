package com.fenbenex.happening;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

/**
 * Opened by GlobalActivity when there is no connection; says that the device is offline.
 */
public class OfflineActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline);
    }
}
