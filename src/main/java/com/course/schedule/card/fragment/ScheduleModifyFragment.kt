/*
 * Shows the stored weekly schedules as a horizontal strip and, for the selected week, a period
 * column beside a seven-column grid of course cells. lazyLoad builds the strip adapter and the
 * week picker, then calls loadSchedules, which reads every ScheduleModel from LitePal newest
 * first. It loads the selected week's rows on a worker thread and rebuilds the day headers, period
 * list, grid and scroll sync on the UI thread. Adding, copying and deleting weeks all end in
 * another loadSchedules call. The picker shares the copying flag and copySource with the menus
 * that open it. Cell clicks come back through OnItemActionListener, and the activity launchers
 * refresh only what was edited.
 */
package com.course.schedule.card.fragment

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aduep.kikia.boao.R
import com.course.schedule.card.activity.schedule.CourseModifyActivity
import com.course.schedule.card.activity.schedule.ScheduleTimeModifyActivity
import com.course.schedule.card.ads.AdBaseFragment
import com.course.schedule.card.adapter.PeriodNumberAdapter
import com.course.schedule.card.adapter.ScheduleAdapter
import com.course.schedule.card.adapter.ScheduleDetailsAdapter
import com.course.schedule.card.entity.DateWeekModel
import com.course.schedule.card.entity.database.CourseModel
import com.course.schedule.card.entity.database.ScheduleDetailsModel
import com.course.schedule.card.entity.database.ScheduleModel
import com.course.schedule.card.entity.database.ScheduleTimeModel
import com.course.schedule.card.util.ScheduleFactory
import com.course.schedule.card.view.CourseDetailsDialog
import com.qmuiteam.qmui.widget.QMUIEmptyView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import org.jetbrains.anko.sdk27.coroutines.onScrollChange
import org.jetbrains.anko.sdk27.coroutines.onTouch
import org.litepal.LitePal

class ScheduleModifyFragment : AdBaseFragment(), ScheduleDetailsAdapter.OnItemActionListener{

    /**
     * Replaced by setupDetailsRecycler on every load, so the launchers and the course delete
     * dialog always update the grid currently on screen.
     */
    private lateinit var detailsAdapter: ScheduleDetailsAdapter

    /**
     * Same order and length as dateWeekPickerData, so a picker position indexes straight into this
     * list.
     */
    private lateinit var dateWeekModels: ArrayList<DateWeekModel>

    private lateinit var dateWeekPickerData: Array<String>

    private lateinit var adapter: ScheduleAdapter
    //时间适配器
    private lateinit var timeAdapter: PeriodNumberAdapter
    //当前数据
    private lateinit var scheduleModel: ScheduleModel
    /**
     * Built by ScheduleFactory.buildWeekHeaders. Entry 0 carries "month" and the later entries
     * carry "day" per column, which is why column x is read at index x + 1.
     */
    private lateinit var weekData: List<Map<String, String>>


    //选择周的对话框
    private lateinit var dateWeekPicker: QMUIDialog.MenuDialogBuilder
    //是否是复制
    private var copying = false
    //复制的源课程表
    private var copySource: ScheduleModel? = null

