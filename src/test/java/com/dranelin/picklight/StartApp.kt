/*
 * The app's start command (see README): under Robolectric it boots PickLightApp and the launcher
 * activity that the manifest names, with the photo store stand-in serving the folder of -Dphotos,
 * then runs the steps of -Dsteps (comma-separated) as a user would and prints what the screen shows
 * after each one. With -Dshots=DIR it also writes a PNG of the screen after each step; with
 * -Dlanguage=CODE the phone's language is CODE (its configuration's locale and Locale.getDefault()).
 *
 * Steps: ok, cancel (a button of the dialog on top); grant, deny (the permission ask); allow, refuse
 * (the system's delete request); wait[:SECONDS];
 * search:TEXT (an empty TEXT searches the hint); open:N (the Nth result); click:ID (a view by its id
 * name, e.g. share_button, btn_close, join_member); menu:ID (a toolbar menu item); slider:VALUE (drag
 * the slider there and let go); type:ID:TEXT (type into a field); back; restart (close the app and
 * start it again; stored data stays); add:FILE (copy a photo into the folder); remove:NAME.
 */
package com.dranelin.picklight

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.slider.Slider
import mediastore.FolderMediaStoreProvider
import java.io.File
import java.io.FileOutputStream
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Runs as a single JUnit test so that Robolectric boots the app. screens is a stack of activity
 * controllers with the launcher at the bottom, top is the last of them, and shot numbers the
 * screenshots.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    /**
     * Every activity the app starts is pushed here. run pops the ones that finish but always keeps
     * the bottom one.
     */
    private val screens = ArrayDeque<ActivityController<out Activity>>()
    private lateinit var folder: File
    private var shot = 0

    @Test
    fun start() {
        // -Dphotos is required, and without it the run stops before anything starts.
        folder = File(System.getProperty("photos") ?: error("name the photo folder with -Dphotos=DIR"))
        // Frames come only as time passes, so the endless loading animation doesn't hold the looper.
        ShadowChoreographer.setPaused(true)
        System.getProperty("language")?.let {
            // The + prefix adds the language to the current resource qualifiers rather than
            // replacing them, e.g. -Dlanguage=fr picks the fr resources.
            RuntimeEnvironment.setQualifiers("+$it")
            java.util.Locale.setDefault(java.util.Locale(it))
        }
        // The folder is set before the provider is registered under MediaStore.AUTHORITY, so the
        // app's first queries already see its files.
        FolderMediaStoreProvider.setFolder(folder)
        Robolectric.setupContentProvider(FolderMediaStoreProvider::class.java, MediaStore.AUTHORITY)
        launch()
        show("start")
        // An absent -Dsteps gives no steps. For example, "grant, search:red, ,open:1" becomes
        // grant, search:red and open:1, with blank items dropped.
        val steps = System.getProperty("steps").orEmpty().split(",").map { it.trim() }.filter { it.isNotEmpty() }
        for (step in steps) {
            run(step)
            show(step)
        }
    }

    private val top: Activity get() = screens.last().get()

    private fun launch() {
        val app = RuntimeEnvironment.getApplication()
        // The class to start comes from the package's launch intent, so the manifest decides which
        // activity opens first.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        screens.addLast(Robolectric.buildActivity(type, intent).setup())
        settle(2)
    }

    /** Runs the main looper for about this many seconds, so background work can post its results. */
    private fun settle(seconds: Int) {
        // Each round moves the looper clock 25 ms ahead and also sleeps 25 ms of real time, so
        // both delayed posts and work on other threads can finish. Because this is a do-while,
        // seconds 0 still runs one round.
        val end = System.currentTimeMillis() + seconds * 1000L
        do {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(25))
            Thread.sleep(25)
        } while (System.currentTimeMillis() < end)
        followStartedActivities()
    }

    private fun followStartedActivities() {
        while (true) {
            // Each recorded start is consumed once. An intent with no component is meant for the
            // system and is only printed.
            val started = shadowOf(top).nextStartedActivity ?: return
            val target = started.component?.className
            if (target == null) {
                println("  -> the app asks the system: ${describe(started)}")
                continue
            }
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(target) as Class<Activity>
            // An activity the app starts is built from the same intent, pushed on top, and the
            // looper is idled so its first posts run.
            screens.addLast(Robolectric.buildActivity(type, started).setup())
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * For example, a share chooser prints as the chooser action, chooser of
     * android.intent.action.SEND, type image/png, then its stream Uri. Null parts are left out.
     */
    private fun describe(intent: Intent): String {
        val inner = intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)
        val shown = inner ?: intent
        val stream = shown.getParcelableExtra(Intent.EXTRA_STREAM, android.net.Uri::class.java)
        return listOfNotNull(
            intent.action, inner?.let { "chooser of ${it.action}" }, shown.type?.let { "type $it" },
            shown.data?.let { "data $it" }, stream?.let { "stream $it" }
        ).joinToString(", ")
    }

    private fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    private fun run(step: String) {
        // For example, type:edit_text:slow search gives the name type and the argument
        // edit_text:slow search. A step with no colon gets an empty argument.
        val name = step.substringBefore(":")
        val arg = step.substringAfter(":", "")
        when (name) {
            "ok", "cancel" -> {
                val dialog = dialog() ?: error("no dialog shows")
                val which = if (name == "ok") android.content.DialogInterface.BUTTON_POSITIVE
                else android.content.DialogInterface.BUTTON_NEGATIVE
                // Both AlertDialog classes are handled, since each declares its own getButton.
                when (dialog) {
                    is androidx.appcompat.app.AlertDialog -> dialog.getButton(which).performClick()
                    is android.app.AlertDialog -> dialog.getButton(which).performClick()
                    else -> error("the dialog has no buttons")
                }
            }
            "grant", "deny" -> {
                val ask = shadowOf(top).lastRequestedPermission ?: error("no permission was asked")
                // The permissions are granted in the shadow application before the result is
                // delivered, so later permission checks also see them as granted.
                if (name == "grant") shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*ask.requestedPermissions)
                val result = IntArray(ask.requestedPermissions.size) {
                    if (name == "grant") android.content.pm.PackageManager.PERMISSION_GRANTED
                    else android.content.pm.PackageManager.PERMISSION_DENIED
                }
                top.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, result)
            }
            "allow", "refuse" -> {
                val request = shadowOf(top).lastIntentSenderRequest ?: error("no system request shows")
                if (name == "allow") FolderMediaStoreProvider.confirmDeletes(top.contentResolver)
                // onActivityResult is protected on Activity, so it is called through reflection.
                // Its request code comes from the recorded intent sender request.
                val answer = Activity::class.java.getDeclaredMethod(
                    "onActivityResult", Int::class.java, Int::class.java, Intent::class.java
                )
                answer.isAccessible = true
                answer.invoke(top, request.requestCode, if (name == "allow") Activity.RESULT_OK else Activity.RESULT_CANCELED, null)
            }
            "wait" -> settle(arg.toIntOrNull() ?: 5)
            "search" -> {
                // The first EditText found anywhere in the window is taken as the search field.
                val field = all(top.window.decorView).filterIsInstance<EditText>().first()
                field.setText(arg)
                field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
            }
            "open" -> {
                val grid = all(top.window.decorView).filterIsInstance<RecyclerView>().first()
                // Positions are 1-based, so open:1 is adapter position 0. Scrolling and idling
                // first lets the holder exist, and a position past the end fails on the !!.
                val index = arg.toInt() - 1
                grid.scrollToPosition(index)
                shadowOf(Looper.getMainLooper()).idle()
                grid.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
            }
            "click" -> viewById(arg).performClick()
            "menu" -> {
                // getIdentifier turns the id name into an id, e.g. settings into R.id.settings.
                // The first toolbar whose menu has that item is used.
                val id = top.resources.getIdentifier(arg, "id", top.packageName)
                val toolbar = all(top.window.decorView).filterIsInstance<Toolbar>().first { it.menu.findItem(id) != null }
                toolbar.menu.performIdentifierAction(id, 0)
            }
            "slider" -> {
                val slider = all(top.window.decorView).filterIsInstance<Slider>().first()
                slider.value = arg.toFloat()
                // Setting the value does not call the touch listeners, so the listeners in
                // BaseSlider's touchListeners field are read by reflection and each is told the
                // touch stopped.
                val listeners = Class.forName("com.google.android.material.slider.BaseSlider").getDeclaredField("touchListeners")
                listeners.isAccessible = true
                @Suppress("UNCHECKED_CAST")
                for (listener in listeners.get(slider) as List<Slider.OnSliderTouchListener>) listener.onStopTrackingTouch(slider)
            }
            "type" -> (viewById(arg.substringBefore(":")) as EditText).setText(arg.substringAfter(":"))
            "back" -> {
                // An open dialog is cancelled, and the activity only gets the back press when no
                // dialog shows.
                if (dialog() != null) dialog()!!.cancel() else @Suppress("DEPRECATION") top.onBackPressed()
            }
            "restart" -> {
                // Activities are torn down from the top. The recorded dialogs are reset so an old
                // one no longer counts as showing, while stored preferences and the folder stay.
                while (screens.isNotEmpty()) screens.removeLast().pause().stop().destroy()
                ShadowDialog.reset()
                launch()
            }
            "add" -> File(arg).copyTo(File(folder, File(arg).name), overwrite = true)
            "remove" -> File(folder, arg).delete()
            else -> error("unknown step $step")
        }
        // A wait step has already settled for its own time, so only one more round runs after it.
        settle(if (name == "wait") 0 else 2)
        // Finished activities are popped from the top, but the bottom one stays, so top exists
        // even if the launcher finishes.
        while (screens.size > 1 && top.isFinishing) screens.removeLast().pause().stop().destroy()
    }

    private fun viewById(name: String): View {
        // A showing dialog is searched only when it holds a view with that id name. Otherwise the
        // activity's window is searched.
        val root = dialog()?.window?.decorView?.takeIf { v -> all(v).any { it.id != View.NO_ID && idName(it) == name } }
            ?: top.window.decorView
        // first throws when no view has that id name, which ends the run with an error.
        return all(root).first { it.id != View.NO_ID && idName(it) == name }
    }

    /**
     * A view id without a resource entry name gives an empty string instead of throwing.
     */
    private fun idName(view: View): String =
        runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault("")

    /**
     * Pre-order list of the view and all its descendants, the view itself first.
     */
    private fun all(view: View): List<View> =
        if (view is ViewGroup) listOf(view) + (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else listOf(view)

    private fun show(step: String) {
        println("== after '$step': ${top.javaClass.simpleName}")
        print(top.window.decorView, "  ")
        dialog()?.let { println("  [dialog]"); print(it.window!!.decorView, "    ") }
        ShadowToast.getTextOfLatestToast()?.let { println("  [toast] $it") }
        // The reset means each toast is printed only after the step that showed it.
        ShadowToast.reset()
        val shots = System.getProperty("shots") ?: return
        val view = dialog()?.window?.decorView ?: top.window.decorView
        // A window that has not been laid out has no size and no bitmap can be made for it, so no
        // shot is taken.
        if (view.width == 0 || view.height == 0) return
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(android.graphics.Canvas(bitmap))
        File(shots).mkdirs()
        // The start screen is 00-start.png, and a third shot after search:red would be
        // 02-search_red.png. Each run of other characters becomes one underscore.
        val file = File(shots, "%02d-%s.png".format(shot++, step.replace(Regex("[^A-Za-z0-9]+"), "_")))
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  [screenshot] $file")
    }

    private fun print(view: View, indent: String) {
        // A view that is not visible prints nothing, and neither does anything inside it.
        if (view.visibility != View.VISIBLE) return
        val id = if (view.id != View.NO_ID) idName(view) else ""
        // The order of branches matters: CompoundButton comes before Button, and both Button and
        // EditText come before TextView, because each is a subclass of the later one.
        val line = when (view) {
            is CompoundButton -> "${view.javaClass.simpleName} '${view.text}' ${if (view.isChecked) "on" else "off"}"
            is EditText -> "field '${view.text}' hint '${view.hint ?: ""}'"
            is Button -> "button '${view.text}'"
            is TextView -> view.text?.toString()?.takeIf { it.isNotBlank() }?.let { "text '$it'" }
            is Slider -> "slider ${view.value} (${view.valueFrom}..${view.valueTo})"
            is RecyclerView -> "grid of ${view.adapter?.itemCount ?: 0}: " + gridTitles(view)
            is ImageView -> if (id.isNotEmpty() && view.drawable != null) "image" else null
            is com.google.android.material.progressindicator.BaseProgressIndicator<*> -> "progress ${view.progress}"
            is android.widget.ProgressBar -> "progress ${view.progress}/${view.max}"
            else -> null
        }
        if (line != null) println("$indent$line${if (id.isNotEmpty()) "  #$id" else ""}")
        // A RecyclerView's children are not walked, since its own line already lists the adapter's
        // titles.
        if (view is ViewGroup && view !is RecyclerView) for (i in 0 until view.childCount) print(view.getChildAt(i), indent)
    }

    /** The photo names the grid shows, in order (its adapter's list). */
    private fun gridTitles(grid: RecyclerView): String {
        // Each item is read through its public title field by reflection, and an item without one
        // prints with toString. An adapter that is not a ListAdapter prints nothing.
        val adapter = grid.adapter as? androidx.recyclerview.widget.ListAdapter<*, *> ?: return ""
        return adapter.currentList.joinToString(", ") { item ->
            runCatching { item!!.javaClass.getField("title").get(item).toString() }.getOrDefault(item.toString())
        }
    }
}
