/*
 * Robolectric tests that drive MainActivity through its real views, dialogs, WebView shadows and
 * private files, then check what it shows, loads, toasts and writes. The helpers launch a fully
 * set-up activity, seed the activity's private files before launch, find the five pages and eight
 * toolbar buttons by resource name, and open dialogs and press their buttons. Each test launches
 * its own activity. Any file a test seeds must be written before launch, because launch is when
 * saved pages, page index and address list are read back. Dialog presses idle the main looper
 * before anything is asserted.
 */
package com.elsalin.webbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.FileOutputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static final String GOOGLE = "https://www.google.com/";
    static final String DEVELOPER = "https://play.google.com/store/apps/developer?id=Example-Dev";

    /**
     * setup() moves the activity through create, start, resume and a layout pass, so views have
     * sizes and launch-time loads have run.
     */
    static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Writes to the same private files directory that the activity reads. The activity only picks
     * the file up if this runs before launch.
     */
    static void write(String name, String text) throws Exception {
        try (FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput(name, Context.MODE_PRIVATE)) {
            out.write(text.getBytes());
        }
    }

    static WebView page(MainActivity a, int i) {
        // Pages are found by the resource names webview0 to webview4, so index i maps directly to
        // a page in the layout.
        return a.findViewById(a.getResources().getIdentifier("webview" + i, "id", a.getPackageName()));
    }

    static AlertDialog tap(MainActivity a, int button) {
        a.findViewById(button).performClick();
        // Returns whichever dialog was shown last, so the result only means something when the
        // click actually opened a dialog.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Presses a dialog button; the dialog delivers the click through the main looper. */
    static void press(AlertDialog d, int which) {
        d.getButton(which).performClick();
        // Without this idle, the assertions that follow would see the state from before the
        // button's handler ran.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the URL dialog, types text and presses one of its buttons. */
    static void urlDialog(MainActivity a, String text, int which) {
        AlertDialog d = tap(a, R.id.toggleButton100);
        ((EditText) shadowOf(d).getView()).setText(text);
        press(d, which);
    }

    static void assertToolbar(MainActivity a, int visibility) {
        // The eight buttons toggleButton100 to toggleButton107 and the banner always show and hide
        // together.
        for (int i = 100; i < 108; i++) {
            assertEquals(visibility, a.findViewById(a.getResources().getIdentifier("toggleButton" + i, "id", a.getPackageName())).getVisibility());
        }
        assertEquals(visibility, a.findViewById(R.id.adView).getVisibility());
    }

    static void assertVisiblePage(MainActivity a, int index) {
        for (int i = 0; i < 5; i++) {
            // Hidden pages are INVISIBLE rather than GONE, and exactly one page is visible at a
            // time.
            assertEquals(i == index ? View.VISIBLE : View.INVISIBLE, page(a, i).getVisibility());
        }
    }

    // Launch and banner

    @Test
    public void launchWithoutFilesOpensGoogleOnPageZeroAndDefaultList() {
        MainActivity a = launch();
        for (int i = 0; i < 5; i++) {
            assertEquals(GOOGLE, page(a, i).getUrl());
        }
        assertVisiblePage(a, 0);
        assertToolbar(a, View.VISIBLE);
        TextView button = a.findViewById(R.id.toggleButton100);
        assertEquals("", button.getText().toString());
        // The button has no text, so its icon has to come from a background with a real intrinsic
        // width.
        assertTrue(button.getBackground().getIntrinsicWidth() > 0);
        assertEquals(Arrays.asList(DEVELOPER, GOOGLE), a.my_url);
        // Launch has requested a rewarded video, and the ad's loadAd marks it loaded straight
        // away.
        assertTrue(MobileAds.getRewardedVideoAdInstance(a).isLoaded());
    }

    @Test
    public void launchReopensSavedPagesIndexAndList() throws Exception {
        write("分頁3網址.txt", "https://three.example/");
        // Only page 3 has a saved address, so every other page should still start at GOOGLE.
        write("分頁.txt", "3");
        // 1004 bytes and a newline put the first character of 台灣 across the 1024-byte read.
        String longAddress = "https://a.example/" + "a".repeat(986);
        // The file ends with a newline, yet the expected list has two entries, so the trailing
        // empty line must not become an entry.
        write("儲存網址.txt", longAddress + "\nhttps://b.example/台灣\n");
        MainActivity a = launch();
        assertEquals("https://three.example/", page(a, 3).getUrl());
        assertEquals(GOOGLE, page(a, 0).getUrl());
        assertVisiblePage(a, 3);
        assertEquals(Arrays.asList(longAddress, "https://b.example/台灣"), a.my_url);
    }

    @Test
    public void bannerLaysOutAtLeast100PxHigh() {
        // The banner must get its height from layout alone, since no ad content fills it.
        assertTrue(launch().findViewById(R.id.adView).getHeight() >= 100);
    }

    // The URL dialog

    @Test
    public void goLoadsTypedAddress() {
        MainActivity a = launch();
        urlDialog(a, "https://go.example/", DialogInterface.BUTTON_POSITIVE);
        assertEquals("https://go.example/", page(a, 0).getUrl());
        // The toast reads "Go " followed by the typed address.
        assertEquals("Go https://go.example/", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveAddsNewAddressOnceAndRewritesFile() throws Exception {
        MainActivity a = launch();
        urlDialog(a, "https://new.example/", DialogInterface.BUTTON_NEGATIVE);
        urlDialog(a, "https://new.example/", DialogInterface.BUTTON_NEGATIVE);
        // GOOGLE is already in the list, so saving it adds nothing. Three saves therefore leave
        // exactly one new entry.
        urlDialog(a, GOOGLE, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Arrays.asList(DEVELOPER, GOOGLE, "https://new.example/"), a.my_url);
        // The file is rewritten in list order, with a newline after every entry, including the
        // last.
        assertEquals(DEVELOPER + "\n" + GOOGLE + "\nhttps://new.example/\n", a.loadFile("儲存網址.txt"));
    }

    @Test
    public void copyPutsAddressOnClipboard() {
        MainActivity a = launch();
        urlDialog(a, "https://copy.example/", DialogInterface.BUTTON_NEUTRAL);
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://copy.example/", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void emptyFieldDoesNothing() {
        MainActivity a = launch();
        urlDialog(a, "", DialogInterface.BUTTON_POSITIVE);
        urlDialog(a, "", DialogInterface.BUTTON_NEGATIVE);
        urlDialog(a, "", DialogInterface.BUTTON_NEUTRAL);
        // An empty field makes all three buttons do nothing: no load, no list change, no clip and
        // no toast.
        assertEquals(GOOGLE, page(a, 0).getUrl());
        assertEquals(2, a.my_url.size());
        assertFalse(((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).hasPrimaryClip());
        assertNull(ShadowToast.getLatestToast());
    }

    // Back, forward and reload

    static WebView withHistory(MainActivity a) {
        WebView w = page(a, 0);
        ShadowWebView shadow = shadowOf(w);
        // After these two pushes the page can go back one step, and its current entry is two.
        shadow.pushEntryToHistory("https://one.example/");
        shadow.pushEntryToHistory("https://two.example/");
        return w;
    }

    @Test
    public void backGoesOneStepWhenItCan() {
        MainActivity a = launch();
        a.findViewById(R.id.toggleButton101).performClick();
        // With no history yet, Back does nothing visible, not even a toast.
        assertNull(ShadowToast.getLatestToast());
        WebView w = withHistory(a);
        a.findViewById(R.id.toggleButton101).performClick();
        assertEquals("https://one.example/", w.getUrl());
        assertEquals("Now at https://one.example/", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forwardGoesOneStepWhenItCan() {
        MainActivity a = launch();
        WebView w = withHistory(a);
        a.findViewById(R.id.toggleButton102).performClick();
        // At the newest entry Forward shows no toast. Stepping back first gives it an entry to
        // move to.
        assertNull(ShadowToast.getLatestToast());
        w.goBack();
        a.findViewById(R.id.toggleButton102).performClick();
        assertEquals("https://two.example/", w.getUrl());
        assertEquals("Now at https://two.example/", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reloadReloadsPage() {
        MainActivity a = launch();
        a.findViewById(R.id.toggleButton103).performClick();
        // Reload acts on the visible page, page 0, exactly once.
        assertEquals(1, shadowOf(page(a, 0)).getReloadInvocations());
        assertEquals("Reload " + GOOGLE, ShadowToast.getTextOfLatestToast());
    }

    // Rewarded video

    @Test
    public void rewardedVideoShowsOnlyWhenLoaded() {
        MainActivity a = launch();
        a.findViewById(R.id.toggleButton104).performClick();
        // The first press shows the loaded video, and show() clears the loaded flag.
        assertFalse(MobileAds.getRewardedVideoAdInstance(a).isLoaded());
        a.findViewById(R.id.toggleButton104).performClick();
        // The second press finds the video not loaded, and the test expects it to stay unloaded
        // afterwards.
        assertFalse(MobileAds.getRewardedVideoAdInstance(a).isLoaded());
    }

    // Saved list

    @Test
    public void savedListGoOpensChosenAddress() {
        MainActivity a = launch();
        AlertDialog d = tap(a, R.id.toggleButton105);
        // Item 0 of the default list is DEVELOPER, and Go opens it on the visible page.
        shadowOf(d).clickOnItem(0);
        press(d, DialogInterface.BUTTON_POSITIVE);
        assertEquals(DEVELOPER, page(a, 0).getUrl());
    }

    @Test
    public void savedListRemoveWithoutTapRemovesCheckedAddress() throws Exception {
        MainActivity a = launch();
        AlertDialog d = tap(a, R.id.toggleButton105);
        // No item is tapped before Remove, yet GOOGLE is the entry that disappears, so the dialog
        // opens with item 1 already checked.
        press(d, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Arrays.asList(DEVELOPER), a.my_url);
        assertEquals(DEVELOPER + "\n", a.loadFile("儲存網址.txt"));
    }

    // Help and feedback

    @Test
    public void helpShowsManualAndLetterWithTappableLinks() {
        MainActivity a = launch();
        AlertDialog d = tap(a, R.id.toggleButton106);
        assertEquals(a.getString(R.string.readme), shadowOf(d).getTitle().toString());
        TextView message = d.findViewById(android.R.id.message);
        assertTrue(message.getText().toString().contains(a.getString(R.string.manual)));
        // LinkMovementMethod is what lets taps on the URLSpans in the message open them. At least
        // two links are expected.
        assertTrue(message.getMovementMethod() instanceof LinkMovementMethod);
        assertTrue(((Spanned) message.getText()).getSpans(0, message.length(), URLSpan.class).length >= 2);
    }

    // Switch page

    @Test
    public void switchPageShowsChosenPageAndWritesIndex() throws Exception {
        MainActivity a = launch();
        page(a, 3).loadUrl("https://three.example/");
        AlertDialog d = tap(a, R.id.toggleButton107);
        // Item labels are the pages' current addresses in page order, so item 3 shows page 3's
        // address.
        assertEquals("https://three.example/", shadowOf(d).getItems()[3].toString());
        shadowOf(d).clickOnItem(3);
        assertVisiblePage(a, 3);
        // Choosing a page writes its index, as text, to the index file that launch reads.
        assertEquals("3", a.loadFile("分頁.txt"));
    }

    // Page load progress

    @Test
    public void progressOfVisiblePageDrivesToolbarAndFiles() throws Exception {
        MainActivity a = launch();
        WebView w = page(a, 0);
        w.loadUrl("https://done.example/");
        // Progress 100 on the visible page counts as loaded. It hides the toolbar and progress bar
        // and saves the page's address and the index.
        shadowOf(w).getWebChromeClient().onProgressChanged(w, 100);
        assertToolbar(a, View.INVISIBLE);
        assertEquals(View.INVISIBLE, a.findViewById(R.id.progressBar).getVisibility());
        assertEquals("https://done.example/", a.loadFile("分頁0網址.txt"));
        assertEquals("0", a.loadFile("分頁.txt"));

        WebView behind = page(a, 1);
        // Progress from a page that isn't visible leaves the toolbar untouched.
        shadowOf(behind).getWebChromeClient().onProgressChanged(behind, 40);
        assertToolbar(a, View.INVISIBLE);

        // Progress below 100 on the visible page brings the toolbar and progress bar back.
        shadowOf(w).getWebChromeClient().onProgressChanged(w, 40);
        assertToolbar(a, View.VISIBLE);
        assertEquals(View.VISIBLE, a.findViewById(R.id.progressBar).getVisibility());
    }

    // Showing and hiding the toolbar

    static void doubleTap(WebView w, long t) {
        // Two taps at the same point, each 50 ms from down to up, with the second down 150 ms
        // after the first, are close enough together to count as a double tap.
        w.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        w.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        w.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 150, MotionEvent.ACTION_DOWN, 10, 10, 0));
        w.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 200, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void scrollAndDoubleTapShowOrHideToolbar() {
        MainActivity a = launch();
        WebView w = page(a, 0);
        // Scrolling down to 300 hides the toolbar. A 40 px move back up to 260 keeps it hidden,
        // and a further 160 px up to 100 shows it.
        w.scrollTo(0, 300);
        assertToolbar(a, View.INVISIBLE);
        w.scrollTo(0, 260);
        assertToolbar(a, View.INVISIBLE);
        w.scrollTo(0, 100);
        assertToolbar(a, View.VISIBLE);
        // Each double tap toggles the toolbar. The second double tap starts at 5000, well after
        // the first, so the two pairs of taps are not merged.
        doubleTap(w, 1000);
        assertToolbar(a, View.INVISIBLE);
        doubleTap(w, 5000);
        assertToolbar(a, View.VISIBLE);
    }

    // Following a link

    @Test
    public void followedLinkOpensInSamePage() {
        MainActivity a = launch();
        WebView w = page(a, 2);
        // Returning true tells the WebView the client has handled the link itself, and the address
        // shows that it loaded in the same page 2.
        assertTrue(shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, "https://link.example/"));
        assertEquals("https://link.example/", w.getUrl());
    }

    // Back key

    @Test
    public void backKeyGoesBackElseFinishes() {
        MainActivity a = launch();
        WebView w = withHistory(a);
        // The first Back steps page 0 back in its history instead of leaving.
        a.onBackPressed();
        assertEquals("https://one.example/", w.getUrl());
        assertFalse(a.isFinishing());
        // On the second Back the test expects the activity to finish.
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    // Recreation

    @Test
    public void recreationRestoresPagesIndexAndList() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = controller.get();
        page(a, 2).loadUrl("https://two.example/");
        a.index = 2;
        // This address goes only into the in-memory list, not the list file, so it can reappear
        // only through saved instance state.
        a.my_url.add("https://kept.example/");
        // recreate() saves state, destroys the activity and builds a new one from that state. The
        // new activity is checked through b.
        MainActivity b = controller.recreate().get();
        assertEquals("https://two.example/", page(b, 2).getUrl());
        assertEquals(2, b.index);
        assertEquals(Arrays.asList(DEVELOPER, GOOGLE, "https://kept.example/"), b.my_url);
    }
}
