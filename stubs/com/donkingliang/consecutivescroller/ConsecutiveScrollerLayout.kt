// Stand-in for com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout (donkingliang ConsecutiveScroller,
// not served by the registries here): children laid out one under another, the whole column scrolling vertically.
package com.donkingliang.consecutivescroller

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.ViewConfiguration
import android.widget.LinearLayout
import android.widget.OverScroller
import kotlin.math.abs
import kotlin.math.max

open class ConsecutiveScrollerLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val scroller = OverScroller(context)
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var velocityTracker: VelocityTracker? = null
    private var lastY = 0f
    private var dragging = false

    init {
        orientation = VERTICAL
    }

    /**
     * Children take their full content height (not limited to this layout's), so the column may be taller than the
     * view. The spec carries no size: lists given a size hint would lay out only the rows that fit in it.
     */
    override fun measureChildWithMargins(
        child: android.view.View, parentWidthMeasureSpec: Int, widthUsed: Int, parentHeightMeasureSpec: Int, heightUsed: Int
    ) {
        // Unlike the library's layout, which keeps a scrolling child no taller than itself and
        // scrolls that child's content in turn, this stub gives every child its full height, so a
        // list lays out all its rows and only this layout scrolls.
        val unlimited = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        super.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed, unlimited, heightUsed)
    }

    private fun maxScroll(): Int {
        val content = if (childCount == 0) 0 else getChildAt(childCount - 1).bottom + paddingBottom
        return max(0, content - height)
    }

    override fun scrollTo(x: Int, y: Int) {
        super.scrollTo(x, y.coerceIn(0, maxScroll()))
    }

    override fun computeVerticalScrollRange(): Int = max(height, height + maxScroll())

    override fun computeVerticalScrollOffset(): Int = scrollY

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastY = ev.y
                dragging = !scroller.isFinished
                scroller.abortAnimation()
            }
            MotionEvent.ACTION_MOVE -> if (abs(ev.y - lastY) > touchSlop && maxScroll() > 0) {
                dragging = true
                lastY = ev.y
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> dragging = false
        }
        return dragging
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        val tracker = velocityTracker ?: VelocityTracker.obtain().also { velocityTracker = it }
        tracker.addMovement(ev)
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                scroller.abortAnimation()
                lastY = ev.y
            }
            MotionEvent.ACTION_MOVE -> {
                scrollBy(0, (lastY - ev.y).toInt())
                lastY = ev.y
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                tracker.computeCurrentVelocity(1000)
                scroller.fling(0, scrollY, 0, -tracker.yVelocity.toInt(), 0, 0, 0, maxScroll())
                postInvalidateOnAnimation()
                tracker.recycle()
                velocityTracker = null
            }
        }
        return true
    }

    override fun computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.currY)
            postInvalidateOnAnimation()
        }
    }
}
