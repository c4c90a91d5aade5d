package com.zensaza.traffic.networkDataUsage.floatwindow

import com.zensaza.traffic.networkDataUsage.widgets.FloatWindowView
import com.obraren.step_obraren.StringDecoder
import unnamed.TriFunction

/**
 * Receives x, y and a state, and builds text from the position and the float view's screen
 * location. It passes the state to the view when that view is a FloatWindowView.
 */
internal class FloatWindowShowCallback : TriFunction<Int, Int, Int, Unit> {
    override fun invoke(x: Int, y: Int, state: Int) {
        StringDecoder.decode("")
        val params = StringDecoder.decode("") + x + StringDecoder.decode("") + y + StringDecoder.decode("") + state
        // pos stays [0, 0] when there is no float view, because the location call is then skipped.
        val pos = IntArray(2)
        (FloatWindowManager.getFloatView()?.getLocationOnScreen(pos))
        StringDecoder.decode("")
        val posStr = StringDecoder.decode("") + pos[0] + StringDecoder.decode("") + pos[1]
        (FloatWindowManager.getFloatView() as? FloatWindowView)?.updateState(state)
    }
}
