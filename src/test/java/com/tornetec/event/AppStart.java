/*
 * Walks the app from its first screen as a user would; the output is for looking at, and nothing
 * is asserted. Each round builds the activity named by the current intent and advances the main
 * looper in small steps until that activity starts another. It then prints and saves the screen,
 * and if nothing has started, it pages and taps to provoke a start. The started intent becomes the
 * next round's. The walk ends after ten screens, when nothing more starts, or when the started
 * intent names no component.
 */
package com.tornetec.event;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of the app's start: starts the backend, launches the manifest's launcher
 * activity (or -Dactivity=<class>), lets time pass, follows each activity that opens, prints its
 * name and visible texts and saves target/screens/<n>-<Activity>.png.
 * Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Resetting gives every run the same seeded data before the first activity loads any.
        TestBackend.reset();
        Intent intent;
        String name = System.getProperty("activity");
        if (name != null && !name.isEmpty()) {
            intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(name));
        } else {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            // Resolving MAIN/LAUNCHER within the app's own package finds the activity the manifest
            // marks as launcher.
            ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
            intent = new Intent(main).setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        }
        new File("target/screens").mkdirs();
        // At most ten rounds, so screens that keep opening one another still end the walk.
        for (int n = 1; intent != null && n <= 10; n++) {
            // asSubclass fails at once if the named class is not an Activity.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the activity through create, start, post-create, resume and visible,
            // as a launch would.
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            Intent next = null;
            // Lets up to 8 s pass, a little at a time, until the activity opens another.
            for (int i = 0; i < 80 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                // idleFor only advances the simulated clock; the short real sleep gives work on
                // other threads, such as backend replies, time to post back to the main looper.
                Thread.sleep(20);
                next = shadowOf(activity).getNextStartedActivity();
            }
            // The screen is captured after the wait, so it shows what loaded in that time, even if
            // the activity has already started the next one.
            show(n, activity);
            if (next == null) {
                // The screen waits for the user: page to the end and tap what can be tapped.
                View tapped = tap(activity.getWindow().getDecorView());
                // Half a second of simulated time lets a click's posted work start its activity.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                next = shadowOf(activity).getNextStartedActivity();
                if (tapped != null) System.out.println("   tapped " + activity.getResources().getResourceEntryName(tapped.getId()));
            }
            // An intent without a component can't be loaded by class name in the next round, so it
            // ends the walk as well.
            intent = next != null && next.getComponent() != null ? next : null;
        }
    }

    /**
     * Prints the visible texts, then lays the whole window out at the display size, since it may
     * never have had a layout pass, and draws it into an ARGB bitmap saved as PNG.
     */
    private static void show(int n, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println(n + ". " + activity.getClass().getName() + (activity.isFinishing() ? " (finished)" : ""));
        System.out.println("   texts: " + texts);
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + n + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screen: " + file.getPath());
    }

    /** Turns each pager to its last page, then clicks the first visible clickable view with an id. */
    private static View tap(View root) {
        List<View> views = new ArrayList<>();
        all(root, views);
        for (View view : views) {
            // Jumping without smooth scroll makes the last page, at index count - 1, current at
            // once rather than after an animation.
            if (view instanceof ViewPager && ((ViewPager) view).getAdapter() != null) {
                ((ViewPager) view).setCurrentItem(((ViewPager) view).getAdapter().getCount() - 1, false);
            }
        }
        // Re-measuring at the window's current size lays out the pages just selected, so the
        // second pass sees their views.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        // The list is rebuilt because paging can add views that the first pass did not see.
        views.clear();
        all(root, views);
        for (View view : views) {
            // Views are tried in depth-first order; getId() > 0 drops views without an id, and
            // performClick returns true only when a click listener ran, so a clickable view
            // without a listener is passed over.
            if (view.isClickable() && view.getId() > 0 && view.isShown() && view.performClick()) return view;
        }
        return null;
    }

    /**
     * Collects every view depth-first, parent before children, hidden ones included; tap filters
     * them itself.
     */
    private static void all(View view, List<View> views) {
        views.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all(((ViewGroup) view).getChildAt(i), views);
        }
    }

    /**
     * Gathers non-empty texts in the same order, but skips a non-visible view together with all
     * its children, so texts inside an invisible or gone group are left out.
     */
    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
