package com.dorlario.analyes.history

/**
 * A map that keeps insertion order; reads and writes take the map's lock, so the courseware
 * history can be saved from the socket thread while the main thread replays it.
 */
class ConcurrentLinkHashMap<K, V> : LinkedHashMap<K, V>() {

    @Synchronized
    override fun get(key: K): V? = super.get(key)

    @Synchronized
    override fun containsKey(key: K): Boolean = super.containsKey(key)

    @Synchronized
    override fun put(key: K, value: V): V? = super.put(key, value)

    @Synchronized
    override fun remove(key: K): V? = super.remove(key)
}
