package com.zentatec.ngx.map;

/**
 * Descriptor encapsulating animation properties associated with annotations.
 */
public class SKAnimationSettings {

    /**
     * Annotation animation types.
     */
    public enum SKAnimationType {

        /**
         * No animation.
         */
        NONE(0),

        /**
         * The animation annotation pin drop.
         */
        PIN_DROP(1),

        /**
         * The animation annotation pop out.
         */
        POP_OUT(2),

        /**
         * The animation annotation pulse ccp.
         */
        PULSE_CCP(3);

        /**
         * The value.
         */
        private int value;

        /**
         * Instantiates a new animation type.
         *
         * @param value the value
         */
        SKAnimationType(final int value) {
            // The int value is separate from the ordinal, so reordering the constants does not
            // change what getValue returns.
            this.value = value;
        }

        /**
         * Gets the value.
         *
         * @return the value
         */
        public final int getValue() {
            return value;
        }

    }

    /***
     *  Animation easing types.
     */
    public enum SKEasingType {

        /**
         * The animation ease linear.Used when no easing type should be used.
         */
        EASE_LINEAR(0),

        /**
         * The animation ease in quad.
         */
        EASE_IN_QUAD(1),

        /**
         * The animation ease out quad.
         */
        EASE_OUT_QUAD(2),

        /**
         * The animation ease in out quad.
         */
        EASE_IN_OUT_QUAD(3),

        /**
         * The animation ease in cubic.
         */
        EASE_IN_CUBIC(4),

        /**
         * The animation ease out cubic.
         */
        EASE_OUT_CUBIC(5),

        /**
         * The animation ease in out cubic.
         */
        EASE_IN_OUT_CUBIC(6),

        /**
         * The animation ease in quart.
         */
        EASE_IN_QUART(7),

        /**
         * The animation ease out quart.
         */
        EASE_OUT_QUART(8),

        /**
         * The animation ease in out quart.
         */
        EASE_IN_OUT_QUART(9),

        /**
         * The animation ease in quint.
         */
        EASE_IN_QUINT(10),

        /**
         * The animation ease out quint.
         */
        EASE_OUT_QUINT(11),

        /**
         * The animation ease in out quint.
         */
        EASE_IN_OUT_QUINT(12),

        /**
         * The animation ease in sine.
         */
        EASE_IN_SINE(13),

        /**
         * The animation ease out sine.
         */
        EASE_OUT_SINE(14),

        /**
         * The animation ease in out sine.
         */
        EASE_IN_OUT_SINE(15),

        /**
         * The animation ease in expo.
         */
        EASE_IN_EXPO(16),

        /**
         * The animation ease out expo.
         */
        EASE_OUT_EXPO(17),

        /**
         * The animation ease in out expo.
         */
        EASE_IN_OUT_EXPO(18);
        /**
         * The value.
         */
        private int value;

        /**
         * Instantiates a new easing type.
         *
         * @param value the value
         */
        SKEasingType(final int value) {
            // The value passed in is exactly what getValue returns.
            this.value = value;
        }

        /**
         * Gets the value.
         *
         * @return the value
         */
        public final int getValue() {
            return value;
        }

    }

    /**
     * Instantiates a new animation settings.
     *
     * @param animationType the animation type
     * @param easingType the easing type
     * @param duration the duration
     */
    public SKAnimationSettings(final SKAnimationType animationType, final SKEasingType easingType, final int duration) {
        // The constructor overwrites the field defaults declared below. The defaults only document
        // the values of ANIMATION_NONE.
        this.animationType = animationType;
        this.animationEasingType = easingType;
        this.duration = duration;
    }

    /**
     * The animation type.
     */
    private SKAnimationType animationType = SKAnimationType.NONE;

    /**
     * The animation easing type.
     */
    private SKEasingType animationEasingType = SKEasingType.EASE_LINEAR;

    /**
     * The duration.
     */
    private int duration = 0;

    /**
     * No animation.
     */
    public static final SKAnimationSettings ANIMATION_NONE = new SKAnimationSettings(SKAnimationType.NONE,
            SKEasingType.EASE_LINEAR, 0);

    /**
     * Animation pin drop.
     */
    public static final SKAnimationSettings ANIMATION_PIN_DROP = new SKAnimationSettings(SKAnimationType.PIN_DROP,
            SKEasingType.EASE_OUT_SINE, 200);

    /**
     * Animation pop out.
     */
    public static final SKAnimationSettings ANIMATION_POP_OUT = new SKAnimationSettings(SKAnimationType.POP_OUT,
            SKEasingType.EASE_OUT_SINE, 150);

    /**
     * Animation pulse ccp.
     */
    public static final SKAnimationSettings ANIMATION_PULSE_CCP = new SKAnimationSettings(SKAnimationType.PULSE_CCP,
            SKEasingType.EASE_OUT_SINE, 1000);

    /**
     * Gets the annotation animation type.
     *
     * @return the annotation animation type
     */
    public SKAnimationType getAnimationType() {
        return animationType;
    }

    /**
     * Sets the annotation animation type.
     *
     * @param animationType
     *            the new annotation animation type
     */
    public void setAnimationType(final SKAnimationType animationType) {
        this.animationType = animationType;
    }

    /**
     * Gets the animation easing type.
     *
     * @return the animation easing type
     */
    public SKEasingType getAnimationEasingType() {
        return animationEasingType;
    }

    /**
     * Sets the animation easing type.
     *
     * @param animationEasingType the new animation easing type
     */
    public void setAnimationEasingType(final SKEasingType animationEasingType) {
        this.animationEasingType = animationEasingType;
    }

    /**
     * Gets the duration.
     *
     * @return the duration
     */
    public int getDuration() {
        return duration;
    }

    /**
     * Sets the duration.
     *
     * @param duration the new duration
     */
    public void setDuration(final int duration) {
        this.duration = duration;
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        // The label says SKAnnotationAnimationSettings, which is not the class name; anything that
        // parses this output depends on the label.
        builder.append("SKAnnotationAnimationSettings [animationType=");
        builder.append(animationType);
        builder.append(", animationEasingType=");
        builder.append(animationEasingType);
        builder.append(", duration=");
        builder.append(duration);
        builder.append("]");
        return builder.toString();
    }

}
