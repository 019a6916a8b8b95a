/*
 * Holds a mutable width and height and computes sizes that fit between EventConstants.SIZE_20_DP
 * and EventConstants.SIZE_80_DP. fitToBounds pins an oversized longer side to the upper bound, or
 * else an undersized shorter side to the lower bound, then scales the other side by the same
 * ratio. The scaled side is clamped into the bounds, so the aspect ratio holds only when no
 * clamping is needed.
 */
package com.cyvozo.pellemex.mini.chatrender;

import androidx.annotation.NonNull;

import com.cyvozo.pellemex.mini.EventConstants;

public class ScaledSize {

    public ScaledSize(int width, int height) {
        this.height = height;
        this.width = width;
    }

    private int height;
    private int width;

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    @NonNull
    @Override
    public String toString() {
        return "width:" + width + " height:" + height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Sizes already inside the bounds come back unchanged in a new ScaledSize.
     */
    public static ScaledSize fitToBounds(int width, int height) {

        ScaledSize result = null;
        int newWidth = width;
        int newHeight = height;
        int minBorder = EventConstants.SIZE_20_DP;

        int maxBorder = EventConstants.SIZE_80_DP;

        int maxWH = Math.max(newWidth, newHeight);
        int minWH = Math.min(newWidth, newHeight);

        // Example, with the bounds written min and max: width 2*max and height max give ratio 0.5,
        // so the result is width max and height max/2, raised to min if smaller. A square above
        // max becomes max by max.
        if (maxWH > maxBorder) {
            double ratio = maxBorder * 1.0 / maxWH;
            if (newWidth == maxWH) {
                if (!isWithin(newHeight, minBorder, maxBorder)) {
                    // A short side outside the bounds is rescaled from minWH and clamped at both
                    // ends; one inside them is scaled down and can only need raising to min.
                    newHeight = Math.min(maxBorder, Math.max(minBorder, (int)(ratio * minWH)));
                } else {
                    newHeight = (int)(newHeight * ratio);

                    if (!isWithin(newHeight, minBorder, maxBorder)) {
                        if (newHeight < minBorder) {
                            newHeight = minBorder;
                        } else if (newHeight > maxBorder) {
                            newHeight = maxBorder;
                        }
                    }
                }

                newWidth = maxBorder;
            } else {
                if (!isWithin(newWidth, minBorder, maxBorder)) {
                    newWidth = Math.min(maxBorder, Math.max(minBorder, (int) (ratio * minWH)));
                } else {
                    newWidth = (int) (newWidth * ratio);
                    if (!isWithin(newWidth, minBorder, maxBorder)) {
                        if (newWidth < minBorder) {
                            newWidth = minBorder;
                        } else if (newWidth > maxBorder) {
                            newWidth = maxBorder;
                        }
                    }
                }

                newHeight = maxBorder;
            }
        } else if (minWH < minBorder) {
            // Computed in double, so a zero short side here gives an infinite ratio instead of an
            // exception. The other side then clamps to max, and 0 by 0, whose product is NaN and
            // casts to 0, becomes min by min.
            double ratio = minBorder * 1.0 / minWH;

            // When width and height are equal, the width branch is taken, as in the oversized
            // case.
            if (newWidth == minWH) {
                if (!isWithin(newHeight, minBorder, maxBorder)) {
                    newHeight = Math.max(minBorder, Math.min(maxBorder, (int) (ratio * maxWH)));
                } else {
                    newHeight = (int) (newHeight * ratio);
                    if (!isWithin(newHeight, minBorder, maxBorder)) {
                        if (newHeight < minBorder) {
                            newHeight = minBorder;
                        } else if (newHeight > maxBorder) {
                            newHeight = maxBorder;
                        }
                    }
                }
                newWidth = minBorder;
            } else {
                if (!isWithin(newWidth, minBorder, maxBorder)) {
                    newWidth = Math.max(minBorder, Math.min(maxBorder, (int) (ratio * maxWH)));
                } else {
                    newWidth = (int) (newWidth * ratio);
                    if (!isWithin(newWidth, minBorder, maxBorder)) {
                        if (newWidth < minBorder) {
                            newWidth = minBorder;
                        } else if (newWidth > maxBorder) {
                            newWidth = maxBorder;
                        }
                    }
                }
                newHeight = minBorder;
            }
        }

        result = new ScaledSize(newWidth, newHeight);

        return result;
    }

    private static boolean isWithin(int length, int minBorder, int maxBorder) {
        return length >= minBorder && length <= maxBorder;
    }
}
