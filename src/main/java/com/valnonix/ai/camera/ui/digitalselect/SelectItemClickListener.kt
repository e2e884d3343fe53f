/*
 * Gives the select-result list single-choice behaviour: a tap clears every item's selected flag,
 * marks the tapped position and redraws the whole adapter.
 */
package com.valnonix.ai.camera.ui.digitalselect

import android.view.View
import app.base.BaseRecyclerAdapter
import app.base.OnItemClickListener
import selectresult.SelectResultAdapter

class SelectItemClickListener(
    val adapter: SelectResultAdapter
) : OnItemClickListener {

    override fun onItemClick(baseAdapter: BaseRecyclerAdapter<*, *>, view: View, position: Int) {
        this@SelectItemClickListener.adapter.data.forEach { item -> item.selected = false }
        this@SelectItemClickListener.adapter.data[position].selected = true
        // Refreshes every row because the previously selected position is not tracked.
        this@SelectItemClickListener.adapter.notifyDataSetChanged()
    }
}
