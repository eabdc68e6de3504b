/*
 * Starts the app's launcher activity on a 360x780dp xhdpi screen and lets the main looper run one
 * second of its clock. It then prints the text of every shown, non-empty TextView, walking the
 * view tree depth-first.
 */
package com.allavia.aladabemagazine;

import android.app.Activity;
import android.content.Intent;
import android.view.*;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

// The README's start command: starts the launcher activity and prints the screen's texts
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        // The activity is taken from the manifest's launcher entry rather than named here.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.allavia.aladabemagazine");
        View screen = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get().getWindow().getDecorView();
        // Advancing the looper one second runs posted work, such as database callbacks, before the
        // texts are read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        print(screen);
    }

    static void print(View view) {
        // isShown needs the view and all its ancestors to be visible, so hidden text is skipped.
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        // A parent is printed before its children; for a view that is not a group, the loop ends
        // at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
