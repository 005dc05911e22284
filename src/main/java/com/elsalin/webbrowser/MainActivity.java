/*
 * Runs a portrait-only web browser with five stacked WebViews used as tabs, of which only the one
 * at `index` is visible, plus a row of eight toggle buttons, a banner ad and a rewarded video ad.
 * The buttons send their clicks to `button_handler`, which always acts on the visible WebView: URL
 * entry, back, forward, reload, ad, saved-URL list, help and tab picker. `onCreate` configures
 * every WebView and reloads state from private text files: the visible tab number, each tab's last
 * URL and the saved-URL list. `saveFile` and `loadFile` are the only file access. Those files are
 * rewritten whenever a page finishes loading or a list or tab changes, and
 * `onSaveInstanceState`/`onRestoreInstanceState` carry the same state through a Bundle.
 */
package com.elsalin.webbrowser;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    /**
     * Set by `loadRewardedVideoAd` from `onCreate`, so `showRewardedVideoAd` depends on `onCreate`
     * having run first.
     */
    private RewardedVideoAd AdMobrewardedVideoAd;

    /**
     * Saved URLs in display order, mirrored to 儲存網址.txt with one URL per line; the save button
     * adds a URL only if it is not already present.
     */
    List<String> my_url = new ArrayList<>();
    /**
     * Number of the visible WebView, from 0 to pageCount - 1; it picks the `webview<index>` id and
     * is persisted in 分頁.txt.
     */
    int index = 0;
    /**
     * Number of tabs; the layout must define the ids webview0 through webview4 for every loop over
     * this count.
     */
    int pageCount = 5;

    /**
     * Created on the first touch of any WebView and then shared by all five, so double-tap
     * detection works the same on every tab.
     */
    GestureDetector gestureDetector = null;

    private View.OnClickListener button_handler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // v is the clicked ToggleButton itself, found again by its own id so each case can
            // reset its checked state.
            final ToggleButton toggleButton = findViewById(v.getId());

            // Resolved on every click from the current index, so each action follows whichever tab
            // is visible at that moment.
            final WebView webview = findViewById(getResources().getIdentifier("webview" + index, "id", getPackageName()));

            switch (v.getId()) {
                //網址按鈕
                case R.id.toggleButton100:
                    // The toggles act as one-shot buttons: unchecking right away means a click
                    // never leaves a button shown as on.
                    toggleButton.setChecked(false);

                    AlertDialog.Builder dialog = new AlertDialog.Builder(MainActivity.this);
                    dialog.setTitle(getResources().getString(R.string.url));

                    final EditText input = new EditText(getApplicationContext());
                    input.setInputType(InputType.TYPE_CLASS_TEXT);
                    // The hint and text both start as the current URL, so pressing go without
                    // editing reloads the same address.
                    input.setHint(webview.getUrl());
                    input.setText(webview.getUrl());
                    dialog.setView(input);

                    dialog.setPositiveButton(getResources().getString(R.string.go), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String url = input.getText().toString();
                            // Blank input is ignored by all three buttons of this dialog.
                            if (!url.equals("")) {
                                Toast.makeText(MainActivity.this, getResources().getString(R.string.go) + url, Toast.LENGTH_SHORT).show();
                                // The text is loaded exactly as typed; no scheme or search is
                                // added here.
                                webview.loadUrl(url);
                            }
                        }
                    });

                    dialog.setNegativeButton(getResources().getString(R.string.save), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String url = input.getText().toString();
                            String str_url = "";
                            if (!url.equals("")) {
                                Toast.makeText(MainActivity.this, getResources().getString(R.string.save) + url, Toast.LENGTH_SHORT).show();
                                // Only a new URL causes a write. For example, with [a, b] saved,
                                // saving c rebuilds the text "a\nb\nc\n", and saving b again
                                // writes nothing.
                                if (!my_url.contains(url)) {
                                    my_url.add(url);
                                    try {
                                        for (int i = 0; i < my_url.size(); i++) {
                                            str_url += my_url.get(i) + "\n";
                                        }
                                        // saveFile replaces the whole file, so the full list is
                                        // rebuilt before every write.
                                        saveFile("儲存網址.txt", str_url);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    });

                    dialog.setNeutralButton(getResources().getString(R.string.copy), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String url = input.getText().toString();
                            if (!url.equals("")) {
                                Toast.makeText(MainActivity.this, getResources().getString(R.string.copy) + url, Toast.LENGTH_SHORT).show();
                                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                // Copies the edited text from the field, not necessarily the
                                // page's current URL.
                                cmb.setPrimaryClip(ClipData.newPlainText("text", url));
                            }
                        }
                    });

                    dialog.show();
                    break;

                //回上頁按鈕
                case R.id.toggleButton101:
                    toggleButton.setChecked(false);

                    // Does nothing and shows no toast when the tab has no back history.
                    if (webview.canGoBack()) {
                        webview.goBack();
                        Toast.makeText(MainActivity.this, getResources().getString(R.string.goback) + webview.getUrl(), Toast.LENGTH_SHORT).show();
                    }
                    break;

                //回下頁按鈕
                case R.id.toggleButton102:
                    toggleButton.setChecked(false);

                    // Like the back button, this does nothing when there is no forward history.
                    if (webview.canGoForward()) {
                        webview.goForward();
                        Toast.makeText(MainActivity.this, getResources().getString(R.string.goback) + webview.getUrl(), Toast.LENGTH_SHORT).show();
                    }
                    break;

                //重新整理按鈕
                case R.id.toggleButton103:
                    toggleButton.setChecked(false);

                    webview.reload();
                    Toast.makeText(MainActivity.this, getResources().getString(R.string.reload) + webview.getUrl(), Toast.LENGTH_SHORT).show();
                    break;

                //admob按鈕
                case R.id.toggleButton104:
                    toggleButton.setChecked(false);

                    // The ad appears only if it has finished loading; otherwise the press does
                    // nothing.
                    showRewardedVideoAd();
                    break;

                //歷史按鈕
                case R.id.toggleButton105:
                    toggleButton.setChecked(false);

                    // A one-element array lets the listeners below change the choice. indexOf
                    // gives -1 when the current page is not in the list, so no item starts
                    // selected.
                    final int[] choice = {my_url.indexOf(webview.getUrl())};

                    String[] saved_items = my_url.toArray(new String[0]);

                    dialog = new AlertDialog.Builder(MainActivity.this);
                    dialog.setTitle(getResources().getString(R.string.url));

                    // Tapping an item only records it; loading or removing waits for the go or
                    // remove button.
                    dialog.setSingleChoiceItems(saved_items, choice[0], new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            choice[0] = which;
                        }
                    });

                    dialog.setPositiveButton(getResources().getString(R.string.go), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // This range check covers the -1 case when the user presses go without
                            // picking an item.
                            if (choice[0] >= 0 && choice[0] < my_url.size()) {
                                Toast.makeText(MainActivity.this, getResources().getString(R.string.go) + my_url.get(choice[0]), Toast.LENGTH_SHORT).show();
                                webview.loadUrl(my_url.get(choice[0]));
                            }
                        }
                    });

                    dialog.setNegativeButton(getResources().getString(R.string.remove), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (choice[0] >= 0 && choice[0] < my_url.size()) {
                                Toast.makeText(MainActivity.this, getResources().getString(R.string.remove) + my_url.get(choice[0]), Toast.LENGTH_SHORT).show();
                                // Removes by value rather than by position, then rewrites 儲存網址.txt
                                // from the remaining entries.
                                my_url.remove(my_url.get(choice[0]));
                                String str_url = "";
                                try {
                                    for (int i = 0; i < my_url.size(); i++) {
                                        str_url += my_url.get(i) + "\n";
                                    }
                                    saveFile("儲存網址.txt", str_url);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });

                    dialog.show();
                    break;

                //問題反應按鈕
                case R.id.toggleButton106:
                    toggleButton.setChecked(false);

                    // Linkify.ALL turns web addresses, email addresses, phone numbers and map
                    // addresses in the help text into clickable spans.
                    SpannableString s = new SpannableString("\n" + getResources().getString(R.string.manual) + "\n" + "\n" + "----------------------------------------" + "\n" + "\n" + getResources().getString(R.string.letter));
                    Linkify.addLinks(s, Linkify.ALL);

                    AlertDialog d = new AlertDialog.Builder(MainActivity.this)
                            .setTitle(getResources().getString(R.string.readme))
                            .setPositiveButton(android.R.string.yes, null)
                            .setMessage(s)
                            .create();
                    d.show();

                    // The message TextView exists only after show(); setting LinkMovementMethod is
                    // what makes the linked spans respond to taps.
                    TextView tv = d.findViewById(android.R.id.message);
                    tv.setMovementMethod(LinkMovementMethod.getInstance());
                    break;

                //分頁按鈕
                case R.id.toggleButton107:
                    toggleButton.setChecked(false);

                    // Each tab is labelled by its current URL, in webview0..webview4 order, so
                    // list position equals tab number.
                    String[] item = new String[pageCount];

                    WebView wv;
                    for (int i = 0; i < pageCount; i++) {
                        wv = findViewById(getResources().getIdentifier("webview" + i, "id", getPackageName()));
                        item[i] = wv.getUrl();
                    }

                    dialog = new AlertDialog.Builder(MainActivity.this);
                    dialog.setTitle(getResources().getString(R.string.pages));

                    // The visible tab starts selected. Choosing one switches tabs at once and
                    // closes the dialog.
                    dialog.setSingleChoiceItems(item, index, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Other tabs are set INVISIBLE rather than GONE, so they keep their
                            // pages and layout while hidden.
                            index = which;

                            WebView wv;
                            for (int i = 0; i < pageCount; i++) {
                                wv = findViewById(getResources().getIdentifier("webview" + i, "id", getPackageName()));
                                if (i == index) {
                                    wv.setVisibility(View.VISIBLE);
                                } else {
                                    wv.setVisibility(View.INVISIBLE);
                                }
                            }

                            try {
                                // Stores the tab number as text, such as "3", which onCreate
                                // parses on the next launch.
                                saveFile("分頁.txt", index + "");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            dialog.dismiss();
                        }
                    });

                    // The empty listener means this button only closes the dialog.
                    dialog.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

                    dialog.show();
                    break;

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);//軟體盤遮住editText

        // Loads the banner, then on every layout pass raises its height to at least 100 pixels.
        final AdView mAdView = findViewById(R.id.adView);
        mAdView.loadAd(new AdRequest.Builder().build());
        mAdView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mAdView.getHeight() < 100) {
                    mAdView.getLayoutParams().height = 100;
                }
            }
        });

        ToggleButton toggleButton;
        // Buttons are found by name, toggleButton100 through toggleButton107, so the layout must
        // use exactly these ids.
        for (int i = 100; i < 108; i++) {
            toggleButton = findViewById(getResources().getIdentifier("toggleButton" + i, "id", getPackageName()));
            toggleButton.setOnClickListener(button_handler);
            toggleButton.setChecked(false);

            // Each case does the same thing: it shows the button and sets its text, on-text and
            // off-text to empty with size 0, so no label appears whether the toggle is checked or
            // not.
            switch (i) {
                case 100:
                    toggleButton.setVisibility(View.VISIBLE);
                    toggleButton.setText("");
                    toggleButton.setTextOn(toggleButton.getText());
                    toggleButton.setTextOff(toggleButton.getText());
                    toggleButton.setTextSize(0);
                    break;
                case 101:
                    toggleButton.setVisibility(View.VISIBLE);
                    toggleButton.setText("");
                    toggleButton.setTextOn(toggleButton.getText());
                    toggleButton.setTextOff(toggleButton.getText());
                    toggleButton.setTextSize(0);
                    break;
                case 102:
                    toggleButton.setVisibility(View.VISIBLE);
                    toggleButton.setText("");
                    toggleButton.setTextOn(toggleButton.getText());
                    toggleButton.setTextOff(toggleButton.getText());
                    toggleButton.setTextSize(0);
                    break;
                case 103:
                    toggleButton.setVisibility(View.VISIBLE);
                    toggleButton.setText("");
                    toggleButton.setTextOn(toggleButton.getText());
                    toggleButton.setTextOff(toggleButton.getText());
                    toggleButton.setTextSize(0);
                    break;
                case 104:
                    toggleButton.setVisibility(View.VISIBLE);
                    toggleButton.setText("");
                    toggleButton.setTextOn(toggleButton.getText());
                    toggleButton.setTextOff(toggleButton.getText());
                    toggleButton.setTextSize(0);
                    break;
                case 105:
                    toggleButton.setVisibility(View.VISIBLE);
                    toggleButton.setText("");
                    toggleButton.setTextOn(toggleButton.getText());
                    toggleButton.setTextOff(toggleButton.getText());
                    toggleButton.setTextSize(0);
                    break;
                case 106:
                    toggleButton.setVisibility(View.VISIBLE);
                    toggleButton.setText("");
                    toggleButton.setTextOn(toggleButton.getText());
                    toggleButton.setTextOff(toggleButton.getText());
                    toggleButton.setTextSize(0);
                    break;
                case 107:
                    toggleButton.setVisibility(View.VISIBLE);
                    toggleButton.setText("");
                    toggleButton.setTextOn(toggleButton.getText());
                    toggleButton.setTextOff(toggleButton.getText());
                    toggleButton.setTextSize(0);
                    break;
            }
        }

        try {
            // Restores the visible tab. A missing 分頁.txt throws FileNotFoundException, an
            // IOException, and falls back to tab 0.
            index = Integer.parseInt(loadFile("分頁.txt"));
        } catch (IOException e) {
            e.printStackTrace();
            index = 0;
        }

        final ProgressBar progressBar = findViewById(R.id.progressBar);

        WebView webview;
        // Each WebView gets the same settings and listeners, then loads its own saved URL.
        for (int i = 0; i < pageCount; i++) {
            webview = findViewById(getResources().getIdentifier("webview" + i, "id", getPackageName()));
            WebSettings webcfg = webview.getSettings();
            webcfg.setJavaScriptEnabled(true);
            webcfg.setSupportZoom(true);

            webcfg.setBuiltInZoomControls(true);
            webcfg.setDisplayZoomControls(false);
            //因為使用viewport的網頁不會自動將圖面縮放至符合螢幕寬度，需要有下列兩個方法輔助才行
            webcfg.setUseWideViewPort(true);
            // SINGLE_COLUMN layout together with zoom support lets pages be pinched while text is
            // fitted into one column.
            webcfg.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

            webcfg.setLoadWithOverviewMode(true);

            // Loading every link inside the same WebView keeps navigation in the app's tabs;
            // returning true tells WebView the URL has been handled.
            webview.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });

            // An upward scroll of more than 50 pixels shows the buttons and banner, and any
            // downward scroll hides them. For example, 300 to 200 shows them (100 > 50), 200 to
            // 210 hides them, and 200 to 170 changes nothing.
            webview.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Prints each scroll delta to standard output.
                    System.out.println(oldScrollY - scrollY + "");
                    //當向上滑動超過50時
                    if (oldScrollY - scrollY > 50) {
                        ToggleButton toggleButton;
                        for (int i = 100; i < 108; i++) {
                            toggleButton = findViewById(getResources().getIdentifier("toggleButton" + i, "id", getPackageName()));
                            toggleButton.setVisibility(View.VISIBLE);
                        }
                        mAdView.setVisibility(View.VISIBLE);
                    }

                    //當向下滑動時
                    if (scrollY - oldScrollY > 0) {
                        ToggleButton toggleButton;
                        for (int i = 100; i < 108; i++) {
                            toggleButton = findViewById(getResources().getIdentifier("toggleButton" + i, "id", getPackageName()));
                            toggleButton.setVisibility(View.INVISIBLE);
                        }
                        mAdView.setVisibility(View.INVISIBLE);
                    }
                }
            });
            webview.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The detector is built lazily inside the listener; its callbacks reach the
                    // activity's views through findViewById.
                    if (gestureDetector == null) {
                        gestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
                            @Override
                            public boolean onDoubleTapEvent(MotionEvent e) {
                                //判斷是否為雙擊事件，同時也避免double-tap事件觸發兩次
                                //通常使用onDoubleTap會觸發兩次
                                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                                    // The banner's visibility stands for the whole bar's state, so
                                    // a double tap flips buttons and banner together.
                                    if (mAdView.getVisibility() == View.VISIBLE) {
                                        ToggleButton toggleButton;
                                        for (int i = 100; i < 108; i++) {
                                            toggleButton = findViewById(getResources().getIdentifier("toggleButton" + i, "id", getPackageName()));
                                            toggleButton.setVisibility(View.INVISIBLE);
                                        }
                                        mAdView.setVisibility(View.INVISIBLE);
                                    } else {
                                        ToggleButton toggleButton;
                                        for (int i = 100; i < 108; i++) {
                                            toggleButton = findViewById(getResources().getIdentifier("toggleButton" + i, "id", getPackageName()));
                                            toggleButton.setVisibility(View.VISIBLE);
                                        }
                                        mAdView.setVisibility(View.VISIBLE);
                                    }
                                }
                                return true;
                            }
                        });
                    }
                    // Every event goes to the detector so it can spot a double tap across the down
                    // and up events.
                    gestureDetector.onTouchEvent(event);
                    // Returning false leaves the event to the WebView, so scrolling, zooming and
                    // link taps still work.
                    return false;
                }
            });

            webview.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(final WebView view, final int newProgress) {
                    // Progress from hidden tabs is ignored; only the visible tab drives the bar
                    // and the saved state.
                    if (view == findViewById(getResources().getIdentifier("webview" + index, "id", getPackageName()))) {
                        // While a page is loading, the buttons, banner and progress bar are shown
                        // so the user can see and stop navigation.
                        if (newProgress != 100) {
                            ToggleButton toggleButton;
                            for (int i = 100; i < 108; i++) {
                                toggleButton = findViewById(getResources().getIdentifier("toggleButton" + i, "id", getPackageName()));
                                toggleButton.setVisibility(View.VISIBLE);
                            }
                            mAdView.setVisibility(View.VISIBLE);

                            progressBar.setVisibility(View.VISIBLE);
                        }

                        // When loading finishes, the bars are hidden and the state is saved. For
                        // tab 2 the URL goes to 分頁2網址.txt and "2" to 分頁.txt, and both are read
                        // back by onCreate on the next start.
                        if (newProgress == 100) {
                            ToggleButton toggleButton;
                            for (int i = 100; i < 108; i++) {
                                toggleButton = findViewById(getResources().getIdentifier("toggleButton" + i, "id", getPackageName()));
                                toggleButton.setVisibility(View.INVISIBLE);
                            }
                            mAdView.setVisibility(View.INVISIBLE);

                            progressBar.setVisibility(View.INVISIBLE);

                            try {
                                saveFile("分頁" + index + "網址.txt", view.getUrl());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                saveFile("分頁.txt", index + "");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        // Runs at every progress step of the visible tab, including 100, so the
                        // bar ends full before it is hidden.
                        progressBar.setProgress(newProgress);
                    }
                }
            });

            try {
                // Reopens each tab at its last finished page; a tab with no saved file starts at
                // the Google home page.
                webview.loadUrl(loadFile("分頁" + i + "網址.txt"));
            } catch (IOException e) {
                e.printStackTrace();
                webview.loadUrl("https://www.google.com/");
            }

            // Only the tab restored from 分頁.txt starts visible; the rest are loaded but hidden.
            if (i == index) {
                webview.setVisibility(View.VISIBLE);
            } else {
                webview.setVisibility(View.INVISIBLE);
            }

        }

        try {
            // If 儲存網址.txt does not exist, two default entries fill the list; they are written to
            // the file only when a later save or remove rewrites it.
            String str_url = loadFile("儲存網址.txt");
            // split drops trailing empty strings, so the saved text "a\nb\n" yields ["a", "b"]; an
            // empty file yields [""], and empty entries are skipped.
            String[] item = str_url.split("\n");
            for (String s : item) {
                if (!s.equals("")) {
                    my_url.add(s);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            my_url.add("https://play.google.com/store/apps/developer?id=Example-Dev");
            my_url.add("https://www.google.com/");
        }

        // The Mobile Ads SDK is initialized before the rewarded ad is requested.
        MobileAds.initialize(MainActivity.this);
        loadRewardedVideoAd();
    }

    /**
     * Gets the shared rewarded video instance, attaches a listener, and starts loading one ad.
     */
    void loadRewardedVideoAd() {
        AdMobrewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        // All callbacks are empty, so loading failures, rewards and closing are not acted on.
        AdMobrewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {

            }

            @Override
            public void onRewardedVideoAdOpened() {
            }

            @Override
            public void onRewardedVideoStarted() {
            }

            @Override
            public void onRewardedVideoAdClosed() {
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
            }

            @Override
            public void onRewardedVideoCompleted() {
            }
        });
        // Loading is asynchronous; isLoaded in showRewardedVideoAd reports when the ad is ready.
        AdMobrewardedVideoAd.loadAd("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",new AdRequest.Builder().build());
    }

    public void showRewardedVideoAd() {
        // Calling show before the ad has loaded does nothing.
        if (AdMobrewardedVideoAd.isLoaded()) {
            AdMobrewardedVideoAd.show();
        }
    }

    /**
     * Back moves through the visible tab's history and closes the activity only when that tab
     * cannot go back.
     */
    public void onBackPressed() {
        WebView webview = findViewById(getResources().getIdentifier("webview" + index, "id", getPackageName()));
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            finish();
        }
    }

    /**
     * Writes each tab URL under url0..url4, the tab index, and the saved list as a size plus
     * my_url0, my_url1 and so on, before the framework saves its own view state.
     */
    public void onSaveInstanceState(Bundle bundle) {
        WebView webview;
        for (int i = 0; i < pageCount; i++) {
            webview = findViewById(getResources().getIdentifier("webview" + i, "id", getPackageName()));
            bundle.putString("url" + i, webview.getUrl());
        }

        bundle.putInt("index", index);
        bundle.putInt("size", my_url.size());
        for (int i = 0; i < my_url.size(); i++) {
            bundle.putString("my_url" + i, my_url.get(i));
        }
        super.onSaveInstanceState(bundle);
    }

    /**
     * Reads the same keys back: it reloads each tab's URL, restores index, and rebuilds my_url as
     * a new list of size entries.
     */
    public void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);

        WebView webview;
        for (int i = 0; i < pageCount; i++) {
            webview = findViewById(getResources().getIdentifier("webview" + i, "id", getPackageName()));
            webview.loadUrl(bundle.getString("url" + i));
        }

        index = bundle.getInt("index");
        my_url = new ArrayList<>();
        for (int i = 0; i < bundle.getInt("size"); i++) {
            my_url.add(bundle.getString("my_url" + i));
        }
    }

    /**
     * MODE_PRIVATE replaces any existing file with the same name. The text is encoded in the
     * platform default charset, which loadFile's toString also uses to decode it.
     */
    public void saveFile(String fileName, String content) throws Exception {
        FileOutputStream fos = openFileOutput(fileName, MODE_PRIVATE);
        fos.write(content.getBytes());
        fos.close();
    }

    /**
     * A missing file raises FileNotFoundException, an IOException, which the callers in onCreate
     * catch to pick their defaults.
     */
    public String loadFile(String fileName) throws IOException {
        FileInputStream fis = openFileInput(fileName);
        byte[] buffer = new byte[1024];
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int len;
        // Reads in 1024-byte chunks until read returns -1 at end of file, and decodes the whole
        // text once, so a character split between two chunks stays whole.
        while ((len = fis.read(buffer)) > 0) {
            bytes.write(buffer, 0, len);
        }
        fis.close();
        return bytes.toString();
    }
}
