package com.welrivo.animation;

/**
 * Base of the animations, the type the listeners are told about.
 */
public abstract class Animator {
}
