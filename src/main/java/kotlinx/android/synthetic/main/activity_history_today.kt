// View accessors of layout activity_history_today, as the Kotlin Android Extensions plugin would
// generate them; that plugin needs the unshaded Kotlin compiler and can't run under kotlin-maven-plugin.
package kotlinx.android.synthetic.main.activity_history_today

import android.app.Activity
import android.widget.TextView
import com.aduep.kikia.boao.R
import com.qmuiteam.qmui.widget.QMUITopBarLayout

val Activity.top_bar_layout: QMUITopBarLayout get() = findViewById<QMUITopBarLayout>(R.id.top_bar_layout)
val Activity.tv_history_today_year: TextView get() = findViewById<TextView>(R.id.tv_history_today_year)
val Activity.tv_history_today: TextView get() = findViewById<TextView>(R.id.tv_history_today)
