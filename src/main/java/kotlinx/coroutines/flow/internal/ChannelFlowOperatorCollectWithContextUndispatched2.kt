/*
 * Wraps a ChannelFlowOperator so that invoking it with a collector suspends on the operator's
 * flowCollect.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package kotlinx.coroutines.flow.internal

import kotlinx.coroutines.flow.FlowCollector

private class ChannelFlowOperatorCollectWithContextUndispatched2<T>(
    private val flowOperator: ChannelFlowOperator<*, T>,
) {
    suspend operator fun invoke(collector: FlowCollector<T>) {
        flowOperator.flowCollect(collector)
    }
}
