/*
 * Stand-in for the product API of the sign-in library's purchase screens (productapi/...), for
 * tests and the local start (README). It is not the real store and no billing service: it answers
 * on the account stand-in's server (AccountBackend routes productapi calls here) from the small
 * product list below. Every user owns nothing, and every purchase is unpaid: the card payment is
 * declined (HTTP 402), so the code's error path runs and nothing is ever owned through it. Only a
 * test's own call, own(userId, productId), sets a product as owned.
 * It answers the multistream solution (POST user/{id}/resolveMultiStreamsSolution) from what the
 * user owns and the stream rule's limit, and a product's info (GET or POST
 * user/{id}/simpleProductInfo): access, the owned ids, the product, its price, and the user's
 * stored card: none, unless a test's own call, storeCard(userId), stores one (a card on file lets
 * the app offer its in-app purchase; the payment is declined all the same).
 */
package stubs.account

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.concurrent.ConcurrentHashMap

class ProductsBackend {
    /** A product on sale: base products give [streams] screens, the add-on adds [streams] to one. */
    data class Product(val id: String, val name: String, val price: Int, val streams: Int, val addOn: Boolean = false)

    val catalogue = listOf(
        Product("weather-basic", "Weather Basic", 79, 1),
        Product("weather-plus", "Weather Plus", 129, 2),
        Product("weather-family", "Weather Family", 199, 4),
        Product("extra-screens", "Extra screens", 49, 2, addOn = true),
    )

    /** What each user owns, by user id: empty until a test calls [own]. */
    private val owned = ConcurrentHashMap<String, MutableSet<String>>()

    /** The purchases tried, as "userId productId", in order (each was declined). */
    val declined = java.util.concurrent.ConcurrentLinkedQueue<String>()

    /** For tests only: the user now owns the product. */
    fun own(userId: String, productId: String) {
        owned.getOrPut(userId) { ConcurrentHashMap.newKeySet() } += productId
    }

    fun ownedBy(userId: String): Set<String> = owned[userId].orEmpty()

    /** The users with a stored card, and its masked number. */
    private val cards = ConcurrentHashMap<String, String>()

    /** For tests only: the user has a stored Visa card, ending in [last4]. */
    fun storeCard(userId: String, last4: String = "4242") {
        cards[userId] = "**** **** **** $last4"
    }

    /** Answers a productapi call of the signed-in [userId] ([path] without the query), or null if it is no call of this stand-in. */
    fun handle(method: String, path: String, body: String, userId: String): Pair<Int, Any>? {
        val parts = path.removePrefix("/productapi/api/user/").split('/')
        if (parts[0] != userId) return 403 to error("UNKNOWN_ERROR", "Another user's products")
        val call = parts.drop(1).joinToString("/")
        return when {
            method == "POST" && call == "resolveMultiStreamsSolution" -> 200 to solution(userId, limit(body))
            call == "simpleProductInfo" && (method == "GET" || method == "POST") -> {
                val offered = if (method == "POST") solve(userId, limit(body)).offered else null
                200 to productInfo(userId, offered ?: catalogue.first { !it.addOn && it.id !in ownedBy(userId) })
            }
            method == "PUT" && call.startsWith("order/purchase/") -> {
                val productId = runCatching { JsonParser.parseString(body).asJsonObject["productId"]?.asString }.getOrNull()
                declined += "$userId $productId"
                402 to error("PAYMENT_DECLINED", "The payment was declined")
            }
            else -> null
        }
    }

    /** The stream rule's limit from a ResolveMultiStream body (1 when it has none). */
    private fun limit(body: String): Int = runCatching {
        JsonParser.parseString(body).asJsonObject.getAsJsonObject("multipleStreamsFilter")
            .getAsJsonObject("streamRule")["subscriptionLimitConcurrentStream"].asInt
    }.getOrDefault(1)

    /** A solution: its id and the products it names (the one the user has, the one to buy, the add-on). */
    private data class Solution(val id: String, val active: Product?, val newProduct: Product? = null, val addOn: Product? = null) {
        val offered get() = newProduct ?: addOn
    }

    /**
     * What gives the user more than [limit] screens: what they own already (ALREADY_INCLUDED), the
     * add-on to their product (BUY_ADDON), a bigger product in its place (CHANGE_PRODUCT), for a
     * user without a product the cheapest that does (CHANGE_PRODUCT); else NOT_SUPPORTED.
     */
    private fun solve(userId: String, limit: Int): Solution {
        val mine = catalogue.filter { it.id in ownedBy(userId) }
        val active = mine.firstOrNull { !it.addOn }
        val addOn = catalogue.first { it.addOn }
        val bigger = catalogue.filter { !it.addOn && it.streams > limit && it != active }.minByOrNull { it.price }
        return when {
            active != null && mine.sumOf { it.streams } > limit -> Solution("ALREADY_INCLUDED", active)
            active != null && addOn !in mine && active.streams + addOn.streams > limit -> Solution("BUY_ADDON", active, addOn = addOn)
            bigger != null -> Solution("CHANGE_PRODUCT", active, newProduct = bigger)
            else -> Solution("NOT_SUPPORTED", active)
        }
    }

    private fun solution(userId: String, limit: Int): Map<String, Any> = solve(userId, limit).let { solution ->
        mapOf("solution" to solution.id, "activeProduct" to solution.active, "newProduct" to solution.newProduct, "addOn" to solution.addOn)
            .filterValues { it != null }.mapValues { (_, value) -> if (value is Product) dto(value) else value!! }
    }

    private fun dto(product: Product) = JsonObject().apply {
        addProperty("id", product.id)
        addProperty("name", product.name)
        addProperty("periodId", "MONTH")
        addProperty("recurringPrice", product.price)
    }

    /**
     * A product's info for the user: access if they own it, the owned ids, the product (a
     * monthly subscription), its monthly price, and the user's stored card if there is one.
     */
    private fun productInfo(userId: String, product: Product) = mapOf(
        "hasAccess" to (product.id in ownedBy(userId)),
        "productIds" to ownedBy(userId).toList(),
        "productId" to product.id,
        "productName" to product.name,
        "productType" to "REGULAR",
        "periodId" to "MONTH",
        "addOns" to if (product.addOn) listOf(product.id) else emptyList(),
        "priceInfo" to mapOf(
            "recurringPrice" to product.price,
            "texts" to mapOf("price" to "${product.price}", "unit" to "kr/month"),
        ),
        "defaultCard" to cards[userId]?.let { number ->
            mapOf("cardType" to "VISA", "card" to number, "expiration" to java.time.LocalDate.now().plusYears(2).withDayOfMonth(1).toString())
        },
    ).filterValues { it != null }

    private fun error(code: String, description: String) = mapOf("errorCode" to code, "description" to description)
}
