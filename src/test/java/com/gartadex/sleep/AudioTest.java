/*
 * Robolectric tests for the audio tab of MainActivity and for the two player screens it leads to.
 * setUp marks the app started and sets server version 1. tab() sets the com status, opens a new
 * MainActivity and returns the audio fragment's view, so each test sets the status before opening
 * the tab. Status "1" shows the featured section and sends grid taps to PayActivity; status "0"
 * hides that section and opens AudioActivity with an id. playsAndCloses runs a player screen from
 * setup through playback and back to destroy.
 */
package com.gartadex.sleep;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.gartadex.sleep.activitys.*;
import com.gartadex.sleep.managers.AppStatusManager;
import com.gartadex.sleep.utils.ServerJudge;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerControlView;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;

import static com.gartadex.sleep.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The audio tab's grids and gate, AudioActivity, AudioPlayActivity. */
@RunWith(RobolectricTestRunner.class)
public class AudioTest {
    /**
     * Expected queue entries are built from this prefix plus "<id>_<n>.mp3".
     */
    private static final String AUDIO = "https://media.sleepapp.example/audio/";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        appStarted();
        // Version 1 is the baseline; gateFollowsServerVersionAndPayment switches to 2 and back
        // within one test.
        ServerJudge.INSTANCE.setVersion(app, 1);
    }

    /**
     * Each call opens a new MainActivity, so a status, version or payment change made before the
     * call is seen by the tab that call returns.
     */
    private View tab(String comStatus) {
        ServerJudge.INSTANCE.setComStatus(app, comStatus);
        MainActivity main = open(MainActivity.class);
        click(main.findViewById(R.id.tab_audio));
        return main.getSupportFragmentManager().findFragmentByTag("tab1").getView();
    }

    /**
     * Both grids are expected to hold four items. findViewHolderForAdapterPosition returns null
     * for a position that is not laid out, which ends the test with a NullPointerException.
     */
    private View item(View tab, int grid, int pos) {
        RecyclerView r = tab.findViewById(grid);
        assertEquals(4, r.getAdapter().getItemCount());
        return r.findViewHolderForAdapterPosition(pos).itemView;
    }

    /**
     * getNextStartedActivity removes the intent it returns, so consecutive calls check consecutive
     * starts; if nothing was started, the call fails on getComponent.
     */
    private Intent started(Class<?> type) {
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * The jingxuan block and the horizontal scroller are checked together, since the status
     * toggles both.
     */
    private void shown(View tab, int visibility) {
        assertEquals(visibility, tab.findViewById(R.id.jingxuan).getVisibility());
        assertEquals(visibility, tab.findViewById(R.id.horscrollview).getVisibility());
    }

    /** Plays, is paused by the user, closes by back; the destroyed screen has released its player. */
    private void playsAndCloses(ActivityController<? extends Activity> screen, String queue) {
        Activity a = screen.setup().get();
        // The player is read from the PlayerControlView, so the screen must have attached it by
        // the end of setup.
        SimpleExoPlayer p = ((PlayerControlView) a.findViewById(R.id.audioView)).getPlayer();
        waitFor(p::isPlaying);
        // The queue is compared through its toString, so the count, order and exact URIs all
        // matter.
        assertEquals(queue, p.getQueue().toString());
        // Playback is paused before back, so the later checks run on a stopped player.
        p.setPlayWhenReady(false);
        click(a.findViewById(R.id.backClick));
        assertTrue(a.isFinishing());
        screen.pause().stop().destroy();
        // An empty queue after destroy is how the release of the player is observed.
        assertTrue(p.getQueue().isEmpty());
    }

    @Test
    public void gridsAndPurchaseGate() {
        View tab = tab("1");
        shown(tab, View.VISIBLE);
        // With status "1", the top grid's third item and the bottom grid's second item both open
        // PayActivity.
        click(item(tab, R.id.top_recyclerview, 2));
        started(PayActivity.class);
        click(item(tab, R.id.bottom_recyclerview, 1));
        started(PayActivity.class);
    }

    @Test
    public void freeGridOpensAudioById() {
        View tab = tab("0");
        shown(tab, View.GONE);
        click(item(tab, R.id.bottom_recyclerview, 1));
        // With status "0", bottom position 1 passes its id "299" rather than a URL.
        assertEquals("299", started(AudioActivity.class).getStringExtra("AUDIOID"));
    }

    @Test
    public void gateFollowsServerVersionAndPayment() {
        // Version 2 gates the asmr entry behind payment even under status "0", until pay status is
        // "1".
        ServerJudge.INSTANCE.setVersion(app, 2);
        click(tab("0").findViewById(R.id.asmr_click));
        started(PayActivity.class);
        ServerJudge.INSTANCE.setPayStstua(app, "1");
        click(tab("0").findViewById(R.id.guigushi_click));
        assertEquals("303", started(AudioActivity.class).getStringExtra("AUDIOID"));
        // Back on version 1 with status "1", the paid state lets top item 0 open AudioActivity
        // with id "294" instead of PayActivity.
        ServerJudge.INSTANCE.setVersion(app, 1);
        click(item(tab("1"), R.id.top_recyclerview, 0));
        assertEquals("294", started(AudioActivity.class).getStringExtra("AUDIOID"));
    }

    @Test
    public void audioActivityQueuesAllMaterials() {
        Intent i = new Intent(app, AudioActivity.class).putExtra("AUDIOID", "299");
        // Id 299 yields three materials, which are queued in order as 299_1 to 299_3.
        playsAndCloses(Robolectric.buildActivity(AudioActivity.class, i), "[" + AUDIO + "299_1.mp3, " + AUDIO + "299_2.mp3, " + AUDIO + "299_3.mp3]");
    }

    @Test
    public void audioPlayActivityQueuesUrlElevenTimes() {
        String url = AUDIO + "288_1.mp3";
        // The extra carries JSON-style escaped slashes, but the queue must hold the plain URI,
        // eleven times over.
        Intent i = new Intent(app, AudioPlayActivity.class).putExtra("AUDIOURL", url.replace("/", "\\/"));
        playsAndCloses(Robolectric.buildActivity(AudioPlayActivity.class, i), Collections.nCopies(11, Uri.parse(url)).toString());
    }

    @Test
    public void restoredPlayersRestartFromSplash() {
        // With the status forced to killed, creating either player screen without extras must
        // start SplashActivity. Each loop pass consumes exactly one start.
        AppStatusManager.getInstance().setAppStatus(AppStatusManager.STATUS_FORCE_KILLED);
        for (Class<? extends Activity> type : Arrays.asList(AudioActivity.class, AudioPlayActivity.class)) {
            Robolectric.buildActivity(type).create().destroy();
            started(SplashActivity.class);
        }
    }
}
