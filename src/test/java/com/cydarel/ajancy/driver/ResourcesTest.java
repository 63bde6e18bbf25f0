package com.cydarel.ajancy.driver;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app's resources reach Robolectric through R (aapt's output and test_config.properties). */
@RunWith(RobolectricTestRunner.class)
// DriverApplication is on the staged excludes list until the app cycle lands.
@Config(application = android.app.Application.class)
public class ResourcesTest {

    @Test
    public void appNameResolvesThroughR() {
        assertEquals("Ajancy Driver", RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }
}
