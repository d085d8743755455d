/*
 * Sets up the auth manager with the application context, then the SDK with the api_id string, when
 * the process starts.
 */
package com.cyvelix.gostivk;

import android.app.Application;

import unnamed.AuthManager;
import unnamed.VkSdk;

public class VkApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        AuthManager.init(getApplicationContext());

        VkSdk.init(this, getString(R.string.api_id));
    }

}
