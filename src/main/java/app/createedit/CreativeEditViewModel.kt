package app.createedit

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.model.TemplateState
import app.sync.AppRepository
import com.google.gson.Gson
import com.google.gson.GsonBuilder

class CreativeEditViewModel : ViewModel() {
    val gson: Gson by lazy {
        GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
    }

    val repository: Lazy<AppRepository> = lazy {
        AppRepository()
    }
    val progress: MutableLiveData<Int?> = MutableLiveData(null)
    val totalProgress: MutableLiveData<Int?> = MutableLiveData(null)

    /** The price in diamonds: 0 free, null while a paid price is not given. */
    val price: MutableLiveData<Int?> = MutableLiveData(null)

    /** 0: only in the creator's templates, 1: also in the template square; -1 until chosen. */
    val pushType: MutableLiveData<Int> = MutableLiveData(-1)

    fun setProgress(value: Int?) {
        // Null is ignored, so progress keeps its last value.
        value?.let {
            progress.postValue(it)
        }
    }

    fun updatePrice(value: Int?) {
        price.value = value
    }

    /** Saves the template with [urls] in their order: (true, the server's message) or (false, why not). */
    fun submit(state: TemplateState, urls: List<String>): LiveData<Pair<Boolean, String>> = liveData {
        repository.value.save(state.templateId.takeIf { it > 0 }, state.name, state.pushType, state.price, urls).collect {
            emit(Pair(it.isSuccess, it.exceptionOrNull()?.message ?: ""))
        }
    }
}
