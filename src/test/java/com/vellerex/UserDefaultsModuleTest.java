/*
 * Takes UserDefaultsModule as the first native module from UserDefaultsPackage and checks that
 * typed writes read back, land in the app's default SharedPreferences, and that missing or removed
 * keys read as empty values.
 */
package com.vellerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserDefaultsModuleTest {

    private final Application application = RuntimeEnvironment.getApplication();
    /**
     * Index 0 must be UserDefaultsModule, otherwise the cast throws when the test class is
     * created.
     */
    private final UserDefaultsModule module = (UserDefaultsModule) new UserDefaultsPackage()
            .createNativeModules(new ReactApplicationContext(application)).get(0);

    @Test
    public void valuesLandInTheAppDefaultPreferencesAndReadBack() {
        assertEquals("UserDefaults", module.getName());
        module.setStringForKey("token", "abc");
        module.setIntegerForKey("count", 3);
        module.setDoubleForKey("ratio", 0.5);
        module.setBooleanForKey("flag", true);

        assertEquals("abc", module.syncStringForKey("token"));
        assertEquals(3, module.integerForKey("count"));
        assertEquals(0.5, module.doubleForKey("ratio"), 0.0);
        assertTrue(module.booleanForKey("flag"));
        // Reading through PreferenceManager's default preferences shows the module writes there
        // rather than to a file of its own.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(application);
        assertEquals("abc", preferences.getString("token", null));

        // After removal, stringForKey returns "", the same as for a key that was never set.
        module.removeSharedPreferencesForKey("token");
        assertEquals("", module.stringForKey("token"));
    }

    @Test
    public void absentKeysReadAsEmptyValues() {
        // Missing keys give "", 0, 0.0 and false, not null or an exception.
        assertEquals("", module.stringForKey("missing"));
        assertEquals(0, module.integerForKey("missing"));
        assertEquals(0.0, module.doubleForKey("missing"), 0.0);
        assertFalse(module.booleanForKey("missing"));
    }
}
