/*
 * Shows a library screen with three tabs (favourites, downloaded, notes) and a search box, and
 * leaves loading to an injected presenter that calls back with the lists to show. onCreateView
 * inflates the layout, applies text overrides from SharedPreferences, calls presenter.init() and
 * then attaches listeners, so the presenter must already be injected through setupComponent by
 * then. Each paint callback builds a fresh DiaryAdapter and makes one tab underline visible. The
 * tab listeners check those underlines to skip reloading the tab already shown. DiaryAdapter
 * reports item taps and delete requests back here through PraysListCallback.
 */
package meltalia.rv.library.view

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import javax.inject.Inject

import meltalia.rv.R
import meltalia.rv.base.daggerconfig.AppComponent
import meltalia.rv.base.preferences.SharedPreferences
import meltalia.rv.base.view.BaseFragment
import meltalia.rv.data.local.helper.ItemHelper
import meltalia.rv.data.models.Items
import meltalia.rv.diary.adapter.DiaryAdapter
import meltalia.rv.diary.callback.PraysListCallback
import meltalia.rv.library.callback.LibraryCallback
import meltalia.rv.library.dagger.DaggerLibraryModule_LibraryComponent
import meltalia.rv.library.dagger.LibraryModule
import meltalia.rv.library.presenter.LibraryPresenter
import meltalia.rv.main.view.MainActivity

class LibraryFragment : BaseFragment(),LibraryCallback,PraysListCallback{

    /**
     * Assigned in onCreateView, and every view lookup goes through it, so no other method here may
     * run before onCreateView.
     */
    lateinit var mView : View

    @Inject
    lateinit var presenter : LibraryPresenter

    lateinit var adapter : DiaryAdapter

