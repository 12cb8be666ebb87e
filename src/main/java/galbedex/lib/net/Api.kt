/*
 * Merges six API interfaces into one type; CallApi and CalendarApi are not among them.
 */
package galbedex.lib.net

interface Api : BaseApi,
    AppConfigApi,
    PhoneVibrateApi,
    FriendPairApi,
    MessageApi,
    GeneralApi
