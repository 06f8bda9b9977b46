/*
 * Gives subclasses one container for their Rx subscriptions, disposed when the view model is
 * cleared so none outlive it.
 */
package core.common.arch.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import io.reactivex.disposables.CompositeDisposable

/**
 * A view model whose subscriptions end with it.
 */
open class BaseViewModel(context: Application) : AndroidViewModel(context) {
    protected val compositeDisposable = CompositeDisposable()

    override fun onCleared() {
        compositeDisposable.dispose()
        super.onCleared()
    }
}
