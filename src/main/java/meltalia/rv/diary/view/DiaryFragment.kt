/*
 * Diary screen: it inflates the layout, applies stored label texts, and forwards day-back,
 * day-forward and date-picker input to DiaryPresenter. The presenter calls back into the
 * DiaryCallback methods here to set the title, rebuild the list and toggle the today marker. The
 * presenter reaches this fragment through the Dagger component built in setupComponent, so
 * injection has to happen before onCreateView runs presenter.init. Tapping a listed item opens
 * either its series or the player.
 */
package meltalia.rv.diary.view

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.util.Calendar

import javax.inject.Inject

import meltalia.rv.R
import meltalia.rv.base.daggerconfig.AppComponent
import meltalia.rv.base.preferences.SharedPreferences
import meltalia.rv.base.view.BaseFragment
import meltalia.rv.data.local.helper.ItemHelper
import meltalia.rv.data.models.Items
import meltalia.rv.diary.adapter.DiaryAdapter
import meltalia.rv.diary.callback.DiaryCallback
import meltalia.rv.diary.callback.PraysListCallback
import meltalia.rv.diary.dagger.DaggerDiaryModule_DiaryComponent
import meltalia.rv.diary.dagger.DiaryModule
import meltalia.rv.diary.presenter.DiaryPresenter
import meltalia.rv.home.view.CalendarDialog
import meltalia.rv.main.view.MainActivity

class DiaryFragment : BaseFragment(), DiaryCallback, PraysListCallback {
    /**
     * Root view, assigned in onCreateView and read by every callback, so no callback may run
     * before inflation.
     */
    lateinit var mView:View
    @Inject lateinit var presenter:DiaryPresenter
    /**
     * Label texts from SharedPreferences, keyed by name; when the map is null or a key is missing
     * or empty, the layout's default text stays.
     */
    var texts: HashMap<String, String>? = null
    lateinit var diaryAdapter:DiaryAdapter

    /**
     * Order matters here: mView must exist before presenter.init, because init synchronously calls
     * setDateTitle and paintPrays, which look views up in it.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mView = inflater.inflate(R.layout.fragment_diary, container, false)
        this.setTexts()
        presenter.init()
        this.setListeners()

        return mView
    }

    private fun setTexts(){
        texts =  SharedPreferences.getStrings()
        if(this.texts != null && texts?.get("diary_title") != null && texts?.get("diary_title")!!.isNotEmpty()){
            val textView = mView.findViewById<TextView>(R.id.title)
            textView.text = this.texts?.get("diary_title")
        }
        if(this.texts != null && texts?.get("today_text") != null && texts?.get("today_text")!!.isNotEmpty()){
            val textView = mView.findViewById<TextView>(R.id.today_text)
            textView.text = this.texts?.get("today_text")
        }
    }

    private fun setListeners(){
        // The listener body is empty, but attaching one makes the container clickable, so taps on
        // it are consumed there.
        mView.findViewById<ConstraintLayout>(R.id.main_container).setOnClickListener {

        }

        val dayBack = mView.findViewById<LinearLayout>(R.id.day_back)
        dayBack.setOnClickListener {
            presenter.onBackDayClicked()
        }

        val dayForward = mView.findViewById<LinearLayout>(R.id.day_forward)
        dayForward.setOnClickListener {
            presenter.onForwardDayClicked()
        }

        val dateContainer = mView.findViewById<ConstraintLayout>(R.id.date_container)

        dateContainer.setOnClickListener {
            showDatePickerDialog()
        }
    }

    private fun showDatePickerDialog() {
        // Verificar que el contexto no sea nulo
        val context = requireContext()

        // Configurar la función de devolución de llamada cuando se selecciona una fecha
        val dateSetListener = DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
            presenter.onDateSelected(year,monthOfYear, dayOfMonth)
        }

        // Obtener la fecha actual como valores predeterminados
        val year = Calendar.getInstance().get(Calendar.YEAR)
        // The dialog is handed today's year, month and day, not the selected day; its allowed
        // range runs from the presenter's minimum up to now.
        val month = Calendar.getInstance().get(Calendar.MONTH)
        val day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)

        // Crear el diálogo CalendarDialog
        val datePickerDialog = CalendarDialog(context, dateSetListener, year, month, day)
        datePickerDialog.datePicker.minDate = presenter.getMinDate()
        datePickerDialog.datePicker.maxDate = presenter.getMaxDate()

        // Mostrar el diálogo
        datePickerDialog.show()
    }

    /**
     * Passing this fragment into DiaryModule makes it the DiaryCallback injected into the
     * presenter, closing the loop between view and presenter.
     */
    override fun setupComponent(appComponent: AppComponent) {
        DaggerDiaryModule_DiaryComponent.builder()
            .appComponent(appComponent)
            .diaryModule(DiaryModule(this))
            .build()
            .inject(this)
    }

    override fun setDateTitle(date: String) {
        val textView = mView.findViewById<TextView>(R.id.date_text)
        textView.text = date
    }

    /**
     * Each repaint builds a fresh layout manager and DiaryAdapter over the given list, with this
     * fragment passed as the adapter's last argument.
     */
    override fun paintPrays(prays: ArrayList<Items>) {
        val llm = LinearLayoutManager(
            requireContext()
        )
        val recyclerView = this.mView.findViewById<RecyclerView>(R.id.diary_list)
        recyclerView.layoutManager = llm
        this.diaryAdapter = DiaryAdapter(
            requireContext(),
            prays,
            false,
            this
        )
        this.mView.findViewById<RecyclerView>(R.id.diary_list).adapter =
            this.diaryAdapter
    }

    override fun onItemClick(item: Items) {
        // A non-empty descripcion sends the item to the series screen; otherwise ItemHelper
        // converts it and it is played. The host activity is cast to MainActivity, so this
        // fragment expects that host.
        if (item.descripcion != null && item.descripcion!!.isNotEmpty()) {
            (activity as MainActivity).goToSerie(item)
        } else {
            (activity as MainActivity).goToPlayer(
                ItemHelper().itemToPray(item)
            )
        }
    }

    override fun onDeleteClick(item: Items) {

    }

    /**
     * On a day other than today, the forward arrow is shown and the today label is removed from
     * the layout.
     */
    override fun hideTodayText() {
        val dayForward = mView.findViewById<LinearLayout>(R.id.day_forward)
        dayForward.visibility = View.VISIBLE
        val todayText = mView.findViewById<TextView>(R.id.today_text)
        todayText.visibility = View.GONE
    }

    /**
     * On today, the forward arrow is made INVISIBLE, which keeps its space so the row does not
     * shift; this matches the picker's maximum date of now.
     */
    override fun showTodayText() {
        val dayForward = mView.findViewById<LinearLayout>(R.id.day_forward)
        dayForward.visibility = View.INVISIBLE
        val todayText = mView.findViewById<TextView>(R.id.today_text)
        todayText.visibility = View.VISIBLE
    }
    
}
