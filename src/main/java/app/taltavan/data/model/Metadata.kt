/*
 * The answer of both getUserDetails overloads. Every parameter has a default, so Kotlin adds a
 * no-argument constructor, and Gson keeps these defaults for any key that is absent.
 */
package app.taltavan.data.model

class Metadata(
    var user: User = User(),
    var vipPlan: String? = null,
    var rupeeToBean: Double = 0.0,
    var usdToBean: Double = 0.0,
    var unimportantNotificationTimeGap: Long = 0,
    var messageUnlockAmount: Int = 0,
    var streamerChatGiftEarningLimit: Int = 0,
    var balance: Long = 0,
)
