/*
 * Lets the user add a course to one schedule slot, or edit the course already attached to it,
 * depending on the ScheduleDetailsModel passed in the intent. initView checks that extra and, only
 * if it is valid, adds the save button and calls initCourseData, which picks new or existing mode,
 * prepares courseModel and wires the color picker. Pressing save runs collectInput to copy the
 * text fields into courseModel, then saveAndFinish either inserts the course and links both
 * records or updates the existing row. courseModel is always set before any save click can arrive,
 * because initView finishes synchronously.
 */
package com.course.schedule.card.activity.schedule

import android.app.Activity
import android.content.ContentValues
import android.graphics.Color
import android.widget.Toast
import com.aduep.kikia.boao.R
import com.course.schedule.card.base.BaseActivity
import com.course.schedule.card.entity.database.CourseModel
import com.course.schedule.card.entity.database.ScheduleDetailsModel
import com.course.schedule.card.view.ColorPickerDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import kotlinx.android.synthetic.main.activity_course_modify.*
import org.litepal.LitePal

/**
 * 课程信息添加，修改
 */
class CourseModifyActivity : BaseActivity() {

    /**
     * Set only after the intent check passes, so every later method relies on initView having
     * accepted the extra.
     */
    private lateinit var scheduleDetailsModel: ScheduleDetailsModel;

    private lateinit var courseModel: CourseModel

    private lateinit var colorPickerDialog: ColorPickerDialog

    /**
     * True when the slot had no course yet; saveAndFinish uses it to choose between insert and
     * update.
     */
    private var isNewCourse = true

    override fun getLayoutId(): Int {
        return R.layout.activity_course_modify
    }

    override fun initView() {
        top_bar_layout.setTitle("课程")
        top_bar_layout.addLeftBackImageButton().setOnClickListener { onBackPressed() }
        val extra = intent.getSerializableExtra("ScheduleDetailsModel")
        //只有传了这个ScheduleDetailsModel参数过来，才允许操作
        if (extra == null || extra !is ScheduleDetailsModel) {
            //不允许操作，则显示提示
            val builder = QMUIDialog.MessageDialogBuilder(this)
            builder.setMessage("课程表有误，无法操作！")
            // Only finish is called here, because the lateinit fields were never set and the
            // screen cannot be used.
            builder.addAction("确定") { dialog: QMUIDialog, _: Int ->
                dialog.dismiss()
                finish()
            }
            builder.show()
            return
        }

        //允许操作，显示保存按钮
        top_bar_layout.addRightTextButton("保存", R.id.top_bar_right_text)
                .setOnClickListener {
                    // An empty title makes collectInput return false, so nothing is written and
                    // the screen stays open.
                    if (collectInput()) {
                        saveAndFinish()
                    }
                }

        scheduleDetailsModel = extra
        initCourseData()
    }

    /**
     * 收集输入的信息
     */
    private fun collectInput(): Boolean {
        courseModel.courseTitle = et_course_title.text.toString().trim()
        // The title was trimmed first, so a title of only spaces is rejected like an empty one.
        if (courseModel.courseTitle.isNullOrEmpty()) {
            Toast.makeText(this, "请输入课程！", Toast.LENGTH_LONG).show()
            return false
        }
        courseModel.teacher = et_course_teacher.text.toString().trim()
        courseModel.classroom = et_course_classroom.text.toString().trim()
        courseModel.remarks = et_course_remarks.text.toString().trim()
        return true
    }

    /**
     * 初始化课程数据
     */
    private fun initCourseData() {
        isNewCourse = scheduleDetailsModel.courseModel == null

        if (isNewCourse) {
            //添加课程
            top_bar_layout.setTitle("添加课程")

            courseModel = CourseModel()
            courseModel.scheduleDetailsModel = scheduleDetailsModel
            // New courses start with this fixed color until the picker changes it.
            courseModel.bgColor = Color.parseColor("#4C9FFF")
        } else {
            //修改课程
            top_bar_layout.setTitle("修改课程")

            // The slot's own course object is edited in place, and its current values prefill the
            // inputs.
            courseModel = scheduleDetailsModel.courseModel
            fillInputFields()
        }

        colorPickerDialog = ColorPickerDialog()
        // The chosen color only changes courseModel in memory; it reaches the database only when
        // the user saves.
        colorPickerDialog.setOnColorListener { color: Int -> courseModel.bgColor = color }
        colorPickerDialog.setColor(courseModel.bgColor)
        tv_course_color.setOnClickListener { colorPickerDialog.show(supportFragmentManager, "color") }
    }

    /**
     * 新增课程，包括保存和关联
     */
    private fun saveCourseToDb() {
        // 把新课程保存到数据库
        courseModel.save()

        // 把ScheduleDetailsModel关联到courseModel，双向的
        val values = ContentValues()
        // This runs after save() so that courseModel.id exists. The foreign-key columns are then
        // written by name in both directions, so each record points at the other.
        values.put("scheduleDetailsModel_id", scheduleDetailsModel.id)
        LitePal.update(CourseModel::class.java, values, courseModel.id)

        // 把新课程关联到scheduleDetailsModel，双向的
        values.clear()
        values.put("courseModel_id", courseModel.id)
        LitePal.update(ScheduleDetailsModel::class.java, values, scheduleDetailsModel.id)
    }

    private fun saveAndFinish() {
        if (isNewCourse) {
            saveCourseToDb()
        } else {
            // This writes only the five editable columns, so the existing links between the course
            // and the slot stay unchanged.
            updateCourseInDb()
        }
        // RESULT_OK is set only on this path; leaving with the back button ends with the default
        // canceled result.
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * 修改时，填写要修改的值
     */
    private fun fillInputFields() {
        et_course_title.setText(courseModel.courseTitle)
        et_course_teacher.setText(courseModel.teacher)
        et_course_classroom.setText(courseModel.classroom)
        et_course_remarks.setText(courseModel.remarks)
    }

    /**
     * 修改课程信息
     */
    private fun updateCourseInDb() {
        val values = ContentValues()
        values.put("courseTitle", courseModel.courseTitle)
        values.put("teacher", courseModel.teacher)
        values.put("classroom", courseModel.classroom)
        values.put("bgColor", courseModel.bgColor)
        values.put("remarks", courseModel.remarks)
        LitePal.update(CourseModel::class.java, values, courseModel.id)
    }


}
