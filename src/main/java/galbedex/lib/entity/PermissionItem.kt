package galbedex.lib.entity

/**
 * A permission row: name is the Android permission, title and desc are shown.
 */
class PermissionItem(val name: String, val title: String, val desc: String)
