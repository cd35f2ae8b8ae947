/*
 * The app's preferences DataStore as a Context property, and the membership flag kept in it.
 */
package settings

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import prefs.PreferenceStores

val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "settings")

val isVipKey = PreferenceStores.IS_VIP
