/*
 * A RelativeLayout that inflates a search bar layout attached to itself and exposes its toolbar
 * and search text field. Callers plug in behaviour by assigning the nullable lambda properties. Of
 * these, only onEditorActionListener is invoked in this class: it gets the field's text when the
 * keyboard's Go or Search action fires. Hint and text are read and written straight through the
 * binding.
 */
package com.dranelin.picklight.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.RelativeLayout
import com.google.android.material.appbar.MaterialToolbar
import com.dranelin.picklight.databinding.SearchBarBinding

class SearchBar(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    private val binding = SearchBarBinding.inflate(LayoutInflater.from(context), this, true)

    var onSearchOpenListener: (() -> Unit)? = null
    var onSearchClosedListener: (() -> Unit)? = null
    var onEditorActionListener: ((query: String) -> Unit)? = null
    var onNavigateBackClickListener: (() -> Unit)? = null
    var useArrowIcon = false

    init {
        binding.topToolbarSearch.setOnEditorActionListener { editText, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_SEARCH) {
                onEditorActionListener?.invoke(editText.text.toString())
            }
            // Returning true consumes every editor action, including ones other than Go and
            // Search, so the default IME handling does not run for them.
            return@setOnEditorActionListener true
        }
    }

    fun setSearchOpen(open: Boolean) {
    }

    val toolbar: MaterialToolbar get() {
        return binding.topToolbar
    }

    var hintText: String set(text) {
        binding.topToolbarSearch.hint = text
    }

    get() {
        return binding.topToolbarSearch.hint.toString()
    }

    fun getCurrentQuery(): String {
        return binding.topToolbarSearch.text.toString()
    }

    fun setText(text: String) {
        binding.topToolbarSearch.setText(text)
    }

    val text: String get() {
        return binding.topToolbarSearch.text.toString()
    }
}
