/*
 * Exercises the tool screens: the unit-conversion list and its four converters, word lookup
 * against the test server, the history detail page and the about page. Converter cases go through
 * rules. Each case picks units from the tv1 and tv2 dialogs, sets et1, then reads et2 at once, so
 * the conversion must happen within the text change itself. Word lookups wait for the looked-up
 * word to appear, because results arrive after the request returns.
 */
package com.course.schedule.card;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.aduep.kikia.boao.R;
import com.course.schedule.card.activity.AboutUsActivity;
import com.course.schedule.card.activity.tools.HistoryTodayActivity;
import com.course.schedule.card.activity.tools.UnitConversionActivity;
import com.course.schedule.card.activity.tools.WordQueryActivity;
import com.course.schedule.card.activity.tools.conversion.ShijianActivity;
import com.course.schedule.card.activity.tools.conversion.WenduActivity;
import com.course.schedule.card.activity.tools.conversion.YaliActivity;
import com.course.schedule.card.activity.tools.conversion.ZhiliangActivity;
import com.course.schedule.card.entity.HistoryTodayModel;
import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;


public class ToolsTest extends AppTest {

    @Test
    public void unitConversionOpensEachConverter() {
        UnitConversionActivity list = start(UnitConversionActivity.class);
        assertEquals("单位转换", title(list, R.id.topbar));
        String[][] rows = {{"温度", "温度换算"}, {"质量", "质量换算"}, {"时间", "时间换算"}, {"压力", "压力换算"}};
        Class<?>[] screens = {WenduActivity.class, ZhiliangActivity.class, ShijianActivity.class, YaliActivity.class};
        for (int i = 0; i < rows.length; i++) {
            tap(list.getWindow().getDecorView(), rows[i][0]);
            // Each list row must start its own converter class, whose top bar shows the matching
            // title.
            Activity converter = startNext();
            assertEquals(screens[i], converter.getClass());
            assertEquals(rows[i][1], title(converter, R.id.topbar));
        }
    }

    @Test
    public void converterFollowsTypingAndUnitPicks() {
        WenduActivity a = start(WenduActivity.class);
        type(a, "100");
        // By default 100 becomes 212.0, Celsius to Fahrenheit. Changing only the target unit
        // recomputes the shown value, giving 373.15.
        assertEquals("212.0", text(a, R.id.et2));
        pick(a, R.id.tv2, "开氏度");
        assertEquals("开氏度", text(a, R.id.tv2));
        assertEquals("373.15", text(a, R.id.et2));
        type(a, "-");
        // A lone minus sign, or an emptied input, leaves the output blank instead of showing a
        // number.
        assertEquals("", text(a, R.id.et2));
        type(a, "5");
        type(a, "");
        assertEquals("", text(a, R.id.et2));
    }

    @Test
    public void temperatureRules() {
        rules(start(WenduActivity.class), new String[][]{
                {"华氏度", "摄氏度", "212", "100.0"}, {"华氏度", "开氏度", "32", "273.15"},
                {"开氏度", "摄氏度", "373.15", "100.0"}, {"开氏度", "华氏度", "373.15", "212.0"},
                {"华氏度", "华氏度", "5.", "5."}});
    }

    @Test
    public void timeRules() {
        rules(start(ShijianActivity.class), new String[][]{
                {"小时", "分钟", "1.5", "90.0"}, {"小时", "秒", "1.5", "5400.0"},
                {"分钟", "小时", "90", "1.5"}, {"分钟", "秒", "2", "120.0"},
                {"秒", "小时", "5400", "1.5"}, {"秒", "分钟", "90", "1.5"}, {"秒", "分钟", "", ""},
                {"秒", "秒", "-0", "-0"}, {"小时", "分钟", ".", ""}});
    }

    @Test
    public void massRules() {
        Activity a = start(ZhiliangActivity.class);
        assertEquals("千克", text(a, R.id.tv1));
        type(a, "1");
        // The default pair is 千克 to a unit where 1 gives 1000.0.
        assertEquals("1000.0", text(a, R.id.et2));
        rules(a, new String[][]{
                {"吨", "千克", "1", "1000.0"}, {"千克", "斤", "1", "2.0"}, {"磅", "克", "1", "453.59237"},
                {"斤", "斤", "5.", "5."}, {"千克", "克", ".", ""}});
    }

