/*
 * A LottieAnimationView built from the AJX context's native Android context.
 */
package com.valdevia.ajx3.views;

import com.airbnb.lottie.LottieAnimationView;

import com.autonavi.minimap.ajx3.context.IAjxContext;

/** Tag "lottie": a Lottie animation. */
public class Ajx3Lottie extends LottieAnimationView {
    public Ajx3Lottie(IAjxContext context) {
        super(context.getNativeContext());
    }
}
