/*
 * ChartAdaptor calls this with the tapped row's view and its NameItem.
 */
package com.mibedor.kubergames.adaptors

import android.view.View
import com.mibedor.kubergames.data.NameItem

interface NameRecyclerViewClickListener {
    fun onRecyclerViewItemClick(view: View, name: NameItem)
}
