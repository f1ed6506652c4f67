package t2

import android.view.animation.AccelerateDecelerateInterpolator

// Eases in and out.
class SmoothInterpolator : AccelerateDecelerateInterpolator()