    /**
     * Stays null until setTexts runs; keys such as "library_title" map to text that replaces the
     * layout's defaults.
     */
    var texts:HashMap<String, String>? = null
    ///////////////////////////////LIFECYCLE//////////////////////////////////////
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_library, container, false)
        setTexts()
        // init runs before any listener is attached, so no tab or search action can reach the
        // presenter first.
        presenter.init()
        setListeners()
        return mView

    }

    private fun setTexts() {
        texts = SharedPreferences.getStrings()
        texts?.let {
            // A missing key or an empty value keeps the layout's own text; for example, a
            // "library_title" mapped to "" changes nothing.
            if (it["library_title"] != null && it["library_title"]!!.isNotEmpty()) {
                mView.findViewById<TextView>(R.id.library_title).text = it["library_title"]
            }
            if (it["favourites"] != null && it["favourites"]!!.isNotEmpty()) {
                mView.findViewById<TextView>(R.id.favourites_button).text = it["favourites"]
            }
            if (it["downloaded"] != null && it["downloaded"]!!.isNotEmpty()) {
                mView.findViewById<TextView>(R.id.downloaded_button).text = it["downloaded"]
            }
            if (it["notes"] != null && it["notes"]!!.isNotEmpty()) {
                mView.findViewById<TextView>(R.id.notes_button).text = it["notes"]
            }

        }
    }

    private fun setListeners() {
        // The empty listener makes the container clickable, so taps on empty space stop here
        // instead of reaching views behind it.
        mView.findViewById<ConstraintLayout>(R.id.main_container).setOnClickListener { }
        mView.findViewById<TextView>(R.id.favourites_button).setOnClickListener {
            // An invisible underline means this tab is not the active one, so tapping the tab
            // already shown does nothing.
            if(mView.findViewById<View>(R.id.favs_line).visibility == View.INVISIBLE ){
                presenter.paintFavs()
            }
        }
        mView.findViewById<TextView>(R.id.downloaded_button).setOnClickListener {
            if(mView.findViewById<View>(R.id.downloaded_line).visibility == View.INVISIBLE ){
                presenter.paintDownloaded(true)
            }
        }
        mView.findViewById<TextView>(R.id.notes_button).setOnClickListener {
            if(mView.findViewById<View>(R.id.notes_line).visibility == View.INVISIBLE ){
                presenter.paintAnnoted()
            }
        }

        // Only the IME search action is handled and consumed (true); any other action returns
        // false so default handling still runs.
        mView.findViewById<EditText>(R.id.search_view).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // The listener's view parameter is nullable, so the keyboard is hidden only when a
                // view is present.
                if (v != null) imm.hideSoftInputFromWindow(v.windowToken, 0)
                presenter.onSearch(mView.findViewById<EditText>(R.id.search_view).text.toString())
                true
            } else false
        }



    }


    ///////////////////////////////LIBRARY CALLBACK///////////////////////////////

    override fun paintFavs(favs: ArrayList<Items>) {
        // The layout manager and adapter are replaced on every paint, so the list is rebuilt from
        // scratch and earlier scroll state is not kept.
        mView.findViewById<RecyclerView>(R.id.library_list).layoutManager = LinearLayoutManager(requireContext())
        // The third argument is true only in the downloaded list; favourites and notes pass false.
        adapter = DiaryAdapter(requireContext(),favs
                ,false
                ,this@LibraryFragment)
        mView.findViewById<RecyclerView>(R.id.library_list).adapter = adapter
        mView.findViewById<View>(R.id.favs_line).visibility = View.VISIBLE
        mView.findViewById<View>(R.id.downloaded_line).visibility = View.INVISIBLE
        mView.findViewById<View>(R.id.notes_line).visibility = View.INVISIBLE
    }

    override fun paintDownloaded(downloaded: ArrayList<Items>
                                 ,online:Boolean) {
        mView.findViewById<RecyclerView>(R.id.library_list).layoutManager = LinearLayoutManager(requireContext())
        adapter = DiaryAdapter(requireContext(),downloaded
                ,true
                ,this@LibraryFragment)
        mView.findViewById<RecyclerView>(R.id.library_list).adapter = adapter
        mView.findViewById<View>(R.id.favs_line).visibility = View.INVISIBLE
        mView.findViewById<View>(R.id.downloaded_line).visibility = View.VISIBLE
        mView.findViewById<View>(R.id.notes_line).visibility = View.INVISIBLE
        // When online is false, the navigation bar is hidden; the cast assumes the host activity
        // is MainActivity.
        if (!online) {
            (activity as MainActivity).hideNavigationbar()
        }
    }

    override fun paintAnnoted(annoted: ArrayList<Items>) {
        mView.findViewById<RecyclerView>(R.id.library_list).layoutManager = LinearLayoutManager(requireContext())
        adapter = DiaryAdapter(requireContext(),annoted
                ,false
                ,this@LibraryFragment)
        mView.findViewById<RecyclerView>(R.id.library_list).adapter = adapter
        mView.findViewById<View>(R.id.favs_line).visibility = View.INVISIBLE
        mView.findViewById<View>(R.id.downloaded_line).visibility = View.INVISIBLE
        mView.findViewById<View>(R.id.notes_line).visibility = View.VISIBLE
    }

    ///////////////////////////////PRAYS LIST CALLBACK///////////////////////////////

    override fun onItemClick(item : Items) {
        // An item with a non-empty descripcion opens the series screen. A null or empty one is
        // converted by ItemHelper and sent to the player.
        if (item.descripcion != null && item.descripcion!!.isNotEmpty()) {
            (activity as MainActivity).goToSerie(item)
        } else {
            (activity as MainActivity).goToPlayer(ItemHelper().itemToPray(item))
        }
    }

    override fun onDeleteClick(item : Items) {
        // context is null when the fragment is detached, and then no dialog is shown.
        context?.let {
            var deleteTitle = getString(R.string.delete_dialog_title)
            var deleteMessage = getString(R.string.delete_dialog_message)

            // This follows the same override rule as setTexts, but it falls back to string
            // resources instead of layout text.
            texts?.let {
                if (it["delete_dialog_title"] != null) {
                    if (it["delete_dialog_title"]!!.isNotEmpty()) deleteTitle = it["delete_dialog_title"].toString()
                }
                if (it["delete_dialog_message"] != null) {
                    if (it["delete_dialog_message"]!!.isNotEmpty()) deleteMessage = it["delete_dialog_message"].toString()
                }
            }

            //pintar dialogo
            val builder = AlertDialog.Builder(it)
            builder.setTitle(deleteTitle)
            builder.setMessage(deleteMessage)

            // Only the positive button asks the presenter to delete the item. The empty negative
            // handler just lets the dialog close.
            builder.setPositiveButton(android.R.string.yes) { dialog, which ->
                presenter.deletePray(item)
            }
            builder.setNegativeButton(android.R.string.no) { dialog, which ->

            }
            builder.show()

        }

    }
   ////////////////////////////DAGGER/////////////////////////////////////////////
    override fun setupComponent(component: AppComponent) {
        // Builds the library component on top of the app component, with a LibraryModule that
        // holds this fragment, and then injects the presenter field.
        DaggerLibraryModule_LibraryComponent.builder()
            .appComponent(component)
            .libraryModule(LibraryModule(this@LibraryFragment))
            .build()
            .inject(this)
    }
}
