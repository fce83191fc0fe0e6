// Stand-in for the JPush SDK's notification-click activity cn.jpush.android.service.DActivity: no UI, closes itself.
package cn.jpush.android.service;

import android.app.Activity;
import android.os.Bundle;

public class DActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
