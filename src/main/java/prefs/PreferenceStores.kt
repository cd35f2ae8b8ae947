/*
 * The app's one preferences DataStore (file "settings") and the keys stored in it. Every accessor
 * returns the same store, since a file may be open in only one DataStore per process.
 */
package prefs

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import settings.dataStore

object PreferenceStores {

    /** Photos shown per search, written by the settings screen and read by the search. */
    val DISPLAY_PHOTO_NUM = intPreferencesKey("display_photo_num")
    val displayNumKey = DISPLAY_PHOTO_NUM
    val IS_VIP = booleanPreferencesKey("is_vip")
    val INDEX_ALL_COST = longPreferencesKey("index_all_cost")
    val FIRST_INDEX_PHOTO_COUNT = longPreferencesKey("first_index_photo_count")
    /** The Base64 order id of the lifetime purchase. */
    val MAIN_ID = stringPreferencesKey("main_id")
    val orderIdKey = MAIN_ID
    val TRANSLATION_AVAILABLE = booleanPreferencesKey("translation_available")
    val PRODUCT_DETAIL_SUPPORT = booleanPreferencesKey("product_detail_support")
    val subscriptionSupportedKey = booleanPreferencesKey("subscription_supported")
    val use_translate = booleanPreferencesKey("use_translate")

    fun dataStore(context: Context): DataStore<Preferences> = context.applicationContext.dataStore

    fun preferencesStore(context: Context): DataStore<Preferences> = dataStore(context)

    fun create(context: Context): DataStore<Preferences> = dataStore(context)
}
