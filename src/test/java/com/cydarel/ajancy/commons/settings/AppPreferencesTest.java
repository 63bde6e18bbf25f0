/*
 * Writes several settings through one AppPreferences, reads them through a new instance over the
 * same "settings" file, then clears the store and checks the defaults through a third instance.
 */
package com.cydarel.ajancy.commons.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {

    private final SharedPreferences shared = RuntimeEnvironment.getApplication()
            .getSharedPreferences("settings", Context.MODE_PRIVATE);

    @Test
    public void valuesSurviveANewInstanceUntilCleared() {
        AppPreferences preferences = new AppPreferences(shared);
        preferences.setTripsSynced(true);
        preferences.setDriverMinimumCredit(5000L);
        preferences.setSupportPhoneNumber("02100000000");
        preferences.setVersionCode(9);

        AppPreferences reread = new AppPreferences(shared);
        assertTrue(reread.isTripsSynced());
        assertEquals(5000L, reread.getDriverMinimumCredit());
        assertEquals("02100000000", reread.getSupportPhoneNumber());
        assertEquals(9, reread.getVersionCode());
        // The language was never set, so this is the default value.
        assertEquals("fa", reread.getLanguage());

        // After clear, each value falls back to its default: false, null and 0.
        reread.clear();
        AppPreferences cleared = new AppPreferences(shared);
        assertFalse(cleared.isTripsSynced());
        assertNull(cleared.getSupportPhoneNumber());
        assertEquals(0, cleared.getVersionCode());
    }
}
