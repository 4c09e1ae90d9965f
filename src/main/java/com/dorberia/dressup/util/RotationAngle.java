/*
 * Maps five constants to fixed degree values, from -90 to 270, each read through getDegree().
 */
package com.dorberia.dressup.util;

public enum RotationAngle {
    Degree_45to95(-90),Degree_180to275(90),Degree_95to185(180),Degree_270(270), Degree_null(0);
    private final int degree;

    RotationAngle(int degree) {
        this.degree = degree;
    }

    public int getDegree() {
        return degree;
    }
}
