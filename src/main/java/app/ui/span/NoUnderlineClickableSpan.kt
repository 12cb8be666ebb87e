/*
 * Draws clickable text in the paint's link color without an underline; subclasses supply only
 * onClick.
 */
package app.ui.span

import android.text.TextPaint
import android.text.style.ClickableSpan

/**
 * 没有下划线的[ClickableSpan]
 *
 */
abstract class NoUnderlineClickableSpan : ClickableSpan() {
    override fun updateDrawState(ds: TextPaint) {
        ds.color = ds.linkColor
        ds.isUnderlineText = false
    }
}
