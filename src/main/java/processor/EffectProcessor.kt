package processor

import model.EffectItem

/** A set of photo effects: the items it offers, and running one on an input. */
interface EffectProcessor {
    fun createItemList(): ArrayList<EffectItem>

    suspend fun execute(childModel: EffectItem, msg: String): Result<String>
}
