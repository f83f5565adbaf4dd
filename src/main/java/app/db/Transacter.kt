package app.db

interface Transacter {
    /**
     * Runs the specified [body] as a block of statements in a transaction.
     */
    fun transaction(
        noEnclosing: Boolean = false,
        body: TransactionWithoutReturn.() -> Unit
    )

    /**
     * State of a running transaction.
     */
    abstract class Transaction {
        // Captured at construction, so endTransaction must run on the creating thread.
        protected val threadId = Thread.currentThread().id

        abstract val enclosingTransaction: Transacter.Transaction?

        internal val afterCommits = mutableListOf<() -> Unit>()
        internal val afterRollbacks = mutableListOf<() -> Unit>()

        internal var successful: Boolean = false
        internal var enabled: Boolean = true

        // LinkedHashMap keeps entries in insertion order.
        val queryListeners: MutableMap<Int, () -> List<Query<*>>> = LinkedHashMap()

        internal fun endTransaction() {
            check(threadId == Thread.currentThread().id) {
                "Transaction objects (`TransactionWithReturn` and `TransactionWithoutReturn`) must be used\n" +
                        "only within the transaction lambda scope."
            }
            // Passes true only when both successful and enabled are set; any other state passes
            // false.
            finishTransaction(successful = successful && enabled)
        }

        /**
         * When overridden, ends the transaction and possibly rolls back the transaction, depending on
         * the specified value of [successful].
         */
        abstract fun finishTransaction(successful: Boolean)
    }
}
