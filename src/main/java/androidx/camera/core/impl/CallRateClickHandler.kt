package androidx.camera.core.impl

/** The call-rate list's click handler: screen is the MyCallRateActivity, handler its CallRateHandler. */
class CallRateClickHandler(@JvmField val screen: Any, @JvmField val handler: Any)
