package app.createedit

import androidx.lifecycle.h0_2
import androidx.lifecycle.y0_2
import app.sync.AppRepository
import com.google.gson.Gson
import com.google.gson.GsonBuilder

class CreativeEditViewModel : y0_2() {
    val gson: Gson by lazy {
        GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
    }

    val repository: Lazy<AppRepository> = lazy {
        AppRepository()
    }
    val progress: h0_2<Int?> = h0_2(null)
    val totalProgress: h0_2<Int?> = h0_2(null)

    fun setProgress(value: Int?) {
        // Null is ignored, so progress keeps its last value.
        value?.let {
            progress.i(it)
        }
    }
}
