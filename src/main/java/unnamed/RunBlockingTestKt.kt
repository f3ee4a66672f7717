package unnamed

import java.util.concurrent.CancellationException

/**
 * Runs [testBody] on [testContext] and fails if it recorded any exception other than a cancellation.
 */
@Deprecated(
    level = DeprecationLevel.WARNING,
    message = "This API has been deprecated to integrate with Structured Concurrency.",
    replaceWith = ReplaceWith("testContext.runBlockingTest(testBody)", "kotlin.coroutines.test")
)
fun runBlockingTest(testContext: TestContext = TestContext(), testBody: TestContext.() -> Unit) {
    testBody(testContext)
    val exceptions = testContext.exceptions
    // Cancellations count as normal completion. Any other exception fails the test, and the
    // message lists every recorded exception, cancellations included.
    if (exceptions.any { it !is CancellationException }) {
        throw AssertionError("Coroutine encountered unhandled exceptions:\n${testContext.exceptions}")
    }
}
