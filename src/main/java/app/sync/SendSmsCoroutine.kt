package app.sync

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import model.SmsCodeResult

/** Sends the code to [phone] and emits the outcome once, a refusal as Result.failure(ApiException). */
class SendSmsCoroutine(
    private val phone: String,
    private val repository: AccountRepository
) : suspend (FlowCollector<Result<SmsCodeResult?>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Result<SmsCodeResult?>>) {
        val result = try {
            Result.success(repository.sendSmsCode(phone))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
        collector.emit(result)
    }
}
