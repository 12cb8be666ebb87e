/*
 * Names the BaseViewModel subclass a page uses, as a Class object.
 */
package galbedex.lib.ui

interface ViewModelPage<VM : BaseViewModel> {
    val viewModelClass: Class<VM>
}