    @Test
    public void pressureRules() {
        Activity a = start(YaliActivity.class);
        assertEquals("帕", text(a, R.id.tv1));
        type(a, "1000");
        // The default pair is 帕 to a unit where 1000 gives 1.0.
        assertEquals("1.0", text(a, R.id.et2));
        rules(a, new String[][]{
                {"兆帕", "千帕", "1", "1000.0"}, {"标准大气压", "千帕", "1", "101.325"},
                {"毫米汞柱", "帕", "1", "133.322387415"}, {"帕", "帕", "-0", "-0"},
                {"帕", "千帕", "-", ""}});
    }

    @Test
    public void wordLookupShowsWordAndItsLines() {
        WordQueryActivity a = start(WordQueryActivity.class);
        lookUp(a, "book");
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_word_query).getVisibility());
        // Each line is a label, three spaces, then the meaning or word form, ending with a
        // newline.
        assertEquals("n.   书\nv.   预订\n复数   books\n过去式   booked\n", text(a, R.id.tv_word_query1));
        lookUp(a, "apple");
        assertEquals("n.   苹果\n", text(a, R.id.tv_word_query1));
    }

    @Test
    public void wordLookupFailureAndEmptyEnter() {
        WordQueryActivity a = start(WordQueryActivity.class);
        lookUp(a, "water");
        // With the server stopped, the next lookup fails.
        stopServer();
        try {
            enter(a, "school");
            waitFor(() -> toast() != null);
        } finally {
            // The server is restarted even if the wait fails, so it is always back for later
            // tests.
            serve(DATA);
        }
        assertEquals("查询失败，请重试！", toast());
        // A failed lookup shows a toast and keeps the previous word and its lines on screen.
        assertEquals("water", text(a, R.id.tv_word_query));
        assertEquals("n.   水\nv.   浇水\n过去式   watered\n", text(a, R.id.tv_word_query1));
        enter(a, "");
        // Entering an empty word hides the word view and clears the lines.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.tv_word_query).getVisibility());
        assertEquals("", text(a, R.id.tv_word_query1));
    }

    @Test
    public void historyTodayShowsYearAndFallsBackFromContentToDesToTitle() {
        HistoryTodayActivity a = history("{title:'开国大典',year:'1949',content:'正文',des:'简介'}");
        assertEquals("开国大典", title(a, R.id.top_bar_layout));
        assertEquals("1949年", text(a, R.id.tv_history_today_year));
        assertEquals("正文", text(a, R.id.tv_history_today));
        // The body shows content when it is non-empty, else des, and when both are absent it shows
        // the title.
        assertEquals("简介", text(history("{title:'开国大典',year:'1949',content:'',des:'简介'}"), R.id.tv_history_today));
        assertEquals("开国大典", text(history("{title:'开国大典',year:'1949'}"), R.id.tv_history_today));
    }

    @Test
    public void aboutUsShowsTitleAndVersion() {
        AboutUsActivity a = start(AboutUsActivity.class);
        assertEquals("关于我们", title(a, R.id.topbar));
        assertEquals("V1.6", text(a, R.id.tv_app_version));
    }

    private static HistoryTodayActivity history(String json) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HistoryTodayActivity.class)
                .putExtra("details", new Gson().fromJson(json, HistoryTodayModel.ItemModel.class));
        return start(HistoryTodayActivity.class, intent);
    }

    /** For each case {from, to, input, expected}: picks the units, types the input, reads et2. */
    private static void rules(Activity a, String[][] cases) {
        for (String[] c : cases) {
            pick(a, R.id.tv1, c[0]);
            pick(a, R.id.tv2, c[1]);
            type(a, c[2]);
            // The joined case is the failure message, so a failed assertion names the exact row.
            assertEquals(String.join(" ", c), c[3], text(a, R.id.et2));
        }
    }

    private static void pick(Activity a, int label, String unit) {
        a.findViewById(label).performClick();
        idle();
        tapInDialog(unit);
    }

    private static void type(Activity a, String input) {
        ((EditText) a.findViewById(R.id.et1)).setText(input);
    }

    private static void enter(Activity a, String word) {
        EditText et = a.findViewById(R.id.et_word_query);
        et.setText(word);
        // Sends a full Enter press, down then up, on the input field.
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        idle();
    }

    private static void lookUp(Activity a, String word) {
        enter(a, word);
        waitFor(() -> word.equals(text(a, R.id.tv_word_query)));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String title(Activity a, int id) {
        return ((QMUITopBarLayout) a.findViewById(id)).getTitleView().getText().toString();
    }
}
