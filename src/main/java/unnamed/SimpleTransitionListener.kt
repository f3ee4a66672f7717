package unnamed

import android.transition.Transition

/**
 * A transition listener whose events do nothing, for callers that override only some of them.
 */
open class SimpleTransitionListener : Transition.TransitionListener {
    /**
     * All five callbacks are empty, so a subclass that overrides one need not call super.
     */
    override fun onTransitionStart(transition: Transition) {}

    override fun onTransitionEnd(transition: Transition) {}

    override fun onTransitionCancel(transition: Transition) {}

    override fun onTransitionPause(transition: Transition) {}

    override fun onTransitionResume(transition: Transition) {}
}
