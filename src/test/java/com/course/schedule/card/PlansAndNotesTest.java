/*
 * Drives the plans page (tab 1) and the notes page (tab 2) as a user would: add through the +
 * button, check the list rows, open a row's menu to view, edit or delete, and check what LitePal
 * stored. Other tests check the editors' field checks in order, the storage-access request before
 * image picking, and that the notes + button still opens the editor after one ad request. Helpers
 * find views by id or by text, turn NumberPicker wheels, answer the image picker through
 * Robolectric, and read a row as its texts joined by spaces.
 */
package com.course.schedule.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aduep.kikia.boao.R;
import com.course.schedule.card.activity.AddPlanActivity;
import com.course.schedule.card.activity.MainActivity;
import com.course.schedule.card.activity.NoteActivity;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.course.schedule.card.ads.AdConfig;
import com.course.schedule.card.ads.BaseAdActivity;
import com.course.schedule.card.entity.database.Tab2Model;
import com.course.schedule.card.entity.database.Tab3Model;
import com.course.schedule.card.fragment.Tab2Fragment;
import com.course.schedule.card.fragment.Tab3Frament;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogMenuItemView;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import org.junit.Before;
import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class PlansAndNotesTest extends AppTest {

    /**
     * Ads stay off unless a test turns them back on, as the last test does.
     */
    @Before
    public void adsOff() {
        AdConfig.vipUser = true;
    }

    @Test
    public void planIsAddedShownNewestFirstEditedAndDeleted() {
        // Saved directly before the page opens, so the new plan can be checked to sort above it.
        Tab2Model old = new Tab2Model();
        old.title = "旧计划";
        old.time = "01/02 08:00";
        old.content = "旧内容";
        old.save();
        MainActivity main = start(MainActivity.class);
        // Tab 1 is the plans page; tapping + requests the editor, which startNext then opens.
        RecyclerView list = openAdd(main, 1, Tab2Fragment.class);
        Activity add = startNext();
        assertEquals("添加", title(add));
        // Month 3, day 5, hour 14, minute 7 must show as "03/05 14:07", each part padded to two
        // digits.
        pickTime(add, 3, 5, 14, 7);
        assertEquals("03/05 14:07", text(add, R.id.tv_time));
        type(add, R.id.tv_title, "期中复习");
        type(add, R.id.tv_content, "第三章");
        save(add);
        assertEquals("保存成功", toast());
        assertTrue(add.isFinishing());
        // Row text is title, time and content; newest first puts the new plan on row 0.
        assertEquals("期中复习 03/05 14:07 第三章", row(list, 0));
        assertEquals("旧计划 01/02 08:00 旧内容", row(list, 1));

        menu(list, 0, "查看");
        Activity view = startNext();
        assertEquals("查看", title(view));
        assertEquals("期中复习 03/05 14:07 第三章",
                text(view, R.id.tv_title) + " " + text(view, R.id.tv_time) + " " + text(view, R.id.tv_content));
        type(view, R.id.tv_content, "第四章");
        save(view);
        assertTrue(view.isFinishing());
        assertEquals("期中复习 03/05 14:07 第四章", row(list, 0));
        // Still two rows, so saving from the viewer updated the plan rather than adding one.
        assertEquals(2, list.getAdapter().getItemCount());

        // Deleting row 1 (the old plan) leaves the edited plan on top; deleting it too leaves the
        // table empty.
        menu(list, 1, "删除");
        assertEquals("期中复习 03/05 14:07 第四章", row(list, 0));
        menu(list, 0, "删除");
        assertTrue(LitePal.findAll(Tab2Model.class).isEmpty());
        // An empty list shows one placeholder cell, read by row as a plain TextView.
        assertEquals("暂无数据", row(list, 0));
    }

    @Test
    public void planEditorRefusesEachEmptyField() {
        Activity add = start(AddPlanActivity.class);
        type(add, R.id.tv_title, "  ");
        save(add);
        assertEquals("请输入标题", toast());
        type(add, R.id.tv_title, "复习");
        save(add);
        assertEquals("请输入时间", toast());
        pickTime(add, 6, 1, 9, 30);
        type(add, R.id.tv_content, " ");
        save(add);
        assertEquals("请输入内容", toast());
        // A refused save keeps the editor open and writes nothing.
        assertFalse(add.isFinishing());
        assertTrue(LitePal.findAll(Tab2Model.class).isEmpty());
    }

    @Test
    public void noteIsAddedWithItsImageShownInTheGridEditedAndDeleted() throws IOException {
        // Granted first, so tapping 添加图片 opens the picker rather than the settings page.
        storageAccess(true);
        Tab3Model old = new Tab3Model();
        old.title = "旧笔记";
        old.content = "旧内容";
        old.img = image("old.png").getPath();
        old.save();
        MainActivity main = start(MainActivity.class);
        RecyclerView list = openAdd(main, 2, Tab3Frament.class);
        // Notes are shown in a grid of three columns.
        assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        Activity note = startNext();
        assertEquals("添加", title(note));
        type(note, R.id.et_title, "光合作用");
        type(note, R.id.et_content, "叶绿体");
        File picked = image("picked.png");
        pickImage(note, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ImageView img = note.findViewById(R.id.img);
        // The image appears some time after the pick, so this polls instead of checking once.
        waitFor(() -> img.getDrawable() != null);
        save(note);
        assertEquals("保存成功", toast());
        assertTrue(note.isFinishing());
        assertEquals("光合作用", row(list, 0));
        assertEquals("旧笔记", row(list, 1));
        // The highest id is the newest note, and its img holds the picked file's own path.
        assertEquals(picked.getPath(), LitePal.order("id desc").find(Tab3Model.class).get(0).img);
        waitFor(() -> cellImage(list, 0) != null && cellImage(list, 1) != null);
        // A nonzero title width shows that the grid cell has been laid out, not just bound.
        assertTrue(cell(list, 0).findViewById(R.id.title).getWidth() > 0);

        menu(list, 0, "查看");
        Activity view = startNext();
        assertEquals("查看", title(view));
        assertEquals("光合作用 叶绿体", text(view, R.id.et_title) + " " + text(view, R.id.et_content));
        ImageView shown = view.findViewById(R.id.img);
        waitFor(() -> shown.getDrawable() != null);
        type(view, R.id.et_title, "呼吸作用");
        save(view);
        assertTrue(view.isFinishing());
        assertEquals("呼吸作用", row(list, 0));
        // Changing only the title keeps the stored image path.
        assertEquals(picked.getPath(), LitePal.order("id desc").find(Tab3Model.class).get(0).img);

        menu(list, 0, "删除");
        assertEquals("旧笔记", row(list, 0));
        menu(list, 0, "删除");
        assertTrue(LitePal.findAll(Tab3Model.class).isEmpty());
        assertEquals("暂无数据", row(list, 0));
    }

    @Test
    public void noteEditorAsksForStorageAndRefusesEachMissingPart() {
        storageAccess(false);
        Activity note = start(NoteActivity.class);
        note.findViewById(R.id.addimg).performClick();
        idle();
        ShadowActivity.IntentForResult ask = shadowOf(note).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, ask.intent.getAction());
        assertEquals("package:" + note.getPackageName(), ask.intent.getDataString());
        assertEquals(1025, ask.requestCode);
        assertNull(shadowOf(note).getNextStartedActivityForResult());

        type(note, R.id.et_title, " ");
        save(note);
        assertEquals("请输入标题", toast());
        type(note, R.id.et_title, "笔记");
        save(note);
        assertEquals("请输入内容", toast());
        type(note, R.id.et_content, "内容");
        save(note);
        assertEquals("请选择图片", toast());
        storageAccess(true);
        pickImage(note, Activity.RESULT_CANCELED, null);
        save(note);
        assertEquals("请选择图片", toast());
        assertFalse(note.isFinishing());
        assertTrue(LitePal.findAll(Tab3Model.class).isEmpty());
    }

    @Test
    public void notesAddButtonOpensTheEditorWhenTheAdFailsToLoad() {
        AdConfig.vipUser = false;
        AdConfig.adMode = 0;
        BaseAdActivity.adsEnabled = true;
        BaseAdActivity.lastAdShownTime = 0;
        MainActivity main = start(MainActivity.class);
        int asked = TTAdNative.requestedCodeIds.size();
        openAdd(main, 2, Tab3Frament.class);
        assertEquals(asked + 1, TTAdNative.requestedCodeIds.size());
        assertTrue(startNext() instanceof NoteActivity);
    }

    /** Grants or denies all-files access (MANAGE_EXTERNAL_STORAGE) as its settings page would. */
    private static void storageAccess(boolean granted) {
        Application app = RuntimeEnvironment.getApplication();
        // An external storage dir is added before the app-op mode is set for the app's uid and
        // package.
        ShadowEnvironment.addExternalDir("sdcard");
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), granted ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    /** Shows the tab's page, taps its + button and returns the page's list. */
    private static RecyclerView openAdd(MainActivity main, int tab, Class<? extends Fragment> type) {
        ((QMUITabSegment) main.findViewById(R.id.tabSegment)).selectTab(tab);
        // Lets the page's fragment attach and show before the search.
        idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                assertTrue(f.getView().isShown());
                // The page's + is the left image of its top bar; the list's id is the same on both
                // pages.
                f.getView().findViewById(R.id.top_bar_left_image).performClick();
                idle();
                return f.getView().findViewById(R.id.list);
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** Opens the time picker, turns its month, day, hour and minute wheels, and confirms. */
    private static void pickTime(Activity add, int... values) {
        add.findViewById(R.id.tv_time).performClick();
        idle();
        ArrayList<NumberPicker> wheels = new ArrayList<>();
        // The picker dialog is expected to have four wheels: month, day, hour, minute.
        collect((ViewGroup) dialog().getWindow().getDecorView(), wheels);
        assertEquals(4, wheels.size());
        // Fewer values than wheels leave the remaining wheels as they were.
        for (int i = 0; i < values.length; i++) {
            NumberPicker wheel = wheels.get(i);
            int before = wheel.getValue();
            wheel.setValue(values[i]);
            // NumberPicker.setValue does not notify the listener, so the change a scroll would
            // report is passed to it by hand.
            shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, before, values[i]);
        }
        tapInDialog("确定");
    }

    /**
     * Depth-first, in child order, so wheels come out in the order the layout holds them, which
     * pickTime relies on.
     */
    private static void collect(ViewGroup group, ArrayList<NumberPicker> out) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof NumberPicker) {
                out.add((NumberPicker) child);
            } else if (child instanceof ViewGroup) {
                collect((ViewGroup) child, out);
            }
        }
    }

    /** Taps 添加图片 and answers the system picker it opens. */
    private static void pickImage(Activity note, int resultCode, Intent result) {
        note.findViewById(R.id.addimg).performClick();
        idle();
        Intent pick = shadowOf(note).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // Sends the result back to the activity's result handler, then idles so it runs.
        shadowOf(note).receiveResult(pick, resultCode, result);
        idle();
    }

    private static File image(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 4 × 4 PNG; an existing file with the same name is overwritten.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Taps row i of the list and then item in the menu that opens. */
    private static void menu(RecyclerView list, int i, String item) {
        cell(list, i).performClick();
        idle();
        ArrayList<View> found = new ArrayList<>();
        // The first view with the text is taken; none makes get(0) throw.
        dialog().getWindow().getDecorView().findViewsWithText(found, item, View.FIND_VIEWS_WITH_TEXT);
        View v = found.get(0);
        // Climbs from the text to the menu item view, the view that takes the click.
        while (!(v instanceof QMUIDialogMenuItemView)) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    private static View cell(RecyclerView list, int i) {
        // Idles first so pending list changes are laid out; a row that is not bound gives a null
        // holder and a NullPointerException.
        idle();
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** The texts a row shows, joined by spaces. */
    private static String row(RecyclerView list, int i) {
        View cell = cell(list, i);
        if (cell instanceof TextView) {
            return ((TextView) cell).getText().toString();
        }
        // Only direct TextView children are read, in child order; for a plan cell this gives
        // "title time content".
        StringBuilder sb = new StringBuilder();
        ViewGroup group = (ViewGroup) cell;
        for (int c = 0; c < group.getChildCount(); c++) {
            if (group.getChildAt(c) instanceof TextView) {
                sb.append(sb.length() > 0 ? " " : "").append(((TextView) group.getChildAt(c)).getText());
            }
        }
        return sb.toString();
    }

    private static Object cellImage(RecyclerView list, int i) {
        return ((ImageView) cell(list, i).findViewById(R.id.img)).getDrawable();
    }

    private static String title(Activity a) {
        return ((QMUITopBarLayout) a.findViewById(R.id.topbar)).getTitleView().getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly, with no key events.
     */
    private static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    private static void save(Activity a) {
        // Taps 确定 in the activity's own window, not in a dialog.
        tap(a.getWindow().getDecorView(), "确定");
    }
}
