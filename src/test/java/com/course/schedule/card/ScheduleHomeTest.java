/*
 * Drives MainActivity's home tab under Robolectric and checks both the views and the rows LitePal
 * stores. Each test first creates a schedule from the empty state through openWithWeek, then works
 * the QMUI dialogs by finding views by their text. next starts the screen the tab launched and
 * records the launching Intent in sent. back then hands that screen's result to main against the
 * same Intent, so each back must follow the next that opened its screen. schedules and rows order
 * by id, so list indexes follow creation order.
 */
package com.course.schedule.card;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.aduep.kikia.boao.R;
import com.course.schedule.card.activity.MainActivity;
import com.course.schedule.card.activity.schedule.CourseModifyActivity;
import com.course.schedule.card.activity.schedule.ScheduleTimeModifyActivity;
import com.course.schedule.card.ads.AdConfig;
import com.course.schedule.card.entity.DateWeekModel;
import com.course.schedule.card.entity.database.CourseModel;
import com.course.schedule.card.entity.database.ScheduleDetailsModel;
import com.course.schedule.card.entity.database.ScheduleModel;
import com.course.schedule.card.entity.database.ScheduleTimeModel;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class ScheduleHomeTest extends AppTest {
    /**
     * Holds the 21 selectable weeks. Index k is the week starting k weeks after this week's
     * Monday, as assertStrip checks.
     */
    static final List<DateWeekModel> WEEKS = DateWeekModel.getModels(21);
    MainActivity main;
    Intent sent;

    /** MainActivity with no schedule: 创建课程表, then week k. */
    private void openWithWeek(int k) {
        AdConfig.vipUser = true;
        main = start(MainActivity.class);
        // waitFor polls until the empty view is on screen before the 创建课程表 text is tapped.
        waitFor(() -> main.findViewById(R.id.empty_view).isShown());
        tap(main.getWindow().getDecorView(), "创建课程表");
        addWeek(k);
    }

    private RecyclerView rv(int id) {
        return main.findViewById(id);
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private static ArrayList<View> find(String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any text that contains the search string, ignoring case. So
        // see and pick also match longer labels, and pick takes the first match.
        dialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    private static void see(String text) {
        assertFalse(text, find(text).isEmpty());
    }

    /** Taps a row of the QMUI menu dialog (the row takes the click, not its text). */
    private static void pick(String text) {
        ((View) find(text).get(0).getParent()).performClick();
        idle();
    }

    private void addWeek(int k) {
        RecyclerView.Adapter<?> old = rv(R.id.recycler_schedule_details).getAdapter();
        pick(WEEKS.get(k).getWeekTime());
        // The details list counts as reloaded only once its adapter object differs from the one
        // held before the pick and the week dialog has closed.
        waitFor(() -> rv(R.id.recycler_schedule_details).getAdapter() != old && settled());
    }

    private static boolean settled() {
        // Looks only at the most recently shown dialog.
        return !ShadowDialog.getLatestDialog().isShowing();
    }

    private void tapPlus() {
        main.findViewById(R.id.top_bar_right_text).performClick();
        idle();
    }

    private void tapRow(int id, int position) {
        rv(id).findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private String cell(int position) {
        // tv_item1 is the text the tests read as a cell's course title. Positions run
        // period-major, seven days per period, so position 9 is the second period on Wednesday.
        return text(rv(R.id.recycler_schedule_details).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_item1));
    }

    /** Starts the screen the home tab launched, its extras passed through a Parcel as on a device. */
    private Activity next() throws Exception {
        // getNextStartedActivity removes the Intent from the queue, so each launch can be handled
        // only once.
        sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Parcel p = Parcel.obtain();
        // Writing and re-reading the Intent pushes every extra through real parcelling, so a model
        // that does not survive it fails here. sent keeps the original Intent for back.
        sent.writeToParcel(p, 0);
        p.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(p);
        // The target screen is resolved from the class name in the copied Intent's component.
        return start(Class.forName(copy.getComponent().getClassName()).asSubclass(Activity.class), copy);
    }

    /** Hands the finished screen's result to the home tab. */
    private void back(Activity a) {
        assertTrue(a.isFinishing());
        // receiveResult matches sent to the request that launched the screen, so main gets the
        // result under its own request code.
        shadowOf(main).receiveResult(sent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        idle();
    }

    private static void set(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    /**
     * Returns the course screen after 保存, so the caller can either deliver its result with back or
     * check that it stayed open.
     */
    private Activity saveCourse(int position, String title) throws Exception {
        tapRow(R.id.recycler_schedule_details, position);
        Activity a = next();
        set(a, R.id.et_course_title, title);
        tap(a.getWindow().getDecorView(), "保存");
        return a;
    }

    private static String title(Activity a) {
        return ((QMUITopBarLayout) a.findViewById(R.id.top_bar_layout)).getTitleView().getText().toString();
    }

    private static List<ScheduleModel> schedules() {
        return LitePal.order("id").find(ScheduleModel.class);
    }

    private static <T> List<T> rows(Class<T> type, long scheduleId) {
        // The eager find also loads each row's associations, so getCourseModel is filled in for
        // the checks.
        return LitePal.where("scheduleModel_id = ?", String.valueOf(scheduleId)).order("id").find(type, true);
    }

    private static String period(ScheduleTimeModel t) {
        return t.getStartTime() + "-" + t.getEndTime();
    }

    private void assertStrip(int k) {
        // with(MONDAY) stays inside the ISO week, so on a Sunday it goes back six days.
        LocalDate d = LocalDate.now().with(DayOfWeek.MONDAY).plusWeeks(k);
        assertEquals(d.getMonthValue() + "月", text(main.findViewById(R.id.tv_month)));
        ViewGroup days = main.findViewById(R.id.ll_week);
        for (int i = 0; i < 7; i++, d = d.plusDays(1)) {
            // Each day column's first child shows month/day with no zero padding, for example
            // "3/1".
            assertEquals(d.getMonthValue() + "/" + d.getDayOfMonth(), text(((ViewGroup) days.getChildAt(i)).getChildAt(0)));
        }
    }

    @Test
    public void emptyViewCreatesAWeekWithTenPeriodsAndRefusesTheSameWeekAgain() {
        openWithWeek(2);
        ScheduleModel s = schedules().get(0);
        assertEquals(WEEKS.get(2).getWeekTime(), s.getWeekTime());
        List<ScheduleTimeModel> times = rows(ScheduleTimeModel.class, s.getId());
        // A new schedule gets ten periods by default and one cell for each of the seven days per
        // period, giving 70.
        assertEquals(10, times.size());
        assertEquals("08:00-08:45", period(times.get(0)));
        assertEquals("19:55-20:40", period(times.get(9)));
        List<ScheduleDetailsModel> cells = rows(ScheduleDetailsModel.class, s.getId());
        assertEquals(70, cells.size());
        // The last cell stored is day 6, period 9.
        assertEquals(asList(6, 9), asList(cells.get(69).getPositionX(), cells.get(69).getPositionY()));
        // All 10 period rows and all 70 cells are laid out as children, so cells can be read by
        // position.
        assertEquals(asList(10, 70), asList(rv(R.id.recycler_schedule_time).getChildCount(), rv(R.id.recycler_schedule_details).getChildCount()));
        assertStrip(2);

        tapPlus();
        see("时间 (周一) - (周日)");
        // All 21 week rows share one grandparent with the matched text view, so its child count is
        // the list length.
        assertEquals(21, ((ViewGroup) find(WEEKS.get(20).getWeekTime()).get(0).getParent().getParent()).getChildCount());
        pick(WEEKS.get(2).getWeekTime());
        // Choosing a week that already has a schedule only shows a toast; no second schedule is
        // stored.
        assertEquals("该时间的课程表已存在！", toast());
        assertEquals(1, schedules().size());
    }

    @Test
    public void weeksListNewestFirstAndLongPressCopiesOrDeletes() throws Exception {
        openWithWeek(1);
        back(saveCourse(3, "数学"));
        tapPlus();
        addWeek(4);
        tapPlus();
        addWeek(0);
        RecyclerView weeks = rv(R.id.recycler_schedule);
        // Weeks 1, 4 and 0 were created in that order, but the list sorts by week, latest first.
        // Week 4 is on top, week 1 in the middle and week 0 at the bottom.
        assertEquals(WEEKS.get(4).getWeekTime(), text(weeks.getChildAt(0)));
        assertEquals(WEEKS.get(0).getWeekTime(), text(weeks.getChildAt(2)));
        weeks.getChildAt(1).performClick();
        // Tapping the middle row switches the grid to week 1, where cell 3 holds the course saved
        // earlier.
        waitFor(() -> cell(3).equals("数学"));
        assertStrip(1);

        weeks.getChildAt(1).performLongClick();
        pick("复制");
        // Copying asks for a target week through the same picker. The copy of week 1 into week 2
        // becomes the fourth schedule created.
        addWeek(2);
        long source = schedules().get(0).getId(), copy = schedules().get(3).getId();
        CourseModel from = rows(ScheduleDetailsModel.class, source).get(3).getCourseModel();
        CourseModel to = rows(ScheduleDetailsModel.class, copy).get(3).getCourseModel();
        // The copy has its own course row with the same title, not a shared reference.
        assertEquals(asList("数学", "数学", true), asList(from.getCourseTitle(), to.getCourseTitle(), from.getId() != to.getId()));
        assertEquals(asList(10, 70, 10, 70), asList(rows(ScheduleTimeModel.class, source).size(),
                rows(ScheduleDetailsModel.class, source).size(), rows(ScheduleTimeModel.class, copy).size(),
                rows(ScheduleDetailsModel.class, copy).size()));

        // The top row is week 4, created second, so its id is at index 1.
        long newest = schedules().get(1).getId();
        rv(R.id.recycler_schedule).getChildAt(0).performLongClick();
        pick("删除");
        tapInDialog("确定");
        waitFor(ScheduleHomeTest::settled);
        assertEquals("删除成功！", toast());
        assertEquals(asList(3, 3), asList(rv(R.id.recycler_schedule).getAdapter().getItemCount(), schedules().size()));
        // Deleting a schedule also removes its cells and periods.
        assertEquals(0, rows(ScheduleDetailsModel.class, newest).size() + rows(ScheduleTimeModel.class, newest).size());
    }

    @Test
    public void emptyCellAddsACourseThatDetailsEditAndDelete() throws Exception {
        openWithWeek(0);
        // An empty title is refused with a toast, and the add screen stays open.
        Activity add = saveCourse(9, "");
        assertEquals("请输入课程！", toast());
        assertFalse(add.isFinishing());
        assertEquals("添加课程", title(add));
        int[] fields = {R.id.et_course_title, R.id.et_course_teacher, R.id.et_course_classroom, R.id.et_course_remarks};
        // The fifth value is the colour the test expects after picking the swatch below; only the
        // first four go into text fields.
        List<Object> typed = asList("物理", "李老师", "A101", "带实验册", 0xFFFF5353);
        for (int i = 0; i < 4; i++) {
            set(add, fields[i], (String) typed.get(i));
        }
        tap(add.getWindow().getDecorView(), "颜色");
        View colors = ((FragmentActivity) add).getSupportFragmentManager().findFragmentByTag("color").getView();
        ((ViewGroup) ((ViewGroup) colors).getChildAt(1)).getChildAt(1).performClick();
        tap(add.getWindow().getDecorView(), "保存");
        back(add);
        assertEquals("物理", cell(9));
        ScheduleDetailsModel c9 = rows(ScheduleDetailsModel.class, schedules().get(0).getId()).get(9);
        CourseModel course = LitePal.find(CourseModel.class, c9.getCourseModel().getId(), true);
        assertEquals(typed, asList(course.getCourseTitle(),
                course.getTeacher(), course.getClassroom(), course.getRemarks(), course.getBgColor()));
        // The course points back to the cell it was saved from.
        assertEquals(c9.getId(), course.getScheduleDetailsModel().getId());

        tapRow(R.id.recycler_schedule_details, 9);
        // Cell 9 is Wednesday's second period in the current week, so the detail dialog shows that
        // date and 08:55 - 09:40.
        LocalDate wed = LocalDate.now().with(DayOfWeek.WEDNESDAY);
        see("周三 " + wed.getMonthValue() + "/" + wed.getDayOfMonth());
        see("08:55 - 09:40");
        tapInDialog("修改");
        Activity edit = next();
        assertEquals("修改课程", title(edit));
        assertEquals("A101", text(edit.findViewById(R.id.et_course_classroom)));
        set(edit, R.id.et_course_title, "化学");
        tap(edit.getWindow().getDecorView(), "保存");
        back(edit);
        assertEquals("化学", cell(9));
        // Editing updates the existing course row rather than adding a second one.
        assertEquals(1, LitePal.findAll(CourseModel.class).size());

        tapRow(R.id.recycler_schedule_details, 9);
        tapInDialog("删除");
        tapInDialog("确认");
        assertEquals("", cell(9));
        assertTrue(LitePal.findAll(CourseModel.class).isEmpty());
        // Deleting removes the course and clears the cell's link, but the cell row itself is kept.
        assertNull(LitePal.find(ScheduleDetailsModel.class, c9.getId(), true).getCourseModel());
    }

    private static NumberPicker wheel(int i) {
        ViewGroup root = (ViewGroup) ((ViewGroup) dialog().findViewById(android.R.id.content)).getChildAt(0);
        // The dialog's content root has the NumberPickers in its second child; the tests use
        // wheels 0 and 2 for the start and end times.
        return (NumberPicker) ((ViewGroup) root.getChildAt(1)).getChildAt(i);
    }

    private static String wheelLabel(int i, String set) {
        NumberPicker w = wheel(i);
        // Reads the label shown now, then moves the wheel to the label given in set.
        String shown = w.getDisplayedValues()[w.getValue()];
        w.setValue(asList(w.getDisplayedValues()).indexOf(set));
        return shown;
    }

    @Test
    public void periodColumnEditsAddsUpToFifteenAndDeletesDownToEight() throws Exception {
        openWithWeek(0);
        back(saveCourse(0, "语文"));
        long id = schedules().get(0).getId();
        tapRow(R.id.recycler_schedule_time, 0);
        Activity a = next();
        View root = a.getWindow().getDecorView();
        ((RecyclerView) a.findViewById(R.id.recycler_schedule_time)).findViewHolderForAdapterPosition(1).itemView.performClick();
        see("第2节");
        // Period 2 starts at 08:55-09:40, and the wheels move it to 09:00-10:00.
        assertEquals("08:55-09:40", wheelLabel(0, "09:00") + "-" + wheelLabel(2, "10:00"));
        tapInDialog("确定");
        assertEquals("时间已更新！", toast());
        // Five adds take the period count from 10 to 15. The sixth add is refused.
        for (int n = 10; n < 15; n++) {
            tap(root, "添加");
            tapInDialog("确定");
        }
        tap(root, "添加");
        assertEquals("最多15节！", toast());
        // Fifteen periods give 15 × 7 = 105 cells.
        assertEquals(asList(15, 105), asList(rows(ScheduleTimeModel.class, id).size(), rows(ScheduleDetailsModel.class, id).size()));
        // Seven deletes take the count from 15 to 8. The next delete is refused.
        for (int n = 15; n > 8; n--) {
            tap(root, "删除");
            tapInDialog("确定");
        }
        tap(root, "删除");
        assertEquals("最少8节！", toast());
        // Leaving with the back key still sets a result, which is handed to the home tab.
        a.onBackPressed();
        back(a);

        List<ScheduleTimeModel> times = rows(ScheduleTimeModel.class, id);
        assertEquals(asList(8, 56), asList(times.size(), rows(ScheduleDetailsModel.class, id).size()));
        assertEquals("09:00-10:00", period(times.get(1)));
        assertEquals(8, rv(R.id.recycler_schedule_time).getChildCount());
        String shown = "";
        // Joining all 56 cells gives only 语文. The course at position 0 survived the adds and
        // deletes, and no other cell gained text.
        for (int i = 0; i < 56; i++) {
            shown += cell(i);
        }
        assertEquals("语文", shown);
    }

    @Test
    public void screensWithoutTheirExtraRefuseToWork() {
        for (Class<? extends Activity> type : asList(CourseModifyActivity.class, ScheduleTimeModifyActivity.class)) {
            // Started with no extras, both screens show the error dialog and finish once it is
            // confirmed.
            Activity a = start(type);
            see("课程表有误，无法操作！");
            tapInDialog("确定");
            assertTrue(a.isFinishing());
        }
    }
}
