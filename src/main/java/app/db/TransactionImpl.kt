/*
 * Declares a TransactionWithoutReturn built from a Transacter.Transaction passed to its
 * constructor.
 */
package app.db

class TransactionImpl<R>(
    transaction: app.db.Transacter.Transaction
) : TransactionWithoutReturn
