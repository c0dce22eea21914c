/*
 * Hosts prayer playback. onCreate reads the prayer and an optional origin from the intent, then
 * sets up navigationManager and shows PlayerFragment. Back presses stop player tasks only when no
 * fragment is current or the player is. goToNotes stacks NotesFragment so that back returns to the
 * player. A granted result for permission request code 5 starts the download in the current
 * fragment.
 */
package meltalia.rv.player.view

import android.content.pm.PackageManager
import android.os.Bundle

import meltalia.rv.R
import meltalia.rv.base.view.BaseActivity
import meltalia.rv.data.models.Oracion
import meltalia.rv.utils.Constants

class PlayerActivity : BaseActivity() {

    lateinit var pray: Oracion
    /**
     * Stays an empty string when the intent carries no origin.
     */
    var commingFrom = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_player)
        // The prayer has to arrive as a Serializable extra under the PRAY key.
        pray = intent.getSerializableExtra(Constants.BUNDLE_KEYS.PRAY.value) as Oracion
        if (intent.getStringExtra(Constants.BUNDLE_KEYS.COMMING_FROM.value) != null) {
            commingFrom = intent.getStringExtra(Constants.BUNDLE_KEYS.COMMING_FROM.value)!!
        }
        navigationManager.init(supportFragmentManager)
        navigationManager.add(PlayerFragment())
    }

    override fun onBackPressed() {
        // Going back from the notes screen leaves playback running. Tasks are stopped before the
        // default back handling runs.
        if (navigationManager.getCurrentFragment() == null || navigationManager.getCurrentFragment() is PlayerFragment) {
            stopPlayerTasks()
        }
        super.onBackPressed()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 5) {
            // An empty result array, for instance from an interrupted request, counts as not
            // granted.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Se dio el permiso, inicia descarga
                (navigationManager.getCurrentFragment() as PlayerFragment).downloadPray()
            }
        }
    }

    //_____________________________________________________________________________
    // Funciones propias
    //_____________________________________________________________________________

    fun goToNotes() {
        val fragment = NotesFragment()
        // Added to the back stack so that back returns to the player.
        navigationManager.addToBackstack(fragment)
    }

    private fun stopPlayerTasks() {
        if (navigationManager.getCurrentFragment() is PlayerFragment) {
            (navigationManager.getCurrentFragment() as PlayerFragment).stopTasks()
        }
    }

}
