/*
 * Holds a shadow's sides, color, radius and x/y offsets in a mutable, serializable object. Each
 * setter returns the same instance so calls chain, as in new
 * ShadowConfig().setSides(ShadowSide.ALL).setRadius(8f). Unset fields stay zero, so sides defaults
 * to 0, which is none of the ShadowSide values.
 */
package com.pribevan.view.xshadow.config;

import java.io.Serializable;

public class ShadowConfig implements Serializable {
    @ShadowSide
    private int sides;
    private int color;
    private float radius;
    private float dx;
    private float dy;

    public int getSides() {
        return sides;
    }

    public ShadowConfig setSides(@ShadowSide int sides) {
        this.sides = sides;
        return this;
    }

    public int getColor() {
        return color;
    }

    public ShadowConfig setColor(int color) {
        this.color = color;
        return this;
    }

    public float getRadius() {
        return radius;
    }

    public ShadowConfig setRadius(float radius) {
        this.radius = radius;
        return this;
    }

    public float getDx() {
        return dx;
    }

    public ShadowConfig setDx(float dx) {
        this.dx = dx;
        return this;
    }

    public float getDy() {
        return dy;
    }

    public ShadowConfig setDy(float dy) {
        this.dy = dy;
        return this;
    }
}
