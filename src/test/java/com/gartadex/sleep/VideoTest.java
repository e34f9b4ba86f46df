/*
 * Covers the videos tab of MainActivity, found through the fragment tagged "tab2", together with
 * VideoDetailActivity and VideoActivity. The grid and history lists are filled from stub-server
 * replies, awaited with waitFor. Each list item is tapped, and the id extra of the started detail
 * intent is collected. History is kept through SPUtil as JSON and shown in its own row after main
 * resumes. Playback is checked through NiceVideoPlayerManager's current player, which must be
 * cleared once the video screen stops.
 */
package com.gartadex.sleep;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartadex.lib_base.utils.SPUtil;
import com.gartadex.sleep.activitys.VideoActivity;
import com.gartadex.sleep.activitys.VideoDetailActivity;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Set;
import java.util.TreeSet;

import static com.gartadex.sleep.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Shadows.shadowOf;

/** The videos tab with its history row, the detail screen, the video player. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    private Application app;
    /**
     * Kept as a controller rather than an activity so a test can pause and resume main to make it
     * refresh.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        appStarted();
        app = RuntimeEnvironment.getApplication();
    }

    private void videoTab() {
        main = buildActivity(MainActivity.class).setup();
        click(main.get().findViewById(R.id.tab_video));
    }

    private RecyclerView list(int id) {
        // main is null until videoTab has run, so every test calls it first.
        return main.get().getSupportFragmentManager().findFragmentByTag("tab2").getView().findViewById(id);
    }

    /** Taps every item of the list and returns the ids of the detail screens it opens. */
    private Set<String> tapAll(RecyclerView recy, int count) {
        waitFor(() -> recy.getAdapter().getItemCount() == count);
        Set<String> ids = new TreeSet<>();
        for (int i = 0; i < count; i++) {
            click(recy.findViewHolderForAdapterPosition(i).itemView);
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals(VideoDetailActivity.class.getName(), intent.getComponent().getClassName());
            // A TreeSet drops order and duplicates, so the result checks that the taps together
            // open exactly the expected distinct ids.
            ids.add(intent.getStringExtra("id"));
        }
        return ids;
    }

    private VideoDetailActivity detail(String id) {
        return open(VideoDetailActivity.class, new Intent(app, VideoDetailActivity.class).putExtra("id", id));
    }

    @Test
    public void gridLoadsBothPagesAndOpensEachItem() {
        videoTab();
        Set<String> all = new TreeSet<>();
        // Twelve ids, 401 to 412. The test name says both pages, so the grid must hold items from
        // more than one page.
        for (int id = 401; id <= 412; id++) {
            all.add("" + id);
        }
        assertEquals(all, tapAll(list(R.id.data_recy), 12));
        // The history row stays hidden while no history is stored.
        assertEquals(View.GONE, list(R.id.history_recy).getVisibility());
    }

    @Test
    public void historyIsNewestFirstAndItsRowOpensItsOwnItems() {
        videoTab();
        detail("403");
        detail("410");
        detail("403");
        // 403 opened again moves to the front instead of being listed twice: three opens leave two
        // entries, newest first.
        assertEquals("{\"historyIdList\":[\"403\",\"410\"]}", SPUtil.getString(app, "history", "history_key"));
        // Pausing and resuming main makes it reread the stored history and reveal the row.
        main.pause().resume();
        assertEquals(View.VISIBLE, list(R.id.history_recy).getVisibility());
        assertEquals(Set.of("403", "410"), tapAll(list(R.id.history_recy), 2));
    }

    @Test
    public void detailShowsItemAndItsMaterialPlaysUntilStopped() {
        VideoDetailActivity detail = detail("403");
        // The name arrives only after the stub server's detail reply, so it is awaited rather than
        // read at once.
        waitFor(() -> "森林晨雾".equals(((TextView) detail.findViewById(R.id.detail_name_tv)).getText().toString()));
        RecyclerView materials = detail.findViewById(R.id.material_recy);
        waitFor(() -> materials.findViewHolderForAdapterPosition(0) != null);
        click(materials.findViewHolderForAdapterPosition(0).itemView);
        ActivityController<VideoActivity> video = buildActivity(VideoActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        NiceVideoPlayer player = NiceVideoPlayerManager.instance().getCurrentNiceVideoPlayer();
        assertTrue(player.isPlaying());
        assertEquals("https://media.sleepapp.example/video/403_1.mp4", player.getUrl());
        click(video.get().findViewById(R.id.back_click));
        assertTrue(video.get().isFinishing());
        // Finishing alone is not enough. Once the activity is paused and stopped, playback must
        // have stopped and the manager must hold no current player.
        video.pause().stop();
        assertFalse(player.isPlaying());
        assertNull(NiceVideoPlayerManager.instance().getCurrentNiceVideoPlayer());
    }
}
