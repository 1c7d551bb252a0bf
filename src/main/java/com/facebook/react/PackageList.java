package com.facebook.react;

import android.app.Application;

import com.dorrelia.R;
import com.facebook.react.shell.MainReactPackage;
import com.microsoft.codepush.react.CodePush;
import com.telvivia.roboguru.twa.BuildConfig;
import com.vellerex.UserDefaultsPackage;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * What React Native's autolinking generates for this app: the packages of its React Native
 * libraries (react-native-code-push, the UserDefaults module) beside React Native's main package.
 */
public class PackageList {
    private final ReactNativeHost reactNativeHost;

    public PackageList(ReactNativeHost reactNativeHost) {
        this.reactNativeHost = reactNativeHost;
    }

    public ArrayList<ReactPackage> getPackages() {
        // Builds a new list and new package instances on every call.
        Application application = reactNativeHost.getApplication();
        // MainReactPackage comes first. CodePush reads its deployment key from a string resource
        // and takes the debug flag of the app's BuildConfig.
        return new ArrayList<>(Arrays.<ReactPackage>asList(
            new MainReactPackage(),
            new CodePush(application.getResources().getString(R.string.CodePushDeploymentKey), application, BuildConfig.DEBUG),
            new UserDefaultsPackage()
        ));
    }
}
