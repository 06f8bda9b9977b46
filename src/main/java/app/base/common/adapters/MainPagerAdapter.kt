/*
 * Supplies the main screen's three pages to a pager. It makes a new fragment for each position and
 * stores the position under ARG_PAGE, which is how findFragment matches a kept fragment back to
 * its page.
 */
package app.base.common.adapters

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.normevel.kingsflight.fragments.CallsFragment
import com.normevel.kingsflight.fragments.ChatsFragment
import com.normevel.kingsflight.fragments.StatusFragment

/**
 * The main screen's pages: chats, status and calls.
 */
class MainPagerAdapter(fm: FragmentManager, behavior: Int) : FragmentStatePagerAdapter(fm, behavior) {
    companion object {
        const val ARG_PAGE = "page"
    }

    /**
     * Fixed at three pages; getItem sends any position past 1 to the calls page.
     */
    override fun getCount() = 3

    override fun getItem(position: Int): Fragment = when (position) {
        0 -> ChatsFragment()
        1 -> StatusFragment()
        else -> CallsFragment()
    }.apply { arguments = bundleOf(ARG_PAGE to position) }
}
