package app.chat.core.ui.messages.holder.base

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.normevel.kingsflight.R
import com.normevel.kingsflight.model.realms.Message
import com.normevel.kingsflight.model.realms.User

/**
 * The base of the chat rows; it shows the message's text where the row has a text view.
 */
open class BaseMessageViewHolder(val context: Context, itemView: View) : RecyclerView.ViewHolder(itemView) {

    interface MessageClickListener {
        fun onMessageClick(position: Int, view: View, message: Message)
    }

    var lifecycleOwner: LifecycleOwner? = null
    var messageClickListener: MessageClickListener? = null

    open fun bind(message: Message, user: User) {
        itemView.findViewById<TextView>(R.id.tv_message_content)?.text = message.content
    }
}
