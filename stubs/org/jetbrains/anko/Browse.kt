// Stand-in for Anko (not served here): only browse(), which opens the link with an ACTION_VIEW intent.
package org.jetbrains.anko

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Unlike Anko's browse, this takes no newTask argument for adding FLAG_ACTIVITY_NEW_TASK.
 */
fun Context.browse(url: String): Boolean = try {
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    true
} catch (e: ActivityNotFoundException) {
    false
}
