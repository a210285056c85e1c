/*
 * Plays Unity's part under Robolectric: launches the game's activity as Android would, then plays a
 * calls file line by line and prints what reaches Unity. Run it with
 * mvn -q test -Dtest=UnityExample -Dcalls=example/calls.txt
 */
package com.evnorex.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;

import com.evnorex.main.UAMain;
import com.lannevel.imagevideocontactpicker.AndroidPicker;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UnityExample {
    /**
     * The only classes a call can name; any other name gives a null type, and the call is reported
     * as failed.
     */
    private static final Map<String, Class<?>> CLASSES = Map.of("UAMain", UAMain.class,
            "AndroidPicker", AndroidPicker.class);
    /** Unity's messages, the plug-in's own log (UALog) and the channel SDK's. */
    private static final Set<String> TAGS = Set.of("Unity", "UAMain", "SFOnlineHelper");
    /** Robolectric restarts its clock at each test; the repeat-call guard keeps its last time. */
    private static long clock;
    /** The user's answers to the next system pickers: a picked item, or null for a cancel. */
    private final List<Intent> answers = new LinkedList<>();
    /**
     * The last activity launched: picker results go to it, and device rows are added through its
     * resolver.
     */
    private Activity current;
    /**
     * How many ShadowLog entries messages has already passed, so each line is returned once.
     */
    private int read;

    @Test
    public void run() throws IOException {
        // Read from the calls property, else example/calls.txt; blank lines and lines starting
        // with # are skipped.
        List<String> lines = Files.readAllLines(Paths.get(System.getProperty("calls", "example/calls.txt")));
        start();
        messages().forEach(System.out::println);
        for (String line : lines) {
            if (!line.isBlank() && !line.startsWith("#")) {
                System.out.println("> " + line);
                play(line);
                messages().forEach(System.out::println);
            }
        }
    }

    /** Gives the device's stores and launches the game's activity as Android would. */
    public void start() {
        // An hour more per start keeps the set time rising across tests, far past the one-second
        // guard: 3,600,000 ms at the first start, 7,200,000 at the second.
        clock += Duration.ofHours(1).toMillis();
        SystemClock.setCurrentTimeMillis(clock);
        DeviceStores.install();
        // setup runs create, start and resume as a launch would.
        current = Robolectric.buildActivity(UAMain.class).setup().get();
        settle();
    }

    /**
     * Plays one line: a device's item ("contact", "image", "video"), the user's answer to the next
     * system picker ("pick URI", "cancel"), or Unity's call "Class.method ARGUMENT".
     */
    public void play(String line) {
        String[] words = line.split(" ", 2);
        // With no argument, rest is empty and call looks for a method with no parameter.
        String rest = words.length > 1 ? words[1] : "";
        if (Set.of("contact", "image", "video").contains(words[0])) {
            DeviceStores.add(current.getContentResolver(), words[0], rest);
        } else if (words[0].equals("pick")) {
            // Answers queue in order; settle takes one for each picker started.
            answers.add(new Intent().setData(Uri.parse(rest)));
        } else if (words[0].equals("cancel")) {
            answers.add(null);
        } else {
            call(words[0], rest);
            // Settling lets posted work, and any activity or picker the call started, finish
            // before messages are read.
            settle();
        }
    }

    /** Calls the public static method as Unity's AndroidJavaClass.CallStatic does. */
    private static void call(String name, String argument) {
        // "UAMain.uaPay" gives UAMain and uaPay; a name with no dot fails at parts[1] and prints
        // failed.
        String[] parts = name.split("\\.", 2);
        try {
            Class<?> type = CLASSES.get(parts[0]);
            if (argument.isEmpty()) {
                type.getMethod(parts[1]).invoke(null);
            } else {
                type.getMethod(parts[1], String.class).invoke(null, argument);
            }
        } catch (InvocationTargetException e) {
            // The called method itself threw; its cause is printed and play continues.
            System.out.println(name + " threw " + e.getCause());
        } catch (ReflectiveOperationException | RuntimeException e) {
            System.out.println(name + " failed: " + e);
        }
    }

    /**
     * Runs the main looper a second on, then launches each activity the project started, and
     * answers each system picker with the user's next answer (none left: a cancel).
     */
    private void settle() {
        // A second on lets tasks posted with delays of up to a second run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next;
        // Loops until none is left, as handling one start may start another.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (Intent.ACTION_PICK.equals(next.getAction())) {
                // An empty queue gives null, sent back as a cancel with no data.
                Intent answer = answers.isEmpty() ? null : answers.remove(0);
                // Passing the started intent lets the request code it was started with reach
                // onActivityResult.
                shadowOf(current).receiveResult(next,
                        answer == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, answer);
            } else {
                try {
                    // Any other start builds the named activity with its intent and makes it
                    // current.
                    current = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                            .asSubclass(Activity.class), next).setup().get();
                } catch (ClassNotFoundException e) {
                    System.out.println("no activity " + next.getComponent());
                }
            }
            // Lets each result's or launch's posted work run before the next start is read.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The lines that reached Unity, the plug-in's log and the SDK's since the last read. */
    public List<String> messages() {
        List<String> out = new ArrayList<>();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        // read also moves past entries with other tags, so no entry is looked at twice.
        for (; read < logs.size(); read++) {
            if (TAGS.contains(logs.get(read).tag)) {
                out.add(logs.get(read).tag + ": " + logs.get(read).msg);
            }
        }
        return out;
    }
}
