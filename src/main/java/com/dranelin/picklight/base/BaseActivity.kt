/*
 * Declares an open AppCompatActivity subclass that other activities can extend.
 */
package com.dranelin.picklight.base

import androidx.appcompat.app.AppCompatActivity

open class BaseActivity : AppCompatActivity()
