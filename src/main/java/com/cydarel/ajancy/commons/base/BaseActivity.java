package com.cydarel.ajancy.commons.base;

import android.app.Activity;

/**
 * Base of the activities that show no layout of their own and only route (LaunchActivity).
 */
public class BaseActivity extends Activity {
}
