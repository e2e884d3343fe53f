/*
 * Lists the collected results of the avatar whose training result AppConfig holds, and opens a
 * result's detail screen when it is tapped. onCreateView inflates the binding, onViewCreated
 * attaches the adapter, and each onResume reads the database again, replaces the adapter's items
 * and switches the state view between empty and content. Because binding is lateinit, nothing may
 * touch it before onCreateView has run.
 */
package app.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseDialogFragment
import app.binding.FragmentWorksBinding
import app.binding.ItemMakeResultBinding
import app.common.AppContextHolder
import app.data.DatabaseHolder
import app.data.entity.CollectionEntity
import app.di.CacheHolder
import app.di.ImageOptions
import com.valnonix.ai.camera.ui.again.RalriDexActivity
import com.xmhl.photoart.baibian.R
import config.AppConfig
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import model.ImageItem

/** The records tab's second page: the results the user collected for the current avatar; one opens its detail. */
class WorksFragment : BaseDialogFragment() {
    private lateinit var binding: FragmentWorksBinding
    /**
     * Created with the fragment and kept across view re-creations; its items are set only from
     * onResume.
     */
    private val adapter = WorksAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentWorksBinding.bind(inflater.inflate(R.layout.fragment_works, container, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.adapter = adapter
    }

    /** The collected results are read again each time the page is shown. */
    override fun onResume() {
        super.onResume()
        AppContextHolder.lifecycleScope(viewLifecycleOwner).launch {
            // first() takes only the flow's current value, so database changes made while the page
            // is shown appear only on the next resume. A null trainResult passes a null task id
            // straight to the query.
            val list = DatabaseHolder.appDatabase.getEntryDao().getByTrainTaskId(AppConfig.trainResult?.trainTaskId).first()
            adapter.items = list
            // The whole list is swapped, so the full data-set change is signalled rather than
            // single rows.
            adapter.notifyDataSetChanged()
            // An empty list shows the state view's empty layout; any row at all shows the content.
            if (list.isEmpty()) binding.stateView.showEmpty() else binding.stateView.showContent()
        }
    }

    private inner class WorksAdapter : RecyclerView.Adapter<WorksAdapter.ViewHolder>() {
        /**
         * Replaced, never mutated, so a bind always reads the same list that getItemCount counted.
         */
        var items: List<CollectionEntity> = emptyList()

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
            ItemMakeResultBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.item_make_result, parent, false))
        )

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = items[position]
            // Built again on each bind; the placeholder shows until the image loads.
            val options = ImageOptions.ImageOptionsBuilder().placeholder(R.drawable.picture_placeholder).build()
            CacheHolder.cacheManager.load(holder.binding.ivIcon, item.imgUrl, options)
            holder.itemView.setOnClickListener {
                // The fragment's activity is read at tap time, so a tap after the fragment is
                // detached does nothing.
                val activity = activity ?: return@setOnClickListener
                // Null text fields go out as empty strings, and each URL of imgUrls becomes an
                // ImageItem that carries that URL twice.
                RalriDexActivity.Navigator.start(
                    activity, item.materialCategoryName.orEmpty(), item.thirdId.orEmpty(), item.thirdMaterialItemId.orEmpty(),
                    item.imageTaskId.orEmpty(), item.thirdMaterialItemUrl.orEmpty(),
                    item.imgUrls.map { url -> ImageItem(url, url) }, item.imgUrl
                )
            }
        }

        inner class ViewHolder(val binding: ItemMakeResultBinding) : RecyclerView.ViewHolder(binding.root)
    }
}
