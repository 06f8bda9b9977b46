package app.base.common.viewmodels.helpers

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.base.common.adapters.MainPagerAdapter
import kotlin.math.abs

/**
 * @return the page fragment at the index, or null where the pager keeps none (more than one page
 * away from the current one)
 */
fun findFragment(fragmentManager: FragmentManager, index: Int, currentIndex: Int): Fragment? {
    if (abs(index - currentIndex) > 1) return null
    return fragmentManager.fragments.firstOrNull { it.arguments?.getInt(MainPagerAdapter.ARG_PAGE, -1) == index }
}
