/*
 * An open Activity subclass that adds nothing to Activity.
 */
package com.elvonex.core.base.activity

import android.app.Activity

open class BaseActivity : Activity()
