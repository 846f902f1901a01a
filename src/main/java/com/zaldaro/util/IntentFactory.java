package com.zaldaro.util;

import android.content.Intent;

import com.zaldaro.activity.MyApplication;

public final class IntentFactory {

    /**
     * An intent for the action that only this package receives.
     */
    public static Intent createIntent(String action) {
        return new Intent(action).setPackage(MyApplication.context.getPackageName());
    }
}
