/*
 * Drives one app session step by step from system properties. It prints a text dump and saves a
 * PNG after the start and after each step. A failing step is printed and the run goes on, so one
 * bad step never ends the session. The driven activity and its controller are held in locals. When
 * a step starts another activity of the app, the current controller is pushed on a stack and its
 * activity added to Screen.covered, so that activity's dialogs are ignored. When the top activity
 * finishes, the previous one is popped back and uncovered.
 */
package com.mimerex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import com.mimerex.stub.StubServer;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Runs the app against the stub server and prints each screen (run.sh; left out of mvn test).
 * Steps, from system property steps (newline-separated, or space-separated if there is no newline):
 * tap:&lt;id name or text&gt;, hold:&lt;id name or text&gt;, type:&lt;id name&gt;=&lt;text&gt;, scroll:&lt;id name&gt;,
 * pick:&lt;id name&gt;=&lt;shown text&gt;, enter:&lt;id name&gt;, back, wait:&lt;ms&gt;, restart. tap and hold also take
 * &lt;ClassName&gt;#&lt;n&gt;, the n-th shown view of that simple class name. An activity of the app that a step
 * starts is driven from then on, until it finishes.
 * Screenshots go to target/run/step-NN.png. Asserts nothing. System property activity may name
 * another activity class to start instead of FirstPage.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp {

    @Test
    public void run() throws Exception {
        // Starts the stub backend before the activity is built, so network calls made during
        // startup already reach it.
        StubServer.start();
        // Robolectric's media player knows no file by itself: each sound plays as two seconds
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(ds -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(2000, 0));
        File dir = new File("target/run");
        dir.mkdirs();
        // Screenshots from an earlier, longer run are removed, so every step file left afterwards
        // belongs to this run.
        for (File f : dir.listFiles((d, name) -> name.startsWith("step-") && name.endsWith(".png"))) f.delete();

        // by name, so that this compiles while the app's classes are being written
        Class<? extends Activity> type = Class.forName(System.getProperty("activity", "com.mimerex.FirstPage")).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type);
        System.out.println("== 00 start");
        try {
            // setup takes the activity through create, start, resume and visible. If that throws,
            // the trace is printed and whatever activity the controller holds is still dumped.
            controller.setup();
            Screen.idle();
        } catch (Throwable t) {
            report(t);
        }
        Activity activity = controller.get();
        show(activity, 0);

        java.util.Deque<ActivityController<? extends Activity>> opened = new java.util.ArrayDeque<>();
        String steps = System.getProperty("steps", "").trim();
        int n = 0;
        // Splits on newlines if there is one, otherwise on any whitespace. So a one-line list like
        // tap:About back works, but a step whose text contains a space needs newline separation.
        for (String step : steps.split(steps.contains("\n") ? "\n" : "\\s+")) {
            step = step.trim();
            if (step.isEmpty()) continue;
            // n counts only non-empty steps and matches the step-NN.png numbering, for example ==
            // 07 and step-07.png.
            System.out.println(String.format(java.util.Locale.ROOT, "== %02d ", ++n) + step);
            try {
                if (step.equals("back")) Screen.back(activity);
                else if (step.equals("restart")) { // the same process: the app's files and settings stay
                    // A restart always rebuilds the class the run started with, even if a started
                    // activity is on top at the time.
                    controller.pause().stop().destroy();
                    controller = Robolectric.buildActivity(type).setup();
                    activity = controller.get();
                } else if (step.startsWith("tap:")) Screen.tap(activity, step.substring(4));
                else if (step.startsWith("hold:")) Screen.hold(activity, step.substring(5));
                else if (step.startsWith("scroll:")) Screen.scroll(activity, step.substring(7));
                else if (step.startsWith("enter:")) Screen.enter(activity, step.substring(6));
                else if (step.startsWith("pick:") && step.contains("=")) {
                    // Splits at the first '=', so the text part may itself contain '='.
                    int eq = step.indexOf('=');
                    Screen.pick(activity, step.substring(5, eq), step.substring(eq + 1));
                }
                else if (step.startsWith("wait:")) Screen.waitFor(Long.parseLong(step.substring(5)));
                else if (step.startsWith("type:") && step.contains("=")) {
                    int eq = step.indexOf('=');
                    Screen.type(activity, step.substring(5, eq), step.substring(eq + 1));
                } else System.out.println("unknown step: " + step);
                Screen.idle();
                // an activity of the app that the step started comes on top; a finished one goes
                Intent started;
                // Drains every intent the step started. Intents with no component, such as
                // choosers, are only printed. A component that names no Activity subclass is
                // skipped, and a class that cannot be loaded throws to report.
                while ((started = shadowOf(activity).getNextStartedActivity()) != null) {
                    System.out.println("started activity: " + started.toUri(0));
                    Class<?> c = started.getComponent() == null ? null : Class.forName(started.getComponent().getClassName());
                    if (c == null || !Activity.class.isAssignableFrom(c)) continue;
                    opened.push(controller);
                    Screen.covered.add(activity);
                    // The started intent is passed in, so its extras reach the new activity just
                    // as the app sent them.
                    controller = Robolectric.buildActivity(c.asSubclass(Activity.class), started).setup();
                    activity = controller.get();
                    Screen.idle();
                }
                // At most one finished activity is popped per step.
                if (activity.isFinishing() && !opened.isEmpty()) {
                    System.out.println("activity finished: " + activity.getClass().getSimpleName());
                    controller = opened.pop();
                    activity = controller.get();
                    Screen.covered.remove(activity);
                }
            } catch (Throwable t) {
                report(t);
            }
            // The screen is shown after every step, including one that threw, so the state after a
            // failure is captured.
            show(activity, n);
        }
    }

    /** Prints the stack trace without the test runner's frames. */
    private static void report(Throwable t) {
        StringWriter w = new StringWriter();
        t.printStackTrace(new PrintWriter(w));
        for (String line : w.toString().split("\n")) {
            // Drops frames from JUnit, Robolectric internals, reflection, concurrency and Thread.
            // The exception lines, Caused by lines and the app's own frames are kept.
            if (!line.matches("\\s+at (org\\.junit|org\\.robolectric\\.internal|java\\.base/(jdk\\.internal\\.reflect|java\\.lang\\.reflect|java\\.util\\.concurrent|java\\.lang\\.Thread\\.)).*")) {
                System.out.println(line);
            }
        }
    }

    /** Prints the screen and saves it as target/run/step-NN.png. */
    private static void show(Activity activity, int n) {
        // Step 0 goes to step-00.png, step 12 to step-12.png.
        String png = String.format(java.util.Locale.ROOT, "target/run/step-%02d.png", n);
        try {
            System.out.print(Screen.text(activity));
            Intent started;
            // Intents drained here are printed but never driven. This covers what an activity
            // starts during setup, before the step loop's own draining.
            while ((started = shadowOf(activity).getNextStartedActivity()) != null) {
                System.out.println("started activity: " + started.toUri(0));
            }
            if (activity.isFinishing()) System.out.println("activity finishing");
            Screen.png(activity, new File(png));
        } catch (Throwable t) {
            report(t);
        }
    }
}
