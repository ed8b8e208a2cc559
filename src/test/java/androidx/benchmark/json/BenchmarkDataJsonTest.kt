/*
 * Checks that BenchmarkDataJsonAdapter, built on a default Moshi, reads a full benchmark result
 * document and writes it back to JSON that reads to an equal object. It also checks that the
 * adapter refuses a document whose context key is missing or null.
 */
package androidx.benchmark.json

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class BenchmarkDataJsonTest {
    private val adapter = BenchmarkDataJsonAdapter(Moshi.Builder().build())

    /**
     * The document holds one context with nested build and version objects, and one benchmark with
     * a metric, a sampled metric and a profiler output, so each kind of nested value passes
     * through the adapter.
     */
    private val document = """{"context":{"build":{"brand":"b","device":"d","fingerprint":"f","id":"i",""" +
        """"model":"m","type":"t","version":{"codename":"REL","sdk":35}},"cpuCoreCount":8,"cpuLocked":false,""" +
        """"cpuMaxFreqHz":2000,"memTotalBytes":4096,"sustainedPerformanceModeEnabled":false,""" +
        """"artMainlineVersion":1,"osCodenameAbbreviated":"V","compilationMode":"speed","payload":{}},""" +
        """"benchmarks":[{"name":"scroll","params":{},"className":"com.x.ScrollBenchmark","totalRunTimeNs":100,""" +
        """"metrics":{"timeNs":{"minimum":1.0,"maximum":3.0,"median":2.0,"coefficientOfVariation":0.5,""" +
        """"runs":[1.0,2.0,3.0]}},"sampledMetrics":{"frameTime":{"P50":1.0,"P90":2.0,"P95":3.0,"P99":4.0,""" +
        """"runs":[[1.0,2.0]]}},"warmupIterations":1,"repeatIterations":2,"thermalThrottleSleepSeconds":0,""" +
        """"profilerOutputs":[{"type":"MethodTrace","label":"trace","filename":"t.trace"}]}]}"""

    @Test
    fun aDocumentIsReadAndWrittenBack() {
        val data = adapter.fromJson(document)!!
        assertEquals("scroll", data.benchmarks.single().name)
        assertEquals(35, data.context.build.version.sdk)
        // The round trip passes only if reading the written JSON gives an object equal to the
        // first one, so a field dropped on writing fails it.
        assertEquals(data, adapter.fromJson(adapter.toJson(data)))
    }

    @Test
    fun missingAndNullKeysAreRefused() {
        // A missing context and an explicit null context are both refused with JsonDataException,
        // even though benchmarks is present and empty.
        assertThrows(JsonDataException::class.java) { adapter.fromJson("""{"benchmarks":[]}""") }
        assertThrows(JsonDataException::class.java) { adapter.fromJson("""{"context":null,"benchmarks":[]}""") }
    }
}
