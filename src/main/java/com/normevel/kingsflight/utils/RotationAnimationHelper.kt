/*
 * Builds a rotation about the view's centre for the caller to start on its button. The owner
 * implements Listener to swap the button's image.
 */
package com.normevel.kingsflight.utils

import android.view.animation.Animation
import android.view.animation.RotateAnimation

/**
 * Turns a button half way round and back; at the turning point the listener gets the new image.
 */
class RotationAnimationHelper(private val listener: Listener) {

    interface Listener {
        fun setFabImage(image: Int)
    }

    fun createAnimation(drawable: Int): Animation =
        RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            duration = 150
            // One repeat in reverse mode plays 0 to 180 degrees, then 180 back to 0, for 300 ms in
            // total. onAnimationRepeat fires once, between the two halves.
            repeatCount = 1
            repeatMode = Animation.REVERSE
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {}
                override fun onAnimationRepeat(animation: Animation) {
                    listener.setFabImage(drawable)
                }
            })
        }
}
