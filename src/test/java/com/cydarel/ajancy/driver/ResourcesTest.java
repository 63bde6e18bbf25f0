package com.cydarel.ajancy.driver;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's resources reach Robolectric through R (aapt's output and test_config.properties). */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void appNameResolvesThroughR() {
        assertEquals("Ajancy Driver", RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }

    /** The font every screen loads by the path in iran_sans_font is packaged as an asset. */
    @Test
    public void iranSansFontPathNamesAnAsset() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        InputStream font = context.getAssets().open(context.getString(R.string.iran_sans_font));
        font.close();
    }
}
