/*
 * Drives a password-change screen: it checks three password inputs, runs the change and exposes
 * field errors, button state, one-shot messages and a progress flag as LiveData. A save first
 * passes checkFields, then runs in the application scope, tracked in a shared job map keyed by the
 * new password's hash so that repeated taps are ignored. UI updates after the save happen on the
 * UI dispatcher, and only while the ViewModel is still alive. The current user is loaded in init
 * and read by the two-factor toggle. A phone-input event reopens code verification to turn
 * two-factor on.
 */
package com.tordero.android.settings.presentation.edit_password

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.shopskeeper.android.core.ui.mvvm.SingleLiveEvent
import com.tordero.android.R
import com.tordero.android.auth.domain.model.CodeVerificationReason
import com.tordero.android.core.domain.di.injectApplicationCoroutinePool
import com.tordero.android.core.domain.di.injectApplicationScope
import com.tordero.android.core.domain.di.injectUiDispatcher
import com.tordero.android.core.domain.util.Events
import com.tordero.android.core.presentation.mvvm.BaseViewModel
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.util.ResourceManager
import com.tordero.android.settings.data.model.EditOldPasswordException
import com.tordero.android.settings.domain.usecase.EditPasswordUseCase
import com.tordero.android.user.domain.model.UserModel
import com.tordero.android.user.domain.usecase.GetOrUpdateCurrentUserCacheUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import me.aartikov.alligator.AndroidNavigator
import org.koin.java.KoinJavaComponent.inject
import timber.log.Timber
import java.util.EnumMap
import java.util.HashMap

class EditPasswordViewModel : BaseViewModel() {

  companion object {

    //<editor-fold desc="Const">
    private const val MIN_PASSWORD_LENGTH = 6

    /**
     * Any character outside this set makes a password invalid, in checkPasswordFiled.
     */
    private const val validCharacters =
      "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890,)+-=|:;(" +
          "@#$%^&*(<>~`.}{][!?"
    //</editor-fold>
  }

  enum class Fields {
    OLD_PASSWORD,
    NEW_PASSWORD,
    NEW_PASSWORD_AGAIN
  }

  /**
   * Set asynchronously in init, so it is null until the use case returns.
   */
  private var user: UserModel? = null

  //<editor-fold desc="Dependencies">
  private val resourceManager: ResourceManager by inject(ResourceManager::class.java)
  private val navigator: AndroidNavigator by inject(AndroidNavigator::class.java)
  private val appScope: CoroutineScope by injectApplicationScope()
  /**
   * Shared across the app, so the key alone decides whether a save is treated as already running.
   */
  private val appCoroutinePool: HashMap<Any, Job> by injectApplicationCoroutinePool()
  private val uiDispatcher: CoroutineDispatcher by injectUiDispatcher()
  private val editPasswordUseCase: EditPasswordUseCase by inject(EditPasswordUseCase::class.java)
  private val getOrUpdateCurrentUserCacheUseCase: GetOrUpdateCurrentUserCacheUseCase by inject(
    GetOrUpdateCurrentUserCacheUseCase::class.java
  )

  //</editor-fold>

  //<editor-fold desc="Mutables">
  private val _errors = MutableLiveData<Map<Fields, String>>()
  private val _enabled = MutableLiveData(false)
  private val _message = SingleLiveEvent<String>()
  private val _progress = MutableLiveData<Boolean>()
  //</editor-fold>

  //<editor-fold desc="Public Properties">
  val errors: LiveData<Map<Fields, String>> = _errors
  val enabled: LiveData<Boolean> = _enabled
  val message: LiveData<String> = _message
  val progress: LiveData<Boolean> = _progress
  //</editor-fold>

  init {
    viewModelScope.launch { user = getOrUpdateCurrentUserCacheUseCase(true) }
    // Only events for this tag with a non-blank phone string pass. Each one pops the current
    // screen and opens code verification to turn two-factor on with that phone.
    Events.PhoneInputComplete.flow(tag).filterNot(String?::isNullOrBlank).onEach {
      navigator.goBack()
      delay(10L)// короткая пауза между goBack и goForward
      navigator.goForward(
        Screens.CodeVerification(
          CodeVerificationReason.TwoFactorAuthStateUpdate(true, it),
          observerTag = tag
        )
      )
    }.launchIn(viewModelScope)
  }

  /**
   * Once the ViewModel is cleared, its scope is cancelled and this turns false. The appScope job
   * keeps running but stops touching LiveData.
   */
  private fun isViewModelActive(): Boolean = viewModelScope.isActive

