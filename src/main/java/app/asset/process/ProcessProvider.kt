/*
 * Pairs a process node with a factory returning its resolver type.
 */
package app.asset.process

public interface ProcessProvider<T : ProcessResolver> {

    public val node: ProcessResolver.ProcessNode

    public fun get(): T
}
