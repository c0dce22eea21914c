/*
 * Runs fragment transactions on the single container R.id.content_frame through a FragmentManager
 * supplied by init. init must be called before any other method. Until then fragmentManager is
 * null, and every method returns null or does nothing. Each transaction method first tries
 * commit(). If that throws IllegalStateException, as it does once the host state has been saved,
 * the method builds the same transaction again and uses commitAllowingStateLoss instead.
 */
package meltalia.rv.utils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import javax.inject.Inject

import meltalia.rv.R

class NavigationManager @Inject constructor() {
    private var fragmentManager: FragmentManager? = null

    fun init(fragmentManager: FragmentManager) {
        this.fragmentManager = fragmentManager
    }

    /**
     * Returns whatever fragment currently sits in the content container, or null if none is there
     * or init has not run.
     */
    fun getCurrentFragment(): Fragment? {
        return fragmentManager?.findFragmentById(R.id.content_frame)
    }

    /**
     * Replaces the container's fragment with slide animations. When addToBack is true, the step is
     * pushed onto the back stack under the fragment's toString() name, so Back restores the
     * previous fragment.
     */
    fun replace(fragment: Fragment, addToBack: Boolean) {
        try {
            fragmentManager?.let {
                val beginTransaction = it.beginTransaction()
                beginTransaction.setCustomAnimations(
                    R.anim.slide_in_right,
                    R.anim.slide_out_left,
                    R.anim.slide_out_right,
                    R.anim.slide_in_left
                )
                beginTransaction.replace(R.id.content_frame, fragment)
                if (addToBack) {
                    beginTransaction.addToBackStack(fragment.toString())
                }
                beginTransaction.commit()
            }
        } catch (ise: IllegalStateException) {
            fragmentManager?.let {
                val beginTransaction = it.beginTransaction()
                beginTransaction.setCustomAnimations(
                    R.anim.slide_in_left,
                    R.anim.slide_out_right,
                    R.anim.slide_in_right,
                    R.anim.slide_out_left
                )
                beginTransaction.replace(R.id.content_frame, fragment)
                if (addToBack) {
                    beginTransaction.addToBackStack(fragment.toString())
                }
                beginTransaction.commitAllowingStateLoss()
            }
        }
    }

    /**
     * Adds the fragment on top of the current contents without a back stack entry, so Back does
     * not remove it.
     */
    fun add(fragment: Fragment) {
        fragmentManager?.let {
            try {
                it.beginTransaction().add(R.id.content_frame, fragment).commit()
            } catch (ise: IllegalStateException) {
                fragmentManager!!.beginTransaction().add(R.id.content_frame, fragment)
                    .commitAllowingStateLoss()
            }
        }
    }

    /**
     * Like add, but records a back stack entry, so Back pops the added fragment off again.
     */
    fun addToBackstack(newfragment: Fragment) {
        fragmentManager?.let {
            try {
                it.beginTransaction()
                    .add(R.id.content_frame, newfragment)
                    .addToBackStack(newfragment.toString())
                    .commit()
            } catch (ise: IllegalStateException) {
                fragmentManager!!.beginTransaction()
                    .add(R.id.content_frame, newfragment)
                    .addToBackStack(newfragment.toString())
                    .commitAllowingStateLoss()
            }
        }
    }

}
