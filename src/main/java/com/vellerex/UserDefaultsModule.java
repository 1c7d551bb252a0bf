/*
 * Exposes SharedPreferencesManager to React Native under the module name UserDefaults, along with
 * an install hook that loads a native library and hands it the JavaScript runtime pointer. Only
 * install and syncStringForKey are marked @ReactMethod, both as blocking synchronous calls, so
 * they return values directly to JavaScript. The other methods are not exported through the
 * bridge. Every read and write goes through the single manager created in the constructor.
 */
package com.vellerex;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;

@ReactModule(name = UserDefaultsModule.NAME)
public class UserDefaultsModule extends ReactContextBaseJavaModule {
    public static final String NAME = "UserDefaults";
    private final SharedPreferencesManager sharedPreferencesManager;

    public UserDefaultsModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.sharedPreferencesManager = new SharedPreferencesManager(reactContext);
    }

    @Override
    @NonNull
    public String getName() {
        return NAME;
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public boolean install() {
        try {
            // The library has to be loaded before nativeInstall is called, because that method
            // binds to code inside it. The JavaScript context holder supplies the runtime pointer,
            // and the app's files directory is passed as the document directory.
            System.loadLibrary("cpp");
            ReactApplicationContext context = this.getReactApplicationContext();
            nativeInstall(context.getJavaScriptContextHolder().get(), context.getFilesDir().getAbsolutePath());
            return true;
        } catch (Exception exception) {
            return false;
        }
    }

    public void removeSharedPreferencesForKey(String key) {
        sharedPreferencesManager.removeSharedPreferencesForKey(key);
    }

    public void setStringForKey(String key, String stringValue) {
        this.sharedPreferencesManager.setStringForKey(key, stringValue);
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public String syncStringForKey(String key) {
        return this.sharedPreferencesManager.stringForKey(key);
    }

    public String stringForKey(String key) {
        return this.sharedPreferencesManager.stringForKey(key);
    }

    public void setIntegerForKey(String key, int intValue) {
        sharedPreferencesManager.setIntegerForKey(key, intValue);
    }

    public int integerForKey(String key) {
        return sharedPreferencesManager.integerForKey(key);
    }

    public void setDoubleForKey(String key, double doubleValue) {
        // Values are narrowed to float, keeping about seven significant digits; e.g. 0.1 is read
        // back as 0.10000000149011612, and doubles beyond float range become infinity.
        sharedPreferencesManager.setFloatForKey(key, (float) doubleValue);
    }

    public double doubleForKey(String key) {
        return sharedPreferencesManager.floatForKey(key);
    }

    public void setBooleanForKey(String key, boolean booleanValue) {
        sharedPreferencesManager.setBooleanForKey(key, booleanValue);
    }

    public boolean booleanForKey(String key) {
        return sharedPreferencesManager.booleanForKey(key);
    }

    private native void nativeInstall(long jsiPtr, String documentDirectory);
}
