/*
 * Holds the day label of a list row, looked up once so the adapter can set its text.
 */
package app.chat.messages.holder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.normevel.kingsflight.R

class DayHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val dayText: TextView =
        itemView.findViewById(R.id.tv_day)
}
