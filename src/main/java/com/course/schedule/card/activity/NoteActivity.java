/*
 * Lets the user add or edit a note made of a title, body text and one image, stored with LitePal.
 * initView wires the top-bar buttons and registers the image picker. It then reads an optional
 * serialized Tab3Model from the intent: if one is present the form is filled and the screen acts
 * as an editor, otherwise as a creator. The add-image button asks for storage permission and then
 * opens the picker, whose result lands in imagePath. Confirm runs saveNote, which validates the
 * fields, updates or inserts the row, posts a NoteRefreshEvent and closes the screen.
 */
package com.course.schedule.card.activity;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;

import butterknife.BindView;

import com.aduep.kikia.boao.R;
import com.bumptech.glide.Glide;
import com.course.schedule.card.ads.BaseAdActivity;
import com.course.schedule.card.entity.NoteRefreshEvent;
import com.course.schedule.card.entity.database.Tab3Model;
import com.course.schedule.card.util.PermissionUtils;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.ImageItem;
import com.quexin.pickmedialib.ImagePickContract;
import com.quexin.pickmedialib.PickConfig;
import com.quexin.pickmedialib.PickResult;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

public class NoteActivity extends BaseAdActivity {

    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.addimg)
    QMUIAlphaImageButton addimg;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.et_title)
    EditText et_title;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;

    /**
     * Registered in initView and used by launchImagePicker, so a click before initView has run
     * would find it null.
     */
    private ActivityResultLauncher<PickConfig> imagePicker;
    /**
     * Image path that will be saved; it comes either from the note being edited or from the
     * picker, and saveNote refuses to save while it is empty.
     */
    private String imagePath;
    /**
     * Non-null selects edit mode, and its id picks the row that saveNote updates.
     */
    private Tab3Model editingModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_note;
    }

    @Override
    protected void initView() {
        topbar.setTitle("课堂笔记");
        topbar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        topbar.addRightTextButton("确定", R.id.top_bar_right_text).setOnClickListener(this::onConfirmClick);

        // registerForActivityResult has to be called during setup, before the activity is started,
        // so the launcher is created here rather than on first click.
        imagePicker = registerForActivityResult(new ImagePickContract(), this::onImagePicked);
        addimg.setOnClickListener(this::onAddImageClick);

        // A missing extra gives null, which leaves the screen in add mode.
        editingModel = (Tab3Model) getIntent().getSerializableExtra("model");
        if (editingModel != null) {
            fillForm(editingModel);
            topbar.setTitle("查看");
        } else {
            topbar.setTitle("添加");
        }
    }

    private void fillForm(Tab3Model model) {
        et_title.setText(model.title);
        et_content.setText(model.content);
        // keep the existing image so the note can be saved without picking a new one
        imagePath = model.img;
        Glide.with(baseActivity).load(model.img).into(img);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onConfirmClick(View view) {
        saveNote();
    }

    private void onImagePicked(PickResult pickResult) {
        // Only results carrying request code 0, the code set in launchImagePicker, are taken, and
        // only the first picked item is used.
        if (pickResult.isSuccess() && pickResult.getRequestCode() == 0) {
            ImageItem imageItem = pickResult.getItems().get(0);
            imagePath = imageItem.getPath();
            Glide.with(baseActivity).load(imagePath).into(img);
        }
    }

    private void launchImagePicker() {
        PickConfig config = new PickConfig();
        config.pickImage();
        config.setRequestCode(0);

        imagePicker.launch(config);
    }

    /**
     * The picker opens only from the callback that runs once the permission is granted.
     */
    private void onAddImageClick(View view) {
        // 检查存储权限
        PermissionUtils.requestPermission(baseActivity, () -> {
            launchImagePicker();
        }, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
    }

    /**
     * Checks run in the order title, content, image; the first failure shows its toast and returns
     * without saving, so input of "  " for the title trims to "" and stops at the title message.
     */
    private void saveNote() {
        String title = et_title.getText().toString().trim();
        String content = et_content.getText().toString().trim();

        if (TextUtils.isEmpty(title)) {
            Toast.makeText(baseActivity, "请输入标题", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(content)) {
            Toast.makeText(baseActivity, "请输入内容", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(imagePath)) {
            Toast.makeText(baseActivity, "请选择图片", Toast.LENGTH_SHORT).show();
            return;
        }

        // Edit mode writes the three columns through ContentValues to the row with
        // editingModel.id; unlike the create branch, it shows no success toast.
        if (editingModel != null) {
            // update existing
            ContentValues values = new ContentValues();
            values.put("title", title);
            values.put("content", content);
            values.put("img", imagePath);
            LitePal.update(Tab3Model.class, values, editingModel.id);
        } else {
            // create new
            Tab3Model model = new Tab3Model();
            model.title = title;
            model.content = content;
            model.img = imagePath;
            model.save();
            Toast.makeText(baseActivity, "保存成功", Toast.LENGTH_SHORT).show();
        }
        // Posted in both branches before finish so that listeners can reload the note list.
        EventBus.getDefault().post(new NoteRefreshEvent());
        finish();
    }

    /**
     * Passing null for model opens the screen in add mode.
     */
    public static void start(Context context, Tab3Model model) {
        Intent starter = new Intent(context, NoteActivity.class);
        starter.putExtra("model", model);
        context.startActivity(starter);
    }
}
