// View accessors of layout activity_course_modify, as the Kotlin Android Extensions plugin would
// generate them; that plugin needs the unshaded Kotlin compiler and can't run under kotlin-maven-plugin.
package kotlinx.android.synthetic.main.activity_course_modify

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import com.aduep.kikia.boao.R
import com.qmuiteam.qmui.widget.QMUITopBarLayout

val Activity.top_bar_layout: QMUITopBarLayout get() = findViewById<QMUITopBarLayout>(R.id.top_bar_layout)
val Activity.et_course_title: EditText get() = findViewById<EditText>(R.id.et_course_title)
val Activity.et_course_teacher: EditText get() = findViewById<EditText>(R.id.et_course_teacher)
val Activity.et_course_classroom: EditText get() = findViewById<EditText>(R.id.et_course_classroom)
val Activity.et_course_remarks: EditText get() = findViewById<EditText>(R.id.et_course_remarks)
val Activity.tv_course_color: TextView get() = findViewById<TextView>(R.id.tv_course_color)
