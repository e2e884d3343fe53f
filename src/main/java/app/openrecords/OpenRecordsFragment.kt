package app.openrecords

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.q_2
import androidx.fragment.app.s0_2
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseDialogFragment
import app.databinding.FragmentOpenRecordsBinding
import app.dialog.RecordDialog
import app.ext.setVisibleOrGone
import app.member.ObserverWrapper
import app.member.RecordInfo
import app.member.Result2
import app.vip.LoadRecordsLambda
import app.vip.SubscribeRecordAdapter
import app.vip.VipRecordViewModel
import com.xmhl.photoart.baibian.R

class OpenRecordsFragment : BaseDialogFragment() {

    private lateinit var binding: FragmentOpenRecordsBinding
    private val viewModel: VipRecordViewModel by s0_2.g(
        this,
        VipRecordViewModel::class,
        { S().e() },
        { S().b() })

    override fun z(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentOpenRecordsBinding.bind(
            inflater.inflate(R.layout.fragment_open_records, container, false)
        )
        return binding.root
    }

    override fun J(view: View, savedInstanceState: Bundle?) {
        super.J(view, savedInstanceState)

        // Start loading the records in the view model's scope
        hh.f_2.b(q_2.d(viewModel), null, 0, LoadRecordsLambda(viewModel, null), 3)

        binding.containerNetworkError.retryButton.setOnClickListener {
            hh.f_2.b(q_2.d(viewModel), null, 0, LoadRecordsLambda(viewModel, null), 3)
        }

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@OpenRecordsFragment.i())
            adapter = SubscribeRecordAdapter().apply {
                onItemClick = {
                    RecordDialog().apply {
                        callback = { }
                    }.e0(this@OpenRecordsFragment.j(), System.currentTimeMillis().toString())
                }
            }
        }

        // Each result updates all four views. Success with null data counts as an error, so the
        // retry button shows instead of the empty view.
        viewModel.records.e(t(), ObserverWrapper(1) { result: Result2<*> ->
            binding.recyclerView.setVisibleOrGone(result.hasRecords())
            binding.containerLoading.root.setVisibleOrGone(result is Result2.Loading)
            // Only a Success holding an empty list shows the empty view.
            binding.containerEmpty.root.setVisibleOrGone((result as? Result2.Success<*>)?.data?.takeIf { (it as? List<*>)?.isEmpty() == true } != null)
            binding.containerNetworkError.root.setVisibleOrGone(result is Result2.Error || (result is Result2.Success<*> && result.data == null))

            if (result.hasRecords()) {
                // This cast holds because hasRecords already proved a Success with a non-empty
                // collection.
                val data = (result as Result2.Success<List<RecordInfo>?>).data ?: mutableListOf()
                (binding.recyclerView.adapter as SubscribeRecordAdapter).apply {
                    // Clearing first makes each reload replace the rows rather than append to
                    // them.
                    items.clear()
                    items.addAll(data)
                }
            }
        })
    }

    /**
     * True only for a Success whose data is a non-empty collection. Non-null data of any other
     * type throws on the cast.
     */
    private fun Result2<*>.hasRecords() =
        this is Result2.Success<*> && (data as Collection<*>?)?.isNotEmpty() == true

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
