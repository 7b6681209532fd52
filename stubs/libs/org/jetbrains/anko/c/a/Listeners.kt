// Stand-in for Anko's view listener helpers (Anko, not served by the registry), under the names
// ScheduleModifyFragment imports: b = scroll change, d = touch.
package org.jetbrains.anko.c.a

import android.view.MotionEvent
import android.view.View

/** l gets the view, scrollX, scrollY, oldScrollX and oldScrollY. */
fun View.b(l: (View?, Int, Int, Int, Int) -> Unit) {
    setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
        l(v, scrollX, scrollY, oldScrollX, oldScrollY)
    }
}

/** l sees every touch event; the event is never consumed. */
fun View.d(l: (View?, MotionEvent?) -> Unit) {
    setOnTouchListener { v, event ->
        l(v, event)
        false
    }
}
