package app.base

import androidx.lifecycle.ViewModel

/** The view models' common base. */
abstract class BaseViewModel : ViewModel()
