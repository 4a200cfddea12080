package com.plattysoft.leonids;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Random;

/**
 * Small replacement for the Leonids particle library, which is not served here: a one-shot burst
 * of the drawable flying out from the emitter's centre in random directions, each particle removed
 * after timeToLive.
 */
public class ParticleSystem {

    private final Activity activity;
    private final int maxParticles;
    private final int drawableResId;
    private final long timeToLive;
    private float minSpeed, maxSpeed;
    private final Random random = new Random();

    public ParticleSystem(Activity activity, int maxParticles, int drawableResId, long timeToLive) {
        this.activity = activity;
        this.maxParticles = maxParticles;
        this.drawableResId = drawableResId;
        this.timeToLive = timeToLive;
    }

    /** Speeds in pixels per millisecond. */
    public ParticleSystem setSpeedRange(float minSpeed, float maxSpeed) {
        this.minSpeed = minSpeed;
        this.maxSpeed = maxSpeed;
        return this;
    }

    public void oneShot(View emitter, int numParticles) {
        final ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
        int[] parentLocation = new int[2], emitterLocation = new int[2];
        parent.getLocationInWindow(parentLocation);
        emitter.getLocationInWindow(emitterLocation);
        float centreX = emitterLocation[0] - parentLocation[0] + emitter.getWidth() / 2f;
        float centreY = emitterLocation[1] - parentLocation[1] + emitter.getHeight() / 2f;
        for (int i = 0; i < Math.min(numParticles, maxParticles); i++) {
            final ImageView particle = new ImageView(activity);
            particle.setImageResource(drawableResId);
            parent.addView(particle, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            particle.measure(0, 0);
            particle.setX(centreX - particle.getMeasuredWidth() / 2f);
            particle.setY(centreY - particle.getMeasuredHeight() / 2f);
            double angle = random.nextDouble() * 2 * Math.PI;
            float distance = (minSpeed + random.nextFloat() * (maxSpeed - minSpeed)) * timeToLive;
            // Every particle here fades to fully transparent over its timeToLive, whereas Leonids
            // fades particles only when setFadeOut is called and otherwise keeps them opaque.
            particle.animate()
                    .translationXBy((float) Math.cos(angle) * distance)
                    .translationYBy((float) Math.sin(angle) * distance)
                    .alpha(0f)
                    .setDuration(timeToLive)
                    .withEndAction(() -> parent.post(() -> parent.removeView(particle)));
        }
    }
}
