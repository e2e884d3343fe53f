package h9

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import app.data.TemplateModel
import app.sync.AppRepository
import config.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

/** The creator center's view model: its repository, the login state, shelving a template. */
class CreativeCenterViewModel : ViewModel() {
    val repository = AppRepository()

    /** Whether a user is logged in (the balance is masked otherwise). */
    val isLogin: LiveData<Boolean> = object : MutableLiveData<Boolean>(AppConfig.token().isNotEmpty()) {
        override fun onActive() {
            val loggedIn = AppConfig.token().isNotEmpty()
            if (value != loggedIn) value = loggedIn
        }
    }

    /** Puts [model] on the shelf (in the template square) when [isSquare], else takes it off. */
    fun shelveTemplate(model: TemplateModel, isSquare: Boolean): LiveData<Result<TemplateModel?>> =
        repository.shelf(model, isSquare).flowOn(Dispatchers.IO).asLiveData()
}