    // Launchers are registered while the fragment is created, as AndroidX requires; the clicks only
    // launch them.
    private val timeModifyLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    // findModels refreshes the models on scheduleModel from the database, and both
                    // adapters then get the new period and cell lists.
                    scheduleModel.findModels()
                    timeAdapter.setList(this.scheduleModel.timeModels)
                    detailsAdapter.setList(scheduleModel.detailsModels)
                }
            }
    //课程修改返回时要刷新的格子
    private var modifyPosition = 0
    /**
     * Set together with modifyPosition by launchCourseModify just before each launch, and read
     * back in courseModifyLauncher's result.
     */
    private lateinit var modifyDetailsModel: ScheduleDetailsModel
    private val courseModifyLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            //            接收返回结果
            if (result.resultCode == Activity.RESULT_OK) {
                //                更新当前显示的课程数据
                modifyDetailsModel.findCourseModel()
                // Only the edited cell is redrawn. The rest of the grid keeps its state.
                detailsAdapter.notifyItemChanged(modifyPosition)
            }
        }

    override fun getLayoutId(): Int = R.layout.activity_schedule_modify


    /**
     * Order matters: the strip adapter and dateWeekPicker must exist before loadSchedules reads
     * the adapter or any button can show the picker.
     */
    override fun lazyLoad() {
        super.lazyLoad()
        requireView().findViewById<QMUITopBarLayout>(R.id.top_bar_modify).addLeftTextButton("首页", R.id.top_bar_left_text).setTextColor(Color.BLACK)
        // Clearing copying makes the picker create a blank week instead of copying.
        requireView().findViewById<QMUITopBarLayout>(R.id.top_bar_modify).addRightImageButton(R.mipmap.add_icon, R.id.top_bar_right_text).setOnClickListener {
            copying = false
            dateWeekPicker.show()
        }
        setupScheduleList()
        setupDatePicker()
        loadSchedules(0)
    }

    private fun setupScheduleList() {
        // Starts empty; loadSchedules fills it from the database.
        adapter = ScheduleAdapter(null)

        //        点击计划项
        adapter.setOnItemClickListener { adapter, _, position ->
            scheduleModel = adapter.getItem(position) as ScheduleModel


            // The highlight is set first. loadSchedules then re-reads the list and sets
            // scheduleModel to models[position] again.
            this.adapter.setSelectedPosition(position)
            loadSchedules(position)
        }

        this.adapter.setOnItemLongClickListener { _, _, position ->
            val menuBuilder = QMUIDialog.MenuDialogBuilder(context)
            // Item 0 copies the pressed week into a new one, and item 1 asks to delete it.
            menuBuilder.addItems(arrayOf("复制", "删除")) { di, i ->
                di?.dismiss()
                when (i) {
                    0 -> {
                        // Both fields are set before the picker opens, because the picker callback
                        // reads them to choose between copying and creating.
                        copying = true
                        copySource = this.adapter.getItem(position) as ScheduleModel
                        dateWeekPicker.show()
                    }
                    1 -> {
                        val item = adapter.getItem(position)
                        showDeleteScheduleDialog(item as ScheduleModel)
                    }
                }
            }
            menuBuilder.show()
            // Returning true consumes the long press, so no item click follows it.
            true
        }

//        设置布局
        requireView().findViewById<RecyclerView>(R.id.recycler_schedule).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
//        设置适配器
        requireView().findViewById<RecyclerView>(R.id.recycler_schedule).adapter = this.adapter

    }

    /**
     * dateWeekModels and dateWeekPickerData are built from the same 21 entries so their indices
     * line up.
     */
    private fun setupDatePicker() {
        //获取时间信息
        dateWeekModels = DateWeekModel.getModels(21)
        //格式化拾取器数据
        dateWeekPickerData = DateWeekModel.getPickerData(dateWeekModels)


        //创建了一个名为dateWeekPicker的菜单对话框，并设置其标题和选择列表
        dateWeekPicker = QMUIDialog.MenuDialogBuilder(context)
        // Picking a week already in the strip shows a toast and leaves the dialog open. Otherwise
        // the dialog closes and the week is created or copied.
        dateWeekPicker.setTitle("时间 (周一) - (周日)")
                .addItems(dateWeekPickerData) { dialog, pos ->
                    val dateWeekModel = dateWeekModels[pos]
                    val weekTime = dateWeekModel.weekTime
                    val msg: String
                    //该周已存在则提示；否则创建或复制
                    when {
                        hasWeekTime(weekTime) -> msg = "该时间的课程表已存在！"
                        else -> {
                            dialog.dismiss()
                            when {
                                // copying is set true only by the copy menu item. The add button
                                // and the empty-view button set it false.
                                !copying -> {
                                    //新建
                                    createSchedule(dateWeekModel)
                                    // Returning here skips the toast below, which only reports a
                                    // duplicate week or a copy with no source.
                                    return@addItems
                                }
                                copySource != null -> {
                                    //复制课程表
                                    copyWeekSchedule(dateWeekModel)
                                    return@addItems
                                }
                                else -> msg = "复制失败！"
                            }
                        }
                    }
                    Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
                }
    }
    //是否周数相等
    private fun hasWeekTime(weekTime: String): Boolean {
        // Checks the weeks loaded into the strip adapter with a linear scan, not the database.
        adapter.data.forEach {
            if (weekTime == (it as ScheduleModel).weekTime) {
                return true
            }
        }
        return false
    }


    /**
     * position must be a valid index in the re-read list whenever it is non-empty. Index 0 is the
     * week with the latest Monday because of the descending year, month, day ordering. The false
     * argument asks LitePal not to load associations eagerly, so each week's rows are fetched
     * later by findModels.
     */
    private fun loadSchedules(position: Int) {
        val models = LitePal.order("yearMonday desc, monthMonday desc, monday desc")
                .find(ScheduleModel::class.java, false)

        this.adapter.setList(models)
        this.adapter.setSelectedPosition(position)

        if (models.size > 0) {
            //初始化变量
            scheduleModel = models[position]
            requireView().findViewById<RecyclerView>(R.id.recycler_schedule_time).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.recycler_schedule_details).visibility = View.VISIBLE
            requireView().findViewById<QMUIEmptyView>(R.id.empty_view).hide()
            // The wait dialog stays up until 200 ms after the UI setup below.
            showMessageDialog("")
            // findModels runs off the main thread. All view work is posted back through
            // runOnUiThread.
            Thread(Runnable {
                //加载课程表的详细信息
                scheduleModel.findModels()
                activity?.runOnUiThread {
                    //更新周数信息
                    setupWeekStrip()
                    //更新时间提示信息
                    setupTimeRecycler()
                    //更新表格信息
                    setupDetailsRecycler()
                    // Called on every load, so the touch and scroll listeners are registered again
                    // each time.
                    setupScrollSync()
                    requireView().findViewById<QMUITopBarLayout>(R.id.top_bar_modify).postDelayed({
                        dismissMessageDialog()
                    }, 200)
                }

            }).start()
        } else {
            requireView().findViewById<RecyclerView>(R.id.recycler_schedule_time).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.recycler_schedule_details).visibility = View.GONE
            //显示空视图，点击按钮创建课程表
            requireView().findViewById<QMUIEmptyView>(R.id.empty_view)
                    .show(false, "暂无数据", "", "创建课程表") {
                        // The empty-view button also starts a fresh, non-copy creation.
                        copying = false
                        dateWeekPicker.show()
                    }
        }
    }

    /**
     * @see DateWeekModel根据周数添加课程表
     */
    private fun createSchedule(dateWeekModel: DateWeekModel) {
        // The factory call runs on a worker thread, and the result is applied on the UI thread.
        showMessageDialog("正在创建...")
        Thread(Runnable {
            var timeModels: List<ScheduleTimeModel>? = null
            // When a schedule exists, the new week reuses the time rows of item 0, the newest week
            // given the ordering. With no schedules, null is passed and ScheduleFactory.createSchedule
            // gets no template.
            if (adapter.itemCount > 0) {
                // loadFirstTimeModels reads the rows of strip item 0 from this worker thread.
                timeModels = loadFirstTimeModels()
            }

            // With timeModels null, the factory gets no period template.
            val scheduleModel = ScheduleFactory.createSchedule(
                    dateWeekModel,
                    timeModels
            )
            activity?.runOnUiThread {
                dismissMessageDialog()
                // Prepending shows the new week at once. loadSchedules(0) then reloads the whole
                // list from LitePal and selects index 0.
                adapter.prependItem(scheduleModel)
                requireView().findViewById<RecyclerView>(R.id.recycler_schedule).scrollToPosition(0)
                // loadSchedules(0) overwrites this again with models[0] from the reloaded list.
                this.scheduleModel = scheduleModel
                loadSchedules(0)
            }
        }).start()
    }

    /**
     * Strip items come from a lazy find, so findTimeModels must fill timeModels before the list is
     * returned.
     */
    private fun loadFirstTimeModels(): List<ScheduleTimeModel> {
        (adapter.getItem(0) as ScheduleModel).findTimeModels()
        return (adapter.getItem(0) as ScheduleModel).timeModels
    }

    /**
     * @see DateWeekModel 将其按周数复制
     */
    private fun copyWeekSchedule(dateWeekModel: DateWeekModel) {
        // copySource!! depends on the picker having passed it only after checking it is non-null.
        showMessageDialog("正在复制...")
        Thread(Runnable {
            // The source schedule's rows are loaded before copying, so ScheduleFactory.copySchedule gets
            // its time and detail models.
            copySource!!.findModels()
            // The copy is built for the picked week from the source's loaded rows.
            val scheduleModel = ScheduleFactory.copySchedule(dateWeekModel, copySource!!)
            activity?.runOnUiThread {
                dismissMessageDialog()
                adapter.prependItem(scheduleModel)
                requireView().findViewById<RecyclerView>(R.id.recycler_schedule).scrollToPosition(0)
                // The reload selects index 0, the newest week by date, which is not always the
                // copy.
                loadSchedules(0)
            }
        }).start()
    }

    private fun setupWeekStrip() {

        // The header row ll_week mirrors hsv_details' horizontal offset, so day labels stay above
        // their grid columns.
        requireView().findViewById<HorizontalScrollView>(R.id.hsv_details).onScrollChange(
                // 监听器参数依次为：滚动视图、当前的x轴偏移量、当前的y轴偏移量、旧的x轴偏移量和旧的y轴偏移量
                { _, scrollX, _, _, _ ->
                    // 使linearLayout与scrollView保持一致
                    requireView().findViewById<LinearLayout>(R.id.ll_week).scrollX = scrollX
                }

        )
        //获取周日期数据
        weekData = ScheduleFactory.buildWeekHeaders(scheduleModel)
        // 显示的月份
        requireView().findViewById<TextView>(R.id.tv_month).text = weekData[0]["month"]
        //日期标签
        val dayOfWeeksViews = arrayOf(
                requireView().findViewById<LinearLayout>(R.id.ll_day_of_week_one),
                requireView().findViewById<LinearLayout>(R.id.ll_day_of_week_two),
                requireView().findViewById<LinearLayout>(R.id.ll_day_of_week_three),
                requireView().findViewById<LinearLayout>(R.id.ll_day_of_week_four),
                requireView().findViewById<LinearLayout>(R.id.ll_day_of_week_five),
                requireView().findViewById<LinearLayout>(R.id.ll_day_of_week_six),
                requireView().findViewById<LinearLayout>(R.id.ll_day_of_week_seven))
        //每天的日期文本
        val tvs = arrayOf(
                requireView().findViewById<TextView>(R.id.tv_day_of_week_one),
                requireView().findViewById<TextView>(R.id.tv_day_of_week_two),
                requireView().findViewById<TextView>(R.id.tv_day_of_week_three),
                requireView().findViewById<TextView>(R.id.tv_day_of_week_four),
                requireView().findViewById<TextView>(R.id.tv_day_of_week_five),
                requireView().findViewById<TextView>(R.id.tv_day_of_week_six),
                requireView().findViewById<TextView>(R.id.tv_day_of_week_seven))

        //显示日期信息
        for (i in 1 until weekData.size) {
            // weekData[i] fills label i - 1 because entry 0 holds the month. For example, i = 1
            // fills the first day label.
            tvs[i - 1].text = weekData[i]["day"]
            if ("1" == weekData[i]["isToday"]) {
            }
        }
    }
    /**
     * Runs after findModels, so scheduleModel.timeModels already holds this week's periods.
     */
    private fun setupTimeRecycler() {
        requireView().findViewById<RecyclerView>(R.id.recycler_schedule_time).visibility = View.VISIBLE
        val timeModels = this.scheduleModel.timeModels
        timeAdapter = PeriodNumberAdapter(timeModels)
        // Any period row opens the time editor for the whole week. Passing scheduleModel as an
        // extra needs it to be Serializable or Parcelable.
        timeAdapter.setOnItemClickListener { _, _, _ ->
            val intent = Intent(context, ScheduleTimeModifyActivity::class.java)
            intent.putExtra("ScheduleModel", scheduleModel )
            // The result arrives in timeModifyLauncher, which reloads both lists.
            timeModifyLauncher.launch(intent)
        }
        requireView().findViewById<RecyclerView>(R.id.recycler_schedule_time).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recycler_schedule_time).adapter = this.timeAdapter
    }

    //准备数据和设置布局管理器和适配器，然后将数据设置到适配器中。
    private fun setupDetailsRecycler() {
        // 设置网格布局管理器
        val gridLayoutManager = GridLayoutManager(context, 7)
        // A span count of 7 gives one grid column per weekday, matching the seven header labels.
        requireView().findViewById<RecyclerView>(R.id.recycler_schedule_details).layoutManager = gridLayoutManager

        // 显示课程信息
        val scheduleDetailsModels = scheduleModel.detailsModels
        detailsAdapter = ScheduleDetailsAdapter(scheduleDetailsModels)
        // The fragment receives cell clicks through onCourseClick and onEmptyClick.
        detailsAdapter.setListener(this)
        requireView().findViewById<RecyclerView>(R.id.recycler_schedule_details).adapter = this.detailsAdapter
    }
    /**
     * The flag is shared by the four listeners below. The side last touched leads, and only the
     * leader's scroll is copied to the other side. If the user drags the grid to scrollY 300, the
     * period list is set to 300. Its own listener then fires, but the flag is still true, so it
     * writes nothing back and the two views do not feed each other.
     */
    private fun setupScrollSync() {
        // 记录由哪一侧发起滚动，另一侧跟随同步
        var mDetailsScrollFromUser = true
        // Touching the grid makes it the leader.
        requireView().findViewById<NestedScrollView>(R.id.nsl_schedule_details).onTouch { _, _ ->
            mDetailsScrollFromUser = true
        }
        requireView().findViewById<NestedScrollView>(R.id.nsl_schedule_details).setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
                if (mDetailsScrollFromUser) {
                    // The period column follows the grid's vertical offset.
                    requireView().findViewById<NestedScrollView>(R.id.nsl_schedule_time).scrollY = scrollY
                }
            })

        // Touching the period column makes it the leader.
        requireView().findViewById<NestedScrollView>(R.id.nsl_schedule_time).onTouch { _, _ ->
            mDetailsScrollFromUser = false
        }
        requireView().findViewById<NestedScrollView>(R.id.nsl_schedule_time).setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
                if (!mDetailsScrollFromUser) {
                    // The grid follows the period column's vertical offset.
                    requireView().findViewById<NestedScrollView>(R.id.nsl_schedule_details).scrollY = scrollY

                }

            })

    }



    //删除整个课程表提示弹窗
    private fun showDeleteScheduleDialog(scheduleModel: ScheduleModel) {
        // The dialog title is the week's weekTime text.
        QMUIDialog.MessageDialogBuilder(context)
                .setTitle(scheduleModel.weekTime)
                .setMessage("确定删除这周的课程表吗？")
                .addAction("取消", CancelScheduleDialogListener)
                .addAction("确定") { dialog, _ ->
                    dialog.dismiss()
                    // The ScheduleModel row goes with its periods and cells. The reload then selects
                    // the newest week, or shows the empty view if none remain.
                    LitePal.delete(ScheduleModel::class.java, scheduleModel.id.toLong())
                    // Removing the item updates the strip at once, before loadSchedules(0) reloads
                    // it.
                    adapter.remove(scheduleModel)
                    loadSchedules(0)
                    Toast.makeText(context, "删除成功！", Toast.LENGTH_LONG).show()
                }
                .show()
    }
    /**
     * Shared by every week delete dialog; cancel only closes it.
     */
    private object CancelScheduleDialogListener : QMUIDialogAction.ActionListener {
        override fun onClick(dialog: QMUIDialog?, index: Int) {
            dialog?.dismiss()
        }
    }

    // 跳转课程修改界面
    private fun launchCourseModify (position: Int, scheduleDetailsModel: ScheduleDetailsModel) {
        // Used for both filled and empty cells.
        val intent = Intent(context, CourseModifyActivity::class.java)
        intent.putExtra("ScheduleDetailsModel", scheduleDetailsModel)
        // Both fields must be set before launch, because courseModifyLauncher's result reads them
        // to redraw the cell.
        modifyPosition = position
        modifyDetailsModel = scheduleDetailsModel
        courseModifyLauncher.launch(intent)
    }

    // 显示删除课程弹窗
    private fun showDeleteCourseDialog(position: Int, scheduleDetailsModel: ScheduleDetailsModel) {
        // 显示确认框
        QMUIDialog.MessageDialogBuilder(context)
            .setTitle(scheduleDetailsModel.courseModel!!.courseTitle)
            .setMessage("确认删除此课程？")
            .addAction("取消", CancelCourseDialogListener)
            .addAction("确认") { dialog, _ ->
                dialog.dismiss()
                // 更新一条字段
                val values = ContentValues()
                // Setting courseModel_id to null unlinks the cell row before the course row is
                // deleted by id on the next line.
                values.putNull("courseModel_id")
                LitePal.update(ScheduleDetailsModel::class.java, values, scheduleDetailsModel.id.toLong())
                // 删除相应的CourseModel
                LitePal.delete(CourseModel::class.java, scheduleDetailsModel.courseModel!!.id.toLong())
                // Clearing the in-memory reference lets the redraw show the cell as empty without
                // a reload.
                scheduleDetailsModel.courseModel = null
                detailsAdapter.notifyItemChanged(position)
            }
            .show()
    }
    /**
     * Shared by every course delete dialog; cancel only closes it.
     */
    private object CancelCourseDialogListener : QMUIDialogAction.ActionListener {
        override fun onClick(dialog: QMUIDialog?, index: Int) {
            dialog?.dismiss()
        }
    }

    /**
     * positionX picks the day, offset by one past the month entry in weekData, and positionY picks
     * the period row. For example, a cell at positionX 2 and positionY 0 gets weekData[3] and the
     * first time model.
     */
    override fun onCourseClick(position: Int, scheduleDetailsModel: ScheduleDetailsModel) {
        scheduleDetailsModel.print()
        val course = scheduleDetailsModel.courseModel
        val weekInfo = weekData[scheduleDetailsModel.positionX + 1]
        val timeModel: ScheduleTimeModel = scheduleModel.timeModels[scheduleDetailsModel.positionY]

        // 显示课程详情对话框
        val dialog = CourseDetailsDialog(course, weekInfo, timeModel)
        // From the details dialog, delete goes to the confirm dialog and update goes to the same
        // editor used for empty cells.
        dialog.setListener(object : CourseDetailsDialog.Listener {
            override fun onDelete() {
                showDeleteCourseDialog(position, scheduleDetailsModel)
            }

            override fun onUpdate() {
                launchCourseModify(position, scheduleDetailsModel)
            }
        })
        // The dialog is tied to this fragment's childFragmentManager.
        dialog.show(childFragmentManager, "dialog_course_details")
    }

    /**
     * An empty cell skips the details dialog and opens the course editor directly.
     */
    override fun onEmptyClick(position: Int, scheduleDetailsModel: ScheduleDetailsModel) {
        launchCourseModify(position, scheduleDetailsModel)
    }

}