  //<editor-fold desc="Click Listeners">
  fun onSaveClicked(oldPassword: String, newPassword: String, newPasswordAgain: String) {
    // Equal new passwords give the same key, so a second tap while that save is pending returns
    // here without effect.
    val key = newPassword.hashCode()
    if (appCoroutinePool[key] != null) return

    // Validation errors are published even when they are empty, which clears stale messages. A
    // non-empty map stops the save before any job starts.
    _errors.value = checkFields(oldPassword, newPassword, newPasswordAgain)
    if (_errors.value?.isNotEmpty() == true) return

    // The application scope lets the password change finish even if this screen is closed
    // mid-request.
    val job = appScope.launch {
      try {
        if (isViewModelActive()) {
          withContext(uiDispatcher) {
            // 1 - показать прогрес
            _progress.value = true
          }
        }
        // 2 - сохранить
        editPasswordUseCase(oldPassword, newPassword)
        if (isViewModelActive()) {
          withContext(uiDispatcher) {
            // 3 - показать сообщение об успехе
            _message.value = resourceManager.getString(R.string.edit_password_success_message)
            //4.  - закрыть экран редактирования
            onNavigationUp()
          }
        }
      } catch (error: EditOldPasswordException) {
        // This case is caught before the generic handler and replaces the whole error map with a
        // single old-password message.
        if (isViewModelActive()) {
          withContext(uiDispatcher) {
            // 3.1 - показать ошибку неверного старого пароля
            _errors.value = hashMapOf(
              Fields.OLD_PASSWORD to resourceManager
                  .getString(R.string.edit_password_old_passwords_incorrect)
            )
          }
        }
      } catch (error: Exception) {
        Timber.e(error)
        if (isViewModelActive()) {
          withContext(uiDispatcher) {
            // 3.2 - показать сообщение об ошибке
            _message.value = resourceManager.getString(R.string.edit_password_unsuccess_message)
          }
        }
      } finally {
        // The key is freed in finally, so after success or failure the same password can be
        // submitted again.
        appCoroutinePool.remove(key)
        if (isViewModelActive()) {
          withContext(uiDispatcher) {
            // 4 - скрыть прогрес
            _progress.value = false
          }
        }
      }
    }
    appCoroutinePool[key] = job
  }

  /**
   * Returns a message per invalid field, or an empty map. Example: old "abc", new "abcdef", again
   * "abcdeg" gives the old field the minimum-length message and both new fields the mismatch
   * message.
   */
  private fun checkFields(
    oldPassword: String,
    newPassword: String,
    newPasswordAgain: String
  ):  Map<Fields, String> {
    // 1.1 - старый пароль
    // 1.2 - новый пароль
    // 1.3 - новый пароль повторно

    var errors: MutableMap<Fields, String>? = null

    // The map is created on the first error only. A later put for the same field overwrites the
    // earlier message.
    fun putSafetyError(field: Fields, error: String) {
      if (errors == null) errors = EnumMap(Fields::class.java)
      errors!![field] = error
    }

    (checkPasswordFiled(oldPassword).takeIf(String::isNotBlank))?.let {
      putSafetyError(Fields.OLD_PASSWORD, it)
    }
    (checkPasswordFiled(newPassword).takeIf(String::isNotBlank))?.let {
      putSafetyError(Fields.NEW_PASSWORD, it)
    }
    (checkPasswordFiled(newPasswordAgain).takeIf(String::isNotBlank))?.let {
      putSafetyError(Fields.NEW_PASSWORD_AGAIN, it)
    }
    // The mismatch check runs last, so its message replaces any per-field message on both
    // new-password fields.
    if (newPassword != newPasswordAgain) {
      val error = resourceManager
          .getString(R.string.edit_password_passwords_do_not_match)
      putSafetyError(Fields.NEW_PASSWORD, error)
      putSafetyError(Fields.NEW_PASSWORD_AGAIN, error)
    }

    return errors ?: emptyMap()
  }

  /**
   * @param filedContent is a password string that needs validation
   * @return empty string when filed is ok
   * else return error message string
   */
  private fun checkPasswordFiled(filedContent: String): String {

    // The labelled return only ends the current lambda call, so every character is visited. Any
    // single bad character still makes the result true.
    fun checkWhileLoop(): Boolean {
      var isIncorrectCharacter = false
      filedContent.forEach { char ->
        if (!validCharacters.contains(char)) {
          isIncorrectCharacter = true
          return@forEach
        }
      }

      return isIncorrectCharacter
    }

    return with(filedContent) {
      // Order decides which message wins. Five spaces give the empty message. "ab c12x" (length 7,
      // has a space) gives the incorrect-character message.
      when {
        isBlank() -> {
          resourceManager.getString(R.string.edit_password_error_empty_password)
        }
        length < MIN_PASSWORD_LENGTH -> {
          resourceManager.getString(R.string.edit_password_error_min_length)
        }
        checkWhileLoop() -> {
          resourceManager.getString(R.string.edit_password_error_incorrect_password)
        }
        else -> {
          ""
        }
      }
    }
  }

  /** The two-factor switch: a code confirms turning it to the other state. */
  fun onTwoFactorClicked() {
    // While the user is not loaded, the comparison yields true, so turning two-factor on is
    // requested.
    navigator.goForward(
      Screens.CodeVerification(CodeVerificationReason.TwoFactorAuthStateUpdate(user?.twoFactorEnabled != true, null), observerTag = tag)
    )
  }

  fun onPasswordChange(
    oldPassword: String,
    newPassword: String,
    newPasswordAgain: String
  ) {
    // The button enables once all three fields hold any text, whitespace included. The full checks
    // wait for onSaveClicked.
    val enable = oldPassword.isNotEmpty()
        && newPassword.isNotEmpty()
        && newPasswordAgain.isNotEmpty()
    _enabled.value = enable
  }
  //</editor-fold>
}
