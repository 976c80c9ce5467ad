/*
 * On creation, stores itself for the bridge, then initialises the ad SDK, which must happen before
 * any ad request.
 */
package demo;

import android.app.Activity;
import android.os.Bundle;

import com.meta.android.mpg.cm.MetaAdApi;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JSBridge.mMainActivity = this;
        MetaAdApi.get().init(this);
    }

}
