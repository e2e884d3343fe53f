/*
 * Shows subscribe records from an activity-scoped VipRecordViewModel in a dialog fragment.
 * onViewCreated starts a load in the view model's scope, and the retry button starts the same load
 * again. The records observer turns each Result2 into the visibility of the list, loading, empty
 * and error containers. When records exist, it also copies them into the SubscribeRecordAdapter,
 * and tapping a row opens a RecordDialog.
 */
package app.openrecords

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseDialogFragment
import app.binding.FragmentOpenRecordsBinding
import app.dialog.RecordDialog
import app.common.AppContextHolder
import app.member.ObserverWrapper
import app.member.SubscribeRecord
import kotlinx.coroutines.launch
import app.member.Result2
import app.vip.LoadRecordsLambda
import app.vip.SubscribeRecordAdapter
import app.vip.VipRecordViewModel
import com.xmhl.photoart.baibian.R

class OpenRecordsFragment : BaseDialogFragment() {

    private lateinit var binding: FragmentOpenRecordsBinding
    /**
     * Scoped to the host activity, so the loaded records are shared with it and outlive this
     * fragment's views.
     */
    private val viewModel: VipRecordViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentOpenRecordsBinding.bind(
            inflater.inflate(R.layout.fragment_open_records, container, false)
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Start loading the records in the view model's scope
        viewModel.viewModelScope.launch { LoadRecordsLambda(viewModel).run() }

        binding.containerNetworkError.retryButton.setOnClickListener {
            // Launched in the view model's scope, so the load is not cancelled when this dialog is
            // dismissed.
            viewModel.viewModelScope.launch { LoadRecordsLambda(viewModel).run() }
        }

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@OpenRecordsFragment.requireContext())
            adapter = SubscribeRecordAdapter().apply {
                // Each show uses the current time as its tag, so repeated taps give distinct tags.
                onItemClick = {
                    RecordDialog().apply {
                        callback = { }
                    }.show(this@OpenRecordsFragment.parentFragmentManager, System.currentTimeMillis().toString())
                }
            }
        }

        viewModel.records.observe(viewLifecycleOwner, ObserverWrapper(1) { result ->
            result as Result2<*>
            AppContextHolder.setVisibleOrGone(binding.recyclerView, result.hasRecords())
            AppContextHolder.setVisibleOrGone(binding.containerLoading.root, result is Result2.Loading)
            // Shown only for a Success whose data is an empty List; Success(emptyList()) shows
            // this while the list and error containers stay hidden.
            AppContextHolder.setVisibleOrGone(binding.containerEmpty.root, (result as? Result2.Success<*>)?.data?.takeIf { (it as? List<*>)?.isEmpty() == true } != null)
            // A Success with null data counts as a network error, not as empty.
            AppContextHolder.setVisibleOrGone(binding.containerNetworkError.root, result is Result2.Error || (result is Result2.Success<*> && result.data == null))

            if (result.hasRecords()) {
                val data = (result as Result2.Success<List<SubscribeRecord>?>).data ?: mutableListOf()
                (binding.recyclerView.adapter as SubscribeRecordAdapter).apply {
                    // Replaces the whole list and redraws every row.
                    mDataList.clear()
                    mDataList.addAll(data)
                    notifyDataSetChanged()
                }
            }
        })
    }

    /**
     * True only for a Success whose data is a non-empty collection; Loading, Error, null data and
     * empty data all give false.
     */
    private fun Result2<*>.hasRecords() =
        this is Result2.Success<*> && (data as Collection<*>?)?.isNotEmpty() == true

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
