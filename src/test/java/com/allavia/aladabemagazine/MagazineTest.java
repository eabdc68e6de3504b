/*
 * Robolectric tests that drive the screens through clicks and menu selections. They check the
 * intents that get started, the rows the lists bind and the JSON file the database classes write.
 * JUnit creates a new test instance per test, so each test begins with a freshly started
 * MainActivity from the field initializer. The static helpers start activities, read started
 * intents, bind and click a list row, submit a form twice, and read the newest child under a
 * database path. The expected counts and titles depend on the data file named by the firebase.data
 * property.
 */
package com.allavia.aladabemagazine;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.allavia.aladabemagazine.Activities.*;
import com.facebook.ads.AdView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.database.FirebaseDatabase;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MagazineTest {

    /**
     * setup() runs the activity through create, start and resume, so its views and listeners exist
     * before any test touches them.
     */
    MainActivity main = start(MainActivity.class, null);

    static <T extends Activity> T start(Class<T> activity, Intent intent) {
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    static Intent next(Activity activity) {
        // Takes one recorded start off Robolectric's list, so successive calls see different
        // launches; it gives null when nothing was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    static String opened(Activity activity, int view) {
        activity.findViewById(view).performClick();
        // The short class name drops the package, for example ".Activities.VideosActivity".
        return next(activity).getComponent().getShortClassName();
    }

    static int count(Activity activity, int list) {
        return ((RecyclerView) activity.findViewById(list)).getAdapter().getItemCount();
    }

    /**
     * Creates and binds a detached row instead of using a laid-out child, so any position works
     * whatever is on screen. Clicking the row runs the listener set at bind time, and the row's
     * title text is returned.
     */
    static String tap(Activity activity, int list, int position) {
        RecyclerView view = activity.findViewById(list);
        RecyclerView.ViewHolder row = view.getAdapter().createViewHolder(view, 0);
        view.getAdapter().bindViewHolder(row, position);
        row.itemView.performClick();
        return ((TextView) row.itemView.findViewById(R.id.title)).getText().toString();
    }

    // Sends with the last field empty, which the Snackbar refuses, then full; gives the text typed
    static String send(Activity form, int... fields) {
        // nanoTime makes the text unique on every run, so the newest-child check cannot match an
        // earlier run's entry in the data file.
        String text = "Typed " + System.nanoTime();
        for (int field : fields) {
            ((EditText) form.findViewById(field)).setText(text);
        }
        // Only the last field is blanked, so this proves that field is required; the other fields
        // were already filled.
        EditText last = form.findViewById(fields[fields.length - 1]);
        last.setText("");
        form.findViewById(R.id.send_btn).performClick();
        // Draining the main looper runs posted work, such as the database completion callback,
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        // The Snackbar's text view exists only after the refused send.
        assertNotNull(form.findViewById(com.google.android.material.R.id.snackbar_text));
        assertFalse(form.isFinishing());
        last.setText(text);
        form.findViewById(R.id.send_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the full send, the completion callback's back press finishes the form.
        assertTrue(form.isFinishing());
        return text;
    }

    static String newest(String path) throws Exception {
        JSONObject children = new JSONObject(new String(Files.readAllBytes(Paths.get(System.getProperty("firebase.data"))))).getJSONObject(path);
        // Relies on names() keeping the file's order. Children are written sorted by key and push
        // keys grow over time, so the last name is the newest entry.
        return children.getJSONObject(children.names().getString(children.length() - 1)).toString();
    }

    static MenuItem bookmark(Activity activity) {
        // A RoboMenu lets the activity inflate its options menu without a toolbar; item 0 is the
        // bookmark item.
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        return menu.getItem(0);
    }

    @Test
    public void latestVideos() {
        assertEquals(4, count(main, R.id.latest_videos));
        assertEquals("Story hour", tap(main, R.id.latest_videos, 1));
        // The click on row 1 must have started the player with that video's id.
        assertEquals("Vid3ccccccc", next(main).getStringExtra("ID"));
        assertEquals(".Activities.VideosActivity", opened(main, R.id.view_all_video));
    }

    @Test
    public void latestTexts() {
        assertEquals("On reading", tap(main, R.id.latest_texts, 2));
        assertEquals("Reading opens doors & windows.", next(main).getStringExtra("CONTENT"));
        assertEquals(".Activities.TextsActivity", opened(main, R.id.view_all_texts));
    }

    @Test
    public void categories() {
        assertEquals("Talks", tap(main, R.id.categories, 1));
    }

    @Test
    public void sliderMovesOnEverySixSecondsAndWraps() throws Exception {
        ViewPager pager = main.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        // Waits in real time before draining the looper. After 5 s the pager is on page 1; after 6
        // s more it has wrapped from the last of its 2 pages back to 0.
        Thread.sleep(5000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        Thread.sleep(6000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void eachStartCountsAVisit() {
        // Strips every non-digit from the subtitle to read the current count N, then expects a new
        // start to show N+1.
        long visits = Long.parseLong(main.getSupportActionBar().getSubtitle().toString().replaceAll("\\D", ""));
        assertEquals("* " + (visits + 1) + " visits", start(MainActivity.class, null).getSupportActionBar().getSubtitle());
        // Clearing the "Views" node resets the count, so the next start shows 1.
        FirebaseDatabase.getInstance().getReference().child("Views").setValue(null);
        assertEquals("* 1 visits", start(MainActivity.class, null).getSupportActionBar().getSubtitle());
    }

    @Test
    public void articleMenu() {
        BottomNavigationView menu = main.findViewById(R.id.article_sent_nav_menu);
        menu.setSelectedItemId(R.id.call);
        assertEquals("tel:%2B915550100100", next(main).getDataString());
        menu.setSelectedItemId(R.id.message);
        assertEquals("5550100100", next(main).getStringExtra("address"));
        menu.setSelectedItemId(R.id.whatsapp);
        assertEquals("https://wa.me/915550100100?text=", next(main).getDataString());
        menu.setSelectedItemId(R.id.email);
        // The email item starts a chooser, so the mailto intent is carried inside EXTRA_INTENT.
        assertEquals("mailto:", ((Intent) next(main).getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
        assertEquals(".Activities.WriterActivity", opened(main, R.id.inapp));
    }

    @Test
    public void bookmarkFromThePlayerShowsOnTheHomeScreen() {
        // The home screen hides the bookmark item until a video has been bookmarked.
        assertFalse(bookmark(main).isVisible());
        VideoPlayerActivity player = start(VideoPlayerActivity.class, new Intent().putExtra("ID", "Vid2bbbbbbb"));
        assertEquals("https://www.youtube.com/embed/Vid2bbbbbbb", shadowOf((WebView) player.findViewById(R.id.web_view)).getLastLoadedUrl());
        MenuItem item = bookmark(player);
        player.onOptionsItemSelected(item);
        assertEquals(R.drawable.bookmarked_ic, shadowOf(item.getIcon()).getCreatedFromResId());
        // A fresh MainActivity reads the saved preference, so its item shows the bookmarked icon,
        // and selecting it opens the saved video.
        item = bookmark(main = start(MainActivity.class, null));
        assertEquals(R.drawable.bookmarked_ic, shadowOf(item.getIcon()).getCreatedFromResId());
        main.onOptionsItemSelected(item);
        assertEquals("Vid2bbbbbbb", next(main).getStringExtra("ID"));
    }

    @Test
    public void feedbackLinkAndBanners() {
        for (int banner : new int[]{R.id.banner_container1, R.id.banner_container2, R.id.banner_container3}) {
            // Each banner container must hold an AdView as its first child.
            assertTrue(((ViewGroup) main.findViewById(banner)).getChildAt(0) instanceof AdView);
        }
        assertEquals(".Activities.FeedbackActivity", opened(main, R.id.feedback_link));
    }

    @Test
    public void feedbackNeedsBothFields() throws Exception {
        String text = send(start(FeedbackActivity.class, null), R.id.address_et, R.id.feedback_et);
        // The keys appear alphabetically because the file is written from sorted maps.
        assertEquals("{\"FeedBack\":\"" + text + "\",\"From\":\"" + text + "\"}", newest("FeedBacks"));
        assertEquals("Feedback Sent", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void writerNeedsEveryField() throws Exception {
        String text = send(start(WriterActivity.class, null), R.id.writer_et, R.id.title_et, R.id.article_et);
        assertEquals("{\"Article\":\"" + text + "\",\"Title\":\"" + text + "\",\"Writer\":\"" + text + "\"}", newest("Articles"));
        assertEquals("Article Sent", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void allTexts() {
        TextsActivity texts = start(TextsActivity.class, null);
        assertEquals(3, count(texts, R.id.recycler_view));
        assertEquals("On reading", tap(texts, R.id.recycler_view, 2));
    }

    @Test
    public void articleIsSharedEncoded() {
        ReadTextActivity read = start(ReadTextActivity.class, new Intent().putExtra("TITLE", "A & B").putExtra("CONTENT", "x#y"));
        assertEquals("A & B", ((TextView) read.findViewById(R.id.titleT)).getText().toString());
        assertTrue(((ViewGroup) read.findViewById(R.id.banner_container2)).getChildAt(0) instanceof AdView);
        read.findViewById(R.id.share_btn).performClick();
        // The title is wrapped in asterisks and the message is URL-encoded: space becomes %20, &
        // becomes %26, # becomes %23 and a newline becomes %0A.
        assertEquals("https://wa.me/?text=*A%20%26%20B*%0Ax%23y%0ADownload%20this%20app", next(read).getDataString());
    }

    @Test
    public void allVideos() {
        VideosActivity videos = start(VideosActivity.class, null);
        // Row 0 holds the newest of the five videos because VideosActivity inserts each child at
        // the top.
        assertEquals(5, count(videos, R.id.recycler_view));
        assertEquals("Debate", tap(videos, R.id.recycler_view, 0));
    }
}
