/*
 * Exposes a page's layout resource id as a read-only Int.
 */
package galbedex.lib.ui

interface LayoutIdProvider {
    val layoutId: Int
}
