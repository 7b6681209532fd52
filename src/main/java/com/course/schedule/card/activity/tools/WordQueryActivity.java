/*
 * Looks up a word by fetching a dictionary web page and shows the word with text scraped from it.
 * Pressing Enter in the input field calls queryWord, which shows a loading dialog, downloads and
 * parses the page with Jsoup on a new thread, builds the result string, then posts showResult to
 * the UI thread; any exception instead posts a dismiss and a failure toast. The word and result
 * fields are written on the background thread and read on the UI thread only after runOnUiThread
 * hands control back. An empty input clears the shown result without querying.
 */
package com.course.schedule.card.activity.tools;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.aduep.kikia.boao.R;
import com.course.schedule.card.ViewIds;
import com.course.schedule.card.ads.BaseAdActivity;
import com.course.schedule.card.util.ThirdPartyInit;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import java.util.HashMap;
import java.util.Iterator;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public final class WordQueryActivity extends BaseAdActivity {
    private HashMap views;
    /**
     * Word of the last query that parsed without error; it is set only after the result text is
     * complete, so the heading and body shown together belong to the same query.
     */
    private String word = "";

    /**
     * Static forwarding helpers; the anonymous listeners and Runnables below use them to read and
     * write this activity's fields and call its private methods.
     */
    public static final Context getActivityContext(WordQueryActivity activity) {
        return activity.context;
    }

    public static final String getResultText(WordQueryActivity activity) {
        return activity.result;
    }

    public static final void hideLoading(WordQueryActivity activity) {
        activity.dismissMessageDialog();
    }

    public static final void searchWord(WordQueryActivity activity, String query) {
        activity.queryWord(query);
    }

    public static final void setResultText(WordQueryActivity activity, String text) {
        activity.result = text;
    }

    public static final void setWord(WordQueryActivity activity, String word) {
        activity.word = word;
    }

    public static final void showResultFromThread(WordQueryActivity activity) {
        activity.showResult();
    }

    private final void queryWord(String query) {
        // The dialog opened here stays up until showResult or the failure branch dismisses it;
        // each query reaches one of the two.
        showMessageDialog("");
        new Thread(new Runnable() {
            @Override
            public final void run() {
                // The query text is appended to the DICT prefix exactly as typed.
                String url = ThirdPartyInit.DICT + query;
                try {
                    // Cleared first so text from an earlier query never carries into this one.
                    setResultText(WordQueryActivity.this, "");
                    // Jsoup's get blocks on the network, which is why this runs off the UI thread;
                    // connection and HTTP errors throw and end in the catch block.
                    Document document = Jsoup.connect(url).get();
                    String text = document.body().text();
                    System.out.println(text);
                    // Each li under ul.dict-basic-ul adds one line: its span text, three spaces,
                    // its strong text and a newline, so a span "A" with strong "B" adds "A   B\n".
                    Iterator basicIterator = document.select("ul.dict-basic-ul").select("li").iterator();
                    while (true) {
                        if (!basicIterator.hasNext()) {
                            break;
                        }
                        Element element = (Element) basicIterator.next();
                        setResultText(WordQueryActivity.this, WordQueryActivity.getResultText(WordQueryActivity.this) + element.select("span").text());
                        setResultText(WordQueryActivity.this, WordQueryActivity.getResultText(WordQueryActivity.this) + "   ");
                        setResultText(WordQueryActivity.this, WordQueryActivity.getResultText(WordQueryActivity.this) + element.select("strong").text());
                        setResultText(WordQueryActivity.this, WordQueryActivity.getResultText(WordQueryActivity.this) + "\n");
                    }
                    Iterator shapeIterator = document.select("div.shape").iterator();
                    while (shapeIterator.hasNext()) {
                        Element element2 = (Element) shapeIterator.next();
                        // Labels and anchors inside a shape block are paired by index; if a block
                        // has fewer a elements than labels, get(i2) throws and the whole query
                        // reports failure.
                        int size = element2.select("label").size();
                        for (int i2 = 0; i2 < size; i2++) {
                            setResultText(WordQueryActivity.this, WordQueryActivity.getResultText(WordQueryActivity.this) + element2.select("label").get(i2).text());
                            setResultText(WordQueryActivity.this, WordQueryActivity.getResultText(WordQueryActivity.this) + "   ");
                            setResultText(WordQueryActivity.this, WordQueryActivity.getResultText(WordQueryActivity.this) + element2.select("a").get(i2).text());
                            setResultText(WordQueryActivity.this, WordQueryActivity.getResultText(WordQueryActivity.this) + "\n");
                        }
                    }
                    // Set only on success, after all result text is built.
                    setWord(WordQueryActivity.this, query);
                    // Views may only be touched from the UI thread, so the display step is posted
                    // there.
                    WordQueryActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            showResultFromThread(WordQueryActivity.this);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // The failure path dismisses the loading dialog and shows a toast; any partly
                    // built result stays in the field but is not displayed, and word keeps its
                    // previous value.
                    WordQueryActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            hideLoading(WordQueryActivity.this);
                            Toast.makeText(getActivityContext(WordQueryActivity.this), "查询失败，请重试！", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Shows the heading with the queried word, and the accumulated text below
     * it.
     */
    private final void showResult() {
        // Dismisses the loading dialog, makes the heading visible again (an empty query may have
        // hidden it), then puts the word in the heading and the result text in the second view.
        dismissMessageDialog();
        TextView textView = (TextView) getCachedView(ViewIds.tv_word_query);
        textView.setVisibility(View.VISIBLE);
        TextView textView2 = (TextView) getCachedView(ViewIds.tv_word_query);
        textView2.setText(this.word);
        TextView textView3 = (TextView) getCachedView(ViewIds.tv_word_query1);
        textView3.setText(this.result);
    }

    /**
     * Text built up piece by piece by the query thread and shown by showResult.
     */
    private String result = "";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_word_query;
    }

    @Override
    protected void initView() {
        ((QMUIAlphaImageButton) getCachedView(ViewIds.btn_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                WordQueryActivity.this.finish();
            }
        });
        ((EditText) getCachedView(ViewIds.et_word_query)).setOnKeyListener(new View.OnKeyListener() {
            @Override
            public final boolean onKey(View view, int keyCode, KeyEvent event) {
                // Enter key, on key down
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    // Only the key-down action queries, so one press does not start two
                    // queries on down and up.
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        EditText editText = (EditText) WordQueryActivity.this.getCachedView(ViewIds.et_word_query);
                        String input = editText.getText().toString();
                        // Pressing Enter in an empty field sends no query. It hides the heading
                        // (invisible, so it keeps its space) and clears the result text.
                        if (input.length() == 0) {
                            TextView textView = (TextView) WordQueryActivity.this.getCachedView(ViewIds.tv_word_query);
                            textView.setVisibility(View.INVISIBLE);
                            TextView textView2 = (TextView) WordQueryActivity.this.getCachedView(ViewIds.tv_word_query1);
                            textView2.setText("");
                        } else {
                            // A non-empty field starts a query with its exact text, including any
                            // spaces.
                            WordQueryActivity.searchWord(WordQueryActivity.this, input);
                        }
                    }
                }
                // Returning false leaves the key event unconsumed, so the EditText still handles
                // Enter itself.
                return false;
            }
        });
    }

    @Override
    protected boolean isStatusBarLight() {
        return true;
    }

    /**
     * Same lazy per-id view cache as the other screens: the first call for an id uses
     * findViewById, later calls reuse the stored view.
     */
    public View getCachedView(int i) {
        if (this.views == null) {
            this.views = new HashMap();
        }
        View view = (View) this.views.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.views.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
