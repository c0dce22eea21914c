/*
 * Hosts the series screen. It reads the Items passed in the launching intent and shows it in a
 * SerieFragment added through navigationManager. goToPlayer opens PlayerActivity with the prayer
 * and a series origin when the prayer has an audio link. Otherwise it shows an error toast.
 */
package meltalia.rv.serie.view

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import meltalia.rv.R
import meltalia.rv.base.view.BaseActivity
import meltalia.rv.data.models.Items
import meltalia.rv.data.models.Oracion
import meltalia.rv.player.view.PlayerActivity
import meltalia.rv.utils.Constants

class SerieActivity : BaseActivity() {
    lateinit var serie: Items
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_serie)

        // The launching intent must carry an Items under the ITEM key, because the cast throws if
        // the extra is missing.
        serie = intent.getSerializableExtra(Constants.BUNDLE_KEYS.ITEM.value) as Items

        // The fragment manager must be set before add can place the fragment.
        navigationManager.init(this@SerieActivity.supportFragmentManager)
        navigationManager.add(SerieFragment().also { it.serie = serie })
    }

    fun goToPlayer(prayer: Oracion) {
        // A null or empty link shows the playing error instead of starting the player.
        if (prayer.oracion_link != null && !prayer.oracion_link.isEmpty()) {
            val intent = Intent(this@SerieActivity, PlayerActivity::class.java)
            intent.putExtra(Constants.BUNDLE_KEYS.PRAY.value, prayer)
            intent.putExtra(Constants.BUNDLE_KEYS.COMMING_FROM.value, Constants.COMMING_FROM.SERIES.value)
            startActivity(intent)
        } else {
            Toast.makeText(this@SerieActivity, getString(R.string.playing_error), Toast.LENGTH_SHORT).show()
        }
    }
}
