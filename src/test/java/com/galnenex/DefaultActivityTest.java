/*
 * Checks how DefaultActivity hands lifecycle, result, permission, key, configuration and Unity
 * events to the listeners named in manifest meta-data, and checks its splash image and
 * second-launch handling. Before each test two meta-data entries point at Recorder, so every event
 * should reach two instances, and the static calls list counts the arrivals. Keys differ: both
 * Recorders consume KEYCODE_A, and the test expects only the first to see it. The splash is read
 * through the static DefaultActivity.bgView, and removeView takes effect once the main looper is
 * idled.
 */
package com.galnenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DefaultActivityTest {
    /** Two of these are listed in the meta-data; each records what reaches it. */
    public static class Recorder extends ActivityListener {
        static final List<String> calls = new ArrayList<>();

        public void onCreate(Activity activity, Bundle savedInstanceState) { calls.add("create"); }
        public void onStart() { calls.add("start"); }
        public void onRestart() { calls.add("restart"); }
        public void onResume() { calls.add("resume"); }
        public void onPause() { calls.add("pause"); }
        public void onStop() { calls.add("stop"); }
        public void onDestroy() { calls.add("destroy"); }
        public void onActivityResult(int requestCode, int resultCode, Intent data) { calls.add("result" + requestCode); }
        public void onNewIntent(Intent intent) { calls.add("intent"); }
        /**
         * Consuming only KEYCODE_A lets one test see a key stop at the first taker while other
         * keys still reach both.
         */
        public boolean onKeyDown(int keyCode, KeyEvent event) { calls.add("down" + keyCode); return keyCode == KeyEvent.KEYCODE_A; }
        public boolean onKeyUp(int keyCode, KeyEvent event) { calls.add("up" + keyCode); return keyCode == KeyEvent.KEYCODE_A; }
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) { calls.add("permission" + requestCode); }
        public void onBackPressed() { calls.add("back"); }
        public void onConfigurationChanged(Configuration newConfig) { calls.add("config"); }
        public void onUnityMessage(String name, String args) { calls.add("unity:" + name + "=" + args); }
    }

    @Before
    public void listRecorders() {
        Recorder.calls.clear();
        // Both entries name the same class, and the create count of 2 below shows the activity
        // makes one instance per entry.
        Bundle metaData = AppTest.metaData(RuntimeEnvironment.getApplication());
        metaData.putString("listener.activity.recorder1", Recorder.class.getName());
        metaData.putString("listener.activity.recorder2", Recorder.class.getName());
    }

    private static int count(String call) {
        int n = 0;
        for (String c : Recorder.calls) {
            n += c.equals(call) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void launchCreatesListenersAndCoversUnityWithSplash() {
        DefaultActivity activity = Robolectric.buildActivity(DefaultActivity.class).setup().get();
        // Two, one per entry; umengActivity is created too but is not a Recorder, so it is not
        // counted.
        assertEquals(2, count("create"));
        assertTrue(AppTest.logged("Unity", "DefaultActivity new add activity listener: com.galnenex.umeng.umengActivity"));
        // The splash hangs under the UnityPlayer and is sized to the real screen size, not the
        // window, in both dimensions.
        assertTrue(DefaultActivity.bgView.getParent() instanceof UnityPlayer);
        assertTrue(DefaultActivity.bgView.getDrawable() != null);
        int[] size = DefaultActivity.getRealScreenSize(activity.getWindowManager());
        assertTrue(size[0] > 0 && size[1] > 0);
        assertEquals(size[0], DefaultActivity.bgView.getLayoutParams().width);
        assertEquals(size[1], DefaultActivity.bgView.getLayoutParams().height);
    }

    @Test
    public void secondLauncherCopyFinishesWithoutListeners() {
        Robolectric.buildActivity(DefaultActivity.class).setup();
        Recorder.calls.clear();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<DefaultActivity> controller = Robolectric.buildActivity(DefaultActivity.class, launcher);
        // A copy that is not the task root, started with the launcher intent, is expected to
        // finish itself during onCreate.
        shadowOf(controller.get()).setIsTaskRoot(false);
        controller.create();
        assertTrue(controller.get().isFinishing());
        // calls was cleared after the first launch, so zero means the finishing copy built no
        // listeners.
        assertEquals(0, count("create"));
        DefaultActivity.removeView();
        shadowOf(Looper.getMainLooper()).idle();
        // The first launch's splash still comes off through removeView after a finishing copy.
        assertNull(DefaultActivity.bgView.getParent());
    }

    /** The event reaches both listeners once each. */
    private static void reachesEvery(String call, Runnable event) {
        Recorder.calls.clear();
        event.run();
        // The call name doubles as the failure message, so a broken event names itself.
        assertEquals(call, 2, count(call));
    }

    @Test
    public void eventsReachEveryListenerAndKeysStopAtTheFirstTaker() {
        ActivityController<DefaultActivity> controller = Robolectric.buildActivity(DefaultActivity.class).setup();
        DefaultActivity activity = controller.get();
        reachesEvery("pause", controller::pause);
        reachesEvery("stop", controller::stop);
        reachesEvery("restart", controller::restart);
        reachesEvery("start", controller::start);
        reachesEvery("resume", controller::resume);
        reachesEvery("intent", () -> activity.onNewIntent(new Intent("again")));
        reachesEvery("result5", () -> activity.onActivityResult(5, Activity.RESULT_OK, null));
        reachesEvery("permission7", () -> activity.onRequestPermissionsResult(7, new String[]{"p"}, new int[]{0}));
        reachesEvery("back", activity::onBackPressed);
        reachesEvery("config", () -> activity.onConfigurationChanged(new Configuration()));
        reachesEvery("unity:Game=ready", () -> activity.onUnityMessage("Game", "ready"));
        int b = KeyEvent.KEYCODE_B;
        // Neither Recorder consumes KEYCODE_B, so it passes to both and onKeyDown answers false
        // overall.
        reachesEvery("down" + b, () -> assertFalse(activity.onKeyDown(b, new KeyEvent(KeyEvent.ACTION_DOWN, b))));
        reachesEvery("up" + b, () -> activity.onKeyUp(b, new KeyEvent(KeyEvent.ACTION_UP, b)));
        Recorder.calls.clear();
        int a = KeyEvent.KEYCODE_A;
        assertTrue(activity.onKeyDown(a, new KeyEvent(KeyEvent.ACTION_DOWN, a)));
        assertTrue(activity.onKeyUp(a, new KeyEvent(KeyEvent.ACTION_UP, a)));
        // One down and one up only: the first Recorder takes KEYCODE_A and the second never sees
        // it.
        assertEquals(List.of("down" + a, "up" + a), Recorder.calls);
        // Pause and stop first give destroy the normal lifecycle order, so only destroy is
        // measured.
        controller.pause().stop();
        reachesEvery("destroy", controller::destroy);
    }

    @Test
    public void moveTaskToBackMovesTheWholeTask() {
        ActivityController<DefaultActivity> controller = Robolectric.buildActivity(DefaultActivity.class);
        // With nonRoot false the platform call moves a task only from its root activity; this one
        // is not the root, so a true result shows the task was moved anyway.
        shadowOf(controller.get()).setIsTaskRoot(false);
        DefaultActivity activity = controller.setup().get();
        assertTrue(activity.moveTaskToBack(false));
    }

    @Test
    public void removeViewFromAnotherThreadTakesTheSplashOff() throws Exception {
        Robolectric.buildActivity(DefaultActivity.class).setup();
        assertTrue(DefaultActivity.bgView.getParent() != null);
        // The join makes sure removeView has returned on the other thread before the main looper
        // runs whatever it queued.
        Thread game = new Thread(DefaultActivity::removeView);
        game.start();
        game.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(DefaultActivity.bgView.getParent());
    }
}
