/*
 * Round-trips two protobuf message classes through their ADAPTER's encode and decode, and checks
 * equality and the toString output.
 */
package perfetto.protos

import org.junit.Assert.assertEquals
import org.junit.Test

class ProtoMessagesTest {
    @Test
    fun garbageCollectionStatsRoundTripsThroughItsAdapter() {
        val stats = AndroidGarbageCollectionStats(
            ts = 5,
            dur = 10,
            total_android_startup_dur = 7,
            processes = listOf(AndroidGarbageCollectionStats.ProcessStats(heap_size_mbs = 1.5))
        )
        val bytes = AndroidGarbageCollectionStats.ADAPTER.encode(stats)
        val back = AndroidGarbageCollectionStats.ADAPTER.decode(bytes)
        assertEquals(stats, back)
        assertEquals(
            "AndroidGarbageCollectionStats{ts=5, dur=10, total_android_startup_dur=7, processes=[ProcessStats{heap_size_mbs=1.5}]}",
            back.toString()
        )
        // A message with no fields set prints as empty braces, because unset fields are left out.
        assertEquals("AndroidGarbageCollectionStats{}", AndroidGarbageCollectionStats().toString())
    }

    @Test
    fun equalityTellsMessagesApartByEachField() {
        val a = TraceProcessorRpc(seq = 1)
        assertEquals(a, TraceProcessorRpc.ADAPTER.decode(TraceProcessorRpc.ADAPTER.encode(a)))
        // Messages that differ in a single field are not equal.
        assert(a != TraceProcessorRpc(seq = 2))
        assert(AndroidGarbageCollectionStats(total_android_startup_dur = 1) != AndroidGarbageCollectionStats(total_android_startup_dur = 2))
    }
}
