// Stand-in for Anko's view listener helpers (Anko, not served by the registry) that
// ScheduleModifyFragment uses: scroll change and touch, each run in place on the main thread.
package org.jetbrains.anko.sdk27.coroutines

import android.view.MotionEvent
import android.view.View

/** l gets the view, scrollX, scrollY, oldScrollX and oldScrollY. */
fun View.onScrollChange(l: (View?, Int, Int, Int, Int) -> Unit) {
    setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
        l(v, scrollX, scrollY, oldScrollX, oldScrollY)
    }
}

/** l sees every touch event; the event is never consumed. */
fun View.onTouch(l: (View?, MotionEvent?) -> Unit) {
    setOnTouchListener { v, event ->
        l(v, event)
        false
    }
}
